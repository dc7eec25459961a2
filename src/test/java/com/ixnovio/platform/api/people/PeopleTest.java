/*
 * Checks the bridge's user queries against StubServer's answers. The current user must carry the
 * id returned at sign-in, the nickname player plus that id and, once sub_game_info has been sent,
 * the role fields. Another user must be found by id from a second device. A missing id, or a
 * session that never signed in, must give error replies.
 */
package com.ixnovio.platform.api.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.provider.Settings;

import com.ixnovio.Bridge;
import com.ixnovio.platform.helper.PreferenceUtils;
import com.ixnovio.unity3d.Kick9Unity3dActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
	private static final String COMPLETE = "kick9_unity_get_user_complete_method";
	private static final String ERROR = "kick9_unity_get_user_error_method";

	/**
	 * Clears the log after each read, so a later await on the same method waits for a new reply
	 * instead of finding this one.
	 */
	private static JSONObject reply(String method) throws Exception {
		JSONObject json = new JSONObject(Bridge.await(method));
		ShadowLog.clear();
		return json;
	}

	@Test
	public void currentUserCarriesTheRole() throws Exception {
		Kick9Unity3dActivity activity = Bridge.signedIn();
		String id = new JSONObject(Bridge.find("kick9_unity_finish_login_method")).getString("userid");
		activity.kick9_unity3d_get_current_user_method();
		JSONObject user = reply(COMPLETE);
		assertEquals(id, user.getString("userid"));
		assertEquals("player" + id, user.getString("nickname"));
		activity.kick9_unity3d_sub_game_info("{\"gameRoleId\":\"r1\",\"gameRoleName\":\"Knight\",\"gameServerName\":\"S1\"}");
		// The role name is readable from preferences right after the call. The idle below gives
		// pending work time to finish before the user is read again.
		assertEquals("Knight", PreferenceUtils.loadString(activity, "gameRoleName", null));
		Bridge.idle(1000);
		activity.kick9_unity3d_get_current_user_method();
		user = reply(COMPLETE);
		assertEquals("Knight", user.getString("gameRoleName"));
		assertEquals("S1", user.getString("gameServerName"));
		// gameRoleLevel was never sent, yet the reply must still carry it, as an empty string.
		assertEquals("", user.getString("gameRoleLevel"));
	}

	@Test
	public void userById() throws Exception {
		Kick9Unity3dActivity activity = Bridge.signedIn();
		String first = new JSONObject(Bridge.find("kick9_unity_finish_login_method")).getString("userid");
		// A second device: another Android id signs in as another user.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "second-device");
		ShadowLog.clear();
		activity.kick9_unity3d_login_method();
		assertNotEquals(first, reply("kick9_unity_finish_login_method").getString("userid"));
		activity.kick9_unity3d_get_user_method("{\"userid\":\"" + first + "\"}");
		assertEquals("player" + first, reply(COMPLETE).getString("nickname"));
		activity.kick9_unity3d_get_user_method("{}");
		// Without a userid the lookup must fail with 40, which is StubServer's unknown-user code.
		assertEquals(40, reply(ERROR).getInt("code"));
	}

	@Test
	public void notSignedIn() throws Exception {
		Kick9Unity3dActivity activity = Bridge.start().get();
		// Init runs but no login does, so the current-user query must answer on the error method.
		activity.kick9_unity3d_init_method(Bridge.INIT);
		activity.kick9_unity3d_get_current_user_method();
		assertNotNull(reply(ERROR).getString("message"));
	}
}
