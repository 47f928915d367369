package com.dorritor.wakeup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.Timer;
import java.util.TimerTask;

/**
 * How-to guide: four pages side by side in a horizontal scroll view. HomeActivity opens it on its
 * first run with extra "first"=true and finishes itself, so closing the guide opens HomeActivity
 * again. InfoPage opens it without extras, and then back just closes it.
 */
public class HowtoActivity extends Activity {

    Timer mTimer;
    Handler mHandler;
    boolean first;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowData.init(getApplicationContext(), getWindowManager());
        setContentView(R.layout.activity_howto);
        first = getIntent().getBooleanExtra("first", false);

        Bitmap _bitmap;

        // Title, sized to the bitmap like the info pages' titles.
        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "howto/" + getString(R.string.lang) + "/howtotitle.png");
        ((LinearLayout) findViewById(R.id.howtotitle)).setBackgroundDrawable(new BitmapDrawable(_bitmap));
        LinearLayout.LayoutParams _layout1 = new LinearLayout.LayoutParams(_bitmap.getWidth(), _bitmap.getHeight());
        ((LinearLayout) findViewById(R.id.howtotitle)).setLayoutParams(_layout1);

        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "howto/" + getString(R.string.lang) + "/howtoback.png");
        ((ImageView) findViewById(R.id.howtoback)).setImageBitmap(_bitmap);
        ((ImageView) findViewById(R.id.howtoback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.move_in2, R.anim.move_out2);
            }
        });

        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "howto/" + getString(R.string.lang) + "/howtoclose.png");
        ((ImageView) findViewById(R.id.howtoclose)).setImageBitmap(_bitmap);
        ((ImageView) findViewById(R.id.howtoclose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // First run: only the close button, at the right (as NewsPage's done button). Otherwise
        // only the back button.
        if (first) {
            ((LinearLayout) findViewById(R.id.howtotitle)).setGravity(Gravity.RIGHT);
            ((ImageView) findViewById(R.id.howtoback)).setVisibility(View.GONE);
        } else {
            ((ImageView) findViewById(R.id.howtoclose)).setVisibility(View.GONE);
        }

        _bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "howto/" + getString(R.string.lang) + "/howtoshadow.png");
        ((ImageView) findViewById(R.id.howtoshadow)).setImageBitmap(_bitmap);

        // Guide pages: 640 px wide images, scaled to the screen width, so each fills one screen.
        int[] _pages = { R.id.howto1, R.id.howto2, R.id.howto3, R.id.howto4 };
        for (int i = 0; i < _pages.length; i++) {
            _bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "howto/" + getString(R.string.lang) + "/howto" + (i + 1) + ".png");
            ((ImageView) findViewById(_pages[i])).setImageBitmap(_bitmap);
        }
    }

    /**
     * On the first run HomeActivity has already finished, so it is opened again; the guide leaves
     * downwards, the reverse of the move_up it came in with.
     */
    private void close() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.move_no, R.anim.move_down);
    }

    protected void onResume() {

        ((FrameLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());

        mHandler = new Handler();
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

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Util.cleanupView(findViewById(R.id.root));
        super.onDestroy();
    }
}
