/*
 * Checks what the app hands to Robolectric's shadow AlarmManager and NotificationManager when
 * alarm rows are added or edited through DataBaseUtil. Each test builds rows with add, arms them
 * with arm or disarms them with editRecord, then peeks at the next scheduled alarm. It compares
 * the trigger with next, which works out the expected wall-clock time after now.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import com.dorritor.wakeup.util.DataBaseUtil;

/**
 * Scheduling (DataBaseUtil.setAlarm): the soonest armed alarm goes to AlarmManager as the
 * "alarmAction" broadcast to AlarmReceiver, with the ongoing notification.
 */
@RunWith(AppTestRunner.class)
public class SchedulingTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private AlarmManager alarms;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Runs before each test so the add and arm helpers have a database to write to.
		DataBaseUtil.makeDataBase(app);
	}

	@Test
	public void armingSchedulesTheAlarmBroadcastAndTheNotificationAndDisarmingCancelsBoth() {
		// Worked out before arming, so it names the next 07:30 after now, today or tomorrow.
		Calendar at = next(7, 30, 0);
		AlarmObject alarm = arm(add(7, 30), 0);

		ScheduledAlarm scheduled = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, scheduled.type);
		assertAt(at, scheduled);
		Intent broadcast = shadowOf(scheduled.operation).getSavedIntent();
		assertTrue(shadowOf(scheduled.operation).isBroadcast());
		assertEquals(AlarmReceiver.class.getName(), broadcast.getComponent().getClassName());
		assertEquals("alarmAction", broadcast.getAction());
		// The extra carries the ids of the alarms due at that moment; here only this one.
		assertEquals(new ArrayList<Integer>(Arrays.asList(alarm.id)), broadcast.getIntegerArrayListExtra("IDS"));

		Notification shown = shadowOf(notifications).getNotification(R.string.app_name);
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(app.getString(R.string.android_caution) + " 07:30 AM", shadowOf(shown).getContentText().toString());
		// a tap on it opens a screen of the app
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		// Only checks that some activity resolves the tap intent, not which one.
		assertNotNull(app.getPackageManager().resolveActivity(tap, 0));

		// Same hour and minute as the row, but 0 where arm passes 1: disarming the only armed
		// alarm leaves nothing scheduled and removes the notification.
		DataBaseUtil.editRecord(app, 0, 7, 30, 1, 0, 0, 0, 0, 0, 0, 0, 0, alarm.id);
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		assertNull(shadowOf(notifications).getNotification(R.string.app_name));
	}

	@Test
	public void aOneShotAlarmRingsTodayOrTomorrowAndEachSnoozeAddsFiveMinutes() {
		Calendar now = Calendar.getInstance();
		// Minutes since midnight plus 61, so the alarm lies more than an hour ahead: at 23:30 this
		// is 1471, hour 24 % 24 = 0 and minute 31, so 00:31, which next rolls to tomorrow.
		int later = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 61;
		AlarmObject today = add(later / 60 % 24, later % 60);
		arm(today, 0);
		assertAt(next(today.hour, today.minute, 0), shadowOf(alarms).peekNextScheduledAlarm());

		// A day less 61 minutes puts the time an hour behind now: at 10:00, 600 + 1379 = 1979
		// gives 08:59, already past, so due tomorrow.
		int earlier = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 24 * 60 - 61;
		AlarmObject tomorrow = add(earlier / 60 % 24, earlier % 60);
		// Today's alarm is disarmed first, or it would stay the soonest and hide tomorrow's.
		DataBaseUtil.editRecord(app, 0, today.hour, today.minute, 1, 0, 0, 0, 0, 0, 0, 0, 0, today.id);
		arm(tomorrow, 0);
		assertAt(next(tomorrow.hour, tomorrow.minute, 0), shadowOf(alarms).peekNextScheduledAlarm());

		// Re-arming with 2 snoozes moves the trigger 10 minutes later, 5 per snooze.
		arm(tomorrow, 2);
		assertAt(next(tomorrow.hour, tomorrow.minute, 10), shadowOf(alarms).peekNextScheduledAlarm());
	}

	@Test
	public void aWeeklyAlarmRingsOnItsNextFlaggedDay() {
		Calendar inTwoDays = Calendar.getInstance();
		inTwoDays.add(Calendar.DATE, 2);
		inTwoDays.set(Calendar.SECOND, 0);
		inTwoDays.set(Calendar.MILLISECOND, 0);
		// Index 0 stays unused; addRecord gets Monday to Saturday, then Sunday, the order arm
		// passes its day fields in.
		int[] days = new int[8]; // by Calendar.DAY_OF_WEEK: 1 Sunday .. 7 Saturday
		days[inTwoDays.get(Calendar.DAY_OF_WEEK)] = 1;
		// The 0 after the minute leaves never off and the final 1 arms it; only the weekday two
		// days on is flagged, so that day at this hour and minute is expected.
		DataBaseUtil.addRecord(app, 0, inTwoDays.get(Calendar.HOUR_OF_DAY), inTwoDays.get(Calendar.MINUTE), 0,
				days[2], days[3], days[4], days[5], days[6], days[7], days[1], 1);
		assertAt(inTwoDays, shadowOf(alarms).peekNextScheduledAlarm());
	}

	@Test
	public void theSoonestArmedAlarmIsScheduledAndAlarmsDueTogetherRingTogether() {
		Calendar now = Calendar.getInstance();
		// t is 120 minutes ahead: with now at 10:00 the rows land at 10:30 (unarmed), 13:00 and
		// 12:00, and the snoozed one at 11:00, which plus 60 minutes is 12:00.
		int t = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 120;
		AlarmObject unarmed = add((t - 90) / 60 % 24, (t - 90) % 60);
		arm(add((t + 60) / 60 % 24, (t + 60) % 60), 0);
		AlarmObject first = arm(add(t / 60 % 24, t % 60), 0);
		ScheduledAlarm scheduled = shadowOf(alarms).peekNextScheduledAlarm();
		assertAt(next(first.hour, first.minute, 0), scheduled);
		assertEquals(Arrays.asList(first.id), ids(scheduled));

		AlarmObject snoozed = arm(add((t - 60) / 60 % 24, (t - 60) % 60), 12); // 12 x 5 minutes: due with the first
		scheduled = shadowOf(alarms).peekNextScheduledAlarm();
		assertAt(next(first.hour, first.minute, 0), scheduled);
		assertEquals(Arrays.asList(Math.min(first.id, snoozed.id), Math.max(first.id, snoozed.id)), ids(scheduled));
		// The unarmed row is due soonest, yet it is not scheduled and its flag stays 0.
		assertEquals(0, DataBaseUtil.getRecordThis(app, unarmed.id).swtch);
	}

	private static List<Integer> ids(ScheduledAlarm scheduled) {
		// Copies the extra before sorting, since the tests don't check the order of ids in it.
		List<Integer> ids = new ArrayList<Integer>(shadowOf(scheduled.operation).getSavedIntent().getIntegerArrayListExtra("IDS"));
		Collections.sort(ids);
		return ids;
	}

	/** A one-shot alarm, not armed, as the editor stores it; the newest row. */
	private AlarmObject add(int hour, int minute) {
		// The 1 after the minute fills the never column and the final 0 leaves the row unarmed.
		DataBaseUtil.addRecord(app, 0, hour, minute, 1, 0, 0, 0, 0, 0, 0, 0, 0);
		AlarmObject newest = null;
		// The newest row is taken as the one with the highest id among all rows.
		for (AlarmObject a : DataBaseUtil.getRecord(app)) if (newest == null || a.id > newest.id) newest = a;
		return newest;
	}

	/** Arms the alarm with this many snoozes, as the list and the alarm screen store it. */
	private AlarmObject arm(AlarmObject a, int snoozes) {
		// Writes every stored field back unchanged except the armed flag, set to 1, and the snooze
		// count.
		DataBaseUtil.editRecord2(app, a.snz, a.hour, a.minute, a.never, a.mon, a.tue, a.wed, a.thu, a.fri, a.sat, a.sun, 1, a.id, snoozes);
		return DataBaseUtil.getRecordThis(app, a.id);
	}

	/** The next time of day hour:minute plus the given minutes, after now. */
	private static Calendar next(int hour, int minute, int plusMinutes) {
		Calendar now = Calendar.getInstance();
		Calendar at = (Calendar) now.clone();
		at.set(Calendar.HOUR_OF_DAY, hour);
		at.set(Calendar.MINUTE, minute);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		at.add(Calendar.MINUTE, plusMinutes);
		// A time equal to now counts as past and moves to tomorrow.
		if (!at.after(now)) at.add(Calendar.DATE, 1);
		return at;
	}

	/** setAlarm counts whole seconds from the moment it runs. */
	private static void assertAt(Calendar expected, ScheduledAlarm scheduled) {
		// The trigger may not be early and may trail by under two seconds, since setAlarm runs
		// after next was computed.
		long late = scheduled.triggerAtTime - expected.getTimeInMillis();
		assertTrue("off by " + late + " ms", late >= 0 && late < 2000);
	}
}
