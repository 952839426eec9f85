/*
 * Static entry point for the game. Each method logs a tag and forwards to SDK.Get(). Init sets
 * isNew first, and FusionSDK.Logout reads that flag to start a new login after logging out.
 * UserGameInfo only forwards the three type constants below, and State only forwards its two int
 * constants. Any other value shows a Toast instead and is not forwarded. The lifecycle methods
 * just relay the activity's own callbacks.
 */
package com.jh.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jh.game.sdk.data.JHUserInfo;
import com.jh.game.sdk.data.PayParams;
import com.jh.game.sdk.fusion.SDK;

public class JHApi {

	/**
	 * EnterServer, LevelUp and CreateRole are the only type values UserGameInfo accepts; they are
	 * compared by string equality.
	 */
	public static final String	EnterServer		= "enterServer";

	public static final String	LevelUp			= "levelUp";

	public static final String	CreateRole		= "createRole";

	/**用户使用协议*/
	public static final int USER_AGREEMENT = 1;
	/**隐私保护*/
	public static final int PRIVACY_PROTECTION = 2;

	public static void Init(Activity activity, JHCallBack back) {
		Log.d("JH-CP-Init", "cp call init");
		// isNew is set before Init is forwarded, so it is already true whenever FusionSDK.Logout
		// checks it.
		SDK.Get().isNew = true;
		SDK.Get().Init(activity, back);
	}

	public static void Login(Activity activity) {
		Log.d("JH-CP-Login", "cp call login");
		SDK.Get().Login();
	}

	public static void Pay(Activity activity, PayParams data) {
		Log.d("JH-CP-Pay", "cp call pay");
		SDK.Get().Pay(data);
	}

	public static void Logout(Activity activity) {
		Log.d("JH-CP-Logout", "cp call logout");
		SDK.Get().Logout();
	}

	public static void Exit(Activity activity) {
		Log.d("JH-CP-Exit", "cp call exit");
		SDK.Get().Exit();
	}

	public static void UserGameInfo(Activity activity, String type, JHUserInfo info) {
		// The log line is written before type is validated, so rejected types are still logged.
		Log.d("JH-CP-UserGameInfo", type + " " + info.toString(info));
		// type must not be null, because equals is called on it directly.
		if (type.equals(EnterServer) || type.equals(LevelUp) || type.equals(CreateRole)) {
			SDK.Get().UserGameInfo(type, info);
		} else {
			Toast.makeText(activity, "Type错误", Toast.LENGTH_LONG).show();
		}
	}


	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("JH-CP-LifeCycle", "onActivityResult");
		SDK.Get().onActivityResult(requestCode, resultCode, data);
	}

	public static void onCreate() {
		Log.d("JH-CP-LifeCycle", "onCreate");
		SDK.Get().onCreate();
	}

	public static void onStart() {
		Log.d("JH-CP-LifeCycle", "onStart");
		SDK.Get().onStart();
	}

	public static void onPause() {
		Log.d("JH-CP-LifeCycle", "onPause");
		SDK.Get().onPause();
	}

	public static void onResume() {
		Log.d("JH-CP-LifeCycle", "onResume");
		SDK.Get().onResume();
	}

	public static void onNewIntent(Intent intent) {
		Log.d("JH-CP-LifeCycle", "onNewIntent");
		SDK.Get().onNewIntent(intent);
	}

	public static void onStop() {
		Log.d("JH-CP-LifeCycle", "onStop");
		SDK.Get().onStop();
	}

	public static void onDestroy() {
		Log.d("JH-CP-LifeCycle", "onDestroy");
		SDK.Get().onDestroy();
	}

	public static void onRestart() {
		Log.d("JH-CP-LifeCycle", "onRestart");
		SDK.Get().onRestart();
	}

	public static void onBackPressed() {
		Log.d("JH-CP-LifeCycle", "onBackPressed");
		SDK.Get().onBackPressed();
	}

	public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d("JH-CP-LifeCycle", "onRequestPermissionResult");
		SDK.Get().onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	public static void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.d("JH-LifeCycle", "onRestoreInstanceState");
		SDK.Get().onRestoreInstanceState(savedInstanceState);
	}

	public static void onSaveInstanceState(Bundle outState) {
		Log.d("JH-LifeCycle", "onSaveInstanceState");
		SDK.Get().onSaveInstanceState(outState);
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		Log.d("JH-LifeCycle", "onConfigurationChanged");
		SDK.Get().onConfigurationChanged(newConfig);
	}

	public static String GetChannel() {
		Log.d("JH-CP-GetChannel",	"" + SDK.Get().GetChannel());
		// GetChannel is called twice, once for the log line and once for the return value.
		return SDK.Get().GetChannel();
	}

	public static boolean Support(String class_name) {
		Log.d("JH-CP-Support", class_name + " " + SDK.Get().Support(class_name));
		// Support is likewise evaluated twice per call.
		return SDK.Get().Support(class_name);
	}

	public static void State(Activity activity, int type){
		Log.d("JH-CP-State", type+"");
		// Only 1 (USER_AGREEMENT) and 2 (PRIVACY_PROTECTION) reach OpenState. Anything else shows
		// a short Toast naming the accepted constants.
		if(type == JHApi.USER_AGREEMENT
				|| type == JHApi.PRIVACY_PROTECTION) {
			SDK.Get().OpenState(activity, type);
		} else {
			Toast.makeText(activity, "Type 请传入 JHApi.USER_AGREEMENT 或者 JHApi.PRIVACY_PROTECTION", Toast.LENGTH_SHORT).show();
		}
	}
}
