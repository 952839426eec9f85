/*
 * Computes the HMAC-SHA256 signature, keyed with the open key, that the /order/query call carries
 * as its sign field.
 */
package com.jh.control;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {

	/** HmacSHA256(appID=..&nonceStr=..&orders=.., openKey)，Base64 */
	public static String getSign(String appId, String orders, String nonceStr, String openKey) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(openKey.getBytes("UTF-8"), "HmacSHA256"));
			// The fields are joined in this fixed order, and any side that checks the sign must
			// build the same text byte for byte.
			String text = "appID=" + appId + "&nonceStr=" + nonceStr + "&orders=" + orders;
			return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			// Checked crypto and encoding errors are rethrown unchecked. A null openKey ends here
			// too, as a wrapped NullPointerException.
			throw new IllegalStateException(e);
		}
	}
}
