/*
 * A Volley GET request whose body is parsed on a network thread before delivery. The static queue
 * lets every caller in the process share one set of dispatcher threads rather than start a queue
 * per request, so requests are meant to be added through getRequestQueue.
 */
package com.ixnovio.platform.helper.http;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONObject;

/**
 * A GET request with the given headers whose reply is a JSON object, handed to the listener on the
 * main thread. A transport failure or a reply that is no JSON object goes to the error listener.
 */
public class CustomVolleyRequest extends Request<JSONObject> {
	/**
	 * Created once and never stopped, so its threads live as long as the process.
	 */
	private static RequestQueue requestQueue;
	private final Map<String, String> headers;
	private final Response.Listener<JSONObject> listener;

	public CustomVolleyRequest(String url, Map<String, String> headers, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.headers = headers;
		this.listener = listener;
		// With caching off, every add goes to the network, even for a URL fetched before.
		setShouldCache(false);
	}

	/**
	 * The one started queue that every request of the process shares, made on first use.
	 */
	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			// The application context keeps the queue from holding on to an activity that may be
			// destroyed.
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	@Override
	public Map<String, String> getHeaders() {
		// Returns the caller's map as is; ApiRequestModel passes an empty one.
		return headers;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, with UTF-8 when none is given.
			String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// A body that is an array or not JSON throws here and becomes a ParseError for the
			// error listener.
			return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}
}
