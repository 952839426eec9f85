// Stand-in for the U8SDK framework (can't be had here): hands results to the SDK's listener.
package com.u8.sdk;

import android.os.Handler;
import android.os.Looper;

import com.jh.game.sdk.plugin.IActivityCallback;

public class U8SDK {
	private static final U8SDK	instance	= new U8SDK();
	private IActivityCallback	callback;
	private SDKListener			listener;

	public interface SDKListener {
		void onLoginResult(String result);

		void onLogout();

		void onPayResult(PayResult result);
	}

	public static U8SDK getInstance() {
		return instance;
	}

	public void setActivityCallback(IActivityCallback callback) {
		this.callback = callback;
	}

	public void setSDKListener(SDKListener listener) {
		this.listener = listener;
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void onLoginResult(String result) {
		listener.onLoginResult(result);
	}

	public void onLogout() {
		listener.onLogout();
	}

	public void onPayResult(PayResult result) {
		listener.onPayResult(result);
	}

	public IActivityCallback getActivityCallback() {
		return callback;
	}
}
