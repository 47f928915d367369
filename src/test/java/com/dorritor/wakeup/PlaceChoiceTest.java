/*
 * Walks the place picker under Robolectric. SettingActivity's place row starts LocationTop for
 * result 6, and LocationTop's list row starts LocationPage. Each chosen place travels back up as a
 * result intent that the test delivers by hand with receiveResult. LocationPage shows one of three
 * list containers at a time: country, then state or region, then city. A country without a state
 * level finishes after the second list. Lists mix single-letter headers with names, and a header
 * click picks nothing. LocationTop's GPS row waits for a fix and asks the server for the place,
 * with dialogs for no provider, no fix, and saving without a place.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ApiServer;

/**
 * Choosing a place: Settings' place row -> LocationTop -> LocationPage (country, state or region, city) and
 * back, and LocationTop's current-place row (GPS fix and the server's answer).
 */
@RunWith(AppTestRunner.class)
public class PlaceChoiceTest {
	@Test
	public void threeLevelPlaceFromTheListsReachesSettings() {
		// SettingNewsID is set far above the newest news id 3, so the MainActivity start at the
		// end finds no unread news.
		Robo.prefs().edit().putString("UID", ApiServer.start().newId()).putInt("SettingNewsID", 1000).commit();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		IntentForResult topStart = openTop(settings);
		LocationTop top = Robolectric.buildActivity(LocationTop.class, topStart.intent).setup().get();
		// With no place stored, LocationTop shows the SELECT LOCATION prompt.
		assertEquals("SELECT LOCATION", text(top, R.id.locationp2));
		LocationPage page = openPage(top);

		List<String> countries = rows(page, R.id.locationlist1);
		// Row 0 is an empty string and row 1 is the header "A", so names start at position 2;
		// positions count headers too.
		assertEquals(Arrays.asList("", "A", "AFGHANISTAN"), countries.subList(0, 3));
		// Reading two rows back from JAPAN checks that the "J" header comes before JAMAICA and
		// that JAMAICA sorts before JAPAN.
		assertEquals(Arrays.asList("J", "JAMAICA", "JAPAN"), countries.subList(countries.indexOf("JAPAN") - 2, countries.indexOf("JAPAN") + 1));
		assertEquals("A", text(row(page, R.id.locationlist1, 1), R.id.location_title));
		// Header and name rows share one layout: a header row hides location_2, and a name row
		// hides location_1.
		assertEquals(View.GONE, row(page, R.id.locationlist1, 1).findViewById(R.id.location_2).getVisibility());
		assertEquals("AFGHANISTAN", text(row(page, R.id.locationlist1, 2), R.id.location_name));
		assertEquals(View.GONE, row(page, R.id.locationlist1, 2).findViewById(R.id.location_1).getVisibility());
		pick(page, R.id.locationlist1, "J"); // a letter header picks nothing
		assertShows(page, R.id.locationlistcontainer1);
		pick(page, R.id.locationlist1, "JAPAN");
		assertShows(page, R.id.locationlistcontainer2);
		assertEquals(Arrays.asList("", "A", "AICHI"), rows(page, R.id.locationlist2).subList(0, 3));
		// Back on the second level returns to the country list inside the same activity.
		back(page, R.id.locationdecide_2);
		assertShows(page, R.id.locationlistcontainer1);

		pick(page, R.id.locationlist1, "JAPAN");
		pick(page, R.id.locationlist2, "TOKYO");
		assertShows(page, R.id.locationlistcontainer3);
		List<String> cities = rows(page, R.id.locationlist3);
		assertEquals(Arrays.asList("", "A", "ADACHI"), cities.subList(0, 3));
		// Within the city list, the "S" header sits right before SETAGAYA.
		assertEquals("S", cities.get(cities.indexOf("SETAGAYA") - 1));
		back(page, R.id.locationdecide_3);
		assertShows(page, R.id.locationlistcontainer2);
		pick(page, R.id.locationlist2, "TOKYO");
		pick(page, R.id.locationlist3, "SHINJUKU");
		// A pick on the third level finishes LocationPage with RESULT_OK and the three names as
		// extras.
		Intent place = finishedWith(page, Activity.RESULT_OK);
		assertEquals(Arrays.asList("JAPAN", "TOKYO", "SHINJUKU"),
				Arrays.asList(place.getStringExtra("country"), place.getStringExtra("state"), place.getStringExtra("city")));

		// openPage only peeked, so LocationPage's start intent is still queued; it is taken here
		// and paired with the result by hand.
		shadowOf(top).receiveResult(shadowOf(top).getNextStartedActivity(), Activity.RESULT_OK, place);
		// The label reads "city, state" when a state is set, and just the city when the state is
		// empty, as PARIS shows below.
		assertEquals("SHINJUKU, TOKYO", text(top, R.id.locationp2));
		top.findViewById(R.id.locationdecide2).performClick();
		shadowOf(settings).receiveResult(topStart.intent, Activity.RESULT_OK, finishedWith(top, Activity.RESULT_OK));
		assertEquals("SHINJUKU, TOKYO", text(settings, R.id.settingp1));
		assertEquals("JAPAN", Robo.prefs().getString("country", ""));
		assertEquals("TOKYO", Robo.prefs().getString("state", ""));
		assertEquals("SHINJUKU", Robo.prefs().getString("city", ""));
		// A place picked from the lists is stored with 0.0 coordinates, which the next start
		// replaces by a lookup.
		assertEquals("0.0", Robo.prefs().getString("latitude", ""));
		assertEquals("0.0", Robo.prefs().getString("longitude", ""));
		settings.findViewById(R.id.settingdecide2).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

		// the next start looks the coordinates up by name
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Robo.settle(30);
		assertEquals("35.6938", Robo.prefs().getString("latitude", ""));
		assertEquals("Asia/Tokyo", Robo.prefs().getString("timezone", ""));
	}

	@Test
	public void twoLevelCountryAndAListFilledWithItsCapital() {
		// LocationPage runs alone from an empty intent; it needs nothing from LocationTop.
		LocationPage page = Robolectric.buildActivity(LocationPage.class, new Intent()).setup().get();
		pick(page, R.id.locationlist1, "FRANCE");
		pick(page, R.id.locationlist2, "PARIS");
		// FRANCE has no state level, so the second pick finishes with an empty state.
		Intent place = finishedWith(page, Activity.RESULT_OK);
		assertEquals(Arrays.asList("FRANCE", "", "PARIS"),
				Arrays.asList(place.getStringExtra("country"), place.getStringExtra("state"), place.getStringExtra("city")));

		page = Robolectric.buildActivity(LocationPage.class, new Intent()).setup().get();
		pick(page, R.id.locationlist1, "USA");
		pick(page, R.id.locationlist2, "NEW YORK");
		// Only one city is listed here: the empty row, the header "A", then ALBANY.
		assertEquals(Arrays.asList("", "A", "ALBANY"), rows(page, R.id.locationlist3));
		pick(page, R.id.locationlist3, "ALBANY");
		place = finishedWith(page, Activity.RESULT_OK);
		assertEquals(Arrays.asList("USA", "NEW YORK", "ALBANY"),
				Arrays.asList(place.getStringExtra("country"), place.getStringExtra("state"), place.getStringExtra("city")));

		// The stored place comes with coordinates and a timezone, so the check below shows that a
		// new pick drops them.
		Intent stored = new Intent().putExtra("country", "JAPAN").putExtra("state", "TOKYO").putExtra("city", "SHINJUKU")
				.putExtra("latitude", "35.6938").putExtra("longitude", "139.7034").putExtra("timezone", "Asia/Tokyo");
		LocationTop top = Robolectric.buildActivity(LocationTop.class, stored).setup().get();
		openPage(top);
		shadowOf(top).receiveResult(shadowOf(top).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("country", "FRANCE").putExtra("state", "").putExtra("city", "PARIS"));
		assertEquals("PARIS", text(top, R.id.locationp2));
		top.findViewById(R.id.locationdecide2).performClick();
		Intent result = finishedWith(top, Activity.RESULT_OK);
		// the old place's coordinates do not go with the new one
		assertEquals(Arrays.asList("FRANCE", "", "PARIS", "0.0", "0.0", ""),
				Arrays.asList(result.getStringExtra("country"), result.getStringExtra("state"), result.getStringExtra("city"),
						result.getStringExtra("latitude"), result.getStringExtra("longitude"), result.getStringExtra("timezone")));
	}

	@Test
	public void backOnTheCountryListAndOnLocationTopChangeNothing() {
		Robo.prefs().edit().putString("country", "JAPAN").putString("state", "TOKYO").putString("city", "SHINJUKU")
				.putString("latitude", "35.6938").commit();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		IntentForResult topStart = openTop(settings);
		// LocationTop receives the stored coordinates in its start intent.
		assertEquals("35.6938", topStart.intent.getStringExtra("latitude"));
		LocationTop top = Robolectric.buildActivity(LocationTop.class, topStart.intent).setup().get();
		LocationPage page = openPage(top);
		// locationdecide_1 is the country list's back button; it finishes LocationPage with
		// RESULT_CANCELED.
		page.findViewById(R.id.locationdecide_1).performClick();
		shadowOf(top).receiveResult(shadowOf(top).getNextStartedActivity(), Activity.RESULT_CANCELED, finishedWith(page, Activity.RESULT_CANCELED));
		// A cancelled pick leaves the shown place as it was.
		assertEquals("SHINJUKU, TOKYO", text(top, R.id.locationp2));

		top.findViewById(R.id.locationdecide1).performClick();
		shadowOf(settings).receiveResult(topStart.intent, Activity.RESULT_CANCELED, finishedWith(top, Activity.RESULT_CANCELED));
		assertEquals("SHINJUKU, TOKYO", text(settings, R.id.settingp1));
		// Cancelling keeps the stored latitude, whereas a confirmed list pick would reset it to
		// 0.0.
		assertEquals("35.6938", Robo.prefs().getString("latitude", ""));
		settings.findViewById(R.id.settingdecide2).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
	}

	@Test
	public void gpsRowTakesTheFixAndTheServersPlace() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		IntentForResult topStart = openTop(settings);
		LocationTop top = Robolectric.buildActivity(LocationTop.class, topStart.intent).setup().get();
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Only GPS is enabled here, and simulateLocation supplies the fix in place of real
		// hardware.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		top.findViewById(R.id.locationl1).performClick();
		// The loading view is shown from the tap until the server answers.
		assertEquals(View.VISIBLE, top.findViewById(R.id.loading).getVisibility());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-15.79);
		fix.setLongitude(-47.88);
		shadowOf(lm).simulateLocation(fix);
		// settleUntil waits for the loading view to hide instead of waiting a fixed number of
		// steps.
		Robo.settleUntil(() -> top.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
		assertEquals("BRASILIA", text(top, R.id.locationp2));

		top.findViewById(R.id.locationdecide2).performClick();
		shadowOf(settings).receiveResult(topStart.intent, Activity.RESULT_OK, finishedWith(top, Activity.RESULT_OK));
		assertEquals("BRASILIA", text(settings, R.id.settingp1));
		assertEquals("BRAZIL", Robo.prefs().getString("country", ""));
		// The stored coordinates are the server's -15.7939 and -47.8828, not the fix's -15.79 and
		// -47.88, so the answered place's own coordinates are kept.
		assertEquals("-15.7939", Robo.prefs().getString("latitude", ""));
		assertEquals("-47.8828", Robo.prefs().getString("longitude", ""));
		assertEquals("America/Sao_Paulo", Robo.prefs().getString("timezone", ""));
	}

	@Test
	public void gpsRowWithoutProviderOrFixAndSaveWithoutPlaceExplain() {
		LocationTop top = Robolectric.buildActivity(LocationTop.class, openTop(Robolectric.buildActivity(SettingActivity.class)
				.setup().get()).intent).setup().get();
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Every provider is turned off, so the GPS row finds none enabled.
		for (String provider : lm.getAllProviders()) shadowOf(lm).setProviderEnabled(provider, false);
		top.findViewById(R.id.locationl1).performClick();
		assertEquals(top.getString(R.string.gpsnot), message());

		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		top.findViewById(R.id.locationl1).performClick();
		Robo.settle(300); // the fix is waited for 5 s
		// No fix is simulated, so after the wait the no-fix dialog appears and the loading view
		// hides again.
		assertEquals(top.getString(R.string.gpserror), message());
		assertEquals(View.GONE, top.findViewById(R.id.loading).getVisibility());

		top.findViewById(R.id.locationdecide2).performClick();
		// Saving with no place chosen shows a dialog and leaves LocationTop open.
		assertEquals(top.getString(R.string.localert), message());
		assertFalse(top.isFinishing());
	}

	/** Settings' place row: LocationTop for result 6 with the stored place. */
	private static IntentForResult openTop(SettingActivity settings) {
		settings.findViewById(R.id.settingl1).performClick();
		IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(LocationTop.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(6, started.requestCode);
		// The stored country is passed on in the intent, and is empty when none is stored.
		assertEquals(Robo.prefs().getString("country", ""), started.intent.getStringExtra("country"));
		return started;
	}

	/** LocationTop's list row opens LocationPage, as the app starts it. */
	private static LocationPage openPage(LocationTop top) {
		top.findViewById(R.id.locationl2).performClick();
		// Peeking leaves the intent queued, so a later receiveResult can take it.
		Intent started = shadowOf(top).peekNextStartedActivity();
		assertEquals(LocationPage.class.getName(), started.getComponent().getClassName());
		// The page gets a copy of the intent, so any change it makes leaves the queued one
		// untouched.
		return Robolectric.buildActivity(LocationPage.class, new Intent(started)).setup().get();
	}

	private static List<String> rows(Activity activity, int list) {
		ListView lv = (ListView) activity.findViewById(list);
		List<String> rows = new ArrayList<String>();
		// Items are read from the adapter, not from the child views, so headers and off-screen
		// rows are included and indexes match positions.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) rows.add((String) lv.getAdapter().getItem(i));
		return rows;
	}

	private static View row(Activity activity, int list, int position) {
		ListView lv = (ListView) activity.findViewById(list);
		// Passing no convertView builds a fresh row to inspect, apart from the ListView's own
		// children.
		return lv.getAdapter().getView(position, null, lv);
	}

	/** Taps the row showing name, as the list's OnItemClickListener hears it, and lets the slide end. */
	private static void pick(LocationPage page, int list, String name) {
		ListView lv = (ListView) page.findViewById(list);
		int position = rows(page, list).indexOf(name);
		assertTrue(name, position >= 0);
		// The position is passed as the row id too, so the listener sees the same value in both.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		Robo.settle(10);
	}

	private static void back(LocationPage page, int button) {
		page.findViewById(button).performClick();
		Robo.settle(10);
	}

	/** Exactly this level's list is shown. */
	private static void assertShows(LocationPage page, int container) {
		for (int id : new int[] { R.id.locationlistcontainer1, R.id.locationlistcontainer2, R.id.locationlistcontainer3 })
			assertEquals(id == container ? View.VISIBLE : View.GONE, page.findViewById(id).getVisibility());
	}

	private static Intent finishedWith(Activity activity, int resultCode) {
		assertTrue(activity.isFinishing());
		// Reads the code and data the activity set before finishing.
		assertEquals(resultCode, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent();
	}

	private static String message() {
		// Reads only the most recent dialog, so it sees the last message shown even if earlier
		// dialogs stayed open.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
