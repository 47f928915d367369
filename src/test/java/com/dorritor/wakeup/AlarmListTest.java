/*
 * Drives the alarm list the way a user reaches it. Each test writes one-shot alarms straight into
 * the database, starts HomeActivity, taps its sleep button and builds ListActivity from the intent
 * Home started. Taps on the list are then checked against the database records, the preferences,
 * the intent of the next scheduled AlarmManager alarm and the next activity started. setUp must
 * run first, so the database exists and Home skips the guide.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.dorritor.wakeup.util.DataBaseUtil;
import com.dorritor.wakeup.util.Strings;

/**
 * The alarm list (ListActivity), opened by Home's sleep button: arm, edit, delete, add.
 */
@RunWith(AppTestRunner.class)
public class AlarmListTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private SharedPreferences sp;

	@Before
	public void setUp() {
		sp = app.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);
		sp.edit().putBoolean("howto_first", true).commit(); // the how-to guide has been seen
		// The database must exist before add writes to it.
		DataBaseUtil.makeDataBase(app);
	}

	@Test
	public void tappingAnAlarmArmsItAndHomeMovesOnToWaiting() {
		// These are added out of time order. The list shows 06:30 first, and the test expects the
		// database's second record to be the 07:05 alarm that alarm2 shows.
		add(7, 5);
		add(6, 30);
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		ListActivity list = openList(home);

		assertEquals("06:30", text(list, R.id.alarm1_txt));
		assertEquals("07:05", text(list, R.id.alarm2_txt));
		assertEquals(View.GONE, list.findViewById(R.id.alarm3).getVisibility());

		// Taken just before the tap, so the saved start_time must be no earlier than this.
		long before = System.currentTimeMillis();
		list.findViewById(R.id.alarm2).performClick();
		AlarmObject armed = DataBaseUtil.getRecord(app).get(1);
		assertEquals(1, armed.swtch);
		assertEquals(0, DataBaseUtil.getRecord(app).get(0).swtch);
		assertTrue(sp.getLong("start_time", 0) >= before);
		Calendar day = Calendar.getInstance();
		// start_day is the date the night began: before 6 o'clock it is the previous day's date,
		// in yyyyMMdd form.
		if (day.get(Calendar.HOUR_OF_DAY) < 6) day.add(Calendar.DATE, -1); // a night that began after midnight
		assertEquals(String.format("%tY%<tm%<td", day), sp.getString("start_day", ""));
		// The next scheduled alarm's PendingIntent must carry only the armed alarm's id under
		// "IDS".
		Intent alarm = shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(new ArrayList<Integer>(Arrays.asList(armed.id)), alarm.getIntegerArrayListExtra("IDS"));
		assertTrue(list.isFinishing());

		// With the list finished, Home resumes and moves on to WaitActivity.
		home.resume();
		assertEquals(WaitActivity.class.getName(), Robo.started(home.get()));
	}

	@Test
	public void editModeOpensAnAlarmForEditingAndItsMarkDeletesOne() {
		add(6, 30);
		add(7, 5);
		add(8, 0);
		ListActivity list = openList(Robolectric.buildActivity(HomeActivity.class).setup());
		list.findViewById(R.id.alarmsetting_edit).performClick();
		// In edit mode a tap opens the editor rather than arming: "add" is false and "change" is
		// 1, the tapped row's zero-based position.
		list.findViewById(R.id.alarm2).performClick();
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		assertFalse(edit.getBooleanExtra("add", true));
		assertEquals(1, edit.getIntExtra("change", -1));
		assertTrue(list.isFinishing());

		list = openList(Robolectric.buildActivity(HomeActivity.class).setup());
		list.findViewById(R.id.alarmsetting_edit).performClick();
		// The mark only reveals the delete button; the record goes when that button is tapped, and
		// the later rows move up one place.
		list.findViewById(R.id.alarm1_mark).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.alarm1_delete).getVisibility());
		list.findViewById(R.id.alarm1_delete).performClick();
		assertEquals(2, DataBaseUtil.getRecord(app).size());
		assertEquals("07:05", text(list, R.id.alarm1_txt));
		assertEquals("08:00", text(list, R.id.alarm2_txt));
		assertEquals(View.GONE, list.findViewById(R.id.alarm3).getVisibility());
	}

	@Test
	public void addOpensTheEditorWhileFewerThanFive() {
		// Four alarms, at 6, 7, 8 and 9 o'clock, so add still opens the editor.
		for (int i = 0; i < 4; i++) add(6 + i, 0);
		ListActivity list = openList(Robolectric.buildActivity(HomeActivity.class).setup());
		list.findViewById(R.id.alarmsetting_add).performClick();
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		assertTrue(edit.getBooleanExtra("add", false));

		// The fifth alarm fills the list: add then starts nothing and the list stays open.
		add(10, 0);
		list = openList(Robolectric.buildActivity(HomeActivity.class).setup());
		assertEquals(View.VISIBLE, list.findViewById(R.id.alarm5).getVisibility());
		list.findViewById(R.id.alarmsetting_add).performClick();
		assertNull(shadowOf(list).getNextStartedActivity());
		assertFalse(list.isFinishing());
	}

	/** Home's sleep button, then the list it opens. */
	private ListActivity openList(ActivityController<HomeActivity> home) {
		home.get().findViewById(R.id.sleep).performClick();
		Intent intent = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
		// Home goes to the background, as it does when the list opens over it.
		home.pause();
		return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
	}

	/** A one-shot alarm, not armed, as the editor stores it. */
	private void add(int hour, int minute) {
		// Snooze flag 0, the flag after hour and minute at 1, and every later flag at 0.
		DataBaseUtil.addRecord(app, 0, hour, minute, 1, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	private static String text(ListActivity list, int id) {
		return ((TextView) list.findViewById(id)).getText().toString();
	}
}
