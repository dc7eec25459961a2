/*
 * Reads the root activity from KNPlatform and the image and link from AdManager, then builds a
 * title-less Dialog around an ImageView, placed according to position.
 */
package com.ixnovio.platform.api.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ixnovio.platform.KNPlatform;
import com.ixnovio.platform.ad.AdManager;

/**
 * Shows the kept ad in a popup over the root activity; tapping it opens its link.
 */
public class AdView {
	/** Window gravity per position: 0 centre, 1 top, 2 bottom. */
	private static final int[] GRAVITY = { Gravity.CENTER, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
			Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL };

	/**
	 * Shows nothing with no ad kept or another position.
	 */
	public static void popupAd(int position) {
		final Activity activity = KNPlatform.getInstance().getRootActivity();
		Bitmap image = AdManager.getInstance().getImage();
		final String link = AdManager.getInstance().getLink();
		// Out-of-range positions, such as -1 or 3, return before any view is made.
		if (image == null || position < 0 || position >= GRAVITY.length) {
			return;
		}
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView view = new ImageView(activity);
		view.setImageBitmap(image);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the link opens, so it is no longer over the game
				// when the user comes back.
				dialog.dismiss();
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			}
		});
		dialog.setContentView(view);
		// Position 2, for example, gives BOTTOM | CENTER_HORIZONTAL, so the popup sits at the
		// bottom centre.
		dialog.getWindow().setGravity(GRAVITY[position]);
		dialog.show();
	}
}
