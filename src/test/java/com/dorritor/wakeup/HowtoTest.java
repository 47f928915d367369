/*
 * Home with empty preferences starts the guide with "first" set and finishes. That guide hides its
 * back button, and its close button starts Home. The second Home starts nothing, so the guide's
 * first-run showing is remembered between the two.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The how-to guide: Home opens it once, on its first run, and closing it opens Home again. */
@RunWith(AppTestRunner.class)
public class HowtoTest {
	@Test
	public void firstHomeOpensGuideAndClosingOpensHomeOnce() {
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Settling lets Home's deferred start of the guide happen before the check.
		Robo.settle(30);
		Intent toGuide = shadowOf(home).getNextStartedActivity();
		assertEquals(HowtoActivity.class.getName(), toGuide.getComponent().getClassName());
		assertTrue(toGuide.getBooleanExtra("first", false));
		assertTrue(home.isFinishing());

		Activity guide = Robolectric.buildActivity(HowtoActivity.class, toGuide).setup().get();
		// With "first" set there is no screen to go back to, so back stays GONE.
		assertEquals(View.GONE, guide.findViewById(R.id.howtoback).getVisibility());
		guide.findViewById(R.id.howtoclose).performClick();
		Intent toHome = shadowOf(guide).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
		assertTrue(guide.isFinishing());

		Activity again = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
		Robo.settle(30);
		// Null means the first Home or the guide recorded that the guide was seen.
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
