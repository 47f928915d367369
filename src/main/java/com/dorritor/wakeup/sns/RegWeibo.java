/*
 * Shows a web authorization page for the user id stored in shared preferences and closes itself
 * once the web view starts loading a URL containing "success" or "failed", returning RESULT_OK
 * only for success. If no id is stored, the activity finishes at once and builds nothing else.
 * makeLayout sets up a sample overlay that fades away when tapped. While the activity is resumed,
 * a timer repaints three background areas with the weekday color from ColorUtil every second, and
 * onPause cancels it.
 */
package com.dorritor.wakeup.sns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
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

//新浪微博
@SuppressLint("SetJavaScriptEnabled")
public class RegWeibo extends Activity {
	/**
	 * Preferences file whose "UID" entry makeUID reads.
	 */
	private SharedPreferences sp;	
	
	/**
	 * Never null after makeUID, because getString falls back to "" when the key is missing.
	 */
	String uid;
	//カラー反映
	Handler mHandler;
	
	/**
	 * Created in onResume and cancelled and nulled in onPause, so each resume runs exactly one
	 * timer.
	 */
	Timer mTimer;
	public void onCreate(Bundle savedInstanceState){   
		setContentView(R.layout.activity_sns); 
		WindowData.init(getApplicationContext(), this.getWindowManager());
		sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, Context.MODE_PRIVATE);
		makeUID();
		// With no stored id there is no URL to load, so the activity closes with the same slide
		// transition as the back button.
		if(uid.equals("")){
			finish();
			overridePendingTransition(R.anim.move_in2, R.anim.move_out2);
		}else{
			makeUID();

			makeLayout();

			// The id is appended as is after "id=".
			toWebURL("https://alarm-service.example/api/auth?snsType=weibo&id="+uid);		
		}
		super.onCreate(savedInstanceState);
	}

	private void makeUID(){
		uid = sp.getString("UID","");		
	}

	private void makeLayout(){
		// The asset path depends on R.string.lang, for example "sns/<lang>/sample_wb.png".
		Bitmap bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"sns/"+getString(R.string.lang)+"/sample_wb.png");
		((ImageView) findViewById(R.id.samplecontent)).setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"sns/"+getString(R.string.lang)+"/sharetitle.png");
		((LinearLayout) findViewById(R.id.sharetitle)).setBackgroundDrawable(new BitmapDrawable(bitmap));

		// Sizes the title bar to the pixel width and height of its background bitmap.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		((LinearLayout) findViewById(R.id.sharetitle)).setLayoutParams(llp);	 

		bitmap = Util.loadBitmapFromAsset(getApplicationContext(),"sns/"+getString(R.string.lang)+"/back.png");
		((ImageView) findViewById(R.id.shareback)).setImageBitmap(bitmap);	  	  
		((ImageView) findViewById(R.id.shareback)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.move_in2, R.anim.move_out2);		
			}
		});
		((LinearLayout) findViewById(R.id.sample)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//フェード
				AlphaAnimation _aa = new AlphaAnimation(1.0f,0.0f);
				_aa.setDuration(300);
				// Keeps the view transparent after the fade until the listener hides it.
				_aa.setFillAfter(true);	
				_aa.setAnimationListener(new SimpleAnimationListener() {
					// Once the fade ends, the overlay is made GONE and non-clickable, so it no
					// longer takes up space or catches taps.
					public void onAnimationEnd(Animation animation) {
						((LinearLayout) findViewById(R.id.sample)).setClickable(false);
						((LinearLayout) findViewById(R.id.sample)).setVisibility(View.GONE);
					}
				});	
				((LinearLayout) findViewById(R.id.sample)).startAnimation(_aa);	
			}
		});	  	
	}	

	private void toWebURL(String _url){
		((WebView) findViewById(R.id.webview)).setWebViewClient(new WebViewClient() {

			// Runs at the start of every navigation, before the page content loads. indexOf > 0
			// matches the word anywhere except at index 0, so ".../result?status=success" counts
			// as success.
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				((LinearLayout) findViewById(R.id.loading)).setVisibility(View.VISIBLE);
				if(url.indexOf("success")>0){
					// Only this branch sets a result. The failed branch keeps the Activity
					// default, RESULT_CANCELED.
					setResult(RESULT_OK, getIntent());
					//戻る
					finish();
					overridePendingTransition(R.anim.move_in2, R.anim.move_out2);	  					
				}else if(url.indexOf("failed")>0){
					//戻る
					finish();
					overridePendingTransition(R.anim.move_in2, R.anim.move_out2);	  					  					
				}
			}	  


			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);	  

			}	     			

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		((WebView) findViewById(R.id.webview)).setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// The loading overlay is hidden once progress passes 80, before the page is fully
				// loaded. onPageStarted shows it again on the next navigation.
				if(progress > 80){
					((LinearLayout) findViewById(R.id.loading)).setVisibility(View.GONE);
				}
			}     
		});	
		((WebView) findViewById(R.id.webview)).getSettings().setDomStorageEnabled(true);			
		((WebView) findViewById(R.id.webview)).getSettings().setUseWideViewPort(true);
		((WebView) findViewById(R.id.webview)).setVerticalScrollbarOverlay(true);
		((WebView) findViewById(R.id.webview)).getSettings().setJavaScriptEnabled(true);
		((WebView) findViewById(R.id.webview)).loadUrl(_url);
	}

	@Override
	protected void onResume() {	
		((FrameLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
		((LinearLayout) findViewById(R.id.sharearea)).setBackgroundColor(ColorUtil.getDateColor());
		((LinearLayout) findViewById(R.id.sample)).setBackgroundColor(ColorUtil.getDateColor());		
		//1秒ごとに動作
		mHandler = new Handler();
		// The first run comes after 1000 ms and then every 1000 ms. The direct calls above paint
		// the colors immediately, so there is no one-second gap.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask(){
			public void run(){
				// TimerTask runs on the Timer's own thread, so the view updates are posted through
				// mHandler. mHandler was created on the main thread in onResume.
				mHandler.post(new Runnable(){
					public void run(){
						((FrameLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());	
						((LinearLayout) findViewById(R.id.sharearea)).setBackgroundColor(ColorUtil.getDateColor());	
						((LinearLayout) findViewById(R.id.sample)).setBackgroundColor(ColorUtil.getDateColor());
					}
				});
			}
		}, 1000, 1000);
		super.onResume();
	}

	protected void onPause() {
		if (mTimer != null) {
			// cancel stops any further runs, but a Runnable that has already been posted may still
			// run once.
			mTimer.cancel();
			mTimer = null;
		}
		super.onPause();
	}

	/**
	 * Detaching both clients before destroy keeps page callbacks from reaching this finishing
	 * activity.
	 */
	protected void onDestroy() {
		((WebView) findViewById(R.id.webview)).stopLoading();
		((WebView) findViewById(R.id.webview)).setWebChromeClient(null);
		((WebView) findViewById(R.id.webview)).setWebViewClient(null);
		((WebView) findViewById(R.id.webview)).destroy();
		
		Util.cleanupView(findViewById(R.id.root));
		super.onDestroy();
	}  
}
