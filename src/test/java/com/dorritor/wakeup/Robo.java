package com.dorritor.wakeup;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/**
 * Lets the app run under Robolectric: its AsyncTasks and Timers work on real threads, while the main looper,
 * its clock and so the view animations move on.
 */
final class Robo {
	private Robo() {
	}

	/** Runs the app for the given number of steps of 20 ms real and 100 ms app time each. */
	static void settle(int steps) {
		for (int i = 0; i < steps; i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
