/*
 * Asks the package manager for the app's launch intent, starts the class it names through
 * Robolectric's full lifecycle, checks the first-run state that results, then draws the whole
 * window into a PNG with native graphics at the screen size the qualifiers set.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import com.dorritor.wakeup.util.Strings;

/**
 * The start: the launcher activity of the manifest, as Android opens it, on a first run.
 * Writes the screen reached to target/start.png (the README's start command).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h569dp-xhdpi")
public class StartTest {
	@Test
	public void launcherShowsWelcome() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dorritor.wakeup");
		// The class comes from the intent's component instead of being named here, so the
		// MainActivity assertion really tests what the manifest picks; asSubclass throws
		// ClassCastException if that class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		Robo.settle(40);

		assertEquals(MainActivity.class, launcher);
		// With an empty default, a missing UID and an empty one both fail this check.
		assertFalse(activity.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0).getString("UID", "").isEmpty());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_btn).getVisibility());

		View screen = activity.getWindow().getDecorView();
		// a device draws each frame at its own time: ended animations keep their last look
		ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
		// Width and height come from the laid-out decor view; if either were 0, createBitmap would
		// throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory; if target does not exist there,
		// FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getName() + ": it shows its welcome screen, drawn in target/start.png");
	}
}
