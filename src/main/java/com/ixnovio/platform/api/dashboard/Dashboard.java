/*
 * Builds page URLs from KNPlatform's server address and VariableManager's user id and token, then
 * starts DashboardActivity from the root activity. The static button field tracks the one button
 * on screen: showDashboardButton removes the earlier one before adding a new one, and
 * hideDashboardButton clears it. Pages need init first, since before it the server address is null
 * and the URL begins with "null".
 */
package com.ixnovio.platform.api.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixnovio.platform.KNPlatform;
import com.ixnovio.platform.channel.Channel;
import com.ixnovio.platform.login.VariableManager;
import com.ixnovio.platform.resource.KNPlatformResource;

/**
 * The user centre's pages for the signed-in user, each in a DashboardActivity, and the floating
 * button that opens the profile.
 */
public class Dashboard {
	/**
	 * Null while no button is shown.
	 */
	private static Button button;

	public static void launchUserProfile() {
		launch("userprofile");
	}

	/**
	 * Does nothing where the channel hides recharging.
	 */
	public static void launchRechargeCenter() {
		if (!Channel.rechargeIsHide(KNPlatform.getInstance().getRootActivity())) {
			launch("rechargecenter");
		}
	}

	public static void launchGameCenter() {
		launch("gamecenter");
	}

	public static void launchCustomServiceChatRoom() {
		launch("cschat");
	}

	public static void launchFeedbackPage() {
		launch("feedback");
	}

	public static void launchSystemMessage() {
		launch("systemmessage");
	}

	/**
	 * Opens server + "/page/<page>/uid/<uid>/token/<token>" in a DashboardActivity.
	 */
	private static void launch(String page) {
		Activity activity = KNPlatform.getInstance().getRootActivity();
		VariableManager user = VariableManager.getInstance();
		// For server S, page gamecenter, user 42 and token t, the URL is
		// S/page/gamecenter/uid/42/token/t.
		String url = KNPlatform.getInstance().getServerUrl() + "/page/" + page + "/uid/" + user.getUserId()
				+ "/token/" + user.getToken();
		activity.startActivity(new Intent(activity, DashboardActivity.class).putExtra(DashboardActivity.URL, url));
	}

	/**
	 * Puts the button at the root activity's top left, replacing one already shown; does nothing
	 * where the channel hides the dashboard. Runs on the UI thread.
	 */
	public static void showDashboardButton() {
		Activity activity = KNPlatform.getInstance().getRootActivity();
		if (Channel.dashboardIsHide(activity)) {
			return;
		}
		// Removing first keeps a second call from stacking two buttons on the screen.
		hideDashboardButton();
		button = new Button(activity);
		button.setText(KNPlatformResource.getInstance().getString(activity, "k9_dashboard"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchUserProfile();
			}
		});
		// addContentView adds the button to the activity's content frame, so FrameLayout params
		// with TOP | LEFT gravity place it at the top left over the game.
		activity.addContentView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
	}

	public static void hideDashboardButton() {
		// A button that no longer has a parent is only forgotten.
		if (button != null && button.getParent() != null) {
			((ViewGroup) button.getParent()).removeView(button);
		}
		button = null;
	}
}
