/*
 * Runs the ringing alarm screen from launch to dismissal, with most of its state in fields and in
 * the preferences file sp, and timer work posted to the main thread through mHandler. On the first
 * resume it sets the layout, starts the weather request and waits five seconds. If no weather
 * arrived and the "wifi" retry counter is below 3, it schedules the alarm broadcast again instead
 * of ringing. Otherwise ResFunc builds the clock, the OpenGL weather view, the melody and a 50 ms
 * voice timer that plays spoken clips at set melody positions, and wires the buttons and the share
 * panel. Melody completion, the buttons, the share flow and onPause update each alarm record
 * through checkRecord, which does its work only while _one is true.
 */
package com.dorritor.wakeup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorritor.wakeup.net.FileLoader;
import com.dorritor.wakeup.opengl.CloudRenderer;
import com.dorritor.wakeup.opengl.FogRenderer;
import com.dorritor.wakeup.opengl.Global;
import com.dorritor.wakeup.opengl.PartlyCloudRenderer;
import com.dorritor.wakeup.opengl.RainRenderer;
import com.dorritor.wakeup.opengl.SnowRenderer;
import com.dorritor.wakeup.opengl.StormRenderer;
import com.dorritor.wakeup.opengl.SunRenderer;
import com.dorritor.wakeup.opengl.TextureManager;
import com.dorritor.wakeup.opengl.UnknownRenderer;
import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.DataBaseUtil;
import com.dorritor.wakeup.util.Strings;
import com.dorritor.wakeup.util.TextUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Alarm screen. Handles activity creation and resume: wake lock and keyguard
 * handling, the weather animation view, the colour timer, the start-up delay
 * and the weather and HTTP fetches.
 */
// Alarm screen: weather view, melody and voice playback timing, and the stop, record and
// share buttons.
public class AlarmStart extends Activity {

	/**
	 * The melody player. onCreate drops this initial instance and ResFunc assigns the real one
	 * from MediaPlayer.create. Every voice step compares its current position with _weathertime.
	 * The stop paths, onPause and finFunc set it to null, and the voice timer treats null as the
	 * end of the sequence, so clearing this field also silences later voice steps.
	 */
	private MediaPlayer _mpMelody = new MediaPlayer();
	/**
	 * Seven voice slots, one for each step of a spoken pass. Each timer step starts the clip
	 * already held in one slot, then releases the next slot and loads a new clip into it. Every
	 * clip is therefore created one step, about a second, before it has to play. Slot one is
	 * loaded at level 0 and again at the end of each pass.
	 */
	private MediaPlayer _mpVoice1 = new MediaPlayer();
	private MediaPlayer _mpVoice2 = new MediaPlayer();
	private MediaPlayer _mpVoice3 = new MediaPlayer();
	private MediaPlayer _mpVoice4 = new MediaPlayer();
	private MediaPlayer _mpVoice5 = new MediaPlayer();
	private MediaPlayer _mpVoice6 = new MediaPlayer();
	private MediaPlayer _mpVoice7 = new MediaPlayer();
	/**
	 * Tells checkRecord which update to make. false lets records with snz 1 count crtsnz up. true
	 * sends every record to the reset branch. Each caller sets it just before calling checkRecord:
	 * melody completion, startbtn1 in the snz branch, onPause and the quiet path of the delayed
	 * check use false, while the stop, share and close paths use true.
	 */
	private Boolean _stopFlag = false;
	/**
	 * Position in the voice state machine. 0 means nothing is loaded yet. Levels 1 to 63 are
	 * steps, seven per pass, and step L waits until the melody position passes _weathertime[L-1].
	 * Each tick moves it forward by at most one. At 64 no branch matches, so the voices end.
	 */
	private int _level = 0;
	/**
	 * Music-stream volume read in ResFunc before it may be raised. Every place that clears
	 * soundFlag writes this value back.
	 */
	private int defaultVolume = 0;
	/**
	 * One field per renderer type, filled by weather number in ResFunc or onResume. Any of them
	 * may be null, so every shutdown path null-checks all eight before clearing moveFlag.
	 */
	private SunRenderer _renderer1;
	private PartlyCloudRenderer _renderer2;
	private CloudRenderer _renderer3;
	private RainRenderer _renderer4;
	private StormRenderer _renderer5;
	private SnowRenderer _renderer6;
	private FogRenderer _renderer7;
	private UnknownRenderer _renderer8;
	/**
	 * Main-thread handler. The colour, clock and voice timers and the delay thread post their work
	 * through it, so view updates and MediaPlayer calls run on the UI thread.
	 */
	private Handler mHandler;
	/**
	 * Shared preferences file. It holds the weather, temperatures, location, language and sns
	 * choices, retry counters and the stop log. It is reloaded in onCreate and onResume and set to
	 * null in onDestroy.
	 */
	private SharedPreferences sp;
	private Timer mTimer;
	private Timer soundTimer;
	/**
	 * True from onCreate until the first onResume. That resume sets the layout, starts the delay
	 * thread and starts the weather request, so these happen once per activity instance.
	 */
	private Boolean _start = false;
	/**
	 * Alarm record ids from the launching intent's "IDS" extra. The retry broadcast passes them
	 * on, and checkRecord and the snz total in ResFunc walk them.
	 */
	private ArrayList<Integer> _ids;
	/**
	 * "on" from onResume until onPause sets "off". The delayed check reads it to choose between
	 * ringing through ResFunc and ending quietly through checkRecord.
	 */
	private String _mode = "";
	/**
	 * The GLSurfaceView added to the weathergl container. onStopFunc queues texture deletion on
	 * its GL thread.
	 */
	private GLSurfaceView gsv;
	/**
	 * Parsed from the "weather" preference in ResFunc. 0 to 6 select a renderer, a melody, a
	 * timing table and a weather clip. 7 means no weather: the unknown renderer, melody m8, a
	 * blank temperature and no voice timer.
	 */
	private int _weatherNum = 0;
	private LinearLayout _glcontainer;
	/**
	 * Dim-screen wake lock. onResume acquires it while _wakeFlag is true. It is released and set
	 * to null on melody completion, by startbtn1 in the snz branch, and in onPause.
	 */
	PowerManager.WakeLock mWakelock;
	/**
	 * Share text built when the facebook panel opens. The check toggle appends it to the edit box.
	 */
	String wakeup_txt;
	/**
	 * Melody positions in milliseconds, 63 entries in nine passes of seven, one entry per voice
	 * step. Passes a table does not use hold 1000000, so those steps fire only if the melody
	 * position passes 1,000,000 ms.
	 */
	private int[] _weathertime;
	/**
	 * Repaints frameLayout4 every second with ColorUtil.getDateColor. onPause, onStopFunc and
	 * finFunc cancel it, and each onResume creates a new one.
	 */
	private Timer _colorTimer;
	/**
	 * Whether onResume should take the wake lock. Melody completion, startbtn1 in the snz branch
	 * and the stop buttons clear it, so later resumes leave the screen to the system.
	 */
	private Boolean _wakeFlag = true;
	/**
	 * True while ResFunc has raised a muted music stream. Whichever path clears it first writes
	 * defaultVolume back, so the volume is restored once.
	 */
	Boolean soundFlag = false;
	/**
	 * True until checkRecord runs; checkRecord does its work only while this is true. The stop
	 * buttons set it back to true, so a stop after an earlier checkRecord call still updates the
	 * records. onResume and onPause treat false as the sign that the GL view must be rebuilt or
	 * removed.
	 */
	private Boolean _one = true;
	/**
	 * Keyguard lock held while the screen shows. onPause re-enables it and sets the field to null,
	 * so the next onResume creates and disables a new one.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock;
	Boolean isScreenLock;
	/**
	 * Time snapshot for the current voice pass. It is taken at level 0 and at each pass's first
	 * step, and later steps read it, so the hour, minute, AM/PM and weekday clips in one pass
	 * describe the same moment.
	 */
	private Calendar _tcalender;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Lets the first onResume take the wake lock and wake the screen.
		_wakeFlag = true;
		System.gc();
		// Loaded before the first resume. The delay thread also guards against it becoming null.
		sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, MODE_PRIVATE);
		// Registers this instance with EventPass; onDestroy calls EventPass.killAct.
		EventPass.regidClass(this);
		mHandler = new Handler();
		_start = true;
		// Sets the melody field to null until ResFunc creates the real player. The voice timer and
		// the stop paths test it for null, so they do nothing until ResFunc runs.
		_mpMelody = null;

		// アラームからの起動
		_ids = getIntent().getIntegerArrayListExtra("IDS");

		// No content view is set here; the first onResume calls setContentView, because later
		// resumes depend on the _start flag set above.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		System.gc();
		// Marks the screen as in the foreground. If the five-second check finds "off" instead,
		// onPause ran in between and the alarm ends without sound.
		_mode = "on";
		sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, MODE_PRIVATE);
		// スクリーンON・スクリーンロック解除
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		if (mWakelock != null) {
			mWakelock = null;
		}
		// Screen-dim lock with ACQUIRE_CAUSES_WAKEUP, which turns the screen on when acquired, and
		// ON_AFTER_RELEASE, which keeps it lit briefly after release. It is taken only while the
		// alarm is still pending.
		if (_wakeFlag) {
			mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP
					| PowerManager.ON_AFTER_RELEASE,
					"ScreenLockManager");
			mWakelock.acquire();
		}

		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
		}
		// Creates and disables a keyguard lock so the alarm shows without unlocking. onPause
		// re-enables it and sets the field to null.
		if (mKeyguardLock == null) {
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			mKeyguardLock = keyguardManager
					.newKeyguardLock("ScreenLockManager");
			mKeyguardLock.disableKeyguard();
		}

		// スクリーンON維持
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// When checkRecord has already run (_one false), onPause removed the GL view, so this
		// resume rebuilds one for the stored weather with animation stopped. On the first resume
		// _one is still true, and ResFunc creates the view later.
		if (!_one) {
			gsv = new GLSurfaceView(getApplicationContext());

			// Same mapping as ResFunc: 0 to 6 pick a renderer and any other number gets
			// UnknownRenderer.
			if (_weatherNum == 0) {
				// 晴れ
				_renderer1 = new SunRenderer(getApplicationContext());
				gsv.setRenderer(_renderer1);
			} else if (_weatherNum == 1) {
				// 薄曇
				_renderer2 = new PartlyCloudRenderer(
						getApplicationContext());
				gsv.setRenderer(_renderer2);
			} else if (_weatherNum == 2) {
				// 曇
				_renderer3 = new CloudRenderer(getApplicationContext());
				gsv.setRenderer(_renderer3);
			} else if (_weatherNum == 3) {
				// 雨
				_renderer4 = new RainRenderer(getApplicationContext());
				gsv.setRenderer(_renderer4);
			} else if (_weatherNum == 4) {
				// 雷
				_renderer5 = new StormRenderer(getApplicationContext());
				gsv.setRenderer(_renderer5);
			} else if (_weatherNum == 5) {
				// 雪
				_renderer6 = new SnowRenderer(getApplicationContext());
				gsv.setRenderer(_renderer6);
			} else if (_weatherNum == 6) {
				// 霧
				_renderer7 = new FogRenderer(getApplicationContext());
				gsv.setRenderer(_renderer7);
			} else {
				// 未定義
				_renderer8 = new UnknownRenderer(getApplicationContext());
				gsv.setRenderer(_renderer8);
			}
			// Clears moveFlag on every renderer that exists, leaving it in the same state as after
			// the stop paths, since the alarm was already handled.
			if (_renderer1 != null) {
				_renderer1.moveFlag = false;
			}
			if (_renderer2 != null) {
				_renderer2.moveFlag = false;
			}
			if (_renderer3 != null) {
				_renderer3.moveFlag = false;
			}
			if (_renderer4 != null) {
				_renderer4.moveFlag = false;
			}
			if (_renderer5 != null) {
				_renderer5.moveFlag = false;
			}
			if (_renderer6 != null) {
				_renderer6.moveFlag = false;
			}
			if (_renderer7 != null) {
				_renderer7.moveFlag = false;
			}
			if (_renderer8 != null) {
				_renderer8.moveFlag = false;
			}

			// Errors are swallowed: before setContentView has run, findViewById finds no container
			// and addView fails, and that case is skipped.
			try {
				_glcontainer = (LinearLayout) findViewById(R.id.weathergl);
				_glcontainer.addView(gsv);
			} catch (Exception e) {
			}
		}

		// A new colour timer on each resume, because onPause cancels the old one. The first tick,
		// 1 ms in, posts to the main thread and so runs only after this onResume returns, when
		// setContentView below has already built frameLayout4.
		_colorTimer = new Timer();
		_colorTimer.schedule(new TimerTask() { // 以降一秒ごとに実行（処理内容は下に記載）
					public void run() {
						mHandler.post(new Runnable() {
							public void run() {
								// 日時に応じた背景色を設定
								int _color = ColorUtil.getDateColor();
								FrameLayout _fl = (FrameLayout) findViewById(R.id.frameLayout4);
								_fl.setBackgroundColor(_color);
							}
						});
					}
				}, 1, 1000);

		// レイアウト設定
		if (_start) {
			// The layout is set only once. Clearing the flag keeps later resumes from replacing
			// the views that ResFunc configured.
			setContentView(R.layout.alarmstartlayout);

			_start = false;

			// 5秒後に実行
			new Thread(new Runnable() {
				public void run() {
					try {
						// サーバーから情報がとれない場合の猶予時間
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					}

					mHandler.post(new Runnable() {
						public void run() {
							// onDestroy sets sp to null, so the delayed runnable reloads the
							// preferences if the activity was destroyed during the five seconds.
							if (sp == null) {
								// 設定保存ファイルから取得
								sp = getSharedPreferences(
										Strings.PREFERRENCES_FILE_NAME,
										MODE_PRIVATE);
							}
							// Weather "7" means the request callback stored nothing, since
							// setWeather writes "7" before the request. A "wifi" value of 3 means
							// three retries are done, and the alarm then rings without weather.
							if (sp.getString("weather", "7").equals("7")
									&& sp.getInt("wifi", 0) != 3) {
								// 1.天気をもらえていない
								// 2.再試行が3回未満
								Intent i = new Intent(getApplicationContext(),
										AlarmReceiver.class);
								// The retry broadcast carries the "alarmAction" action and the
								// same ids, so the next launch works on the same alarm records.
								i.setAction("alarmAction");
								i.putIntegerArrayListExtra("IDS", _ids);

								// 天気が取得できていなければもう一回このアラームを呼び出す
								sp.edit().putInt("re", 1).commit();

								// Steps the counter 0→1→2→3; any value other than 0 or 1 becomes
								// 3. If every launch still finds weather "7", the launches that
								// see 0, 1 and 2 each schedule one more, and the launch that sees
								// 3 rings.
								if (sp.getInt("wifi", 0) == 0) {
									// wifiが0の場合1にする
									sp.edit().putInt("wifi", 1).commit();
								} else if (sp.getInt("wifi", 0) == 1) {
									// wifiが1の場合2にする
									sp.edit().putInt("wifi", 2).commit();
								} else {
									// それ以外は3にする
									sp.edit().putInt("wifi", 3).commit();
								}

								// Request code 0 with FLAG_UPDATE_CURRENT reuses a matching
								// pending broadcast and replaces its extras with the current ids
								// instead of creating a second one.
								PendingIntent sender = PendingIntent
										.getBroadcast(
												getApplicationContext(), 0, i,
												PendingIntent.FLAG_UPDATE_CURRENT);
								// alarmセット
								Calendar calendar = Calendar.getInstance();
								calendar.setTimeInMillis(System
										.currentTimeMillis());
								// 5秒後に実行
								calendar.add(Calendar.SECOND, 5);

								// RTC_WAKEUP fires at the wall-clock time 5 s from now even if the
								// device is asleep.
								AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,
										calendar.getTimeInMillis(), sender);
							} else {
								// Rings only if the screen is still in the foreground. After
								// onPause, the keep-screen-on flag is cleared and the records are
								// updated with _stopFlag false, without sound or views.
								if (_mode.equals("on")) {
									ResFunc();
								} else {
									getWindow().clearFlags(
											WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
									_stopFlag = false;
									checkRecord();
								}
							}
						}
					});
				}
			}).start();

			// Starts the weather request only after the delay thread is running. Both run at the
			// same time, and the thread reads whatever the callback stored within its five
			// seconds.
			setWeather();

		}

		// WindowData.scale, which the share panel uses for sizes, is set up again on each resume.
		WindowData.init(this.getApplicationContext(), getWindowManager());

		// バナーを非表示にする
		LinearLayout botll = (LinearLayout) findViewById(R.id.facebookcover);
		// The share compose panel starts hidden; the share button shows it.
		botll.setVisibility(LinearLayout.GONE);
		super.onResume();
	}

	/**
	 * Requests the weather for the stored location and stores the conditions and temperatures in
	 * preferences. The onResume delay thread later reads the stored result.
	 */
	private void setWeather() {

		// Resets the stored weather to "7" before the request, so an old value from an earlier
		// alarm cannot pass the five-second check. Only a successful callback replaces it.
		sp.edit().putString("weather", "7").commit();

		FileLoader fLoader = new FileLoader();
		fLoader.setOnCallBack(new FileLoader.CallBackFile() {
			public void CallBack(String Result) {
				// Expects an object with "conditions" and with "temperature" holding "high" and
				// "low", each with "f" and "c" strings. Every value is read before the first
				// write, so a missing key or malformed body throws JSONException before anything
				// is stored, and weather stays "7".
				try {
					JSONObject _jsonObj = new JSONObject(Result);
					JSONObject _jsonObjIn = _jsonObj
							.getJSONObject("temperature");
					JSONObject _high = _jsonObjIn.getJSONObject("high");
					JSONObject _low = _jsonObjIn.getJSONObject("low");


					// Stored as is. ResFunc later parses it with Integer.parseInt, so the service
					// must send an integer string, 0 to 6 for a known weather and 7 for none.
					String _weather = _jsonObj.getString("conditions");
					String Fhigh = _high.getString("f");
					String Chigh = _high.getString("c");
					String Flow = _low.getString("f");
					String Clow = _low.getString("c");

					// 取得した天気を保存
					sp.edit().putString("weather", _weather).commit();
					sp.edit().putString("Fhigh", Fhigh).commit();
					sp.edit().putString("Chigh", Chigh).commit();
					sp.edit().putString("Flow", Flow).commit();
					sp.edit().putString("Clow", Clow).commit();
					// Records when the weather was last stored.
					sp.edit()
							.putLong("getOldCityTime",
									System.currentTimeMillis()).commit();

				} catch (JSONException e) {
				}
			}
		});

		// The request sends the stored UID, latitude and longitude, with empty strings for any
		// that are not stored.
		String _user = sp.getString("UID", "");

		// The callback is set before execute, so the response always reaches it.
		fLoader.execute("http://alarm-app.example/api/weather?id="
				+ _user + "&lat="
				+ sp.getString("latitude", "") + "&lon="
				+ sp.getString("longitude", "") + "&alerm=1");
	}

	/**
	 * Blocking HTTP GET that returns the response body. It returns "" for a status of 400 or above
	 * or for an IOException. Runtime exceptions are not caught. The connection manager is shut
	 * down in finally on every exit, so the client is not reused.
	 */
	public String getData(String _url) {

		DefaultHttpClient objHttp = new DefaultHttpClient();

		HttpParams params = objHttp.getParams();
		// Gives up after 5 s when connecting, and after 5 s without data while reading.
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 5000);

		try {

			String sJson = "";

			HttpGet objGet = new HttpGet(_url);
			HttpResponse objResponse = objHttp.execute(objGet);

			// Any status below 400, including redirects that were not followed, is read as a body.
			// Otherwise sJson stays "".
			if (objResponse.getStatusLine().getStatusCode() < 400) {
				InputStream objStream = objResponse.getEntity().getContent();
				// With no charset given, InputStreamReader decodes using the platform default.
				InputStreamReader objReader = new InputStreamReader(objStream);
				BufferedReader objBuf = new BufferedReader(objReader);

				StringBuilder objJson = new StringBuilder();
				String sLine;

				// readLine strips line terminators, so a multi-line body comes back joined on one
				// line, which JSON parsing accepts.
				while ((sLine = objBuf.readLine()) != null) {
					objJson.append(sLine);
				} // while

				sJson = objJson.toString();
				// Only the raw stream is closed. The readers wrap it and hold no separate
				// resources.
				objStream.close();
			} // if

			return sJson;

		} catch (IOException e) {

			return "";

		} finally {

			objHttp.getConnectionManager().shutdown();

		} // try

	}

	/**
	 * Builds the ringing screen after the five-second check. It updates the alarm schedule, raises
	 * a muted volume, lays out the clock and weather labels, adds the GL view, loads the melody
	 * and timing table, and starts the voice timer. It then wires the buttons, the share panel and
	 * the fade-in. It runs on the main thread from the delayed runnable, after the first resume
	 * has set the layout.
	 */
	private void ResFunc(){	
		// Calls DataBaseUtil.setAlarm before anything rings; the stop paths call it again after
		// checkRecord.
		DataBaseUtil.setAlarm(this.getApplicationContext());
		System.gc();
        
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// A music stream at 0 is raised to 60% of its maximum, with the fraction dropped, so a
		// maximum of 15 gives 9. soundFlag records that defaultVolume must be written back.
		defaultVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		if(defaultVolume<1){
			soundFlag = true;
			audio.setStreamVolume(AudioManager.STREAM_MUSIC,  (int) (((float)audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC))*6f/10f), 0);
		}
		// 화면 사이즈에 따라 표시 다르게 하기
		Bitmap _bm = BitmapFactory.decodeResource(getResources(), R.drawable.touchstone);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int _w = display.getWidth();
		float _scale = ((float) _w / (float) _bm.getWidth());	
		// Scale matrix used only for the close button image.
		Matrix matrix = new Matrix();
		matrix.postScale(_scale, _scale);
		TextView _tv1 = (TextView) findViewById(R.id.winfo1);
		TextView _tv1_2 = (TextView) findViewById(R.id.winfo1_2);
		TextView _tv2 = (TextView) findViewById(R.id.winfo2);
		TextView _tv3 = (TextView) findViewById(R.id.winfo3);
		// Left padding is 64 × _scale. Bottom padding is built from whole tenths of the width, so
		// a width of 1080 gives 108 × 7 = 756, and 1085 gives the same.
		_tv1.setPadding((int) (32f * _scale*2), 0, 0, _w/10*7);
		_tv3.setPadding(0, 0, 0, _w/10*1);
		// At _scale 1.5 the clock text is 146.25, the AM/PM and location texts 36 and the
		// temperature 63.
		_tv1.setTextSize(97.5f * _scale);
		_tv1_2.setTextSize(24f * _scale);
		_tv2.setTextSize(24f * _scale);
		_tv3.setTextSize(42f * _scale);
		
		
		// Builds a 12-hour clock with a space between hour and minute. 00:07 shows "12 07" with
		// AM, 13:05 shows "01 05" with PM, and 12:30 shows "12 30" with PM.
		Time time1 = new Time();
		time1.setToNow();
		String _tsts = "";
		if(time1.hour%12==0) _tsts += "12";
		else if(time1.hour%12<10) _tsts += "0"+time1.hour%12;
		else _tsts += time1.hour%12;
		
		if(time1.hour<12) _tv1_2.setText("AM");
		else _tv1_2.setText("PM");
		
		_tsts += " ";
		if(time1.minute<10) _tsts += "0" + time1.minute;
		else _tsts += time1.minute;
		_tv1.setText(_tsts);
		// Redraws the same labels every 10 s, the first time after 10 s, so the minute shown can
		// lag by up to 10 s. onStopFunc, finFunc and onDestroy cancel it.
		mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    public void run() {
                    	// Same formatting as the first paint above, from a new time reading.
                    	Time time1 = new Time();
                		time1.setToNow();
                		String _tsts = "";
                		if(time1.hour%12==0) _tsts += "12";
                		else if(time1.hour%12<10) _tsts += "0"+time1.hour%12;
                		else _tsts += time1.hour%12;
                		if(time1.hour<12) _tv1_2.setText("AM");
                		else _tv1_2.setText("PM");
                		
                		_tsts += " ";
                		if(time1.minute<10) _tsts += "0" + time1.minute;
                		else _tsts += time1.minute;
                		_tv1.setText(_tsts);
                    }
                });
            }
        }, 10000, 10000);
		// The location reads "state, city", or only the city when no state is stored.
		if(sp.getString("state","").equals("")) _tv2.setText(sp.getString("city", ""));
		else _tv2.setText(sp.getString("state", "")+", "+sp.getString("city", ""));
		// ResFunc requires the stored weather to be an integer string; "7", the default, means no
		// weather.
		_weatherNum = Integer.parseInt(sp.getString("weather", "7"));
		// No weather leaves the temperature blank. Otherwise the "temp" preference "F" selects
		// Fahrenheit and any other value Celsius; a high of 21 and low of 12 show "21°/12°".
		if(_weatherNum==7) _tv3.setText("");
		else{
			if(sp.getString("temp","").equals("F"))_tv3.setText(sp.getString("Fhigh", "")+"°/"+sp.getString("Flow", "")+"°");
			else _tv3.setText(sp.getString("Chigh", "")+"°/"+sp.getString("Clow", "")+"°");
		}

		// Loads the bold asset font once and applies it to all four labels.
		Typeface face2 = Typeface.createFromAsset(getAssets(), "bold.ttf");
		_tv1.setTypeface(face2);
		_tv1_2.setTypeface(face2);
		_tv2.setTypeface(face2);
		_tv3.setTypeface(face2);
		
		// The first GL view of this instance, chosen by weather number; anything other than 0 to 6
		// gets UnknownRenderer. Renderers are created with their own initial moveFlag, which the
		// stop paths later clear.
		gsv = new GLSurfaceView(this.getApplicationContext());
		// weather보고 결정
    	if(_weatherNum==0) {
    		_renderer1 = new SunRenderer(this.getApplicationContext());
    		gsv.setRenderer(_renderer1);
    	}
    	else if(_weatherNum==1) {
    		_renderer2 = new PartlyCloudRenderer(this.getApplicationContext());
    		gsv.setRenderer(_renderer2);
    	}
    	else if(_weatherNum==2) {
    		_renderer3 = new CloudRenderer(this.getApplicationContext());
    		gsv.setRenderer(_renderer3);
    	}
    	else if(_weatherNum==3) {
    		_renderer4 = new RainRenderer(this.getApplicationContext());
    		gsv.setRenderer(_renderer4);
    	}
    	else if(_weatherNum==4) {
    		_renderer5 = new StormRenderer(this.getApplicationContext());
    		gsv.setRenderer(_renderer5);
    	}
    	else if(_weatherNum==5) {
    		_renderer6 = new SnowRenderer(this.getApplicationContext());
    		gsv.setRenderer(_renderer6);
    	}
    	else if(_weatherNum==6) {
    		_renderer7 = new FogRenderer(this.getApplicationContext());
    		gsv.setRenderer(_renderer7);
    	}
    	else{
    		_renderer8 = new UnknownRenderer(this.getApplicationContext());
    		gsv.setRenderer(_renderer8);
    	}

    	// Unlike onResume, there is no guard here: ResFunc relies on the layout that the first
    	// resume set.
    	_glcontainer = (LinearLayout) findViewById(R.id.weathergl);			
		_glcontainer.addView(gsv);
    	
    	//	Alarm 울리기 시작
		// Weather에 따라서 다른 mp3 매칭시켜야 함
    	if(_weatherNum==0) {
    		_mpMelody = MediaPlayer.create(this.getApplicationContext(), R.raw.m1);
    	}
    	else if(_weatherNum==1) {
    		_mpMelody = MediaPlayer.create(this.getApplicationContext(), R.raw.m2);
    	}
    	else if(_weatherNum==2) {
    		_mpMelody = MediaPlayer.create(this.getApplicationContext(), R.raw.m3);
    	}
    	else if(_weatherNum==3) {
    		_mpMelody = MediaPlayer.create(this.getApplicationContext(), R.raw.m4);
    	}
    	else if(_weatherNum==4) {
    		_mpMelody = MediaPlayer.create(this.getApplicationContext(), R.raw.m5);
    	}
    	else if(_weatherNum==5) {
    		_mpMelody = MediaPlayer.create(this.getApplicationContext(), R.raw.m6);
    	}
    	else if(_weatherNum==6) {
    		_mpMelody = MediaPlayer.create(this.getApplicationContext(), R.raw.m7);
    	}
    	else{
    		_mpMelody = MediaPlayer.create(this.getApplicationContext(), R.raw.m8);
    	}
		// 63 slots, nine passes of seven steps. Only the english and mandarin tables below fill
		// it. For weather 7, or for a vocal setting other than these two, it stays all zero, and
		// for those cases no voice timer is started below.
		this._weathertime = new int[63];
		// 언어와 날씨에 따라 음성 재생 타이밍 설정
		if(sp.getString("vocal", "english").equals("english")){
			// Sunny has three passes, starting at 3150, 22150 and 41150 ms, 19000 ms apart. Its
			// steps fall at +0, +1750, +2000, +3000, +4250, +6000 and +7500 ms. Passes four to
			// nine are filled with 1000000.
			if(_weatherNum==0) {
				_weathertime[0] = 3150;
				_weathertime[1] = 4900;
				_weathertime[2] = 5150;
				_weathertime[3] = 6150;
				_weathertime[4] = 7400;
				_weathertime[5] = 9150;
				_weathertime[6] = 10650;
				
				_weathertime[7] = 22150;
				_weathertime[8] = 23900;
				_weathertime[9] = 24150;
				_weathertime[10] = 25150;
				_weathertime[11] = 26400;
				_weathertime[12] = 28150;
				_weathertime[13] = 29650;
				
				_weathertime[14] = 41150;
				_weathertime[15] = 42900;
				_weathertime[16] = 43150;
				_weathertime[17] = 44150;
				_weathertime[18] = 45400;
				_weathertime[19] = 47150;
				_weathertime[20] = 48650;
				
				_weathertime[21] = 1000000;
				_weathertime[22] = 1000000;
				_weathertime[23] = 1000000;
				_weathertime[24] = 1000000;
				_weathertime[25] = 1000000;
				_weathertime[26] = 1000000;
				_weathertime[27] = 1000000;
				
				_weathertime[28] = 1000000;
				_weathertime[29] = 1000000;
				_weathertime[30] = 1000000;
				_weathertime[31] = 1000000;
				_weathertime[32] = 1000000;
				_weathertime[33] = 1000000;
				_weathertime[34] = 1000000;
				
				_weathertime[35] = 1000000;
				_weathertime[36] = 1000000;
				_weathertime[37] = 1000000;
				_weathertime[38] = 1000000;
				_weathertime[39] = 1000000;
				_weathertime[40] = 1000000;
				_weathertime[41] = 1000000;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;
				
				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;
				
				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
			else if(_weatherNum==1) {
				_weathertime[0] = 2750;
				_weathertime[1] = 4000;
				_weathertime[2] = 4250;
				_weathertime[3] = 5000;
				_weathertime[4] = 6250;
				_weathertime[5] = 7500;
				_weathertime[6] = 9000;
				
				_weathertime[7] = 14250;
				_weathertime[8] = 15500;
				_weathertime[9] = 15750;
				_weathertime[10] = 16500;
				_weathertime[11] = 17750;
				_weathertime[12] = 19000;
				_weathertime[13] = 20500;
				
				_weathertime[14] = 25750;
				_weathertime[15] = 27000;
				_weathertime[16] = 27250;
				_weathertime[17] = 28000;
				_weathertime[18] = 29250;
				_weathertime[19] = 30500;
				_weathertime[20] = 32000;
				
				_weathertime[21] = 37250;
				_weathertime[22] = 38500;
				_weathertime[23] = 38750;
				_weathertime[24] = 39500;
				_weathertime[25] = 40750;
				_weathertime[26] = 42000;
				_weathertime[27] = 43500;
				
				_weathertime[28] = 48750;
				_weathertime[29] = 50000;
				_weathertime[30] = 50250;
				_weathertime[31] = 51000;
				_weathertime[32] = 52250;
				_weathertime[33] = 53500;
				_weathertime[34] = 55000;
				
				_weathertime[35] = 60250;
				_weathertime[36] = 61500;
				_weathertime[37] = 61750;
				_weathertime[38] = 62500;
				_weathertime[39] = 63750;
				_weathertime[40] = 65000;
				_weathertime[41] = 66500;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;

				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;

				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
			else if(_weatherNum==2) {
				_weathertime[0] = 3750;
				_weathertime[1] = 5000;
				_weathertime[2] = 5250;
				_weathertime[3] = 6000;
				_weathertime[4] = 7250;
				_weathertime[5] = 8500;
				_weathertime[6] = 9760;
				
				_weathertime[7] = 17750;
				_weathertime[8] = 19000;
				_weathertime[9] = 19250;
				_weathertime[10] = 20000;
				_weathertime[11] = 21250;
				_weathertime[12] = 22500;
				_weathertime[13] = 23760;
				
				_weathertime[14] = 31750;
				_weathertime[15] = 33000;
				_weathertime[16] = 33250;
				_weathertime[17] = 34000;
				_weathertime[18] = 35250;
				_weathertime[19] = 36500;
				_weathertime[20] = 37760;
				
				_weathertime[21] = 45750;
				_weathertime[22] = 47000;
				_weathertime[23] = 47250;
				_weathertime[24] = 48000;
				_weathertime[25] = 49250;
				_weathertime[26] = 50500;
				_weathertime[27] = 51760;
				
				_weathertime[28] = 59750;
				_weathertime[29] = 61000;
				_weathertime[30] = 61250;
				_weathertime[31] = 62000;
				_weathertime[32] = 63250;
				_weathertime[33] = 64500;
				_weathertime[34] = 65760;
				
				_weathertime[35] = 73750;
				_weathertime[36] = 75000;
				_weathertime[37] = 75250;
				_weathertime[38] = 76000;
				_weathertime[39] = 77250;
				_weathertime[40] = 78500;
				_weathertime[41] = 79760;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;

				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;

				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
			else if(_weatherNum==3) {
				_weathertime[0] = 4750;
				_weathertime[1] = 6750;
				_weathertime[2] = 7000;
				_weathertime[3] = 7750;
				_weathertime[4] = 9000;
				_weathertime[5] = 10000;
				_weathertime[6] = 11300;
				
				_weathertime[7] = 16750;
				_weathertime[8] = 18750;
				_weathertime[9] = 19000;
				_weathertime[10] = 19750;
				_weathertime[11] = 21000;
				_weathertime[12] = 22000;
				_weathertime[13] = 23300;
				
				_weathertime[14] = 28750;
				_weathertime[15] = 30750;
				_weathertime[16] = 31000;
				_weathertime[17] = 31750;
				_weathertime[18] = 33000;
				_weathertime[19] = 34000;
				_weathertime[20] = 35300;
				
				_weathertime[21] = 40750;
				_weathertime[22] = 42750;
				_weathertime[23] = 43000;
				_weathertime[24] = 43750;
				_weathertime[25] = 45000;
				_weathertime[26] = 46000;
				_weathertime[27] = 47300;
				
				_weathertime[28] = 52750;
				_weathertime[29] = 54750;
				_weathertime[30] = 55000;
				_weathertime[31] = 55750;
				_weathertime[32] = 57000;
				_weathertime[33] = 58000;
				_weathertime[34] = 59300;
				
				_weathertime[35] = 64750;
				_weathertime[36] = 66750;
				_weathertime[37] = 67000;
				_weathertime[38] = 67750;
				_weathertime[39] = 69000;
				_weathertime[40] = 70000;
				_weathertime[41] = 71300;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;

				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;

				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
			else if(_weatherNum==4) {
				_weathertime[0] = 3950;
				_weathertime[1] = 5200;
				_weathertime[2] = 5450;
				_weathertime[3] = 6200;
				_weathertime[4] = 7450;
				_weathertime[5] = 8700;
				_weathertime[6] = 9950;
				
				_weathertime[7] = 16450;
				_weathertime[8] = 17700;
				_weathertime[9] = 17950;
				_weathertime[10] = 18700;
				_weathertime[11] = 19950;
				_weathertime[12] = 21200;
				_weathertime[13] = 22450;
				
				_weathertime[14] = 28950;
				_weathertime[15] = 30200;
				_weathertime[16] = 30450;
				_weathertime[17] = 31200;
				_weathertime[18] = 32450;
				_weathertime[19] = 33700;
				_weathertime[20] = 34950;
				
				_weathertime[21] = 41450;
				_weathertime[22] = 42700;
				_weathertime[23] = 42950;
				_weathertime[24] = 43700;
				_weathertime[25] = 44950;
				_weathertime[26] = 46200;
				_weathertime[27] = 47450;
				
				_weathertime[28] = 53950;
				_weathertime[29] = 55200;
				_weathertime[30] = 55450;
				_weathertime[31] = 56200;
				_weathertime[32] = 57450;
				_weathertime[33] = 58700;
				_weathertime[34] = 59950;
				
				_weathertime[35] = 66450;
				_weathertime[36] = 67700;
				_weathertime[37] = 67950;
				_weathertime[38] = 68700;
				_weathertime[39] = 69950;
				_weathertime[40] = 71200;
				_weathertime[41] = 72450;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;

				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;

				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
			else if(_weatherNum==5) {
				_weathertime[0] = 3000;
				_weathertime[1] = 4260;
				_weathertime[2] = 4500;
				_weathertime[3] = 5250;
				_weathertime[4] = 6500;
				_weathertime[5] = 7750;
				_weathertime[6] = 9000;
				
				_weathertime[7] = 15000;
				_weathertime[8] = 16260;
				_weathertime[9] = 16500;
				_weathertime[10] = 17250;
				_weathertime[11] = 18500;
				_weathertime[12] = 19750;
				_weathertime[13] = 21000;
				
				_weathertime[14] = 27000;
				_weathertime[15] = 28260;
				_weathertime[16] = 28500;
				_weathertime[17] = 29250;
				_weathertime[18] = 30500;
				_weathertime[19] = 31750;
				_weathertime[20] = 33000;
				
				_weathertime[21] = 39000;
				_weathertime[22] = 40260;
				_weathertime[23] = 40500;
				_weathertime[24] = 41250;
				_weathertime[25] = 42500;
				_weathertime[26] = 43750;
				_weathertime[27] = 45000;
				
				_weathertime[28] = 51000;
				_weathertime[29] = 52260;
				_weathertime[30] = 52500;
				_weathertime[31] = 53250;
				_weathertime[32] = 54500;
				_weathertime[33] = 55750;
				_weathertime[34] = 57000;
				
				_weathertime[35] = 63000;
				_weathertime[36] = 64260;
				_weathertime[37] = 64500;
				_weathertime[38] = 65250;
				_weathertime[39] = 66500;
				_weathertime[40] = 67750;
				_weathertime[41] = 69000;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;

				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;

				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
			else if(_weatherNum==6) {
				_weathertime[0] = 4900;
				_weathertime[1] = 6170;
				_weathertime[2] = 6410;
				_weathertime[3] = 7160;
				_weathertime[4] = 8400;
				_weathertime[5] = 9660;
				_weathertime[6] = 10930;
				
				_weathertime[7] = 16900;
				_weathertime[8] = 18170;
				_weathertime[9] = 18410;
				_weathertime[10] = 19160;
				_weathertime[11] = 20400;
				_weathertime[12] = 21660;
				_weathertime[13] = 22930;
				
				_weathertime[14] = 28900;
				_weathertime[15] = 30170;
				_weathertime[16] = 30410;
				_weathertime[17] = 31160;
				_weathertime[18] = 32400;
				_weathertime[19] = 33660;
				_weathertime[20] = 34930;
				
				_weathertime[21] = 40900;
				_weathertime[22] = 42170;
				_weathertime[23] = 42410;
				_weathertime[24] = 43160;
				_weathertime[25] = 44400;
				_weathertime[26] = 45660;
				_weathertime[27] = 46930;
				
				_weathertime[28] = 52900;
				_weathertime[29] = 54170;
				_weathertime[30] = 54410;
				_weathertime[31] = 55160;
				_weathertime[32] = 56400;
				_weathertime[33] = 57660;
				_weathertime[34] = 58930;
				
				_weathertime[35] = 64900;
				_weathertime[36] = 66170;
				_weathertime[37] = 66410;
				_weathertime[38] = 67160;
				_weathertime[39] = 68400;
				_weathertime[40] = 69660;
				_weathertime[41] = 70930;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;

				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;

				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
		}
		else if(sp.getString("vocal", "english").equals("mandarin")){
			// Sunny has passes at 3150, 22150 and 41150 ms. Its steps fall at +0, +1250, +3250,
			// +4000, +4750, +6010 and +7250 ms, with a longer gap before the hour clip than in
			// English.
			if(_weatherNum==0) {
				_weathertime[0] = 3150;
				_weathertime[1] = 4400;
				_weathertime[2] = 6400;
				_weathertime[3] = 7150;
				_weathertime[4] = 7900;
				_weathertime[5] = 9160;
				_weathertime[6] = 10400;
				
				_weathertime[7] = 22150;
				_weathertime[8] = 23400;
				_weathertime[9] = 25400;
				_weathertime[10] = 26150;
				_weathertime[11] = 26900;
				_weathertime[12] = 28160;
				_weathertime[13] = 29400;
				
				_weathertime[14] = 41150;
				_weathertime[15] = 42400;
				_weathertime[16] = 44400;
				_weathertime[17] = 45150;
				_weathertime[18] = 45900;
				_weathertime[19] = 47160;
				_weathertime[20] = 48400;
				
				_weathertime[21] = 1000000;
				_weathertime[22] = 1000000;
				_weathertime[23] = 1000000;
				_weathertime[24] = 1000000;
				_weathertime[25] = 1000000;
				_weathertime[26] = 1000000;
				_weathertime[27] = 1000000;
				
				_weathertime[28] = 1000000;
				_weathertime[29] = 1000000;
				_weathertime[30] = 1000000;
				_weathertime[31] = 1000000;
				_weathertime[32] = 1000000;
				_weathertime[33] = 1000000;
				_weathertime[34] = 1000000;
				
				_weathertime[35] = 1000000;
				_weathertime[36] = 1000000;
				_weathertime[37] = 1000000;
				_weathertime[38] = 1000000;
				_weathertime[39] = 1000000;
				_weathertime[40] = 1000000;
				_weathertime[41] = 1000000;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;
				
				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;
				
				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
			else if(_weatherNum==1) {
				_weathertime[0] = 2680;
				_weathertime[1] = 3930;
				_weathertime[2] = 5930;
				_weathertime[3] = 6680;
				_weathertime[4] = 7430;
				_weathertime[5] = 8710;
				_weathertime[6] = 9680;
				
				_weathertime[7] = 14180;
				_weathertime[8] = 15430;
				_weathertime[9] = 17430;
				_weathertime[10] = 18180;
				_weathertime[11] = 18930;
				_weathertime[12] = 20210;
				_weathertime[13] = 21180;
				
				_weathertime[14] = 25680;
				_weathertime[15] = 26930;
				_weathertime[16] = 28930;
				_weathertime[17] = 29680;
				_weathertime[18] = 30430;
				_weathertime[19] = 31710;
				_weathertime[20] = 32680;
				
				_weathertime[21] = 37180;
				_weathertime[22] = 38430;
				_weathertime[23] = 40430;
				_weathertime[24] = 41180;
				_weathertime[25] = 41930;
				_weathertime[26] = 43210;
				_weathertime[27] = 44180;
				
				_weathertime[28] = 48680;
				_weathertime[29] = 49930;
				_weathertime[30] = 51930;
				_weathertime[31] = 52680;
				_weathertime[32] = 53430;
				_weathertime[33] = 54710;
				_weathertime[34] = 55680;
				
				_weathertime[35] = 60180;
				_weathertime[36] = 61430;
				_weathertime[37] = 63430;
				_weathertime[38] = 64180;
				_weathertime[39] = 64930;
				_weathertime[40] = 66210;
				_weathertime[41] = 67180;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;

				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;

				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
			else if(_weatherNum==2) {
				_weathertime[0] = 2420;
				_weathertime[1] = 3670;
				_weathertime[2] = 5670;
				_weathertime[3] = 6420;
				_weathertime[4] = 6920;
				_weathertime[5] = 8170;
				_weathertime[6] = 9420;
				
				_weathertime[7] = 16420;
				_weathertime[8] = 17670;
				_weathertime[9] = 19670;
				_weathertime[10] = 20420;
				_weathertime[11] = 20920;
				_weathertime[12] = 22170;
				_weathertime[13] = 23420;
				
				_weathertime[14] = 30420;
				_weathertime[15] = 31670;
				_weathertime[16] = 33670;
				_weathertime[17] = 34420;
				_weathertime[18] = 34920;
				_weathertime[19] = 36170;
				_weathertime[20] = 37420;
				
				_weathertime[21] = 44420;
				_weathertime[22] = 45670;
				_weathertime[23] = 47670;
				_weathertime[24] = 48420;
				_weathertime[25] = 48920;
				_weathertime[26] = 50170;
				_weathertime[27] = 51420;
				
				_weathertime[28] = 58420;
				_weathertime[29] = 59670;
				_weathertime[30] = 61670;
				_weathertime[31] = 62420;
				_weathertime[32] = 62920;
				_weathertime[33] = 64170;
				_weathertime[34] = 65420;
				
				_weathertime[35] = 72420;
				_weathertime[36] = 73670;
				_weathertime[37] = 75670;
				_weathertime[38] = 76420;
				_weathertime[39] = 76920;
				_weathertime[40] = 78170;
				_weathertime[41] = 79420;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;

				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;

				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
			else if(_weatherNum==3) {
				_weathertime[0] = 4200;
				_weathertime[1] = 5450;
				_weathertime[2] = 7450;
				_weathertime[3] = 8200;
				_weathertime[4] = 8700;
				_weathertime[5] = 9980;
				_weathertime[6] = 10940;
				
				_weathertime[7] = 16200;
				_weathertime[8] = 17450;
				_weathertime[9] = 19450;
				_weathertime[10] = 20200;
				_weathertime[11] = 20700;
				_weathertime[12] = 21980;
				_weathertime[13] = 22940;
				
				_weathertime[14] = 28200;
				_weathertime[15] = 29450;
				_weathertime[16] = 31450;
				_weathertime[17] = 32200;
				_weathertime[18] = 32700;
				_weathertime[19] = 33980;
				_weathertime[20] = 34940;
				
				_weathertime[21] = 40200;
				_weathertime[22] = 41450;
				_weathertime[23] = 43450;
				_weathertime[24] = 44200;
				_weathertime[25] = 44700;
				_weathertime[26] = 45980;
				_weathertime[27] = 46940;
				
				_weathertime[28] = 52200;
				_weathertime[29] = 53450;
				_weathertime[30] = 55450;
				_weathertime[31] = 56200;
				_weathertime[32] = 56700;
				_weathertime[33] = 57980;
				_weathertime[34] = 58940;
				
				_weathertime[35] = 64200;
				_weathertime[36] = 65450;
				_weathertime[37] = 67450;
				_weathertime[38] = 68200;
				_weathertime[39] = 68700;
				_weathertime[40] = 69980;
				_weathertime[41] = 70940;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;

				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;

				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
			else if(_weatherNum==4) {
				_weathertime[0] = 2980;
				_weathertime[1] = 4230;
				_weathertime[2] = 6230;
				_weathertime[3] = 6980;
				_weathertime[4] = 7480;
				_weathertime[5] = 8740;
				_weathertime[6] = 9980;
				
				_weathertime[7] = 15480;
				_weathertime[8] = 16730;
				_weathertime[9] = 18730;
				_weathertime[10] = 19480;
				_weathertime[11] = 19980;
				_weathertime[12] = 21240;
				_weathertime[13] = 22480;
				
				_weathertime[14] = 27980;
				_weathertime[15] = 29230;
				_weathertime[16] = 31230;
				_weathertime[17] = 31980;
				_weathertime[18] = 32480;
				_weathertime[19] = 33740;
				_weathertime[20] = 34980;
				
				_weathertime[21] = 40480;
				_weathertime[22] = 41730;
				_weathertime[23] = 43730;
				_weathertime[24] = 44480;
				_weathertime[25] = 44980;
				_weathertime[26] = 46240;
				_weathertime[27] = 47480;
				
				_weathertime[28] = 52980;
				_weathertime[29] = 54230;
				_weathertime[30] = 56230;
				_weathertime[31] = 56980;
				_weathertime[32] = 57480;
				_weathertime[33] = 58740;
				_weathertime[34] = 59980;
				
				_weathertime[35] = 65480;
				_weathertime[36] = 66730;
				_weathertime[37] = 68730;
				_weathertime[38] = 69480;
				_weathertime[39] = 69980;
				_weathertime[40] = 71240;
				_weathertime[41] = 72480;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;

				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;

				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
			else if(_weatherNum==5) {
				_weathertime[0] = 2500;
				_weathertime[1] = 3620;
				_weathertime[2] = 5620;
				_weathertime[3] = 6370;
				_weathertime[4] = 6870;
				_weathertime[5] = 8150;
				_weathertime[6] = 9120;
				
				_weathertime[7] = 14500;
				_weathertime[8] = 15620;
				_weathertime[9] = 17620;
				_weathertime[10] = 18370;
				_weathertime[11] = 18870;
				_weathertime[12] = 20150;
				_weathertime[13] = 21120;
				
				_weathertime[14] = 26500;
				_weathertime[15] = 27620;
				_weathertime[16] = 29620;
				_weathertime[17] = 30370;
				_weathertime[18] = 30870;
				_weathertime[19] = 32150;
				_weathertime[20] = 33120;
				
				_weathertime[21] = 38500;
				_weathertime[22] = 39620;
				_weathertime[23] = 41620;
				_weathertime[24] = 42370;
				_weathertime[25] = 42870;
				_weathertime[26] = 44150;
				_weathertime[27] = 45120;
				
				_weathertime[28] = 50500;
				_weathertime[29] = 51620;
				_weathertime[30] = 53620;
				_weathertime[31] = 54370;
				_weathertime[32] = 54870;
				_weathertime[33] = 56150;
				_weathertime[34] = 57120;
				
				_weathertime[35] = 62500;
				_weathertime[36] = 63620;
				_weathertime[37] = 65620;
				_weathertime[38] = 66370;
				_weathertime[39] = 66870;
				_weathertime[40] = 68150;
				_weathertime[41] = 69120;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;

				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;

				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
			else if(_weatherNum==6) {
				_weathertime[0] = 3420;
				_weathertime[1] = 4670;
				_weathertime[2] = 6670;
				_weathertime[3] = 7420;
				_weathertime[4] = 7920;
				_weathertime[5] = 9190;
				_weathertime[6] = 10390;
				
				_weathertime[7] = 15420;
				_weathertime[8] = 16670;
				_weathertime[9] = 18670;
				_weathertime[10] = 19420;
				_weathertime[11] = 19920;
				_weathertime[12] = 21190;
				_weathertime[13] = 22390;
				
				_weathertime[14] = 27420;
				_weathertime[15] = 28670;
				_weathertime[16] = 30670;
				_weathertime[17] = 31420;
				_weathertime[18] = 31920;
				_weathertime[19] = 33190;
				_weathertime[20] = 34390;
				
				_weathertime[21] = 39420;
				_weathertime[22] = 40670;
				_weathertime[23] = 42670;
				_weathertime[24] = 43420;
				_weathertime[25] = 43920;
				_weathertime[26] = 45190;
				_weathertime[27] = 46390;
				
				_weathertime[28] = 51420;
				_weathertime[29] = 52670;
				_weathertime[30] = 54670;
				_weathertime[31] = 55420;
				_weathertime[32] = 55920;
				_weathertime[33] = 57190;
				_weathertime[34] = 58390;
				
				_weathertime[35] = 63420;
				_weathertime[36] = 64670;
				_weathertime[37] = 66670;
				_weathertime[38] = 67420;
				_weathertime[39] = 67920;
				_weathertime[40] = 69190;
				_weathertime[41] = 70390;
				_weathertime[42] = 1000000;
				_weathertime[43] = 1000000;
				_weathertime[44] = 1000000;
				_weathertime[45] = 1000000;
				_weathertime[46] = 1000000;
				_weathertime[47] = 1000000;
				_weathertime[48] = 1000000;

				_weathertime[49] = 1000000;
				_weathertime[50] = 1000000;
				_weathertime[51] = 1000000;
				_weathertime[52] = 1000000;
				_weathertime[53] = 1000000;
				_weathertime[54] = 1000000;
				_weathertime[55] = 1000000;

				_weathertime[56] = 1000000;
				_weathertime[57] = 1000000;
				_weathertime[58] = 1000000;
				_weathertime[59] = 1000000;
				_weathertime[60] = 1000000;
				_weathertime[61] = 1000000;
				_weathertime[62] = 1000000;
			}
		}
    	
		// Starts the melody once it is prepared. The null test skips the start if a stop path has
		// already released it and set the field to null.
		_mpMelody.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			public void onPrepared(MediaPlayer mp){
				if(_mpMelody != null) _mpMelody.start();
			}
		});
		// When the melody ends on its own, the alarm is wound down the same way as by startbtn1 in
		// the snz branch. The volume is restored, every player released, the renderers stopped and
		// the records updated with _stopFlag false. The keep-screen-on flag and wake lock are
		// dropped, and the activity stays open with its clock and voice timers still running.
		_mpMelody.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			public void onCompletion(MediaPlayer mp){
				if(soundFlag){
					soundFlag = false;
					AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					audio.setStreamVolume(AudioManager.STREAM_MUSIC,  defaultVolume, 0);
				}
				// The fields are nulled after stopping and releasing. The voice timer tests
				// _mpMelody for null, so this also ends the voice sequence.
				if(_mpMelody != null){
					if(_mpMelody.isPlaying()) _mpMelody.stop();
					_mpMelody.release();
					_mpMelody = null;
				}
				if(_mpVoice1 != null){
					if(_mpVoice1.isPlaying()) _mpVoice1.stop();
					_mpVoice1.release();
					_mpVoice1 = null;
				}
				if(_mpVoice2 != null){
					if(_mpVoice2.isPlaying()) _mpVoice2.stop();
					_mpVoice2.release();
					_mpVoice2 = null;
				}
				if(_mpVoice3 != null){
					if(_mpVoice3.isPlaying()) _mpVoice3.stop();
					_mpVoice3.release();
					_mpVoice3 = null;
				}
				if(_mpVoice4 != null){
					if(_mpVoice4.isPlaying()) _mpVoice4.stop();
					_mpVoice4.release();
					_mpVoice4 = null;
				}
				if(_mpVoice5 != null){
					if(_mpVoice5.isPlaying()) _mpVoice5.stop();
					_mpVoice5.release();
					_mpVoice5 = null;
				}
				// Slot six can hold a player that the voice timer has already released, because on
				// the hour the timer releases it and does not replace it. The teardown is
				// therefore wrapped in try, and if it fails the field keeps its value.
				if(_mpVoice6 != null){
					try{
						if(_mpVoice6.isPlaying()) _mpVoice6.stop();
						_mpVoice6.release();
						_mpVoice6 = null;
					} catch(Exception e){
					}
				}
				if(_mpVoice7 != null){
					if(_mpVoice7.isPlaying()) _mpVoice7.stop();
					_mpVoice7.release();
					_mpVoice7 = null;
				}
				if(_renderer1!=null) _renderer1.moveFlag = false;
				if(_renderer2!=null) _renderer2.moveFlag = false;
				if(_renderer3!=null) _renderer3.moveFlag = false;
				if(_renderer4!=null) _renderer4.moveFlag = false;
				if(_renderer5!=null) _renderer5.moveFlag = false;
				if(_renderer6!=null) _renderer6.moveFlag = false;
				if(_renderer7!=null) _renderer7.moveFlag = false;
				if(_renderer8!=null) _renderer8.moveFlag = false;
				_stopFlag = false;
				// With _one still true, this updates each record; if a button or onPause already
				// ran checkRecord, this call changes nothing.
				checkRecord();			
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면켜짐 유지 해제
				if(mWakelock != null){
					mWakelock.release();
					mWakelock = null;
				}
				// Keeps a later onResume from taking the wake lock again.
				_wakeFlag = false;
			}
		});
		
		// 멜로디 재생 위치에 맞춰 인사, 시각, 요일, 날씨 음성을 차례로 재생 (_level 7단계 반복)
		if(_weatherNum!=7 && sp.getString("vocal", "english").equals("english")){
			soundTimer = new Timer();
	        soundTimer.schedule(new TimerTask() {
	            @Override
	            public void run() {
	                mHandler.post(new Runnable() {
	                    public void run() {
	                    	// A null melody means it finished or was stopped. Ticks then do
	                    	// nothing until the timer is cancelled.
	                    	if(_mpMelody != null){
		                    	// Level 0 only takes the first time snapshot and loads the
		                    	// greeting, greet_goodmorning before 12:00 and greet_hello from
		                    	// 12:00 on. Nothing plays until the melody passes the first
		                    	// threshold.
		                    	if(_level==0){
		                    		_level = 1;
		                    		_tcalender = Calendar.getInstance();
		                    		if(_tcalender.get(Calendar.HOUR_OF_DAY)<12) _mpVoice1 = MediaPlayer.create(getApplicationContext(), R.raw.greet_goodmorning);
				                    else 								_mpVoice1 = MediaPlayer.create(getApplicationContext(), R.raw.greet_hello);
		                    	}
		                    	else if((_level==1 && _mpMelody.getCurrentPosition()>_weathertime[0]) || 
		                    			(_level==8 && _mpMelody.getCurrentPosition()>_weathertime[7]) ||
		                    			(_level==15 && _mpMelody.getCurrentPosition()>_weathertime[14]) || 
		                    			(_level==22 && _mpMelody.getCurrentPosition()>_weathertime[21]) ||
		                    			(_level==29 && _mpMelody.getCurrentPosition()>_weathertime[28]) ||
		                    			(_level==36 && _mpMelody.getCurrentPosition()>_weathertime[35]) ||
		                    			(_level==43 && _mpMelody.getCurrentPosition()>_weathertime[42]) ||
		                    			(_level==50 && _mpMelody.getCurrentPosition()>_weathertime[49]) ||
		                    			(_level==57 && _mpMelody.getCurrentPosition()>_weathertime[56])){
		                    		// First step of a pass, at levels 1, 8, 15 … 57. It takes a
		                    		// new time snapshot for the pass, plays the greeting in slot
		                    		// one, then releases slot two and loads the "its" clip into
		                    		// it.
		                    		_tcalender = Calendar.getInstance();
		                    		_level++;
		                    		if(_mpVoice1!=null) _mpVoice1.start();	
			                    	if(_mpVoice2!=null){
				                    	if(_mpVoice2.isPlaying()) _mpVoice2.stop();
				                    	_mpVoice2.reset();
				                    	_mpVoice2.release();
			                    	}	                    	
		                    		_mpVoice2 = MediaPlayer.create(getApplicationContext(), R.raw.its);
		                    	}				                    	
			                    else if((_level==2 && _mpMelody.getCurrentPosition()>_weathertime[1]) ||
		                    			(_level==9 && _mpMelody.getCurrentPosition()>_weathertime[8]) ||
		                    			(_level==16 && _mpMelody.getCurrentPosition()>_weathertime[15]) ||
		                    			(_level==23 && _mpMelody.getCurrentPosition()>_weathertime[22]) ||
		                    			(_level==30 && _mpMelody.getCurrentPosition()>_weathertime[29]) ||
		                    			(_level==37 && _mpMelody.getCurrentPosition()>_weathertime[36]) ||
		                    			(_level==44 && _mpMelody.getCurrentPosition()>_weathertime[43]) ||
		                    			(_level==51 && _mpMelody.getCurrentPosition()>_weathertime[50]) ||
		                    			(_level==58 && _mpMelody.getCurrentPosition()>_weathertime[57])){

		                    		// Second step: plays slot two, releases slot three and loads
		                    		// the hour clip.
		                    		_level++;
		                    		if(_mpVoice2!=null) _mpVoice2.start();
			                    	if(_mpVoice3!=null){
				                    	if(_mpVoice3.isPlaying()) _mpVoice3.stop();
				                    	_mpVoice3.reset();
				                    	_mpVoice3.release();
			                    	}	                    	
		                    		// Calendar.HOUR runs from 0 to 11 and 0 maps to hour_12, so
		                    		// both 00:xx and 12:xx load the twelve clip.
		                    		if(_tcalender.get(Calendar.HOUR)==0)		_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_12);
			                    	else if(_tcalender.get(Calendar.HOUR)==1)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_1);
			                    	else if(_tcalender.get(Calendar.HOUR)==2)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_2);
			                    	else if(_tcalender.get(Calendar.HOUR)==3)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_3);
			                    	else if(_tcalender.get(Calendar.HOUR)==4)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_4);
			                    	else if(_tcalender.get(Calendar.HOUR)==5)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_5);
			                    	else if(_tcalender.get(Calendar.HOUR)==6)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_6);
			                    	else if(_tcalender.get(Calendar.HOUR)==7)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_7);
			                    	else if(_tcalender.get(Calendar.HOUR)==8)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_8);
			                    	else if(_tcalender.get(Calendar.HOUR)==9)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_9);
			                    	else if(_tcalender.get(Calendar.HOUR)==10)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_10);
			                    	else if(_tcalender.get(Calendar.HOUR)==11)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_11);
			                    	else if(_tcalender.get(Calendar.HOUR)==12)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_12);
			                    }
			                    else if((_level==3 && _mpMelody.getCurrentPosition()>_weathertime[2]) ||
		                    			(_level==10 && _mpMelody.getCurrentPosition()>_weathertime[9]) ||
		                    			(_level==17 && _mpMelody.getCurrentPosition()>_weathertime[16]) ||
		                    			(_level==24 && _mpMelody.getCurrentPosition()>_weathertime[23]) ||
		                    			(_level==31 && _mpMelody.getCurrentPosition()>_weathertime[30]) ||
		                    			(_level==38 && _mpMelody.getCurrentPosition()>_weathertime[37]) ||
		                    			(_level==45 && _mpMelody.getCurrentPosition()>_weathertime[44]) ||
		                    			(_level==52 && _mpMelody.getCurrentPosition()>_weathertime[51]) ||
		                    			(_level==59 && _mpMelody.getCurrentPosition()>_weathertime[58])){
		                    		// Third step: plays the hour, releases slot four and loads
		                    		// either the minute or the AM/PM clip.
		                    		_level++;
		                    		if(_mpVoice3!=null) _mpVoice3.start();	
			                    	if(_mpVoice4!=null){
				                    	if(_mpVoice4.isPlaying()) _mpVoice4.stop();
				                    	_mpVoice4.reset();
				                    	_mpVoice4.release();
			                    	}	                    	
		                    		// On the hour, slot four gets the AM or PM clip instead of a
		                    		// minute: 7:00 gives ampm_am and 7:05 gives min_5.
		                    		if(_tcalender.get(Calendar.MINUTE)==0){
		                    			if(_tcalender.get(Calendar.AM_PM)==Calendar.AM)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.ampm_am);
		                    			else											_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.ampm_pm);
		                    		}
			                    	else if(_tcalender.get(Calendar.MINUTE)==1)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_1);
			                    	else if(_tcalender.get(Calendar.MINUTE)==2)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_2);
			                    	else if(_tcalender.get(Calendar.MINUTE)==3)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_3);
			                    	else if(_tcalender.get(Calendar.MINUTE)==4)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_4);
			                    	else if(_tcalender.get(Calendar.MINUTE)==5)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_5);
			                    	else if(_tcalender.get(Calendar.MINUTE)==6)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_6);
			                    	else if(_tcalender.get(Calendar.MINUTE)==7)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_7);
			                    	else if(_tcalender.get(Calendar.MINUTE)==8)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_8);
			                    	else if(_tcalender.get(Calendar.MINUTE)==9)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_9);
			                    	else if(_tcalender.get(Calendar.MINUTE)==10)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_10);
			                    	else if(_tcalender.get(Calendar.MINUTE)==11)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_11);
			                    	else if(_tcalender.get(Calendar.MINUTE)==12)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_12);
			                    	else if(_tcalender.get(Calendar.MINUTE)==13)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_13);
			                    	else if(_tcalender.get(Calendar.MINUTE)==14)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_14);
			                    	else if(_tcalender.get(Calendar.MINUTE)==15)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_15);
			                    	else if(_tcalender.get(Calendar.MINUTE)==16)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_16);
			                    	else if(_tcalender.get(Calendar.MINUTE)==17)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_17);
			                    	else if(_tcalender.get(Calendar.MINUTE)==18)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_18);
			                    	else if(_tcalender.get(Calendar.MINUTE)==19)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_19);
			                    	else if(_tcalender.get(Calendar.MINUTE)==20)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_20);
			                    	else if(_tcalender.get(Calendar.MINUTE)==21)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_21);
			                    	else if(_tcalender.get(Calendar.MINUTE)==22)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_22);
			                    	else if(_tcalender.get(Calendar.MINUTE)==23)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_23);
			                    	else if(_tcalender.get(Calendar.MINUTE)==24)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_24);
			                    	else if(_tcalender.get(Calendar.MINUTE)==25)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_25);
			                    	else if(_tcalender.get(Calendar.MINUTE)==26)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_26);
			                    	else if(_tcalender.get(Calendar.MINUTE)==27)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_27);
			                    	else if(_tcalender.get(Calendar.MINUTE)==28)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_28);
			                    	else if(_tcalender.get(Calendar.MINUTE)==29)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_29);
			                    	else if(_tcalender.get(Calendar.MINUTE)==30)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_30);
			                    	else if(_tcalender.get(Calendar.MINUTE)==31)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_31);
			                    	else if(_tcalender.get(Calendar.MINUTE)==32)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_32);
			                    	else if(_tcalender.get(Calendar.MINUTE)==33)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_33);
			                    	else if(_tcalender.get(Calendar.MINUTE)==34)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_34);
			                    	else if(_tcalender.get(Calendar.MINUTE)==35)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_35);
			                    	else if(_tcalender.get(Calendar.MINUTE)==36)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_36);
			                    	else if(_tcalender.get(Calendar.MINUTE)==37)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_37);
			                    	else if(_tcalender.get(Calendar.MINUTE)==38)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_38);
			                    	else if(_tcalender.get(Calendar.MINUTE)==39)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_39);
			                    	else if(_tcalender.get(Calendar.MINUTE)==40)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_40);
			                    	else if(_tcalender.get(Calendar.MINUTE)==41)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_41);
			                    	else if(_tcalender.get(Calendar.MINUTE)==42)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_42);
			                    	else if(_tcalender.get(Calendar.MINUTE)==43)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_43);
			                    	else if(_tcalender.get(Calendar.MINUTE)==44)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_44);
			                    	else if(_tcalender.get(Calendar.MINUTE)==45)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_45);
			                    	else if(_tcalender.get(Calendar.MINUTE)==46)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_46);
			                    	else if(_tcalender.get(Calendar.MINUTE)==47)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_47);
			                    	else if(_tcalender.get(Calendar.MINUTE)==48)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_48);
			                    	else if(_tcalender.get(Calendar.MINUTE)==49)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_49);
			                    	else if(_tcalender.get(Calendar.MINUTE)==50)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_50);
			                    	else if(_tcalender.get(Calendar.MINUTE)==51)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_51);
			                    	else if(_tcalender.get(Calendar.MINUTE)==52)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_52);
			                    	else if(_tcalender.get(Calendar.MINUTE)==53)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_53);
			                    	else if(_tcalender.get(Calendar.MINUTE)==54)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_54);
			                    	else if(_tcalender.get(Calendar.MINUTE)==55)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_55);
			                    	else if(_tcalender.get(Calendar.MINUTE)==56)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_56);
			                    	else if(_tcalender.get(Calendar.MINUTE)==57)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_57);
			                    	else if(_tcalender.get(Calendar.MINUTE)==58)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_58);
			                    	else if(_tcalender.get(Calendar.MINUTE)==59)	_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.min_59);
			                    }
			                    else if((_level==4 && _mpMelody.getCurrentPosition()>_weathertime[3]) ||
		                    			(_level==11 && _mpMelody.getCurrentPosition()>_weathertime[10]) ||
		                    			(_level==18 && _mpMelody.getCurrentPosition()>_weathertime[17]) ||
		                    			(_level==25 && _mpMelody.getCurrentPosition()>_weathertime[24]) ||
		                    			(_level==32 && _mpMelody.getCurrentPosition()>_weathertime[31]) ||
		                    			(_level==39 && _mpMelody.getCurrentPosition()>_weathertime[38]) ||
		                    			(_level==46 && _mpMelody.getCurrentPosition()>_weathertime[45]) ||
		                    			(_level==53 && _mpMelody.getCurrentPosition()>_weathertime[52]) ||
		                    			(_level==60 && _mpMelody.getCurrentPosition()>_weathertime[59])){
		                    		// Fourth step: plays slot four, releases slot five and loads
		                    		// whatever completes the time.
		                    		_level++;
		                    		if(_mpVoice4!=null) _mpVoice4.start();	
			                    	if(_mpVoice5!=null){
				                    	if(_mpVoice5.isPlaying()) _mpVoice5.stop();
				                    	_mpVoice5.reset();
				                    	_mpVoice5.release();
			                    	}	                    	
		                    		// On the hour, slot five gets the weekday, since AM/PM was
		                    		// already spoken. Otherwise it gets AM/PM. So 7:00 Monday
		                    		// reads hour, am, monday, and 7:05 Monday reads hour, 5, am,
		                    		// with monday following from slot six.
		                    		if(_tcalender.get(Calendar.MINUTE)==0){
		                    			if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)		_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.week_sunday);
		                    			else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.week_monday);
		                    			else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.TUESDAY)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.week_tuesday);
		                    			else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY)_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.week_wednesday);
		                    			else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.THURSDAY)_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.week_thursday);
		                    			else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.week_friday);
		                    			else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY)_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.week_saturday);
		                    		}
		                    		else{
		                    			if(_tcalender.get(Calendar.AM_PM)==Calendar.AM)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.ampm_am);
		                    			else											_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.ampm_pm);
		                    		}
		                    	}
			                    else if((_level==5 && _mpMelody.getCurrentPosition()>_weathertime[4]) ||
		                    			(_level==12 && _mpMelody.getCurrentPosition()>_weathertime[11]) ||
		                    			(_level==19 && _mpMelody.getCurrentPosition()>_weathertime[18]) ||
		                    			(_level==26 && _mpMelody.getCurrentPosition()>_weathertime[25]) ||
		                    			(_level==33 && _mpMelody.getCurrentPosition()>_weathertime[32]) ||
		                    			(_level==40 && _mpMelody.getCurrentPosition()>_weathertime[39]) ||
		                    			(_level==47 && _mpMelody.getCurrentPosition()>_weathertime[46]) ||
		                    			(_level==54 && _mpMelody.getCurrentPosition()>_weathertime[53]) ||
		                    			(_level==61 && _mpMelody.getCurrentPosition()>_weathertime[60])){
		                    		// Fifth step: plays slot five and releases slot six, inside
		                    		// try because slot six may already be released.
		                    		_level++;
		                    		if(_mpVoice5!=null) _mpVoice5.start();
			                    	if(_mpVoice6!=null){
			                    		try{
					                    	if(_mpVoice6.isPlaying()) _mpVoice6.stop();
					                    	_mpVoice6.reset();
					                    	_mpVoice6.release();
			                    		} catch(Exception e){
			                    		}
			                    	}	                    	
		                    		// The weekday goes into slot six only when it was not spoken
		                    		// on the hour. At minute 0, slot six keeps the released
		                    		// player, which the next step does not start.
		                    		if(_tcalender.get(Calendar.MINUTE)!=0){
		                    			if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)		_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_sunday);
		                    			else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY)	_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_monday);
		                    			else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.TUESDAY)	_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_tuesday);
		                    			else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY)_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_wednesday);
		                    			else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.THURSDAY)_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_thursday);
		                    			else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)	_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_friday);
		                    			else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY)_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_saturday);
		                    		}
		                    	}
			                    else if((_level==6 && _mpMelody.getCurrentPosition()>_weathertime[5]) ||
		                    			(_level==13 && _mpMelody.getCurrentPosition()>_weathertime[12]) ||
		                    			(_level==20 && _mpMelody.getCurrentPosition()>_weathertime[19]) ||
		                    			(_level==27 && _mpMelody.getCurrentPosition()>_weathertime[26]) ||
		                    			(_level==34 && _mpMelody.getCurrentPosition()>_weathertime[33]) ||
		                    			(_level==41 && _mpMelody.getCurrentPosition()>_weathertime[40]) ||
		                    			(_level==48 && _mpMelody.getCurrentPosition()>_weathertime[47]) ||
		                    			(_level==55 && _mpMelody.getCurrentPosition()>_weathertime[54]) ||
		                    			(_level==62 && _mpMelody.getCurrentPosition()>_weathertime[61])){
		                    		// Sixth step: starts slot six only off the hour, matching the
		                    		// load above. It then releases slot seven and loads the
		                    		// weather clip for 0 to 6.
		                    		_level++;
		                    		if(_tcalender.get(Calendar.MINUTE)!=0){
			                    		if(_mpVoice6!=null) _mpVoice6.start();
			                    	}
			                    	if(_mpVoice7!=null){
				                    	if(_mpVoice7.isPlaying()) _mpVoice7.stop();
				                    	_mpVoice7.reset();
				                    	_mpVoice7.release();
			                    	}	                    	
		                    		if(_weatherNum==0)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_sunny);
		                    		else if(_weatherNum==1)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_partrycloudy);
		                    		else if(_weatherNum==2)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_cloudy);
		                    		else if(_weatherNum==3)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_rainy);
		                    		else if(_weatherNum==4)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_stormy);
		                    		else if(_weatherNum==5)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_snowy);
		                    		else if(_weatherNum==6)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_foggy);
		                    	}
			                    else if((_level==7 && _mpMelody.getCurrentPosition()>_weathertime[6]) ||
		                    			(_level==14 && _mpMelody.getCurrentPosition()>_weathertime[13]) ||
		                    			(_level==21 && _mpMelody.getCurrentPosition()>_weathertime[20]) ||
		                    			(_level==28 && _mpMelody.getCurrentPosition()>_weathertime[27]) ||
		                    			(_level==35 && _mpMelody.getCurrentPosition()>_weathertime[34]) ||
		                    			(_level==42 && _mpMelody.getCurrentPosition()>_weathertime[41]) ||
		                    			(_level==49 && _mpMelody.getCurrentPosition()>_weathertime[48]) ||
		                    			(_level==56 && _mpMelody.getCurrentPosition()>_weathertime[55]) ||
		                    			(_level==63 && _mpMelody.getCurrentPosition()>_weathertime[62])){
		                    		// Seventh step, which closes a pass: plays the weather clip,
		                    		// then reloads slot one with a greeting from a new time
		                    		// reading so the next pass can start.
		                    		if(_mpVoice7!=null) _mpVoice7.start();
			                    	if(_mpVoice1!=null){
				                    	if(_mpVoice1.isPlaying()) _mpVoice1.stop();
				                    	_mpVoice1.reset();
				                    	_mpVoice1.release();
			                    	}	                    	
		                    		_tcalender = Calendar.getInstance();
		                    		if(_tcalender.get(Calendar.HOUR_OF_DAY)<12)	_mpVoice1 = MediaPlayer.create(getApplicationContext(), R.raw.greet_goodmorning);
		                    		else 								_mpVoice1 = MediaPlayer.create(getApplicationContext(), R.raw.greet_hello);
		                    		// Moves to the first level of the next pass. After level 63 no
		                    		// branch matches.
		                    		_level++;
		                    	}
	                    	}
	                    }
	                });
	            }
	        }, 50, 50);
		}
		else if(_weatherNum!=7 && sp.getString("vocal", "english").equals("mandarin")){
			soundTimer = new Timer();
	        soundTimer.schedule(new TimerTask() {
	            @Override
	            public void run() {
	                mHandler.post(new Runnable() {
	                    public void run() {
	                    	if(_mpMelody != null){
		                    	if(_level==0){
		                    		_level = 1;
		                    		_tcalender = Calendar.getInstance();
		                    		// Level 0 loads the _md greeting, chosen by the same
		                    		// before-noon test as in English.
		                    		if(_tcalender.get(Calendar.HOUR_OF_DAY)<12) _mpVoice1 = MediaPlayer.create(getApplicationContext(), R.raw.greet_goodmorning_md);
				                    else 								_mpVoice1 = MediaPlayer.create(getApplicationContext(), R.raw.greet_hello_md);
		                    	}
		                    	else if((_level==1 && _mpMelody.getCurrentPosition()>_weathertime[0]) || 
		                    			(_level==8 && _mpMelody.getCurrentPosition()>_weathertime[7]) ||
		                    			(_level==15 && _mpMelody.getCurrentPosition()>_weathertime[14]) || 
		                    			(_level==22 && _mpMelody.getCurrentPosition()>_weathertime[21]) ||
		                    			(_level==29 && _mpMelody.getCurrentPosition()>_weathertime[28]) ||
		                    			(_level==36 && _mpMelody.getCurrentPosition()>_weathertime[35]) ||
		                    			(_level==43 && _mpMelody.getCurrentPosition()>_weathertime[42]) ||
		                    			(_level==50 && _mpMelody.getCurrentPosition()>_weathertime[49]) ||
		                    			(_level==57 && _mpMelody.getCurrentPosition()>_weathertime[56])){
		                    		// First step: takes a new snapshot, plays the greeting and
		                    		// loads a period clip by HOUR_OF_DAY. 23:xx or exactly 00:00
		                    		// gives ampm_08_md, 0 to 5 gives 01, 6 to 8 gives 02, 9 to 10
		                    		// gives 03, 11 to 12 gives 04, 13 to 16 gives 05, 17 to 18
		                    		// gives 06 and 19 to 22 gives 07. Because the 00:00 test comes
		                    		// first, midnight exactly gets 08 and 00:01 gets 01.
		                    		_tcalender = Calendar.getInstance();
		                    		_level++;
		                    		if(_mpVoice1!=null) _mpVoice1.start();	
			                    	if(_mpVoice2!=null){
				                    	if(_mpVoice2.isPlaying()) _mpVoice2.stop();
				                    	_mpVoice2.reset();
				                    	_mpVoice2.release();
			                    	}	                    	
		                    		if((_tcalender.get(Calendar.HOUR_OF_DAY)==23) || ((_tcalender.get(Calendar.HOUR_OF_DAY)==24) && _tcalender.get(Calendar.MINUTE)==0) 
		                    				|| ((_tcalender.get(Calendar.HOUR_OF_DAY)==0) && _tcalender.get(Calendar.MINUTE)==0)){
		                    			_mpVoice2 = MediaPlayer.create(getApplicationContext(), R.raw.ampm_08_md);
		                    		}
		                    		else if((_tcalender.get(Calendar.HOUR_OF_DAY)==0) || (_tcalender.get(Calendar.HOUR_OF_DAY)==1) || (_tcalender.get(Calendar.HOUR_OF_DAY)==2)
		                    				|| (_tcalender.get(Calendar.HOUR_OF_DAY)==3) || (_tcalender.get(Calendar.HOUR_OF_DAY)==4) || (_tcalender.get(Calendar.HOUR_OF_DAY)==5)){
		                    			_mpVoice2 = MediaPlayer.create(getApplicationContext(), R.raw.ampm_01_md);
		                    		}
		                    		else if((_tcalender.get(Calendar.HOUR_OF_DAY)==6) || (_tcalender.get(Calendar.HOUR_OF_DAY)==7) || (_tcalender.get(Calendar.HOUR_OF_DAY)==8)){
		                    			_mpVoice2 = MediaPlayer.create(getApplicationContext(), R.raw.ampm_02_md);
		                    		}
		                    		else if((_tcalender.get(Calendar.HOUR_OF_DAY)==9) || (_tcalender.get(Calendar.HOUR_OF_DAY)==10)){
		                    			_mpVoice2 = MediaPlayer.create(getApplicationContext(), R.raw.ampm_03_md);
		                    		}
		                    		else if((_tcalender.get(Calendar.HOUR_OF_DAY)==11) || (_tcalender.get(Calendar.HOUR_OF_DAY)==12)){
		                    			_mpVoice2 = MediaPlayer.create(getApplicationContext(), R.raw.ampm_04_md);
		                    		}
		                    		else if((_tcalender.get(Calendar.HOUR_OF_DAY)==13) || (_tcalender.get(Calendar.HOUR_OF_DAY)==14) || (_tcalender.get(Calendar.HOUR_OF_DAY)==15)
		                    				|| (_tcalender.get(Calendar.HOUR_OF_DAY)==16)){
		                    			_mpVoice2 = MediaPlayer.create(getApplicationContext(), R.raw.ampm_05_md);
		                    		}
		                    		else if((_tcalender.get(Calendar.HOUR_OF_DAY)==17) || (_tcalender.get(Calendar.HOUR_OF_DAY)==18)){
		                    			_mpVoice2 = MediaPlayer.create(getApplicationContext(), R.raw.ampm_06_md);
		                    		}
		                    		else if((_tcalender.get(Calendar.HOUR_OF_DAY)==19) || (_tcalender.get(Calendar.HOUR_OF_DAY)==20) || (_tcalender.get(Calendar.HOUR_OF_DAY)==21)
		                    				|| (_tcalender.get(Calendar.HOUR_OF_DAY)==22)){
		                    			_mpVoice2 = MediaPlayer.create(getApplicationContext(), R.raw.ampm_07_md);
		                    		}
		                    	}
			                    else if((_level==2 && _mpMelody.getCurrentPosition()>_weathertime[1]) ||
		                    			(_level==9 && _mpMelody.getCurrentPosition()>_weathertime[8]) ||
		                    			(_level==16 && _mpMelody.getCurrentPosition()>_weathertime[15]) ||
		                    			(_level==23 && _mpMelody.getCurrentPosition()>_weathertime[22]) ||
		                    			(_level==30 && _mpMelody.getCurrentPosition()>_weathertime[29]) ||
		                    			(_level==37 && _mpMelody.getCurrentPosition()>_weathertime[36]) ||
		                    			(_level==44 && _mpMelody.getCurrentPosition()>_weathertime[43]) ||
		                    			(_level==51 && _mpMelody.getCurrentPosition()>_weathertime[50]) ||
		                    			(_level==58 && _mpMelody.getCurrentPosition()>_weathertime[57])){

		                    		// Second step: plays the period clip and loads the hour from
		                    		// Calendar.HOUR, with 0 mapped to hour_12_md.
		                    		_level++;
		                    		if(_mpVoice2!=null) _mpVoice2.start();
			                    	if(_mpVoice3!=null){
				                    	if(_mpVoice3.isPlaying()) _mpVoice3.stop();
				                    	_mpVoice3.reset();
				                    	_mpVoice3.release();
			                    	}	                    	
		                    		if(_tcalender.get(Calendar.HOUR)==0)		_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_12_md);
			                    	else if(_tcalender.get(Calendar.HOUR)==1)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_1_md);
			                    	else if(_tcalender.get(Calendar.HOUR)==2)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_2_md);
			                    	else if(_tcalender.get(Calendar.HOUR)==3)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_3_md);
			                    	else if(_tcalender.get(Calendar.HOUR)==4)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_4_md);
			                    	else if(_tcalender.get(Calendar.HOUR)==5)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_5_md);
			                    	else if(_tcalender.get(Calendar.HOUR)==6)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_6_md);
			                    	else if(_tcalender.get(Calendar.HOUR)==7)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_7_md);
			                    	else if(_tcalender.get(Calendar.HOUR)==8)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_8_md);
			                    	else if(_tcalender.get(Calendar.HOUR)==9)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_9_md);
			                    	else if(_tcalender.get(Calendar.HOUR)==10)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_10_md);
			                    	else if(_tcalender.get(Calendar.HOUR)==11)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_11_md);
			                    	else if(_tcalender.get(Calendar.HOUR)==12)	_mpVoice3 = MediaPlayer.create(getApplicationContext(), R.raw.hour_12_md);
			                    }
			                    else if((_level==3 && _mpMelody.getCurrentPosition()>_weathertime[2]) ||
		                    			(_level==10 && _mpMelody.getCurrentPosition()>_weathertime[9]) ||
		                    			(_level==17 && _mpMelody.getCurrentPosition()>_weathertime[16]) ||
		                    			(_level==24 && _mpMelody.getCurrentPosition()>_weathertime[23]) ||
		                    			(_level==31 && _mpMelody.getCurrentPosition()>_weathertime[30]) ||
		                    			(_level==38 && _mpMelody.getCurrentPosition()>_weathertime[37]) ||
		                    			(_level==45 && _mpMelody.getCurrentPosition()>_weathertime[44]) ||
		                    			(_level==52 && _mpMelody.getCurrentPosition()>_weathertime[51]) ||
		                    			(_level==59 && _mpMelody.getCurrentPosition()>_weathertime[58])){
		                    		// Third step: plays the hour. Slot four always gets oclock_md,
		                    		// with no special case for the hour.
		                    		_level++;
		                    		if(_mpVoice3!=null) _mpVoice3.start();	
			                    	if(_mpVoice4!=null){
				                    	if(_mpVoice4.isPlaying()) _mpVoice4.stop();
				                    	_mpVoice4.reset();
				                    	_mpVoice4.release();
			                    	}	                    	
	                    			_mpVoice4 = MediaPlayer.create(getApplicationContext(), R.raw.oclock_md);
		                    	}
			                    else if((_level==4 && _mpMelody.getCurrentPosition()>_weathertime[3]) ||
		                    			(_level==11 && _mpMelody.getCurrentPosition()>_weathertime[10]) ||
		                    			(_level==18 && _mpMelody.getCurrentPosition()>_weathertime[17]) ||
		                    			(_level==25 && _mpMelody.getCurrentPosition()>_weathertime[24]) ||
		                    			(_level==32 && _mpMelody.getCurrentPosition()>_weathertime[31]) ||
		                    			(_level==39 && _mpMelody.getCurrentPosition()>_weathertime[38]) ||
		                    			(_level==46 && _mpMelody.getCurrentPosition()>_weathertime[45]) ||
		                    			(_level==53 && _mpMelody.getCurrentPosition()>_weathertime[52]) ||
		                    			(_level==60 && _mpMelody.getCurrentPosition()>_weathertime[59])){
		                    		// Fourth step: plays oclock_md and loads the minute clip,
		                    		// min_00_md to min_59_md, so the minute is always spoken,
		                    		// including 00.
		                    		_level++;
		                    		if(_mpVoice4!=null) _mpVoice4.start();	
			                    	if(_mpVoice5!=null){
				                    	if(_mpVoice5.isPlaying()) _mpVoice5.stop();
				                    	_mpVoice5.reset();
				                    	_mpVoice5.release();
			                    	}	                    	
		                    		if(_tcalender.get(Calendar.MINUTE)==0)		_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_00_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==1)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_01_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==2)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_02_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==3)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_03_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==4)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_04_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==5)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_05_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==6)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_06_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==7)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_07_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==8)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_08_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==9)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_09_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==10)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_10_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==11)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_11_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==12)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_12_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==13)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_13_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==14)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_14_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==15)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_15_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==16)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_16_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==17)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_17_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==18)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_18_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==19)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_19_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==20)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_20_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==21)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_21_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==22)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_22_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==23)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_23_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==24)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_24_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==25)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_25_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==26)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_26_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==27)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_27_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==28)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_28_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==29)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_29_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==30)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_30_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==31)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_31_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==32)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_32_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==33)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_33_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==34)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_34_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==35)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_35_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==36)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_36_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==37)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_37_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==38)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_38_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==39)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_39_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==40)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_40_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==41)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_41_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==42)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_42_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==43)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_43_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==44)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_44_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==45)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_45_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==46)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_46_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==47)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_47_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==48)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_48_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==49)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_49_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==50)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_50_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==51)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_51_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==52)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_52_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==53)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_53_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==54)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_54_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==55)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_55_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==56)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_56_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==57)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_57_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==58)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_58_md);
			                    	else if(_tcalender.get(Calendar.MINUTE)==59)	_mpVoice5 = MediaPlayer.create(getApplicationContext(), R.raw.min_59_md);
			                    }
			                    else if((_level==5 && _mpMelody.getCurrentPosition()>_weathertime[4]) ||
		                    			(_level==12 && _mpMelody.getCurrentPosition()>_weathertime[11]) ||
		                    			(_level==19 && _mpMelody.getCurrentPosition()>_weathertime[18]) ||
		                    			(_level==26 && _mpMelody.getCurrentPosition()>_weathertime[25]) ||
		                    			(_level==33 && _mpMelody.getCurrentPosition()>_weathertime[32]) ||
		                    			(_level==40 && _mpMelody.getCurrentPosition()>_weathertime[39]) ||
		                    			(_level==47 && _mpMelody.getCurrentPosition()>_weathertime[46]) ||
		                    			(_level==54 && _mpMelody.getCurrentPosition()>_weathertime[53]) ||
		                    			(_level==61 && _mpMelody.getCurrentPosition()>_weathertime[60])){
		                    		// Fifth step: plays the minute. Slot six always gets the
		                    		// weekday, so, unlike English, the next step starts it without
		                    		// a minute test.
		                    		_level++;
		                    		if(_mpVoice5!=null) _mpVoice5.start();
			                    	if(_mpVoice6!=null){
			                    		try{
					                    	if(_mpVoice6.isPlaying()) _mpVoice6.stop();
					                    	_mpVoice6.reset();
					                    	_mpVoice6.release();
			                    		} catch(Exception e){
			                    		}
			                    	}	                    	
		                    		if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)		_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_sunday_md);
		                    		else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY)	_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_monday_md);
		                    		else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.TUESDAY)	_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_tuesday_md);
		                    		else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY)_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_wednesday_md);
		                    		else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.THURSDAY)_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_thursday_md);
		                    		else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)	_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_friday_md);
		                    		else if(_tcalender.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY)_mpVoice6 = MediaPlayer.create(getApplicationContext(), R.raw.week_saturday_md);	                    		
		                    	}
			                    else if((_level==6 && _mpMelody.getCurrentPosition()>_weathertime[5]) ||
		                    			(_level==13 && _mpMelody.getCurrentPosition()>_weathertime[12]) ||
		                    			(_level==20 && _mpMelody.getCurrentPosition()>_weathertime[19]) ||
		                    			(_level==27 && _mpMelody.getCurrentPosition()>_weathertime[26]) ||
		                    			(_level==34 && _mpMelody.getCurrentPosition()>_weathertime[33]) ||
		                    			(_level==41 && _mpMelody.getCurrentPosition()>_weathertime[40]) ||
		                    			(_level==48 && _mpMelody.getCurrentPosition()>_weathertime[47]) ||
		                    			(_level==55 && _mpMelody.getCurrentPosition()>_weathertime[54]) ||
		                    			(_level==62 && _mpMelody.getCurrentPosition()>_weathertime[61])){
		                    		// Sixth step: plays the weekday and loads the _md weather clip
		                    		// for 0 to 6.
		                    		_level++;
		                    		if(_mpVoice6!=null) _mpVoice6.start();
			                    	if(_mpVoice7!=null){
				                    	if(_mpVoice7.isPlaying()) _mpVoice7.stop();
				                    	_mpVoice7.reset();
				                    	_mpVoice7.release();
			                    	}	                    	
		                    		if(_weatherNum==0)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_sunny_md);
		                    		else if(_weatherNum==1)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_partrycloudy_md);
		                    		else if(_weatherNum==2)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_cloudy_md);
		                    		else if(_weatherNum==3)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_rainy_md);
		                    		else if(_weatherNum==4)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_stormy_md);
		                    		else if(_weatherNum==5)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_snowy_md);
		                    		else if(_weatherNum==6)_mpVoice7 = MediaPlayer.create(getApplicationContext(), R.raw.music_foggy_md);
		                    	}
			                    else if((_level==7 && _mpMelody.getCurrentPosition()>_weathertime[6]) ||
		                    			(_level==14 && _mpMelody.getCurrentPosition()>_weathertime[13]) ||
		                    			(_level==21 && _mpMelody.getCurrentPosition()>_weathertime[20]) ||
		                    			(_level==28 && _mpMelody.getCurrentPosition()>_weathertime[27]) ||
		                    			(_level==35 && _mpMelody.getCurrentPosition()>_weathertime[34]) ||
		                    			(_level==42 && _mpMelody.getCurrentPosition()>_weathertime[41]) ||
		                    			(_level==49 && _mpMelody.getCurrentPosition()>_weathertime[48]) ||
		                    			(_level==56 && _mpMelody.getCurrentPosition()>_weathertime[55]) ||
		                    			(_level==63 && _mpMelody.getCurrentPosition()>_weathertime[62])){
		                    		// Seventh step: plays the weather clip, reloads the greeting
		                    		// from a new time reading and moves to the next pass.
		                    		if(_mpVoice7!=null) _mpVoice7.start();
			                    	if(_mpVoice1!=null){
				                    	if(_mpVoice1.isPlaying()) _mpVoice1.stop();
				                    	_mpVoice1.reset();
				                    	_mpVoice1.release();
			                    	}	                    	
		                    		_tcalender = Calendar.getInstance();
		                    		if(_tcalender.get(Calendar.HOUR_OF_DAY)<12)	_mpVoice1 = MediaPlayer.create(getApplicationContext(), R.raw.greet_goodmorning_md);
		                    		else 								_mpVoice1 = MediaPlayer.create(getApplicationContext(), R.raw.greet_hello_md);
		                    		_level++;
		                    	}
	                    	}
	                    }
	                });
	            }
	        }, 50, 50);
		}

    	// The light cover stays hidden while ringing; the share branch shows it again.
    	ImageView _wlc = (ImageView) findViewById(R.id.weatherlightcover);
    	_wlc.setVisibility(View.GONE);
    	
    	// 알람들의 snz 합이 0보다 크면 스누즈/정지 두 버튼, 아니면 정지 버튼 하나
    	int snzSize = 0;
    	// Adds up snz over the records for every id. An exception, for example a missing record or
    	// no ids, stops the sum at the failing id and keeps the partial total.
    	try{
	    	for(int i=0; i<_ids.size(); i++){
	    		AlarmObject _obj = DataBaseUtil.getRecordThis(AlarmStart.this,_ids.get(i));
	    		snzSize += _obj.snz;
	    	}
    	} catch(Exception e){
    	}
    	
    	// With a positive total, startbtn1 shows image startbtn1 and takes the path that keeps
    	// _stopFlag false, and startbtn2 performs the full stop. Otherwise startbtn1 alone
    	// performs the stop, with image startbtn3.
    	if(snzSize>0){
    		_bm = BitmapFactory.decodeResource(getResources(), R.drawable.startbtn1);
    		ImageButton _imgbtn1 = (ImageButton) findViewById(R.id.startbtn1);
    		_imgbtn1.setImageResource(R.drawable.startbtn1);
    		// Buttons are sized from their bitmaps times _scale, so a 200 × 80 image at 1.5
    		// becomes 300 × 120.
    		_imgbtn1.setLayoutParams(new LinearLayout.LayoutParams((int) ((float) _bm.getWidth() * _scale), (int) ((float) _bm.getHeight() * _scale)));
    		_imgbtn1.setOnClickListener(new View.OnClickListener() {
    			// Ends the sound but leaves the screen: volume restored, renderers stopped, every
    			// player released, records updated with _stopFlag false, keep-screen-on flag and
    			// wake lock dropped. The voice timer keeps ticking but finds the melody null.
    			public void onClick(View v) {
					if(soundFlag){
						soundFlag = false;
						AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						audio.setStreamVolume(AudioManager.STREAM_MUSIC,  defaultVolume, 0);
					}
    				_stopFlag = false;
    				if(_renderer1!=null) _renderer1.moveFlag = false;
    				if(_renderer2!=null) _renderer2.moveFlag = false;
    				if(_renderer3!=null) _renderer3.moveFlag = false;
    				if(_renderer4!=null) _renderer4.moveFlag = false;
    				if(_renderer5!=null) _renderer5.moveFlag = false;
    				if(_renderer6!=null) _renderer6.moveFlag = false;
    				if(_renderer7!=null) _renderer7.moveFlag = false;
    				if(_renderer8!=null) _renderer8.moveFlag = false;
    				if(_mpMelody != null){
    					if(_mpMelody.isPlaying()) _mpMelody.stop();
    					_mpMelody.release();
    					_mpMelody = null;
    				}
    				if(_mpVoice1 != null){
    					if(_mpVoice1.isPlaying()) _mpVoice1.stop();
    					_mpVoice1.release();
    					_mpVoice1 = null;
    				}
    				if(_mpVoice2 != null){
    					if(_mpVoice2.isPlaying()) _mpVoice2.stop();
    					_mpVoice2.release();
    					_mpVoice2 = null;
    				}
    				if(_mpVoice3 != null){
    					if(_mpVoice3.isPlaying()) _mpVoice3.stop();
    					_mpVoice3.release();
    					_mpVoice3 = null;
    				}
    				if(_mpVoice4 != null){
    					if(_mpVoice4.isPlaying()) _mpVoice4.stop();
    					_mpVoice4.release();
    					_mpVoice4 = null;
    				}
    				if(_mpVoice5 != null){
    					if(_mpVoice5.isPlaying()) _mpVoice5.stop();
    					_mpVoice5.release();
    					_mpVoice5 = null;
    				}
    				if(_mpVoice6 != null){
    					try{
	    					if(_mpVoice6.isPlaying()) _mpVoice6.stop();
	    					_mpVoice6.release();
	    					_mpVoice6 = null;
    					} catch(Exception e){
    					}					
    				}
    				if(_mpVoice7 != null){
    					if(_mpVoice7.isPlaying()) _mpVoice7.stop();
    					_mpVoice7.release();
    					_mpVoice7 = null;
    				}
    				_stopFlag = false;
    				// Each record with snz 1 counts crtsnz up here; if checkRecord already ran,
    				// this call changes nothing.
    				checkRecord();
    				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면켜짐 유지 해제
    				if(mWakelock != null){
    					mWakelock.release();
    					mWakelock = null;
    				}
    				_wakeFlag = false;
    			}
    		});
    		
    		_bm = BitmapFactory.decodeResource(getResources(), R.drawable.startbtn2);
    		ImageButton _imgbtn2 = (ImageButton) findViewById(R.id.startbtn2);
    		_imgbtn2.setImageResource(R.drawable.startbtn2);
    		_imgbtn2.setLayoutParams(new LinearLayout.LayoutParams((int) ((float) _bm.getWidth() * _scale), (int) ((float) _bm.getHeight() * _scale)));
    		_imgbtn2.setOnClickListener(new View.OnClickListener() {
    			// Stop button: restores the volume, sets _one to true so checkRecord runs even
    			// after an earlier call, and clears _wakeFlag before checking how long ago
    			// "start_time" was.
    			public void onClick(View v) {
					if(soundFlag){
						soundFlag = false;
						AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						audio.setStreamVolume(AudioManager.STREAM_MUSIC,  defaultVolume, 0);
					}
                    _one = true;
    				_wakeFlag = false;
    		    	// time0 is the time since "start_time". If the preference is at its default 0,
    		    	// time0 is the whole current epoch time, so the branch for more than an hour
    		    	// runs.
    		    	long t = sp.getLong("start_time", 0);
    				final String data = sp.getString("start_day", "");
    		    	
    		    	final long time0 = System.currentTimeMillis() - t;
    		    	Log.e("ds", "time:" + time0);

    		    	// More than 3600000 ms, one hour, has passed: the "recorded" dialog asks for
    		    	// confirmation, and its OK handler adds the elapsed minutes to the log before
    		    	// leaving.
    		    	if(time0 > 3600000){
    					new AlertDialog.Builder(AlarmStart.this).setMessage(getString(R.string.recorded)).setNeutralButton("OK", new DialogInterface.OnClickListener() {
    						
    						public void onClick(DialogInterface dialog, int which) {
    					    	// "log" is a JSON object that maps each start_day key to a minute
    					    	// total, capped at 1440 (24 h). For example, 450 new minutes on a
    					    	// key holding 1100 gives 1550, stored as 1440. A new key gets the
    					    	// minutes, or 1440 if there are more.
    					    	String jostr = sp.getString("log", "{}");
    							try{
    						    	JSONObject jo = new JSONObject(jostr);
    						    	if(jo.has(data)){
    						    		int min = jo.getInt(data);
    						    		// time0 is a long; the compound add narrows the sum back
    						    		// to int. Minutes are truncated: 27,059,000 ms gives 450.
    						    		min += time0 / 1000 / 60;
    						    		if(min > 24 * 60){
    						    			min = 24 * 60;
    						    		}
    						    		jo.put(data, min);
    						    	}
    						    	else{
    						    		if(time0 / 1000 / 60 > 24 * 60){
    						    			jo.put(data, 24 * 60);
    						    		}
    						    		else{
    						    			jo.put(data, time0 / 1000 / 60);
    						    		}
    						    	}
    						    	// A JSONException, for example from an unparsable stored log,
    						    	// skips this write; the resets below still run.
    						    	sp.edit().putString("log", jo.toString()).commit();
    							}
    						    catch(JSONException e){
    						    }
    							
    							// Clears the start marks so the next stop does not count the same
    							// interval again.
    							sp.edit().putLong("start_time", 0).commit();
    							sp.edit().putString("start_day", "").commit();
    					    	
    		    				// With no sns set, the stop leaves for HomeActivity, updates the
    		    				// records with _stopFlag true, refreshes the schedule and finishes
    		    				// through onStopFunc.
    		    				if(sp.getString("sns","").equals("")){
    		    					_stopFlag = true;
    		    					if(_renderer1!=null) _renderer1.moveFlag = false;
    		    					if(_renderer2!=null) _renderer2.moveFlag = false;
    		    					if(_renderer3!=null) _renderer3.moveFlag = false;
    		    					if(_renderer4!=null) _renderer4.moveFlag = false;
    		    					if(_renderer5!=null) _renderer5.moveFlag = false;
    		    					if(_renderer6!=null) _renderer6.moveFlag = false;
    		    					if(_renderer7!=null) _renderer7.moveFlag = false;
    		    					if(_renderer8!=null) _renderer8.moveFlag = false;
    		    					
    		    					Intent _intent = new Intent(getApplicationContext(), HomeActivity.class);
    								startActivity(_intent);
    								checkRecord();
    								DataBaseUtil.setAlarm(AlarmStart.this);
    								onStopFunc();
    		    				}
    		    				else{
    		    					// With an sns set, stores the stop time as 24-hour "HH:mm"
    		    					// (7:05 gives "07:05") and the weekday in "color", "1" for
    		    					// Monday through "6" for Saturday and "7" for Sunday. It then
    		    					// replaces the start menu with the share controls and silences
    		    					// the sound. The records are not updated here; the share or
    		    					// close button does that later with _stopFlag true.
    		    					Time time = new Time();
    		    					time.setToNow();
    		    					Calendar calendar = Calendar.getInstance();
    		    					String __h;
    		    					if (time.hour < 10)
    		    						__h = "0" + time.hour;
    		    					else
    		    						__h = Integer.toString(time.hour);

    		    					String __m;
    		    					if (time.minute < 10)
    		    						__m = "0" + time.minute;
    		    					else
    		    						__m = Integer.toString(time.minute);

				    		    	sp.edit().putString("time", __h + ":" + __m).commit();
				    							    		    				
    				    			if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
    				    				sp.edit().putString("color", "1").commit();
    				    			else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
    				    				sp.edit().putString("color", "2").commit();
    				    			else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
    				    				sp.edit().putString("color", "3").commit();
    				    			else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
    				    				sp.edit().putString("color", "4").commit();
    				    			else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
    				    				sp.edit().putString("color", "5").commit();
    				    			else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
    				    				sp.edit().putString("color", "6").commit();
    				    			else
    				    				sp.edit().putString("color", "7").commit();
    				    			
    		    					
    		    					
    		    					
    		    					if(_renderer1!=null) _renderer1.moveFlag = false;
    		    					if(_renderer2!=null) _renderer2.moveFlag = false;
    		    					if(_renderer3!=null) _renderer3.moveFlag = false;
    		    					if(_renderer4!=null) _renderer4.moveFlag = false;
    		    					if(_renderer5!=null) _renderer5.moveFlag = false;
    		    					if(_renderer6!=null) _renderer6.moveFlag = false;
    		    					if(_renderer7!=null) _renderer7.moveFlag = false;
    		    					if(_renderer8!=null) _renderer8.moveFlag = false;
    		    					
    		    					// _wlc is ResFunc's final local, captured by this listener.
    		    					_wlc.setVisibility(View.VISIBLE);
    		    					((ImageButton)findViewById(R.id.startsharebtn1)).setVisibility(View.VISIBLE);
    		    					((ImageButton)findViewById(R.id.startshareclosebtn1)).setVisibility(View.VISIBLE);
    		    					((LinearLayout)findViewById(R.id.startmenu)).setVisibility(View.GONE);
    		    					// 사운드끄고
    		    					if(soundTimer!=null) soundTimer.cancel();
    		    					// The melody is only stopped here; onStopFunc releases it when
    		    					// the share or close button finishes the screen.
    		    					if(_mpMelody != null) if(_mpMelody.isPlaying()) _mpMelody.stop();
    		    					((LinearLayout)findViewById(R.id.linearLayout7)).setVisibility(View.VISIBLE);
    		    				}
    						}
    					}).show();
					}
					else{
						// Less than an hour: the "no_record" caution is shown once, and after that
						// the same leave-or-share branch runs directly.
						if(sp.getBoolean("one_time_caution", false)){
		    				if(sp.getString("sns","").equals("")){
		    					_stopFlag = true;
		    					if(_renderer1!=null) _renderer1.moveFlag = false;
		    					if(_renderer2!=null) _renderer2.moveFlag = false;
		    					if(_renderer3!=null) _renderer3.moveFlag = false;
		    					if(_renderer4!=null) _renderer4.moveFlag = false;
		    					if(_renderer5!=null) _renderer5.moveFlag = false;
		    					if(_renderer6!=null) _renderer6.moveFlag = false;
		    					if(_renderer7!=null) _renderer7.moveFlag = false;
		    					if(_renderer8!=null) _renderer8.moveFlag = false;
		    					
		    					Intent _intent = new Intent(getApplicationContext(), HomeActivity.class);
								startActivity(_intent);
								checkRecord();
								DataBaseUtil.setAlarm(AlarmStart.this);
								onStopFunc();
		    				}
		    				else{
		    					Time time = new Time();
		    					time.setToNow();
		    					Calendar calendar = Calendar.getInstance();
		    					String __h;
		    					if (time.hour < 10)
		    						__h = "0" + time.hour;
		    					else
		    						__h = Integer.toString(time.hour);

		    					String __m;
		    					if (time.minute < 10)
		    						__m = "0" + time.minute;
		    					else
		    						__m = Integer.toString(time.minute);

		    					sp.edit().putString("time", __h + ":" + __m).commit();
		    		    		
    					    	if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
    					    		sp.edit().putString("color", "1").commit();
    					    	else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
    					    		sp.edit().putString("color", "2").commit();
    					    	else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
    					    		sp.edit().putString("color", "3").commit();
    					    	else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
    					    		sp.edit().putString("color", "4").commit();
    					    	else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
    					    		sp.edit().putString("color", "5").commit();
    					    	else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
    					    		sp.edit().putString("color", "6").commit();
    					    	else
    					    		sp.edit().putString("color", "7").commit();
    						    			
		    					
		    					
		    					
		    					if(_renderer1!=null) _renderer1.moveFlag = false;
		    					if(_renderer2!=null) _renderer2.moveFlag = false;
		    					if(_renderer3!=null) _renderer3.moveFlag = false;
		    					if(_renderer4!=null) _renderer4.moveFlag = false;
		    					if(_renderer5!=null) _renderer5.moveFlag = false;
		    					if(_renderer6!=null) _renderer6.moveFlag = false;
		    					if(_renderer7!=null) _renderer7.moveFlag = false;
		    					if(_renderer8!=null) _renderer8.moveFlag = false;
		    					
		    					_wlc.setVisibility(View.VISIBLE);
		    					((ImageButton)findViewById(R.id.startsharebtn1)).setVisibility(View.VISIBLE);
		    					((ImageButton)findViewById(R.id.startshareclosebtn1)).setVisibility(View.VISIBLE);
		    					((LinearLayout)findViewById(R.id.startmenu)).setVisibility(View.GONE);
		    					// 사운드끄고
		    					if(soundTimer!=null) soundTimer.cancel();
		    					if(_mpMelody != null) if(_mpMelody.isPlaying()) _mpMelody.stop();
		    					((LinearLayout)findViewById(R.id.linearLayout7)).setVisibility(View.VISIBLE);
		    				}					
						}
						else{
							// Saved before the dialog shows, so the caution never shows again even
							// if this dialog is dismissed without OK.
							sp.edit().putBoolean("one_time_caution", true).commit();
							new AlertDialog.Builder(AlarmStart.this).setMessage(getString(R.string.no_record)).setNeutralButton("OK", new DialogInterface.OnClickListener() {
			    				public void onClick(DialogInterface dialog, int which) {
			    					if(sp.getString("sns","").equals("")){
			    						_stopFlag = true;
			    						if(_renderer1!=null) _renderer1.moveFlag = false;
			    						if(_renderer2!=null) _renderer2.moveFlag = false;
			    						if(_renderer3!=null) _renderer3.moveFlag = false;
			    						if(_renderer4!=null) _renderer4.moveFlag = false;
			    						if(_renderer5!=null) _renderer5.moveFlag = false;
			    						if(_renderer6!=null) _renderer6.moveFlag = false;
			    						if(_renderer7!=null) _renderer7.moveFlag = false;
			    						if(_renderer8!=null) _renderer8.moveFlag = false;
			    						
			    						Intent _intent = new Intent(getApplicationContext(), HomeActivity.class);
			    						startActivity(_intent);
			    						checkRecord();
			    						DataBaseUtil.setAlarm(AlarmStart.this);
			    						onStopFunc();
			    					}
			    					else{
			    						Time time = new Time();
			    						time.setToNow();
			    						Calendar calendar = Calendar.getInstance();
			    						String __h;
			    						if (time.hour < 10)
			    							__h = "0" + time.hour;
			    						else
			    							__h = Integer.toString(time.hour);
	
			    						String __m;
			    						if (time.minute < 10)
			    							__m = "0" + time.minute;
			    						else
			    							__m = Integer.toString(time.minute);
	
			    						sp.edit().putString("time", __h + ":" + __m).commit();
			    			    		
		    					    	if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
		    					    		sp.edit().putString("color", "1").commit();
		    					    	else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
		    					    		sp.edit().putString("color", "2").commit();
		    					    	else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
		    					    		sp.edit().putString("color", "3").commit();
		    					    	else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
		    					    		sp.edit().putString("color", "4").commit();
		    					    	else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
		    					    		sp.edit().putString("color", "5").commit();
		    					    	else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
		    					    		sp.edit().putString("color", "6").commit();
		    					    	else
		    					    		sp.edit().putString("color", "7").commit();
		    						    			
			    						
			    						
			    						
			    						if(_renderer1!=null) _renderer1.moveFlag = false;
			    						if(_renderer2!=null) _renderer2.moveFlag = false;
			    						if(_renderer3!=null) _renderer3.moveFlag = false;
			    						if(_renderer4!=null) _renderer4.moveFlag = false;
			    						if(_renderer5!=null) _renderer5.moveFlag = false;
			    						if(_renderer6!=null) _renderer6.moveFlag = false;
			    						if(_renderer7!=null) _renderer7.moveFlag = false;
			    						if(_renderer8!=null) _renderer8.moveFlag = false;
			    						
			    						_wlc.setVisibility(View.VISIBLE);
			    						((ImageButton)findViewById(R.id.startsharebtn1)).setVisibility(View.VISIBLE);
			    						((ImageButton)findViewById(R.id.startshareclosebtn1)).setVisibility(View.VISIBLE);
			    						((LinearLayout)findViewById(R.id.startmenu)).setVisibility(View.GONE);
			    						// 사운드끄고
			    						if(soundTimer!=null) soundTimer.cancel();
			    						if(_mpMelody != null) if(_mpMelody.isPlaying()) _mpMelody.stop();
			    						((LinearLayout)findViewById(R.id.linearLayout7)).setVisibility(View.VISIBLE);
			    					}
			    				}
	    					}).show();
						}
					}
    			}
    		});
    	}
    	else{
    		// No record has snz: a single stop button with image startbtn3 and the same handling
    		// as startbtn2 in the other branch.
    		_bm = BitmapFactory.decodeResource(getResources(), R.drawable.startbtn3);
	    	ImageButton _imgbtn1 = (ImageButton) findViewById(R.id.startbtn1);
    		_imgbtn1.setImageResource(R.drawable.startbtn3);
    		_imgbtn1.setLayoutParams(new LinearLayout.LayoutParams((int) ((float) _bm.getWidth() * _scale), (int) ((float) _bm.getHeight() * _scale)));
    		_imgbtn1.setOnClickListener(new View.OnClickListener() {
    			// Same stop flow as startbtn2: volume, _one and _wakeFlag, then the log dialog,
    			// the one-time caution, or leaving directly.
    			public void onClick(View v) {
					if(soundFlag){
						soundFlag = false;
						AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						audio.setStreamVolume(AudioManager.STREAM_MUSIC,  defaultVolume, 0);
					}
				    _one = true;
    				_wakeFlag = false;
    		    	long t = sp.getLong("start_time", 0);
    				final String data = sp.getString("start_day", "");
    		    	
    		    	final long time0 = System.currentTimeMillis() - t;
    		    	Log.e("ds", "time:" + time0);
    		    	if(time0 > 3600000){
    					new AlertDialog.Builder(AlarmStart.this).setMessage(getString(R.string.recorded)).setNeutralButton("OK", new DialogInterface.OnClickListener() {
    						
    						public void onClick(DialogInterface dialog, int which) {
    					    	String jostr = sp.getString("log", "{}");
    							try{
    						    	JSONObject jo = new JSONObject(jostr);
    						    	if(jo.has(data)){
    						    		int min = jo.getInt(data);
    						    		min += time0 / 1000 / 60;
    						    		if(min > 24 * 60){
    						    			min = 24 * 60;
    						    		}
    						    		jo.put(data, min);
    						    	}
    						    	else{
    						    		if(time0 / 1000 / 60 > 24 * 60){
    						    			jo.put(data, 24 * 60);
    						    		}
    						    		else{
    						    			jo.put(data, time0 / 1000 / 60);
    						    		}
    						    	}
    						    	sp.edit().putString("log", jo.toString()).commit();
    							}
    						    catch(JSONException e){
    						    }
    							
    							sp.edit().putLong("start_time", 0).commit();
    							sp.edit().putString("start_day", "").commit();
    							
    		    				if(sp.getString("sns","").equals("")){
    		    					_stopFlag = true;
    		    					if(_renderer1!=null) _renderer1.moveFlag = false;
    		    					if(_renderer2!=null) _renderer2.moveFlag = false;
    		    					if(_renderer3!=null) _renderer3.moveFlag = false;
    		    					if(_renderer4!=null) _renderer4.moveFlag = false;
    		    					if(_renderer5!=null) _renderer5.moveFlag = false;
    		    					if(_renderer6!=null) _renderer6.moveFlag = false;
    		    					if(_renderer7!=null) _renderer7.moveFlag = false;
    		    					if(_renderer8!=null) _renderer8.moveFlag = false;
    		    					
    		    					Intent _intent = new Intent(getApplicationContext(), HomeActivity.class);
								startActivity(_intent);
								checkRecord();
								DataBaseUtil.setAlarm(AlarmStart.this);
								onStopFunc();
		    				}
		    				else{
		    					Time time = new Time();
		    					time.setToNow();
		    					Calendar calendar = Calendar.getInstance();
		    					String __h;
		    					if (time.hour < 10)
		    						__h = "0" + time.hour;
		    					else
		    						__h = Integer.toString(time.hour);

		    					String __m;
		    					if (time.minute < 10)
		    						__m = "0" + time.minute;
		    					else
		    						__m = Integer.toString(time.minute);

		    					sp.edit().putString("time", __h + ":" + __m).commit();
		    		    					
				    			if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
				    				sp.edit().putString("color", "1").commit();
				    			else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
				    				sp.edit().putString("color", "2").commit();
				    			else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
				    				sp.edit().putString("color", "3").commit();
				    			else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
				    				sp.edit().putString("color", "4").commit();
				    			else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
				    				sp.edit().putString("color", "5").commit();
				    			else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
				    				sp.edit().putString("color", "6").commit();
				    			else
				    				sp.edit().putString("color", "7").commit();
				    			
		    					
		    					_wlc.setVisibility(View.VISIBLE);
		    					((ImageButton)findViewById(R.id.startsharebtn1)).setVisibility(View.VISIBLE);
		    					((ImageButton)findViewById(R.id.startshareclosebtn1)).setVisibility(View.VISIBLE);
		    					((LinearLayout)findViewById(R.id.startmenu)).setVisibility(View.GONE);
		    					// 사운드끄고
		    					if(soundTimer!=null) soundTimer.cancel();
		    					if(_mpMelody != null) if(_mpMelody.isPlaying()) _mpMelody.stop();
		    					
		    					
		    					if(_renderer1!=null) _renderer1.moveFlag = false;
		    					if(_renderer2!=null) _renderer2.moveFlag = false;
		    					if(_renderer3!=null) _renderer3.moveFlag = false;
		    					if(_renderer4!=null) _renderer4.moveFlag = false;
		    					if(_renderer5!=null) _renderer5.moveFlag = false;
		    					if(_renderer6!=null) _renderer6.moveFlag = false;
		    					if(_renderer7!=null) _renderer7.moveFlag = false;
		    					if(_renderer8!=null) _renderer8.moveFlag = false;
		    				}
    						}
    					}).show();
					}
					else{
						if(sp.getBoolean("one_time_caution", false)){
		    				if(sp.getString("sns","").equals("")){
		    					_stopFlag = true;
		    					if(_renderer1!=null) _renderer1.moveFlag = false;
		    					if(_renderer2!=null) _renderer2.moveFlag = false;
		    					if(_renderer3!=null) _renderer3.moveFlag = false;
		    					if(_renderer4!=null) _renderer4.moveFlag = false;
		    					if(_renderer5!=null) _renderer5.moveFlag = false;
		    					if(_renderer6!=null) _renderer6.moveFlag = false;
		    					if(_renderer7!=null) _renderer7.moveFlag = false;
		    					if(_renderer8!=null) _renderer8.moveFlag = false;
		    					
		    					Intent _intent = new Intent(getApplicationContext(), HomeActivity.class);
								startActivity(_intent);
								checkRecord();
								DataBaseUtil.setAlarm(AlarmStart.this);
								onStopFunc();
		    				}
		    				else{
		    					Time time = new Time();
		    					time.setToNow();
		    					Calendar calendar = Calendar.getInstance();
		    					String __h;
		    					if (time.hour < 10)
		    						__h = "0" + time.hour;
		    					else
		    						__h = Integer.toString(time.hour);

		    					String __m;
		    					if (time.minute < 10)
		    						__m = "0" + time.minute;
		    					else
		    						__m = Integer.toString(time.minute);

		    					sp.edit().putString("time", __h + ":" + __m).commit();
		    		    			
		    					if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
		    						sp.edit().putString("color", "1").commit();
		    					else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
		    						sp.edit().putString("color", "2").commit();
		    					else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
		    						sp.edit().putString("color", "3").commit();
		    					else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
		    						sp.edit().putString("color", "4").commit();
		    					else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
		    						sp.edit().putString("color", "5").commit();
		    					else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
		    						sp.edit().putString("color", "6").commit();
		    					else
		    						sp.edit().putString("color", "7").commit();
		    							    			
	    						
	    						_wlc.setVisibility(View.VISIBLE);
	    						((ImageButton)findViewById(R.id.startsharebtn1)).setVisibility(View.VISIBLE);
	    						((ImageButton)findViewById(R.id.startshareclosebtn1)).setVisibility(View.VISIBLE);
	    						((LinearLayout)findViewById(R.id.startmenu)).setVisibility(View.GONE);
	    						// 사운드끄고
	    						if(soundTimer!=null) soundTimer.cancel();
	    						if(_mpMelody != null) if(_mpMelody.isPlaying()) _mpMelody.stop();
	    						
	    						
	    						if(_renderer1!=null) _renderer1.moveFlag = false;
	    						if(_renderer2!=null) _renderer2.moveFlag = false;
	    						if(_renderer3!=null) _renderer3.moveFlag = false;
	    						if(_renderer4!=null) _renderer4.moveFlag = false;
	    						if(_renderer5!=null) _renderer5.moveFlag = false;
	    						if(_renderer6!=null) _renderer6.moveFlag = false;
								if(_renderer7!=null) _renderer7.moveFlag = false;
	    						if(_renderer8!=null) _renderer8.moveFlag = false;
	    					}
						}
						else{
							sp.edit().putBoolean("one_time_caution", true).commit();
							new AlertDialog.Builder(AlarmStart.this).setMessage(getString(R.string.no_record)).setNeutralButton("OK", new DialogInterface.OnClickListener() {
    						
								public void onClick(DialogInterface dialog, int which) {
									if(sp.getString("sns","").equals("")){
										_stopFlag = true;
										if(_renderer1!=null) _renderer1.moveFlag = false;
										if(_renderer2!=null) _renderer2.moveFlag = false;
										if(_renderer3!=null) _renderer3.moveFlag = false;
										if(_renderer4!=null) _renderer4.moveFlag = false;
										if(_renderer5!=null) _renderer5.moveFlag = false;
										if(_renderer6!=null) _renderer6.moveFlag = false;
										if(_renderer7!=null) _renderer7.moveFlag = false;
										if(_renderer8!=null) _renderer8.moveFlag = false;
										
										Intent _intent = new Intent(getApplicationContext(), HomeActivity.class);
										startActivity(_intent);
										checkRecord();
										DataBaseUtil.setAlarm(AlarmStart.this);
										onStopFunc();
									}
									else{
										Time time = new Time();
										time.setToNow();
										Calendar calendar = Calendar.getInstance();
										String __h;
										if (time.hour < 10)
											__h = "0" + time.hour;
										else
											__h = Integer.toString(time.hour);
	
										String __m;
										if (time.minute < 10)
											__m = "0" + time.minute;
										else
											__m = Integer.toString(time.minute);
	
										sp.edit().putString("time", __h + ":" + __m).commit();
						    		    		
				    					if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
				    						sp.edit().putString("color", "1").commit();
				    					else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
				    						sp.edit().putString("color", "2").commit();
				    					else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
				    						sp.edit().putString("color", "3").commit();
				    					else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
				    						sp.edit().putString("color", "4").commit();
				    					else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
				    						sp.edit().putString("color", "5").commit();
				    					else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
				    						sp.edit().putString("color", "6").commit();
				    					else
				    						sp.edit().putString("color", "7").commit();
				    							    			
										
										_wlc.setVisibility(View.VISIBLE);
										((ImageButton)findViewById(R.id.startsharebtn1)).setVisibility(View.VISIBLE);
										((ImageButton)findViewById(R.id.startshareclosebtn1)).setVisibility(View.VISIBLE);
										((LinearLayout)findViewById(R.id.startmenu)).setVisibility(View.GONE);
										// 사운드끄고
										if(soundTimer!=null) soundTimer.cancel();
										if(_mpMelody != null) if(_mpMelody.isPlaying()) _mpMelody.stop();
										
										if(_renderer1!=null) _renderer1.moveFlag = false;
										if(_renderer2!=null) _renderer2.moveFlag = false;
										if(_renderer3!=null) _renderer3.moveFlag = false;
										if(_renderer4!=null) _renderer4.moveFlag = false;
										if(_renderer5!=null) _renderer5.moveFlag = false;
										if(_renderer6!=null) _renderer6.moveFlag = false;
										if(_renderer7!=null) _renderer7.moveFlag = false;
										if(_renderer8!=null) _renderer8.moveFlag = false;
									}
								}
    						}).show();
						}
					}
    			}
    		});
    	}
    	
    	// The share button image follows the "sns" value. For any other value _bm still holds the
    	// last decoded button bitmap, whose size is then used.
    	ImageButton _sharefb = (ImageButton) findViewById(R.id.startsharebtn1);
    	if(sp.getString("sns","").equals("facebook")){
    		_bm = BitmapFactory.decodeResource(getResources(), R.drawable.startsharefb);
    		_sharefb.setImageResource(R.drawable.startsharefb);
		}
		else if(sp.getString("sns","").equals("twitter")){
    		_bm = BitmapFactory.decodeResource(getResources(), R.drawable.startsharetw);
    		_sharefb.setImageResource(R.drawable.startsharetw);
		}
		else if(sp.getString("sns","").equals("renren")){
    		_bm = BitmapFactory.decodeResource(getResources(), R.drawable.startsharerenren);
    		_sharefb.setImageResource(R.drawable.startsharerenren);
		}
		else if(sp.getString("sns","").equals("weibo")){
    		_bm = BitmapFactory.decodeResource(getResources(), R.drawable.startsharewb);
    		_sharefb.setImageResource(R.drawable.startsharewb);
		}			
    	_sharefb.setLayoutParams(new LinearLayout.LayoutParams((int) ((float) _bm.getWidth() * _scale), (int) ((float) _bm.getHeight() * _scale)));
    	// Hidden until a stop with an sns set shows it.
    	_sharefb.setVisibility(View.GONE);
		_sharefb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// "facebook" opens the in-app compose panel over the screen. Every other sns value
				// goes straight to PostSns, updates the records and finishes.
				if(sp.getString("sns","").equals("facebook")){
					((LinearLayout) findViewById(R.id.facebookcover)).setClickable(true);
					((LinearLayout) findViewById(R.id.facebookcover)).setVisibility(View.VISIBLE);
					
					((ImageView) findViewById(R.id.facebook_header_close)).setOnClickListener(new View.OnClickListener() {
						// The header close and the cancel button only hide the panel; the alarm
						// screen stays on the share controls.
						public void onClick(View v) {
							((LinearLayout) findViewById(R.id.facebookcover)).setClickable(false);
							((LinearLayout) findViewById(R.id.facebookcover)).setVisibility(View.GONE);
						}
					});
					((ImageView) findViewById(R.id.facebook_btn2)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							((LinearLayout) findViewById(R.id.facebookcover)).setClickable(false);
							((LinearLayout) findViewById(R.id.facebookcover)).setVisibility(View.GONE);
						}
					});
					((ImageView) findViewById(R.id.facebook_btn1)).setOnClickListener(new View.OnClickListener() {
						// OK shows the text as a toast and stores it as "facebook_text" for
						// PostSns. It then updates the records with _stopFlag true, refreshes the
						// schedule and finishes.
						public void onClick(View v) {
							Toast.makeText(getApplicationContext(), ((EditText) findViewById(R.id.facebook_edit)).getText().toString(), Toast.LENGTH_SHORT).show();
							sp.edit().putString("facebook_text",((EditText) findViewById(R.id.facebook_edit)).getText().toString()).commit();
							// PostSns 화면에서 전송
							_stopFlag = true;
            				                Intent _intent = new Intent(getApplicationContext(), PostSns.class);
            				                startActivity(_intent);
							checkRecord();
							DataBaseUtil.setAlarm(AlarmStart.this);
							onStopFunc();
						}
					});			
					
					// The panel colour comes from the same date colour as the background timer, so
					// header, frame, OK button and check icon match.
					int _color = ColorUtil.getDateColor();
					
			    	((LinearLayout) findViewById(R.id.facebookcover)).setClickable(true);
			
			    	((LinearLayout) findViewById(R.id.facebook_header)).setBackgroundColor(_color);
			    	((LinearLayout) findViewById(R.id.facebook_header)).setLayoutParams(new LinearLayout.LayoutParams(
			    		    (int)(WindowData.scale * 600), 
			    		    (int)(WindowData.scale * 90)));
					((ImageView) findViewById(R.id.facebook_header_close)).setImageBitmap(Util.loadBitmapFromAsset(getApplicationContext(), "facebook/close.png"));
					TextUtil.setText((TextView)findViewById(R.id.facebook_header_title), "FACEBOOK", 26.0f * WindowData.scale);
					LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)((TextView)findViewById(R.id.facebook_header_title)).getLayoutParams();
					llp.setMargins((int)(25.f * WindowData.scale), 0, 0, 0);
					((TextView)findViewById(R.id.facebook_header_title)).setLayoutParams(llp);
					
					// The edit box takes the size of its frame bitmap, and the date colour is
					// applied to the frame with SRC_IN.
					Bitmap bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "facebook/edit_frame.png");
					LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
					llp1.setMargins((int) (39.f * WindowData.scale), (int) (40.f * WindowData.scale), 0, (int) (25.f * WindowData.scale));
					((EditText) findViewById(R.id.facebook_edit)).setLayoutParams(llp1);
					((EditText) findViewById(R.id.facebook_edit)).setBackgroundDrawable(new BitmapDrawable(bitmap));
					((EditText) findViewById(R.id.facebook_edit)).getBackground().setColorFilter(_color, PorterDuff.Mode.SRC_IN);
					// Sample, OK and cancel images are loaded from the folder named by
					// R.string.lang.
					bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "facebook/" + getString(R.string.lang) + "/facebook_sample.png");
					LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
					llp2.setMargins((int) (39.f * WindowData.scale), (int) (15.f * WindowData.scale), 0, (int) (40.f * WindowData.scale));
					((FrameLayout) findViewById(R.id.facebook_sample)).setLayoutParams(llp2);
					((FrameLayout) findViewById(R.id.facebook_sample)).setBackgroundDrawable(new BitmapDrawable(bitmap));
					bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "facebook/" + getString(R.string.lang) + "/ok_btn.png");
					((ImageView) findViewById(R.id.facebook_btn1)).setImageBitmap(bitmap);
					((ImageView) findViewById(R.id.facebook_btn1)).getDrawable().setColorFilter(_color, PorterDuff.Mode.SRC_IN);
					LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
					llp3.setMargins(0, 0, (int) (15.f * WindowData.scale), 0);
					((ImageView) findViewById(R.id.facebook_btn1)).setLayoutParams(llp3);
					bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "facebook/" + getString(R.string.lang) + "/cancel.png");
					((ImageView) findViewById(R.id.facebook_btn2)).setImageBitmap(bitmap);
					LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
					llp4.setMargins((int) (15.f * WindowData.scale), 0, 0, 0);
					((ImageView) findViewById(R.id.facebook_btn2)).setLayoutParams(llp4);			
					((LinearLayout)findViewById(R.id.facebook_btn_container)).setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							bitmap.getHeight() + (int)(25.f * WindowData.scale)));
					
					// Weather icon by number; 7 and anything beyond 6 get no.png.
					if(_weatherNum==0)((ImageView) findViewById(R.id.facebook_weather)).setImageBitmap(Util.loadBitmapFromAsset(getApplicationContext(), "facebook/sunny.png"));
					else if(_weatherNum==1)((ImageView) findViewById(R.id.facebook_weather)).setImageBitmap(Util.loadBitmapFromAsset(getApplicationContext(), "facebook/partlycloudy.png"));
					else if(_weatherNum==2)((ImageView) findViewById(R.id.facebook_weather)).setImageBitmap(Util.loadBitmapFromAsset(getApplicationContext(), "facebook/cloud.png"));
					else if(_weatherNum==3)((ImageView) findViewById(R.id.facebook_weather)).setImageBitmap(Util.loadBitmapFromAsset(getApplicationContext(), "facebook/rain.png"));
					else if(_weatherNum==4)((ImageView) findViewById(R.id.facebook_weather)).setImageBitmap(Util.loadBitmapFromAsset(getApplicationContext(), "facebook/thunder.png"));
					else if(_weatherNum==5)((ImageView) findViewById(R.id.facebook_weather)).setImageBitmap(Util.loadBitmapFromAsset(getApplicationContext(), "facebook/snow.png"));
					else if(_weatherNum==6)((ImageView) findViewById(R.id.facebook_weather)).setImageBitmap(Util.loadBitmapFromAsset(getApplicationContext(), "facebook/frog.png"));
					else ((ImageView) findViewById(R.id.facebook_weather)).setImageBitmap(Util.loadBitmapFromAsset(getApplicationContext(), "facebook/no.png"));
					((ImageView) findViewById(R.id.facebook_weather)).setBackgroundColor(_color);
					LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					llp5.setMargins(((int) (31.f * WindowData.scale)), (int) (31.f * WindowData.scale), 0, 0);
					((ImageView) findViewById(R.id.facebook_weather)).setLayoutParams(llp5);

					Time time5 = new Time();
					time5.setToNow();
					String __m;
					if (time5.minute < 10) __m = "0" + time5.minute;
					else __m = Integer.toString(time5.minute);
					String AMPM;
					// The AM/PM label is "a.m" or "p.m" for lang "en", and "AM" or "PM" for every
					// other language.
					if(getString(R.string.lang).equals("en")){
						if(time5.hour < 12) AMPM = "a.m";
						else AMPM = "p.m";
					} else{
						if(time5.hour < 12) AMPM = "AM";
						else AMPM = "PM";
					}
						
					// Subtracts 12 from hours 13 to 23, so noon shows "12" and midnight shows "00":
					// 12:30 gives "12:30" with p.m. The clock label in ResFunc shows 12 for both.
					if(time5.hour > 12) time5.hour = time5.hour - 12;
					// Hour padded to two digits after the 12-hour adjustment: 19 gives "07" and 9
					// gives "09".
					String __h;
					if (time5.hour < 10) __h = "0" + time5.hour;
					else __h = Integer.toString(time5.hour);

					// The location here reads "city, state", the reverse of the ResFunc label.
					String LOCATION;
					if(sp.getString("state", "").equals("")){
						LOCATION = sp.getString("city", "");
					}
					else{
						LOCATION = sp.getString("city", "") + ", " + sp.getString("state", "");
					}
					// High and low with the unit sign, for example "21℃/12℃", following the same
					// "temp" preference as the screen label.
					String Temperature;
		    	     	if(sp.getString("temp", "").equals("F")){
		    	     		 Temperature = sp.getString("Fhigh", "") + "℉" + "/" + sp.getString("Flow", "")  + "℉";
		 				}
		    	     	else{
		    	     		 Temperature = sp.getString("Chigh", "") + "℃" + "/" + sp.getString("Clow", "") + "℃";
		    	     	}
					String WEATHERTXT;
					if(_weatherNum==0) WEATHERTXT = getString(R.string.weather_sunny);
					else if(_weatherNum==1) WEATHERTXT = getString(R.string.weather_partlycloudy);
					else if(_weatherNum==2) WEATHERTXT = getString(R.string.weather_cloudy);
					else if(_weatherNum==3) WEATHERTXT = getString(R.string.weather_rainy);
					else if(_weatherNum==4) WEATHERTXT = getString(R.string.weather_stormy);
					else if(_weatherNum==5) WEATHERTXT = getString(R.string.weather_snowy);
					else if(_weatherNum==6) WEATHERTXT = getString(R.string.weather_foggy);
					else WEATHERTXT = "";

	    			// Without weather, the text gives only the wake-up time, worded for the
	    			// R.string.lang value, with English for unlisted languages.
	    			if(_weatherNum==7){
	    				if(getString(R.string.lang).equals("ja")){
	    					wakeup_txt = AMPM + " " + __h + ":" + __m + "起床。 "; 			
	    				}
	    				else if(getString(R.string.lang).equals("fr")){
	    					wakeup_txt = "Mon réveil était à " + __h + ":" + __m + " " + AMPM + "."; 	         	    				}
	    				else if(getString(R.string.lang).equals("ru")){
	    					wakeup_txt = "Я проснулся в " + __h + ":" + __m + " " + AMPM + "."; 	         	    				}
	    				else if(getString(R.string.lang).equals("ko")){
	    					wakeup_txt = AMPM + " " + __h + ":" + __m + "기상."; 	         	    				}
	    				else if(getString(R.string.lang).equals("zh_cn")){
	    					wakeup_txt = "我"+__h + ":" + __m + AMPM + " 起床。"; 	         	    				}
	    				else if(getString(R.string.lang).equals("zh_tw")){
	    					wakeup_txt = AMPM + " " + __h + ":" + __m + "起床。"; 			
	    				}
	    				else if(getString(R.string.lang).equals("th")){
	    					wakeup_txt = "ตื่น "+ __h + ":" + __m + " " + AMPM + "."; 			
	    				}
	    				else{
	    					wakeup_txt = "I woke up at " + __h + ":" + __m + " " + AMPM + ".";
	    				}   				    				
	    			}
	    			else{
	    				// With weather, each language adds the location, the weather word and the
	    				// temperature to the time.
	    				if(getString(R.string.lang).equals("ja")){
	    					wakeup_txt = AMPM + " " + __h + ":" + __m + "起床。 " + LOCATION + "の今日の天気は" + WEATHERTXT + "["+ Temperature + "]。"; 			
	    				}
	    				else if(getString(R.string.lang).equals("fr")){
	    					wakeup_txt = "Mon réveil était à " + __h + ":" + __m + " " + AMPM + ". Aujourd'hui, le temps est " + WEATHERTXT + " [" + Temperature +"] à " + LOCATION + ". "; 	         	    				}
	    				else if(getString(R.string.lang).equals("ru")){
	    					wakeup_txt = "Я проснулся в " + __h + ":" + __m + " " + AMPM + ". Сегодня " + WEATHERTXT + " [" + Temperature +"] в " + LOCATION + ".";
	    				}
	    				else if(getString(R.string.lang).equals("ko")){
	    					wakeup_txt = AMPM + " " + __h + ":" + __m + "기상. 오늘 " + LOCATION + "의 날씨는 " + WEATHERTXT + "["+ Temperature + "].";
	    				}
	    				else if(getString(R.string.lang).equals("zh_cn")){
	    					wakeup_txt = "我"+__h + ":" + __m + AMPM + " 起床。今天" + LOCATION + WEATHERTXT + "[气温" + Temperature+"]。";
	    				}
	    				else if(getString(R.string.lang).equals("zh_tw")){
	    					wakeup_txt = AMPM + " " + __h + ":" + __m + "起床。今日 " + LOCATION + "的天氣是" + WEATHERTXT +"[" + Temperature + "]。";						
	    				}
	    				else if(getString(R.string.lang).equals("th")){
	    				    wakeup_txt = "ตื่น " + __h + ":" + __m +  " " + AMPM + " \u0e2d\u0e32\u0e01\u0e32\u0e28\u0e27\u0e31\u0e19\u0e19\u0e35\u0e35\u0e49\u0e49 " + WEATHERTXT + " [" + Temperature + "] \u0e17\u0e48 " + LOCATION + "."; 						
	    				}
	    				else{
	    					wakeup_txt = "I woke up at " + __h + ":" + __m + " " + AMPM + ". Today is " + WEATHERTXT + " (" + Temperature + ") in " + LOCATION + ".";
	    				}
	    			}
					
					// The stored check state decides whether the edit box starts with the
					// generated text or empty.
					if(sp.getBoolean("facebook_check", false)){
						((ImageView) findViewById(R.id.facebook_check)).setImageBitmap(Util.loadBitmapFromAsset(getApplicationContext(), "facebook/check_on.png"));
						((ImageView) findViewById(R.id.facebook_check)).getDrawable().setColorFilter(_color, PorterDuff.Mode.SRC_IN);
						((EditText) findViewById(R.id.facebook_edit)).setText(wakeup_txt);
					}
					else{
						((ImageView) findViewById(R.id.facebook_check)).setImageBitmap(Util.loadBitmapFromAsset(getApplicationContext(), "facebook/check_off.png"));
						((EditText) findViewById(R.id.facebook_edit)).setText("");
					}
					((ImageView) findViewById(R.id.facebook_check)).setOnClickListener(new View.OnClickListener(){
						// Flips the stored check state. Turning it on appends the generated text
						// to whatever was typed; turning it off leaves the box unchanged.
						public void onClick(View v){
							int _color = ColorUtil.getDateColor();
							if(sp.getBoolean("facebook_check", false)){
								((ImageView) findViewById(R.id.facebook_check)).setImageBitmap(Util.loadBitmapFromAsset(getApplicationContext(), "facebook/check_off.png"));
								sp.edit().putBoolean("facebook_check", false).commit();
							}
							else{
								((ImageView) findViewById(R.id.facebook_check)).setImageBitmap(Util.loadBitmapFromAsset(getApplicationContext(), "facebook/check_on.png"));
								((ImageView) findViewById(R.id.facebook_check)).getDrawable().setColorFilter(_color, PorterDuff.Mode.SRC_IN);
								sp.edit().putBoolean("facebook_check", true).commit();
								((EditText) findViewById(R.id.facebook_edit)).setText(((EditText) findViewById(R.id.facebook_edit)).getText().toString() + wakeup_txt);
							}	
						}
					});
					
					// The check icon is placed 31 units in and 335 units down, scaled by
					// WindowData.scale.
					LinearLayout.LayoutParams llp6 = (LinearLayout.LayoutParams)((ImageView) findViewById(R.id.facebook_check)).getLayoutParams();
					llp6.setMargins(((int) (31.f * WindowData.scale)), (int) (335.f * WindowData.scale), 0, 0);
					((ImageView) findViewById(R.id.facebook_check)).setLayoutParams(llp6);

				}
        				else{
					// Other sns values: go to PostSns directly, update the records with _stopFlag
					// true and finish.
					_stopFlag = true;
					Intent _intent = new Intent(getApplicationContext(), PostSns.class);
					startActivity(_intent);
					checkRecord();
					DataBaseUtil.setAlarm(AlarmStart.this);
					onStopFunc();
				}
			}	
   		});
    
    	// The close image is scaled by the screen matrix into a new bitmap, and the button is
    	// sized to match.
    	_bm = BitmapFactory.decodeResource(getResources(), R.drawable.startclose);
    	ImageButton _shareclosebtn = (ImageButton) findViewById(R.id.startshareclosebtn1);
    	_shareclosebtn.setImageBitmap(Bitmap.createBitmap(_bm, 0, 0, _bm.getWidth(), _bm.getHeight(), matrix, true));
    	_shareclosebtn.setLayoutParams(new LinearLayout.LayoutParams((int) ((float) _bm.getWidth() * _scale), (int) ((float) _bm.getHeight() * _scale)));
    	_shareclosebtn.setVisibility(View.GONE);
    	_shareclosebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				
				// Close: leaves for HomeActivity with the records updated as stopped, then
				// refreshes the schedule and finishes.
				_stopFlag = true;
				Intent _intent = new Intent(getApplicationContext(), HomeActivity.class);
				startActivity(_intent);
				checkRecord();
				DataBaseUtil.setAlarm(AlarmStart.this);
				onStopFunc();
				
				
			}	
		});
    	
    	// The black cover fades from opaque to clear over 800 ms, and when the animation ends it
    	// is hidden so it takes no space.
    	final LinearLayout _ifadeIn = (LinearLayout) findViewById(R.id.blackcover);
    	AlphaAnimation _aani = new AlphaAnimation(1, 0);
    	_aani.setDuration(800);
		_aani.setAnimationListener(new Animation.AnimationListener() {
		    @Override
		    public void onAnimationStart(Animation animation) {
		    }
		    @Override
		    public void onAnimationRepeat(Animation animation) {
		    }
		    @Override
		    public void onAnimationEnd(Animation animation) {
		    	_ifadeIn.setVisibility(View.GONE);
		    }
		});	
		_ifadeIn.startAnimation(_aani);
	}

	/**
	 * Leaving the foreground. It sets _mode to "off" for the delayed check and releases the wake
	 * lock and keyguard lock. A playing melody is ended as if unattended, the colour timer is
	 * cancelled, and the GL view is removed when onResume will rebuild it.
	 */
	@Override
	protected void onPause()
	{
		_mode = "off";

		if (mWakelock != null)
		{
			mWakelock.release();
			mWakelock = null;
		}
		// The lock is set to null after re-enabling, so the next onResume takes a new one.
		if (mKeyguardLock != null)
		{
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		// A melody still playing is stopped, and the records are updated with _stopFlag false. The
		// reference is dropped either way, so the voice timer goes quiet.
		if (_mpMelody != null) {
			if (_mpMelody.isPlaying()) {
				_mpMelody.stop();
			
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

				_stopFlag = false;

				checkRecord();
			}
			_mpMelody = null;
		}

		if (this._colorTimer != null) {
			this._colorTimer.cancel();
			this._colorTimer = null;
		}
		// Matches onResume: with _one false, the next resume rebuilds the view, so it is removed
		// here.
		if (!_one)
		{
			_glcontainer.removeAllViews();
		}
		if (_renderer1 !=null) { _renderer1.moveFlag = false; } 
		if (_renderer2 !=null) { _renderer2.moveFlag = false; } 
		if (_renderer3 !=null) { _renderer3.moveFlag = false; } 
		if (_renderer4 !=null) { _renderer4.moveFlag = false; } 
		if (_renderer5 !=null) { _renderer5.moveFlag = false; } 
		if (_renderer6 !=null) { _renderer6.moveFlag = false; } 
		if (_renderer7 !=null) { _renderer7.moveFlag = false; } 
		if (_renderer8 !=null) { _renderer8.moveFlag = false; } 

		
		super.onPause();

	}

	/**
	 * Final teardown for the paths that leave to another activity. It cancels the clock, voice and
	 * colour timers, releases the melody and finishes. After 400 ms it frees the GL textures on
	 * the GL thread.
	 */
	private void onStopFunc()
	{
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		if (soundTimer != null)
		{
			soundTimer.cancel();
			soundTimer = null;
		}
		if (_colorTimer != null) {
			_colorTimer.cancel();
			_colorTimer = null;
		}
		if (_mpMelody != null)
		{
			if (_mpMelody.isPlaying()) {
				_mpMelody.stop();
			}
			_mpMelody.release();
			_mpMelody = null;
		}
		// finish only schedules closing, so the window calls after it still take effect.
		finish();
		
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		

		// Release GL textures and views on the GL thread after a short delay
		new Thread( new Runnable()
		{
			@Override
			public void run() 
			{
				// Waits 400 ms off the main thread, then posts to the main thread, which queues
				// texture deletion on gsv's GL thread.
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {}

				mHandler.post(new Runnable()
				{
					@Override
					public void run() 
					{
						if (gsv != null) {
							gsv.queueEvent(new Runnable() {
								@Override
								public void run() {
									// Deletes every texture through TextureManager with
									// Global.gl1, then empties the weathergl container.
									TextureManager
											.deleteAll(Global.gl1);
									LinearLayout _glcontainer = (LinearLayout) findViewById(R.id.weathergl);
									_glcontainer.removeAllViews();
									
								}
							});
						}
						
					}
				});
			}
		}).start();
		
	}

	/**
	 * Updates every record in _ids once while _one is true. For records with snz 1 and _stopFlag
	 * false, crtsnz counts up and resets to 0 once it is above 5. Every other case resets crtsnz
	 * to 0 and sets swtch to 0 when never is 1, or to 1 otherwise. An exception ends the loop at
	 * that id without a message.
	 */
	private void checkRecord()
	{
		if (_one) {
			_one = false;
			
			try {
				for (int i = 0 ; i < _ids.size() ; i++)
				{
					AlarmObject _obj = DataBaseUtil.getRecordThis(this, _ids.get(i));
					// crtsnz goes 0→1→…→6, and the call that finds 6 stores 0.
					if (!_stopFlag && _obj.snz == 1)
					{
						if (_obj.crtsnz>5)
						{
							// On that reset, never 1 also turns swtch off; other records keep
							// their current swtch.
							if (_obj.never == 1) {
							
								// Arguments in order: snz, hour, minute, never, mon to sun, swtch,
								// id, crtsnz.
								DataBaseUtil.editRecord2(
										getApplicationContext(), 
										_obj.snz, 
										_obj.hour, 
										_obj.minute,
										_obj.never, 
										_obj.mon, 
										_obj.tue, 
										_obj.wed, 
										_obj.thu, 
										_obj.fri, 
										_obj.sat, 
										_obj.sun, 
										0, 
										_obj.id, 
										0);
								
							} else {
								DataBaseUtil.editRecord2(
										getApplicationContext(), 
										_obj.snz, 
										_obj.hour, 
										_obj.minute,
										_obj.never, 
										_obj.mon, 
										_obj.tue, 
										_obj.wed, 
										_obj.thu, 
										_obj.fri, 
										_obj.sat, 
										_obj.sun, 
										_obj.swtch, 
										_obj.id, 
										0);
							}
						}
						else
						{
							DataBaseUtil.editRecord2(
									getApplicationContext(), 
									_obj.snz, 
									_obj.hour, 
									_obj.minute,
									_obj.never, 
									_obj.mon, 
									_obj.tue, 
									_obj.wed, 
									_obj.thu, 
									_obj.fri, 
									_obj.sat, 
									_obj.sun, 
									_obj.swtch, 
									_obj.id, 
									_obj.crtsnz+1);
						}
					}
					else
					{
						// Stopped, or snz not 1: crtsnz goes to 0. never 1 switches the record off
						// (swtch 0); otherwise swtch is set to 1.
						if (_obj.never == 1) {
							
							DataBaseUtil.editRecord2(
									getApplicationContext(), 
									_obj.snz, 
									_obj.hour, 
									_obj.minute,
									_obj.never, 
									_obj.mon, 
									_obj.tue, 
									_obj.wed, 
									_obj.thu, 
									_obj.fri, 
									_obj.sat, 
									_obj.sun, 
									0, 
									_obj.id, 
									0);
						} else {
							
							DataBaseUtil.editRecord2(
									getApplicationContext(), 
									_obj.snz, 
									_obj.hour, 
									_obj.minute,
									_obj.never, 
									_obj.mon, 
									_obj.tue, 
									_obj.wed, 
									_obj.thu, 
									_obj.fri, 
									_obj.sat, 
									_obj.sun, 
									1, 
									_obj.id, 
									0);
			
						}
					}
				}
			} catch (Exception e) 
			{
				
			}
		}
	}

	/**
	 * Restores a raised volume, cancels the clock and voice timers, and strips images, listeners
	 * and backgrounds from the frame's view tree. It then informs EventPass and sets sp to null,
	 * so a delayed check that is still pending reloads it.
	 */
	@Override 
	protected void onDestroy() 
	{ 
		if(soundFlag)
			{
				soundFlag = false;

				AudioManager audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				audio.setStreamVolume(AudioManager.STREAM_MUSIC, defaultVolume, 0);		
			}
		
	
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		if (soundTimer != null)
		{
			soundTimer.cancel();
			soundTimer = null;
		}
		cleanupView(findViewById(R.id.frameLayout4));

		EventPass.killAct();
		sp=null;
		super.onDestroy(); 
	}
	
	/**
	 * Walks a view and its children depth first, clearing image drawables, click listeners and
	 * backgrounds. ImageButton is tested first but gets the same treatment as any ImageView.
	 */
	public static final void cleanupView(View view)
	{
	   if(view instanceof ImageButton)
	   {
	      ((ImageButton) view).setImageDrawable(null);
	   }
	   else if(view instanceof ImageView)
	   {
	      ImageView iv = (ImageView) view;
	      iv.setImageDrawable(null);
	   }
	   view.setOnClickListener(null);
	   view.setBackgroundDrawable(null);

	   if(view instanceof ViewGroup)
	   {
	      ViewGroup vg = (ViewGroup) view;
	      int size = vg.getChildCount();
	      for(int i = 0 ; i < size ; ++i)
	      {
	         cleanupView(vg.getChildAt(i));
	      }
	   }
	}
	
	/**
	 * Shutdown that leaves the records alone. It clears the keep-screen-on flag and _stopFlag,
	 * cancels every timer, stops the players and drops their references, empties the GL container
	 * and finishes.
	 */
	public void finFunc()
	{
		getWindow().clearFlags(
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		_stopFlag = false;

		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		if (soundTimer != null)
		{
			soundTimer.cancel();
			soundTimer = null;
		}
		if (this._colorTimer != null) {
			this._colorTimer.cancel();
			this._colorTimer = null;
		}
		if (_mpMelody != null)
		{
			if (_mpMelody.isPlaying()) {
				_mpMelody.stop();
			}
			_mpMelody = null;
		}
		if (_mpVoice1 != null)
		{
			if (_mpVoice1.isPlaying()) {
				_mpVoice1.stop();
			}
			_mpVoice1 = null;
		}
		if (_mpVoice2 != null)
		{
			if (_mpVoice2.isPlaying()) {
				_mpVoice2.stop();
			}
			_mpVoice2 = null;
		}
		if (_mpVoice3 != null)
		{
			if (_mpVoice3.isPlaying()) {
				_mpVoice3.stop();
			}
			_mpVoice3 = null;
		}
		if (_mpVoice4 != null)
		{
			if (_mpVoice4.isPlaying()) {
				_mpVoice4.stop();
			}
			_mpVoice4 = null;
		}
		if (_mpVoice5 != null)
		{
			if (_mpVoice5.isPlaying()) {
				_mpVoice5.stop();
			}
			_mpVoice5 = null;
		}
		// Same try wrapper as in the other teardowns, since slot six may hold a released player.
		if (_mpVoice6 != null)
		{
			try
			{
				if (_mpVoice6.isPlaying()) {
					_mpVoice6.stop();
				}
				_mpVoice6 = null;
			}
			catch(Exception e1)
			{
				
			}
		}
		if (_mpVoice7 != null)
		{
			if (_mpVoice7.isPlaying()) {
				_mpVoice7.stop();
			}
			_mpVoice7 = null;
		}

		LinearLayout _glcontainer = (LinearLayout) findViewById(R.id.weathergl);
		_glcontainer.removeAllViews();
		
		finish();
	}
	
	// Key presses are not handled by this screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Returning false without calling the Activity implementation skips its default key
	        // handling on this screen.
	        return false;
	    }
}
