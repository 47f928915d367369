package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

import com.dorritor.wakeup.util.Strings;
import com.dorritor.wakeup.util.Util;

/**
 * Lets the app run under Robolectric: its AsyncTasks and Timers work on real threads, while the main looper,
 * its clock and so the view animations move on. Also the helpers several tests share.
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

	/** Lets the app run until the condition holds (at most 10 s). */
	static void settleUntil(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) settle(1);
		assertTrue(done.getAsBoolean());
	}

	/** The app's preferences (util.Strings.PREFERRENCES_FILE_NAME). */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);
	}

	/** The class name of the next activity the activity started, null if none. */
	static String started(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Whether the ImageView shows the given Settings asset (setting/en/). */
	static boolean shows(Activity activity, int id, String asset) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap()
				.sameAs(Util.loadBitmapFromAssetUni(activity, "setting/en/" + asset));
	}

	/** Follows the sign-in page's link with that text (https asked over http) and returns the URL it ends on. */
	static String follow(String page, String link) throws IOException {
		URL url = new URL(page.replaceFirst("^https:", "http:"));
		Matcher m = Pattern.compile("href=\"([^\"]*)\">" + link + "<").matcher(read((HttpURLConnection) url.openConnection()));
		assertTrue(m.find());
		HttpURLConnection c = (HttpURLConnection) new URL(url, m.group(1).replace("&amp;", "&")).openConnection();
		read(c);
		return c.getURL().toString();
	}

	/** The body of a 200 answer. */
	private static String read(HttpURLConnection c) throws IOException {
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
