package com.ixnovio.platform.api.people;

import org.json.JSONObject;

public class User {
	public JSONObject buildJson() {
		// TODO issue 5
		return new JSONObject();
	}
}
