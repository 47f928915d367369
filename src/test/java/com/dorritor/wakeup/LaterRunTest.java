/*
 * Runs the launcher activity as a later start, with a place already stored, then checks what it
 * writes to the preferences and which screen it opens. storePlace seeds a fresh install id from
 * the fake server along with the place. launch builds MainActivity from the package launch intent
 * and settles background work, and each test then reads the preferences. The next screen follows
 * the stored SettingNewsID: set to 3, the newest id, it leads to Home; left unset, it leads to
 * NewsPage with from=top. A place the server doesn't know, or missing coordinates, shows the
 * network-error dialog, and only its OK button moves on to Home.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.dorritor.wakeup.page.NewsPage;
import com.dorritor.wakeup.util.Strings;

import server.ApiServer;

/** A later run of the launcher: place, weather and news from the server, then Home or the news. */
@RunWith(AppTestRunner.class)
public class LaterRunTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences sp = app.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);

	private void storePlace(String country, String state, String city, String latitude, String longitude) {
		// Asks the server for a new id on every call, so each launch in a test runs as a new
		// install.
		sp.edit().putString("UID", ApiServer.start().newId()).putString("country", country).putString("state", state)
				.putString("city", city).putString("latitude", latitude).putString("longitude", longitude).commit();
	}

	private Activity launch() {
		// The package's own launch intent exercises the same entry point the home screen uses.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Robo.settle(20);
		return main;
	}

	@Test
	public void geocodesFetchesAndOpensHome() {
		// Stored coordinates of 0.0 are replaced by the looked-up ones, as the assertions below
		// show.
		storePlace("JAPAN", "TOKYO", "SHINJUKU", "0.0", "0.0");
		sp.edit().putInt("SettingNewsID", 3).commit(); // the newest news is read
		Activity main = launch();

		assertEquals("35.6938", sp.getString("latitude", ""));
		assertEquals("139.7034", sp.getString("longitude", ""));
		assertEquals("Asia/Tokyo", sp.getString("timezone", ""));
		assertEquals("0", sp.getString("weather", ""));
		assertEquals("26", sp.getString("Chigh", ""));
		assertEquals("79", sp.getString("Fhigh", ""));
		assertEquals("18", sp.getString("Clow", ""));
		assertEquals("64", sp.getString("Flow", ""));
		// The stored fetch time must fall within 60 seconds of now.
		assertEquals(System.currentTimeMillis(), sp.getLong("getOldCityTime", 0), 60000d);
		assertEquals("http://news-api.example/news/en/3.html", sp.getString("NewsURL", ""));
		assertEquals(HomeActivity.class.getName(), Robo.started(main));
		assertTrue(main.isFinishing());
	}

	@Test
	public void newerNewsOpensNewsPage() {
		storePlace("UK", "", "LONDON", "51.5074", "-0.1278");
		Activity main = launch();

		assertEquals("3", sp.getString("weather", ""));
		assertEquals(3, sp.getInt("SettingNewsID", 0));
		Intent news = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsPage.class.getName(), news.getComponent().getClassName());
		assertEquals("top", news.getStringExtra("from"));
	}

	@Test
	public void unknownPlaceOrServerErrorShowsDialogAndOkOpensHome() {
		// Latitude stays 0.0 afterwards because no coordinates came back.
		storePlace("ATLANTIS", "", "POSEIDONIA", "0.0", "0.0"); // the server knows no such place
		assertNetworkErrorLeadsHome(launch());
		assertEquals("0.0", sp.getString("latitude", ""));

		storePlace("UK", "", "LONDON", "", ""); // no coordinates: the weather call fails
		assertNetworkErrorLeadsHome(launch());
		assertEquals("7", sp.getString("weather", ""));
	}

	private void assertNetworkErrorLeadsHome(Activity main) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.networkerror), shadowOf(dialog).getMessage().toString());
		// Until the dialog is answered, no activity is started.
		assertNull(shadowOf(main).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the click, so the Home intent is queued
		// before Robo.started reads it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HomeActivity.class.getName(), Robo.started(main));
		assertTrue(main.isFinishing());
	}
}
