package com.ixnovio.platform.ad;

import org.json.JSONObject;

public class AdManager {
	private static AdManager instance;

	public static synchronized AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void getAd(JSONObject xp) {
		// TODO issue 6
	}
}
