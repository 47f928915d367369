/*
 * Shows artist information: a header and back button built from language-specific asset images and
 * a bundled HTML page in a WebView. While the activity is resumed, a Timer repaints the title
 * container and root backgrounds every second with ColorUtil.getDateColor, posting through a
 * Handler so the views are touched on the main thread. onPause cancels the timer; onDestroy shuts
 * down the WebView before the shared view cleanup.
 */
package com.dorritor.wakeup.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorritor.wakeup.R;
import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.Timer;
import java.util.TimerTask;

// アーティスト情報画面
public class ArtistPage extends Activity {

    /**
     * Created in onResume and cancelled and cleared in onPause, so a timer only exists between
     * those calls; the Handler is made on the main thread so its posts run there.
     */
    Timer mTimer;
    Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowData.init(getApplicationContext(), getWindowManager());
        setContentView(R.layout.page_artist);

        Bitmap _bitmap;

        // タイトル画像
        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "page/" + getString(R.string.lang) + "/artistinfo.png");
        ((LinearLayout) findViewById(R.id.arttitle)).setBackgroundDrawable(new BitmapDrawable(_bitmap));
        // Sizes the title container to the bitmap's exact pixel size so the background image is
        // not stretched.
        LinearLayout.LayoutParams _layout1 = new LinearLayout.LayoutParams(_bitmap.getWidth(), _bitmap.getHeight());
        ((LinearLayout) findViewById(R.id.arttitle)).setLayoutParams(_layout1);

        // 戻るボタン画像
        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "page/" + getString(R.string.lang) + "/back.png");
        ((ImageView) findViewById(R.id.artback)).setImageBitmap(_bitmap);
        ((ImageView) findViewById(R.id.artback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish to choose the closing animation; move_in2/move_out2 is the
                // reverse pair of the move_in/move_out used when pages are opened from InfoPage.
                overridePendingTransition(R.anim.move_in2, R.anim.move_out2);
            }
        });

        // 影
        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "page/" + getString(R.string.lang) + "/artistcontentshadow.png");
        ((ImageView) findViewById(R.id.artistcontentshadow)).setImageBitmap(_bitmap);

        // The path includes the lang string resource, so each language has its own artist.html
        // under assets/html.
        final WebView _webview = (WebView) findViewById(R.id.webview);
        // HTMLファイルを読み込み
        _webview.loadUrl("file:///android_asset/html/" + getString(R.string.lang) + "/artist.html");

    }

    /**
     * Paints once immediately, otherwise the old colour would remain until the first timer tick
     * one second later.
     */
    protected void onResume() {

        // 背景色を現在の時刻に応じて設定
        ((LinearLayout) findViewById(R.id.arttitle_container)).setBackgroundColor(ColorUtil.getDateColor());
        ((FrameLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());

        // 1秒ごとに背景色を更新
        mHandler = new Handler();
        // Timer runs on its own thread, which may not touch views, hence the hop through mHandler;
        // first tick after 1000 ms, then every 1000 ms.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    public void run() {
                        ((LinearLayout) findViewById(R.id.arttitle_container)).setBackgroundColor(ColorUtil.getDateColor());
                        ((FrameLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
                    }
                });
            }
        }, 1000, 1000);

        super.onResume();
    }

    protected void onPause() {

        // cancel stops further ticks, though a Runnable already posted to the handler can still
        // run once.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onPause();
    }

    /**
     * The WebView is stopped, its clients detached and destroyed before cleanupView walks the
     * tree.
     */
    @Override
    protected void onDestroy() {
        // Webview終了処理
        ((WebView) findViewById(R.id.webview)).stopLoading();
        ((WebView) findViewById(R.id.webview)).setWebChromeClient(null);
        ((WebView) findViewById(R.id.webview)).setWebViewClient(null);
        ((WebView) findViewById(R.id.webview)).destroy();

        Util.cleanupView(findViewById(R.id.root));
        super.onDestroy();
    }
}
