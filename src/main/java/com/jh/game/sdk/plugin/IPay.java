/*
 * Payment plugin behind SDK.Pay, GetChannel and Support.
 */
package com.jh.game.sdk.plugin;

import com.jh.game.sdk.data.PayParams;

public interface IPay {

	void pay(PayParams params);

	String getChannel();

	boolean isSupportMethod(String method);
}
