/*
 * Connects a Unity game to the KNPlatform SDK from inside the Unity player activity. The public
 * kick9_unity3d_* methods take JSON strings and read fields with org.json's opt getters, so
 * missing keys become empty strings or 0. They then build the SDK's request objects and start the
 * SDK call. Each listener turns the SDK's answer into a JSON string or the literal "dummy" and
 * passes it to UnityPlayer.UnitySendMessage, aimed at the object named by KICK9_GROUP with a
 * method name from the constants. Activity lifecycle events are forwarded to the KNPlatform
 * singleton, and only a successful init call registers the login, logout, game and message
 * listeners.
 */
package com.ixnovio.unity3d;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixnovio.platform.KNInitConfiguration;
import com.ixnovio.platform.KNPlatform;
import com.ixnovio.platform.KNPlatformListener;
import com.ixnovio.platform.api.ad.AdView;
import com.ixnovio.platform.api.charge.Balance;
import com.ixnovio.platform.api.charge.Charge;
import com.ixnovio.platform.api.charge.ChargeItem;
import com.ixnovio.platform.api.charge.CommonChargeItem;
import com.ixnovio.platform.api.charge.IABChargeItem;
import com.ixnovio.platform.api.dashboard.Dashboard;
import com.ixnovio.platform.api.notification.LocalNotification;
import com.ixnovio.platform.api.notification.LocalNotificationItem;
import com.ixnovio.platform.api.notification.LocalNotificationListener;
import com.ixnovio.platform.api.people.People;
import com.ixnovio.platform.api.people.User;
import com.ixnovio.platform.api.share.QQShareItem;
import com.ixnovio.platform.api.share.Share;
import com.ixnovio.platform.api.share.SinaweiboShareItem;
import com.ixnovio.platform.api.share.WeixinShareItem;
import com.ixnovio.platform.api.transaction.BillingItem;
import com.ixnovio.platform.api.transaction.Transaction;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Kick9Unity3dActivity extends UnityPlayerActivity {
	/**
	 * Set to this activity in onCreate, after the SDK's onCreate returns, and null before that.
	 * Being static, it keeps pointing at the last created instance, and onDestroy does not clear
	 * it.
	 */
	public static Object currentActivity = null;

	/**
	 * Name of the Unity GameObject that every UnitySendMessage call in this class targets. Unity
	 * finds the receiver by this exact name, so a scene without an object of this name gets none
	 * of the results.
	 */
	private static final String KICK9_GROUP = "KNPlatformCallback";

	/**
	 * Each constant from here on names the method Unity invokes on that object, matched by exact
	 * string. Renaming one here means renaming the receiving method on the Unity side too.
	 */
	private static final String FINISH_LOGIN_METHOD = "kick9_unity_finish_login_method";
	private static final String FINISH_LOGOUT_METHOD = "kick9_unity_finish_logout_method";
	private static final String FINISH_GAME_METHOD = "kick9_unity_finish_game_method";
	private static final String ON_CUSTOM_SERVICE_MESSAGE_METHOD = "kick9_unity_on_custom_service_message_method";
	private static final String ON_SYSTEM_MESSAGE_METHOD = "kick9_unity_on_system_message_method";

	private static final String GET_USER_COMPLETE_METHOD = "kick9_unity_get_user_complete_method";
	private static final String GET_USER_ERROR_METHOD = "kick9_unity_get_user_error_method";

	private static final String LOCAL_NOTIFICATION_COMPLETE_METHOD = "kick9_unity_local_notification_complete_method";

	private static final String GET_BALANCE_COMPLETE_METHOD = "kick9_unity_get_balance_complete_method";
	private static final String GET_BALANCE_ERROR_METHOD = "kick9_unity_get_balance_error_method";

	private static final String DIRECT_CHARGE_COMPLETE_METHOD = "kick9_unity_direct_charge_complete_method";
	private static final String DIRECT_CHARGE_ERROR_METHOD = "kick9_unity_direct_charge_error_method";

	private static final String TRANSACTION_PURCHASE_ITEM_COMPLETE_METHOD = "kick9_unity_transaction_purchase_item_complete_method";
	private static final String TRANSACTION_PURCHASE_ITEM_ERROR_METHOD = "kick9_unity_transaction_purchase_item_error_method";
	private static final String TRANSACTION_PURCHASE_ITEM_CANCEL_METHOD = "kick9_unity_transaction_purchase_item_cancel_method";

	private static final String QQ_SHARE_COMPLETE_METHOD = "kick9_unity_qq_share_complete_method";
	private static final String QQ_SHARE_ERROR_METHOD = "kick9_unity_qq_share_error_method";

	private static final String QZONE_SHARE_COMPLETE_METHOD = "kick9_unity_qzone_share_complete_method";
	private static final String QZONE_SHARE_ERROR_METHOD = "kick9_unity_qzone_share_error_method";

	private static final String WEIXIN_SHARE_COMPLETE_METHOD = "kick9_unity_weixin_share_complete_method";
	private static final String WEIXIN_SHARE_ERROR_METHOD = "kick9_unity_weixin_share_error_method";

	private static final String SINAWEIBO_SHARE_COMPLETE_METHOD = "kick9_unity_sinaweibo_share_complete_method";
	private static final String SINAWEIBO_SHARE_ERROR_METHOD = "kick9_unity_sinaweibo_share_error_method";

	private static final String ON_EXIT_METHOD = "kick9_unity_on_exit_method";
	private static final String ON_COMFIRM_DIALOG_NEEDED = "kick9_unity_on_comfirm_dialog_needed_method";

	/**
	 * Log tag used by the direct charge logging and the exit logging.
	 */
	private static final String TAG = "Kick9Unity3dActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each lifecycle override calls the superclass first, then forwards the same event to the
		// KNPlatform singleton. onCreate and onResume pass this activity, and the others pass
		// nothing.
		super.onCreate(savedInstanceState);
		KNPlatform.getInstance().onCreate(this);

		// Assigned only after both onCreate calls return, so an exception in either leaves the
		// field unchanged.
		currentActivity = this;
	}

	@Override
	protected void onStart() {
		super.onStart();

		KNPlatform.getInstance().onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		KNPlatform.getInstance().onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		KNPlatform.getInstance().onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

		KNPlatform.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		KNPlatform.getInstance().onDestory();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only the superclass runs here; KNPlatform is not told of configuration changes.
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results go to the superclass only and are not forwarded to KNPlatform.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads appid, appkey, region and servertype, initialises the SDK, then registers three
	 * platform listeners. The enum names are upper-cased before valueOf, so "cn" matches a
	 * constant spelled CN.
	 */
	public void kick9_unity3d_init_method(String jsonObject) {
		try {
			// Malformed JSON throws here, and the method ends in the catch with nothing configured
			// or initialised.
			JSONObject json = new JSONObject(jsonObject);

			KNInitConfiguration config = new KNInitConfiguration();
			// optString yields an empty string for a missing key, so a missing appid or appkey
			// reaches the SDK as empty instead of failing here.
			config.setAppId(json.optString("appid"));
			config.setAppKey(json.optString("appkey"));
			// A missing or unknown "region" leaves an empty or unmatched name, and valueOf then
			// throws IllegalArgumentException. The catch below prints it and init is never called.
			config.setRegion(KNInitConfiguration.KNPlatformRegion.valueOf(json.optString("region").toUpperCase()));
			// Treated like region: a missing or unknown servertype throws in valueOf before init,
			// so neither init nor any listener registration takes place.
			config.setServerMode(KNInitConfiguration.KNPlatformServerMode.valueOf(json.optString("servertype").toUpperCase()));

			// The listeners are set only if init returns normally. If init throws JSONException or
			// IllegalArgumentException, the catch prints it and none of the three listeners is
			// registered.
			KNPlatform.getInstance().init(this, config);

			// Login sends a JSON object to Unity, while logout and game finish each send the
			// literal "dummy" to their own method.
			KNPlatform.getInstance().setKNPlatformCallback(new KNPlatformListener.PlatformCallback() {

				@Override
				public void finishLogin(String userId, String nickname, String sessionId) {
					try {
						JSONObject json = new JSONObject();
						// Android's JSONObject.put with a null value removes the key, so a null
						// userId, nickname or sessionId is left out of the message rather than
						// written as null.
						json.put("userid", userId);
						json.put("nickname", nickname);
						json.put("sessionid", sessionId);

						UnityPlayer.UnitySendMessage(KICK9_GROUP, FINISH_LOGIN_METHOD, json.toString());
					}
					catch (JSONException e) {
						// put declares the checked JSONException, so this catch is required; if it
						// runs, Unity receives no login message.
						e.printStackTrace();
					}
				}

				@Override
				public void finishLogout() {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, FINISH_LOGOUT_METHOD, "dummy");
				}

				@Override
				public void finishGame() {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, FINISH_GAME_METHOD, "dummy");
				}
			});

			// Custom-service and system-message counts are sent as {"messageCount":n}; for
			// example, 3 new messages become {"messageCount":3}.
			KNPlatform.getInstance().setKNPlatformCustomServiceCallback(new KNPlatformListener.PlatformCustomServiceCallback() {

				@Override
				public void onNewCustomeServiceMessages(long messageCount) {
					try {
						JSONObject json = new JSONObject();
						json.put("messageCount", messageCount);

						UnityPlayer.UnitySendMessage(KICK9_GROUP, ON_CUSTOM_SERVICE_MESSAGE_METHOD, json.toString());
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});

			KNPlatform.getInstance().setKNPlatformSystemMessageCallback(new KNPlatformListener.PlatformSystemMessageCallback() {

				@Override
				public void onNewSystemMessages(long messageCount) {
					try {
						JSONObject json = new JSONObject();
						json.put("messageCount", messageCount);

						UnityPlayer.UnitySendMessage(KICK9_GROUP, ON_SYSTEM_MESSAGE_METHOD, json.toString());
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});
		}
		catch (JSONException | IllegalArgumentException e) {
			// The failure is only printed: the method returns normally and no Unity message
			// reports it.
			e.printStackTrace();
		}
	}

	/**
	 * The result reaches Unity only through the finishLogin listener registered in the init
	 * method, so without a successful init this class sends no login message.
	 */
	public void kick9_unity3d_login_method() {
		KNPlatform.getInstance().login();
	}

	/**
	 * Both user lookups report to the same GET_USER complete and error methods, so Unity cannot
	 * tell from the method name which call produced a result.
	 */
	public void kick9_unity3d_get_current_user_method() {
		People.getCurrentUser(new People.GetPeopleListener() {

			@Override
			public void onComplete(User user) {
				// The payload is whatever buildJson produces for the user or error object; this
				// class adds no fields of its own.
				UnityPlayer.UnitySendMessage(KICK9_GROUP, GET_USER_COMPLETE_METHOD, user.buildJson().toString());
			}

			@Override
			public void onError(com.ixnovio.platform.api.Error e) {
				UnityPlayer.UnitySendMessage(KICK9_GROUP, GET_USER_ERROR_METHOD, e.buildJson().toString());
			}
		});
	}

	public void kick9_unity3d_get_user_method(String jsonObject) {
		try {
			// A missing userid is passed to getUser as an empty string.
			String userId = new JSONObject(jsonObject).optString("userid");
			People.getUser(userId, new People.GetPeopleListener() {

				@Override
				public void onComplete(User user) {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, GET_USER_COMPLETE_METHOD, user.buildJson().toString());
				}

				@Override
				public void onError(com.ixnovio.platform.api.Error e) {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, GET_USER_ERROR_METHOD, e.buildJson().toString());
				}
			});
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one LocalNotificationItem from the JSON. Missing text fields become empty strings,
	 * and a missing notifyid or interval becomes 0.
	 */
	public void kick9_unity3d_local_notification_method(String jsonObject) {
		try {
			JSONObject json = new JSONObject(jsonObject);

			LocalNotificationItem notification = new LocalNotificationItem();
			notification.setTitle(json.optString("title"));
			notification.setMessage(json.optString("message"));
			notification.setBarMessage(json.optString("barmessage"));
			// optInt also converts a numeric string, so "7" and 7 both give 7; a value it cannot
			// convert gives 0.
			notification.setNotifyId(json.optInt("notifyid"));
			notification.setInterval(json.optLong("interval"));
			notification.setCallbackParams(json.optString("callbackparams"));

			LocalNotification.set(notification, new LocalNotificationListener() {
				@Override
				public void onNotified(String callbackParams) {
					try {
						JSONObject json = new JSONObject();
						// The callbackparams given when scheduling come back here and are wrapped
						// as {"callbackparams":...}. A null value removes the key, leaving {}.
						json.put("callbackparams", callbackParams);
						
						UnityPlayer.UnitySendMessage(KICK9_GROUP, LOCAL_NOTIFICATION_COMPLETE_METHOD, json.toString());
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void kick9_unity3d_local_notification_cancel_method(String jsonObject) {
		// The JSON argument is never read, and cancel is called without an id, so no single
		// notifyid is chosen here.
		LocalNotification.cancel();
	}

	public void kick9_unity3d_dashboard_method(String jsonObject) {
		try {
			JSONObject json = new JSONObject(jsonObject);

			// Only six exact, case-sensitive page names open a screen. An empty or missing page
			// returns early, and any other value, such as "UserProfile", passes every branch and
			// does nothing.
			String page = json.optString("page");

			if (TextUtils.isEmpty(page)) 
				return;

			if (page.equals("userprofile")) {
				Dashboard.launchUserProfile();
			}
			else if (page.equals("rechargecenter")) {
				Dashboard.launchRechargeCenter();
			}
			else if (page.equals("gamecenter")) {
				Dashboard.launchGameCenter();
			}
			else if (page.equals("cschat")) {
				Dashboard.launchCustomServiceChatRoom();
			}
			else if (page.equals("feedback")) {
				Dashboard.launchFeedbackPage();
			}
			else if (page.equals("systemmessage")) {
				Dashboard.launchSystemMessage();
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void kick9_unity3d_show_dashboard_button_method() {
		// runOnUiThread runs the change at once when called on the UI thread; from any other
		// thread it posts the change and returns before it runs.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Dashboard.showDashboardButton();
			}
		});
	}

	public void kick9_unity3d_hide_dashboard_button_method() {
		// Uses the same UI-thread route as the show method, so a show followed by a hide from one
		// caller thread run in that order.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Dashboard.hideDashboardButton();
			}
		});
	}

	public void kick9_unity3d_get_balance_method() {
		Balance.getBalance(new Balance.GetBalanceListener() {
			@Override
			public void onComplete(long balance) {
				try {
					JSONObject json = new JSONObject();
					// A balance of 250 is sent as {"balance":250}.
					json.put("balance", balance);
					
					UnityPlayer.UnitySendMessage(KICK9_GROUP, GET_BALANCE_COMPLETE_METHOD, json.toString());
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(com.ixnovio.platform.api.Error e) {
				UnityPlayer.UnitySendMessage(KICK9_GROUP, GET_BALANCE_ERROR_METHOD, e.buildJson().toString());
			}
		});
	}

	/**
	 * Sends two charge items in one request: an IABChargeItem built from orderid and productid,
	 * then a CommonChargeItem built from orderid2 and coinnumber.
	 */
	public void kick9_unity3d_direct_charge_method(String jsonObject) {
		try {
			JSONObject json = new JSONObject(jsonObject);

			String orderId = json.optString("orderid");
			String orderId2 = json.optString("orderid2");
			String productId = json.optString("productid");
			// optLong turns a missing or unconvertible coinnumber into 0.
			long coinNumber = json.optLong("coinnumber");

			IABChargeItem item = new IABChargeItem();
			item.setOrderId(orderId);
			item.setProductId(productId);

			CommonChargeItem common = new CommonChargeItem();
			common.setOrderId(orderId2);
			common.setCoinNumber(coinNumber);

			// The IAB item comes first in the array and the common item second; this is the order
			// the SDK receives.
			ChargeItem[] items = { item, common };
			Charge.directChargeForGameCoin(items, new Charge.DirectChargeListener() {

				@Override
				public void onComplete(String thirdOrderId) {
					// These lines log at error level even on success. The before and after lines
					// show whether UnitySendMessage returned.
					Log.e(TAG, "callback: onComplete");
					
					try {
						JSONObject json = new JSONObject();
						// The key starts with a digit, "3rdorderid", and Unity must read that
						// exact key.
						json.put("3rdorderid", thirdOrderId);

						Log.e(TAG, "before send it to unity");
						UnityPlayer.UnitySendMessage(KICK9_GROUP, DIRECT_CHARGE_COMPLETE_METHOD, json.toString());
						Log.e(TAG, "after send it to unity");
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(com.ixnovio.platform.api.Error e) {
					Log.e(TAG, "callback: onError");
					
					UnityPlayer.UnitySendMessage(KICK9_GROUP, DIRECT_CHARGE_ERROR_METHOD, e.buildJson().toString());
				}
			});
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies six JSON fields into a BillingItem and starts a purchase. Unity gets one of three
	 * messages: complete with {"transactionid":...}, error with the error's JSON, or cancel with
	 * "dummy".
	 */
	public void kick9_unity3d_transaction_purchase_item_method(String jsonObject) {
		try {
			JSONObject json = new JSONObject(jsonObject);

			String thirdBillingId = json.optString("thirdbillingid");
			String productId = json.optString("productid");
			String productName = json.optString("productname");
			long unitPrice = json.optLong("unitprice");
			// unitprice and quantity are read as longs and are 0 when absent; no total is computed
			// here.
			long quantity = json.optLong("quantity");
			String description = json.optString("description");

			BillingItem info = new BillingItem();
			info.setProductId(productId);
			info.setProductName(productName);
			info.setDescription(description);
			info.setQuantity(quantity);
			info.setUnitPrice(unitPrice);
			info.setThirdBillingId(thirdBillingId);

			Transaction.purchaseItem(info, new Transaction.ApplyTransacationListener() {

				@Override
				public void onComplete(String transactionID) {
					try {
						JSONObject json = new JSONObject();
						json.put("transactionid", transactionID);
						
						UnityPlayer.UnitySendMessage(KICK9_GROUP, TRANSACTION_PURCHASE_ITEM_COMPLETE_METHOD, json.toString());
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onError(com.ixnovio.platform.api.Error e) {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, TRANSACTION_PURCHASE_ITEM_ERROR_METHOD, e.buildJson().toString());
				}
				@Override
				public void onCancel() {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, TRANSACTION_PURCHASE_ITEM_CANCEL_METHOD, "dummy");
				}
			});
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other methods, this uses getString, so a missing position throws JSONException
	 * and is printed. "top" passes 1, "center" 0 and "bottom" 2; any other value shows no ad.
	 */
	public void kick9_unity3d_show_adview_method(String jsonObject) {
		try {
			JSONObject json = new JSONObject(jsonObject);

			String location = json.getString("position");
			if (location.equals("top")) {
				AdView.popupAd(1);
			}
			else if (location.equals("center")) {
				AdView.popupAd(0);
			}
			else if (location.equals("bottom")) {
				AdView.popupAd(2);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void kick9_unity3d_qq_share_method(String jsonObject) {
		try {
			JSONObject json = new JSONObject(jsonObject);

			QQShareItem info = new QQShareItem();
			info.setAppName(json.optString("appname"));
			info.setSummary(json.optString("summary"));
			info.setTargetUrl(json.optString("targeturl"));
			info.setTitle(json.optString("title"));
			info.setPath(json.optString("path"));
			info.setImageUrl(json.optString("imageurl"));
			info.setAudioUrl(json.optString("audiourl"));

			String type = json.optString("type");
			// An empty, missing or unlisted type falls back to QQImageTextShare, the same as "1".
			// For example, "7" gives QQImageTextShare and "3" gives QQAudioShare. A numeric 2 also
			// works, since optString turns it into "2".
			if (TextUtils.isEmpty(type)) {
				info.setShareType(QQShareItem.SHARE_TYPE.QQImageTextShare);
			}
			else {
				if (type.equals("0")) {
					info.setShareType(QQShareItem.SHARE_TYPE.QQImageShare);
				}
				else if (type.equals("1")) {
					info.setShareType(QQShareItem.SHARE_TYPE.QQImageTextShare);
				}
				else if (type.equals("2")) {
					info.setShareType(QQShareItem.SHARE_TYPE.QQAppShare);
				}
				else if (type.equals("3")) {
					info.setShareType(QQShareItem.SHARE_TYPE.QQAudioShare);
				}
				else {
					info.setShareType(QQShareItem.SHARE_TYPE.QQImageTextShare);
				}
			}

			Share.shareToQQ(info, new Share.QQShareListener() {
				@Override
				public void onError(com.ixnovio.platform.api.Error e) {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, QQ_SHARE_ERROR_METHOD, e.buildJson().toString());
				}

				@Override
				public void onComplete() {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, QQ_SHARE_COMPLETE_METHOD, "dummy");
				}
			});
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void kick9_unity3d_qzone_share_method(String jsonObject) {
		try {
			JSONObject json = new JSONObject(jsonObject);

			// The Qzone share sets no path and no audio URL, and it uses QQImageTextShare whatever
			// the JSON holds.
			QQShareItem info = new QQShareItem();
			info.setAppName(json.optString("appname"));
			info.setSummary(json.optString("summary"));
			info.setTargetUrl(json.optString("targeturl"));
			info.setTitle(json.optString("title"));
			info.setImageUrl(json.optString("imageurl"));
			info.setShareType(QQShareItem.SHARE_TYPE.QQImageTextShare);

			Share.shareToQzone(info, new Share.QzoneShareListener() {
				@Override
				public void onError(com.ixnovio.platform.api.Error e) {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, QZONE_SHARE_ERROR_METHOD, e.buildJson().toString());
				}

				@Override
				public void onComplete() {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, QZONE_SHARE_COMPLETE_METHOD, "dummy");
				}
			});
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void kick9_unity3d_wechat_share_method(String jsonObject) {
		try {
			JSONObject json = new JSONObject(jsonObject);

			WeixinShareItem info = new WeixinShareItem();
			info.setText(json.optString("text"));
			info.setMessage(json.optString("message"));
			info.setDescription(json.optString("description"));
			info.setPath(json.optString("path"));
			info.setImageUrl(json.optString("imageurl"));
			info.setMusicUrl(json.optString("musicurl"));
			info.setVideoUrl(json.optString("videourl"));
			info.setWebPageUrl(json.optString("webpageurl"));

			// "0" to "5" select TEXT, IMAGE, REMOTE_IMAGE, REMOTE_MUSIC, REMOTE_VIDEO and WEB_PAGE
			// in that order. An empty or unlisted type gives TEXT, the same as "0".
			String type = json.optString("type");
			if (TextUtils.isEmpty(type)) {
				info.setShareType(WeixinShareItem.SHARE_TYPE.TEXT);
			}
			else {
				if (type.equals("0")) {
					info.setShareType(WeixinShareItem.SHARE_TYPE.TEXT);
				}
				else if (type.equals("1")) {
					info.setShareType(WeixinShareItem.SHARE_TYPE.IMAGE);
				}
				else if (type.equals("2")) {
					info.setShareType(WeixinShareItem.SHARE_TYPE.REMOTE_IMAGE);
				}
				else if (type.equals("3")) {
					info.setShareType(WeixinShareItem.SHARE_TYPE.REMOTE_MUSIC);
				}
				else if (type.equals("4")) {
					info.setShareType(WeixinShareItem.SHARE_TYPE.REMOTE_VIDEO);
				}
				else if (type.equals("5")) {
					info.setShareType(WeixinShareItem.SHARE_TYPE.WEB_PAGE);
				}
				else {
					info.setShareType(WeixinShareItem.SHARE_TYPE.TEXT);
				}
			}

			// Only "1" selects SESSION; an empty scope, "0" or any other value gives TIMELINE.
			String scope = json.optString("scope");
			if (TextUtils.isEmpty(scope)) {
				info.setShareScope(WeixinShareItem.SHARE_SCOPE.TIMELINE);
			}
			else {
				if (scope.equals("0")) {
					info.setShareScope(WeixinShareItem.SHARE_SCOPE.TIMELINE);
				}
				else if (scope.equals("1")) {
					info.setShareScope(WeixinShareItem.SHARE_SCOPE.SESSION);
				}
				else {
					info.setShareScope(WeixinShareItem.SHARE_SCOPE.TIMELINE);
				}
			}

			Share.shareToWeixin(info, new Share.WeixinShareListener() {
				@Override
				public void onComplete() {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, WEIXIN_SHARE_COMPLETE_METHOD, "dummy");
				}

				@Override
				public void onError(com.ixnovio.platform.api.Error e) {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, WEIXIN_SHARE_ERROR_METHOD, e.buildJson().toString());
				}
			});
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void kick9_unity3d_sinaweibo_share_method(String jsonObject) {
		try {
			JSONObject json = new JSONObject(jsonObject);

			// Thirteen string fields are copied as they stand, and each is empty when its key is
			// missing.
			SinaweiboShareItem info = new SinaweiboShareItem();
			info.setTitle(json.optString("title"));
			info.setDescription(json.optString("description"));
			info.setText(json.optString("text"));
			info.setImage(json.optString("image"));
			info.setWebPage(json.optString("webpage"));
			info.setThumbUrl(json.optString("thumburl"));
			info.setActionUrl(json.optString("actionurl"));
			info.setDataUrl(json.optString("dataurl"));
			info.setDataHdUrl(json.optString("datahdurl"));
			info.setDefaultText(json.optString("defaulttext"));
			info.setMusic(json.optString("music"));
			info.setVoice(json.optString("voice"));
			info.setVideo(json.optString("video"));
			// An empty or missing "duration" becomes 0, and "15" becomes 15. A non-numeric value
			// such as "15s" throws NumberFormatException, which the catch below prints, and nothing
			// is shared.
			info.setDuration(Integer.parseInt(TextUtils.isEmpty(json.optString("duration")) ? "0" : json
					.optString("duration")));

			Share.shareToSinaweibo(info, new Share.SinaweiboShareListener() {
				@Override
				public void onError(com.ixnovio.platform.api.Error e) {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, SINAWEIBO_SHARE_ERROR_METHOD, e.buildJson().toString());
				}

				@Override
				public void onComplete() {
					UnityPlayer.UnitySendMessage(KICK9_GROUP, SINAWEIBO_SHARE_COMPLETE_METHOD, "dummy");
				}
			});
		}
		catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies five role and server fields into a map under the same key names and submits it.
	 * Missing fields are sent as empty strings and are not left out.
	 */
	public void kick9_unity3d_sub_game_info(String jsonObject) {
		Log.d("Unity Stub", "kick9_unity3d_sub_game_info");
		try {
			JSONObject json = new JSONObject(jsonObject);

			HashMap<String,String> data = new HashMap<String,String>();
			data.put("gameRoleId", json.optString("gameRoleId"));
			data.put("gameRoleName", json.optString("gameRoleName"));
			data.put("gameRoleLevel", json.optString("gameRoleLevel"));
			data.put("gameServerId", json.optString("gameServerId"));
			data.put("gameServerName", json.optString("gameServerName"));
			People.submitExtras(data);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void kick9_unity3d_exit() {
		Log.i(TAG, "kick9_unity3d_exit");
		
		// Exit reports one of two outcomes to Unity through separate methods: onExit, or
		// onComfirmDialogNeeded. Both send "dummy", and which one fires is up to the SDK.
		KNPlatform.getInstance().exit(new KNPlatformListener.ExitCallback() {
			@Override
			public void onExit() {
				UnityPlayer.UnitySendMessage(KICK9_GROUP, ON_EXIT_METHOD, "dummy");
			}

			@Override
			public void onComfirmDialogNeeded() {
				UnityPlayer.UnitySendMessage(KICK9_GROUP, ON_COMFIRM_DIALOG_NEEDED, "dummy");
			}
		});
	}
}
