/*
 * A process-wide singleton that holds the game's current activity, its init configuration and the
 * server address. The lifecycle methods record the activity and pass events on to
 * Kick9ChannelManager. init must run before login, which returns early without a configuration.
 * The device getters read through the root activity, so they need onCreate, onResume or init
 * first. On reply, login stores the user in VariableManager and preferences, schedules polling
 * through PullManager and calls the registered PlatformCallback; the callback setters only pass
 * through to KNPlatformListener.
 */
package com.ixnovio.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixnovio.platform.api.Error;
import com.ixnovio.platform.channel.Channel;
import com.ixnovio.platform.channel.Kick9ChannelManager;
import com.ixnovio.platform.helper.KLog;
import com.ixnovio.platform.helper.PreferenceUtils;
import com.ixnovio.platform.login.VariableManager;
import com.ixnovio.platform.login.model.ApiRequestModel;
import com.ixnovio.platform.poll.PullManager;
import com.ixnovio.platform.resource.KNPlatformResource;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The platform's entry point: the game's activity, its lifecycle, init, login and exit.
 */
public class KNPlatform {
	private static final String TAG = "KNPlatform";
	/**
	 * Created lazily; getInstance is synchronized, so concurrent first calls get the same object.
	 */
	private static KNPlatform instance;

	/**
	 * Replaced by onCreate, onResume and init; onPause and onStop pass on whichever activity was
	 * recorded last.
	 */
	private Activity rootActivity;
	private KNInitConfiguration configuration;
	/**
	 * Null until init; Dashboard builds every page URL from it.
	 */
	private String serverUrl;

	public static synchronized KNPlatform getInstance() {
		if (instance == null) {
			instance = new KNPlatform();
		}
		return instance;
	}

	public Activity getRootActivity() {
		return rootActivity;
	}

	/**
	 * The server address that init read from k9_server_<region>_<servermode>.
	 */
	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * Before any activity is recorded this throws NullPointerException, which getDeviceId and
	 * getIMSI catch as a RuntimeException and turn into null, the same as a refused permission.
	 */
	private TelephonyManager telephony() {
		return (TelephonyManager) rootActivity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Null where the system refuses it.
	 */
	@SuppressWarnings("deprecation")
	public String getDeviceId() {
		try {
			return telephony().getDeviceId();
		} catch (RuntimeException e) {
			return null;
		}
	}

	public String getIMSI() {
		try {
			return telephony().getSubscriberId();
		} catch (RuntimeException e) {
			return null;
		}
	}

	public String getAndroidId() {
		return Settings.Secure.getString(rootActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getMacAddress() {
		try {
			// The service lookup sits inside the same catch, so a missing activity, service or
			// permission also gives null.
			WifiManager wifi = (WifiManager) rootActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			return info == null ? null : info.getMacAddress();
		} catch (RuntimeException e) {
			return null;
		}
	}

	public String getOsver() {
		return Build.VERSION.RELEASE;
	}

	@SuppressWarnings("deprecation")
	public int getAppVer() {
		try {
			// Reads this app's own package; a NameNotFoundException gives 0.
			return rootActivity.getPackageManager().getPackageInfo(rootActivity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public String getAppId() {
		// Null before init.
		return configuration == null ? null : configuration.getAppId();
	}

	public String getChcode() {
		return new Channel().getPid();
	}

	public String getDeviceName() {
		return Build.MODEL;
	}

	public void onCreate(Activity activity) {
		rootActivity = activity;
		Kick9ChannelManager.getInstance().onCreate(activity);
	}

	public void onStart() {
		KLog.d(TAG, "onStart");
	}

	public void onResume(Activity activity) {
		rootActivity = activity;
		Kick9ChannelManager.getInstance().onResume(activity);
	}

	public void onPause() {
		Kick9ChannelManager.getInstance().onPause(rootActivity);
	}

	public void onStop() {
		Kick9ChannelManager.getInstance().onStop(rootActivity);
	}

	public void onDestory() {
		// Only PullManager is cleared; the root activity and the configuration stay recorded.
		PullManager.getInstance().clear();
	}

	public void init(Activity activity, KNInitConfiguration config) {
		rootActivity = activity;
		configuration = config;
		// GLOBAL with PRODUCTION gives "k9_server_global_production"; Locale.US keeps the
		// lower-casing the same whatever the device language.
		String name = ("k9_server_" + config.getRegion() + "_" + config.getServerMode()).toLowerCase(Locale.US);
		serverUrl = KNPlatformResource.getInstance().getString(activity, name);
	}

	public void setKNPlatformCallback(KNPlatformListener.PlatformCallback callback) {
		KNPlatformListener.getInstance().setPlatformCallback(callback);
	}

	public void setKNPlatformCustomServiceCallback(KNPlatformListener.PlatformCustomServiceCallback callback) {
		KNPlatformListener.getInstance().setPlatformCustomServiceCallback(callback);
	}

	public void setKNPlatformSystemMessageCallback(KNPlatformListener.PlatformSystemMessageCallback callback) {
		KNPlatformListener.getInstance().setPlatformSystemMessageCallback(callback);
	}

	/**
	 * Signs this device in; the reply's user is kept, polling starts and finishLogin follows.
	 */
	public void login() {
		// Without init there is no configuration, so login only logs and the game gets no callback
		// at all.
		if (configuration == null) {
			KLog.d(TAG, "login before init");
			return;
		}
		ApiRequestModel model = new ApiRequestModel("login");
		model.setBasicParams();
		model.send(new ApiRequestModel.ReplyListener() {
			@Override
			public void onReply(JSONObject reply) {
				// optString gives "" for missing keys, so a reply without uid still stores and
				// reports empty strings.
				String userId = reply.optString("uid");
				String nickname = reply.optString("nickname");
				String token = reply.optString("token");
				// VariableManager is updated before finishLogin runs, so code the callback runs
				// already reads the new user and token.
				VariableManager.getInstance().setUserId(userId);
				VariableManager.getInstance().setNickname(nickname);
				VariableManager.getInstance().setToken(token);
				PreferenceUtils.saveString(rootActivity, "user_id", userId);
				PreferenceUtils.saveString(rootActivity, "login_token", token);
				PullManager.getInstance().schedulePollAd(false);
				KNPlatformListener.PlatformCallback callback = KNPlatformListener.getInstance().getPlatformCallback();
				if (callback != null) {
					callback.finishLogin(userId, nickname, token);
				}
			}

			@Override
			public void onError(Error error) {
				// A failed login is only logged; the PlatformCallback hears nothing.
				KLog.d(TAG, "login failed: " + error.buildJson());
			}
		});
	}

	/**
	 * Exits through the channel, which answers with onExit or onComfirmDialogNeeded.
	 */
	public void exit(final KNPlatformListener.ExitCallback callback) {
		// The channel's HashMap arguments are dropped and the game's callback gets neither;
		// callback must not be null, since it is called when the channel answers.
		Kick9ChannelManager.getInstance().exit(rootActivity, null, new Kick9ChannelManager.KNPlatformChannelExitCallback() {
			@Override
			public void onComfirmDialogNeeded(HashMap<String, Object> comfirmDialogNeededButInChannel) {
				callback.onComfirmDialogNeeded();
			}

			@Override
			public void onExit(HashMap<String, Object> hasExited) {
				callback.onExit();
			}
		});
	}
}
