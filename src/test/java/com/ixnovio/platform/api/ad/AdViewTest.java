/*
 * Signs in, waits until AdManager holds the polled ad image, then shows the ad view at each of the
 * three named positions and checks the dialog window's gravity for each. It then clicks the ad and
 * checks the view intent that starts, and finally checks that an unknown position or a cleared ad
 * adds no dialog.
 */
package com.ixnovio.platform.api.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;

import com.ixnovio.Bridge;
import com.ixnovio.platform.KNPlatform;
import com.ixnovio.platform.ad.AdManager;
import com.ixnovio.unity3d.Kick9Unity3dActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

	@Test
	public void polledAdShowsAtEachPositionAndOpensItsLink() throws Exception {
		AdManager.getInstance().getAd(null);
		Kick9Unity3dActivity activity = Bridge.signedIn();
		// Gives the poll at most 500 rounds of Bridge.idle(10) and stops as soon as getImage is
		// non-null.
		for (int i = 0; i < 500 && AdManager.getInstance().getImage() == null; i++) {
			Bridge.idle(10);
		}
		String[] positions = { "top", "center", "bottom" };
		int[] gravities = { Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.CENTER, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL };
		for (int i = 0; i < 3; i++) {
			activity.kick9_unity3d_show_adview_method("{\"position\":\"" + positions[i] + "\"}");
			assertEquals(gravities[i], ShadowDialog.getLatestDialog().getWindow().getAttributes().gravity);
		}
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " " + KNPlatform.getInstance().getServerUrl() + "/adlink", link.getAction() + " " + link.getData());

		// Another position, or no ad kept: nothing shows.
		activity.kick9_unity3d_show_adview_method("{\"position\":\"left\"}");
		AdManager.getInstance().getAd(null);
		activity.kick9_unity3d_show_adview_method("{\"position\":\"top\"}");
		// The three dialogs come from the three positions above. The left position and the top
		// call after getAd(null) must add none.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}
}
