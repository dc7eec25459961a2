package com.ixnovio.platform.channel.utils;

import android.content.Context;

public class KNPlatformResource {
	// TODO issue 9
	private static KNPlatformResource instance;

	public static synchronized KNPlatformResource getInstance() {
		if (instance == null) {
			instance = new KNPlatformResource();
		}
		return instance;
	}

	public int getDrawableResourceId(Context context, String name) {
		return 0;
	}

	public int getAnimationResourceId(Context context, String name) {
		return 0;
	}
}
