/*
 * Built only within the package, by People.getUser, from the server's user object, and turned back
 * into JSON for the game by buildJson.
 */
package com.ixnovio.platform.api.people;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user as the server answers it: id, nickname and the role info submitted for it.
 */
public class User {
	/**
	 * The role keys read; the LinkedHashMap keeps the ones present in this order.
	 */
	private static final String[] ROLE_KEYS = { "gameRoleId", "gameRoleName", "gameRoleLevel", "gameServerId", "gameServerName" };

	private final String userId;
	private final String nickname;
	private final Map<String, String> role = new LinkedHashMap<String, String>();

	/**
	 * From the server's "user" object; role keys it lacks stay out.
	 */
	User(JSONObject json) {
		// A missing userid or nickname becomes "".
		userId = json.optString("userid");
		nickname = json.optString("nickname");
		for (String key : ROLE_KEYS) {
			if (json.has(key)) {
				// Values are read through optString, so a numeric level 5 is kept as "5".
				role.put(key, json.optString(key));
			}
		}
	}

	/**
	 * {"userid": ..., "nickname": ..., then the role keys the user has}
	 */
	public JSONObject buildJson() {
		JSONObject j = new JSONObject();
		try {
			j.put("userid", userId);
			j.put("nickname", nickname);
			for (Map.Entry<String, String> entry : role.entrySet()) {
				j.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return j;
	}
}
