/*
 * Polls the server every 300 seconds on a Timer thread for unread message counts and ad data.
 * schedulePollAd(false) replaces any running timer and polls at once; schedulePollAd(true) and
 * clear stop it. Each poll builds a request from device parameters plus the saved user id and
 * token and queues it on the shared Volley queue. On error code 0 the response updates the
 * VariableManager counters, notifies any registered callbacks, and passes an "xp" object to
 * AdManager on a new thread.
 */
package com.ixnovio.platform.poll;

import android.app.Activity;

import com.ixnovio.platform.KNPlatform;
import com.ixnovio.platform.KNPlatformListener;
import com.ixnovio.platform.ad.AdManager;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovio.platform.helper.KLog;
import com.ixnovio.platform.helper.PreferenceUtils;
import com.ixnovio.platform.helper.http.CustomVolleyRequest;
import com.ixnovio.platform.login.VariableManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PullManager {
	private static final String TAG = "PullManager";
	private static PullManager instance;
	private static final long POLL_PERIOD_SECONDS = 300L;
    /**
     * Set to null after a stop; a cancelled Timer cannot be reused, so scheduling always makes a
     * new one.
     */
    private Timer timer = new Timer(false);  

	private PullManager() {
	}

	public synchronized static PullManager getInstance() {
		if (instance == null) {
			instance = new PullManager();
		}
		return instance;
	}

	/**
	 * Runs on the Timer thread. Every poll uses the shared request queue.
	 */
	private void pull() {
		final PullRequestModel prm = new PullRequestModel();
		prm.setBasicParams();
		

		// Both values default to "" when nothing has been saved, and the request is still sent.
		String uid = PreferenceUtils.loadString(KNPlatform.getInstance()
				.getRootActivity(), "user_id", "");
		String token = PreferenceUtils.loadString(KNPlatform.getInstance()
				.getRootActivity(), "login_token", "");

		prm.setUid(uid);
		prm.setToken(token);
		KLog.d(TAG, prm.toUrl());
		Activity activity = KNPlatform.getInstance().getRootActivity();

		RequestQueue queue = CustomVolleyRequest.getRequestQueue(activity);

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}
		};

		
		Map<String, String> headers = new HashMap<String, String>();
		CustomVolleyRequest customVolleyRequest = new CustomVolleyRequest(
				prm.toUrl(), headers, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						KLog.d(TAG, response.toString());
						if (response.has("error")) {
							int error = response.optInt("error");

							// Codes 1 to 19 are ignored, and so is any other nonzero code, because
							// only 0 is handled.
							if (error > 0 && error < 20) {

							} else if (error == 0) {
								if (response.has("sys_msg_count")
										&& response.has("cs_msg_count")) {
									// The counts arrive as strings; a non-numeric value throws
									// NumberFormatException in the listener and skips the rest of
									// the handling.
									long sysMsgNum = Long.parseLong(response
											.optString("sys_msg_count"));

									long csMsgNum = Long.parseLong(response
											.optString("cs_msg_count"));
									// Only positive counts are stored and reported, so a count of
									// 0 leaves the earlier stored value in place.
									if (sysMsgNum > 0) {
										VariableManager.getInstance()
												.setMsgNum(sysMsgNum);

										if (KNPlatformListener.getInstance()
												.getPlatformSystemMessageCallback() != null) {
											KNPlatformListener
													.getInstance()
													.getPlatformSystemMessageCallback()
													.onNewSystemMessages(
															sysMsgNum);
										}
									}

									if (csMsgNum > 0) {
										VariableManager.getInstance().setCsNum(
												csMsgNum);

										if (KNPlatformListener.getInstance()
												.getPlatformCustomServiceCallback() != null) {
											KNPlatformListener
													.getInstance()
													.getPlatformCustomServiceCallback()
													.onNewCustomeServiceMessages(
															csMsgNum);
										}
									}
								}

								// ad
								if (response.has("xp")) {
									final JSONObject xp = response
											.optJSONObject("xp");
									new Thread(new Runnable() {
										@Override
										public void run() {
											AdManager.getInstance().getAd(xp);
										}
									}).start();
								}
							}
						}
					}
				}, errorListener);

		queue.add(customVolleyRequest);

	}

	public void schedulePollAd(boolean isStop) {
		if (isStop) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} else {
			long delay = 0;
			// 300 × 1000 = 300000 ms between polls.
			long period = POLL_PERIOD_SECONDS * 1000; 
			// schedules the task to be run in an interval  
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer(false);
			// With delay 0 the first poll runs at once; fixed-rate timing counts each next run
			// from the scheduled start, not from when pull finished.
			timer.scheduleAtFixedRate(new TimerTask() {  
			  public void run() {  
				  pull();
			  }  
			}, delay, period);
		}
	}
	
	/**
	 * Same effect as schedulePollAd(true).
	 */
	public void clear() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
