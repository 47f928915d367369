/*
 * Shows the enabled alarm's time, the current clock and weather info read from shared preferences,
 * while that alarm is on. It offers cancel and wake-up buttons. Each path that leaves for
 * HomeActivity first rewrites the alarm record through DataBaseUtil.editRecord with a 0 after the
 * weekday flags and clears the "start_time" and "start_day" keys. The wake-up button also logs
 * minutes elapsed since "start_time" into a JSON object kept under "log". It does this when over
 * an hour has passed; otherwise it asks for confirmation once. onResume starts a one-second timer
 * that refreshes the clock and background, and onPause cancels it.
 */
package com.dorritor.wakeup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.DataBaseUtil;
import com.dorritor.wakeup.util.Strings;
import com.dorritor.wakeup.util.TextUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitActivity extends Activity {

	/**
	 * Created in onResume and cancelled and nulled in onPause, so clock ticks only run while the
	 * screen is in the foreground.
	 */
	Timer mTimer;
	/**
	 * Built in onResume on the main thread, so runnables posted from the timer thread run where
	 * views may be touched.
	 */
	Handler mHandler;

	/**
	 * Both this and alarmObject come from the last record with swtch == 1; they keep their
	 * defaults (0 and null) when no record is on.
	 */
	int targetID = 0;
	AlarmObject alarmObject;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_wait);

		// Must run before any WindowData.scale read below, since every text size and padding here
		// is scaled by it.
		WindowData.init(this.getApplicationContext(), getWindowManager());

		sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME,
				Context.MODE_PRIVATE);
		DataBaseUtil.makeDataBase(getApplicationContext());
		DataBaseUtil.setAlarm(getApplicationContext());
		Typeface typeface = Typeface.createFromAsset(getAssets(), "bold.ttf");

		ArrayList<AlarmObject> array = DataBaseUtil
				.getRecord(getApplicationContext());

		// When several records are on, the loop keeps the last one, so its hour, minute, id and
		// object all describe the same alarm.
		Boolean ing = false;
		int hour = 0, min = 0;
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i).swtch == 1) {
				ing = true;
				hour = array.get(i).hour;
				min = array.get(i).minute;
				targetID = array.get(i).id;
				alarmObject = array.get(i);
			}
		}

		// finish() does not return, so the rest of onCreate still runs and fills the views even
		// when no alarm is on.
		if (!ing) {
			finish();
		} else {
			// Converts to a 12-hour display: 18:05 becomes hour 6 with "PM", 12:30 becomes hour 0
			// with "PM", and 9:00 stays 9 with "AM".
			String ap = "AM";
			if (hour > 11) {
				hour -= 12;
				ap = "PM";
			}
			TextUtil.setText(
					(TextView) findViewById(R.id.bell_time),
					Util.numToString(hour, 2) + ":" + Util.numToString(min, 2),
					WindowData.scale * 36, typeface);
			TextUtil.setText((TextView) findViewById(R.id.bell_ap), ap, WindowData.scale * 24,
					typeface);
			((TextView) findViewById(R.id.bell_time)).setPadding(0, 0, 0, (int)(WindowData.scale * 20));
			((TextView) findViewById(R.id.bell_ap)).setPadding(0, 0, 0, (int)(WindowData.scale * 20));
		}

		Bitmap bitmap = null;
		bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "wait/" + getString(R.string.lang) + "/bell.png");
		((ImageView) findViewById(R.id.bell))
				.setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "wait/" + getString(R.string.lang) + "/cancel.png");
		((ImageView) findViewById(R.id.cancel))
				.setImageBitmap(bitmap);

		(((ImageView) findViewById(R.id.cancel)))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Rewrites the record with its own stored fields, except a 0 passed in the
						// slot after the weekday flags, before returning home.
						DataBaseUtil.editRecord(getApplicationContext(),
								alarmObject.snz, alarmObject.hour,
								alarmObject.minute, alarmObject.never,
								alarmObject.mon, alarmObject.tue,
								alarmObject.wed, alarmObject.thu,
								alarmObject.fri, alarmObject.sat,
								alarmObject.sun, 0, alarmObject.id);

						// A zero start time and empty start day are exactly what the wake-up
						// handler treats as no session recorded.
						sp.edit().putLong("start_time", 0).commit();
						sp.edit().putString("start_day", "").commit();

						Intent intent = new Intent(getApplicationContext(),
								HomeActivity.class);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.move_no,
								R.anim.move_down);
					}
				});

		bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "wait/" + getString(R.string.lang) + "/wakeup.png");
		((ImageView) findViewById(R.id.wakeup))
				.setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.wakeup))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// With no recorded session start, the alarm is simply rewritten, the keys
						// cleared and the user sent home without logging anything.
						long t = sp.getLong("start_time", 0);
						final String data = sp.getString("start_day", "");
						if (t == 0 || data.equals("")) {
							DataBaseUtil.editRecord(getApplicationContext(),
									alarmObject.snz, alarmObject.hour,
									alarmObject.minute, alarmObject.never,
									alarmObject.mon, alarmObject.tue,
									alarmObject.wed, alarmObject.thu,
									alarmObject.fri, alarmObject.sat,
									alarmObject.sun, 0, alarmObject.id);

							sp.edit().putLong("start_time", 0).commit();
							sp.edit().putString("start_day", "").commit();
							Intent intent = new Intent(getApplicationContext(),
									HomeActivity.class);
							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.move_no,
									R.anim.move_down);
							return;
						}
						// Elapsed milliseconds since the stored start; divided by 1000 and 60
						// below to get whole minutes.
						final long time = System.currentTimeMillis() - t;

						// Over one hour: for example, a start 90 minutes ago gives 5,400,000 ms,
						// so 90 minutes are logged after the user taps OK.
						if (time > 3600 * 1000) {
							Log.e("ERROR", "NO.1");
							new AlertDialog.Builder(WaitActivity.this)
							.setMessage(
									getString(R.string.recorded))
									.setNeutralButton("OK",
											new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											DataBaseUtil.editRecord(getApplicationContext(),
													alarmObject.snz, alarmObject.hour,
													alarmObject.minute, alarmObject.never,
													alarmObject.mon, alarmObject.tue,
													alarmObject.wed, alarmObject.thu,
													alarmObject.fri, alarmObject.sat,
													alarmObject.sun, 0, alarmObject.id);

											
											// The log maps a start-day string to total minutes; a
											// missing log starts as an empty object.
											String jostr = sp.getString("log", "{}");
											try {
												JSONObject jo = new JSONObject(jostr);
												if (jo.has(data)) {
													// Adds to the day's existing total, capped at 1440,
													// the minutes in a day: 1400 stored plus 90 elapsed
													// gives 1490, saved as 1440.
													int min = jo.getInt(data);
													min += time / 1000 / 60;
													if (min > 1440)
														min = 1440;
													jo.put(data, min);
												} else {
													// A first entry for the day is capped the same way.
													if (time / 1000 / 60 > 1440)
														jo.put(data, 1440);
													else 
														jo.put(data, time / 1000 / 60);
												}
												// If the stored log fails to parse, the catch skips
												// this write, leaving the log as it was, while the
												// alarm and keys are still reset below.
												sp.edit()
												.putString("log",
														jo.toString())
														.commit();
											} catch (JSONException e) {
											}
											
											sp.edit().putLong("start_time", 0).commit();
											sp.edit().putString("start_day", "").commit();

											
											Intent intent = new Intent(getApplicationContext(),
													HomeActivity.class);
											startActivity(intent);
											finish();
											overridePendingTransition(R.anim.move_no,
													R.anim.move_down);
										}
									}).show();
						} else {
							// Under an hour, after the one-time warning has already been shown,
							// the alarm is ended without logging or asking.
							if (sp.getBoolean("one_time_caution", false)) {
								Log.e("ERROR", "NO.2");
								DataBaseUtil.editRecord(getApplicationContext(),
										alarmObject.snz, alarmObject.hour,
										alarmObject.minute, alarmObject.never,
										alarmObject.mon, alarmObject.tue,
										alarmObject.wed, alarmObject.thu,
										alarmObject.fri, alarmObject.sat,
										alarmObject.sun, 0, alarmObject.id);
								sp.edit().putLong("start_time", 0).commit();
								sp.edit().putString("start_day", "").commit();

								Intent intent = new Intent(getApplicationContext(),
										HomeActivity.class);
								startActivity(intent);
								finish();
								overridePendingTransition(R.anim.move_no,
										R.anim.move_down);
								return;
							} else {
								// The flag is stored before the dialog is shown, so the warning
								// appears only once even if the user picks cancel, which leaves
								// the alarm on and the screen open.
								Log.e("ERROR", "NO.3");
								sp.edit().putBoolean("one_time_caution", true).commit();
								new AlertDialog.Builder(WaitActivity.this)
								.setTitle(getString(R.string.confirm))
								.setMessage(
										getString(R.string.no_record))
										.setNegativeButton(getString(R.string.wakeup),
												new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												DataBaseUtil.editRecord(getApplicationContext(),
														alarmObject.snz, alarmObject.hour,
														alarmObject.minute, alarmObject.never,
														alarmObject.mon, alarmObject.tue,
														alarmObject.wed, alarmObject.thu,
														alarmObject.fri, alarmObject.sat,
														alarmObject.sun, 0, alarmObject.id);

												sp.edit().putLong("start_time", 0).commit();
												sp.edit().putString("start_day", "").commit();

												Intent intent = new Intent(getApplicationContext(),
														HomeActivity.class);
												startActivity(intent);
												finish();
												overridePendingTransition(R.anim.move_no,
														R.anim.move_down);
											}
										})
										.setNeutralButton(getString(R.string.cancel), null).show();
							}
						}
					}
				});

		// Weather codes "0" to "6" pick weather1 to weather7; any other value, including the
		// default "7", picks weather8.
		String str = sp.getString("weather", "7");
		if (str.equals("0")) {
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/" + getString(R.string.lang) + "/weather1.png");
		} else if (str.equals("1")) {
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/" + getString(R.string.lang) + "/weather2.png");
		} else if (str.equals("2")) {
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/" + getString(R.string.lang) + "/weather3.png");
		} else if (str.equals("3")) {
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/" + getString(R.string.lang) + "/weather4.png");
		} else if (str.equals("4")) {
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/" + getString(R.string.lang) + "/weather5.png");
		} else if (str.equals("5")) {
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/" + getString(R.string.lang) + "/weather6.png");
		} else if (str.equals("6")) {
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/" + getString(R.string.lang) + "/weather7.png");
		} else {
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/" + getString(R.string.lang) + "/weather8.png");
		}
		(((ImageView) findViewById(R.id.weather1))).setImageBitmap(bitmap);

		// Blank placeholders sized here; setNowTime below overwrites both with the clock and AM/PM
		// at its own sizes.
		TextUtil.setText((TextView) findViewById(R.id.winfo1), "",
				WindowData.scale * 270, typeface);

		TextUtil.setText((TextView) findViewById(R.id.winfo1_2), "",
				WindowData.scale * 72, typeface);

		// Shows just the city when no state is stored, otherwise "city, state".
		if (sp.getString("state", "").equals(""))
			TextUtil.setText(
					(TextView) findViewById(R.id.winfo2),
					sp.getString("city", ""),
					WindowData.scale * 32, typeface);
		else
			TextUtil.setText(
					(TextView) findViewById(R.id.winfo2),
					sp.getString("city", "") + ", "
							+ sp.getString("state", ""),
					WindowData.scale * 32, typeface);

		// Code "7" means no weather data, so the temperature line is blanked; otherwise the stored
		// high/low pair is shown in Fahrenheit when "temp" is "F" and Celsius in every other case.
		if (sp.getString("weather", "7").equals("7"))
			TextUtil.setText((TextView) findViewById(R.id.winfo3), "",
					WindowData.scale * 112, typeface);
		else {
			if (sp.getString("temp", "").equals("F"))
				TextUtil.setText(
						(TextView) findViewById(R.id.winfo3),
						sp.getString("Fhigh", "") + "°/"
								+ sp.getString("Flow", "") + "°",
						WindowData.scale * 64, typeface);
			else
				TextUtil.setText(
						(TextView) findViewById(R.id.winfo3),
						sp.getString("Chigh", "") + "°/"
								+ sp.getString("Clow", "") + "°",
						WindowData.scale * 64, typeface);
		}
		// Fills the clock at once, since the timer's first tick comes one second after onResume.
		setNowTime();

		super.onCreate(savedInstanceState);
	}

	private void setNowTime() {

		// Read on every call, so each timer tick shows the current wall-clock time.
		Time now = new Time();
		now.setToNow();

		String setText = "";
		// Hours 0 and 12 both show as "12", and a space, not a colon, separates the minutes. For
		// example, 14:07 shows "2 07" with PM.
		if (now.hour % 12 == 0) {
			setText += "12";
		} else if (now.hour % 12 < 10)
			setText += (now.hour % 12);
		else
			setText += (now.hour % 12);

		setText += " ";

		if (now.minute < 10)
			setText += ("0" + now.minute);
		else
			setText += (now.minute);

		// Hours 0 through 11 are AM, 12 through 23 PM, matching the 12-hour value built above.
		if (now.hour < 12)
			TextUtil.setText((TextView) findViewById(R.id.winfo1_2), "AM",
					36 * WindowData.scale);
		else
			TextUtil.setText((TextView) findViewById(R.id.winfo1_2), "PM",
					36 * WindowData.scale);

		// Uses the setText form without a typeface argument, unlike the calls in onCreate.
		TextUtil.setText((TextView) findViewById(R.id.winfo1), setText,
				120 * WindowData.scale);
	}

	@Override
	protected void onResume() {

		// Rechecks on each return to the screen: if every alarm was switched off meanwhile, the
		// activity finishes.
		ArrayList<AlarmObject> array = DataBaseUtil
				.getRecord(getApplicationContext());
		Boolean ing = false;
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i).swtch == 1) {
				ing = true;
			}
		}

		if (!ing) {
			finish();
		}
		((FrameLayout) findViewById(R.id.root))
		.setBackgroundColor(ColorUtil.getDateColor());
		mHandler = new Handler();
		mTimer = new Timer();
		// First run after one second, then every second; the task only posts to the handler
		// because it runs on the timer's own thread.
		mTimer.schedule(new TimerTask() {

			public void run() {
				// Views may only be touched on the main thread, so the refresh is handed to the
				// handler.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						setNowTime();
						((FrameLayout) findViewById(R.id.root))
						.setBackgroundColor(ColorUtil.getDateColor());
					}
				});
			}
		}, 1000, 1000);

		super.onResume();
	}

	@Override
	protected void onPause() {

		// timer
		if (mTimer != null) {
			// A cancelled Timer cannot be scheduled again, so it is dropped and onResume builds a
			// new one.
			mTimer.cancel();
			mTimer = null;
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {

		// Passes the root view to Util.cleanupView before the activity is torn down.
		Util.cleanupView(findViewById(R.id.root));

		super.onDestroy();
	}
}
