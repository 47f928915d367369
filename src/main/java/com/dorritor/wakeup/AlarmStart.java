package com.dorritor.wakeup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorritor.wakeup.net.FileLoader;
import com.dorritor.wakeup.opengl.CloudRenderer;
import com.dorritor.wakeup.opengl.FogRenderer;
import com.dorritor.wakeup.opengl.PartlyCloudRenderer;
import com.dorritor.wakeup.opengl.RainRenderer;
import com.dorritor.wakeup.opengl.SnowRenderer;
import com.dorritor.wakeup.opengl.StormRenderer;
import com.dorritor.wakeup.opengl.SunRenderer;
import com.dorritor.wakeup.opengl.UnknownRenderer;
import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.Strings;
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
public class AlarmStart extends Activity {

	private MediaPlayer _mpMelody = new MediaPlayer();
	private MediaPlayer _mpVoice1 = new MediaPlayer();
	private MediaPlayer _mpVoice2 = new MediaPlayer();
	private MediaPlayer _mpVoice3 = new MediaPlayer();
	private MediaPlayer _mpVoice4 = new MediaPlayer();
	private MediaPlayer _mpVoice5 = new MediaPlayer();
	private MediaPlayer _mpVoice6 = new MediaPlayer();
	private MediaPlayer _mpVoice7 = new MediaPlayer();
	private Boolean _stopFlag = false;
	private int _level = 0;
	private int defaultVolume = 0;
	private SunRenderer _renderer1;
	private PartlyCloudRenderer _renderer2;
	private CloudRenderer _renderer3;
	private RainRenderer _renderer4;
	private StormRenderer _renderer5;
	private SnowRenderer _renderer6;
	private FogRenderer _renderer7;
	private UnknownRenderer _renderer8;
	private Handler mHandler;
	private SharedPreferences sp;
	private Timer mTimer;
	private Timer soundTimer;
	private Boolean _start = false;
	private ArrayList<Integer> _ids;
	private String _mode = "";
	private GLSurfaceView gsv;
	private int _weatherNum = 0;
	private LinearLayout _glcontainer;
	PowerManager.WakeLock mWakelock;
	String wakeup_txt;
	private int[] _weathertime;
	private Timer _colorTimer;
	private Boolean _wakeFlag = true;
	Boolean soundFlag = false;
	private Boolean _one = true;
	KeyguardManager.KeyguardLock mKeyguardLock;
	Boolean isScreenLock;
	private Calendar _tcalender;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		_wakeFlag = true;
		System.gc();
		sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, MODE_PRIVATE);
		EventPass.regidClass(this);
		mHandler = new Handler();
		_start = true;
		_mpMelody = null;

		// アラームからの起動
		_ids = getIntent().getIntegerArrayListExtra("IDS");

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		System.gc();
		_mode = "on";
		sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, MODE_PRIVATE);
		// スクリーンON・スクリーンロック解除
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		if (mWakelock != null) {
			mWakelock = null;
		}
		// The wake lock is only acquired while _wakeFlag is set. The old reference is dropped
		// first, so each resume holds at most the newly acquired lock through this field.
		if (_wakeFlag) {
			mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP
					| PowerManager.ON_AFTER_RELEASE,
					"ScreenLockManager");
			mWakelock.acquire();
		}

		// On a later resume the existing keyguard lock is re-enabled and not disabled again. Only
		// the first resume disables the keyguard.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
		}
		if (mKeyguardLock == null) {
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			mKeyguardLock = keyguardManager
					.newKeyguardLock("ScreenLockManager");
			mKeyguardLock.disableKeyguard();
		}

		// スクリーンON維持
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (!_one) {
			gsv = new GLSurfaceView(getApplicationContext());

			// Values 0 to 6 select a weather renderer. Any other value falls through to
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
			// Every renderer created so far gets moveFlag cleared, not only the one just attached.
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

			try {
				_glcontainer = (LinearLayout) findViewById(R.id.weathergl);
				_glcontainer.addView(gsv);
			} catch (Exception e) {
			}
		}

		// The first run comes after 1 ms, then one every 1000 ms. The view is changed through
		// mHandler because TimerTask runs on a background thread. Each resume starts a new timer.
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
							// This runs on the UI thread after the five-second wait, so it sees
							// whatever the fetch callback has committed by then.
							if (sp == null) {
								// 設定保存ファイルから取得
								sp = getSharedPreferences(
										Strings.PREFERRENCES_FILE_NAME,
										MODE_PRIVATE);
							}
							// The "weather" key is reset to "7" just before each fetch, so still
							// reading "7" five seconds later means no response was stored. The
							// "wifi" counter caps retries: 0, 1 and 2 each schedule one more try,
							// and at 3 the alarm goes ahead without weather.
							if (sp.getString("weather", "7").equals("7")
									&& sp.getInt("wifi", 0) != 3) {
								// 1.天気をもらえていない
								// 2.再試行が3回未満
								Intent i = new Intent(getApplicationContext(),
										AlarmReceiver.class);
								i.setAction("alarmAction");
								// The same alarm IDs are passed on so the retried alarm handles
								// the same entries. They may be null if the starting intent had no
								// "IDS" extra.
								i.putIntegerArrayListExtra("IDS", _ids);

								// 天気が取得できていなければもう一回このアラームを呼び出す
								sp.edit().putInt("re", 1).commit();

								// This advances the counter by one per retry: 0 to 1, 1 to 2,
								// anything else to 3.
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

								// Flag FLAG_UPDATE_CURRENT with request code 0 makes each retry
								// replace the pending broadcast instead of stacking another one.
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

								AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,
										calendar.getTimeInMillis(), sender);
							} else {
								// With _mode "on" the alarm proceeds through ResFunc. Otherwise
								// keep-screen-on is dropped before checkRecord.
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

			setWeather();

		}

		WindowData.init(this.getApplicationContext(), getWindowManager());

		// バナーを非表示にする
		LinearLayout botll = (LinearLayout) findViewById(R.id.facebookcover);
		botll.setVisibility(LinearLayout.GONE);
		super.onResume();
	}

	private void setWeather() {

		// The reset must happen before the request starts, or a stale result would pass the retry
		// check in onResume.
		sp.edit().putString("weather", "7").commit();

		FileLoader fLoader = new FileLoader();
		fLoader.setOnCallBack(new FileLoader.CallBackFile() {
			public void CallBack(String Result) {
				try {
					JSONObject _jsonObj = new JSONObject(Result);
					JSONObject _jsonObjIn = _jsonObj
							.getJSONObject("temperature");
					JSONObject _high = _jsonObjIn.getJSONObject("high");
					JSONObject _low = _jsonObjIn.getJSONObject("low");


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
					sp.edit()
							.putInt("getOldCityTime",
									(int) System.currentTimeMillis()).commit();

				} catch (JSONException e) {
				}
			}
		});

		String _user = sp.getString("UID", "");

		fLoader.execute("http://alarm-app.example/api/weather?id="
				+ _user + "&lat="
				+ sp.getString("latitude", "") + "&lon="
				+ sp.getString("longitude", "") + "&alerm=1");
	}

	/**
	 * Blocking call that must not run on the UI thread. Connect and read each time out after 5000
	 * ms. Any status of 400 or above, or an IOException, yields an empty string.
	 */
	public String getData(String _url) {

		DefaultHttpClient objHttp = new DefaultHttpClient();

		HttpParams params = objHttp.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 5000);

		try {

			String sJson = "";

			HttpGet objGet = new HttpGet(_url);
			HttpResponse objResponse = objHttp.execute(objGet);

			if (objResponse.getStatusLine().getStatusCode() < 400) {
				InputStream objStream = objResponse.getEntity().getContent();
				InputStreamReader objReader = new InputStreamReader(objStream);
				BufferedReader objBuf = new BufferedReader(objReader);

				StringBuilder objJson = new StringBuilder();
				String sLine;

				// Lines are joined without separators, which is harmless for JSON but drops
				// newlines from any other body.
				while ((sLine = objBuf.readLine()) != null) {
					objJson.append(sLine);
				} // while

				sJson = objJson.toString();
				objStream.close();
			} // if

			return sJson;

		} catch (IOException e) {

			return "";

		} // try

	}

}
