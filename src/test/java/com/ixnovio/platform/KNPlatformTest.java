/*
 * Robolectric tests of the platform through the Unity bridge against StubServer. They cover
 * sign-in and its saved credentials, refusal without init or server, polled message counts on one
 * shared queue, and polling stopped by teardown. They also cover the packed basic parameters and
 * nonce, and unset channel settings. Some tests read the private fields instance and timer by
 * reflection, so renaming those fields breaks them.
 */
package com.ixnovio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkDispatcher;
import com.ixnovio.Bridge;
import com.ixnovio.platform.channel.Channel;
import com.ixnovio.platform.helper.PreferenceUtils;
import com.ixnovio.platform.login.VariableManager;
import com.ixnovio.platform.poll.PullManager;
import com.ixnovio.platform.poll.PullRequestModel;
import com.ixnovio.stubs.StubServer;
import com.ixnovio.unity3d.Kick9Unity3dActivity;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KNPlatformTest {

	@Test
	public void loginKeepsTheUserAndTellsUnity() throws Exception {
		Kick9Unity3dActivity activity = Bridge.signedIn();
		JSONObject login = new JSONObject(Bridge.find("kick9_unity_finish_login_method"));
		assertEquals(VariableManager.getInstance().getUserId(), login.getString("userid"));
		// The expected nickname is "player" plus the user id, e.g. "player42" for id 42.
		assertEquals("player" + login.getString("userid"), login.getString("nickname"));
		assertEquals(VariableManager.getInstance().getToken(), login.getString("sessionid"));
		// Login must also persist id and token under "user_id" and "login_token" in the platform's
		// preferences.
		assertEquals(login.getString("userid"), PreferenceUtils.loadString(activity, "user_id", null));
		assertEquals(login.getString("sessionid"), PreferenceUtils.loadString(activity, "login_token", null));
		assertEquals("http://127.0.0.1:" + StubServer.PORT, KNPlatform.getInstance().getServerUrl());
	}

	@Test
	public void noLoginBeforeInitOrWithTheServerDown() throws Exception {
		// Clearing the singleton by reflection makes this test start before any init, whichever
		// tests ran earlier in the process.
		Field instance = KNPlatform.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Kick9Unity3dActivity activity = Bridge.start().get();
		activity.kick9_unity3d_login_method();
		// 500 ms of looper runs gives a reply time to appear; finding none means the login was
		// refused.
		Bridge.idle(500);
		assertNull(Bridge.find("kick9_unity_finish_login_method"));

		activity.kick9_unity3d_init_method(Bridge.INIT);
		// With init done, stopping the server makes the login fail in transport. The finally block
		// restarts it so later tests find it up.
		StubServer.stop();
		try {
			activity.kick9_unity3d_login_method();
			Bridge.idle(1500);
			assertNull(Bridge.find("kick9_unity_finish_login_method"));
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void polledMessageCountsReachUnity() throws Exception {
		Kick9Unity3dActivity activity = Bridge.signedIn();
		// Three system and two custom-service messages are queued for this user, and the expected
		// JSON below repeats those counts.
		StubServer.addMessages(VariableManager.getInstance().getUserId(), 3, 2);
		// signing in again restarts polling, with a pull at once
		activity.kick9_unity3d_login_method();
		assertEquals("{\"messageCount\":3}", Bridge.await("kick9_unity_on_system_message_method"));
		assertEquals("{\"messageCount\":2}", Bridge.await("kick9_unity_on_custom_service_message_method"));
		// every request shares one queue, so the polls leave its four dispatcher threads alone
		long end = System.nanoTime() + 3000000000L;
		int dispatchers;
		do {
			Thread.sleep(10);
			dispatchers = 0;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				dispatchers += thread instanceof NetworkDispatcher ? 1 : 0;
			}
		} while (dispatchers > 4 && System.nanoTime() < end);
		assertEquals(4, dispatchers);
	}

	@Test
	public void exitAndLifecycleReachThePlatform() throws Exception {
		ActivityController<Kick9Unity3dActivity> controller = Bridge.start();
		// start must make the bridge activity the platform's root activity, which share, purchase
		// and request code launch from.
		assertSame(controller.get(), KNPlatform.getInstance().getRootActivity());
		controller.get().kick9_unity3d_init_method(Bridge.INIT);
		controller.get().kick9_unity3d_login_method();
		assertNotNull(Bridge.await("kick9_unity_finish_login_method"));
		controller.get().kick9_unity3d_exit();
		// exit answers Unity synchronously with "dummy", so find suffices without await.
		assertEquals("dummy", Bridge.find("kick9_unity_on_exit_method"));

		Field timer = PullManager.class.getDeclaredField("timer");
		timer.setAccessible(true);
		// A signed-in session leaves PullManager's timer set, and destroying the activity must
		// null it.
		assertNotNull(timer.get(PullManager.getInstance()));
		controller.pause().stop().destroy();
		assertNull(timer.get(PullManager.getInstance()));
	}

	@Test
	public void packGivesEverySegmentThenTheNonce() throws Exception {
		Bridge.start();
		PullRequestModel model = new PullRequestModel();
		// Before setBasicParams, each segment reads "null" except os 1 and sdkver. The nonce is
		// six word characters, digits, "_" and 40 hex digits.
		String packed = model.pack();
		Matcher m = Pattern.compile("/appid/null/os/1/ver/null/osver/null/imsi/null/imei/null/mac/null/deviceid/null"
				+ "/devicename/null/chcode/null/sig/null/aid/null/sdkver/0\\.9\\.4\\.3\\.4/nonce/(\\w{6})(\\d+)_([0-9a-f]{40})").matcher(packed);
		assertTrue(packed, m.matches());
		// The hash must be sha1Hex of the six characters, then "YOUR_NONCE_SECRET", then the
		// digits, in that order.
		assertEquals(m.group(3), model.sha1Hex(m.group(1) + "YOUR_NONCE_SECRET" + m.group(2)));
		// A second pack must return the same text, so the nonce stays fixed for a model.
		assertEquals(packed, model.pack());

		model.setBasicParams();
		model.setUid("u 1");
		assertTrue(model.toUrl(), model.toUrl().contains("/os/1/ver/1/osver/15/"));
		assertTrue(model.toUrl(), model.toUrl().contains("/chcode/kick9_channel_place_holder/"));
		// uid is the last pair put, so it ends the URL, its space encoded as %20.
		assertTrue(model.toUrl(), model.toUrl().endsWith("/uid/u%201"));
	}

	@Test
	public void channelSettingsAbsentMeanNotSet() throws Exception {
		Kick9Unity3dActivity activity = Bridge.start().get();
		// With no channel settings present, each of the three Channel flags must read false.
		assertFalse(Channel.dashboardIsHide(activity));
		assertFalse(Channel.rechargeIsHide(activity));
		assertFalse(Channel.showQQLogin(activity));
	}
}
