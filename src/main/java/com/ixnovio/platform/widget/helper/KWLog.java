/*
 * Logs at info level through android.util.Log, turning a null message into the text "null".
 */
package com.ixnovio.platform.widget.helper;

import android.util.Log;

public class KWLog {
	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
