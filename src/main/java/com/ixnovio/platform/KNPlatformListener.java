/*
 * A singleton store for the three callbacks that the game sets through KNPlatform. Each setter
 * replaces the earlier callback, and each getter returns null until one is set, so callers such as
 * KNPlatform.login check for null before calling. ExitCallback is not stored here; it goes
 * straight to KNPlatform.exit.
 */
package com.ixnovio.platform;

/**
 * Holds the callbacks that the game registers through KNPlatform, and declares their interfaces.
 */
public class KNPlatformListener {
	/**
	 * Created lazily in getInstance, which is synchronized on the class.
	 */
	private static KNPlatformListener instance;

	private PlatformCallback platformCallback;
	private PlatformCustomServiceCallback platformCustomServiceCallback;
	private PlatformSystemMessageCallback platformSystemMessageCallback;

	public static synchronized KNPlatformListener getInstance() {
		if (instance == null) {
			instance = new KNPlatformListener();
		}
		return instance;
	}

	public PlatformCallback getPlatformCallback() {
		return platformCallback;
	}

	public void setPlatformCallback(PlatformCallback platformCallback) {
		this.platformCallback = platformCallback;
	}

	public PlatformCustomServiceCallback getPlatformCustomServiceCallback() {
		return platformCustomServiceCallback;
	}

	public void setPlatformCustomServiceCallback(PlatformCustomServiceCallback callback) {
		this.platformCustomServiceCallback = callback;
	}

	public PlatformSystemMessageCallback getPlatformSystemMessageCallback() {
		return platformSystemMessageCallback;
	}

	public void setPlatformSystemMessageCallback(PlatformSystemMessageCallback callback) {
		this.platformSystemMessageCallback = callback;
	}

	public interface PlatformCallback {
		/**
		 * KNPlatform.login passes the login token as sessionId.
		 */
		void finishLogin(String userId, String nickname, String sessionId);

		void finishLogout();

		void finishGame();
	}

	public interface PlatformCustomServiceCallback {
		void onNewCustomeServiceMessages(long messageCount);
	}

	public interface PlatformSystemMessageCallback {
		void onNewSystemMessages(long messageCount);
	}

	public interface ExitCallback {
		void onExit();

		void onComfirmDialogNeeded();
	}
}
