/*
 * Result of a UrlHttpUtil request, delivered on the main thread.
 */
package com.jh.http;

public interface CallBackString {

	void onFailure(int code, String errorMessage);

	void onResponse(String response);
}
