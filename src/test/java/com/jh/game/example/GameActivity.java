/*
 * Host activity for the tests. onCreate initialises JHApi with a callback that logs each result
 * and appends it to results, which JHApiTest polls. Each lifecycle override calls super first and
 * then the matching JHApi hook.
 */
package com.jh.game.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.jh.game.sdk.JHApi;
import com.jh.game.sdk.JHCallBack;

import java.util.ArrayList;
import java.util.List;

/** The example game: starts the SDK, logs its results, forwards its lifecycle. */
public class GameActivity extends Activity {
	/**
	 * Package-visible so that the test can read and remove entries. Entries are added on the main
	 * thread when the callbacks run.
	 */
	final List<String>	results	= new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JHApi.Init(this, new JHCallBack() {
			@Override
			public void InitCallBack() {
				log("init");
			}

			@Override
			public void LoginCallBack(int code, String uid, String token, String msg) {
				log("login " + code + " " + uid + " " + token + " " + msg);
			}

			@Override
			public void LogoutCallBack() {
				log("logout");
			}

			@Override
			public void PayCallBack(int code, String cpOrder, String amount, String msg) {
				log("pay " + code + " " + cpOrder + " " + amount + " " + msg);
			}
		});
		// Called after Init, so the SDK is set up before the first lifecycle event is forwarded.
		JHApi.onCreate();
	}

	private void log(String result) {
		Log.d("Game", result);
		results.add(result);
	}

	@Override
	protected void onStart() {
		super.onStart();
		JHApi.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JHApi.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JHApi.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		JHApi.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		JHApi.onDestroy();
	}
}
