// Stand-in for the U8SDK framework (can't be had here): the pay result handed to U8SDK.onPayResult.
package com.u8.sdk;

public class PayResult {
	public String	extension, amount, retMsg, retCode;

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
}
