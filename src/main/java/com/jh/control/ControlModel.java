/*
 * Sends a GET to url plus "?" plus params through UrlHttpUtil, with no body, and passes the error
 * message or response text on to the RequestCallback; one shared instance serves all callers.
 */
package com.jh.control;

import com.jh.http.CallBackString;
import com.jh.http.UrlHttpUtil;

public class ControlModel {
	private static final ControlModel instance = new ControlModel();

	public static ControlModel getInstance() {
		return instance;
	}

	public void getRequest(String url, String params, final RequestCallback callback) {
		UrlHttpUtil.request(url + "?" + params, null, new CallBackString() {
			@Override
			public void onFailure(int code, String errorMessage) {
				callback.onFail(errorMessage);
			}

			@Override
			public void onResponse(String response) {
				callback.onSuccess(response);
			}
		});
	}
}
