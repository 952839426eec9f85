/*
 * Holds the SDK settings in static fields that the whole SDK reads. Load reads
 * assets/jh_sdk.properties. Init then builds each server address from TestServer or Server.
 * getHttp posts appId to the init address and stores LoginLoading and the agreement and privacy
 * links from the answer. Calls must come in that order, because Init reads the hosts that Load
 * sets and getHttp reads the address that Init builds.
 */
package com.jh.game.sdk;

import android.app.Activity;
import android.util.Log;

import com.jh.http.CallBackString;
import com.jh.http.UrlHttpUtil;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏的配置（assets/jh_sdk.properties）与融合服务器的地址
 */
public class SdkConfig {

	public static String	GAME_ID, JHAppId, JHOpenKey, JHProductNo, GameName, TestServer, Server;

	/**
	 * Only records the file's flag; Init takes its own isTest argument to pick the host.
	 */
	public static boolean	IsTest;

	public static String	ACTIONG_INIT, ACTIONG_DEVICE_ACTIVE, ACTIONG_GAME_INFO, ACTIONG_GETORDER, ACTIONG_GET_ACCOUNT,
			ACTIONG_REPORTLOGIN, ACTIONG_PAY;

	/** 服务器下发的配置 */
	public static String	LoginLoading	= "no", UserAgreement, PrivacyProtection;

	public interface InitListener {
		void results(boolean res);
	}

	public static void Load(Activity activity) {
		Properties properties = new Properties();
		// A missing or unreadable file is only logged. Every key then reads as null and IsTest as
		// false.
		try (Reader reader = new InputStreamReader(activity.getAssets().open("jh_sdk.properties"), "UTF-8")) {
			properties.load(reader);
		} catch (Exception e) {
			Log.e("JH-SdkConfig", "jh_sdk.properties", e);
		}
		GAME_ID = properties.getProperty("GAME_ID");
		JHAppId = properties.getProperty("JHAppId");
		JHOpenKey = properties.getProperty("JHOpenKey");
		JHProductNo = properties.getProperty("JHProductNo");
		GameName = properties.getProperty("GameName");
		// Only "true", in any letter case, gives true; null or any other text gives false.
		IsTest = Boolean.parseBoolean(properties.getProperty("IsTest"));
		TestServer = properties.getProperty("TestServer");
		Server = properties.getProperty("Server");
	}

	public static void Init(Activity activity, boolean isTest) {
		String host = isTest ? TestServer : Server;
		ACTIONG_INIT = host + "/sdk/init";
		ACTIONG_DEVICE_ACTIVE = host + "/device/active";
		ACTIONG_GAME_INFO = host + "/game/info";
		ACTIONG_GETORDER = host + "/order/create";
		ACTIONG_GET_ACCOUNT = host + "/account";
		ACTIONG_REPORTLOGIN = host + "/login/report";
		ACTIONG_PAY = host + "/order/query";
	}

	public static void getHttp(Activity activity, final InitListener listener) {
		HashMap<String, String> map = new HashMap<>();
		map.put("appId", JHAppId);
		UrlHttpUtil.post(activity, ACTIONG_INIT, map, new CallBackString() {
			@Override
			public void onFailure(int code, String errorMessage) {
				listener.results(false);
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					// A missing LoginLoading key keeps the current value ("no" at first). A
					// missing UserAgreement or PrivacyProtection becomes an empty string.
					LoginLoading = obj.optString("LoginLoading", LoginLoading);
					UserAgreement = obj.optString("UserAgreement");
					PrivacyProtection = obj.optString("PrivacyProtection");
					// The listener runs on the main thread, because UrlHttpUtil posts its
					// callbacks there.
					listener.results(true);
				} catch (JSONException e) {
					listener.results(false);
				}
			}
		});
	}
}
