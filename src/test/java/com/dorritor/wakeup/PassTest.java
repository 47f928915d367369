/*
 * Checks the two entry points that forward an "IDS" list of integers to AlarmStart. One is the
 * CallAlarm service, run through create and one startCommand; the other is PassActivity, built
 * from an intent. Both must pass the list on unchanged and then end themselves, the service by
 * stopping itself and the activity by finishing. setUp clears any registration left behind before
 * each test.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * CallAlarm (a service) and PassActivity: each opens the alarm screen for the ids it is given.
 */
@RunWith(AppTestRunner.class)
public class PassTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * An ArrayList is used because putIntegerArrayListExtra takes an ArrayList, not any List.
	 */
	private final ArrayList<Integer> ids = new ArrayList<Integer>(Arrays.asList(3, 4));

	@Before
	public void setUp() {
		EventPass.hasAct(); // no alarm screen left registered by an earlier test
	}

	@Test
	public void callAlarmOpensTheAlarmScreenForItsIds() {
		CallAlarm service = Robolectric.buildService(CallAlarm.class, new Intent(app, CallAlarm.class).putIntegerArrayListExtra("IDS", ids))
				.create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf()); // else, sticky, it comes back later with no intent
		// A service has no activity shadow, so the started intent is read from the application.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmStart.class.getName(), started.getComponent().getClassName());
		assertEquals(ids, started.getIntegerArrayListExtra("IDS"));
	}

	@Test
	public void passActivityOpensTheAlarmScreenForItsIdsAndCloses() {
		PassActivity pass = Robolectric.buildActivity(PassActivity.class,
				new Intent(app, PassActivity.class).putIntegerArrayListExtra("IDS", ids)).setup().get();
		Intent started = shadowOf(pass).getNextStartedActivity();
		assertEquals(AlarmStart.class.getName(), started.getComponent().getClassName());
		assertEquals(ids, started.getIntegerArrayListExtra("IDS"));
		assertTrue(pass.isFinishing());
	}
}
