/*
 * Resolves a browsable view link with the app's scheme through the package manager, so the test
 * follows the manifest's intent filter rather than naming SchemeActivity.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A link with the app's scheme opens SchemeActivity, which opens MainActivity. */
@RunWith(AppTestRunner.class)
public class SchemeTest {
	@Test
	public void linkOpensMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dorritorwakeup://open"))
				.addCategory(Intent.CATEGORY_BROWSABLE);
		// MATCH_DEFAULT_ONLY keeps only activities whose filter has the default category, as a
		// real link would need.
		ActivityInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
		// Making the intent explicit gives the built activity the component the system would
		// launch.
		link.setClassName(target.packageName, target.name);
		Activity scheme = Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity.class), link).setup().get();

		assertEquals(SchemeActivity.class, scheme.getClass());
		assertEquals(MainActivity.class.getName(), Robo.started(scheme));
		assertTrue(scheme.isFinishing());
	}
}
