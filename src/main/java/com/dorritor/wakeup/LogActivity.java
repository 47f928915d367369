/*
 * Shows a sleep log screen. It reads a JSON object from shared preferences that maps year, month
 * and day keys to minute counts, shows the latest recorded day and the overall average, and draws
 * a week chart of seven bars or a year chart of twelve bars. onCreate builds the first week view
 * and sets up the tab buttons, a web panel and a swipe handler. Swipes call lastWeek, nextWeek,
 * lastYear or nextYear, and each one rereads the stored string. The week methods share the cursor
 * cal, the offset pager and the flags oldestWeek and newestWeek, so each redraw depends on where
 * the one before left cal.
 */
package com.dorritor.wakeup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.DataBaseUtil;
import com.dorritor.wakeup.util.Strings;
import com.dorritor.wakeup.util.TextUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All work runs on the main thread except the Timer task started in onResume, and that task only
 * posts back through mHandler. A log day starts at 06:00, so a time before that counts toward the
 * previous date. onCreate shifts both cal and now this way, and toWeek applies the same shift
 * again when it rebuilds cal from the clock.
 */
public class LogActivity extends Activity {

	/**
	 * Created again in each onResume on the main thread. The Timer thread posts its background
	 * repaint through this handler because views may only be touched from the thread that created
	 * them.
	 */
	Handler mHandler;
	/**
	 * Runs its task every 1000 ms, starting 1000 ms after onResume. onPause cancels it and sets it
	 * to null, so a paused screen stops repainting and the next resume creates a new timer.
	 */
	Timer mTimer;

	Handler fHandler;
	Timer fTimer;

	/**
	 * Opened once in onCreate. Every chart method reads the "log" entry from it again instead of
	 * keeping a parsed copy, so each redraw uses the value stored at that moment, and "{}" when
	 * the entry is absent.
	 */
	private SharedPreferences sp;

	/**
	 * Cursor for the week chart. A week draw moves it to the Sunday of the week and then forward
	 * one day per column, so it ends on Saturday. lastWeek and lastWeek_2 subtract 13 days to
	 * reach the previous Sunday, and nextWeek adds 1 to reach the next one, so any change to these
	 * step counts must keep that pairing. toWeek and toYear replace it with a fresh instance from
	 * the clock.
	 */
	Calendar cal;
	/**
	 * The log day at the moment the screen was created, moved back one day before 06:00. Nothing
	 * moves it after onCreate, so it decides which weekday column or month bar is marked as today
	 * for as long as the screen stays open.
	 */
	Calendar now;
	/**
	 * When true, week labels read month/day. onCreate sets it to false for the AU and GB countries
	 * and for the fr, ru and th language resources, which show day/month.
	 */
	Boolean DM_REV = true;

	/**
	 * Earliest stored day, kept as a year, month and day integer. It starts above any key the scan
	 * can find, so Math.min replaces it with the first real key. If it still holds the start value
	 * after the scan there was no record, and onCreate sets it to today. Week draws compare each
	 * drawn day with it to set oldestWeek.
	 */
	int startTime = 30001231;
	/**
	 * The log day in now, written as year, two-digit month and two-digit day and parsed to an int.
	 * Week draws set newestWeek when a drawn day equals it.
	 */
	int todayTime = 30001231;
	/**
	 * The year of now. The swipe handler allows nextYear only while currentyear is below this
	 * value, so the year chart never moves past the current log year.
	 */
	int todayYEAR = 2015;
	/**
	 * When true, every method that reads the log replaces the stored string with the fixed demo
	 * JSON, so all views show the same four sample days.
	 */
	Boolean dammy = false; // データが成っていないときデータを表示したい場合

	/**
	 * Set to true by the onCreate scan when it finds at least one key. Both step-back loops run
	 * only when it is true, so an empty log never walks back through weeks.
	 */
	Boolean has;

	/**
	 * X position of the last ACTION_DOWN on tab1. At ACTION_UP it is compared with currentX to
	 * decide whether the gesture was a horizontal swipe and in which direction.
	 */
	private float lastTouchX;
	private float currentX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout must be set before any findViewById below. WindowData.init must run before
		// the first use of WindowData.scale, which multiplies almost every pixel size, text size
		// and padding in this class.
		setContentView(R.layout.activity_log);
		WindowData.init(getApplicationContext(), getWindowManager());

		sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, MODE_PRIVATE);

		// Tab images come from assets under home/ plus the R.string.lang value, so each language
		// resource needs its own copy. tab2_on is the highlighted image, which marks this screen
		// as the selected tab.
		Bitmap bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/" + getString(R.string.lang) + "/tab1.png");
		((ImageView) findViewById(R.id.mainbtn1)).setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/" + getString(R.string.lang) + "/tab2_on.png");
		((ImageView) findViewById(R.id.mainbtn2)).setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/" + getString(R.string.lang) + "/tab3.png");
		((ImageView) findViewById(R.id.mainbtn3)).setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/" + getString(R.string.lang) + "/tab4.png");
		((ImageView) findViewById(R.id.mainbtn4)).setImageBitmap(bitmap);

		((FrameLayout) findViewById(R.id.webarea)).setVisibility(View.GONE);
		((FrameLayout) findViewById(R.id.webarea)).setPadding((int) (20.0f * WindowData.scale), (int) (20.0f * WindowData.scale), (int) (20.0f * WindowData.scale), (int) (20.0f * WindowData.scale));
		((WebView) findViewById(R.id.webview)).setVerticalScrollbarOverlay(true);

		((WebView) findViewById(R.id.webview)).getSettings().setBuiltInZoomControls(false);
		((WebView) findViewById(R.id.webview)).getSettings().setSupportZoom(true);
		((WebView) findViewById(R.id.webview)).getSettings().setLoadWithOverviewMode(true);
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
		// Together with clearCache above and the random query string added when the panel opens,
		// LOAD_NO_CACHE makes each opening fetch the page from the network rather than show a
		// stored copy.
		WebSettings webSettings = ((WebView) findViewById(R.id.webview)).getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "home/" + getString(R.string.lang) + "/close_web.png");
		((ImageView) findViewById(R.id.close_web)).setImageBitmap(bitmap);

		((ImageView) findViewById(R.id.mainbtn1)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens HomeActivity and finishes this screen with no transition, so tab switches
				// replace the screen instead of stacking activities on the back stack.
				Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);

			}

		});

		((ImageView) findViewById(R.id.mainbtn2)).setOnClickListener(new View.OnClickListener() {

			// This is the tab for the current screen, so tapping it does nothing.
			@Override
			public void onClick(View v) {
			}

		});

		((ImageView) findViewById(R.id.mainbtn3)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// SettingActivity is started with request code 3, the only code onActivityResult
				// handles. This screen stays underneath and gets the result when the settings
				// screen closes.
				Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
				startActivityForResult(intent, 3);
				overridePendingTransition(R.anim.move_up, R.anim.move_no);
			}

		});

		((ImageView) findViewById(R.id.mainbtn4)).setOnClickListener(new View.OnClickListener() {

			// Shows the web panel and loads a page whose query string is a new random UUID, so
			// every opening requests a different URL. A new close listener is attached on each
			// opening and removed again on close, so at most one is active while the panel is
			// visible.
			@Override
			public void onClick(View v) {
				((FrameLayout) findViewById(R.id.webarea)).setVisibility(View.VISIBLE);
				((WebView) findViewById(R.id.webview)).loadUrl("https://www.wakeup.example/lifetools/Android/index.html?" + UUID.randomUUID().toString());

				((ImageView) findViewById(R.id.close_web)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((ImageView) findViewById(R.id.close_web)).setClickable(false);
						((ImageView) findViewById(R.id.close_web)).setOnClickListener(null);
						((FrameLayout) findViewById(R.id.webarea)).setVisibility(View.GONE);

						final String BLANK = "<html><head><title>NextPass</title></head><body></body></html>";
						((WebView) findViewById(R.id.webview)).loadDataWithBaseURL("file:///android_asset/", BLANK, "text/html", "utf-8", null);

					}

				});

				// アニメーションスタート
				AlphaAnimation aanim = new AlphaAnimation(0.0f, 1.0f);
				// The whole panel fades in over 400 ms. The web view and close button slide up
				// over 160 ms from 160 scaled pixels below their resting place, so the slide ends
				// before the fade.
				aanim.setDuration(400);
				((FrameLayout) findViewById(R.id.webarea)).startAnimation(aanim);

				TranslateAnimation tanim = new TranslateAnimation(0, 0, 160.0f * WindowData.scale, 0);
				tanim.setDuration(160);
				((WebView) findViewById(R.id.webview)).startAnimation(tanim);
				((ImageView) findViewById(R.id.close_web)).startAnimation(tanim);

			}

		});

		// Two fonts are loaded once and used only by the onCreate text calls. The other methods
		// call the TextUtil.setText overload without a typeface, so their labels keep whatever
		// font the view already had.
		Typeface bface = Typeface.createFromAsset(getAssets(), "bold.ttf");
		Typeface nface = Typeface.createFromAsset(getAssets(), "normal.ttf");

		// Becomes true if any of the seven days in the first drawn week has a record. If it stays
		// false, the step-back loop at the end of onCreate moves the chart to an earlier week.
		Boolean exist = false;

		has = false;
		// Two separate instances are needed: the chart walks cal through days, while now must keep
		// pointing at the log day for the today checks.
		cal = Calendar.getInstance();
		now = Calendar.getInstance();

		// 06:00よりも前は日付を -1
		if (cal.get(Calendar.HOUR_OF_DAY) < 6) {
			cal.add(Calendar.DATE, -1);
			now.add(Calendar.DATE, -1);
		}

		// The heading shows the log day in a language-specific field order. The th branch adds 543
		// to show the Thai Buddhist Era year. Calendar months start at 0, hence the +1 here and
		// everywhere else. The scan below replaces this text when any record exists.
		if (getString(R.string.lang).equals("fr")) {
			TextUtil.setText((TextView) findViewById(R.id.txt1), "TEMPS DE SOMMEIL POUR " + cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR), 32.0f * WindowData.scale, nface);
		} else if (getString(R.string.lang).equals("ko")) {
			TextUtil.setText((TextView) findViewById(R.id.txt1), cal.get(Calendar.YEAR) + "년 " + (cal.get(Calendar.MONTH) + 1) + "월 " + cal.get(Calendar.DATE) + "일 수면시간", 32.0f * WindowData.scale, nface);
		} else if (getString(R.string.lang).equals("ru")) {
			TextUtil.setText((TextView) findViewById(R.id.txt1), "ВРЕМЯ СНА " + cal.get(Calendar.DATE) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR), 32.0f * WindowData.scale, nface);
		} else if (getString(R.string.lang).equals("th")) {
			TextUtil.setText((TextView) findViewById(R.id.txt1), "เวลานอนของปี " + (cal.get(Calendar.YEAR) + 543) + " " + cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH) + 1), 32.0f * WindowData.scale, nface);
		} else if (Locale.getDefault().getCountry().equals("AU") || Locale.getDefault().getCountry().equals("GB")) {
			TextUtil.setText((TextView) findViewById(R.id.txt1), "SLEEP TIME FOR " + cal.get(Calendar.YEAR) + " " + cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH) + 1), 32.0f * WindowData.scale, nface);
		} else {
			TextUtil.setText((TextView) findViewById(R.id.txt1), "SLEEP TIME FOR " + cal.get(Calendar.YEAR) + " " + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE), 32.0f * WindowData.scale, nface);
		}
		Log.e("LOCALE", Locale.getDefault().getCountry());
		// These are the same country and language tests as the heading, reused to pick the field
		// order of the seven week labels.
		if (Locale.getDefault().getCountry().equals("AU") || Locale.getDefault().getCountry().equals("GB") || getString(R.string.lang).equals("fr") || getString(R.string.lang).equals("ru") || getString(R.string.lang).equals("th")) {
			// AU,GB および fr,ru,th はD/Mの順
			DM_REV = false;
		}

		// A missing entry gives "{}", an empty object. A fresh install therefore parses without
		// error and simply shows no records.
		String jsonStr = sp.getString("log", "{}");

		if (dammy) {
			jsonStr = "{\"20150722\":1200,\"20150512\":720,\"20141111\":600,\"20141110\":600}"; // demo
		}

		// The large hour and minute readouts start at zero. They keep that value only if the scan
		// below finds no record.
		TextUtil.setText((TextView) findViewById(R.id.txt2_1), Util.numToString(0, 2), 96.0f * WindowData.scale, bface);
		TextUtil.setText((TextView) findViewById(R.id.txt2_2), getString(R.string.hr), 32.0f * WindowData.scale, bface);
		TextUtil.setText((TextView) findViewById(R.id.txt2_3), Util.numToString(0, 2), 96.0f * WindowData.scale, bface);
		TextUtil.setText((TextView) findViewById(R.id.txt2_4), getString(R.string.min), 32.0f * WindowData.scale, bface);

		// Building the key as an int lets later code compare days with == and pick the earliest
		// with Math.min. Because the month and day always have two digits, numeric order matches
		// date order.
		todayTime = Integer.parseInt("" + now.get(Calendar.YEAR) + "" + Util.numToString(now.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(now.get(Calendar.DATE), 2) + "");
		todayYEAR = now.get(Calendar.YEAR);

		// A JSONException from a malformed "log" string, or from a value that is not an integer,
		// skips the rest of this block. The average, the week chart and the week and year button
		// listeners are then left unset, and only the touch listener below is still attached.
		try {
			JSONObject jo = new JSONObject(jsonStr);
			// f counts the recorded days found and sum adds their minutes. Together they give the
			// overall average after the scan.
			int f = 0;
			int sum = 0;
			// Years 2014 through the current one (now's year) are probed. Stored days outside that
			// range do not count toward has, startTime, OLDEST_YEAR or the average. Days 29 to 31
			// that do not exist in a month simply never match a key.
			for (int i = 2014; i <= now.get(Calendar.YEAR); i++) {
				for (int j = 1; j <= 12; j++) {
					for (int k = 1; k <= 31; k++) {
						// The scan looks up every possible key rather than iterating the object's
						// keys, so keys in any other form are ignored. Three scanned years cost 3
						// × 12 × 31 = 1116 lookups.
						if (jo.has("" + i + Util.numToString(j, 2) + "" + Util.numToString(k, 2) + "")) {
							has = true;
							Log.e("REG", "REG:" + Integer.parseInt("" + i + Util.numToString(j, 2) + "" + Util.numToString(k, 2) + ""));
							startTime = Math.min(startTime, Integer.parseInt("" + i + Util.numToString(j, 2) + "" + Util.numToString(k, 2) + ""));
							OLDEST_YEAR = Math.min(OLDEST_YEAR, i);
							f++;
							int hun = jo.getInt("" + i + Util.numToString(j, 2) + "" + Util.numToString(k, 2) + "");
							sum += hun;
							// The loop visits keys in ascending date order, and each hit
							// overwrites the heading and both readouts. The last hit wins, so the
							// screen ends up showing the most recent recorded day in the scanned
							// years, which may be older than today.
							if (getString(R.string.lang).equals("fr")) {
								TextUtil.setText((TextView) findViewById(R.id.txt1), "TEMPS DE SOMMEIL POUR " + Util.numToString(k, 2) + "/" + Util.numToString(j, 2) + "/" + i, 32.0f * WindowData.scale, nface);
							} else if (getString(R.string.lang).equals("ko")) {
								TextUtil.setText((TextView) findViewById(R.id.txt1), i + "년 " + Util.numToString(j, 2) + "월 " + Util.numToString(k, 2) + "일 수면시간", 32.0f * WindowData.scale, nface);
							} else if (getString(R.string.lang).equals("ru")) {
								TextUtil.setText((TextView) findViewById(R.id.txt1), "ВРЕМЯ СНА " + Util.numToString(k, 2) + "." + Util.numToString(j, 2) + "." + i, 32.0f * WindowData.scale, nface);
							} else if (getString(R.string.lang).equals("th")) {
								TextUtil.setText((TextView) findViewById(R.id.txt1), "เวลานอนของปี " + (i + 543) + " " + Util.numToString(k, 2) + "/" + Util.numToString(j, 2), 32.0f * WindowData.scale, nface);
							} else if (Locale.getDefault().getCountry().equals("AU") || Locale.getDefault().getCountry().equals("GB")) {
								TextUtil.setText((TextView) findViewById(R.id.txt1), "SLEEP TIME FOR " + i + " " + Util.numToString(k, 2) + "/" + Util.numToString(j, 2), 32.0f * WindowData.scale, nface);
							} else {
								TextUtil.setText((TextView) findViewById(R.id.txt1), "SLEEP TIME FOR " + i + " " + Util.numToString(j, 2) + "/" + Util.numToString(k, 2), 32.0f * WindowData.scale, nface);
							}
							// The minutes are split into hours and remainder: 450 gives 07 and 30.
							// The division is already integer division, so the floor call does not
							// change the result.
							TextUtil.setText((TextView) findViewById(R.id.txt2_1), Util.numToString((int) Math.floor(hun / 60), 2), 96.0f * WindowData.scale, bface);
							TextUtil.setText((TextView) findViewById(R.id.txt2_3), Util.numToString(hun % 60, 2), 96.0f * WindowData.scale, bface);

						}
					}
				}
			}

			Log.e("START", "START:" + startTime);
			// The start value surviving the scan means no record was found. Setting startTime and
			// OLDEST_YEAR to today makes the current week the oldest week and the current year the
			// oldest year, which blocks swiping back.
			if (startTime == 30001231) {
				startTime = Integer.parseInt("" + now.get(Calendar.YEAR) + "" + Util.numToString(now.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(now.get(Calendar.DATE), 2) + "");
				OLDEST_YEAR = now.get(Calendar.YEAR);
				Log.e("START", "START:" + startTime);
			}

			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				int i = (int) Math.floor(num / 60);
				int i1 = num % 60;
			}
			// The average covers every record counted in the scan and uses integer division: 450,
			// 480 and 400 give 1330 / 3 = 443, shown as 07 and 23. When f is zero the average
			// stays 0, so no division by zero can occur.
			int av = 0;
			if (f != 0) {
				av = sum / f;
			}
			int av_hour = (int) Math.floor(av / 60);
			int av_min = av % 60;
			((LinearLayout) findViewById(R.id.av_container)).setPadding(0, 0, 0, (int) (30.0f * WindowData.scale));

			if (getString(R.string.lang).equals("fr")) {
				TextUtil.setText((TextView) findViewById(R.id.txt3_1_1), getString(R.string.tdesc), 18.0f * WindowData.scale, bface);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.txt3_1_1), getString(R.string.tdesc), 24.0f * WindowData.scale, bface);
			}
			TextUtil.setText((TextView) findViewById(R.id.txt3_2), Util.numToString(av_hour, 2), 48.0f * WindowData.scale, bface);
			TextUtil.setText((TextView) findViewById(R.id.txt3_3), getString(R.string.hr), 24.0f * WindowData.scale, bface);
			TextUtil.setText((TextView) findViewById(R.id.txt3_4), Util.numToString(av_min, 2), 48.0f * WindowData.scale, bface);
			TextUtil.setText((TextView) findViewById(R.id.txt3_5), getString(R.string.min), 24.0f * WindowData.scale, bface);

			// In week view the side label is empty. toYear, lastYear and nextYear put the shown
			// year there.
			TextUtil.setText((TextView) findViewById(R.id.graph_txt0), "", 64.0f * WindowData.scale, nface);

			// newestWeek needs no reset here because its field starts false and nothing before
			// this point changes it.
			oldestWeek = false;

			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Moving back yobi - 1 days puts
			// cal on the Sunday that starts this week, so a Wednesday (4) moves back 3 days. yobi
			// is kept so the highlight below can mark today's column.
			int yobi = cal.get(Calendar.DAY_OF_WEEK);
			cal.add(Calendar.DAY_OF_MONTH, 1 - yobi);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt1), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale, nface);
			} else {
				// D/Mの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt1), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale, nface);

			}
			// Each drawn day is compared with startTime and todayTime. A match anywhere in the
			// seven columns marks the week as the oldest or newest one, and the swipe handler uses
			// these flags to stop paging.
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			// A record sizes the bar from its minutes. A missing day gets height zero, so a bar
			// from a previously drawn week never stays visible.
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar1)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar1)), 0);
			}
			// Each of the first six columns ends with a one-day step. There is no step after the
			// seventh, so cal stays on Saturday, which the -13 and +1 steps in lastWeek,
			// lastWeek_2 and nextWeek depend on.
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt2), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale, nface);

			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt2), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale, nface);

			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar2)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar2)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt3), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale, nface);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt3), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale, nface);
			}

			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar3)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar3)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt4), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale, nface);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt4), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale, nface);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar4)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar4)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt5), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale, nface);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt5), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale, nface);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar5)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar5)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt6), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale, nface);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt6), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale, nface);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar6)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar6)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt7), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale, nface);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt7), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale, nface);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar7)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar7)), 0);
			}

			// graph_txt8 to graph_txt12 belong to the five month columns that are hidden in week
			// view. They get fixed text here, and toYear replaces it with month names.
			TextUtil.setText((TextView) findViewById(R.id.graph_txt8), "12/10", 16.0f * WindowData.scale, nface);
			TextUtil.setText((TextView) findViewById(R.id.graph_txt9), "12/10", 16.0f * WindowData.scale, nface);
			TextUtil.setText((TextView) findViewById(R.id.graph_txt10), "12/10", 16.0f * WindowData.scale, nface);
			TextUtil.setText((TextView) findViewById(R.id.graph_txt11), "12/10", 16.0f * WindowData.scale, nface);
			TextUtil.setText((TextView) findViewById(R.id.graph_txt12), "12/10", 16.0f * WindowData.scale, nface);
			((LinearLayout) findViewById(R.id.txt3_tate)).setPadding((int) (15.0f * WindowData.scale), 0, (int) (15.0f * WindowData.scale), 0);

			((FrameLayout) findViewById(R.id.graph_set8)).setVisibility(View.GONE);
			((FrameLayout) findViewById(R.id.graph_set9)).setVisibility(View.GONE);
			((FrameLayout) findViewById(R.id.graph_set10)).setVisibility(View.GONE);
			((FrameLayout) findViewById(R.id.graph_set11)).setVisibility(View.GONE);
			((FrameLayout) findViewById(R.id.graph_set12)).setVisibility(View.GONE);
			((FrameLayout) findViewById(R.id.graph_set0)).setLayoutParams(new LinearLayout.LayoutParams((int) (75.0f * WindowData.scale), LinearLayout.LayoutParams.MATCH_PARENT));
			((FrameLayout) findViewById(R.id.graph_set13)).setLayoutParams(new LinearLayout.LayoutParams((int) (75.0f * WindowData.scale), LinearLayout.LayoutParams.MATCH_PARENT));

			// week_on and year form the toggle images with week selected. toYear swaps them to
			// week and year_on.
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/week_on.png");
			((ImageView) findViewById(R.id.week)).setImageBitmap(bitmap);
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/year.png");
			((ImageView) findViewById(R.id.year)).setImageBitmap(bitmap);
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/graph_bg.png");
			((ImageView) findViewById(R.id.graph_bg)).setImageBitmap(bitmap);
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/average.png");
			((ImageView) findViewById(R.id.average)).setImageBitmap(bitmap);

			// The average marker sits lower for shorter averages: top padding is 512 minus 39 per
			// hour, scaled. An average of 7 h 30 gives 512 - 292.5 = 219.5. From 12 hours up,
			// where the formula would give 44 or less, the marker is fixed at 5 scaled pixels.
			if (av_hour < 12) {
				((ImageView) findViewById(R.id.average)).setPadding(0, (int) ((512.0f - 39.0f * (av_hour + av_min / 60.0f)) * WindowData.scale), 0, 0);
			} else {
				((ImageView) findViewById(R.id.average)).setPadding(0, (int) (5.0f * WindowData.scale), 0, 0);
			}

			// All seven bars are set to the plain image with white labels before today's column is
			// highlighted. Only one column ever carries the highlighted look.
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/week_bar.png");
			((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);
			((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
			((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
			((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
			((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
			((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
			((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
			((TextView) findViewById(R.id.graph_txt1)).setTextColor(0xFFFFFFFF);
			((TextView) findViewById(R.id.graph_txt2)).setTextColor(0xFFFFFFFF);
			((TextView) findViewById(R.id.graph_txt3)).setTextColor(0xFFFFFFFF);
			((TextView) findViewById(R.id.graph_txt4)).setTextColor(0xFFFFFFFF);
			((TextView) findViewById(R.id.graph_txt5)).setTextColor(0xFFFFFFFF);
			((TextView) findViewById(R.id.graph_txt6)).setTextColor(0xFFFFFFFF);
			((TextView) findViewById(R.id.graph_txt7)).setTextColor(0xFFFFFFFF);

			// Today's column gets week_bar_on and a label color of 0x99000000, which is black at
			// about 60% opacity. yobi was taken before cal moved, so it is today's weekday.
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/week_bar_on.png");
			if (yobi == 1) {
				((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt1)).setTextColor(0x99000000);
			} else if (yobi == 2) {
				((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt2)).setTextColor(0x99000000);
			} else if (yobi == 3) {
				((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt3)).setTextColor(0x99000000);
			} else if (yobi == 4) {
				((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt4)).setTextColor(0x99000000);
			} else if (yobi == 5) {
				((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt5)).setTextColor(0x99000000);
			} else if (yobi == 6) {
				((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt6)).setTextColor(0x99000000);
			} else if (yobi == 7) {
				((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt7)).setTextColor(0x99000000);
			}

			// The screen opens in week view. The two buttons below only act when the mode actually
			// changes, so tapping the tab that is already selected does not redraw.
			isWeek = true;

			((ImageView) findViewById(R.id.week)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (isWeek == false) {
						toWeek();
						isWeek = true;
					}
				}

			});

			((ImageView) findViewById(R.id.year)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (isWeek == true) {
						toYear();
						isWeek = false;
					}

				}

			});

			// tab1 一番下までスクロールできるようにする
			((FrameLayout) findViewById(R.id.tab1)).setPadding(0, 0, 0, (int) (100.0f * WindowData.scale));

		} catch (JSONException e) {

		}

		((FrameLayout) findViewById(R.id.tab1)).setOnTouchListener(new View.OnTouchListener() {

			// A swipe is judged only from the down and up positions and must travel more than 100
			// scaled pixels. A finger ending further right pages to an earlier week or year, and
			// further left to a later one. Returning true for every event keeps tab1 receiving the
			// gesture through ACTION_UP.
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastTouchX = event.getX();
					break;
				case MotionEvent.ACTION_UP:
					currentX = event.getX();
					if (lastTouchX + (100.0f * WindowData.scale) < currentX) {
						// 左ページへスライド処理
						if (isWeek) {
							// oldestWeek is true when the drawn week contains startTime, so paging
							// back stops at the week of the earliest record.
							if (!oldestWeek) {
								lastWeek();
							}
						} else {
							// Year paging back stops at OLDEST_YEAR, the earliest year that has a
							// record, or the current year when the log is empty.
							if (currentyear > OLDEST_YEAR) {
								lastYear();
							}
						}
					}
					if (lastTouchX - (100.0f * WindowData.scale) > currentX) {
						// 右ページへスライド処理
						if (isWeek) {
							// newestWeek is true when the drawn week contains todayTime, so paging
							// forward stops at the current week.
							if (!newestWeek) {
								nextWeek();
							}
						} else {
							// Year paging forward stops once currentyear reaches todayYEAR.
							if (todayYEAR > currentyear) {
								nextYear();
							}
						}
					}
					break;
				}
				return true;
			}
		});

		// 今週に記録がなければ記録のある週まで遡る
		if (exist == false) {
			// Both tests rely on values set above: exist from the first drawn week and has from
			// the scan. If the JSON block failed before the first week was drawn, exist stays
			// false.
			if (has) {
				if (!exist && has) {
					// Each call steps cal back one week and redraws it. The loop stops at the
					// first earlier week that holds any stored day, or once the week holding
					// startTime is on screen or cal is no longer after it. It runs only when has
					// is true, which the scan sets only if it found at least one key from 2014 to
					// this year.
					while (!oldestWeek && startTime < Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "") && lastWeek_2() == false) {
					}
				}
			}
		}

		super.onCreate(savedInstanceState);
	}

	/**
	 * Sizes a week bar from a minute count at 40 scaled pixels per hour, capped at 750 minutes.
	 * For example, 450 minutes gives 300 × scale, and anything over 750 gives 500 × scale. Zero
	 * gives a zero-height bar. The bar's layout params must already be FrameLayout.LayoutParams,
	 * or the cast throws.
	 */
	private void setImageSizeRate(ImageView _iv, int hh) {

		int _height = hh;
		if (_height > 750) {
			_height = 750;
		}
		;

		FrameLayout.LayoutParams flp = (android.widget.FrameLayout.LayoutParams) _iv.getLayoutParams();
		flp.setMargins(0, 0, 0, (int) (24.0f * WindowData.scale));
		flp.height = (int) (_height * 40 * WindowData.scale / 60.0f);
		flp.width = (int) (40.0f * WindowData.scale);
		_iv.setLayoutParams(flp);

	}

	/**
	 * Uses the same height scale and 750-minute cap as setImageSizeRate, but the bar is 26 scaled
	 * pixels wide instead of 40, so the twelve month bars fit in the row.
	 */
	private void setImageSizeRate2(ImageView _iv, int hh) {

		int _height = hh;
		if (_height > 750) {
			_height = 750;
		}
		;

		FrameLayout.LayoutParams flp = (android.widget.FrameLayout.LayoutParams) _iv.getLayoutParams();
		flp.setMargins(0, 0, 0, (int) (24.0f * WindowData.scale));
		flp.height = (int) (_height * 40 * WindowData.scale / 60.0f);
		flp.width = (int) (26.0f * WindowData.scale);
		_iv.setLayoutParams(flp);

	}

	/**
	 * Each week draw sets both flags to false and sets each one again if the drawn days include
	 * startTime or todayTime. The swipe handler reads them to block paging past the first record
	 * or past today.
	 */
	Boolean oldestWeek = false;
	Boolean newestWeek = false;

	/**
	 * Rebuilds the current week from the clock after the year view. It resets pager, restores the
	 * 75-pixel side columns, hides the five extra month columns, redraws the seven days from
	 * Sunday, and then steps back as onCreate does when the current week has no record.
	 */
	private void toWeek() {

		AlphaAnimation aanim = new AlphaAnimation(0.0f, 1.0f);
		aanim.setDuration(400);
		((LinearLayout) findViewById(R.id.agraph)).setAnimation(aanim);

		Boolean exist = false;

		// The redraw returns to the current week, so the offset goes back to 0. Later lastWeek and
		// nextWeek calls count from here.
		pager = 0;
		Bitmap bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/week_on.png");
		((ImageView) findViewById(R.id.week)).setImageBitmap(bitmap);
		bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/year.png");
		((ImageView) findViewById(R.id.year)).setImageBitmap(bitmap);
		((FrameLayout) findViewById(R.id.graph_set0)).setLayoutParams(new LinearLayout.LayoutParams((int) (75.0f * WindowData.scale), LinearLayout.LayoutParams.MATCH_PARENT));
		((FrameLayout) findViewById(R.id.graph_set13)).setLayoutParams(new LinearLayout.LayoutParams((int) (75.0f * WindowData.scale), LinearLayout.LayoutParams.MATCH_PARENT));
		TextUtil.setText((TextView) findViewById(R.id.graph_txt0), "", 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt1), "12/10", 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt2), "12/10", 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt3), "12/10", 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt4), "12/10", 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt5), "12/10", 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt6), "12/10", 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt7), "12/10", 16.0f * WindowData.scale);

		((FrameLayout) findViewById(R.id.graph_set8)).setVisibility(View.GONE);
		((FrameLayout) findViewById(R.id.graph_set9)).setVisibility(View.GONE);
		((FrameLayout) findViewById(R.id.graph_set10)).setVisibility(View.GONE);
		((FrameLayout) findViewById(R.id.graph_set11)).setVisibility(View.GONE);
		((FrameLayout) findViewById(R.id.graph_set12)).setVisibility(View.GONE);
		bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/week_bar.png");
		((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
		((TextView) findViewById(R.id.graph_txt1)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt2)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt3)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt4)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt5)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt6)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt7)).setTextColor(0xFFFFFFFF);

		String jsonStr = sp.getString("log", "{}");

		if (dammy) {
			jsonStr = "{\"20150722\":1200,\"20150512\":720,\"20141111\":600,\"20141110\":600}"; // demo
		}
		try {
			JSONObject jo = new JSONObject(jsonStr);

			// cal is rebuilt from the clock, not copied from now. The week shown therefore follows
			// the time of the tap, with the 06:00 shift applied again below.
			cal = Calendar.getInstance();

			// 06:00よりも前は日付を -1
			if (cal.get(Calendar.HOUR_OF_DAY) < 6) {
				cal.add(Calendar.DATE, -1);
			}

			// Same Sunday alignment as in onCreate: DAY_OF_WEEK 1 to 7 maps to columns 1 to 7, and
			// cal moves back yobi - 1 days.
			int yobi = cal.get(Calendar.DAY_OF_WEEK);
			cal.add(Calendar.DAY_OF_MONTH, 1 - yobi);

			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/week_bar_on.png");
			if (yobi == 1) {
				((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt1)).setTextColor(0x99000000);
			} else if (yobi == 2) {
				((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt2)).setTextColor(0x99000000);
			} else if (yobi == 3) {
				((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt3)).setTextColor(0x99000000);
			} else if (yobi == 4) {
				((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt4)).setTextColor(0x99000000);
			} else if (yobi == 5) {
				((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt5)).setTextColor(0x99000000);
			} else if (yobi == 6) {
				((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt6)).setTextColor(0x99000000);
			} else if (yobi == 7) {
				((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt7)).setTextColor(0x99000000);
			}

			// Both flags are reset before the seven checks below, so values left over from an
			// earlier week cannot block paging.
			oldestWeek = false;
			newestWeek = false;

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt1), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				// D/Mの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt1), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar1)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar1)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt2), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt2), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar2)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar2)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);
			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt3), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt3), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar3)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar3)), 0);
			}

			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt4), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				// D/Mの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt4), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar4)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar4)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt5), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt5), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar5)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar5)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt6), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt6), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar6)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar6)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt7), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt7), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar7)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar7)), 0);
			}

		} catch (JSONException e) {

		}

		// has comes from the onCreate scan and is not recomputed here. This step-back therefore
		// depends on the log as it was when the screen was created.
		if (exist == false) {
			if (has) {
				// Same skip-back as in onCreate. If the current week has no record, step back one
				// week at a time until a week with a record is on screen, or the week holding
				// startTime is reached. pager goes down by one on each step.
				while (!oldestWeek && startTime < Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "") && lastWeek_2() == false) {
				}
			}
		}

	}

	/**
	 * Switches to twelve monthly bars for one calendar year. The side columns narrow to 40 scaled
	 * pixels, the five extra columns are shown, the labels become month names, and each bar shows
	 * that month's average minutes per recorded day. The year also appears in graph_txt0.
	 */
	private void toYear() {

		AlphaAnimation aanim = new AlphaAnimation(0.0f, 1.0f);
		aanim.setDuration(400);
		((LinearLayout) findViewById(R.id.agraph)).setAnimation(aanim);

		Bitmap bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/week.png");
		((ImageView) findViewById(R.id.week)).setImageBitmap(bitmap);
		bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/year_on.png");
		((ImageView) findViewById(R.id.year)).setImageBitmap(bitmap);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt1), getString(R.string.jan), 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt2), getString(R.string.feb), 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt3), getString(R.string.mar), 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt4), getString(R.string.apr), 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt5), getString(R.string.may), 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt6), getString(R.string.jun), 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt7), getString(R.string.jul), 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt8), getString(R.string.aug), 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt9), getString(R.string.sep), 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt10), getString(R.string.oct), 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt11), getString(R.string.nov), 16.0f * WindowData.scale);
		TextUtil.setText((TextView) findViewById(R.id.graph_txt12), getString(R.string.dec), 16.0f * WindowData.scale);

		((FrameLayout) findViewById(R.id.graph_set0)).setLayoutParams(new LinearLayout.LayoutParams((int) (40.0f * WindowData.scale), LinearLayout.LayoutParams.MATCH_PARENT));
		((FrameLayout) findViewById(R.id.graph_set13)).setLayoutParams(new LinearLayout.LayoutParams((int) (40.0f * WindowData.scale), LinearLayout.LayoutParams.MATCH_PARENT));

		((FrameLayout) findViewById(R.id.graph_set8)).setVisibility(View.VISIBLE);
		((FrameLayout) findViewById(R.id.graph_set9)).setVisibility(View.VISIBLE);
		((FrameLayout) findViewById(R.id.graph_set10)).setVisibility(View.VISIBLE);
		((FrameLayout) findViewById(R.id.graph_set11)).setVisibility(View.VISIBLE);
		((FrameLayout) findViewById(R.id.graph_set12)).setVisibility(View.VISIBLE);
		bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/year_bar.png");
		((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar8)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar9)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar10)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar11)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar12)).setImageBitmap(bitmap);
		((TextView) findViewById(R.id.graph_txt1)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt2)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt3)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt4)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt5)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt6)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt7)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt8)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt9)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt10)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt11)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt12)).setTextColor(0xFFFFFFFF);
		String jsonStr = sp.getString("log", "{}");

		if (dammy) {
			jsonStr = "{\"20150722\":1200,\"20150512\":720,\"20141111\":600,\"20141110\":600}"; // demo
		}
		try {
			JSONObject jo = new JSONObject(jsonStr);

			// currentyear comes from the device clock. lastYear and nextYear step it by one from
			// this value.
			cal = Calendar.getInstance();
			currentyear = cal.get(Calendar.YEAR);

			// The highlight appears only when the shown year equals now's year. now's 0-based
			// MONTH selects bar MONTH + 1, so month 6 marks graph_bar7.
			if (now.get(Calendar.YEAR) == currentyear) {
				bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/year_bar_on.png");
				if (now.get(Calendar.MONTH) == 0) {
					((TextView) findViewById(R.id.graph_txt1)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);

				} else if (now.get(Calendar.MONTH) == 1) {
					((TextView) findViewById(R.id.graph_txt2)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 2) {
					((TextView) findViewById(R.id.graph_txt3)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 3) {
					((TextView) findViewById(R.id.graph_txt4)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 4) {
					((TextView) findViewById(R.id.graph_txt5)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 5) {
					((TextView) findViewById(R.id.graph_txt6)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 6) {
					((TextView) findViewById(R.id.graph_txt7)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 7) {
					((TextView) findViewById(R.id.graph_txt8)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar8)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 8) {
					((TextView) findViewById(R.id.graph_txt9)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar9)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 9) {
					((TextView) findViewById(R.id.graph_txt10)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar10)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 10) {
					((TextView) findViewById(R.id.graph_txt11)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar11)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 11) {
					((TextView) findViewById(R.id.graph_txt12)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar12)).setImageBitmap(bitmap);
				}
			}

			// The year label sits in the side column that week view leaves empty.
			TextUtil.setText((TextView) findViewById(R.id.graph_txt0), Integer.toString(currentyear), 16.0f * WindowData.scale);

			// For each month, every day from 1 to 31 is looked up, and days that a month lacks
			// never match. The bar gets the integer average of the recorded days: 420 and 480 give
			// 450, drawn 300 × scale tall. A month with no record gets height zero.
			for (int j = 1; j <= 12; j++) {
				int f = 0;
				int sum = 0;
				for (int k = 1; k <= 31; k++) {
					if (jo.has("" + currentyear + "" + Util.numToString(j, 2) + "" + Util.numToString(k, 2) + "")) {
						f++;
						sum += jo.getInt("" + currentyear + "" + Util.numToString(j, 2) + "" + Util.numToString(k, 2) + "");
					}
				}

				if (f != 0) {
					int num = sum / f;
					if (j == 1) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar1)), num);
					} else if (j == 2) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar2)), num);
					} else if (j == 3) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar3)), num);
					} else if (j == 4) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar4)), num);
					} else if (j == 5) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar5)), num);
					} else if (j == 6) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar6)), num);
					} else if (j == 7) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar7)), num);
					} else if (j == 8) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar8)), num);
					} else if (j == 9) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar9)), num);
					} else if (j == 10) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar10)), num);
					} else if (j == 11) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar11)), num);
					} else if (j == 12) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar12)), num);
					}

				} else {
					if (j == 1) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar1)), 0);
					} else if (j == 2) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar2)), 0);
					} else if (j == 3) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar3)), 0);
					} else if (j == 4) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar4)), 0);
					} else if (j == 5) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar5)), 0);
					} else if (j == 6) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar6)), 0);
					} else if (j == 7) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar7)), 0);
					} else if (j == 8) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar8)), 0);
					} else if (j == 9) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar9)), 0);
					} else if (j == 10) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar10)), 0);
					} else if (j == 11) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar11)), 0);
					} else if (j == 12) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar12)), 0);
					}

				}

			}

		} catch (JSONException e) {

		}

	}

	/**
	 * Number of weeks between the drawn week and the current one. lastWeek and lastWeek_2 subtract
	 * one, nextWeek adds one, and toWeek resets it to 0. The step-back loops also decrement it, so
	 * a later nextWeek that returns to the current week lands exactly on 0 and restores today's
	 * highlight.
	 */
	int pager = 0;

	/**
	 * True while the week chart is shown. The swipe handler and both toggle buttons use it to
	 * choose between week paging and year paging.
	 */
	Boolean isWeek = true;

	/**
	 * Year drawn by the year chart. The year swipes run only after the year button has called
	 * toYear, and toYear sets this value first, so its start value is never drawn.
	 */
	int currentyear = 2014;
	/**
	 * Earliest year with a record found by the onCreate scan, or now's year when there is none. It
	 * starts at 3000 so any year found is lower, and lastYear is allowed only while currentyear is
	 * above it.
	 */
	int OLDEST_YEAR = 3000;

	/**
	 * Steps the week chart back by one week with a 400 ms fade. All bars and labels return to the
	 * plain look, pager goes down, and the seven days starting at the previous Sunday are drawn.
	 * Both flags are recomputed as the days are drawn.
	 */
	private void lastWeek() {
		AlphaAnimation aanim = new AlphaAnimation(0.0f, 1.0f);
		aanim.setDuration(400);
		((LinearLayout) findViewById(R.id.agraph)).setAnimation(aanim);

		String jsonStr = sp.getString("log", "{}");

		if (dammy) {
			jsonStr = "{\"20150722\":1200,\"20150512\":720,\"20141111\":600,\"20141110\":600}"; // demo
		}

		Bitmap bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/week_bar.png");
		((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
		((TextView) findViewById(R.id.graph_txt1)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt2)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt3)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt4)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt5)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt6)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt7)).setTextColor(0xFFFFFFFF);
		// The highlight is restored only if the offset lands on the current week, using now's
		// weekday. Otherwise every column keeps the plain look set above.
		pager--;
		if (pager == 0) {
			int yobi = now.get(Calendar.DAY_OF_WEEK);
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/week_bar_on.png");
			if (yobi == 1) {
				((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt1)).setTextColor(0x99000000);
			} else if (yobi == 2) {
				((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt2)).setTextColor(0x99000000);
			} else if (yobi == 3) {
				((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt3)).setTextColor(0x99000000);
			} else if (yobi == 4) {
				((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt4)).setTextColor(0x99000000);
			} else if (yobi == 5) {
				((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt5)).setTextColor(0x99000000);
			} else if (yobi == 6) {
				((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt6)).setTextColor(0x99000000);
			} else if (yobi == 7) {
				((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt7)).setTextColor(0x99000000);
			}
		}
		try {
			JSONObject jo = new JSONObject(jsonStr);
			// cal is on the Saturday left by the previous draw. Going back 6 days reaches that
			// week's Sunday and 7 more reach the previous Sunday, hence 13.
			cal.add(Calendar.DAY_OF_MONTH, -13);
			newestWeek = false;
			oldestWeek = false;
			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt1), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);

			} else {
				// D/Mの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt1), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar1)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar1)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt2), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);

			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt2), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);

			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar2)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar2)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt3), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);

			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt3), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);

			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar3)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar3)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt4), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt4), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar4)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar4)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt5), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt5), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar5)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar5)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt6), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt6), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar6)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar6)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt7), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt7), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar7)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar7)), 0);
			}

		} catch (JSONException e) {

		}

	}

	/**
	 * Does the same one-week step back as lastWeek but without the fade. It returns whether any of
	 * the seven drawn days has a record, and the step-back loops in onCreate and toWeek call it
	 * until it returns true.
	 */
	private Boolean lastWeek_2() {
		Boolean exist = false;
		String jsonStr = sp.getString("log", "{}");

		if (dammy) {
			jsonStr = "{\"20150722\":1200,\"20150512\":720,\"20141111\":600,\"20141110\":600}"; // demo
		}

		Bitmap bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/week_bar.png");
		((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
		((TextView) findViewById(R.id.graph_txt1)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt2)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt3)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt4)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt5)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt6)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt7)).setTextColor(0xFFFFFFFF);
		// This also decrements pager on each step, so after a multi-week step back the offset
		// matches the number of weeks moved.
		pager--;
		if (pager == 0) {
			int yobi = now.get(Calendar.DAY_OF_WEEK);
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/week_bar_on.png");
			if (yobi == 1) {
				((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt1)).setTextColor(0x99000000);
			} else if (yobi == 2) {
				((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt2)).setTextColor(0x99000000);
			} else if (yobi == 3) {
				((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt3)).setTextColor(0x99000000);
			} else if (yobi == 4) {
				((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt4)).setTextColor(0x99000000);
			} else if (yobi == 5) {
				((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt5)).setTextColor(0x99000000);
			} else if (yobi == 6) {
				((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt6)).setTextColor(0x99000000);
			} else if (yobi == 7) {
				((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt7)).setTextColor(0x99000000);
			}

		}
		try {
			JSONObject jo = new JSONObject(jsonStr);
			// The same 13-day step as in lastWeek, which relies on cal being on the Saturday of
			// the week drawn last.
			cal.add(Calendar.DAY_OF_MONTH, -13);

			newestWeek = false;
			oldestWeek = false;

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt1), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);

			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt1), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);

			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar1)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar1)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt2), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);

			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt2), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);

			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar2)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar2)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt3), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);

			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt3), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);

			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar3)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar3)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt4), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt4), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar4)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar4)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt5), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt5), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar5)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar5)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt6), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt6), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar6)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar6)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt7), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt7), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				exist = true;
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar7)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar7)), 0);
			}

		} catch (JSONException e) {

		}
		// This value stops the caller's loop: true means the week now on screen holds at least one
		// record. A parse failure returns false, and the loop then ends through its oldestWeek or
		// startTime tests.
		return exist;

	}

	/**
	 * Steps the week chart forward by one week with a 400 ms fade. The swipe handler calls it only
	 * while newestWeek is false, and the redraw then recomputes both flags for the new week.
	 */
	private void nextWeek() {
		// アニメーションスタート
		AlphaAnimation aanim = new AlphaAnimation(0.0f, 1.0f);
		aanim.setDuration(400);
		((LinearLayout) findViewById(R.id.agraph)).setAnimation(aanim);

		String jsonStr = sp.getString("log", "{}");

		if (dammy) {
			jsonStr = "{\"20150722\":1200,\"20150512\":720,\"20141111\":600,\"20141110\":600}"; // demo
		}

		Bitmap bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/week_bar.png");
		((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
		((TextView) findViewById(R.id.graph_txt1)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt2)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt3)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt4)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt5)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt6)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt7)).setTextColor(0xFFFFFFFF);
		// The offset grows toward 0. Reaching 0 means the current week is back on screen, so
		// today's column is highlighted again.
		pager++;
		if (pager == 0) {
			int yobi = now.get(Calendar.DAY_OF_WEEK);
			bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/week_bar_on.png");
			if (yobi == 1) {
				((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt1)).setTextColor(0x99000000);
			} else if (yobi == 2) {
				((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt2)).setTextColor(0x99000000);
			} else if (yobi == 3) {
				((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt3)).setTextColor(0x99000000);
			} else if (yobi == 4) {
				((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt4)).setTextColor(0x99000000);
			} else if (yobi == 5) {
				((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt5)).setTextColor(0x99000000);
			} else if (yobi == 6) {
				((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt6)).setTextColor(0x99000000);
			} else if (yobi == 7) {
				((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.graph_txt7)).setTextColor(0x99000000);
			}
		}
		try {
			JSONObject jo = new JSONObject(jsonStr);

			oldestWeek = false;
			newestWeek = false;
			// One day forward from the Saturday left by the previous draw gives the next Sunday,
			// the first column of the new week.
			cal.add(Calendar.DAY_OF_MONTH, 1);
			cal.get(Calendar.DAY_OF_WEEK);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt1), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				// D/Mの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt1), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar1)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar1)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt2), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt2), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar2)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar2)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt3), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);

			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt3), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar3)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar3)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt4), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				// D/Mの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt4), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar4)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar4)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt5), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt5), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar5)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar5)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt6), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt6), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar6)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar6)), 0);
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (DM_REV) {
				// M/Dの順
				TextUtil.setText((TextView) findViewById(R.id.graph_txt7), "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), 16.0f * WindowData.scale);
			} else {
				TextUtil.setText((TextView) findViewById(R.id.graph_txt7), "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1), 16.0f * WindowData.scale);
			}
			if (startTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				oldestWeek = true;
			}
			if (todayTime == Integer.parseInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				newestWeek = true;
			}
			if (jo.has("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "")) {
				int num = jo.getInt("" + cal.get(Calendar.YEAR) + "" + Util.numToString(cal.get(Calendar.MONTH) + 1, 2) + "" + Util.numToString(cal.get(Calendar.DATE), 2) + "");
				// バー表示
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar7)), num);
			} else {
				setImageSizeRate(((ImageView) findViewById(R.id.graph_bar7)), 0);
			}

		} catch (JSONException e) {

		}
	}

	/**
	 * Shows the previous calendar year in the year chart. It resets all twelve bars and labels to
	 * the plain look, decrements currentyear, and recomputes every monthly average for that year.
	 */
	private void lastYear() {
		AlphaAnimation aanim = new AlphaAnimation(0.0f, 1.0f);
		aanim.setDuration(400);
		((LinearLayout) findViewById(R.id.agraph)).setAnimation(aanim);

		String jsonStr = sp.getString("log", "{}");

		if (dammy) {
			jsonStr = "{\"20150722\":1200,\"20150512\":720,\"20141111\":600,\"20141110\":600}"; // demo
		}

		Bitmap bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/year_bar.png");
		((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar8)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar9)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar10)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar11)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar12)).setImageBitmap(bitmap);
		((TextView) findViewById(R.id.graph_txt1)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt2)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt3)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt4)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt5)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt6)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt7)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt8)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt9)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt10)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt11)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt12)).setTextColor(0xFFFFFFFF);

		try {
			JSONObject jo = new JSONObject(jsonStr);

			// The swipe handler calls this only while currentyear is above OLDEST_YEAR, so the
			// chart cannot move before the earliest year with a record.
			currentyear--;

			// The month highlight appears only when the shown year is now's year. For earlier
			// years all twelve bars keep the plain look.
			if (currentyear == now.get(Calendar.YEAR)) {
				bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/year_bar_on.png");
				if (now.get(Calendar.MONTH) == 0) {
					((TextView) findViewById(R.id.graph_txt1)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);

				} else if (now.get(Calendar.MONTH) == 1) {
					((TextView) findViewById(R.id.graph_txt2)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 2) {
					((TextView) findViewById(R.id.graph_txt3)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 3) {
					((TextView) findViewById(R.id.graph_txt4)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 4) {
					((TextView) findViewById(R.id.graph_txt5)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 5) {
					((TextView) findViewById(R.id.graph_txt6)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 6) {
					((TextView) findViewById(R.id.graph_txt7)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 7) {
					((TextView) findViewById(R.id.graph_txt8)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar8)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 8) {
					((TextView) findViewById(R.id.graph_txt9)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar9)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 9) {
					((TextView) findViewById(R.id.graph_txt10)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar10)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 10) {
					((TextView) findViewById(R.id.graph_txt11)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar11)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 11) {
					((TextView) findViewById(R.id.graph_txt12)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar12)).setImageBitmap(bitmap);
				}
			}
			TextUtil.setText((TextView) findViewById(R.id.graph_txt0), Integer.toString(currentyear), 16.0f * WindowData.scale);

			// Same monthly averaging as in toYear: the integer mean of the recorded days in each
			// month, and zero height for a month with no record.
			for (int j = 1; j <= 12; j++) {
				int f = 0;
				int sum = 0;
				for (int k = 1; k <= 31; k++) {
					if (jo.has("" + currentyear + "" + Util.numToString(j, 2) + "" + Util.numToString(k, 2) + "")) {
						f++;
						sum += jo.getInt("" + currentyear + "" + Util.numToString(j, 2) + "" + Util.numToString(k, 2) + "");
					}
				}

				if (f != 0) {
					int num = sum / f;
					if (j == 1) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar1)), num);
					} else if (j == 2) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar2)), num);
					} else if (j == 3) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar3)), num);
					} else if (j == 4) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar4)), num);
					} else if (j == 5) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar5)), num);
					} else if (j == 6) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar6)), num);
					} else if (j == 7) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar7)), num);
					} else if (j == 8) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar8)), num);
					} else if (j == 9) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar9)), num);
					} else if (j == 10) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar10)), num);
					} else if (j == 11) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar11)), num);
					} else if (j == 12) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar12)), num);
					}

				} else {
					if (j == 1) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar1)), 0);
					} else if (j == 2) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar2)), 0);
					} else if (j == 3) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar3)), 0);
					} else if (j == 4) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar4)), 0);
					} else if (j == 5) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar5)), 0);
					} else if (j == 6) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar6)), 0);
					} else if (j == 7) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar7)), 0);
					} else if (j == 8) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar8)), 0);
					} else if (j == 9) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar9)), 0);
					} else if (j == 10) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar10)), 0);
					} else if (j == 11) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar11)), 0);
					} else if (j == 12) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar12)), 0);
					}

				}

			}

		} catch (JSONException e) {

		}

	}

	/**
	 * Shows the next calendar year with the same reset, highlight and monthly averaging as
	 * lastYear. The swipe handler calls it only while currentyear is below todayYEAR.
	 */
	private void nextYear() {
		AlphaAnimation aanim = new AlphaAnimation(0.0f, 1.0f);
		aanim.setDuration(400);
		((LinearLayout) findViewById(R.id.agraph)).setAnimation(aanim);

		String jsonStr = sp.getString("log", "{}");

		if (dammy) {
			jsonStr = "{\"20150722\":1200,\"20150512\":720,\"20141111\":600,\"20141110\":600}"; // demo
		}

		Bitmap bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/year_bar.png");
		((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar8)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar9)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar10)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar11)).setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.graph_bar12)).setImageBitmap(bitmap);
		((TextView) findViewById(R.id.graph_txt1)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt2)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt3)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt4)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt5)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt6)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt7)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt8)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt9)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt10)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt11)).setTextColor(0xFFFFFFFF);
		((TextView) findViewById(R.id.graph_txt12)).setTextColor(0xFFFFFFFF);

		try {
			JSONObject jo = new JSONObject(jsonStr);

			// After the increment, currentyear can at most equal now's year, so the highlight
			// below can appear only on the last page.
			currentyear++;

			if (currentyear == now.get(Calendar.YEAR)) {
				bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "log/" + getString(R.string.lang) + "/year_bar_on.png");
				if (now.get(Calendar.MONTH) == 0) {
					((TextView) findViewById(R.id.graph_txt1)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar1)).setImageBitmap(bitmap);

				} else if (now.get(Calendar.MONTH) == 1) {
					((TextView) findViewById(R.id.graph_txt2)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar2)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 2) {
					((TextView) findViewById(R.id.graph_txt3)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar3)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 3) {
					((TextView) findViewById(R.id.graph_txt4)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar4)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 4) {
					((TextView) findViewById(R.id.graph_txt5)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar5)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 5) {
					((TextView) findViewById(R.id.graph_txt6)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar6)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 6) {
					((TextView) findViewById(R.id.graph_txt7)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar7)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 7) {
					((TextView) findViewById(R.id.graph_txt8)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar8)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 8) {
					((TextView) findViewById(R.id.graph_txt9)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar9)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 9) {
					((TextView) findViewById(R.id.graph_txt10)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar10)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 10) {
					((TextView) findViewById(R.id.graph_txt11)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar11)).setImageBitmap(bitmap);
				} else if (now.get(Calendar.MONTH) == 11) {
					((TextView) findViewById(R.id.graph_txt12)).setTextColor(0x99000000);
					((ImageView) findViewById(R.id.graph_bar12)).setImageBitmap(bitmap);
				}
			}
			TextUtil.setText((TextView) findViewById(R.id.graph_txt0), Integer.toString(currentyear), 16.0f * WindowData.scale);

			for (int j = 1; j <= 12; j++) {
				int f = 0;
				int sum = 0;
				for (int k = 1; k <= 31; k++) {
					if (jo.has("" + currentyear + "" + Util.numToString(j, 2) + "" + Util.numToString(k, 2) + "")) {
						f++;
						sum += jo.getInt("" + currentyear + "" + Util.numToString(j, 2) + "" + Util.numToString(k, 2) + "");

					}
				}

				if (f != 0) {
					int num = sum / f;
					if (j == 1) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar1)), num);
					} else if (j == 2) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar2)), num);
					} else if (j == 3) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar3)), num);
					} else if (j == 4) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar4)), num);
					} else if (j == 5) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar5)), num);
					} else if (j == 6) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar6)), num);
					} else if (j == 7) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar7)), num);
					} else if (j == 8) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar8)), num);
					} else if (j == 9) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar9)), num);
					} else if (j == 10) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar10)), num);
					} else if (j == 11) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar11)), num);
					} else if (j == 12) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar12)), num);
					}

				} else {
					if (j == 1) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar1)), 0);
					} else if (j == 2) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar2)), 0);
					} else if (j == 3) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar3)), 0);
					} else if (j == 4) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar4)), 0);
					} else if (j == 5) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar5)), 0);
					} else if (j == 6) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar6)), 0);
					} else if (j == 7) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar7)), 0);
					} else if (j == 8) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar8)), 0);
					} else if (j == 9) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar9)), 0);
					} else if (j == 10) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar10)), 0);
					} else if (j == 11) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar11)), 0);
					} else if (j == 12) {
						setImageSizeRate2(((ImageView) findViewById(R.id.graph_bar12)), 0);
					}

				}

			}

		} catch (JSONException e) {

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 3 is handled. A RESULT_OK from SettingActivity opens MainActivity with
		// a fade and finishes this screen, and any other result leaves the log screen as it was.
		switch (requestCode) {
		case 3:
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onResume() {

		// The alarm records are read on every resume, so changes made on other screens are seen
		// when the user returns here.
		ArrayList<AlarmObject> array = DataBaseUtil.getRecord(getApplicationContext());
		Log.e("nagasa", "num:" + array.size());
		Boolean ing = false;
		for (int i = 0; i < array.size(); i++) {
			// A single record with swtch equal to 1 is enough. The flag is never cleared inside
			// the loop.
			if (array.get(i).swtch == 1) {
				// alarm on
				ing = true;
			}
		}
		if (ing) {
			// WaitActivity is started on top without finishing this screen, so returning from it
			// resumes this screen and runs this check again.
			Intent intent = new Intent(getApplicationContext(), WaitActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.move_up, R.anim.move_no);
		}
		((FrameLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
		mHandler = new Handler();
		mTimer = new Timer();
		// The task runs on the Timer's own thread, so it does no view work itself. It only hands
		// the repaint to mHandler, once per second starting one second after resume.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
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
		// Cancelling stops further repaints while the screen is not visible. Setting the field to
		// null makes this check skip a second cancel, and onResume always creates a new timer.
		if (mTimer != null) {
			mTimer.cancel();
			;
			mTimer = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The root view is cleaned up before super.onDestroy, while the view tree is still
		// attached to this activity.
		Util.cleanupView(findViewById(R.id.root));
		super.onDestroy();
	}

}
