package com.ixnovio.platform.api.notification;

public class LocalNotification {
	public static void set(LocalNotificationItem item, LocalNotificationListener listener) {
		// TODO issue 7
	}

	public static void cancel() {
		// TODO issue 7
	}
}
