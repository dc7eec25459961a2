/*
 * A value object that carries a code and a message and turns them into JSON for logs and the game;
 * unset fields stay 0 and null.
 */
package com.ixnovio.platform.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An error reported to the game: -3 when the server can't be reached, -8 for bad parameters from
 * the game, the server's own code otherwise.
 */
public class Error {
	private int code;
	private String message;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * {"code": ..., "message": ...}
	 */
	public JSONObject buildJson() {
		JSONObject j = new JSONObject();
		try {
			j.put("code", code);
			// With org.json, putting a null message removes the key, so an unset message is left
			// out of the JSON.
			j.put("message", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return j;
	}
}
