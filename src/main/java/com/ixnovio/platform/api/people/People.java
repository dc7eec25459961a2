/*
 * Wraps user requests made through ApiRequestModel.forUser. getCurrentUser takes the id from
 * VariableManager and calls getUser, which turns the reply's "user" object into a User.
 * submitExtras stores each entry in preferences and sends them all in one "extras" request, whose
 * outcome is only logged.
 */
package com.ixnovio.platform.api.people;

import android.app.Activity;

import com.ixnovio.platform.KNPlatform;
import com.ixnovio.platform.api.Error;
import com.ixnovio.platform.helper.KLog;
import com.ixnovio.platform.helper.PreferenceUtils;
import com.ixnovio.platform.login.VariableManager;
import com.ixnovio.platform.login.model.ApiRequestModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * User info from the server, and the player's game role info.
 */
public class People {
	private static final String TAG = "People";

	/**
	 * The signed-in user; not signed in, the server answers an error.
	 */
	public static void getCurrentUser(GetPeopleListener listener) {
		getUser(VariableManager.getInstance().getUserId(), listener);
	}

	/**
	 * That user's info; an unknown or empty id gives the server's error.
	 */
	public static void getUser(String userId, final GetPeopleListener listener) {
		ApiRequestModel.forUser("user").put("userid", userId).send(new ApiRequestModel.ReplyListener() {
			@Override
			public void onReply(JSONObject reply) {
				listener.onComplete(new User(reply.optJSONObject("user")));
			}

			@Override
			public void onError(Error error) {
				listener.onError(error);
			}
		});
	}

	/**
	 * Keeps the role info in the preferences file (the pay screen reads gameRoleName) and sends it.
	 */
	public static void submitExtras(HashMap<String, String> extras) {
		Activity activity = KNPlatform.getInstance().getRootActivity();
		ApiRequestModel model = ApiRequestModel.forUser("extras");
		for (Map.Entry<String, String> extra : extras.entrySet()) {
			// Each entry is saved before the request is sent, so the preferences hold it even if
			// sending fails; {"gameRoleName":"A"} is saved under key gameRoleName and sent as
			// parameter gameRoleName.
			PreferenceUtils.saveString(activity, extra.getKey(), extra.getValue());
			model.put(extra.getKey(), extra.getValue());
		}
		model.send(new ApiRequestModel.ReplyListener() {
			@Override
			public void onReply(JSONObject reply) {
				KLog.d(TAG, "extras sent");
			}

			@Override
			public void onError(Error error) {
				KLog.d(TAG, "extras failed: " + error.buildJson());
			}
		});
	}

	public interface GetPeopleListener {
		void onComplete(User user);

		void onError(Error error);
	}
}
