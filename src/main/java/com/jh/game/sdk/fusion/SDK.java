/*
 * Central singleton between the game and the channel. Init stores the activity and the game's
 * callback, loads SdkConfig, and creates a JHPay as the IPay. It then registers a U8SDK listener
 * that turns channel login and pay results into JHCallBack codes, and finally starts FusionSDK.
 * Game calls go on to FusionSDK or the pay plugin, and results return through the *CallBack
 * methods. Lifecycle events go to the channel's activity callback. Init must come first, because
 * back and pay stay null until it runs.
 */
package com.jh.game.sdk.fusion;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.jh.game.sdk.FusionSDK;
import com.jh.game.sdk.JHApi;
import com.jh.game.sdk.JHCallBack;
import com.jh.game.sdk.JHPay;
import com.jh.game.sdk.SdkConfig;
import com.jh.game.sdk.data.JHUserInfo;
import com.jh.game.sdk.data.PayParams;
import com.jh.game.sdk.plugin.IActivityCallback;
import com.jh.game.sdk.plugin.IPay;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;

/**
 * JHApi 调用的中枢：把调用交给渠道，把结果交给游戏
 */
public class SDK {
	private static SDK	instance;

	public boolean		isNew;

	public Activity		activity;

	private JHCallBack	back;

	private IPay		pay;

	/**
	 * Created on first call and then kept in the static field for the whole process.
	 */
	public static SDK Get() {
		if (instance == null) {
			instance = new SDK();
		}
		return instance;
	}

	public void Init(Activity activity, JHCallBack back) {
		this.activity = activity;
		this.back = back;
		SdkConfig.Load(activity);
		pay = new JHPay(activity);
		U8SDK.getInstance().setSDKListener(new U8SDK.SDKListener() {
			@Override
			public void onLoginResult(String result) {
				// Every login result that reaches this listener is passed to the game as FAIL,
				// with the result text as the message. Successful logins are reported through
				// FusionInterface.GetLogin instead.
				LoginCallBack(JHCallBack.FAIL, "", "", result);
			}

			@Override
			public void onLogout() {
			}

			@Override
			public void onPayResult(PayResult result) {
				// Maps retCode as follows: "sucess" gives SUCCESS (0), "quit" gives CANCEL (2),
				// and anything else, null included, gives FAIL (1). extension is handed on as the
				// game's order id.
				int code = "sucess".equals(result.retCode) ? JHCallBack.SUCCESS : "quit".equals(result.retCode) ? JHCallBack.CANCEL : JHCallBack.FAIL;
				PayCallBack(code, result.extension, result.amount, result.retMsg);
			}
		});
		FusionSDK.getInstance().Init();
	}

	public void Login() {
		FusionSDK.getInstance().Login();
	}

	public void Pay(PayParams data) {
		// Throws NullPointerException if Init has not run, because pay is set there.
		pay.pay(data);
	}

	public void Logout() {
		FusionSDK.getInstance().Logout();
	}

	public void Exit() {
		FusionSDK.getInstance().Exit();
	}

	public void UserGameInfo(String type, JHUserInfo info) {
		FusionSDK.getInstance().SubmitUserInfo(type, info);
	}

	public String GetChannel() {
		return pay.getChannel();
	}

	public boolean Support(String class_name) {
		return pay.isSupportMethod(class_name);
	}

	public void OpenState(Activity activity, int type) {
		// Any type other than USER_AGREEMENT opens the privacy link. Both links are null or empty
		// until SdkConfig.getHttp succeeds.
		String url = type == JHApi.USER_AGREEMENT ? SdkConfig.UserAgreement : SdkConfig.PrivacyProtection;
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void InitCallBack() {
		back.InitCallBack();
	}

	public void LoginCallBack(int code, String uid, String token, String msg) {
		back.LoginCallBack(code, uid, token, msg);
	}

	public void LogoutCallBack() {
		back.LogoutCallBack();
	}

	public void PayCallBack(int code, String cpOrder, String amount, String msg) {
		back.PayCallBack(code, cpOrder, amount, msg);
	}

	/**
	 * Looked up on each call, so every event goes to whichever activity callback U8SDK holds at
	 * that moment.
	 */
	private IActivityCallback channel() {
		return U8SDK.getInstance().getActivityCallback();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		channel().onActivityResult(requestCode, resultCode, data);
	}

	public void onCreate() {
		channel().onCreate();
	}

	public void onStart() {
		channel().onStart();
	}

	public void onPause() {
		channel().onPause();
	}

	public void onResume() {
		channel().onResume();
	}

	public void onNewIntent(Intent intent) {
		channel().onNewIntent(intent);
	}

	public void onStop() {
		channel().onStop();
	}

	public void onDestroy() {
		channel().onDestroy();
	}

	public void onRestart() {
		channel().onRestart();
	}

	public void onBackPressed() {
		channel().onBackPressed();
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		channel().onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	/**
	 * This method and the two below are empty: saved state and configuration changes are not
	 * passed to the channel.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}
}
