/*
 * Lazily created singleton that offers channel hooks for the application and activity lifecycle,
 * login, logout, customization and exit. Every hook except exit has an empty body here, and
 * setListener does not store its argument, so the listener field stays null. exit calls the exit
 * callback right away with a null map, so callers continue their own exit flow.
 */
package com.ixnovio.platform.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class Kick9ChannelManager {

	private static Kick9ChannelManager manager;

	private KNPlatformChannelListener listener;

	public static final String TAG = "Kick9ChannelManager";

	private Kick9ChannelManager() {

	}

	/**
	 * The instance is created on the first call and the same object is returned afterward.
	 */
	public static Kick9ChannelManager getInstance() {

		if (manager == null) {
			manager = new Kick9ChannelManager();
		}
		return manager;
	}

	/**
	 * The argument is discarded, so no KNPlatformChannelListener events can reach the caller
	 * through this class.
	 */
	public void setListener(KNPlatformChannelListener l) {

	}

	public void applicationInit(Context context) {

	}

	public void applicationDestroy(Context context) {

	}

	public void onCreate(Context context) {

	}

	public void onResume(Context context) {

	}

	public void onStop(Context context) {

	}

	public void onPause(Context context) {

	}

	public void onRestart(Context context) {

	}

	public void onNewIntent(Context context) {

	}

	public void onActivityResult(Context context, int requestCode,
			int resultCode, Intent data) {

	}

	public void login(Activity activity, Object sdkSpecificCallback) {

	}

	public void logout(Activity activity, Object sdkSpecificCallback) {

	}

	public void customize(Context context, Object tag) {

	}

	/**
	 * This skips any confirmation step and calls onExit immediately with a null map, so
	 * exitCallback must be non-null and onExit must accept null.
	 */
	public void exit(Activity activity, Object sdkSpecificCallback,
			KNPlatformChannelExitCallback exitCallback) {
		exitCallback.onExit(null);
	}

	/**
	 * Channel account events (logout, switch-login success or failure), each carrying a message
	 * map.
	 */
	public interface KNPlatformChannelListener {

		/**
		 * 注销成功
		 */
		void onLogout(HashMap<String, Object> msg);

		/**
		 * 切换登陆成功
		 */
		void onLoginSuccess(HashMap<String, Object> msg);

		/**
		 * 切换登陆失败
		 */
		void onLoginFailed(HashMap<String, Object> msg);

	}

	/**
	 * Channel Charge
	 */
	public interface KNPlatformChannelChargeCallback {

		/**
		 * 购买成功
		 */
		void onSuccess(HashMap<String, Object> msg);

		/**
		 * 购买失败
		 */
		void onFailed(HashMap<String, Object> msg);

	}

	/**
	 * PlugIn Channel Exit Callback
	 */
	public interface KNPlatformChannelExitCallback {

		/**
		 * The exit method in this class never calls this; only onExit is used.
		 */
		void onComfirmDialogNeeded(HashMap<String, Object> comfirmDialogNeededButInChannel);

		void onExit(HashMap<String, Object> hasExited);

	}

}
