/*
 * Exercises AlarmReceiver through broadcasts: the PendingIntent of the scheduled alarm, an
 * explicit "alarmAction" intent and the boot, time and timezone system actions. After each send
 * the main looper is idled, so the receiver's work is done before the activity started, the
 * database snooze counts and armed flags, the "re" preference and the next scheduled alarm are
 * checked. Alarms are set up through the two armed helpers, which both add the record and arm it
 * with a chosen snooze count.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import com.dorritor.wakeup.util.DataBaseUtil;
import com.dorritor.wakeup.util.Strings;

/**
 * AlarmReceiver: the scheduled alarm, an alarm during a call, boot and clock changes.
 */
@RunWith(AppTestRunner.class)
public class AlarmReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private SharedPreferences sp;
	private AlarmManager alarms;

	@Before
	public void setUp() {
		// an alarm screen left registered by an earlier test would take the receiver's exit path
		EventPass.hasAct();
		sp = app.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);
		alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		DataBaseUtil.makeDataBase(app);
	}

	@Test
	public void theScheduledAlarmWakesTheScreenAndOpensTheAlarmScreenWithItsIds() throws Exception {
		// Armed with no snoozes, with a retry flagged in "re", which the receiver must clear.
		int id = armed(7, 30, 1, 0);
		sp.edit().putInt("re", 1).commit();
		// Fires the scheduled alarm's own PendingIntent, as AlarmManager would.
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmStart.class.getName(), started.getComponent().getClassName());
		assertEquals(new ArrayList<Integer>(Arrays.asList(id)), started.getIntegerArrayListExtra("IDS"));
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(0, sp.getInt("re", -1));
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// The receiver keeps the screen awake while the alarm screen opens.
		assertTrue(lock.isHeld());
	}

	@Test
	public void duringACallNothingRingsAndTheAlarmsAreWrittenBack() {
		// A one-shot alarm with two snoozes and a Monday alarm with one.
		int once = armed(7, 30, 1, 2);
		int weekly = armed(8, 0, 0, 1);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Off-hook puts a call in progress.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		app.sendBroadcast(new Intent(app, AlarmReceiver.class).setAction("alarmAction")
				.putIntegerArrayListExtra("IDS", new ArrayList<Integer>(Arrays.asList(once, weekly))));
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(app).getNextStartedActivity());
		// The one-shot alarm is disarmed and the weekly one stays armed, both with their snoozes
		// cleared, so the next alarm carries only the weekly id.
		assertEquals(0, DataBaseUtil.getRecordThis(app, once).swtch);
		assertEquals(0, DataBaseUtil.getRecordThis(app, once).crtsnz);
		assertEquals(1, DataBaseUtil.getRecordThis(app, weekly).swtch);
		assertEquals(0, DataBaseUtil.getRecordThis(app, weekly).crtsnz);
		assertEquals(new ArrayList<Integer>(Arrays.asList(weekly)),
				shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getIntegerArrayListExtra("IDS"));
	}

	@Test
	public void bootAndClockChangesClearSnoozesAndReArmUnlessARetryIsPending() {
		int id = armed(7, 30, 1, 2);
		// The trigger time with two snoozes counted in.
		long snoozed = shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime;
		receive(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(0, DataBaseUtil.getRecordThis(app, id).crtsnz);
		assertEquals(1, DataBaseUtil.getRecordThis(app, id).swtch);
		// After boot the trigger is 10 minutes earlier: two snoozes of 5 minutes each are dropped,
		// within a 2 s tolerance.
		assertEquals(10 * 60 * 1000, snoozed - shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime, 2000);

		// Puts two snoozes back on the same alarm.
		armed(id, 2);
		sp.edit().putInt("re", 1).commit(); // a retry of the alarm screen is pending
		receive(Intent.ACTION_TIME_CHANGED);
		// A pending retry makes the time change only clear "re": the snoozes and the snoozed
		// trigger stay.
		assertEquals(0, sp.getInt("re", -1));
		assertEquals(2, DataBaseUtil.getRecordThis(app, id).crtsnz);
		assertEquals(snoozed, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime, 2000);

		// With "re" now 0, the timezone change clears the snoozes again and moves the trigger back
		// 10 minutes.
		receive(Intent.ACTION_TIMEZONE_CHANGED);
		assertEquals(0, DataBaseUtil.getRecordThis(app, id).crtsnz);
		assertEquals(10 * 60 * 1000, snoozed - shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime, 2000);
	}

	private void receive(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A new alarm at hour:minute, one-shot (never 1) or every Monday (never 0), armed with snoozes. */
	private int armed(int hour, int minute, int never, int snoozes) {
		// never and 1 - never give either a one-shot alarm or one with only the Monday flag set.
		DataBaseUtil.addRecord(app, 1, hour, minute, never, 1 - never, 0, 0, 0, 0, 0, 0, 0);
		int id = 0;
		// The new record is the one with the highest id.
		for (AlarmObject a : DataBaseUtil.getRecord(app)) id = Math.max(id, a.id);
		return armed(id, snoozes);
	}

	private int armed(int id, int snoozes) {
		AlarmObject a = DataBaseUtil.getRecordThis(app, id);
		// Sets the armed flag to 1 and the snooze count. The tests read the next scheduled alarm
		// right after this, so they rely on this call scheduling it.
		DataBaseUtil.editRecord2(app, a.snz, a.hour, a.minute, a.never, a.mon, a.tue, a.wed, a.thu, a.fri, a.sat, a.sun, 1, id, snoozes);
		return id;
	}
}
