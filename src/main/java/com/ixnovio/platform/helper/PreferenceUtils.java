/*
 * Keeps strings in one private SharedPreferences file. Each call looks the file up by name, and
 * Android returns the same instance per name within a process.
 */
package com.ixnovio.platform.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the platform's shared preferences file, com.ixnovio.platform.
 */
public class PreferenceUtils {
	public static final String PREFS_NAME = "com.ixnovio.platform";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String loadString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		// apply updates memory at once and writes to disk later, so an immediate loadString sees
		// the new value.
		prefs(context).edit().putString(key, value).apply();
	}
}
