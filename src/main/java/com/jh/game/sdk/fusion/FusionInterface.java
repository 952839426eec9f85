/*
 * Base class for a channel adapter. Subclasses implement the channel calls (Init, Login, Pay and
 * the rest), and this class talks to the fusion server through one private Post. Post parses the
 * JSON answer and reports true only for statusCode 200. It passes the parsed object even on a
 * refusal, so callers can read its message. The public fields are state shared across calls.
 * GetLogin fills Uid, and GetOrder later sends it, so a login must succeed before an order carries
 * a real uid.
 */
package com.jh.game.sdk.fusion;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.jh.game.sdk.JHCallBack;
import com.jh.game.sdk.data.JHUserInfo;
import com.jh.game.sdk.data.PayParams;
import com.jh.game.sdk.data.UserExtraObject;
import com.jh.http.CallBackString;
import com.jh.http.UrlHttpUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FusionInterface {

	public String			AppCode, AppId, OpenKey, ProductNo, GameName, Uid, roleName;

	public Activity			activity;

	public UserExtraObject	UserInfo;

	public long				createdTime;

	public interface ExtraCallBack {
		void back(UserExtraObject extraObject);
	}

	public interface PayCallBack {
		void results(boolean res, JSONObject data);
	}

	public abstract void Init();

	public abstract void Login();

	public abstract void Logout();

	public abstract void Exit();

	public abstract void SubmitExtraData();

	public abstract void SubmitUserInfo(String type, JHUserInfo info);

	public abstract void Pay(PayParams payParams);

	/**
	 * Fire and forget: the answer is ignored, so a failure shows only in the log.
	 */
	public void GetExtraData(HashMap<String, String> map, String url) {
		Post(url, map, (res, data) -> {
		});
	}

	public void GetExtraData(HashMap<String, String> map, String url, final UserExtraObject extraObject, final ExtraCallBack back) {
		// back runs only on success, and it gets the extraObject passed in rather than anything
		// from the answer. On failure nothing is called.
		Post(url, map, (res, data) -> {
			if (res) {
				back.back(extraObject);
			}
		});
	}

	public void GetOrder(JSONObject data, String url, PayParams payParams, PayCallBack back) {
		HashMap<String, String> map = new HashMap<>();
		// Copies every key of data into the form as text. The fixed fields below then overwrite
		// any key of the same name, so data cannot change uid, appId, price or cpOrder.
		for (Iterator<String> keys = data.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, data.optString(key));
		}
		map.put("uid", Uid);
		map.put("appId", AppId);
		map.put("productNo", ProductNo);
		map.put("productId", payParams.getProductId());
		map.put("productName", payParams.getProductName());
		map.put("price", "" + payParams.getPrice());
		map.put("cpOrder", payParams.getOrderID());
		Post(url, map, back);
	}

	public void GetLogin(HashMap<String, String> map, String url) {
		// appId is added to the caller's own map, which is changed in place.
		map.put("appId", AppId);
		Post(url, map, (res, data) -> {
			if (res) {
				// Kept in the field so that GetOrder can send it with later orders.
				Uid = data.optString("uid");
				SDK.Get().LoginCallBack(JHCallBack.SUCCESS, Uid, data.optString("token"), "登录成功");
			} else {
				// data is null when the request failed or the answer was not JSON, so the text
				// falls back to a network error. A refusal passes on the server's own message.
				SDK.Get().LoginCallBack(JHCallBack.FAIL, "", "", data == null ? "网络错误" : data.optString("message"));
			}
		});
	}

	public void DeviceActivation(String url) {
		HashMap<String, String> map = new HashMap<>();
		map.put("appId", AppId);
		map.put("gameId", AppCode);
		map.put("model", Build.MODEL);
		GetExtraData(map, url);
	}

	/** 请求融合服务器，statusCode 为 200 时 res 为 true */
	private void Post(final String url, HashMap<String, String> map, final PayCallBack back) {
		UrlHttpUtil.post(activity, url, map, new CallBackString() {
			@Override
			public void onFailure(int code, String errorMessage) {
				Log.e("JH-Http", url + " " + code + " " + errorMessage);
				// Both branches call back on the main thread, because UrlHttpUtil posts there.
				back.results(false, null);
			}

			@Override
			public void onResponse(String response) {
				Log.d("JH-Http", url + " " + response);
				try {
					JSONObject data = new JSONObject(response);
					// A missing statusCode reads as 0 and so counts as a failure.
					back.results(data.optInt("statusCode") == 200, data);
				} catch (JSONException e) {
					back.results(false, null);
				}
			}
		});
	}
}
