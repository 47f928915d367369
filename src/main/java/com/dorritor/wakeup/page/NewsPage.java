/*
 * Shows a news web page under a language-specific title bitmap, with a button whose image and
 * action depend on the "from" intent extra. onCreate asks a news endpoint for the page URL and a
 * news id, saves them in SharedPreferences, then loads the saved URL into the WebView whatever the
 * request outcome. While resumed, a Timer posts through a main-thread Handler to repaint the root
 * background each second; onPause cancels it and onDestroy tears down the WebView.
 */
package com.dorritor.wakeup.page;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorritor.wakeup.HomeActivity;
import com.dorritor.wakeup.R;
import com.dorritor.wakeup.net.FileLoader;
import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.Strings;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsPage extends Activity {
	/**
	 * Built in each onResume and cancelled and cleared in onPause, since a cancelled Timer takes
	 * no new tasks.
	 */
	Timer mTimer;
	/**
	 * Created in onResume on the main thread so the Timer's ticks can update views there.
	 */
	Handler mHandler;
	private SharedPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowData.init(getApplicationContext(),getWindowManager());
		sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, Activity.MODE_PRIVATE);
		setContentView(R.layout.page_news);
		String from = getIntent().getStringExtra("from");
		Bitmap bmpfont= Util.loadBitmapFromAssetUni(getApplicationContext(),"page/"+getString(R.string.lang)+"/whastnew.png");
			((LinearLayout)findViewById(R.id.newstitle)).setBackgroundDrawable(new BitmapDrawable(bmpfont));
			// Sizes the title bar to the title bitmap's pixels so its background is not stretched.
			LinearLayout.LayoutParams lpnt=new LinearLayout.LayoutParams(bmpfont.getWidth(),bmpfont.getHeight());
			((LinearLayout)findViewById(R.id.newstitle)).setLayoutParams(lpnt);
			// Only "top" gets the done button, which opens HomeActivity and then finishes; any
			// other value gets the back button that just finishes.
			if(from.equals("top")){
				((LinearLayout)findViewById(R.id.newstitle)).setGravity(Gravity.RIGHT);
				 bmpfont= Util.loadBitmapFromAssetUni(getApplicationContext(),"page/"+getString(R.string.lang)+"/donebtn.png");
			}else{
				bmpfont= Util.loadBitmapFromAssetUni(getApplicationContext(),"page/"+getString(R.string.lang)+"/back.png");
			}
			((ImageView)findViewById(R.id.newsback)).setImageBitmap(bmpfont);
			
			
			if(from.equals("top")){
				((ImageView)findViewById(R.id.newsback)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getApplicationContext(),HomeActivity.class);
						startActivity(i);
						finish();
					}
				});
				}else{
			((ImageView)findViewById(R.id.newsback)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					// Called right after finish so this slide animation replaces the default exit
					// transition.
					overridePendingTransition(R.anim.move_in2,
							R.anim.move_out2);
				
				}
			});
				}
			
				
			bmpfont= Util.loadBitmapFromAssetUni(getApplicationContext(),"page/"+getString(R.string.lang)+"/artistcontentshadow.png");
				((ImageView)findViewById(R.id.artistcontentshadow)).setImageBitmap(bmpfont);
				bmpfont= Util.loadBitmapFromAssetUni(getApplicationContext(),"page/"+getString(R.string.lang)+"/whastnew.png");
				WebView wv = (WebView)findViewById(R.id.webview);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				// The top margin equals the title bitmap's height so the page starts below the
				// title bar; a 120 px tall bitmap gives a 120 px margin.
				lp.setMargins(0,bmpfont.getHeight(), 0, 0);
				wv.setLayoutParams(lp);
				wv.setWebViewClient(new WebViewClient(){
					@Override
					public void onPageFinished(WebView view, String url) {
						((LinearLayout)findViewById(R.id.loading)).setVisibility(View.GONE);
						super.onPageFinished(view, url);
					}
				});
				FileLoader fl = new FileLoader();
				// every outcome loads the last stored news URL; the random query string avoids a cached page
				fl.setOnCallBack(new FileLoader.CallBackFile() {
					
					@Override
					public void CallBack(String result) {
						try {
							JSONObject mainObj = new JSONObject(result);
							JSONObject jsonObj = mainObj.getJSONObject("data");
							// The URL is saved before the id is read, so a response with a url but
							// no id still updates NewsURL before the catch reloads it.
							sp.edit().putString("NewsURL", jsonObj.getString("url")).commit();
							// SettingNewsID only grows: with 5 stored (2 if none), an incoming id
							// "7" writes 7 while "3" leaves 5.
							int setID = sp.getInt("SettingNewsID", 2);
							if(setID < Integer.parseInt(jsonObj.getString("id"))){
								sp.edit().putInt("SettingNewsID", Integer.parseInt(jsonObj.getString("id"))).commit();
							}
							String murl = sp.getString("NewsURL", "");
							((WebView)findViewById(R.id.webview)).loadUrl(murl+"?"+UUID.randomUUID().toString());
						} catch (JSONException e) {
							// Malformed or incomplete JSON falls back to the URL saved by an
							// earlier fetch.
							String murl = sp.getString("NewsURL", "");
							((WebView)findViewById(R.id.webview)).loadUrl(murl+"?"+UUID.randomUUID().toString());
						}
					}
					
					@Override
					public void CallBackNoConnect() {
						String murl = sp.getString("NewsURL", "");
						((WebView)findViewById(R.id.webview)).loadUrl(murl+"?"+UUID.randomUUID().toString());
					}
					
					@Override
					public void CallBackServerError(String result) {
						String murl = sp.getString("NewsURL", "");
						((WebView)findViewById(R.id.webview)).loadUrl(murl+"?"+UUID.randomUUID().toString());
					}
				});
				fl.execute(new String[]{ "http://news-api.example/api/getnews?lang="+getString(R.string.lang)});
	}

	/**
	 * Paints the background at once, then every 1000 ms after a 1000 ms delay; the TimerTask runs
	 * on the Timer's own thread, so each view update goes through mHandler.
	 */
	@Override
	protected void onResume() {
		((FrameLayout)findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
		mHandler = new Handler();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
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
	 * The WebView is stopped, its clients are cleared and it is destroyed, all before the root
	 * view is passed to Util.cleanupView.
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
