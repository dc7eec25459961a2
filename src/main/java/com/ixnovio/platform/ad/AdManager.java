/*
 * A singleton that downloads the poll's ad image and keeps it with its link for AdView. getAd
 * writes both fields together under the object's lock, and each getter reads under that same lock.
 */
package com.ixnovio.platform.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixnovio.platform.helper.KLog;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * Keeps the ad of the last poll: its image and its link.
 */
public class AdManager {
	private static final String TAG = "AdManager";
	private static AdManager instance;
	private Bitmap image;
	private String link;

	public static synchronized AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/**
	 * Runs off the main thread: fetches xp's "img" and keeps it with xp's "link". A null xp or an
	 * image that can't be loaded leaves no ad kept.
	 */
	public void getAd(JSONObject xp) {
		Bitmap bitmap = null;
		if (xp != null) {
			try {
				// A missing "img" key and network failures both land in the catch below; the
				// finally closes the stream even when decoding throws.
				InputStream in = new URL(xp.getString("img")).openStream();
				try {
					// decodeStream returns null for data it can't decode, which also leaves no ad.
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				KLog.d(TAG, "ad not loaded: " + e);
			}
		}
		synchronized (this) {
			image = bitmap;
			// The link is kept only with an image, and a failed load clears any earlier ad along
			// with its link.
			link = bitmap == null ? null : xp.optString("link");
		}
	}

	public synchronized Bitmap getImage() {
		return image;
	}

	public synchronized String getLink() {
		return link;
	}
}
