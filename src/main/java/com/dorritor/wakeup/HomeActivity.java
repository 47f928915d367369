/*
 * Runs the home screen of the alarm app: a 12-hour clock, the stored weather and location, a sleep
 * button that opens the alarm editor or list, four tab buttons and an overlay web view. onCreate
 * builds the views and listeners from values in the SharedPreferences file. Each onResume reads
 * the alarm records and hands off to WaitActivity when any alarm is switched on. Otherwise it
 * chains loadWeather, checkNews, gotoNextPage and gotoMainPage, which store server data in the
 * preferences and redraw from them. A one-second timer, started in onResume and cancelled in
 * onPause, keeps the clock and background colour current.
 */
package com.dorritor.wakeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritor.wakeup.net.FileLoader;
import com.dorritor.wakeup.page.InfoPage;
import com.dorritor.wakeup.page.NewsPage;
import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.DataBaseUtil;
import com.dorritor.wakeup.util.Strings;
import com.dorritor.wakeup.util.TextUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity {
	/**
	 * Drives the once-per-second clock refresh; created in onResume and cancelled and nulled in
	 * onPause, with mHandler moving each tick onto the main thread.
	 */
	Timer mTimer;
	Handler mHandler;
	/**
	 * Used only on first launch, to delay the switch to HowtoActivity; fHandler runs that switch
	 * on the main thread.
	 */
	Timer fTimer;
	Handler fHandler;	
	/**
	 * Holds every persisted value this screen reads or writes: the first-run flag, weather codes,
	 * high and low temperatures, unit, city and state, coordinates, UID and news id and URL.
	 */
	private SharedPreferences sp;
	/**
	 * Number of alarm records, refreshed in each onResume; the sleep button reads it to choose
	 * between adding a first alarm and showing the list.
	 */
	int databaselength=0;
	/**
	 * Set by gotoNextPage or the news error path just before gotoMainPage reads it to decide
	 * whether to open NewsPage.
	 */
	Boolean NewsBool=false;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_home);
		WindowData.init(getApplicationContext(), getWindowManager());
		sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME,
				MODE_PRIVATE);

		// The database is created before the alarm is set, and before onResume reads records from
		// it.
		DataBaseUtil.makeDataBase(getApplicationContext());
		DataBaseUtil.setAlarm(getApplicationContext());
		
		// The flag is written before the delayed switch is scheduled, so the how-to screen opens
		// only on the first launch even if the app is closed within the delay.
		if (!sp.getBoolean("howto_first", false)) {
			sp.edit().putBoolean("howto_first", true).commit();
			fHandler = new Handler();
			fTimer = new Timer();
			// TimerTask runs on a background thread, so the activity switch is posted through
			// fHandler to the thread that created it; the 400 ms delay lets the home screen appear
			// first.
			fTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					fHandler.post(new Runnable() {
						public void run() {
							Intent intent = new Intent(getApplicationContext(), HowtoActivity.class);
							intent.putExtra("first", true);					
							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.move_up,R.anim.move_no);
						}
					});
				}
			}, (long) 400);
		}
		
		

		// Every image comes from a per-language asset folder chosen by the lang string resource,
		// so each language needs the same set of file names.
		Bitmap bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
				"home/"+getString(R.string.lang)+"/tab1_on.png");
		((ImageView) findViewById(R.id.mainbtn1)).setImageBitmap(bitmap);
		bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
				"home/"+getString(R.string.lang)+"/tab2.png");
		((ImageView) findViewById(R.id.mainbtn2)).setImageBitmap(bitmap);
		bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
				"home/"+getString(R.string.lang)+"/tab3.png");
		((ImageView) findViewById(R.id.mainbtn3)).setImageBitmap(bitmap);
		bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
				"home/"+getString(R.string.lang)+"/tab4.png");
		((ImageView) findViewById(R.id.mainbtn4)).setImageBitmap(bitmap);
		bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
				"home/"+getString(R.string.lang)+"/info.png");
		((ImageView) findViewById(R.id.info)).setImageBitmap(bitmap);
		bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
				"home/"+getString(R.string.lang)+"/sleep.png");
		((ImageView) findViewById(R.id.sleep)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.sleep)).setPadding(0, (int) (20 * WindowData.scale), 
				0,	(int) ((100) * WindowData.scale));

		((FrameLayout) findViewById(R.id.webarea)).setVisibility(View.GONE);

		((FrameLayout) findViewById(R.id.webarea)).setPadding((int) (20 * WindowData.scale),
				(int) (20 * WindowData.scale),
				(int) (20 * WindowData.scale),
				(int) (20 * WindowData.scale));
		
		((WebView) findViewById(R.id.webview))
		.setVerticalScrollbarOverlay(true);
		((WebView) findViewById(R.id.webview)).getSettings()
				.setBuiltInZoomControls(false);
		((WebView) findViewById(R.id.webview)).getSettings().setSupportZoom(true);
	
		((WebView) findViewById(R.id.webview)).getSettings()
				.setLoadWithOverviewMode(true);
		((WebView) findViewById(R.id.webview)).getSettings().setUseWideViewPort(true);
		((WebView) findViewById(R.id.webview)).getSettings().setGeolocationEnabled(true);	
		((WebView) findViewById(R.id.webview)).getSettings().setDomStorageEnabled(true);	
		((WebView) findViewById(R.id.webview)).getSettings().setJavaScriptEnabled(true);

		((WebView) findViewById(R.id.webview)).setVerticalScrollbarOverlay(true);
		((WebView) findViewById(R.id.webview)).setWebViewClient(new WebViewClient());
		((WebView) findViewById(R.id.webview)).setWebChromeClient(new WebChromeClient());

		((WebView) findViewById(R.id.webview)).clearHistory();
        ((WebView) findViewById(R.id.webview)).clearFormData();
        ((WebView) findViewById(R.id.webview)).clearCache(true);
        ((WebView) findViewById(R.id.webview)).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 

			// The close icon gets its image here, but its click listener is set only when the web
			// area is opened from the fourth tab.
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/"+getString(R.string.lang) +"/close_web.png");
			((ImageView) findViewById(R.id.close_web)).setImageBitmap(bitmap);

			((ImageView) findViewById(R.id.sleep))
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// No alarms yet: open the editor directly, otherwise show the list
							if(databaselength == 0){
							// databaselength is zero until the first onResume has run, so a tap
							// before then always takes this branch.
							Intent intent = new Intent(getApplicationContext(),
									EditActivity.class);
							// The add extra tells EditActivity to create a new alarm rather than
							// edit an existing one.
							intent.putExtra("add", true);
							startActivity(intent);
							overridePendingTransition(R.anim.move_in,
									R.anim.move_out);
							}
							else{
								Intent intent = new Intent(getApplicationContext(),
										ListActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.move_up,
										R.anim.move_no);
							}
						}
					});
			((ImageView) findViewById(R.id.info))
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {


							Intent intent = new Intent(getApplicationContext(),
									InfoPage.class);
							startActivity(intent);
							overridePendingTransition(R.anim.move_in,
									R.anim.move_out);
						}
					});

			
			((ImageView) findViewById(R.id.mainbtn1))
					.setOnClickListener(new View.OnClickListener() {
						// Empty on purpose in effect: the first tab is drawn with its on image,
						// and tapping it leaves the screen unchanged.
						public void onClick(View v) {
						}
					});
			((ImageView) findViewById(R.id.mainbtn2))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Switching to the log tab uses no animation and finishes this activity, so
					// tabs replace one another instead of stacking.
					Intent intent = new Intent(getApplicationContext(),
							LogActivity.class);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();

				}
			});

			((ImageView) findViewById(R.id.mainbtn3))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Intent intent = new Intent(getApplicationContext(),
							SettingActivity.class);
					// Request code 3 is matched in onActivityResult, where RESULT_OK restarts
					// MainActivity and any other result just redraws the temperature line.
					startActivityForResult(intent,3);
					overridePendingTransition(R.anim.move_up,
							R.anim.move_no);
				}
			});
			((ImageView) findViewById(R.id.mainbtn4))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					
					((FrameLayout) findViewById(R.id.webarea)).setVisibility(View.VISIBLE);
					// Random query suffix keeps the page from being served from a cache
					String sss="http://www.alarmvendor.example/app/lifetools/Android/index.html?";
					((WebView) findViewById(R.id.webview)).loadUrl(sss+UUID.randomUUID().toString());
					((ImageView) findViewById(R.id.close_web)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((ImageView) findViewById(R.id.close_web)).setClickable(false);
							((ImageView) findViewById(R.id.close_web)).setOnClickListener(null);
							((FrameLayout) findViewById(R.id.webarea)).setVisibility(View.GONE);
							// Loading an empty page rather than only hiding the view stops the
							// previous page from running or showing on the next open until the new
							// URL loads.
							String BLANK = "<html><head><title></title></head><body></body></html>";
							 
							((WebView) findViewById(R.id.webview)).loadDataWithBaseURL("file:///android_asset/", BLANK, "text/html","utf-8", null);
						}
					});
					// The whole web area fades in over 400 ms while the web view and close icon
					// slide up from 160 scaled pixels below over 160 ms.
					AlphaAnimation aanim = new AlphaAnimation(0, 1);
					aanim.setDuration(400);
					((FrameLayout) findViewById(R.id.webarea)).startAnimation(aanim);
					TranslateAnimation tanim = new TranslateAnimation(0, 0, (float)(160*WindowData.scale), 0);
					tanim.setDuration(160);
					((WebView) findViewById(R.id.webview)).startAnimation(tanim);
					((ImageView) findViewById(R.id.close_web)).startAnimation(tanim);
					
				}
			});
			// Weather codes 0-6 map to weather1-7; anything else shows weather8
			if(sp.getString("weather", "7").equals("0")){
				bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
						"home/"+getString(R.string.lang)+"/weather1.png");
			}
			else if(sp.getString("weather", "7").equals("1")){
				bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
						"home/"+getString(R.string.lang)+"/weather2.png");
			}
			else if(sp.getString("weather", "7").equals("2")){
				bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
						"home/"+getString(R.string.lang)+"/weather3.png");
			}
			else if(sp.getString("weather", "7").equals("3")){
				bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
						"home/"+getString(R.string.lang)+"/weather4.png");
			}
			else if(sp.getString("weather", "7").equals("4")){
				bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
						"home/"+getString(R.string.lang)+"/weather5.png");
			}
			else if(sp.getString("weather", "7").equals("5")){
				bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
						"home/"+getString(R.string.lang)+"/weather6.png");
			}
			else if(sp.getString("weather", "7").equals("6")){
				bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
						"home/"+getString(R.string.lang)+"/weather7.png");
			}
			else{
				bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
						"home/"+getString(R.string.lang)+"/weather8.png");
			}

			((ImageView) findViewById(R.id.weather1)).setImageBitmap(bitmap);
			// The typeface is loaded from the bold.ttf asset and passed to every text set up here;
			// the later redraws in setNowTime and onActivityResult leave it out.
			Typeface tface = Typeface.createFromAsset(
					getAssets(), "bold.ttf");
			// Both clock fields start empty at large sizes; setNowTime at the end of onCreate
			// fills them with the time at 120 and AM or PM at 36.
			TextUtil.setText(
					(TextView) findViewById(R.id.winfo1), "",
					270 * WindowData.scale,
					tface);
			TextUtil.setText(
					(TextView) findViewById(R.id.winfo1_2), "",
					72 * WindowData.scale,
					tface);
			// A blank state gives just the city, otherwise "city, state"; with nothing stored both
			// are empty strings, so only the separator can appear.
			if(sp.getString("state", "").equals("")){		
				TextUtil.setText(
						(TextView) findViewById(R.id.winfo2), sp.getString("city", ""),
						32 * WindowData.scale,
						tface);
			}
			else{
				TextUtil.setText(
						(TextView) findViewById(R.id.winfo2), sp.getString("city", "")+", "+sp.getString("state", ""),
						32 * WindowData.scale,
						tface);
			}
			// A weather value of "7", which is also the default when none is stored, shows two
			// spaces instead of temperatures.
			if(sp.getString("weather", "7").equals("7")){
				TextUtil.setText(
						(TextView) findViewById(R.id.winfo3), "  ",
						112 * WindowData.scale,
						tface);
			}
			else{
				// Only the exact value "F" selects Fahrenheit; any other value, including the
				// empty default, shows Celsius as high°/low°, such as "21°/12°".
				if(sp.getString("temp", "").equals("F")){

					TextUtil.setText(
							(TextView) findViewById(R.id.winfo3), sp.getString("Fhigh", "")+"°/"+sp.getString("Flow", "")+"°",
							64 * WindowData.scale,
							tface);
				}
				else{

					TextUtil.setText(
							(TextView) findViewById(R.id.winfo3), sp.getString("Chigh", "")+"°/"+sp.getString("Clow", "")+"°",
							64 * WindowData.scale,
							tface);
				}
			}



		// Fills the clock at once, so it is not blank during the second before the timer in
		// onResume first fires.
		setNowTime();

		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the settings screen is started for a result, with code 3.
		if (requestCode == 3) {
			// On RESULT_OK this screen is replaced by MainActivity with a fade, so none of the
			// redraw below runs.
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				finish();
			} else {
			// On any other result only the temperature line is redrawn from the stored unit, so a
			// unit change made in settings shows without a reload.
			if(sp.getString("weather", "7").equals("7")){
				TextUtil.setText(
						(TextView) findViewById(R.id.winfo3), "  ",
						112 * WindowData.scale);
			}
			else{
				if(sp.getString("temp", "").equals("F")){

					TextUtil.setText(
							(TextView) findViewById(R.id.winfo3), sp.getString("Fhigh", "")+"°/"+sp.getString("Flow", "")+"°",
							64 * WindowData.scale);
				}
				else{

					TextUtil.setText(
							(TextView) findViewById(R.id.winfo3), sp.getString("Chigh", "")+"°/"+sp.getString("Clow", "")+"°",
							64 * WindowData.scale);
				}
			}

		}
		}
	}


	/**
	 * Builds the clock text as two-digit 12-hour hours, a space, then two-digit minutes, and sets
	 * AM or PM in its own field.
	 */
	private void setNowTime(){

		Time time = new Time();
		time.setToNow();
		String _tsts = "";
		// hour % 12 is 0 at midnight and at noon, so both show "12"; for example 00:05 gives "12
		// 05" AM, 13:07 gives "01 07" PM and 22:30 gives "10 30" PM.
		if(time.hour%12==0){
			_tsts += "12";
		}else if(time.hour%12<10){
			_tsts += "0"+time.hour%12;
		}else{
			_tsts += time.hour%12;
		}
		// The separator between hours and minutes is a space.
		_tsts += " ";
		if(time.minute<10){
			_tsts += "0"+time.minute;
		}
		else{
			_tsts += time.minute;
		}
		// Hours 0 to 11 are AM and 12 to 23 are PM.
		if(time.hour<12){

			TextUtil.setText(
					(TextView) findViewById(R.id.winfo1_2), "AM",
					36 * WindowData.scale);
		}
		else{

			TextUtil.setText(
				(TextView) findViewById(R.id.winfo1_2), "PM",
				36 * WindowData.scale);
		}

		TextUtil.setText(
				(TextView) findViewById(R.id.winfo1), _tsts,
				120 * WindowData.scale);

	}

	@Override
	protected void onResume() {
		// Records are re-read on every resume so that databaselength and the active-alarm check
		// match any changes made on screens opened from here.
		ArrayList<AlarmObject> array =DataBaseUtil.getRecord(getApplicationContext());
		Log.e("nagasa", "num:"+array.size());
		databaselength = array.size();
		Boolean ing=false;
		// Any one record whose swtch is 1 is enough; an empty list leaves ing false.
		for(int i=0; i<array.size(); i++){
			if(array.get(i).swtch==1){
				ing=true;
			}
		}
		// With an alarm switched on this screen finishes in favour of WaitActivity; only otherwise
		// is fresh weather requested, using the stored coordinates, which default to empty
		// strings.
		if(ing){

			Intent intent = new Intent(getApplicationContext(), WaitActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
			
		}else loadWeather(sp.getString("latitude",""),sp.getString("longitude",""));

		((FrameLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
		// The background colour and clock timer are still set up when the branch above finishes
		// the activity; onPause then cancels the timer.
		mHandler = new Handler();
		mTimer = new Timer();
		// Fires first after one second and then every second, posting to mHandler because
		// TimerTask runs off the main thread.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						setNowTime();

						((FrameLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
					}
				});
			}
		}, 1000, 1000);

		super.onResume();
	}

	/**
	 * Asks the weather service for this UID and position through FileLoader, whose callback stores
	 * the result and starts the news check.
	 */
	private void loadWeather(String _lat,String _lon) {
		FileLoader fLoader = new FileLoader();
		fLoader.setOnCallBack(new FileLoader.CallBackFile() {

					public void CallBack(String Result) {
						// Any JSONException, such as a missing conditions or temperature key, is
						// ignored, so nothing is stored, checkNews is not called and the screen
						// keeps the values from onCreate.
						try {
							JSONObject _jsonObj = new JSONObject(
									Result);
							// Stored as the weather code that picks the icon and decides whether
							// temperatures are shown.
							String _weather = _jsonObj.getString("conditions");
							
							JSONObject _jsonObjIn  = _jsonObj.getJSONObject( "temperature" ) ;

							JSONObject _high  = _jsonObjIn.getJSONObject( "high" ) ;
							
							JSONObject _low  = _jsonObjIn.getJSONObject( "low" ) ;
	
							
							String Fhigh = _high.getString("f");   
							String Chigh = _high.getString("c");
							String Flow = _low.getString("f");   
							String Clow = _low.getString("c");
							
						    // Each value is committed in its own edit, and all are saved before
						    // checkNews, so the redraw in gotoMainPage reads the new data.
						    sp.edit().putString("Fhigh", Fhigh).commit();
						    sp.edit().putString("Chigh", Chigh).commit();
						    sp.edit().putString("Flow", Flow).commit();
						    sp.edit().putString("Clow", Clow).commit();
						    sp.edit().putString("weather", _weather).commit();
						    // News is requested only after a weather response parses; server
						    // errors and a missing connection reach empty callbacks and stop the
						    // chain.
						    checkNews();

						} catch (JSONException e) {
						}
					}


					public void CallBackServerError(String Result) {

					}

					public void CallBackNoConnect() {

					}
				});
		// The query carries the stored UID and the given latitude and longitude; with no stored
		// UID the id parameter is empty.
		fLoader.execute("http://api.alarmvendor.example/api/weather?id="+ sp.getString("UID", "")+"&lat="+_lat+"&lon="+_lon+"&alerm=0");
	}
	

	/**
	 * Fetches the latest news for the app language; a parsed id and URL go on to gotoNextPage, and
	 * a bad response goes straight to gotoMainPage with no news.
	 */
	public void checkNews() {
		FileLoader fLoader = new FileLoader();
		fLoader.setOnCallBack(new FileLoader.CallBackFile() {

					public void CallBack(String Result) {

						JSONObject _jsonObj2;
						try {
							_jsonObj2 = new JSONObject(
									Result);
							// The response must hold a data object whose id is a string of digits
							// and which has a url string.
							JSONObject _jsonObj3 = _jsonObj2.getJSONObject("data");
							gotoNextPage(Integer.parseInt(_jsonObj3.getString("id")),_jsonObj3.getString("url"));
						} catch (JSONException e) {
							// A response without those fields still ends in gotoMainPage, so the
							// weather redraw happens whether or not news was found.
							NewsBool=false;
							gotoMainPage();
						}
					}

					public void CallBackServerError(String Result) {

					}

					public void CallBackNoConnect() {
					}
				});
		fLoader.execute("http://api.alarmvendor.example/api/getnews?lang="
				+ getString(R.string.lang));
	}

	/**
	 * Saves the news URL and sets NewsBool by comparing the new id with the highest one already
	 * shown, then redraws.
	 */
	public void gotoNextPage(Integer _int,String _url) {
		sp.edit().putString("NewsURL", _url).commit();
		// With no stored id the default is 2: an id of 5 then opens the news page and stores 5,
		// while a later id of 5 or anything up to 2 does not.
		int _spBool=sp.getInt("SettingNewsID", 2);
		Log.e("ss","_spBool:"+_spBool);
		// Show the news page only when the id is newer than the last one seen
		if(_spBool<_int){
			NewsBool=true;
			sp.edit().putInt("SettingNewsID", _int).commit();
		}else NewsBool=false;

		gotoMainPage();
	}


	/**
	 * Opens NewsPage when NewsBool is set, then redraws the weather icon, location and temperature
	 * line from the values loadWeather just stored.
	 */
	private void gotoMainPage(){
		// NewsPage is started on top of this activity without finishing it, so the redraw below
		// still runs and is seen on return.
		if(NewsBool){
			Intent _intent = new Intent(getApplicationContext(), NewsPage.class);
			_intent.putExtra("from", "info");
			startActivity(_intent);
			overridePendingTransition(R.anim.move_in, R.anim.move_out);
		}


		// Uses the same code-to-image mapping as onCreate, now with the freshly stored code.
		Bitmap bitmap;
		if(sp.getString("weather", "7").equals("0")){
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
					"home/"+getString(R.string.lang)+"/weather1.png");
		}
		else if(sp.getString("weather", "7").equals("1")){
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
					"home/"+getString(R.string.lang)+"/weather2.png");
		}
		else if(sp.getString("weather", "7").equals("2")){
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
					"home/"+getString(R.string.lang)+"/weather3.png");
		}
		else if(sp.getString("weather", "7").equals("3")){
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
					"home/"+getString(R.string.lang)+"/weather4.png");
		}
		else if(sp.getString("weather", "7").equals("4")){
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
					"home/"+getString(R.string.lang)+"/weather5.png");
		}
		else if(sp.getString("weather", "7").equals("5")){
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
					"home/"+getString(R.string.lang)+"/weather6.png");
		}
		else if(sp.getString("weather", "7").equals("6")){
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
					"home/"+getString(R.string.lang)+"/weather7.png");
		}
		else{
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(),
					"home/"+getString(R.string.lang)+"/weather8.png");
		}
		// Any exception during the redraw, such as a failed font load, is caught and ignored,
		// leaving the earlier values on screen.
		try {
			((ImageView) findViewById(R.id.weather1)).setImageBitmap(bitmap);
			Typeface tface = Typeface.createFromAsset(
					getAssets(), "bold.ttf");
			if(sp.getString("state", "").equals("")){		
				TextUtil.setText(
						(TextView) findViewById(R.id.winfo2), sp.getString("city", ""),
						32 * WindowData.scale,
						tface);
			}
			else{
				TextUtil.setText(
						(TextView) findViewById(R.id.winfo2), sp.getString("city", "")+", "+sp.getString("state", ""),
						32 * WindowData.scale,
						tface);
			}
			if(sp.getString("weather", "7").equals("7")){
				TextUtil.setText(
						(TextView) findViewById(R.id.winfo3), "  ",
						112 * WindowData.scale,
						tface);
			}
			else{
				if(sp.getString("temp", "").equals("F")){

					TextUtil.setText(
							(TextView) findViewById(R.id.winfo3), sp.getString("Fhigh", "")+"°/"+sp.getString("Flow", "")+"°",
							64 * WindowData.scale,
							tface);
				}
				else{

					TextUtil.setText(
							(TextView) findViewById(R.id.winfo3), sp.getString("Chigh", "")+"°/"+sp.getString("Clow", "")+"°",
							64 * WindowData.scale,
							tface);
				}
			}
		} catch (Exception e) {
		}
	}





	@Override
	protected void onPause() {
		// Cancelling stops the clock ticks while the screen is hidden; onResume creates a new
		// Timer because a cancelled one cannot be rescheduled.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The root view tree is handed to Util.cleanupView before the activity is destroyed.
		Util.cleanupView(findViewById(R.id.root));
		super.onDestroy();
	}
	
}
