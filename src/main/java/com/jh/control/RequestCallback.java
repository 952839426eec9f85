/*
 * Receives the result of ControlModel.getRequest: the response text or an error message.
 */
package com.jh.control;

public interface RequestCallback {

	void onSuccess(String content);

	void onFail(String message);
}
