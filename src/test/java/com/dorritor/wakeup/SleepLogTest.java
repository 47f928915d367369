package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.dorritor.wakeup.util.Strings;
import com.dorritor.wakeup.util.WindowData;

/**
 * The sleep log (Home's second tab): it reads the "log" preference, {"yyyyMMdd": minutes} under the day the
 * sleep started (before 06:00 the day before), as WaitActivity and AlarmStart write it.
 */
@RunWith(AppTestRunner.class)
public class SleepLogTest {
	private static final int[] BARS = { R.id.graph_bar1, R.id.graph_bar2, R.id.graph_bar3, R.id.graph_bar4,
			R.id.graph_bar5, R.id.graph_bar6, R.id.graph_bar7, R.id.graph_bar8, R.id.graph_bar9, R.id.graph_bar10,
			R.id.graph_bar11, R.id.graph_bar12 };
	private static final int[] LABELS = { R.id.graph_txt1, R.id.graph_txt2, R.id.graph_txt3, R.id.graph_txt4,
			R.id.graph_txt5, R.id.graph_txt6, R.id.graph_txt7, R.id.graph_txt8, R.id.graph_txt9, R.id.graph_txt10,
			R.id.graph_txt11, R.id.graph_txt12 };
	private static final int MARKED = 0x99000000;

	@Test
	public void logShowsNewestDayAverageGraphsPagingTabsAndLifeTools() throws Exception {
		Calendar today = day(0), older = day(14);
		Activity log = openLog(new JSONObject().put(key(today), 450).put(key(older), 390));

		// newest day (recorded today) and the average of all days
		assertEquals("SLEEP TIME FOR " + key(today).substring(0, 4) + " " + key(today).substring(4, 6) + "/"
				+ key(today).substring(6), text(log, R.id.txt1));
		assertEquals("07", text(log, R.id.txt2_1));
		assertEquals("30", text(log, R.id.txt2_3));
		assertEquals("07", text(log, R.id.txt3_2));
		assertEquals("00", text(log, R.id.txt3_4));

		// week graph, Sunday to Saturday, today marked
		int col = today.get(Calendar.DAY_OF_WEEK) - 1;
		assertWeek(log, today, col, 450);
		assertEquals(MARKED, ((TextView) log.findViewById(LABELS[col])).getCurrentTextColor());

		// paging back stops at the week of the oldest record, forward at this week
		swipe(log, 1);
		assertWeek(log, day(7), col, 0);
		swipe(log, 1);
		assertWeek(log, older, col, 390);
		swipe(log, 1);
		assertWeek(log, older, col, 390);
		swipe(log, -1);
		swipe(log, -1);
		assertWeek(log, today, col, 450);
		assertEquals(MARKED, ((TextView) log.findViewById(LABELS[col])).getCurrentTextColor());
		swipe(log, -1);
		assertWeek(log, today, col, 450);

		// year graph: this year's monthly averages, this month marked; and back to the week
		log.findViewById(R.id.year).performClick();
		assertEquals(View.VISIBLE, log.findViewById(R.id.graph_set12).getVisibility());
		int[] months = new int[12];
		months[today.get(Calendar.MONTH)] = 450;
		if (older.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
			months[older.get(Calendar.MONTH)] = older.get(Calendar.MONTH) == today.get(Calendar.MONTH) ? 420 : 390;
		}
		assertYear(log, today.get(Calendar.YEAR), months);
		assertEquals(MARKED, ((TextView) log.findViewById(LABELS[today.get(Calendar.MONTH)])).getCurrentTextColor());
		log.findViewById(R.id.week).performClick();
		assertEquals(View.GONE, log.findViewById(R.id.graph_set8).getVisibility());
		assertWeek(log, today, col, 450);

		// life tools overlay opens the page and closes
		log.findViewById(R.id.mainbtn4).performClick();
		assertEquals(View.VISIBLE, log.findViewById(R.id.webarea).getVisibility());
		assertTrue(shadowOf((WebView) log.findViewById(R.id.webview)).getLastLoadedUrl()
				.startsWith("https://www.wakeup.example/lifetools/Android/index.html?"));
		log.findViewById(R.id.close_web).performClick();
		assertEquals(View.GONE, log.findViewById(R.id.webarea).getVisibility());

		// tabs: settings (for a result), then Home in place of the log
		ShadowActivity shadow = shadowOf(log);
		log.findViewById(R.id.mainbtn3).performClick();
		ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
		assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(3, settings.requestCode);
		assertEquals(SettingActivity.class.getName(), Robo.started(log));
		shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
		assertFalse(log.isFinishing());
		log.findViewById(R.id.mainbtn1).performClick();
		assertEquals(HomeActivity.class.getName(), Robo.started(log));
		assertTrue(log.isFinishing());
	}

	@Test
	public void noLogShowsZerosTodayAndNoPaging() {
		Activity log = openLog(null);
		Calendar today = day(0);
		assertEquals("SLEEP TIME FOR " + today.get(Calendar.YEAR) + " " + (today.get(Calendar.MONTH) + 1) + "/"
				+ today.get(Calendar.DATE), text(log, R.id.txt1));
		assertEquals("00", text(log, R.id.txt2_1));
		assertEquals("00", text(log, R.id.txt2_3));
		assertEquals("00", text(log, R.id.txt3_2));
		assertEquals("00", text(log, R.id.txt3_4));
		assertEquals((int) (512 * WindowData.scale), log.findViewById(R.id.average).getPaddingTop());
		int col = today.get(Calendar.DAY_OF_WEEK) - 1;
		swipe(log, 1);
		assertWeek(log, today, col, 0);
		swipe(log, -1);
		assertWeek(log, today, col, 0);
	}

	@Test
	public void newestDayWinsAndAnEmptyWeekOpensOnTheNewestRecord() throws Exception {
		Calendar newest = day(21), oldest = day(28);
		Activity log = openLog(new JSONObject().put(key(oldest), 1440).put(key(newest), 600));
		int col = newest.get(Calendar.DAY_OF_WEEK) - 1;

		assertEquals("10", text(log, R.id.txt2_1));
		assertEquals("00", text(log, R.id.txt2_3));
		// average 1020 min = 17:00; from 12 h the marker is pinned to the top
		assertEquals("17", text(log, R.id.txt3_2));
		assertEquals("00", text(log, R.id.txt3_4));
		assertEquals((int) (5 * WindowData.scale), log.findViewById(R.id.average).getPaddingTop());
		// this week has no record: the graph opens on the newest week that has one, nothing marked
		assertWeek(log, newest, col, 600);
		assertEquals(0xFFFFFFFF, ((TextView) log.findViewById(LABELS[col])).getCurrentTextColor());
		// a whole day is drawn as 12.5 h, the top of the graph
		swipe(log, 1);
		assertWeek(log, oldest, col, 750);
		swipe(log, 1);
		assertWeek(log, oldest, col, 750);
		for (int i = 0; i < 5; i++) {
			swipe(log, -1);
		}
		assertWeek(log, day(0), day(0).get(Calendar.DAY_OF_WEEK) - 1, 0);
	}

	@Test
	public void aRecordOnlyAfterThisWeekOpensOnThisWeek() throws Exception {
		// a day stored after this week (the clock was set back), as late in this year as the log is read;
		// in the year's last week that day lies in this week
		Calendar today = day(0), later = day(0), saturday = day(0);
		later.set(Calendar.MONTH, Calendar.DECEMBER);
		later.set(Calendar.DATE, 31);
		saturday.add(Calendar.DATE, 7 - saturday.get(Calendar.DAY_OF_WEEK));
		Activity log = openLog(new JSONObject().put(key(later), 450));
		assertWeek(log, today, later.after(saturday) ? -1 : later.get(Calendar.DAY_OF_WEEK) - 1, 450);
	}

	@Test
	public void yearPagingStopsAtTheOldestYearAndThisYear() throws Exception {
		Calendar today = day(0);
		int year = today.get(Calendar.YEAR);
		Activity log = openLog(new JSONObject().put(key(today), 450)
				.put((year - 1) + "0110", 400).put((year - 1) + "0120", 500).put((year - 1) + "0305", 300));
		int[] thisYear = new int[12], lastYear = new int[12];
		thisYear[today.get(Calendar.MONTH)] = 450;
		lastYear[0] = 450;
		lastYear[2] = 300;
		log.findViewById(R.id.year).performClick();
		assertYear(log, year, thisYear);

		// a month's bar is the average of its recorded days only; no month is marked in another year
		swipe(log, 1);
		assertYear(log, year - 1, lastYear);
		assertEquals(0xFFFFFFFF, ((TextView) log.findViewById(LABELS[today.get(Calendar.MONTH)])).getCurrentTextColor());
		swipe(log, 1);
		assertYear(log, year - 1, lastYear);
		swipe(log, -1);
		assertYear(log, year, thisYear);
		assertEquals(MARKED, ((TextView) log.findViewById(LABELS[today.get(Calendar.MONTH)])).getCurrentTextColor());
		swipe(log, -1);
		assertYear(log, year, thisYear);
	}

	/** Home's second tab, with the given log stored (none when null). */
	private static Activity openLog(JSONObject log) {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0).edit().putBoolean("howto_first", true)
				.putString("log", log == null ? null : log.toString()).commit();
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.mainbtn2).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(LogActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(home.isFinishing());
		return Robolectric.buildActivity(LogActivity.class, intent).setup().get();
	}

	/** The day the log files sleep under, days back from today (before 06:00 today is yesterday). */
	private static Calendar day(int back) {
		Calendar c = Calendar.getInstance();
		if (c.get(Calendar.HOUR_OF_DAY) < 6) {
			c.add(Calendar.DATE, -1);
		}
		c.add(Calendar.DATE, -back);
		return c;
	}

	private static String key(Calendar c) {
		return String.format("%04d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int height(Activity a, int bar) {
		return ((FrameLayout.LayoutParams) a.findViewById(bar).getLayoutParams()).height;
	}

	/** The week of the given day is shown, Sunday to Saturday, with only column col holding minutes. */
	private static void assertWeek(Activity a, Calendar inWeek, int col, int minutes) {
		Calendar c = (Calendar) inWeek.clone();
		c.add(Calendar.DATE, 1 - c.get(Calendar.DAY_OF_WEEK));
		for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) {
			assertEquals((c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DATE), text(a, LABELS[i]));
			assertEquals((int) ((i == col ? minutes : 0) * 40 * WindowData.scale / 60.0f), height(a, BARS[i]));
		}
	}

	/** The year shown, with each month's bar at the given minutes. */
	private static void assertYear(Activity a, int year, int[] minutes) {
		assertEquals(Integer.toString(year), text(a, R.id.graph_txt0));
		for (int m = 0; m < 12; m++) {
			assertEquals((int) (minutes[m] * 40 * WindowData.scale / 60.0f), height(a, BARS[m]));
		}
	}

	/** A swipe across the log: dir 1 to the right (older), -1 to the left (newer). */
	private static void swipe(Activity a, int dir) {
		View tab = a.findViewById(R.id.tab1);
		float from = 320, to = from + dir * 200 * WindowData.scale;
		long t = SystemClock.uptimeMillis();
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 200, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 200, 0));
	}
}
