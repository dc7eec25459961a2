/*
 * Rebuilds the notification from the extras that LocalNotification.set put on the alarm's intent
 * and posts it under the notify id. It then hands callbackparams to the listener taken out of
 * LocalNotification.listeners.
 */
package com.ixnovio.platform.api.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts a local notification when its alarm fires and tells its listener.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
	private static final String CHANNEL = "k9_local_notification";

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives id 0.
		int id = intent.getIntExtra("notifyid", 0);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android O every notification needs a channel; creating it on each alarm is fine,
		// since creating an existing channel only updates its name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL,
					context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		// The game's icon, or the system's default app icon where the game has none.
		int icon = context.getApplicationInfo().icon;
		// Tapping the notification starts the game's launch activity; using id as the request code
		// keeps each notification's intent separate.
		Intent game = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
				.setContentTitle(intent.getStringExtra("title")).setContentText(intent.getStringExtra("message"))
				.setTicker(intent.getStringExtra("barmessage")).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, game, PendingIntent.FLAG_UPDATE_CURRENT));
		manager.notify(id, builder.build());

		LocalNotificationListener listener;
		synchronized (LocalNotification.listeners) {
			// Removing the listener means it is told only once; after cancel, or once the process
			// restarts and the static map is empty, the notification still shows but no listener
			// is called.
			listener = LocalNotification.listeners.remove(id);
		}
		if (listener != null) {
			listener.onNotified(intent.getStringExtra("callbackparams"));
		}
	}
}
