/*
 * Checks that each known dashboard page name starts DashboardActivity with a URL built from the
 * server address, the page name and the signed-in user's id and token. It also checks that the
 * activity loads that URL in a WebView and that an unknown page starts nothing. A second test
 * checks the floating Account button: it appears once however often it is asked for, opens the
 * profile page and is removed on hide.
 */
package com.ixnovio.platform.api.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixnovio.Bridge;
import com.ixnovio.platform.KNPlatform;
import com.ixnovio.platform.login.VariableManager;
import com.ixnovio.unity3d.Kick9Unity3dActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	private static String url(String page) {
		VariableManager user = VariableManager.getInstance();
		// For example, page feedback, user 10001 and token t give the server URL followed by
		// /page/feedback/uid/10001/token/t.
		return KNPlatform.getInstance().getServerUrl() + "/page/" + page + "/uid/" + user.getUserId() + "/token/" + user.getToken();
	}

	private static ArrayList<View> buttons(Activity a) {
		ArrayList<View> found = new ArrayList<View>();
		// Collects every view in the window whose text contains Account, so a second button would
		// make the count 2.
		a.getWindow().getDecorView().findViewsWithText(found, "Account", View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	@Test
	public void pagesOpenTheirUrlsUnknownNothing() throws Exception {
		Kick9Unity3dActivity activity = Bridge.signedIn();
		Intent intent = null;
		for (String page : new String[] { "userprofile", "rechargecenter", "gamecenter", "cschat", "feedback", "systemmessage" }) {
			activity.kick9_unity3d_dashboard_method("{\"page\":\"" + page + "\"}");
			intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(DashboardActivity.class.getName() + " " + url(page),
					intent.getComponent().getClassName() + " " + intent.getStringExtra(DashboardActivity.URL));
		}
		// Builds DashboardActivity from the last intent (systemmessage). The first child of its
		// content frame must be a WebView that has loaded that URL.
		ViewGroup page = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get().findViewById(android.R.id.content);
		assertEquals(url("systemmessage"), shadowOf((android.webkit.WebView) page.getChildAt(0)).getLastLoadedUrl());
		activity.kick9_unity3d_dashboard_method("{\"page\":\"settings\"}");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void buttonShowsOnceOpensTheProfileAndHides() throws Exception {
		Kick9Unity3dActivity activity = Bridge.signedIn();
		activity.kick9_unity3d_show_dashboard_button_method();
		// Asked for twice, yet only one button may exist.
		activity.kick9_unity3d_show_dashboard_button_method();
		assertEquals(1, buttons(activity).size());
		buttons(activity).get(0).performClick();
		assertEquals(url("userprofile"), shadowOf(activity).getNextStartedActivity().getStringExtra(DashboardActivity.URL));
		activity.kick9_unity3d_hide_dashboard_button_method();
		assertEquals(0, buttons(activity).size());
	}
}
