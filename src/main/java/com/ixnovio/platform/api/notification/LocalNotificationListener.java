/*
 * LocalNotificationReceiver calls it once, after the notification is posted, and then drops it.
 */
package com.ixnovio.platform.api.notification;

/**
 * Told when a local notification is shown, with the item's callback params.
 */
public interface LocalNotificationListener {
	void onNotified(String callbackParams);
}
