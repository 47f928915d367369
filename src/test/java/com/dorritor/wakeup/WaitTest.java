/*
 * Drives the waiting screen the way the app reaches it: each test stores prefs and one alarm
 * record, arms that record, lets HomeActivity start, takes the intent it fires and builds
 * WaitActivity from it. The tests then press cancel or wakeup and check what the screen leaves
 * behind, depending on the case: the record's swtch back at 0, no scheduled alarm, start_time and
 * start_day reset, the per-day minutes in the log JSON, and a finishing screen that started Home.
 * The main looper is idled after dialog clicks so work posted from the buttons runs before the
 * checks.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.dorritor.wakeup.util.DataBaseUtil;
import com.dorritor.wakeup.util.Strings;

/**
 * The waiting screen (WaitActivity), where Home goes while an alarm is armed: cancel, and "I woke
 * up" with the sleep log.
 */
@RunWith(AppTestRunner.class)
public class WaitTest {
	/**
	 * A long, so minutes * MINUTE in sleep is computed in long: 95 minutes put start_time
	 * 5,700,000 ms before now.
	 */
	private static final long MINUTE = 60 * 1000;
	private final Application app = RuntimeEnvironment.getApplication();
	private SharedPreferences sp;
	private int id;

	@Before
	public void setUp() {
		sp = app.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);
		// Written with commit, which is synchronous, before any activity is built; city, state,
		// Chigh and Clow come back on the waiting screen as "SEATTLE, WASHINGTON" and "14°/8°".
		sp.edit().putBoolean("howto_first", true).putString("weather", "3").putString("city", "SEATTLE")
				.putString("state", "WASHINGTON").putString("Chigh", "14").putString("Clow", "8").commit();
		DataBaseUtil.makeDataBase(app);
		// The 13 and 5 show on the waiting screen as 01:05 and PM in the first test.
		DataBaseUtil.addRecord(app, 0, 13, 5, 1, 0, 0, 0, 0, 0, 0, 0, 0);
		// get(0) relies on this being the only record in the database.
		id = DataBaseUtil.getRecord(app).get(0).id;
	}

	@Test
	public void homeShowsTheArmedAlarmWhichCancelDisarms() {
		WaitActivity wait = sleep(0, "");
		assertEquals("01:05", text(wait, R.id.bell_time));
		assertEquals("PM", text(wait, R.id.bell_ap));
		assertEquals("SEATTLE, WASHINGTON", text(wait, R.id.winfo2));
		assertEquals("14°/8°", text(wait, R.id.winfo3));
		assertNotNull(((ImageView) wait.findViewById(R.id.weather1)).getDrawable());

		wait.findViewById(R.id.cancel).performClick();
		assertEquals(0, DataBaseUtil.getRecordThis(app, id).swtch);
		// peekNextScheduledAlarm gives null only when the shadow AlarmManager holds no alarm, so
		// none may remain after cancel.
		assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
		// The defaults -1 and "?" differ from the expected values, so a key that was removed
		// instead of reset fails these checks.
		assertEquals(0, sp.getLong("start_time", -1));
		assertEquals("", sp.getString("start_day", "?"));
		assertHome(wait);
	}

	@Test
	public void wakingAfterMoreThanAnHourAddsTheMinutesToTheLogUpToADay() throws Exception {
		sp.edit().putString("log", "{\"20260101\":1400}").commit();
		WaitActivity wait = sleep(95, "20260102");
		wait.findViewById(R.id.wakeup).performClick();
		AlertDialog said = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.recorded), shadowOf(said).getMessage().toString());
		said.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Whatever the neutral button posts runs while the looper idles, before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		// 95 minutes is over the hour, so all 95 are stored under the night's start_day, 20260102.
		assertEquals(95, new JSONObject(sp.getString("log", "")).getInt("20260102"));
		assertEquals(0, DataBaseUtil.getRecordThis(app, id).swtch);
		assertEquals(0, sp.getLong("start_time", -1));
		assertHome(wait);

		wait = sleep(95, "20260101");
		wait.findViewById(R.id.wakeup).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The same 95 minutes, now counted for 20260101, which already holds 1400: 1400 + 95 =
		// 1495 would pass a day, so the value must stop at 1440, the minutes in 24 hours.
		assertEquals(1440, new JSONObject(sp.getString("log", "")).getInt("20260101"));
	}

	@Test
	public void wakingWithinAnHourAsksOnceAndLogsNothing() {
		WaitActivity wait = sleep(30, "20260102");
		wait.findViewById(R.id.wakeup).performClick();
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.no_record), shadowOf(asked).getMessage().toString());
		asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, DataBaseUtil.getRecordThis(app, id).swtch);
		// The default equals the expected value, so this passes whether log is absent or exactly
		// "{}"; either way no minutes were written.
		assertEquals("{}", sp.getString("log", "{}"));
		assertHome(wait);

		wait = sleep(30, "20260102");
		wait.findViewById(R.id.wakeup).performClick();
		// Reference equality: the latest dialog is still the first one, so this second wakeup
		// under an hour showed no new dialog, yet it still disarms and returns Home as checked
		// below.
		assertTrue(asked == ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, DataBaseUtil.getRecordThis(app, id).swtch);
		assertEquals("{}", sp.getString("log", "{}"));
		assertHome(wait);
	}

	/**
	 * Arms the alarm as the list does, with a night begun this many minutes ago (0: none) that
	 * counts for the given day, and returns the waiting screen that Home opens for it.
	 */
	private WaitActivity sleep(int minutes, String day) {
		// With 0 no night start is written, so start_time and start_day keep whatever setUp or an
		// earlier call left.
		if (minutes > 0) {
			sp.edit().putLong("start_time", System.currentTimeMillis() - minutes * MINUTE).putString("start_day", day).commit();
		}
		// Differs from the setUp record only in the twelfth value, 1 instead of 0, and names the
		// record by id; after cancel or wakeup the tests expect its swtch back at 0.
		DataBaseUtil.editRecord2(app, 0, 13, 5, 1, 0, 0, 0, 0, 0, 0, 0, 1, id, 0);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// HomeActivity must start WaitActivity on creation; the intent it started is reused so the
		// waiting screen is built with the same extras.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(WaitActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(WaitActivity.class, intent).setup().get();
	}

	private static void assertHome(WaitActivity wait) {
		assertEquals(HomeActivity.class.getName(), Robo.started(wait));
		// Together with the check above, this shows the waiting screen started Home and closed
		// itself.
		assertTrue(wait.isFinishing());
	}

	private static String text(WaitActivity wait, int id) {
		return ((TextView) wait.findViewById(id)).getText().toString();
	}
}
