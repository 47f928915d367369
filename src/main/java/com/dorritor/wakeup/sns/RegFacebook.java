/*
 * Runs a screen that links the stored user ID to a Facebook account by loading a server auth page
 * in a WebView, and closes itself when a page URL reports success or failure. onCreate reads the
 * UID from shared preferences, builds the language-specific layout with makeLayout, and then
 * passes the auth URL to toWebURL, which installs the WebView callbacks before loading. A success
 * URL ends the activity with RESULT_OK and the launching intent, while a failure URL or the back
 * button leaves the default result. While the screen is resumed, a Timer repaints three
 * backgrounds every second through a main-thread Handler, and onPause cancels it.
 */
package com.dorritor.wakeup.sns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorritor.wakeup.R;
import com.dorritor.wakeup.anim.SimpleAnimationListener;
import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.Strings;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetJavaScriptEnabled")
public class RegFacebook extends Activity{
	
	/**
	 * Preferences file that holds the stored user ID; it is opened in onCreate before makeUID
	 * reads from it.
	 */
	private SharedPreferences sp;
	/**
	 * Stored user ID, or the empty string when none is saved, which makes onCreate close the
	 * screen at once.
	 */
	String uid;
	
	/**
	 * A new timer is created in each onResume and is cancelled and cleared in onPause, so a paused
	 * screen has no timer running.
	 */
	Timer mTimer;
	/**
	 * Created in onResume on the main thread, so runnables posted to it from the timer thread run
	 * where views may be touched.
	 */
	Handler mHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The layout is set first so that every findViewById call below resolves against
		// activity_sns.
		setContentView(R.layout.activity_sns);
		
		// Logs at error level each time this screen is created.
		Log.e("call","activity_face");
		
		WindowData.init(getApplicationContext(), getWindowManager());
		sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);
		makeUID();
	
		// With no stored UID there is no account to link, so the screen closes with the same slide
		// transition used by the other exits.
		if(uid.equals("")){
			finish();
			overridePendingTransition(R.anim.move_in2,R.anim.move_out2);

		}else{

	
			makeUID();
	
			makeLayout();
			// The UID goes in as the id query parameter: a UID of 42 gives
			// ...auth?snsType=facebook&id=42, and it is appended as is, without URL encoding.
			toWebURL("http://alarm-service.example/api/auth?snsType=facebook&id="+uid);
		}
		
		// This runs on both branches, including after finish() on the empty-UID path, because an
		// Activity must always reach super.onCreate.
		super.onCreate(savedInstanceState);

	}
	
	
	/**
	 * Reads the UID key with an empty default, so a missing key gives "" and the equals check in
	 * onCreate does not meet null.
	 */
	private void makeUID() {

		uid = sp.getString("UID", "");
		
	}
	
	
/**
 * Loads the images for the current language from assets under sns/<lang>/, then wires up the back
 * button and the tap-to-dismiss sample overlay.
 */
private void makeLayout() {		
 	
 	Bitmap sample = Util.loadBitmapFromAssetUni(getApplicationContext(), "sns/"+this.getString(R.string.lang)+"/sample_fb.png");
 	((ImageView)this.findViewById(R.id.samplecontent)).setImageBitmap(sample);

	sample = Util.loadBitmapFromAssetUni(getApplicationContext(), "sns/"+this.getString(R.string.lang)+"/sharetitle.png");
	((LinearLayout)this.findViewById(R.id.sharetitle)).setBackgroundDrawable(new BitmapDrawable(sample));	 
	// The title strip is sized to the bitmap's own pixel width and height, so its background is
	// shown at its natural size; this needs sharetitle.png to load.
	LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(sample.getWidth(),sample.getHeight());
 	((LinearLayout)this.findViewById(R.id.sharetitle)).setLayoutParams(llp);		
 	
		sample = Util.loadBitmapFromAsset(getApplicationContext(), "sns/"+this.getString(R.string.lang)+"/back.png");
 	((ImageView)this.findViewById(R.id.shareback)).setImageBitmap(sample);		
 	((ImageView)this.findViewById(R.id.shareback)).setOnClickListener(new View.OnClickListener() {			
 		@Override
 		public void onClick(View v) {
 			// The back button closes the screen without setResult, so the caller sees the default
 			// result.
 			finish();
 			overridePendingTransition(R.anim.move_in2,R.anim.move_out2);
 		}
 	});

 	((LinearLayout)this.findViewById(R.id.sample)).setOnClickListener(new View.OnClickListener() {			
 		@Override
 		public void onClick(View v) {
 			// Fades the sample overlay from fully opaque to transparent over 300 ms, and
 			// fill-after keeps it transparent until the end callback removes it.
 			AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
 			anim.setDuration(300);
 			anim.setFillAfter(true);
 			anim.setAnimationListener(new SimpleAnimationListener(){
 				// Once the fade ends, the overlay stops taking clicks and is set to GONE, so it no
 				// longer covers or intercepts touches.
 				public void onAnimationEnd(Animation animation2) {
 					((LinearLayout)RegFacebook.this.findViewById(R.id.sample)).setClickable(false);
 					((LinearLayout)RegFacebook.this.findViewById(R.id.sample)).setVisibility(View.GONE);
 				}
 			});
 			((LinearLayout)RegFacebook.this.findViewById(R.id.sample)).startAnimation(anim);


 			
 		}
 	});

 	
 }
 
 
 /**
  * Installs the callbacks and settings before loadUrl, so the first page already runs with
  * JavaScript and DOM storage enabled.
  */
 private void toWebURL(String url){
	 
		((WebView) findViewById(R.id.webview)).setWebViewClient(new WebViewClient() { 
		 @Override 
		 public void onPageStarted(WebView view, final String url, Bitmap favicon) { 
			 ((LinearLayout)RegFacebook.this.findViewById(R.id.loading)).setVisibility(View.VISIBLE);

			 // the auth flow ends by redirecting to a URL that reports the result
			 if(url.indexOf("success")>0) {				
				 // indexOf > 0 needs the word after the first character, which any http URL
				 // satisfies. Success is tested first, so a URL holding both words counts as
				 // success, and the launching intent is returned with RESULT_OK.
				 setResult(RESULT_OK,getIntent());
				 finish();	
					overridePendingTransition(R.anim.move_in2,R.anim.move_out2);
			 } else if (url.indexOf("failed") > 0 ) {
				 // A failure URL finishes without setResult, so the caller gets the Activity
				 // default of RESULT_CANCELED.
				 finish();	
					overridePendingTransition(R.anim.move_in2,R.anim.move_out2);
			 } 
		 } 
		
		 @Override 
		 public void onPageFinished(WebView view, final String url) { 
			 super.onPageFinished(view, url); 
		 } 
		
		 @Override 
		 public boolean shouldOverrideUrlLoading(WebView view, final String url) { 
			 return super.shouldOverrideUrlLoading(view, url); 
		 } 
		 }); 
		 ((WebView) findViewById(R.id.webview)).setWebChromeClient(new WebChromeClient() { 
			 @Override 
			 public void onProgressChanged(WebView view, int progress) { 
				 // Hides the loading panel shown by onPageStarted once progress passes 80, so
				 // values 81 to 100 hide it before the page has fully finished.
				 if(progress > 80) {
					 ((LinearLayout)RegFacebook.this.findViewById(R.id.loading)).setVisibility(View.GONE);
				 }
			 }
		 });
		
			((WebView) findViewById(R.id.webview)).getSettings().setDomStorageEnabled(true);
		 ((WebView) findViewById(R.id.webview)).getSettings().setUseWideViewPort(true); 
		
		 ((WebView) findViewById(R.id.webview)).setVerticalScrollbarOverlay(true); 
		
		 ((WebView) findViewById(R.id.webview)).getSettings().setJavaScriptEnabled(true); 
		

		 ((WebView) findViewById(R.id.webview)).loadUrl(url);
		 
 }
 
 /**
  * Paints the three backgrounds with the current date color at once, then schedules a repaint
  * every 1000 ms starting one second later.
  */
 protected void onResume() {
 
	((FrameLayout)this.findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
	((LinearLayout)this.findViewById(R.id.sharearea)).setBackgroundColor(ColorUtil.getDateColor());
	((LinearLayout)this.findViewById(R.id.sample)).setBackgroundColor(ColorUtil.getDateColor());
	 
 	mHandler = new Handler();
 	
 	mTimer = new Timer();
 	mTimer.schedule(new TimerTask() {
 		public void run() {
 			// The TimerTask runs on the Timer's own thread, so the view changes are posted to the
 			// main-thread Handler.
 			mHandler.post(new Runnable() {
 				public void run() {

 	 				((FrameLayout)RegFacebook.this.findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
 	 				((LinearLayout)RegFacebook.this.findViewById(R.id.sharearea)).setBackgroundColor(ColorUtil.getDateColor());
 	 				((LinearLayout)RegFacebook.this.findViewById(R.id.sample)).setBackgroundColor(ColorUtil.getDateColor());	 					
 				}

			});
 		}

	},  1000,  1000);
 	
     super.onResume();
 }
 
 protected void onPause() {
 	if(mTimer != null) {
 		// Cancelling on pause stops repaints of a hidden screen, and clearing the field lets the
 		// next onResume start a new timer.
 		mTimer.cancel();
 		mTimer = null;
 	}
     super.onPause();
 }


 /**
  * Stops loading and detaches both clients before destroy, so no late page or progress callback
  * reaches the finishing activity; after that the root view goes to Util.cleanupView.
  */
 protected void onDestroy() {	
	 ((WebView) findViewById(R.id.webview)).stopLoading(); 
	 ((WebView) findViewById(R.id.webview)).setWebChromeClient(null); 
	 ((WebView) findViewById(R.id.webview)).setWebViewClient(null); 
	 ((WebView) findViewById(R.id.webview)).destroy();
	
	Util.cleanupView(this.findViewById(R.id.root));

	super.onDestroy();
 }

}
