/*
 * Schedules local notifications through the bridge, with alarms firing automatically as the main
 * looper's clock advances. It checks that each notification appears only once its interval has
 * passed, with its title, text, ticker, a tap intent back to the game activity and a callback
 * reply. The second test checks that scheduling the same id again replaces the earlier entry, and
 * that cancel keeps any from showing.
 */
package com.ixnovio.platform.api.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.ixnovio.Bridge;
import com.ixnovio.unity3d.Kick9Unity3dActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	private static final String DONE = "kick9_unity_local_notification_complete_method";
	private Kick9Unity3dActivity activity;

	private ShadowNotificationManager start() throws Exception {
		activity = Bridge.start().get();
		// Makes Robolectric fire scheduled alarms when the looper clock passes their time, instead
		// of only recording them.
		ShadowAlarmManager.setAutoSchedule(true);
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private void set(int id, int interval, String s) {
		// For example, set(1, 5, "1") schedules id 1 after an interval of 5, which the test's
		// timing treats as seconds. It carries title T1, message M1, bar message B1 and callback
		// params P1.
		activity.kick9_unity3d_local_notification_method("{\"notifyid\":" + id + ",\"interval\":" + interval + ",\"title\":\"T" + s
				+ "\",\"message\":\"M" + s + "\",\"barmessage\":\"B" + s + "\",\"callbackparams\":\"P" + s + "\"}");
	}

	private static void pass(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void eachShowsWhenItsAlarmFires() throws Exception {
		ShadowNotificationManager shown = start();
		set(1, 5, "1");
		set(2, 10, "2");
		for (int id = 1; id <= 2; id++) {
			// The clock stands at 6 s after the first pass and 12 s after the second. The 5 s
			// alarm has fired after the first pass and the 10 s one after the second, so the count
			// goes to 1 and then to 2.
			pass(6);
			assertEquals(id, shown.size());
			Notification n = shown.getNotification(id);
			assertEquals("T" + id + " M" + id + " B" + id, n.extras.get(Notification.EXTRA_TITLE) + " "
					+ n.extras.get(Notification.EXTRA_TEXT) + " " + n.tickerText);
			assertEquals(Kick9Unity3dActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
			assertEquals("{\"callbackparams\":\"P" + id + "\"}", Bridge.find(DONE));
		}
	}

	@Test
	public void sameIdReplacesAndCancelledNeverShows() throws Exception {
		ShadowNotificationManager shown = start();
		set(3, 5, "old");
		set(3, 20, "new");
		// At 10 s the replaced 5 s alarm would have fired. Nothing may show, because the 20 s
		// alarm took its place and is cancelled before it fires.
		pass(10);
		activity.kick9_unity3d_local_notification_cancel_method("{}");
		pass(60);
		assertEquals(0, shown.size());
		assertNull(Bridge.find(DONE));
	}
}
