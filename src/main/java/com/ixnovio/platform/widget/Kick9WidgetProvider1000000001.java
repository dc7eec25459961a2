/*
 * Makes every widget instance open the app's own launcher activity when tapped. onUpdate finds the
 * launcher activities in this package and looks up the layout and view ids by resource name. It
 * then gives each widget id a RemoteViews whose click starts the first match. The other lifecycle
 * callbacks only log.
 */
package com.ixnovio.platform.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.RemoteViews;

import com.ixnovio.platform.widget.helper.KWLog;

import java.util.List;

public class Kick9WidgetProvider1000000001 extends AppWidgetProvider {
	private static final String TAG = "Kick9WidgetProvider";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		KWLog.i(TAG, "onUpdate");
		final int N = appWidgetIds.length;

		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(context.getPackageName());

		PackageManager pm = context.getPackageManager();

		List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, PackageManager.GET_ACTIVITIES);
		// With no launcher activity in this package, the widgets are left untouched.
		if (apps.size() == 0) {
			return;
		}

		// 源文件布局 id ：上下文，资源名，资源名的类型，应用包名
		int layoutId = context.getResources().getIdentifier("k9_widget_provider",
						"layout", context.getPackageName());

		// getIdentifier returns 0 when no resource has this name.
		int id = context.getResources().getIdentifier("k9_widght_imageview",
				"id", context.getPackageName());

		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];

			// If the package has several launcher activities, only the first one returned is used.
			ComponentName componentName = new ComponentName(apps.get(0).activityInfo.packageName, apps.get(0).activityInfo.name);

			Intent launchIntent = new Intent(Intent.ACTION_MAIN);
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			launchIntent.setPackage(context.getPackageName());
			launchIntent.setComponent(componentName);

			// Request code 0 and flags 0 give the same PendingIntent to every widget id in the
			// loop.
			PendingIntent pi = PendingIntent.getActivity(context, 0, launchIntent, 0);

			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);

			remoteViews.setOnClickPendingIntent(id, pi);

			// Tell the AppWidgetManager to perform an update on the current
			// app widget
			appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
		}// for
	}// onUpdate

	@Override
	public void onEnabled(Context context) {
		KWLog.i(TAG, "onEnabled");
		// Enter relevant functionality for when the first widget is created
	}

	@Override
	public void onDisabled(Context context) {
		KWLog.i(TAG, "onDisabled");
		// Enter relevant functionality for when the last widget is disabled
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		KWLog.i(TAG, "onDeleted");
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		KWLog.i(TAG, "onReceive");
		// The base class parses the broadcast and calls onUpdate, onDeleted, onEnabled or
		// onDisabled to match.
		super.onReceive(context, intent);

	}
}
