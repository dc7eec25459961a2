package com.ixnovio.platform.api.dashboard;

public class Dashboard {
	// TODO issue 6
	public static void launchUserProfile() {
	}

	public static void launchRechargeCenter() {
	}

	public static void launchGameCenter() {
	}

	public static void launchCustomServiceChatRoom() {
	}

	public static void launchFeedbackPage() {
	}

	public static void launchSystemMessage() {
	}

	public static void showDashboardButton() {
	}

	public static void hideDashboardButton() {
	}
}
