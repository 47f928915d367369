/*
 * Installs the DeployGate SDK when the application process starts.
 */
package com.dorritor.wakeup;

import android.app.Application;

import com.deploygate.sdk.DeployGate;

public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		DeployGate.install(this);
	}
}
