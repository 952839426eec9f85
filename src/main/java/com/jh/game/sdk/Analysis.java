/*
 * Writes analytics events (start, agent login, login success) to Logcat under the JH-Analysis tag,
 * through one shared instance. Nothing leaves the device.
 */
package com.jh.game.sdk;

import android.app.Activity;
import android.util.Log;

public class Analysis {
	private static final Analysis	instance	= new Analysis();

	public static Analysis getInstance() {
		return instance;
	}

	public void Init(Activity activity) {
		Log.d("JH-Analysis", "start " + activity.getPackageName());
	}

	public void AgentLogin() {
		Log.d("JH-Analysis", "agent login");
	}

	public void AgentLoginSucceed() {
		Log.d("JH-Analysis", "agent login succeed");
	}
}
