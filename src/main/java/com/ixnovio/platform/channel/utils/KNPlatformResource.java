/*
 * A lazily created singleton that turns drawable and animation names into resource ids in the
 * calling context's package. Both lookups go through getId, which differs only in the resource
 * type passed.
 */
package com.ixnovio.platform.channel.utils;

import android.content.Context;

/**
 * Looks the pay screen's drawables and animations up by name.
 */
public class KNPlatformResource {
	private static KNPlatformResource instance;

	public static synchronized KNPlatformResource getInstance() {
		if (instance == null) {
			instance = new KNPlatformResource();
		}
		return instance;
	}

	public int getDrawableResourceId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public int getAnimationResourceId(Context context, String name) {
		return getId(context, name, "anim");
	}

	// 0 where no resource has that name
	private int getId(Context context, String name, String type) {
		// Searches under the context's own package name, so resources merged into the app are
		// found there.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
