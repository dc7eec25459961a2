/*
 * Configures a new home-screen widget without showing any UI: it returns RESULT_OK with the widget
 * id, or finishes as cancelled when the intent carries no valid id.
 */
package com.ixnovio.platform.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.ixnovio.platform.widget.helper.KWLog;

public class Kick9WidgetActivity extends Activity {
	int mAppWidgetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KWLog.i("myLog", " on WidgetConf ... ");

		// Set first so that any early finish tells the host to discard the widget.
		setResult(RESULT_CANCELED);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// mAppWidgetId stays 0 when there are no extras, and INVALID_APPWIDGET_ID is 0, so that
		// case also ends here.
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

		setResult(RESULT_OK, resultValue);

		finish();
	}

}
