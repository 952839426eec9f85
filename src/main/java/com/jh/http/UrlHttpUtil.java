/*
 * post turns the map into a form body and hands it to request. request opens an HttpURLConnection
 * on a new thread for each call, writes the body if there is one, and reads the whole answer as
 * UTF-8 text. Each outcome reaches the callback exactly once, through either onResponse or
 * onFailure.
 */
package com.jh.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jh.control.PackageUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 网络请求：在子线程中请求，在主线程中回调
 */
public class UrlHttpUtil {

	public static void post(Activity activity, String url, Map<String, String> map, CallBackString back) {
		request(url, PackageUtils.mapToString(map), back);
	}

	/** body 为 null 时发 GET 请求 */
	public static void request(final String url, final String body, final CallBackString back) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			// Stays -1 if the failure comes before a status line arrives, as with a refused
			// connection, so onFailure then gets -1.
			int code = -1;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				if (body != null) {
					// Turning on output makes HttpURLConnection send a POST instead of a GET.
					conn.setDoOutput(true);
					try (OutputStream out = conn.getOutputStream()) {
						out.write(body.getBytes("UTF-8"));
					}
				}
				// For a status of 400 or more, getInputStream throws, so such answers reach
				// onFailure with the real status code and never reach onResponse.
				code = conn.getResponseCode();
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				try (InputStream in = conn.getInputStream()) {
					byte[] bytes = new byte[4096];
					for (int n; (n = in.read(bytes)) > 0;) {
						buffer.write(bytes, 0, n);
					}
				}
				final String response = buffer.toString("UTF-8");
				main.post(() -> back.onResponse(response));
			} catch (Exception e) {
				final int failed = code;
				// String.valueOf turns a null exception message into the text "null".
				main.post(() -> back.onFailure(failed, String.valueOf(e.getMessage())));
			}
		}).start();
	}
}
