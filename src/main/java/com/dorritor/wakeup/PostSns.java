/*
 * Runs the screen shown while an alarm result is posted to a social network. onCreate scales the
 * header images to the screen width, then startPost reads the saved user, weather, place and color
 * settings and hands them to an SnsPoster task, which calls back successFunc, failFunc or
 * tokenfailFunc on this activity. Result and re-authorization pages open in the embedded WebView,
 * whose client reruns startPost when a loaded URL reports success or failure. While the screen is
 * visible, a timer repaints the background color every ten seconds. onDestroy tears down the
 * WebView and strips drawables and listeners from the view tree.
 */
package com.dorritor.wakeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.Strings;

import java.util.Timer;
import java.util.TimerTask;

/**
 * SNSに投稿する処理を行うクラス
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class PostSns extends Activity {

	private Timer _colorTimer;								//時間ごとに色を変更するタイマー
	private SharedPreferences sp;
	String _uid = "";
	private Handler mHandler = new Handler();				//色変更のタイマーにアタッチするハンドラー

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.weblayout);

		sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, Context.MODE_PRIVATE);

		//タッチストンの画像幅と画面横幅から拡大率を求める
		Bitmap _bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.touchstone);
		int _w = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// The factor maps the touchstone image width onto the screen width. For a 720-pixel screen
		// and a 360-pixel image it is 2.0, so a 200x40 title image gets a 400x80 layout.
		float _scale = (float)_w / (float)_bm.getWidth();

		Matrix matrix = new Matrix();
		// The same matrix later scales the back button bitmap.
		matrix.postScale(_scale,_scale);

		//サブタイトルのリサイズ
		_bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.sharetitle);
		LinearLayout shareTitleLayout = (LinearLayout)findViewById(R.id.sharetitle);
		// The title bitmap is used unscaled as a background, and the layout size set next
		// stretches it.
		shareTitleLayout.setBackgroundDrawable(new BitmapDrawable(_bm));
		shareTitleLayout.setLayoutParams(new LinearLayout.LayoutParams((int)(_bm.getWidth()*_scale), (int)(_bm.getHeight()*_scale)));

		//バックボタンのリサイズ
		_bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.back);
		ImageButton shareBackButton = (ImageButton)findViewById(R.id.shareback);
		shareBackButton.setImageBitmap(Bitmap.createBitmap(_bm, 0, 0,_bm.getWidth(), _bm.getHeight(), matrix, true));
		shareBackButton.setLayoutParams(new LinearLayout.LayoutParams((int)(_bm.getWidth()*_scale), (int)(_bm.getHeight()*_scale)));
		shareBackButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent _intent = new Intent(getApplicationContext(), HomeActivity.class);
				startActivity(_intent);
				// finish closes this screen, so Back from home does not return to it.
				finish();
			}
		});

		super.onCreate(savedInstanceState);

		//post実行
		startPost();

	}
	private void startPost(){
		final String UID = sp.getString("UID", "");
		_uid = UID;
		final String SNS = sp.getString("sns", "");
		final String TIME = sp.getString("time", "");
		final String LAT = sp.getString("latitude", "");
		final String LON = sp.getString("longitude", "");
		String TEMP = "";
		String LOWTEMP = "";
		String UNIT = "";
		// The temp setting picks the unit. "F" sends the Fahrenheit high and low with unit "f";
		// any other value, including an empty one, sends the Celsius pair with unit "c".
		if( sp.getString("temp", "").equals("F") ){
			TEMP = sp.getString("Fhigh", "") ;
			LOWTEMP = sp.getString("Flow", "");
			UNIT = "f";
		}else{
			TEMP = sp.getString("Chigh", "") ;
			LOWTEMP = sp.getString("Clow", "");
			UNIT = "c";
		}
		final String WEATHER = sp.getString("weather", "7");
		final String CITY = sp.getString("city", "");
		final String STATE = sp.getString("state", "");
		final String COUNTRY = sp.getString("country", "");
		final String TIMEZONE = sp.getString("timezone", "");
		final String COLOR = sp.getString("color", "0");
		final String LANG = getString(R.string.lang);

		// Only Facebook posts carry the saved facebook_text message; every other network sends an
		// empty message.
		if(SNS.equals("facebook")){
			final String TEXT = sp.getString("facebook_text","");
			SnsPoster task = new SnsPoster(this, UID,SNS,TIME,LAT,LON,TEMP,LOWTEMP,UNIT,WEATHER,CITY,STATE,COUNTRY,TIMEZONE,COLOR,LANG,TEXT);
			task.execute("http://alarm-app.example/api/post");
		}else{
			SnsPoster task = new SnsPoster(this, UID,SNS,TIME,LAT,LON,TEMP,LOWTEMP,UNIT,WEATHER,CITY,STATE,COUNTRY,TIMEZONE,COLOR,LANG,"");
			task.execute("http://alarm-app.example/api/post");
		}

	}

	/**
	 * 投稿成功時の関数、各SNSに対応した表示をする
	 */
	public void successFunc(String _url){
		String SNS = sp.getString("sns", "");
		// Facebook opens its mobile feed and Twitter opens the URL the server returned. Renren or
		// weibo show a toast and return home. Any other sns value leaves the screen as it is.
		if(SNS.equals("facebook")){
			toWebURL("https://m.facebook.com/home.php?#m_stream_stories");
		}else if(SNS.equals("twitter")){
			toWebURL(_url);
		}else if(SNS.equals("renren")){
            Toast.makeText(this, getString(R.string.comp_renren), Toast.LENGTH_LONG).show();
			Intent _intent = new Intent(getApplicationContext(), HomeActivity.class);
			startActivity(_intent);
			finish();
		}else if(SNS.equals("weibo")){
            Toast.makeText(this, getString(R.string.comp_weibo), Toast.LENGTH_LONG).show();
			Intent _intent = new Intent(getApplicationContext(), HomeActivity.class);
			startActivity(_intent);
			finish();
		}
	}
	/**
	 * 失敗時の関数(ネットワークまたはパラメーターの問題)
	 */
	public void failFunc(){
		// The dialog cannot be cancelled, so OK is the only way out, and it leads back to
		// HomeActivity.
		new AlertDialog.Builder(this)
        .setMessage(getString(R.string.networkerror))
        .setCancelable(false)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
        		Intent _intent = new Intent(getApplicationContext(), HomeActivity.class);
        		startActivity(_intent);
        		finish();
	            }
        }).show();
	}

	/**
	 * Token更新か反映待ち時間の場合に動く関数
	 */
	public void tokenfailFunc(){
		//tokenを更新する処理
    	   //更新用のURLにgoする
    	  	String _uid = sp.getString("UID", "");
    		String SNS = sp.getString("sns", "");
    		// Without a stored UID there is nothing to authorize, so the screen closes instead of
    		// loading the auth page.
    		if(_uid.equals("")){finish(); return;}
    		// Once the auth pages move to a URL containing success or failed, the WebView client
    		// below reruns startPost.
    		toWebURL("http://alarm-app.example/api/auth?snsType=" + SNS + "&id=" + _uid);
	}

	public void toWebURL(String _url){

		WebView _wv = (WebView) this.findViewById(R.id.WebView01);
		_wv.setWebViewClient(new WebViewClient(){
			 @Override
			 public void onLoadResource(WebView wv, String url) {
			  super.onLoadResource(wv, url);
			 }
			 @Override
			 public void onPageStarted(WebView view, String url, Bitmap favicon) {
				 // indexOf greater than zero matches the word anywhere after the first character.
				 // Both outcomes retry the post; the failure case shows a network error toast
				 // first.
				 if(url.indexOf("success") > 0){
					 startPost();
				 }else if(url.indexOf("failed") > 0){
					 Toast.makeText(getApplicationContext(), getString(R.string.networkerror), Toast.LENGTH_LONG).show();
					 startPost();
				 }
			 }
			 @Override
			 public void onPageFinished(WebView view, String url) {
				 // The loading overlay is hidden after every finished page, including intermediate
				 // redirects.
				 LinearLayout _loadingImg = (LinearLayout)findViewById(R.id.loading);
				 _loadingImg.setVisibility(View.GONE);
			  super.onPageFinished(view, url);
			 }
		});
		//DOMとローカルストレージを有効化
		_wv.setWebChromeClient(new WebChromeClient());
		_wv.getSettings().setDomStorageEnabled(true);
		_wv.getSettings().setUseWideViewPort(true);
		_wv.setVerticalScrollbarOverlay(true);
		// JavaScript and DOM storage are enabled before loadUrl, so the first page already gets
		// them.
		_wv.getSettings().setJavaScriptEnabled(true);
		_wv.loadUrl(_url);
	}

	/**
	 * 色が変わるタイマーセット
	 */
	@Override protected void onResume()
	{
		// タイマーのセット
		_colorTimer = new Timer();
		// A TimerTask runs on the timer's own thread, so the repaint is posted through mHandler
		// onto the main thread, where views may be changed.
		_colorTimer.schedule(new TimerTask() {
			@Override
	        public void run() {
	            mHandler.post(new Runnable() {
	                public void run() {
	                	//定期的に色変更をします
	                	int _color = ColorUtil.getDateColor();
	                	FrameLayout frameLayout = (FrameLayout)findViewById(R.id.frameLayout4);
	    				frameLayout.setBackgroundColor(_color);
	                }
	            });
	        }
	    }, 1, 10000);

		// The color is also set directly here, before the first timer tick, which comes after 1 ms
		// and then every 10,000 ms.
		int _color = ColorUtil.getDateColor();
		FrameLayout frameLayout = (FrameLayout)findViewById(R.id.frameLayout4);
		frameLayout.setBackgroundColor(_color);

		super.onResume();
	}

	/**
	 * 色変更タイマーの終了
	 */
	@Override protected void onPause()
	{
		// タイマーの終了
		_colorTimer.cancel();
		// onPause cancels and drops the timer and onResume builds a new one, so one timer runs per
		// visible period.
		_colorTimer = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		WebView _wv = (WebView) this.findViewById(R.id.WebView01);
		// The WebView is stopped and detached from its clients before destroy, so its callbacks no
		// longer reach this activity.
		_wv.stopLoading();
		_wv.setWebChromeClient(null);
		_wv.setWebViewClient(null);
		_wv.destroy();
	
		sp = null;
		super.onDestroy();


		cleanupView(findViewById(R.id.frameLayout4));
	}

	/**
	 * Walks the view tree depth first from the given view, clearing image drawables, click
	 * listeners and backgrounds, so these views no longer reference the bitmaps set in onCreate.
	 */
	public static final void cleanupView(View view) {
		// ImageButton is a subclass of ImageView, and both branches clear the image the same way.
		if (view instanceof ImageButton) {
			ImageButton ib = (ImageButton)view;
			ib.setImageDrawable(null);
		} else if (view instanceof ImageView) {
			ImageView iv = (ImageView)view;
			iv.setImageDrawable(null);
		}
		view.setOnClickListener(null);
		view.setBackgroundDrawable(null);

		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)view;
			int size = vg.getChildCount();
			for (int i = 0; i < size; ++i) {
				cleanupView(vg.getChildAt(i));
			}
		}
	}
}
