/*
 * A plain value holder with a setter for each field; the app key has no getter, so only the other
 * three can be read back.
 */
package com.ixnovio.platform;

/**
 * What the game passes to KNPlatform.init: its app id and key, the region and the server mode.
 */
public class KNInitConfiguration {

	public enum KNPlatformRegion {
		CHINA, GLOBAL
	}

	public enum KNPlatformServerMode {
		PRODUCTION, SANDBOX
	}

	private String appId;
	private String appKey;
	/**
	 * Region and server mode together choose the server address resource that KNPlatform.init
	 * reads, lower-cased; for example, CHINA with SANDBOX gives k9_server_china_sandbox.
	 */
	private KNPlatformRegion region;
	private KNPlatformServerMode serverMode;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public KNPlatformRegion getRegion() {
		return region;
	}

	public void setRegion(KNPlatformRegion region) {
		this.region = region;
	}

	public KNPlatformServerMode getServerMode() {
		return serverMode;
	}

	public void setServerMode(KNPlatformServerMode serverMode) {
		this.serverMode = serverMode;
	}
}
