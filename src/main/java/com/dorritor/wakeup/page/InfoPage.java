/*
 * Menu screen listing six rows, artist info, introduction, news, terms, privacy policy and how to
 * use, each opening its own activity with a forward slide animation. Rows share one background
 * bitmap and one marker bitmap, are sized to the bitmap's pixels, and get labels scaled by
 * WindowData.scale, which WindowData.init must set before the text is laid out. As on the other
 * pages, a Timer started in onResume repaints the root background every second through a
 * main-thread Handler and is cancelled in onPause.
 */
package com.dorritor.wakeup.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritor.wakeup.HowtoActivity;
import com.dorritor.wakeup.R;
import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.TextUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.Timer;
import java.util.TimerTask;

// 情報画面
public class InfoPage extends Activity {

    /**
     * mTimer exists only between onResume and onPause; mHandler is recreated on each resume on the
     * main thread.
     */
    Timer mTimer;
    Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowData.init(getApplicationContext(), getWindowManager());
        setContentView(R.layout.page_info);

        Bitmap _bitmap;

        // タイトル画像
        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "page/" + getString(R.string.lang) + "/infotitle.png");
        ((LinearLayout) findViewById(R.id.infotitle)).setBackgroundDrawable(new BitmapDrawable(_bitmap));
        // Fixes the title container to the bitmap's pixel dimensions so the image is shown
        // unscaled.
        LinearLayout.LayoutParams _layout1 = new LinearLayout.LayoutParams(_bitmap.getWidth(), _bitmap.getHeight());
        ((LinearLayout) findViewById(R.id.infotitle)).setLayoutParams(_layout1);

        // 戻るボタン画像
        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "page/" + getString(R.string.lang) + "/back.png");
        ((ImageView) findViewById(R.id.infoback)).setImageBitmap(_bitmap);
        ((ImageView) findViewById(R.id.infoback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.move_in2, R.anim.move_out2);
            }
        });

        // h1 画像
        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "page/" + getString(R.string.lang) + "/infoh1.png");
        ((ImageView) findViewById(R.id.infoh1)).setImageBitmap(_bitmap);

        // ボタンマーク画像
        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "page/" + getString(R.string.lang) + "/infomark.png");
        ((ImageView) findViewById(R.id.infomark1)).setImageBitmap(_bitmap);
        ((ImageView) findViewById(R.id.infomark2)).setImageBitmap(_bitmap);
        ((ImageView) findViewById(R.id.infomark3)).setImageBitmap(_bitmap);
        ((ImageView) findViewById(R.id.infomark4)).setImageBitmap(_bitmap);
        ((ImageView) findViewById(R.id.infomark5)).setImageBitmap(_bitmap);
        ((ImageView) findViewById(R.id.infomark6)).setImageBitmap(_bitmap);

        // ボタン背景
        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "page/" + getString(R.string.lang) + "/settingbtnbg.png");

        ((LinearLayout) findViewById(R.id.infol1)).setBackgroundDrawable(new BitmapDrawable(_bitmap));
        // One bitmap backs all six row backgrounds, but each row gets its own BitmapDrawable and
        // LayoutParams; rows are set up in the order 1, 2, 3, 6, 4, 5, while their screen order
        // comes from the layout file.
        LinearLayout.LayoutParams _layout2 = new LinearLayout.LayoutParams(_bitmap.getWidth(), _bitmap.getHeight());
        ((LinearLayout) findViewById(R.id.infol1)).setLayoutParams(_layout2);

        ((LinearLayout) findViewById(R.id.infol2)).setBackgroundDrawable(new BitmapDrawable(_bitmap));
        LinearLayout.LayoutParams _layout3 = new LinearLayout.LayoutParams(_bitmap.getWidth(), _bitmap.getHeight());
        ((LinearLayout) findViewById(R.id.infol2)).setLayoutParams(_layout3);

        ((LinearLayout) findViewById(R.id.infol3)).setBackgroundDrawable(new BitmapDrawable(_bitmap));
        LinearLayout.LayoutParams _layout4 = new LinearLayout.LayoutParams(_bitmap.getWidth(), _bitmap.getHeight());
        ((LinearLayout) findViewById(R.id.infol3)).setLayoutParams(_layout4);

        ((LinearLayout) findViewById(R.id.infol6)).setBackgroundDrawable(new BitmapDrawable(_bitmap));
        LinearLayout.LayoutParams _layout5 = new LinearLayout.LayoutParams(_bitmap.getWidth(), _bitmap.getHeight());
        ((LinearLayout) findViewById(R.id.infol6)).setLayoutParams(_layout5);

        ((LinearLayout) findViewById(R.id.infol4)).setBackgroundDrawable(new BitmapDrawable(_bitmap));
        LinearLayout.LayoutParams _layout6 = new LinearLayout.LayoutParams(_bitmap.getWidth(), _bitmap.getHeight());
        ((LinearLayout) findViewById(R.id.infol4)).setLayoutParams(_layout6);

        ((LinearLayout) findViewById(R.id.infol5)).setBackgroundDrawable(new BitmapDrawable(_bitmap));
        LinearLayout.LayoutParams _layout7 = new LinearLayout.LayoutParams(_bitmap.getWidth(), _bitmap.getHeight());
        ((LinearLayout) findViewById(R.id.infol5)).setLayoutParams(_layout7);

        // Labels for the six rows; infotxt6 belongs to the how-to-use row, infol6.
        TextView _tv1 = (TextView) findViewById(R.id.infotxt1);
        TextView _tv2 = (TextView) findViewById(R.id.infotxt2);
        TextView _tv3 = (TextView) findViewById(R.id.infotxt3);
        TextView _tv4 = (TextView) findViewById(R.id.infotxt4);
        TextView _tv5 = (TextView) findViewById(R.id.infotxt5);
        TextView _tv6 = (TextView) findViewById(R.id.infotxt6);

        // Size is 24 multiplied by WindowData.scale, e.g. 36 when scale is 1.5; this depends on
        // WindowData.init having run earlier in onCreate.
        TextUtil.setText(_tv1, getString(R.string.artist_info), 24 * WindowData.scale);
        TextUtil.setText(_tv2, getString(R.string.introduction), 24 * WindowData.scale);
        TextUtil.setText(_tv3, getString(R.string.whats_new), 24 * WindowData.scale);
        TextUtil.setText(_tv4, getString(R.string.terms_of_service), 24 * WindowData.scale);
        TextUtil.setText(_tv5, getString(R.string.privacy_policy), 24 * WindowData.scale);
        TextUtil.setText(_tv6, getString(R.string.how_to_use), 24 * WindowData.scale);

        // Left indent of 40 scaled units, truncated by the int cast, e.g. scale 1.33 gives 53.2
        // and thus 53 pixels.
        _tv1.setPadding((int) (40 * WindowData.scale), 0, 0, 0);
        _tv2.setPadding((int) (40 * WindowData.scale), 0, 0, 0);
        _tv3.setPadding((int) (40 * WindowData.scale), 0, 0, 0);
        _tv4.setPadding((int) (40 * WindowData.scale), 0, 0, 0);
        _tv5.setPadding((int) (40 * WindowData.scale), 0, 0, 0);
        _tv6.setPadding((int) (40 * WindowData.scale), 0, 0, 0);

        // アーティスト情報
        ((LinearLayout) findViewById(R.id.infol1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward navigation pairs startActivity with move_in/move_out; the opened pages
                // close with the move_in2/move_out2 pair.
                Intent _intent = new Intent(getApplicationContext(), ArtistPage.class);
                startActivity(_intent);
                overridePendingTransition(R.anim.move_in, R.anim.move_out);
            }
        });
        // アプリ紹介
        ((LinearLayout) findViewById(R.id.infol2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(getApplicationContext(), IntroPage.class);
                startActivity(_intent);
                overridePendingTransition(R.anim.move_in, R.anim.move_out);
            }
        });
        // News
        ((LinearLayout) findViewById(R.id.infol3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(getApplicationContext(), NewsPage.class);
                // Only the News row adds an extra: key "from" with value "info", identifying this
                // screen as the caller.
                _intent.putExtra("from", "info");
                startActivity(_intent);
                overridePendingTransition(R.anim.move_in, R.anim.move_out);
            }
        });
        // 利用規約
        ((LinearLayout) findViewById(R.id.infol4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(getApplicationContext(), TermsPage.class);
                startActivity(_intent);
                overridePendingTransition(R.anim.move_in, R.anim.move_out);
            }
        });
        // プライバシーポリシー
        ((LinearLayout) findViewById(R.id.infol5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(getApplicationContext(), PolicyPage.class);
                startActivity(_intent);
                overridePendingTransition(R.anim.move_in, R.anim.move_out);
            }
        });
        // 使いかた
        ((LinearLayout) findViewById(R.id.infol6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The how-to-use row opens HowtoActivity from the app's main package rather than a
                // page class.
                Intent _intent = new Intent(getApplicationContext(), HowtoActivity.class);
                startActivity(_intent);
                overridePendingTransition(R.anim.move_in, R.anim.move_out);
            }
        });
    }

    /**
     * Sets the colour at once so the screen does not wait a full second for the first timer tick.
     */
    protected void onResume() {

        // 背景色を現在の時刻に応じて設定
        ((LinearLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());

        // 1秒ごとに背景色を更新
        mHandler = new Handler();
        // A fresh Timer per resume; its first run is after 1000 ms and then every 1000 ms.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread cannot change views, so the colour update is posted to the
                // main-thread handler.
                mHandler.post(new Runnable() {
                    public void run() {
                        ((LinearLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
                    }
                });
            }
        }, 1000, 1000);

        super.onResume();

    }

    protected void onPause() {

        // Cancelling and nulling stops the per-second updates while paused; onResume will start a
        // new timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases resources held by the view tree under root before the activity is destroyed.
        Util.cleanupView(findViewById(R.id.root));
        super.onDestroy();
    }
}
