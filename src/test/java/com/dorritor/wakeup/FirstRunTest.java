/*
 * Follows the first launch. welcome() starts MainActivity with the launcher intent and lets it run
 * until an id is stored and the welcome button shows. tapWelcome() presses that button so the app
 * seeks a location. Each test then feeds a fix through the shadow LocationManager, disables every
 * provider, or presets an id. It checks what the app writes to the shared preferences file and the
 * SettingActivity it starts with "first" set.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.dorritor.wakeup.util.Strings;

/** The first run, from the launcher through the welcome screen and the location fix to the settings. */
@RunWith(AppTestRunner.class)
public class FirstRunTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences sp = app.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);
	private final LocationManager location = app.getSystemService(LocationManager.class);

	/** Opens the launcher: an id comes, then the welcome screen. */
	private Activity welcome() {
		// MainActivity receives the same intent the launcher would send.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Pending work posts its results during the settle, so the id is stored before the
		// asserts.
		Robo.settle(30);
		assertFalse(sp.getString("UID", "").isEmpty());
		assertEquals(View.VISIBLE, main.findViewById(R.id.welcome_btn).getVisibility());
		return main;
	}

	private Activity tapWelcome() {
		Activity main = welcome();
		main.findViewById(R.id.welcome_btn).performClick();
		// The location request is made during this settle, before a test simulates a fix.
		Robo.settle(15);
		return main;
	}

	@Test
	public void fixNamesPlaceAndDoneRestartsMain() {
		Activity main = tapWelcome();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(35.69);
		fix.setLongitude(139.70);
		// A GPS fix near Shinjuku, delivered to every listener the app registered on the shadow
		// LocationManager.
		shadowOf(location).simulateLocation(fix);
		Robo.settle(20);

		assertEquals("JAPAN", sp.getString("country", ""));
		assertEquals("TOKYO", sp.getString("state", ""));
		assertEquals("SHINJUKU", sp.getString("city", ""));
		// The stored latitude 35.6938 is not the fix's 35.69, so it comes from the looked-up place
		// rather than from the fix itself.
		assertEquals("35.6938", sp.getString("latitude", ""));
		assertEquals("Asia/Tokyo", sp.getString("timezone", ""));
		Intent first = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), first.getComponent().getClassName());
		assertTrue(first.getBooleanExtra("first", false));
		assertTrue(main.isFinishing());

		Activity setting = Robolectric.buildActivity(SettingActivity.class, first).setup().get();
		// Reads "CITY, STATE" from the stored place.
		assertEquals("SHINJUKU, TOKYO", ((TextView) setting.findViewById(R.id.settingp1)).getText().toString());
		setting.findViewById(R.id.settingbtn2_1).performClick(); // °F
		setting.findViewById(R.id.settingbtn1_2).performClick(); // mandarin
		setting.findViewById(R.id.settingbtn).performClick(); // DONE
		assertEquals("F", sp.getString("temp", ""));
		assertEquals("mandarin", sp.getString("vocal", ""));
		assertEquals(MainActivity.class.getName(), Robo.started(setting));
	}

	@Test
	public void noFixOpensSettingsWithNoPlace() {
		// Every provider is disabled, so no fix can arrive after the welcome tap.
		for (String provider : location.getAllProviders()) {
			shadowOf(location).setProviderEnabled(provider, false);
		}
		Activity main = tapWelcome();

		// Without a fix the coordinates are stored as "0.0", the country stays empty and settings
		// asks for a place.
		assertEquals("0.0", sp.getString("latitude", ""));
		assertEquals("0.0", sp.getString("longitude", ""));
		assertEquals("", sp.getString("country", ""));
		Intent first = shadowOf(main).getNextStartedActivity();
		assertTrue(first.getBooleanExtra("first", false));

		// DONE asks for a place first and stays
		Activity setting = Robolectric.buildActivity(SettingActivity.class, first).setup().get();
		assertEquals("SELECT LOCATION", ((TextView) setting.findViewById(R.id.settingp1)).getText().toString());
		setting.findViewById(R.id.settingbtn).performClick();
		// DONE with no place shows a dialog carrying the locdone text, starts nothing and leaves
		// settings open.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.locdone), shadowOf(dialog).getMessage().toString());
		assertNull(Robo.started(setting));
		assertFalse(setting.isFinishing());
	}

	@Test
	public void idWithoutPlaceIsStillFirstRun() {
		// welcome() still requires the welcome button, and the id must change. A stored id without
		// a country therefore does not skip the first run.
		sp.edit().putString("UID", "killedonsettings").commit(); // left before DONE: no country stored
		welcome();
		assertNotEquals("killedonsettings", sp.getString("UID", ""));
	}
}
