/*
 * Checks the home-screen widget parts. An update broadcast to Kick9WidgetProvider1000000001 must
 * give every listed widget id a view whose image opens Kick9Unity3dActivity. Kick9WidgetActivity
 * must finish at once, answering OK with the widget id it was given, or CANCELED when it was given
 * none.
 */
package com.ixnovio.platform.widget;

import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ixnovio.unity3d.Kick9Unity3dActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Test
	public void updateGivesEachWidgetTheImageThatOpensTheGame() {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName provider = new ComponentName(app, Kick9WidgetProvider1000000001.class);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Two widgets, ids 7 and 8, are bound to the provider, and both are named in the update
		// broadcast.
		widgets.bindAppWidgetId(7, provider);
		widgets.bindAppWidgetId(8, provider);
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { 7, 8 }));
		// Runs the queued broadcast so that the provider has set the views before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Resolves the image's view id from its resource name at run time.
		int image = app.getResources().getIdentifier("k9_widght_imageview", "id", app.getPackageName());
		for (int id = 7; id < 9; id++) {
			// performClick returns true only when a click listener ran, and that click must start
			// the game activity, which is read back from the application's started activities.
			assertTrue(widgets.getViewFor(id).findViewById(image).performClick());
			assertEquals(Kick9Unity3dActivity.class.getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void configureScreenAnswersWithTheWidgetIdOrCancels() {
		Intent configure = new Intent().putExtra(EXTRA_APPWIDGET_ID, 7);
		Activity placed = Robolectric.buildActivity(Kick9WidgetActivity.class, configure).create().get();
		assertTrue(placed.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(placed).getResultCode());
		// The result must carry the same widget id, 7; the default 0 would mean the id is missing.
		assertEquals(7, shadowOf(placed).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, 0));
		// Built with no widget id extra, so the screen must cancel.
		Activity cancelled = Robolectric.buildActivity(Kick9WidgetActivity.class).create().get();
		assertTrue(cancelled.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
	}
}
