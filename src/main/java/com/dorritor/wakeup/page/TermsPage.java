/*
 * Shows the terms of service as a local HTML file from assets, chosen by the language string,
 * under a title bitmap and beside a back button that finishes the activity with a slide animation.
 * Between onResume and onPause a one-second Timer posts through a main-thread Handler to recolor
 * the title container and the root; onDestroy tears down the WebView.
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

public class TermsPage extends Activity {
	/**
	 * A new Timer is made in every onResume and cancelled and cleared in onPause, because a
	 * cancelled Timer cannot be rescheduled.
	 */
	Timer mTimer;
	Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_term);
		WindowData.init(getApplicationContext(),getWindowManager());
		Bitmap bmpfont= Util.loadBitmapFromAssetUni(getApplicationContext(),"page/"+getString(R.string.lang)+"/termofservice.png");
			((LinearLayout)findViewById(R.id.termstitle)).setBackgroundDrawable(new BitmapDrawable(bmpfont));
			// Gives the title bar the bitmap's exact pixel size so its background shows unscaled.
			LinearLayout.LayoutParams lpnt=new LinearLayout.LayoutParams(bmpfont.getWidth(),bmpfont.getHeight());
			((LinearLayout)findViewById(R.id.termstitle)).setLayoutParams(lpnt);
	
			bmpfont= Util.loadBitmapFromAssetUni(getApplicationContext(),"page/"+getString(R.string.lang)+"/back.png");
			((ImageView)findViewById(R.id.termsback)).setImageBitmap(bmpfont);
			
			((ImageView)findViewById(R.id.termsback)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					// Follows finish so the slide animation replaces the default exit transition.
					overridePendingTransition(R.anim.move_in2,
							R.anim.move_out2);
				
				}
			});
			
			// Both the shadow bitmap and term.html are read from asset folders named by the lang
			// string.
			bmpfont= Util.loadBitmapFromAssetUni(getApplicationContext(),"page/"+getString(R.string.lang)+"/artistcontentshadow.png");
			((ImageView)findViewById(R.id.artistcontentshadow)).setImageBitmap(bmpfont);
			((WebView)findViewById(R.id.webview)).loadUrl("file:///android_asset/html/"+getString(R.string.lang)+"/term.html");
			

	}

	/**
	 * Colors both views at once and again every 1000 ms after a 1000 ms delay, posting through
	 * mHandler because TimerTask code runs off the main thread.
	 */
	@Override
	protected void onResume() {
		((LinearLayout)findViewById(R.id.termstitle_container)).setBackgroundColor(ColorUtil.getDateColor());
		((FrameLayout)findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
		mHandler = new Handler();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						((LinearLayout)findViewById(R.id.termstitle_container)).setBackgroundColor(ColorUtil.getDateColor());
						((FrameLayout)findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
					}
				});
			}
		}, 1000, 1000);
		super.onResume();
	}
	@Override
	protected void onPause() {
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		super.onPause();
	}

	/**
	 * Stops, detaches and destroys the WebView before handing the root view to Util.cleanupView.
	 */
	@Override
	protected void onDestroy() {
		((WebView)findViewById(R.id.webview)).stopLoading();
	    ((WebView)findViewById(R.id.webview)).setWebChromeClient(null);
	    ((WebView)findViewById(R.id.webview)).setWebViewClient(null);
	    ((WebView)findViewById(R.id.webview)).destroy();
	    Util.cleanupView(findViewById(R.id.root));
		super.onDestroy();
	}

}
