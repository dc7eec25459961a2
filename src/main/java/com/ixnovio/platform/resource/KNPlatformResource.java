/*
 * A lazily created singleton that reads string resources by name from the context's package.
 * Transaction and ApiRequestModel use it for dialog texts and error messages.
 */
package com.ixnovio.platform.resource;

import android.content.Context;

/**
 * Looks the platform's resources up by name.
 */
public class KNPlatformResource {
	private static KNPlatformResource instance;

	public static synchronized KNPlatformResource getInstance() {
		if (instance == null) {
			instance = new KNPlatformResource();
		}
		return instance;
	}

	/**
	 * The string resource of that name, or null where it doesn't exist.
	 */
	public String getString(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		// getIdentifier returns 0 for an unknown name, which is never a valid resource id.
		return id > 0 ? context.getString(id) : null;
	}
}
