/*
 * Forwards debug messages to the Android log, turning a null message into text first.
 */
package com.ixnovio.channel.helper;

import android.util.Log;

public class KCLog {
	/**
	 * A null message is logged as "null".
	 */
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
