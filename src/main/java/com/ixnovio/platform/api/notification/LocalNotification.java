/*
 * set stores the listener in the shared map and schedules a broadcast through AlarmManager, whose
 * PendingIntent carries the item's texts as extras. LocalNotificationReceiver reads those extras
 * when the alarm fires and takes the listener out of the same map. The map key, the request code
 * and the notification all use the notify id, so one id holds at most one pending notification.
 * cancel walks the map's ids, so it reaches only notifications whose listener is still there.
 */
package com.ixnovio.platform.api.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ixnovio.platform.KNPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * Schedules local notifications through the alarm service, one per notify id; the
 * LocalNotificationReceiver shows each when its alarm fires.
 */
public class LocalNotification {
	/** The listener of each pending notification, by notify id; the receiver takes it out. */
	static final Map<Integer, LocalNotificationListener> listeners = new HashMap<Integer, LocalNotificationListener>();

	/**
	 * Shows the item interval seconds from now; an item set before under the same id is replaced.
	 */
	public static void set(LocalNotificationItem item, LocalNotificationListener listener) {
		Context context = KNPlatform.getInstance().getRootActivity().getApplicationContext();
		Intent intent = new Intent(context, LocalNotificationReceiver.class)
				.putExtra("notifyid", item.getNotifyId()).putExtra("title", item.getTitle())
				.putExtra("message", item.getMessage()).putExtra("barmessage", item.getBarMessage())
				.putExtra("callbackparams", item.getCallbackParams());
		// The receiver removes entries from this map, so every access locks it.
		synchronized (listeners) {
			listeners.put(item.getNotifyId(), listener);
		}
		// ELAPSED_REALTIME_WAKEUP counts from boot, including sleep, and wakes the device; an
		// interval of 30 gives 30000 ms from now. FLAG_UPDATE_CURRENT with the same request code
		// replaces the earlier intent's extras, and set with an equal PendingIntent replaces the
		// earlier alarm.
		alarms(context).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + item.getInterval() * 1000,
				PendingIntent.getBroadcast(context, item.getNotifyId(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * Cancels every notification still pending.
	 */
	public static void cancel() {
		Context context = KNPlatform.getInstance().getRootActivity().getApplicationContext();
		synchronized (listeners) {
			for (int id : listeners.keySet()) {
				// Same request code and component: the PendingIntent that set made.
				alarms(context).cancel(PendingIntent.getBroadcast(context, id,
						new Intent(context, LocalNotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
			}
			listeners.clear();
		}
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}
}
