/*
 * Payment plugin that sends every pay request to the FusionSDK singleton, reports the channel as
 * "ALIGAME" and returns true for any method name.
 */
package com.jh.game.sdk;

import android.app.Activity;

import com.jh.game.sdk.data.PayParams;
import com.jh.game.sdk.plugin.IPay;

public class JHPay implements IPay{
     public  JHPay(Activity activity) {
		
	}
     
     public  JHPay() {
 		
 	}
	
	@Override
	public void pay(PayParams params) {
		FusionSDK.getInstance().Pay(params);
	}

	@Override
	public String getChannel() {
 		return "ALIGAME";
	}

	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}

	 
}
