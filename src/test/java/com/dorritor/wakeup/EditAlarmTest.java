/*
 * Drives the alarm editor through Robolectric and checks the rows the database holds afterwards.
 * Each test reaches EditActivity in one of three ways: from Home's sleep button with no alarms,
 * through the list's edit mode via editSecond, or straight from an intent. It then turns drums,
 * toggles snooze and presses save, back or close. The helper frames draws the window so that drum
 * scrolls advance, and shown reads the label under a drum's middle. The runner deletes wakeup2.db
 * before each test, and setUp builds a fresh database.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.format.Time;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.dorritor.wakeup.util.DataBaseUtil;
import com.dorritor.wakeup.util.Strings;

/**
 * The alarm editor (EditActivity): hour and minute drums, snooze toggle, save, back and close.
 */
@RunWith(AppTestRunner.class)
public class EditAlarmTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Marks the guide as seen, as HomeTest does. Otherwise Home starts HowtoActivity and
		// finishes, as HowtoTest shows, and the sleep button path is never reached.
		app.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0).edit().putBoolean("howto_first", true).commit();
		// The runner deleted the database file, so the tables are created again here before any
		// record is added or read.
		DataBaseUtil.makeDataBase(app);
	}

	@Test
	public void withNoAlarmHomeOpensTheEditorWhichSavesTheTimeShownAndSnooze() {
		// The editor takes its time at some moment between before and after. Checking against both
		// allows for a minute rollover: before 6:59:59 and after 7:00:00 make a saved 7:00 match
		// after.
		Time before = new Time();
		before.setToNow();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(R.id.sleep).performClick();
		Intent intent = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("add", false));
		// Built with the very intent Home started, so the "add" extra reaches the editor.
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		// Ten drawn frames let the drums' smooth scrolls reach their starting rows before labels
		// are read.
		frames(edit, 10);

		// Reads the numbers the user sees, not the drum's internal value, so the saved row must
		// match what is displayed.
		String hour = shown(edit, R.id.addsv1), minute = shown(edit, R.id.addsv2);
		edit.findViewById(R.id.addl2).performClick(); // snooze on
		edit.findViewById(R.id.set).performClick();
		Time after = new Time();
		after.setToNow();

		// The only record, since the file was empty before this test.
		AlarmObject saved = DataBaseUtil.getRecord(app).get(0);
		assertEquals(Integer.parseInt(hour), saved.hour);
		assertEquals(Integer.parseInt(minute), saved.minute);
		assertTrue(saved.hour * 60 + saved.minute == before.hour * 60 + before.minute
				|| saved.hour * 60 + saved.minute == after.hour * 60 + after.minute);
		assertEquals(1, saved.snz);
		assertEquals(1, saved.never);
		assertEquals(0, saved.swtch);
		assertEquals(ListActivity.class.getName(), Robo.started(edit));
		assertTrue(edit.isFinishing());
	}

	@Test
	public void editingAnAlarmFromTheListSavesItsNewValues() {
		// Two alarms, 06:30 and 07:05, with the fourth value 1 for snooze on, which the toggle
		// below turns off.
		DataBaseUtil.addRecord(app, 0, 6, 30, 1, 0, 0, 0, 0, 0, 0, 0, 0);
		DataBaseUtil.addRecord(app, 1, 7, 5, 1, 0, 0, 0, 0, 0, 0, 0, 0);
		EditActivity edit = editSecond();
		assertEquals("07", shown(edit, R.id.addsv1));
		assertEquals("05", shown(edit, R.id.addsv2));

		edit.findViewById(R.id.addl2).performClick(); // snooze was on: now off
		DrumDataPicker hours = (DrumDataPicker) edit.findViewById(R.id.addsv1);
		hours.setTime(8); // the drum turned to row 8, which shows 09
		// The smooth scroll to row 8 completes only over drawn frames. The label "09" then
		// explains why the saved hour is 9, not 8.
		frames(edit, 10);
		assertEquals("09", shown(edit, R.id.addsv1));
		edit.findViewById(R.id.set).performClick();

		AlarmObject saved = DataBaseUtil.getRecord(app).get(1);
		// Still two rows, so saving an edited alarm updates it in place rather than appending.
		assertEquals(2, DataBaseUtil.getRecord(app).size());
		assertEquals(9, saved.hour);
		assertEquals(5, saved.minute);
		assertEquals(0, saved.snz);
		assertEquals(ListActivity.class.getName(), Robo.started(edit));
	}

	@Test
	public void backReturnsToTheListAndCloseLeavesWithoutSaving() {
		DataBaseUtil.addRecord(app, 0, 6, 30, 1, 0, 0, 0, 0, 0, 0, 0, 0);
		DataBaseUtil.addRecord(app, 1, 7, 5, 1, 0, 0, 0, 0, 0, 0, 0, 0);
		EditActivity edit = editSecond();
		((DrumDataPicker) edit.findViewById(R.id.addsv1)).setTime(8);
		// Back (adddecide1) returns to the list and finishes. Close (adddecide2) below finishes
		// without starting anything.
		edit.findViewById(R.id.adddecide1).performClick();
		assertEquals(ListActivity.class.getName(), Robo.started(edit));
		assertTrue(edit.isFinishing());

		// The first editor has finished, so a fresh Home, list and editor chain is built.
		edit = editSecond();
		((DrumDataPicker) edit.findViewById(R.id.addsv1)).setTime(8);
		edit.findViewById(R.id.adddecide2).performClick();
		assertNull(shadowOf(edit).getNextStartedActivity());
		assertTrue(edit.isFinishing());
		// The drum was turned to row 8, yet the hour is still 7, so neither back nor close saved.
		assertEquals(7, DataBaseUtil.getRecord(app).get(1).hour);
	}

	@Test
	public void aHardFlickDownNearTheTopSavesTheHourTheDrumShows() {
		Intent intent = new Intent(app, EditActivity.class).putExtra("add", true);
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		frames(edit, 10);
		DrumDataPicker hours = (DrumDataPicker) edit.findViewById(R.id.addsv1);
		// Row height is taken from the first label inside the drum's LinearLayout. Scrolling to 2
		// * row leaves the drum two rows from the top, so the fling overshoots past row 0.
		int row = ((LinearLayout) hours.getChildAt(0)).getChildAt(0).getHeight();
		hours.scrollTo(0, 2 * row);
		hours.fling(-2000); // as ScrollView hands it on when the finger leaves the screen moving down
		frames(edit, 10);
		edit.findViewById(R.id.set).performClick();

		int saved = DataBaseUtil.getRecord(app).get(0).hour;
		// The message carries the saved hour so a failure shows how far out of 0..23 it landed.
		assertTrue("hour " + saved, saved >= 0 && saved < 24);
		// Saving must read the drum's settled position, the same one shown() finds under the
		// middle.
		assertEquals(Integer.parseInt(shown(edit, R.id.addsv1)), saved);
	}

	/** Home's sleep button, the list's edit mode, then its second alarm. */
	private EditActivity editSecond() {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(R.id.sleep).performClick();
		ListActivity list = Robolectric.buildActivity(ListActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
		list.findViewById(R.id.alarmsetting_edit).performClick();
		// In edit mode, tapping alarm2 opens the editor for the second record.
		list.findViewById(R.id.alarm2).performClick();
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		frames(edit, 10);
		return edit;
	}

	/**
	 * Lets the app run as Robo.settle does, and draws each frame as a device does: a drum's smooth
	 * scroll moves on only while frames are drawn.
	 */
	private static void frames(EditActivity edit, int steps) {
		View screen = edit.getWindow().getDecorView();
		// setup must already have laid out the window, since createBitmap rejects a zero width or
		// height.
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < steps; i++) {
			Robo.settle(1);
			screen.draw(canvas);
		}
	}

	/** The label in the middle row of a drum, where the eye reads the chosen number. */
	private static String shown(EditActivity edit, int drumId) {
		DrumDataPicker drum = (DrumDataPicker) edit.findViewById(drumId);
		LinearLayout labels = (LinearLayout) drum.getChildAt(0);
		// Middle in content coordinates: with height 300 and scrollY 120 it is 270, matching a
		// label with top 240 and bottom 300.
		int middle = drum.getScrollY() + drum.getHeight() / 2;
		for (int i = 0; i < labels.getChildCount(); i++) {
			View label = labels.getChildAt(i);
			// A half-open range, so a pixel on the boundary between two labels matches only the
			// lower one.
			if (label.getTop() <= middle && middle < label.getBottom()) return ((TextView) label).getText().toString();
		}
		throw new AssertionError("no label in the middle of the drum");
	}
}
