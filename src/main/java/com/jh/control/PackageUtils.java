/*
 * Turns a string map into the key=value body that UrlHttpUtil.post sends.
 */
package com.jh.control;

import java.util.Map;

public class PackageUtils {

	/** 拼成 key=value&key=value，值按原样 */
	public static String mapToString(Map<String, String> map) {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// The '&' goes before every pair except the first, so {a=1, b=2} gives "a=1&b=2". Pair
			// order follows the map's iteration order, which a HashMap does not fix.
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return builder.toString();
	}
}
