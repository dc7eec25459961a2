/*
 * A plain holder that LocalNotification.set copies into alarm extras; nothing is checked, so an
 * interval of 0 fires at once and a reused id replaces the earlier notification.
 */
package com.ixnovio.platform.api.notification;

/**
 * A local notification: shown interval seconds after it is set, under its notify id.
 */
public class LocalNotificationItem {
	private String title;
	private String message;
	private String barMessage;
	private String callbackParams;
	/**
	 * Used as the listener map key, the PendingIntent request code and the posted notification's
	 * id.
	 */
	private int notifyId;
	/**
	 * In seconds; set multiplies it by 1000 as a long, so large values don't overflow an int.
	 */
	private long interval;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getBarMessage() {
		return barMessage;
	}

	public void setBarMessage(String barMessage) {
		this.barMessage = barMessage;
	}

	public String getCallbackParams() {
		return callbackParams;
	}

	public void setCallbackParams(String callbackParams) {
		this.callbackParams = callbackParams;
	}

	public int getNotifyId() {
		return notifyId;
	}

	public void setNotifyId(int notifyId) {
		this.notifyId = notifyId;
	}

	public long getInterval() {
		return interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}
}
