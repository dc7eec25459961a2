/*
 * Test helpers between JUnit and the Unity bridge activity. Tests call the activity's
 * kick9_unity3d_* methods directly, then read Unity's replies from Robolectric's captured log.
 * There each message appears under UnityPlayer.TAG as "KNPlatformCallback method argument".
 * Replies come through the main looper from real network threads, so await and idle alternate
 * looper runs with real sleeps.
 */
package com.ixnovio;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnovio.stubs.StubServer;
import com.ixnovio.unity3d.Kick9Unity3dActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: drives the bridge as Unity does and reads what reached Unity.
 */
public final class Bridge {
	public static final String INIT = "{\"appid\":\"1001\",\"appkey\":\"key\",\"region\":\"china\",\"servertype\":\"sandbox\"}";

	/** The server stand-in, fresh, and the bridge activity created, started and resumed. */
	public static ActivityController<Kick9Unity3dActivity> start() throws Exception {
		StubServer.start();
		// reset after start clears whatever an earlier test left on StubServer.
		StubServer.reset();
		return Robolectric.buildActivity(Kick9Unity3dActivity.class).setup();
	}

	/** As start(), then init and login; returns the activity once finishLogin reached Unity. */
	public static Kick9Unity3dActivity signedIn() throws Exception {
		Kick9Unity3dActivity activity = start().get();
		activity.kick9_unity3d_init_method(INIT);
		activity.kick9_unity3d_login_method();
		// Fails the test when no login reply arrives within await's 10 s.
		assertNotNull(await("kick9_unity_finish_login_method"));
		return activity;
	}

	/** Runs the main looper until a message to that Unity method arrives; its text, or null after 10 s. */
	public static String await(String method) throws InterruptedException {
		// 10,000,000,000 ns is 10 s; nanoTime does not jump with wall-clock changes.
		long end = System.nanoTime() + 10000000000L;
		do {
			// The log is checked before each wait, so an already logged message returns without
			// idling.
			String message = find(method);
			if (message != null) {
				return message;
			}
			idle(10);
		} while (System.nanoTime() < end);
		return null;
	}

	/** The last message to that Unity method so far (its argument), or null. */
	public static String find(String method) {
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			String prefix = "KNPlatformCallback " + method + " ";
			if (item.msg.startsWith(prefix)) {
				// There is no break, so a later match overwrites an earlier one and the last
				// message to that method wins.
				found = item.msg.substring(prefix.length());
			}
		}
		return found;
	}

	/** Runs the main looper with real sleeps for that many milliseconds. */
	public static void idle(long millis) throws InterruptedException {
		long end = System.nanoTime() + millis * 1000000L;
		do {
			// idle runs only tasks already due; the sleep gives network threads time to post
			// replies. Since the check follows the body, idle(0) still makes one pass of about 10
			// ms.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.nanoTime() < end);
	}
}
