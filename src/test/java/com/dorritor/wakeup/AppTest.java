/*
 * Checks that Robolectric builds the manifest's application class, App, and that starting it hands
 * DeployGate that same instance.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.deploygate.sdk.DeployGate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The process starts with App, which installs DeployGate. */
@RunWith(AppTestRunner.class)
public class AppTest {
	@Test
	public void appInstallsDeployGate() {
		assertEquals(App.class, RuntimeEnvironment.getApplication().getClass());
		// DeployGate's private static field "installed" is read by reflection, so this fails
		// unless App passed itself to DeployGate while the process started.
		assertSame(RuntimeEnvironment.getApplication(), ReflectionHelpers.getStaticField(DeployGate.class, "installed"));
	}
}
