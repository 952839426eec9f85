/*
 * Lifecycle and result hooks that a channel implements; SDK forwards the game activity's events to
 * the instance that U8SDK returns.
 */
package com.jh.game.sdk.plugin;

import android.content.Intent;

public interface IActivityCallback {

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onCreate();

	void onStart();

	void onPause();

	void onResume();

	void onNewIntent(Intent intent);

	void onStop();

	void onDestroy();

	void onRestart();

	void onBackPressed();

	void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
