/*
 * Callbacks through which the game gets SDK results; SUCCESS to UNKNOWN (0 to 3) fill the code
 * argument.
 */
package com.jh.game.sdk;

public interface JHCallBack {

	int	SUCCESS	= 0, FAIL = 1, CANCEL = 2, UNKNOWN = 3;

	void InitCallBack();

	void LoginCallBack(int code, String uid, String token, String msg);

	void LogoutCallBack();

	void PayCallBack(int code, String cpOrder, String amount, String msg);
}
