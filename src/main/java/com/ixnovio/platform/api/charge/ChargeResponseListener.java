package com.ixnovio.platform.api.charge;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONObject;

public class ChargeResponseListener implements Response.Listener<JSONObject> {
	private final Activity activity;

	public ChargeResponseListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// TODO issue 4
	}
}
