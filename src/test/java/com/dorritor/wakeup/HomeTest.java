/*
 * Checks Home with preferences preloaded by created(): the Shinjuku place, weather code 3 with °F
 * and °C highs and lows, the guide marked seen and an id from ApiServer. Some tests stop at create
 * to see the stored values before onResume refreshes them from the server. Others run setup and
 * settle so the refresh lands. The settings round trip is replayed by hand: openSettings captures
 * the request and returnResult feeds the result back. NATIVE graphics gives bitmaps real pixels,
 * so sameAs compares icons.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import com.dorritor.wakeup.page.InfoPage;
import com.dorritor.wakeup.page.NewsPage;
import com.dorritor.wakeup.util.DataBaseUtil;
import com.dorritor.wakeup.util.Strings;
import com.dorritor.wakeup.util.Util;

import server.ApiServer;

/** Home shows the place and weather, refreshes them on resume, and leads to the other screens. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences sp = app.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);

	/** Home at Shinjuku (today code 0, 26/18 °C on the server), having stored rain at 50/41 °F; the guide was seen. */
	private Activity home() {
		// setup runs create, start, resume and visible, so the server refresh begins.
		return created().setup().get();
	}

	private ActivityController<HomeActivity> created() {
		// commit finishes the write before Home is created, so onCreate reads these values.
		sp.edit().putString("UID", ApiServer.start().newId()).putBoolean("howto_first", true).putString("country", "JAPAN")
				.putString("state", "TOKYO").putString("city", "SHINJUKU").putString("latitude", "35.6938")
				.putString("longitude", "139.7034").putString("weather", "3").putString("temp", "F").putString("Fhigh", "50")
				.putString("Flow", "41").putString("Chigh", "10").putString("Clow", "5").commit();
		return Robolectric.buildActivity(HomeActivity.class);
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Stored code n shows weather(n+1): code 3 shows weather4.png, 0 shows weather1 and 7 shows
	 * weather8.
	 */
	private boolean showsIcon(Activity home, int number) {
		ImageView icon = home.findViewById(R.id.weather1);
		return ((BitmapDrawable) icon.getDrawable()).getBitmap()
				.sameAs(Util.loadBitmapFromAsset(app, "home/en/weather" + number + ".png"));
	}

	@Test
	public void showsStoredWeatherThenRefreshesFromServer() {
		// Only onCreate has run, so the stored values show and no refresh has happened yet.
		ActivityController<HomeActivity> controller = created().create();
		Activity home = controller.get();
		assertEquals("SHINJUKU, TOKYO", text(home, R.id.winfo2));
		// temp is "F", so Fhigh/Flow are shown: 50 and 41.
		assertEquals("50°/41°", text(home, R.id.winfo3));
		assertTrue(showsIcon(home, 4));
		assertFalse(showsIcon(home, 1));

		controller.start().resume().visible();
		Robo.settle(20);
		assertEquals("0", sp.getString("weather", ""));
		// The server's 26/18 °C in °F: 26*9/5+32 = 78.8 rounds to 79, and 18 gives 64.4, which
		// becomes 64.
		assertEquals("79°/64°", text(home, R.id.winfo3));
		assertTrue(showsIcon(home, 1));
		// the news id 3 is newer than the one read (2)
		Intent news = shadowOf(home).getNextStartedActivity();
		assertEquals(NewsPage.class.getName(), news.getComponent().getClassName());
		assertEquals("info", news.getStringExtra("from"));
		assertEquals(3, sp.getInt("SettingNewsID", 0));
	}

	@Test
	public void noWeatherHidesTemperatures() {
		ActivityController<HomeActivity> controller = created();
		// Written after created() stores "3" and before create, so Home reads code 7.
		sp.edit().putString("weather", "7").commit(); // no weather came
		Activity home = controller.create().get();
		assertEquals("  ", text(home, R.id.winfo3));
		assertTrue(showsIcon(home, 8));
	}

	@Test
	public void tabsOpenLogLifeToolsAndInfo() {
		// The news id is already 3, so no NewsPage is started and only tab launches are seen.
		sp.edit().putInt("SettingNewsID", 3).commit();
		Activity home = home();
		Robo.settle(20);

		home.findViewById(R.id.info).performClick();
		assertEquals(InfoPage.class.getName(), Robo.started(home));

		// This tab opens a web area inside Home rather than an activity, and close_web hides it
		// with GONE.
		home.findViewById(R.id.mainbtn4).performClick();
		View web = home.findViewById(R.id.webarea);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertTrue(shadowOf((WebView) home.findViewById(R.id.webview)).getLastLoadedUrl()
				.startsWith("http://www.alarmvendor.example/app/lifetools/Android/index.html?"));
		home.findViewById(R.id.close_web).performClick();
		assertEquals(View.GONE, web.getVisibility());

		home.findViewById(R.id.mainbtn2).performClick();
		assertEquals(LogActivity.class.getName(), Robo.started(home));
		assertTrue(home.isFinishing());
	}

	@Test
	public void settingsRedrawUnitAndNewPlaceRestartsMain() {
		sp.edit().putInt("SettingNewsID", 3).commit();
		Activity home = home();
		Robo.settle(20);

		// unit changed, no new place: Home shows the temperatures in °C
		Activity setting = openSettings(home);
		setting.findViewById(R.id.settingbtn2_2).performClick(); // °C
		setting.findViewById(R.id.settingdecide2).performClick(); // save
		returnResult(setting, home);
		// With °C chosen, the server's 26/18 are shown as they are.
		assertEquals("26°/18°", text(home, R.id.winfo3));
		assertFalse(home.isFinishing());

		// a new place from the place chooser: MainActivity starts again
		setting = openSettings(home);
		setting.findViewById(R.id.settingl1).performClick();
		// settingl1 starts the place chooser for a result, and receiveResult replays it returning
		// London.
		ShadowActivity.IntentForResult chooser = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(LocationTop.class.getName(), chooser.intent.getComponent().getClassName());
		shadowOf(setting).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("country", "UK")
				.putExtra("state", "").putExtra("city", "LONDON").putExtra("latitude", "0.0").putExtra("longitude", "0.0")
				.putExtra("timezone", ""));
		setting.findViewById(R.id.settingdecide2).performClick(); // save
		returnResult(setting, home);
		assertEquals("LONDON", sp.getString("city", ""));
		// A new place makes Home start MainActivity and finish, unlike the unit change above.
		assertEquals(MainActivity.class.getName(), Robo.started(home));
		assertTrue(home.isFinishing());
	}

	private Activity openSettings(Activity home) {
		home.findViewById(R.id.mainbtn3).performClick();
		ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(3, settings.requestCode);
		return Robolectric.buildActivity(SettingActivity.class, settings.intent).setup().get();
	}

	private void returnResult(Activity setting, Activity home) {
		assertTrue(setting.isFinishing());
		// receiveResult matches this intent against Home's started-for-result intents to reach
		// request code 3.
		shadowOf(home).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
	}

	@Test
	public void armedAlarmGoesToWaitingScreen() {
		DataBaseUtil.makeDataBase(app);
		// The only record, with its last value 1 where the other tests pass 0. That alone sends
		// Home to the waiting screen.
		DataBaseUtil.addRecord(app, 0, 7, 30, 1, 0, 0, 0, 0, 0, 0, 0, 1);
		Activity home = home();
		assertEquals(WaitActivity.class.getName(), Robo.started(home));
		assertTrue(home.isFinishing());
	}
}
