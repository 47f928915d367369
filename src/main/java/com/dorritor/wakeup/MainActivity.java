/*
 * Launch screen that picks between first-run setup and a returning-user refresh. On first run it
 * gets a new id from the server, fades the splash, and shows a welcome page. A tap on the welcome
 * button starts a location lookup of up to five seconds, has the server reverse-geocode the
 * result, and opens SettingActivity. On later runs it resolves coordinates, fetches weather and
 * then the latest news id, and opens NewsPage or HomeActivity. Each step starts the next from a
 * FileLoader callback, and the steps share state through the preferences field sp.
 */
package com.dorritor.wakeup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorritor.wakeup.anim.SimpleAnimationListener;
import com.dorritor.wakeup.net.FileLoader;
import com.dorritor.wakeup.net.FileLoader.CallBackFile;
import com.dorritor.wakeup.page.NewsPage;
import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.Strings;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements LocationListener {
	/**
	 * Fires every second while the activity is resumed to recolor the root view; onResume creates
	 * it and onPause cancels and clears it.
	 */
	Timer mTimer;
    /**
     * Made in onResume on the main thread; timer tasks post through it so view and
     * location-manager calls run on the UI thread, and the GPS timeout in startGPS depends on it
     * already existing.
     */
    Handler mHandler;
	/**
	 * Set by gotoNextPage when the server's news id is newer than the stored one; gotoMainPage
	 * reads it to choose NewsPage over HomeActivity.
	 */
	Boolean NewsBool = false;
	SharedPreferences sp;
	/**
	 * Id returned by the init request in firstFunction, also saved under the UID preference.
	 */
	String uid = "";
	
	/**
	 * Last coordinates read by startGPS or onLocationChanged; gotGPS treats both still being
	 * exactly 0.0 as no fix.
	 */
	float latitude = 0.0f;
	float longitude = 0.0f;
	/**
	 * Set only in startGPS, so onDestroy checks it for null before removing updates.
	 */
	LocationManager lmanager;
	/**
	 * Five-second location timeout started in startGPS; onLocationChanged cancels it when a fix
	 * arrives first.
	 */
	Timer _mtimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);	
		// WindowData must be initialised here before makeWelcome reads WindowData.scale.
		WindowData.init(getApplicationContext(),getWindowManager());
		
		// Every later step reads and writes this preferences file, so it is opened before either
		// branch runs.
		sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, Activity.MODE_PRIVATE);
		
		((FrameLayout)findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
		((LinearLayout)findViewById(R.id.loading)).setVisibility(LinearLayout.GONE);
		
		// The splash covers the screen until splashAnimation fades it, which happens only on the
		// first-run path.
		Bitmap bitmap = Util.loadBitmapFromAsset(this.getApplicationContext(),"splash/splash.png");
		((ImageView)findViewById(R.id.splash)).setImageBitmap(bitmap);
		((ImageView)findViewById(R.id.splash)).setClickable(true);
		
		// First run means no stored UID or no stored country (see firstTime); both cases repeat
		// the whole id request and setup.
		if(firstTime()==true)
		{
			firstFunction();
		}else{
			//確認のために一旦消す
			sp.edit().putString("Fhigh","").commit();
			sp.edit().putString("Chigh","").commit();
			sp.edit().putString("Flow","").commit();
			sp.edit().putString("Clow","").commit();
			// Clearing the four temperatures and resetting weather to 7 before the fetch means a
			// failed request leaves none of the old forecast; loadWeather rewrites all five keys
			// on success.
			sp.edit().putString("weather", "7").commit();
			checkLocation();//すでに設定されている場所のものを返信
		}
	}
	
	/**
	 * Digests each signing certificate of this package with SHA, Base64-encodes and logs it, and
	 * returns the last one computed; returns null if the package lookup or digest throws or there
	 * are no signatures.
	 */
	public String printKeyHash(Activity context) {
	      PackageInfo packageInfo;
		String key = null;
	        try {
	            //getting application package name, as defined in manifest
	            String packageName = context.getApplicationContext().getPackageName();

	            //Retriving package info
	            packageInfo = context.getPackageManager().getPackageInfo(packageName,
	                                    PackageManager.GET_SIGNATURES);

	            Log.e("Package Name=", context.getApplicationContext().getPackageName());

	            for (Signature signature : packageInfo.signatures) {
	                    MessageDigest md = MessageDigest.getInstance("SHA");
	                    md.update(signature.toByteArray());
	                    // Flag 0 is Base64.DEFAULT, so the encoded key ends with a line break.
	                    key = new String(Base64.encode(md.digest(), 0));

	                    Log.e("Key Hash=", key);
	            }
	        } catch (PackageManager.NameNotFoundException e1) {
	            Log.e("Name not found", e1.toString());
	        }

	        catch (NoSuchAlgorithmException e) {
	            Log.e("No such an algorithm", e.toString());
	        } catch (Exception e) {
	            Log.e("Exception", e.toString());
	        }

	        return key;
	    }

	/**
	 * A stored latitude equal to the string 0.0 (the default, and what gotGPS writes when no fix
	 * was found) asks the server to geocode the stored country, state and city; otherwise the
	 * stored coordinates go straight to loadWeather.
	 */
	private void checkLocation(){
		//すでに保存されている場所を呼び出す
		if(sp.getString("latitude", "0.0").equals("0.0"))
		{
			FileLoader fLoader = new FileLoader();
			fLoader.setOnCallBack(new CallBackFile(){
				public void CallBack(String Result) {
					try {
						JSONObject _jsonObj = new JSONObject(Result);
						// A missing lat, lon or timezone throws JSONException and ends in
						// errorThrow, which still lets the user go on to HomeActivity.
						String _lat = _jsonObj.getString("lat");
						String _lon = _jsonObj.getString("lon");
						String _timezone = _jsonObj.getString("timezone");
						gotLatLon(_lat,_lon,_timezone);
					}catch(JSONException e) {
						errorThrow();
					}
				}
				public void CallBackServerError(String Result) {
					errorThrow();
				}
				public void CallBackNoConnect() {
					errorThrow();
				}
			});	
			try {
				// Each place part is URL-encoded as UTF-8, so spaces and non-ASCII place names
				// stay intact in the query.
				fLoader.execute("http://alarm-api.example/api/location?country="+URLEncoder.encode(sp.getString("country", ""),"UTF-8")+"&state="+URLEncoder.encode(sp.getString("state", ""),"UTF-8")+"&city="+URLEncoder.encode(sp.getString("city", ""),"UTF-8"));
			} catch (UnsupportedEncodingException e) {}
		}else{
			loadWeather(sp.getString("latitude", ""),sp.getString("longitude", ""));
		}
	}
	
	/**
	 * Commits the server's coordinates and timezone in one editor, then reads them back, so
	 * loadWeather receives exactly the stored strings.
	 */
	private void gotLatLon(String _lat,String _lon,String _timezone){
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("latitude", _lat);
		ed.putString("longitude", _lon);
		ed.putString("timezone", _timezone);
		ed.commit();
		loadWeather(sp.getString("latitude", ""),sp.getString("longitude", ""));
	}
	
	/**
	 * Records the current country and time under the getOldCity keys, then requests weather for
	 * the given coordinates with the stored UID.
	 */
	private void loadWeather(String _lat,String _lon){
		//現在の場所を記録しておく
		sp.edit().putString("getOldCity", sp.getString("country", "")).commit();
		sp.edit().putLong("getOldCityTime", System.currentTimeMillis()).commit();
		FileLoader fLoader = new FileLoader();
		fLoader.setOnCallBack(new CallBackFile(){
			public void CallBack(String Result) {
				try {
					JSONObject _jsonObj = new JSONObject(Result);	
					String _weather = _jsonObj.getString("conditions");
					// The response must hold temperature.high and temperature.low, each with f and
					// c; any missing key jumps to errorThrow before a single value is written, so
					// the cleared values from onCreate remain.
					JSONObject _jsonObjIn = _jsonObj.getJSONObject("temperature");
					
					JSONObject _high = _jsonObjIn.getJSONObject("high");
					JSONObject _low = _jsonObjIn.getJSONObject("low");
					
					String Fhigh = _high.getString("f");
					String Chigh = _high.getString("c");
					String Flow = _low.getString("f");
					String Clow = _low.getString("c");
					
					sp.edit().putString("Fhigh",Fhigh).commit();
					sp.edit().putString("Chigh",Chigh).commit();
					sp.edit().putString("Flow",Flow).commit();
					sp.edit().putString("Clow",Clow).commit();
					
					sp.edit().putString("weather", _weather).commit();
					
					// Weather is stored before the news check, so whichever page opens next can
					// read it.
					checkNews();//天気が取れたらニュースのチェックを行い
				}catch(JSONException e) {
					errorThrow();
				}
			}
			public void CallBackNoConnect() {
				errorThrow();
			}
			public void CallBackServerError(String Result){
				errorThrow();
			}
		});	
		fLoader.execute("http://alarm-api.example/api/weather?id="+sp.getString("UID", "")+"&lat="+_lat+"&lon="+_lon+"&alerm=0");
	}
	
	/**
	 * Asks for the latest news in the language named by the lang string resource, then hands its
	 * id and url to gotoNextPage.
	 */
	public void checkNews(){
		FileLoader fLoader = new FileLoader();
		fLoader.setOnCallBack(new CallBackFile(){
			public void CallBack(String Result) {
				try {
					JSONObject _jsonObj = new JSONObject(Result);	
					JSONObject _jsonObj2 = _jsonObj.getJSONObject("data");
					// The id arrives as a JSON string and is parsed to an int before gotoNextPage
					// compares it.
					gotoNextPage(Integer.parseInt(_jsonObj2.getString("id")),_jsonObj2.getString("url"));
				}catch(JSONException e) {
					errorThrow();
				}
			}
			public void CallBackNoConnect() {
				errorThrow();
			}
			public void CallBackServerError(String Result){
				errorThrow();
			}
		});
		fLoader.execute("http://alarm-api.example/api/getnews?lang="+getString(R.string.lang));
	}
	
	public void gotoNextPage(Integer _int,String _url){
		sp.edit().putString("NewsURL", _url).commit();//通常でも最新のニュースURLのみを記録
		int _spBool = sp.getInt("SettingNewsID", 2);//読んでいるならば2
		// The stored id defaults to 2, so ids of 2 or lower never count as new; with 5 stored,
		// server id 7 sets NewsBool, saves 7 and opens NewsPage, while server id 5 opens
		// HomeActivity.
		if(_spBool<_int){
			//読んだ
			NewsBool = true;
			sp.edit().putInt("SettingNewsID", _int).commit();//最新のニュースIDを保存
		}
		gotoMainPage();
	}
	
	private void gotoMainPage(){
		if(NewsBool){
			Intent intent = new Intent(getApplicationContext(), NewsPage.class);
			intent.putExtra("from", "top");
			startActivity(intent);
		}else{
			//移動の処理
			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
			startActivity(intent);
		}
		// This launch screen closes once the next activity is started.
		finish();
	}
	
	/**
	 * Used on the first-run path: the dialog cannot be cancelled, and its only button closes this
	 * activity without opening another.
	 */
	private void errorDialog(){
		new AlertDialog.Builder(this)
    	.setMessage(getString(R.string.networkerror))
    	.setCancelable(false)
    	.setPositiveButton("OK",
    			new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog, int id) {
    			finish();
    		}
    	})
    	.show();
	}
	
	/**
	 * Used on the returning-user path: after the same message, OK still opens HomeActivity with
	 * whatever data is already stored.
	 */
	private void errorThrow(){
		new AlertDialog.Builder(this)
    	.setMessage(getString(R.string.networkerror))
    	.setCancelable(false)
    	.setPositiveButton("OK",
    			new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog, int id) {
    			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
    			startActivity(intent);
    			finish();
    		}
    	})
    	.show();
	}
	
	
	@Override
    protected void onResume() {
       
        mHandler = new Handler();
        mTimer = new Timer();
        // Recolors the background each second, starting one second in, so the date-based color
        // keeps up with the clock; the Timer thread posts to mHandler because views must be
        // changed on the UI thread.
        mTimer.schedule(new TimerTask() {
            public void run() {
                mHandler.post( new Runnable() {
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
      
        // Stops the recolor while the activity is hidden; onResume builds a new Timer because a
        // cancelled java.util.Timer cannot be scheduled again.
        if( mTimer != null ) {
            mTimer.cancel();
            mTimer = null;
        }
       
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location timeout and listener may still be active if the activity is destroyed
        // mid-lookup, so both are released when they exist.
        if (_mtimer != null) {
            _mtimer.cancel();
        }
        if (lmanager != null) {
            lmanager.removeUpdates(this);
        }
        super.onDestroy();
    }
	
	/**
	 * Registers a new id with the server and stores it as UID; the splash fade and welcome page
	 * start only after that succeeds, and any failure shows errorDialog.
	 */
	private void firstFunction(){
		FileLoader fLoader = new FileLoader();
		fLoader.setOnCallBack(new CallBackFile(){
			public void CallBack(String Result) {
				try {
					JSONObject jo = new JSONObject(Result);
				    uid = jo.getString("id");
				    sp.edit().putString("UID",uid).commit();
				    
				    //アニメーションのスタート
					splashAnimation();
					makeWelcome();
				}catch(JSONException e) {
					errorDialog();
					//サーバーエラー
				}
			}
			public void CallBackServerError(String Result) {
				errorDialog();
			};
			public void CallBackNoConnect() {
				errorDialog();
			}
		});
		//新しいIDの取得
		fLoader.execute("http://alarm-api.example/api/init?type=android");
	}
	
	/**
	 * Holds the splash fully visible for 1000 ms, then fades it over 400 ms; fillAfter keeps it
	 * transparent until the end callback sets it GONE and unclickable.
	 */
	private void splashAnimation(){
		AlphaAnimation aanim = new AlphaAnimation(1f,0f);
		aanim.setStartOffset(1000);
		aanim.setDuration(400);
		aanim.setFillAfter(true);
		aanim.setAnimationListener(new SimpleAnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				((ImageView)findViewById(R.id.splash)).setVisibility(ImageView.GONE);
				((ImageView)findViewById(R.id.splash)).setClickable(false);
			}
		});
		((ImageView)findViewById(R.id.splash)).startAnimation(aanim);
	}
	
	
	/**
	 * Loads the welcome image and button from assets under the current lang string, and pads the
	 * button's bottom by 40 scaled units, e.g. 80 px when WindowData.scale is 2.0.
	 */
	private void makeWelcome(){
		
		//画像を設置
		Bitmap bitmap = Util.loadBitmapFromAsset(this.getApplicationContext(),"welcome/"+getString(R.string.lang)+"/welcome.png");
		((ImageView)findViewById(R.id.welcome_img)).setImageBitmap(bitmap);
		bitmap = Util.loadBitmapFromAsset(this.getApplicationContext(),"welcome/"+getString(R.string.lang)+"/btn.png");
		((ImageView)findViewById(R.id.welcome_btn)).setImageBitmap(bitmap);
		
		//下に余白を
		((ImageView)findViewById(R.id.welcome_btn)).setPadding(0,0,0,(int)(40.0f * WindowData.scale));
		
		((ImageView)findViewById(R.id.welcome_btn)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((ImageView)findViewById(R.id.welcome_btn)).setOnClickListener(null);
				
				//アニメーションを行う
				AlphaAnimation aanim1 = new AlphaAnimation(1f,0f);
				aanim1.setDuration(1200);
				aanim1.setFillAfter(true);
				((FrameLayout)findViewById(R.id.welcome)).startAnimation(aanim1);
				
				((LinearLayout)findViewById(R.id.loading)).setVisibility(LinearLayout.VISIBLE);
				
				// The welcome page fades out while the loading view fades in, both over 1200 ms;
				// location lookup starts only when the fade-in ends.
				AlphaAnimation aanim2 = new AlphaAnimation(0f,1f);
				aanim2.setDuration(1200);
				aanim2.setAnimationListener(new SimpleAnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						((FrameLayout)findViewById(R.id.welcome)).setVisibility(FrameLayout.GONE);
						startGPS();
					}
				});
				((LinearLayout)findViewById(R.id.loading)).startAnimation(aanim2);
			}
		});
	}
	
	/**
	 * getBestProvider with enabledOnly true returns null when no provider is enabled, and that
	 * case goes straight to gotGPS with both coordinates at 0 and therefore to settings.
	 */
	private void startGPS(){
		lmanager = (LocationManager)getSystemService(LOCATION_SERVICE);
	
		String provider =lmanager.getBestProvider(new Criteria(),true);
		List<String> providerList =lmanager.getAllProviders();
		
		if(provider!=null){
		  
			// Every provider, enabled or not, is registered for updates and its last known fix is
			// read; a later non-null fix overwrites an earlier one, so the last provider in the
			// list with a cached fix wins.
			for(int i=0;i<providerList.size();i++){
				lmanager.requestLocationUpdates(providerList.get(i), 0,0,this);
				Location location =lmanager.getLastKnownLocation(providerList.get(i));
				if(location!=null){
					latitude =(float) location.getLatitude();
					longitude =(float)location.getLongitude();
				}    
			}
			// If no update arrives within 5000 ms, the task cancels its own timer and, on the main
			// thread, stops updates and continues with whatever cached coordinates were read.
			_mtimer = new Timer();
		  	_mtimer.schedule(new TimerTask(){
			  	public void run(){
			  		_mtimer.cancel();
			  		mHandler.post(new Runnable(){
			  			public void run(){
			  				lmanager.removeUpdates(MainActivity.this);
			  				//成功したらサーバーのgpsを起動命令を出す
			  				gotGPS();
			  			}
			  		});
			  	}
		  	},5000);
		}else{
		//失敗
			gotGPS();
		}
	}
	
	/**
	 * The first live fix ends the lookup: updates stop, and cancelling the timeout keeps the timer
	 * from also calling gotGPS if it has not fired yet.
	 */
	public void onLocationChanged(Location location) {
		  
		latitude =(float)location.getLatitude();
		longitude =(float)location.getLongitude();
		
		lmanager.removeUpdates(this);
		_mtimer.cancel();
		//このタイミングでサーバーのgpsを呼び出す命令を出す
		gotGPS();
	}
	
	/**
	 * Status and provider changes are ignored; only onLocationChanged and the timeout move the
	 * flow on.
	 */
	public void onStatusChanged(String provider, int status, Bundle extras){

	}
 
	public void onProviderEnabled(String provider) {

	}
 
	public void onProviderDisabled(String provider) {

	}
	
	/**
	 * Exactly 0,0 means no location: Float.toString stores the string 0.0 for both, the value
	 * checkLocation later tests for, and the flow goes straight to settings without a server call.
	 */
	private void gotGPS(){
		if(latitude == 0.0f && longitude ==0.0f){
			//場所が取れなかんった
			sp.edit().putString("latitude",Float.toString(0.0f)).commit();
			sp.edit().putString("longitude",Float.toString(0.0f)).commit();
			toSettingPage();
		}else{
			//場所が取れたのでサーバーに送る
			FileLoader fLoader = new FileLoader();
			fLoader.setOnCallBack(new CallBackFile(){
				public void CallBack(String Result) {
					try {
						JSONObject jo = new JSONObject(Result);

						getPlaceData(jo.getString("country"),jo.getString("state"),
								jo.getString("city"),jo.getString("lat"),
								jo.getString("lon"),jo.getString("timezone"));

					}catch(JSONException e) {
						errorDialog();
					}
				}
				public void CallBackServerError(String Result) {
					errorDialog();
				};
				public void CallBackNoConnect() {
					errorDialog();
				}
			});
			// The float fields are widened to double before formatting, so a latitude held as
			// 35.6f is sent as 35.59999847... rather than 35.6.
			fLoader.execute("http://alarm-api.example/api/location/?lat="+Double.toString(latitude)+"&lon="+Double.toString(longitude));
		}
	}
	
	/**
	 * Stores the geocoded place and coordinates; firstTime treats a non-empty country together
	 * with a UID as a finished setup.
	 */
	public void getPlaceData(String country,String state,String city,String lat,String lon,String timezone){
		sp.edit().putString("country", country).commit();
		sp.edit().putString("state", state).commit();
		sp.edit().putString("city", city).commit();
		sp.edit().putString("timezone", timezone).commit();
		sp.edit().putString("latitude", lat).commit();
		sp.edit().putString("longitude", lon).commit();
		
		//ページを移動
		toSettingPage();
	}
	
	/**
	 * Fades the loading view out over 1200 ms and opens settings only after the fade ends.
	 */
	private void toSettingPage(){
		AlphaAnimation aanim = new AlphaAnimation(1f,0f);
		aanim.setDuration(1200);
		aanim.setFillAfter(true);
		aanim.setAnimationListener(new SimpleAnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				makeSettingPage();
			}
		});
		((LinearLayout)findViewById(R.id.loading)).startAnimation(aanim);
	}
	
	/**
	 * Opens SettingActivity with first set to true and finishes this screen, so Back does not
	 * return to it.
	 */
	private void makeSettingPage(){
		Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
		intent.putExtra("first", true);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Returns false only when both UID and country are non-empty; a stored UID with no country, as
	 * after gotGPS found no location, still counts as a first run.
	 */
	private Boolean firstTime(){
		Boolean _bool = true;
		if(sp.getString("UID", "").equals("")){
			//IDが取れてない
		}else{
			if(sp.getString("country", "").equals("")){
				//IDはとれているが場所が取れてない
			}else{
				//IDは取れてるし、場所も取れてる
				_bool = false;
			}
		}
		return _bool;
	}
}
