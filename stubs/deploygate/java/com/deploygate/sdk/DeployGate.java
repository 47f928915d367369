// Stand-in for the DeployGate SDK (com.deploygate:sdk), which no registry here serves: the app calls only install(Application).
package com.deploygate.sdk;

import android.app.Application;

public class DeployGate {
	private static Application installed;

	public static void install(Application app) {
		installed = app;
	}
}
