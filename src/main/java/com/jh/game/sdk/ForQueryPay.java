/*
 * Checks the payment status of one order string against the payment server and retries when a
 * check goes wrong. The constructor registers the instance in the static map under its orders key
 * and starts the first query at once. Each queryPay call counts one try. A failed request or an
 * unparsable reply goes to retryQuery, which waits five minutes on a new thread and queries again.
 * After the fourth failed try the map entry is set to null. Parsed replies are reported through
 * SDK.Get().PayCallBack.
 */
package com.jh.game.sdk;

import android.app.Activity;
import android.util.Log;

import com.jh.control.SignUtils;
import com.jh.game.sdk.fusion.SDK;
import com.jh.http.CallBackString;
import com.jh.http.UrlHttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理卡单的类，查询失败时每 5 分钟重试，最多重试 3 次
 */
public class ForQueryPay {

	Activity activity;

	String AppId;
	String OpenKey;
	String orders;
	String nonceStr;
	String ProductName;
	String ProductId;
	/**
	 * Keyed by the orders string. When retries run out the entry is overwritten with null rather
	 * than removed, so the key stays present.
	 */
	public static final HashMap<String, ForQueryPay> map = new HashMap<>();

	public ForQueryPay(Activity activity, String appid, String openkey, String orders, String nonceStr, String ProductName, String ProductId) {

		this.activity = activity;
		AppId = appid;
		OpenKey = openkey;
		this.orders = orders;
		this.nonceStr = nonceStr;
		this.ProductName = ProductName;
		this.ProductId = ProductId;
		// Registration happens before queryPay, so the map already holds this instance when the
		// first request goes out.
		map.put(orders, this);
		queryPay();
	}

	/**
	 * Incremented at the start of every query. Trace: the first query makes it 1, and retries run
	 * at 2, 3 and 4. A failure at 4 fails the tries<=3 test, so there are at most four requests.
	 */
	int tries=0;
	private void queryPay() {
		tries++;

	    HashMap<String, String> hashMap = new HashMap<String,String>();
		try {
			
			hashMap.put("appID", AppId);
			hashMap.put("orders", orders);
			hashMap.put("nonceStr", nonceStr);
			// The sign is computed from appID, orders, nonceStr and OpenKey, then URL-encoded as
			// UTF-8 before it goes into the form.
			hashMap.put("sign",
					URLEncoder.encode(SignUtils.getSign(AppId, orders, nonceStr,OpenKey), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// If encoding fails, no request is sent and no retry is scheduled, so the order is not
			// checked again.
			return;
		}
		UrlHttpUtil.post(activity, SdkConfig.ACTIONG_PAY, hashMap,
				new CallBackString() {
					@Override
					public void onFailure(int code, String errorMessage) {
						retryQuery();
					}

					@Override
					public void onResponse(String response) {
						
						Log.e("ForQueryPay", response+"   "+SdkConfig.ACTIONG_PAY);
						try {
							JSONObject obj = new JSONObject(response);
							if (obj == null) {
							  SDK.Get().PayCallBack(JHCallBack.UNKNOWN, "", "", "未知");
							}else {
								if (obj.optInt("statusCode")==200) {
									
									JSONArray jsonArray = obj.optJSONArray("orders");
									if (jsonArray==null) {
										SDK.Get().PayCallBack(JHCallBack.UNKNOWN, "", "", "未知");
									}else {
										// Orders with status 1 are passed over. The first order
										// with any other status reports FAIL and ends the loop. If
										// every order has status 1, no callback is made at all.
										for(int i=0;i<jsonArray.length();i++){
											JSONObject childObj=new JSONObject(jsonArray.get(i).toString());
											if (childObj.optInt("status")==1) {
												if (childObj.optInt("payWay") == 1) {
												}
											}else {
												  SDK.Get().PayCallBack(JHCallBack.FAIL, "", "", "未知");
												  return;
											}
										}
									}
								}else {
									SDK.Get().PayCallBack(JHCallBack.UNKNOWN, "", "", "未知");
								}
							}
						} catch (JSONException e) {
							// Only a JSON parse error is retried. A reply that parses but carries
							// an unexpected status code is reported as UNKNOWN and not retried.
							retryQuery();
							e.printStackTrace();
						}
					}
				});
	}
	
	private void  retryQuery(){
		if (tries<=3) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The 60*1000*5 ms wait, five minutes, runs on its own thread so the HTTP
						// callback thread is not held up.
						Thread.sleep(60*1000*5);
						
						queryPay();
					} catch (InterruptedException e) {
						
						e.printStackTrace();
					}
				}
			}).start();
		}else {
			map.put(orders, null);
		}
	}
}
