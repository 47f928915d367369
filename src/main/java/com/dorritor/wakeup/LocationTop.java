/*
 * Lets the user choose the alarm's place from a GPS fix or from LocationPage's list, then hands
 * the choice back as the activity result. The six string fields start from the caller's extras.
 * Either source overwrites them, showPlace relabels row 2 from them, and save copies them out. A
 * GPS attempt ends at the first location update or after five seconds, whichever comes first, and
 * gotGPS then asks the web service to resolve the coordinates into a place. A one-second timer
 * runs from onResume to onPause and keeps the background colour current.
 */
package com.dorritor.wakeup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorritor.wakeup.net.FileLoader;
import com.dorritor.wakeup.net.FileLoader.CallBackFile;
import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.TextUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location chooser started by SettingActivity (request code 6). Row 1 takes the current place by
 * GPS and the server, row 2 opens LocationPage. Save returns all six extras with RESULT_OK.
 */
public class LocationTop extends Activity implements LocationListener {
	Timer mTimer;
	/**
	 * Created in onResume and used by both timers: their tasks run on a Timer thread, and views
	 * may only be changed on the main thread.
	 */
	Handler mHandler;

	/**
	 * The place being edited. An empty country means nothing is chosen yet, which blocks save and
	 * makes showPlace print the select prompt.
	 */
	private String _country = "", _state = "", _city = "", _longitude = "",
			_latitude = "", _timezone = "";

	/**
	 * The last coordinates read. They are not reset between GPS attempts, and gotGPS treats a pair
	 * of exact zeros as no fix.
	 */
	float latitude = 0.0f;
	float longitude = 0.0f;
	LocationManager lmanager;
	/**
	 * The five-second GPS deadline. It is kept apart from mTimer, so onPause leaves a running
	 * attempt alone; onDestroy cancels it.
	 */
	Timer _mtimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locationtop);
		WindowData.init(getApplicationContext(), getWindowManager());

		// The caller passes all six extras. They seed the fields that showPlace and save read.
		_country = getIntent().getStringExtra("country");
		_state = getIntent().getStringExtra("state");
		_city = getIntent().getStringExtra("city");
		_longitude = getIntent().getStringExtra("longitude");
		_latitude = getIntent().getStringExtra("latitude");
		_timezone = getIntent().getStringExtra("timezone");

		// The title panel takes the bitmap's pixel size, so the image is drawn unscaled.
		Bitmap bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "location/" + getString(R.string.lang) + "/locationtitle.png");
		((LinearLayout) findViewById(R.id.locationtitlel)).setBackgroundDrawable(new BitmapDrawable(bitmap));
		((LinearLayout) findViewById(R.id.locationtitlel)).setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));

		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "location/" + getString(R.string.lang) + "/back.png");
		((ImageView) findViewById(R.id.locationdecide1)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.locationdecide1)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.move_in2, R.anim.move_out2);
			}
		});

		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "location/" + getString(R.string.lang) + "/save.png");
		((ImageView) findViewById(R.id.locationdecide2)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.locationdecide2)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No country means no place has been chosen: the screen alerts and stays open.
				if (_country.equals("")) {
					alert(R.string.localert);
				} else {
					// The result reuses the intent that started this screen, with the six extras
					// overwritten.
					Intent _intent = getIntent();
					_intent.putExtra("country", _country);
					_intent.putExtra("state", _state);
					_intent.putExtra("city", _city);
					_intent.putExtra("longitude", _longitude);
					_intent.putExtra("latitude", _latitude);
					_intent.putExtra("timezone", _timezone);
					setResult(RESULT_OK, _intent);
					Toast.makeText(getApplicationContext(), getString(R.string.locsave), Toast.LENGTH_SHORT).show();
					finish();
					overridePendingTransition(R.anim.move_in2, R.anim.move_out2);
				}
			}
		});

		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "location/" + getString(R.string.lang) + "/locationh1.png");
		((ImageView) findViewById(R.id.locationh1)).setImageBitmap(bitmap);
		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "location/" + getString(R.string.lang) + "/locationh2.png");
		((ImageView) findViewById(R.id.locationh2)).setImageBitmap(bitmap);
		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "location/" + getString(R.string.lang) + "/locationh3.png");
		((ImageView) findViewById(R.id.locationh3)).setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "location/" + getString(R.string.lang) + "/locationmark.png");
		((ImageView) findViewById(R.id.locationmark1)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.locationmark2)).setImageBitmap(bitmap);

		// Both rows use the list rows' background and take its pixel size, as settingl1 does.
		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "location/" + getString(R.string.lang) + "/locationbtnbg.png");
		((LinearLayout) findViewById(R.id.locationl1)).setBackgroundDrawable(new BitmapDrawable(bitmap));
		((LinearLayout) findViewById(R.id.locationl1)).setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
		((LinearLayout) findViewById(R.id.locationl2)).setBackgroundDrawable(new BitmapDrawable(bitmap));
		((LinearLayout) findViewById(R.id.locationl2)).setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));

		((TextView) findViewById(R.id.locationp1)).setPadding((int) (40 * WindowData.scale), 0, 0, 0);
		((TextView) findViewById(R.id.locationp2)).setPadding((int) (40 * WindowData.scale), 0, 0, 0);
		TextUtil.setText((TextView) findViewById(R.id.locationp1), getString(R.string.gps), 28 * WindowData.scale);
		// Shows the place that was passed in, before any new choice.
		showPlace();

		((LinearLayout) findViewById(R.id.loading)).setVisibility(View.GONE);

		((LinearLayout) findViewById(R.id.locationl1)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGPS();
			}
		});
		((LinearLayout) findViewById(R.id.locationl2)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Request code 1 is the one onActivityResult accepts.
				startActivityForResult(new Intent(getApplicationContext(), LocationPage.class), 1);
				overridePendingTransition(R.anim.move_in, R.anim.move_out);
			}
		});
	}

	/** Same label rule as SettingActivity's settingp1. */
	private void showPlace() {
		// Prompt when there is no country, the city alone when the state is empty, else "city,
		// state". For example, city Boise and state Idaho give "Boise, Idaho".
		if (_country.equals("")) {
			TextUtil.setText((TextView) findViewById(R.id.locationp2), getString(R.string.selectloc), 28 * WindowData.scale);
		} else if (_state.equals("")) {
			TextUtil.setText((TextView) findViewById(R.id.locationp2), _city, 28 * WindowData.scale);
		} else {
			TextUtil.setText((TextView) findViewById(R.id.locationp2), _city + ", " + _state, 28 * WindowData.scale);
		}
	}

	private void alert(int _id) {
		new AlertDialog.Builder(this)
				.setMessage(getString(_id))
				.setNeutralButton("OK", null).show();
	}

	/** LocationPage returns country, state and city. The coordinates are left to MainActivity ("0.0"). */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from LocationPage is taken; a cancelled list leaves the fields as they
		// were.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			_country = data.getStringExtra("country");
			_state = data.getStringExtra("state");
			_city = data.getStringExtra("city");
			// Both coordinates become the string "0.0" and the timezone is cleared, so values from
			// an earlier GPS lookup do not outlive the new choice.
			_latitude = Float.toString(0.0f);
			_longitude = Float.toString(0.0f);
			_timezone = "";
			showPlace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** The fix is taken as MainActivity.startGPS takes it: every provider, at most 5 s. */
	private void startGPS() {
		lmanager = (LocationManager) getSystemService(LOCATION_SERVICE);

		// An empty Criteria with enabledOnly true returns null only when no provider is enabled,
		// so this alert covers location being switched off.
		String provider = lmanager.getBestProvider(new Criteria(), true);
		List<String> providerList = lmanager.getAllProviders();

		if (provider == null) {
			alert(R.string.gpsnot);
			return;
		}
		((LinearLayout) findViewById(R.id.loading)).setVisibility(View.VISIBLE);
		// After 5000 ms the task cancels its own timer and posts to the main thread. There it
		// stops the updates and calls gotGPS with whatever coordinates have been read by then.
		_mtimer = new Timer();
		_mtimer.schedule(new TimerTask() {
			public void run() {
				_mtimer.cancel();
				mHandler.post(new Runnable() {
					public void run() {
						lmanager.removeUpdates(LocationTop.this);
						gotGPS();
					}
				});
			}
		}, 5000);
		// Registers with every provider, enabled or not, with no minimum time or distance. Each
		// non-null last-known location overwrites the coordinates, so the last such provider in
		// list order supplies the starting value.
		for (int i = 0; i < providerList.size(); i++) {
			lmanager.requestLocationUpdates(providerList.get(i), 0, 0, this);
			Location location = lmanager.getLastKnownLocation(providerList.get(i));
			if (location != null) {
				latitude = (float) location.getLatitude();
				longitude = (float) location.getLongitude();
			}
		}
	}

	/**
	 * The first live update wins: it stops all updates and the deadline, then resolves the place
	 * at once.
	 */
	public void onLocationChanged(Location location) {
		latitude = (float) location.getLatitude();
		longitude = (float) location.getLongitude();
		lmanager.removeUpdates(this);
		_mtimer.cancel();
		gotGPS();
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}

	private void gotGPS() {
		// Neither a last-known location nor an update gave coordinates: the spinner is hidden and
		// the GPS error is shown.
		if (latitude == 0.0f && longitude == 0.0f) {
			((LinearLayout) findViewById(R.id.loading)).setVisibility(View.GONE);
			alert(R.string.gpserror);
			return;
		}
		FileLoader fLoader = new FileLoader();
		// A good reply is JSON with the keys country, state, city, lat, lon and timezone. Bad
		// JSON, a missing key, a server error and no connection all end in errorDialog.
		fLoader.setOnCallBack(new CallBackFile() {
			public void CallBack(String Result) {
				try {
					JSONObject jo = new JSONObject(Result);
					getPlaceData(jo.getString("country"), jo.getString("state"),
							jo.getString("city"), jo.getString("lat"),
							jo.getString("lon"), jo.getString("timezone"));
				} catch (JSONException e) {
					errorDialog();
				}
			}
			public void CallBackServerError(String Result) {
				errorDialog();
			}
			public void CallBackNoConnect() {
				errorDialog();
			}
		});
		// The float coordinates are widened to double before they are formatted into the query.
		fLoader.execute("http://alarm-api.example/api/location/?lat=" + Double.toString(latitude) + "&lon=" + Double.toString(longitude));
	}

	/**
	 * Keeps the server's lat and lon rather than the raw fix, then hides the spinner and relabels
	 * row 2.
	 */
	private void getPlaceData(String country, String state, String city, String lat, String lon, String timezone) {
		_country = country;
		_state = state;
		_city = city;
		_latitude = lat;
		_longitude = lon;
		_timezone = timezone;
		((LinearLayout) findViewById(R.id.loading)).setVisibility(View.GONE);
		showPlace();
	}

	private void errorDialog() {
		((LinearLayout) findViewById(R.id.loading)).setVisibility(View.GONE);
		alert(R.string.networkerror);
	}

	@Override
	protected void onResume() {
		((FrameLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
		// Made here, so it exists before the GPS row can be tapped; startGPS's deadline posts
		// through it.
		mHandler = new Handler();
		mTimer = new Timer();
		// The first refresh comes after one second and then one every second; the line above sets
		// the colour at once.
		mTimer.schedule(new TimerTask() {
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

	@Override
	protected void onPause() {
		// Stops the ticks while the screen is paused; onResume makes a new timer.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// An attempt may still be running: cancelling the deadline and unregistering the listener
		// keep both from calling back into the destroyed screen.
		if (_mtimer != null) {
			_mtimer.cancel();
		}
		if (lmanager != null) {
			lmanager.removeUpdates(this);
		}
		Util.cleanupView(findViewById(R.id.root));
		super.onDestroy();
	}
}
