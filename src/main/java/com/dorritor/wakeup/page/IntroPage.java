/*
 * Shows the app introduction: a language-specific graphic, a header, a back button and a content
 * shadow, all loaded from assets under a folder named by the lang string. While resumed, a Timer
 * refreshes the root background colour from ColorUtil.getDateColor every second through a
 * main-thread Handler; onPause cancels it and onDestroy cleans up the view tree.
 */
package com.dorritor.wakeup.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorritor.wakeup.R;
import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.Timer;
import java.util.TimerTask;

// アプリ紹介画面
public class IntroPage extends Activity {

    Timer mTimer;
    Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowData.init(getApplicationContext(), getWindowManager());
        setContentView(R.layout.page_intro);

        // Reused for each image in turn; the graphic is loaded with loadBitmapFromAsset while the
        // other images use loadBitmapFromAssetUni.
        Bitmap _bitmap;

        // グラフィック画像
        _bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "page/" + getString(R.string.lang) + "/introgra2.png");
        ((ImageView) findViewById(R.id.introGra)).setImageBitmap(_bitmap);

        // タイトル画像
        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "page/" + getString(R.string.lang) + "/introinfo.png");
        ((LinearLayout) findViewById(R.id.introtitle)).setBackgroundDrawable(new BitmapDrawable(_bitmap));
        // Gives the title container the bitmap's pixel size so its background is drawn unscaled.
        LinearLayout.LayoutParams _layout1 = new LinearLayout.LayoutParams(_bitmap.getWidth(), _bitmap.getHeight());
        ((LinearLayout) findViewById(R.id.introtitle)).setLayoutParams(_layout1);

        // 戻るボタン画像
        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "page/" + getString(R.string.lang) + "/back.png");
        ((ImageView) findViewById(R.id.introback)).setImageBitmap(_bitmap);
        ((ImageView) findViewById(R.id.introback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this page and plays the reverse slide pair used by all pages opened from
                // the info menu.
                finish();
                overridePendingTransition(R.anim.move_in2, R.anim.move_out2);
            }
        });

        // 影
        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "page/" + getString(R.string.lang) + "/introcontentshadow.png");
        ((ImageView) findViewById(R.id.introcontentshadow)).setImageBitmap(_bitmap);

    }

    /**
     * Colour is applied immediately, then refreshed each second while the page is in the
     * foreground.
     */
    protected void onResume() {

        // 背景色を現在の時刻に応じて設定
        ((FrameLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());

        // 1秒ごとに背景色を更新
        mHandler = new Handler();
        // The TimerTask runs off the main thread, so it only posts to mHandler; ticks start after
        // 1000 ms and repeat every 1000 ms.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    public void run() {
                        ((FrameLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
                    }
                });
            }
        }, 1000, 1000);

        super.onResume();
    }

    protected void onPause() {

        // The null check covers a pause with no timer; clearing the field lets the next onResume
        // create a new one.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tears down the root view tree's resources before the superclass finishes destruction.
        Util.cleanupView(findViewById(R.id.root));
        super.onDestroy();
    }
}
