package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.dorritor.wakeup.opengl.PartlyCloudRenderer;
import com.dorritor.wakeup.opengl.RainRenderer;
import com.dorritor.wakeup.opengl.SunRenderer;
import com.dorritor.wakeup.opengl.UnknownRenderer;
import com.dorritor.wakeup.util.DataBaseUtil;
import com.dorritor.wakeup.util.Strings;

/**
 * The alarm rings (AlarmReceiver, then AlarmStart): weather, animation, melody and voice; snooze,
 * stop and wake up. The screen waits five seconds of real time for the weather before it rings.
 */
@RunWith(AppTestRunner.class)
public class AlarmRingTest {
	private static final long MINUTE = 60 * 1000;
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	private final List<AlarmStart> screens = new ArrayList<AlarmStart>();
	private final TimeZone zone = TimeZone.getDefault();
	private SharedPreferences sp;
	private AlarmManager alarms;

	@Before
	public void setUp() throws Exception {
		EventPass.hasAct(); // an alarm screen left registered would take the receiver's exit path
		sp = app.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);
		alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		DataBaseUtil.makeDataBase(app);
		// The host's part: the device decodes the clips of res/raw. They stand in for the recordings:
		// a melody lasts as long as the spoken cues timed against it need (the last comes 80 s in).
		for (Field clip : R.raw.class.getFields()) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + clip.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(clip.getName().matches("m[1-8]") ? 90000 : 1000, 0));
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@After
	public void tearDown() {
		// their timers run on real threads: stop them as a new alarm does, so none ticks into the next test
		for (AlarmStart screen : screens) screen.finFunc();
		TimeZone.setDefault(zone);
	}

	@Test
	public void theAlarmRingsWithTheWeatherItsAnimationMelodyAndEnglishVoice() throws Exception {
		clock(7, 0);
		place("35.69", "139.70", "english"); // Tokyo: sunny, 26/18 C
		AlarmStart screen = ringByAlarm(armed(7, 0, 1, 0));
		assertEquals("0", sp.getString("weather", ""));
		assertEquals(System.currentTimeMillis(), sp.getLong("getOldCityTime", 0), 60000d);
		assertEquals("26°/18°", ((TextView) screen.findViewById(R.id.winfo3)).getText().toString());
		assertTrue(renderer(screen) instanceof SunRenderer);
		MediaPlayer melody = ReflectionHelpers.getField(screen, "_mpMelody");
		assertTrue(melody.isPlaying());

		speak(10650); // the seventh cue of the first round, for sunny in English
		String day = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US).toLowerCase(Locale.US);
		// on the hour: no minute clip, am/pm and the weekday move up one place
		assertEquals(Arrays.asList("m1", "greet_goodmorning", "its", "hour_7", "ampm_am", "week_" + day, "music_sunny", "greet_goodmorning"),
				clips());
	}

	@Test
	public void mandarinSpeaksTheTimeOfDayHourMinuteWeekdayAndWeather() throws Exception {
		clock(0, 0);
		place("39.96", "-83.00", "mandarin"); // Columbus: partly cloudy
		AlarmStart screen = ringByAlarm(armed(0, 0, 1, 0));
		assertTrue(renderer(screen) instanceof PartlyCloudRenderer);

		speak(9680);
		String day = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US).toLowerCase(Locale.US);
		assertEquals(Arrays.asList("m2", "greet_goodmorning_md", "ampm_08_md", "hour_12_md", "oclock_md", "min_00_md",
				"week_" + day + "_md", "music_partrycloudy_md", "greet_goodmorning_md"), clips());
	}

	@Test
	public void snowSpeaksSixRoundsAndNoMore() throws Exception {
		place("43.65", "-79.38", "english"); // Toronto: snow
		ringByAlarm(armed(7, 0, 1, 0));
		speak(70000); // past the sixth round's last cue (69 s in); the voice timer catches up a cue a tick
		for (int i = 0; i < 3; i++) speak(1000);
		assertEquals(6, Collections.frequency(clips(), "its"));
	}

	@Test
	public void snoozeTheMelodysEndAndLeavingEachAddASnoozeUpToTheLimit() throws Exception {
		place("47.61", "-122.33", "none"); // Seattle: rain
		int soon = minutesFromNow(60);
		int button = armed(soon / 60 % 24, soon % 60, 1, 0);
		int end = armed((soon + 60) / 60 % 24, (soon + 60) % 60, 1, 0);
		int leave = armed((soon + 120) / 60 % 24, (soon + 120) % 60, 1, 0);
		int limit = armed((soon - 30) / 60 % 24, (soon - 30) % 60, 1, 6);
		AlarmStart a = open(button).get(), b = open(end).get(), d = open(limit).get();
		ActivityController<AlarmStart> c = open(leave);
		rings();
		assertTrue(renderer(a) instanceof RainRenderer);
		assertEquals(Arrays.asList("m4", "m4", "m4", "m4"), clips()); // no voice

		d.findViewById(R.id.startbtn1).performClick();
		c.pause();
		MediaPlayer melody = ReflectionHelpers.getField(a, "_mpMelody");
		a.findViewById(R.id.startbtn1).performClick();
		assertFalse(melody.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91)); // b's melody plays to its end

		for (int id : new int[] {button, end, leave}) {
			assertEquals(1, DataBaseUtil.getRecordThis(app, id).crtsnz);
			assertEquals(1, DataBaseUtil.getRecordThis(app, id).swtch);
		}
		assertEquals(0, DataBaseUtil.getRecordThis(app, limit).crtsnz);
		assertEquals(0, DataBaseUtil.getRecordThis(app, limit).swtch);
		ScheduledAlarm next = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(Arrays.asList(button), shadowOf(next.operation).getSavedIntent().getIntegerArrayListExtra("IDS"));
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, 0);
		at.set(Calendar.MINUTE, soon + 5); // five minutes after the alarm's time, the snooze
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		if (at.before(Calendar.getInstance())) at.add(Calendar.DATE, 1);
		assertEquals(at.getTimeInMillis(), next.triggerAtTime, 2000);
		assertFalse(a.isFinishing() || b.isFinishing() || d.isFinishing());
	}

	@Test
	public void wakingUpLogsTheNightDisarmsAndGoesHomeOrToSharing() throws Exception {
		place("47.61", "-122.33", "none");
		int plain = armed(7, 0, 0, 0);
		int snoozing = armed(7, 30, 1, 0);
		AlarmStart one = open(plain).get(), two = open(snoozing).get();
		rings();

		sp.edit().putLong("start_time", System.currentTimeMillis() - 450 * MINUTE).putString("start_day", "20260102")
				.putString("log", "{\"20260102\":1000}").commit();
		MediaPlayer melody = ReflectionHelpers.getField(one, "_mpMelody");
		one.findViewById(R.id.startbtn1).performClick(); // without snooze its one button wakes up
		AlertDialog said = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.recorded), shadowOf(said).getMessage().toString());
		said.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(melody.isPlaying());
		assertEquals(1440, new JSONObject(sp.getString("log", "")).getInt("20260102"));
		assertEquals(0, sp.getLong("start_time", -1));
		assertEquals(0, DataBaseUtil.getRecordThis(app, plain).swtch);
		assertEquals(HomeActivity.class.getName(), Robo.started(one));
		assertTrue(one.isFinishing());

		sp.edit().putString("sns", "twitter").putLong("start_time", System.currentTimeMillis() - 30 * MINUTE).commit();
		two.findViewById(R.id.startbtn2).performClick();
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.no_record), shadowOf(asked).getMessage().toString());
		asked.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, two.findViewById(R.id.startsharebtn1).getVisibility());
		assertEquals(View.GONE, two.findViewById(R.id.startmenu).getVisibility());
		assertEquals(1440, new JSONObject(sp.getString("log", "")).getInt("20260102"));
		assertNull(shadowOf(two).getNextStartedActivity());
	}

	@Test
	public void withNoWeatherTheAlarmComesBackAndAfterThreeTriesRingsWithout() throws Exception {
		sp.edit().putString("vocal", "english").commit(); // no place: the server has no weather for it
		int id = armed(7, 0, 1, 0);
		AlarmStart screen = ringByAlarm(id);
		assertEquals(0, ((LinearLayout) screen.findViewById(R.id.weathergl)).getChildCount());
		assertEquals(1, sp.getInt("re", 0));
		assertEquals(1, sp.getInt("wifi", 0));
		ScheduledAlarm retry = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(System.currentTimeMillis() + 5000, retry.triggerAtTime, 3000);
		assertEquals(Arrays.asList(id), shadowOf(retry.operation).getSavedIntent().getIntegerArrayListExtra("IDS"));

		// the retry reaches a new process (the receiver ends this one), after the third retry
		EventPass.hasAct();
		sp.edit().putInt("wifi", 3).commit();
		players.clear();
		screen = ringByAlarm(id);
		assertTrue(renderer(screen) instanceof UnknownRenderer);
		assertEquals("", ((TextView) screen.findViewById(R.id.winfo3)).getText().toString());
		speak(20000);
		assertEquals(Arrays.asList("m8"), clips()); // no voice without weather
	}

	/** Sets the local time of day to hour:minute and one second, through the time zone. */
	private static void clock(int hour, int minute) {
		long offset = Math.floorMod((hour * 60 + minute) * MINUTE + 1000 - System.currentTimeMillis(), 24 * 60 * MINUTE);
		if (offset > 12 * 60 * MINUTE) offset -= 24 * 60 * MINUTE;
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
	}

	/** The place the weather is asked for, and the voice setting. */
	private void place(String lat, String lon, String vocal) {
		sp.edit().putString("latitude", lat).putString("longitude", lon).putString("vocal", vocal).putString("temp", "C").commit();
	}

	private static int minutesFromNow(int minutes) {
		Calendar now = Calendar.getInstance();
		return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + minutes;
	}

	/** A new one-shot alarm at hour:minute, snooze on (snz 1) or off, armed with this many snoozes. */
	private int armed(int hour, int minute, int snz, int snoozes) {
		DataBaseUtil.addRecord(app, snz, hour, minute, 1, 0, 0, 0, 0, 0, 0, 0, 0);
		int id = 0;
		for (AlarmObject a : DataBaseUtil.getRecord(app)) id = Math.max(id, a.id);
		DataBaseUtil.editRecord2(app, snz, hour, minute, 1, 0, 0, 0, 0, 0, 0, 0, 1, id, snoozes);
		return id;
	}

	/** The scheduled alarm goes off: AlarmReceiver opens the alarm screen, which then rings. */
	private AlarmStart ringByAlarm(int id) throws Exception {
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(Arrays.asList(id), shadowOf(alarm.operation).getSavedIntent().getIntegerArrayListExtra("IDS"));
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		AlarmStart screen = Robolectric.buildActivity(AlarmStart.class, shadowOf(app).getNextStartedActivity()).setup().get();
		screens.add(screen);
		rings();
		return screen;
	}

	/** An alarm screen for the alarm, as AlarmReceiver opens it. */
	private ActivityController<AlarmStart> open(int id) {
		Intent intent = new Intent(app, AlarmStart.class).putIntegerArrayListExtra("IDS", new ArrayList<Integer>(Arrays.asList(id)));
		ActivityController<AlarmStart> screen = Robolectric.buildActivity(AlarmStart.class, intent).setup();
		screens.add(screen.get());
		return screen;
	}

	/** Lets the screens run through their five seconds of waiting for the weather. */
	private static void rings() throws InterruptedException {
		Thread.sleep(5000);
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets the melody play to the given position, and the voice timer (every 50 ms) follow it. */
	private static void speak(int position) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(position + 100));
		for (int i = 0; i < 20; i++) {
			Thread.sleep(60);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static GLSurfaceView.Renderer renderer(AlarmStart screen) {
		LinearLayout gl = (LinearLayout) screen.findViewById(R.id.weathergl);
		return ReflectionHelpers.getField(gl.getChildAt(0), "mRenderer");
	}

	/** The clips made so far, in order. */
	private List<String> clips() {
		List<String> names = new ArrayList<String>();
		for (ShadowMediaPlayer player : players) {
			if (player.getSourceResId() != 0) names.add(app.getResources().getResourceEntryName(player.getSourceResId()));
		}
		return names;
	}
}
