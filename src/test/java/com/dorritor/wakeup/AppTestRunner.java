package com.dorritor.wakeup;

import java.io.File;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.ApiServer;

/**
 * Runs the app under Robolectric with the server's stand-in (stubs/server) listening.
 * android-all holds a few old org.apache.http classes that the sandbox would prefer to httpclient's:
 * leaving that package to the normal class path keeps httpclient 4.5's. The server's classes stay outside
 * the sandbox too, so that tests see the one that listens.
 * The app keeps its alarms in /data/data/com.dorritor.wakeup/wakeup2.db, the app's data folder on a device:
 * that folder is made here, and each test starts with no alarms.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		ApiServer.start();
		DATA.mkdirs();
	}

	private static final File DATA = new File("/data/data/com.dorritor.wakeup");

	@Override
	protected void runChild(FrameworkMethod method, RunNotifier notifier) {
		new File(DATA, "wakeup2.db").delete();
		super.runChild(method, notifier);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquirePackage("server.")
				.build();
	}
}
