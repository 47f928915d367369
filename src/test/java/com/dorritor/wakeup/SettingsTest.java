/*
 * Drives SettingActivity against the shared preferences. Home is opened through its settings tab,
 * and the settings screen is built from the intent Home started. Clicks choose a voice and a unit,
 * and the two decide buttons either save or cancel. The test then hands the settings' result back
 * to Home and checks whether Home starts MainActivity. A first-run screen opened with the "first"
 * extra refuses DONE until a place is picked through LocationTop.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ApiServer;

/**
 * Settings (SettingActivity) from Home's settings tab: voice and temperature unit shown from and saved to the
 * preferences, save and cancel, and the first-run DONE button.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	@Test
	public void homeSettingsTabShowsAndSavesVoiceAndUnit() {
		// Stored before Home opens, so the settings screen starts from mandarin and F.
		Robo.prefs().edit().putString("vocal", "mandarin").putString("temp", "F").commit();
		HomeActivity home = home();
		Intent started = openSettings(home);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();

		// mandarin shows btn1_2 in its on image and btn1_1 plain; F shows btn2_1 on.
		assertTrue(Robo.shows(settings, R.id.settingbtn1_2, "settingvocal_on2.png"));
		assertTrue(Robo.shows(settings, R.id.settingbtn1_1, "settingvocal1.png"));
		assertTrue(Robo.shows(settings, R.id.settingbtn2_1, "settingtemp_on1.png"));
		// The place text comes from the city and state that home() stores.
		assertEquals("SHINJUKU, TOKYO", ((TextView) settings.findViewById(R.id.settingp1)).getText().toString());

		settings.findViewById(R.id.settingbtn1_3).performClick();
		settings.findViewById(R.id.settingbtn2_2).performClick();
		assertTrue(Robo.shows(settings, R.id.settingbtn1_3, "settingvocal_on3.png"));
		assertTrue(Robo.shows(settings, R.id.settingbtn1_2, "settingvocal2.png"));
		assertTrue(Robo.shows(settings, R.id.settingbtn2_2, "settingtemp_on2.png"));
		// Clicks change only the screen; the preference keeps its old value until save.
		assertEquals("mandarin", Robo.prefs().getString("vocal", ""));

		settings.findViewById(R.id.settingdecide2).performClick();
		assertTrue(settings.isFinishing());
		// The earlier clicks on btn1_3 and btn2_2 are saved as none and C.
		assertEquals("none", Robo.prefs().getString("vocal", ""));
		assertEquals("C", Robo.prefs().getString("temp", ""));
		// no new place: Home is told "cancelled" and stays
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
		// Home and settings are built separately, so the test hands the result over itself.
		shadowOf(home).receiveResult(started, Activity.RESULT_CANCELED, shadowOf(settings).getResultIntent());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());
	}

	@Test
	public void saveAfterANewPlaceRestartsTheStart() {
		HomeActivity home = home();
		Intent started = openSettings(home);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
		// settingl1 opens the place picker for a result; the test builds its answer by hand with
		// the extras the settings screen reads.
		settings.findViewById(R.id.settingl1).performClick();
		IntentForResult top = shadowOf(settings).getNextStartedActivityForResult();
		Intent picked = new Intent(top.intent).putExtra("country", "FRANCE").putExtra("state", "").putExtra("city", "PARIS")
				.putExtra("latitude", "0.0").putExtra("longitude", "0.0").putExtra("timezone", "");
		shadowOf(settings).receiveResult(top.intent, Activity.RESULT_OK, picked);
		assertEquals("PARIS", ((TextView) settings.findViewById(R.id.settingp1)).getText().toString());

		settings.findViewById(R.id.settingdecide2).performClick();
		// A new place turns the save into RESULT_OK, and Home answers by starting MainActivity and
		// finishing.
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertEquals("FRANCE", Robo.prefs().getString("country", ""));
		shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
		assertEquals(MainActivity.class.getName(), Robo.started(home));
		assertTrue(home.isFinishing());
	}

	@Test
	public void cancelLeavesTheSettings() {
		Robo.prefs().edit().putString("vocal", "english").putString("temp", "C").commit();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, openSettings(home())).setup().get();
		settings.findViewById(R.id.settingbtn1_2).performClick();
		settings.findViewById(R.id.settingbtn2_1).performClick();
		// settingdecide1 finishes with RESULT_CANCELED, and the clicks on btn1_2 and btn2_1 leave
		// both preferences as stored.
		settings.findViewById(R.id.settingdecide1).performClick();

		assertTrue(settings.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
		assertEquals("english", Robo.prefs().getString("vocal", ""));
		assertEquals("C", Robo.prefs().getString("temp", ""));
	}

	@Test
	public void firstRunDoneWantsAPlace() {
		// No place is stored here, unlike in home().
		Robo.prefs().edit().putString("UID", ApiServer.start().newId()).commit();
		// as MainActivity.makeSettingPage opens it when GPS gave no place
		Intent first = new Intent().putExtra("first", true);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, first).setup().get();
		assertEquals("SELECT LOCATION", ((TextView) settings.findViewById(R.id.settingp1)).getText().toString());
		settings.findViewById(R.id.settingbtn1_2).performClick();

		settings.findViewById(R.id.settingbtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.locdone), shadowOf(dialog).getMessage().toString());
		assertFalse(settings.isFinishing());
		assertNull(shadowOf(settings).getNextStartedActivity());
		// DONE without a place shows the locdone message, stays open, starts nothing and saves no
		// voice.
		assertEquals("", Robo.prefs().getString("vocal", ""));

		settings.findViewById(R.id.settingl1).performClick();
		IntentForResult top = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(LocationTop.class.getName(), top.intent.getComponent().getClassName());
		Intent picked = new Intent(top.intent).putExtra("country", "BRAZIL").putExtra("state", "").putExtra("city", "BRASILIA")
				.putExtra("latitude", "0.0").putExtra("longitude", "0.0").putExtra("timezone", "");
		shadowOf(settings).receiveResult(top.intent, Activity.RESULT_OK, picked);
		settings.findViewById(R.id.settingbtn).performClick();
		assertTrue(settings.isFinishing());
		assertEquals(MainActivity.class.getName(), Robo.started(settings));
		// The voice from the btn1_2 click made before the refused DONE is saved now; the unit is
		// saved as C though no unit was clicked.
		assertEquals("mandarin", Robo.prefs().getString("vocal", ""));
		assertEquals("C", Robo.prefs().getString("temp", ""));
		assertEquals("BRAZIL", Robo.prefs().getString("country", ""));
	}

	/** Home on a later run (its how-to guide and the news seen), with a place that has coordinates. */
	private static HomeActivity home() {
		// A server-issued UID, with coordinates and a timezone, gives Home a complete place to
		// show.
		Robo.prefs().edit().putString("UID", ApiServer.start().newId()).putBoolean("howto_first", true).putInt("SettingNewsID", 1000)
				.putString("country", "JAPAN").putString("state", "TOKYO").putString("city", "SHINJUKU")
				.putString("latitude", "35.6938").putString("longitude", "139.7034").putString("timezone", "Asia/Tokyo").commit();
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** Home's settings tab: starts SettingActivity for result 3. */
	private static Intent openSettings(HomeActivity home) {
		home.findViewById(R.id.mainbtn3).performClick();
		IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(SettingActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(3, started.requestCode);
		// A start for result is also queued as a plain start; taking it here keeps later
		// Robo.started and getNextStartedActivity checks on Home limited to what follows.
		assertEquals(started.intent, shadowOf(home).getNextStartedActivity());
		return started.intent;
	}
}
