/*
 * Builds a GET request to one server action, with every parameter encoded into the path rather
 * than a query string. Callers chain put, or start from forUser for the basic params, uid and
 * token. send then queues a CustomVolleyRequest on the shared queue and sorts the JSON reply by
 * its "error" field.
 */
package com.ixnovio.platform.login.model;

import android.app.Activity;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovio.platform.KNPlatform;
import com.ixnovio.platform.api.Error;
import com.ixnovio.platform.helper.http.CustomVolleyRequest;
import com.ixnovio.platform.login.VariableManager;
import com.ixnovio.platform.resource.KNPlatformResource;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A request to one action of the platform's server: the server address, "/" and the action,
 * pack(), then the model's own "/name/value" pairs, each value URL-encoded.
 */
public class ApiRequestModel extends BaseRequestModel {
	private final String action;
	/**
	 * Insertion order is kept, so the URL lists pairs in the order they were first put. Putting a
	 * name again replaces its value in its original place.
	 */
	private final Map<String, String> pairs = new LinkedHashMap<String, String>();

	public ApiRequestModel(String action) {
		this.action = action;
	}

	/**
	 * A model with the basic params, then the signed-in user's uid and token.
	 */
	public static ApiRequestModel forUser(String action) {
		ApiRequestModel model = new ApiRequestModel(action);
		model.setBasicParams();
		// Read when the model is built, so a request built before login carries empty uid and
		// token segments.
		model.setUid(VariableManager.getInstance().getUserId());
		model.setToken(VariableManager.getInstance().getToken());
		return model;
	}

	public ApiRequestModel put(String name, String value) {
		pairs.put(name, value);
		return this;
	}

	public String get(String name) {
		return pairs.get(name);
	}

	public void setUid(String uid) {
		put("uid", uid);
	}

	public void setToken(String token) {
		put("token", token);
	}

	public String toUrl() {
		StringBuilder sb = new StringBuilder(String.valueOf(KNPlatform.getInstance().getServerUrl()));
		sb.append("/").append(action).append(pack());
		for (Map.Entry<String, String> pair : pairs.entrySet()) {
			// Null values become empty segments, and Uri.encode escapes spaces and slashes: uid "u
			// 1" gives "/uid/u%201". Names are appended unencoded.
			sb.append("/").append(pair.getKey()).append("/").append(Uri.encode(pair.getValue() == null ? "" : pair.getValue()));
		}
		return sb.toString();
	}

	/**
	 * Sends the request: a reply with "error" 0 goes to onReply on the main thread, any other reply
	 * to onError with its code and "msg", a transport failure to onError with -3.
	 */
	public void send(final ReplyListener listener) {
		final Activity activity = KNPlatform.getInstance().getRootActivity();
		RequestQueue queue = CustomVolleyRequest.getRequestQueue(activity);
		// send returns at once after queuing; both callbacks come later on the main thread.
		queue.add(new CustomVolleyRequest(toUrl(), new HashMap<String, String>(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// A reply without "error" reads as -1 and goes to onError, like any non-zero code.
				// msg is "" when missing.
				int code = response.optInt("error", -1);
				if (code == 0) {
					listener.onReply(response);
				} else {
					listener.onError(error(code, response.optString("msg")));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Every Volley failure maps to -3 with this message: timeout, HTTP error status,
				// or a ParseError from a non-JSON body. The message is null when that string
				// resource is absent.
				listener.onError(error(-3, KNPlatformResource.getInstance().getString(activity, "k9_openapi_bad_response")));
			}
		}));
	}

	private static Error error(int code, String message) {
		Error error = new Error();
		error.setCode(code);
		error.setMessage(message);
		return error;
	}

	public interface ReplyListener {
		void onReply(JSONObject reply);

		void onError(Error error);
	}
}
