package com.ixnovio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ixnovio.Bridge;
import com.ixnovio.platform.helper.PreferenceUtils;
import com.ixnovio.platform.login.VariableManager;
import com.ixnovio.unity3d.Kick9Unity3dActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KNPlatformTest {

	@Test
	public void loginKeepsTheUserAndTellsUnity() throws Exception {
		Kick9Unity3dActivity activity = Bridge.signedIn();
		JSONObject login = new JSONObject(Bridge.find("kick9_unity_finish_login_method"));
		assertEquals(VariableManager.getInstance().getUserId(), login.getString("userid"));
		assertEquals("player" + login.getString("userid"), login.getString("nickname"));
		assertEquals(VariableManager.getInstance().getToken(), login.getString("sessionid"));
		assertEquals(login.getString("userid"), PreferenceUtils.loadString(activity, "user_id", null));
		assertEquals(login.getString("sessionid"), PreferenceUtils.loadString(activity, "login_token", null));
		assertNotNull(KNPlatform.getInstance().getRootActivity());
	}
}
