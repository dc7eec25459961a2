/*
 * A Volley listener for the charge request's reply. It reads the dialog through a one-element
 * array, so whatever dialog sits in slot 0 when the reply arrives is the one dismissed. Both
 * outcomes go to the static Charge.listener.
 */
package com.ixnovio.platform.api.charge;

import android.app.Activity;

import com.android.volley.Response;
import com.ixnovio.platform.api.Error;
import com.ixnovio.platform.helper.ui.CustomProgressDialog;
import com.ixnovio.platform.resource.KNPlatformResource;

import org.json.JSONObject;

/**
 * Answers a direct charge's reply: dismisses that charge's loading dialog, then "error" 0 gives
 * onComplete with the third order id the reply carries, any other code onError with its "msg".
 */
public class ChargeResponseListener implements Response.Listener<JSONObject> {
	private final Activity activity;
	private final CustomProgressDialog[] dialog;

	public ChargeResponseListener(Activity activity, CustomProgressDialog[] dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(JSONObject response) {
		// Guarded as in Charge, so a failing dismiss still lets the answer through.
		try {
			dialog[0].dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing "error" key counts as -1, so such a reply goes to onError with code -1.
		int code = response.optInt("error", -1);
		if (code == 0) {
			// A reply without "thirdorderid" completes with "".
			Charge.listener.onComplete(response.optString("thirdorderid"));
			return;
		}
		Error error = new Error();
		error.setCode(code);
		// A reply without "msg" gets the bad-response text.
		error.setMessage(response.has("msg") ? response.optString("msg")
				: KNPlatformResource.getInstance().getString(activity, "k9_openapi_bad_response"));
		Charge.listener.onError(error);
	}
}
