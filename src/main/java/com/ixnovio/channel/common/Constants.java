/*
 * Holds a payment flag shared across the app and reports the device's current network type from
 * the connectivity service.
 */
package com.ixnovio.channel.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class Constants {
	/**
	 * Set back to 0 when the payment app answers the pay screen.
	 */
	public static int TYPE = 0;

	/**
	 * The network in use, lower case ("wifi", "mobile", ...), or "none".
	 */
	public static String getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a network that is not connected both give "none";
		// String.valueOf turns a null type name into "null" rather than throwing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		return String.valueOf(info.getTypeName()).toLowerCase(Locale.US);
	}
}
