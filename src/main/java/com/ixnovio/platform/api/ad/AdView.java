package com.ixnovio.platform.api.ad;

public class AdView {
	public static void popupAd(int position) {
		// TODO issue 6
	}
}
