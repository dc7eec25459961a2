/*
 * Holds the device and app values sent with a request and turns them into a slash-separated path
 * of key/value segments that ends with a one-time nonce. setBasicParams fills the fields from the
 * platform singleton, and pack reads them back through the getters. Most getters substitute the
 * literal "null" for an empty value. The nonce is computed on first use and then cached, so every
 * later pack on the same instance repeats it.
 */
package com.ixnovio.platform.login.model;

import android.net.Uri;
import android.text.TextUtils;

import com.ixnovio.platform.KNPlatform;
import com.ixnovio.platform.helper.KLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public abstract class BaseRequestModel {
	public static final String KICK9_SDK_VERSION = "0.9.4.3.4";
	private final String os;
	private String ver, osVer, imsi, imei, mac, deviceid, androidId, chcode, devicename, appid, sig;
	private String sdkVer;

	private String nonce;

	private static final String TAG = "BaseRequestModel";

	public BaseRequestModel() {
		super();
		os = "1";
		ver = osVer = imsi = imei = mac = deviceid = androidId = chcode = devicename = appid = sig = null;
		sdkVer = KICK9_SDK_VERSION;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getOsVer() {
		// A null or empty value comes back as the text "null", so its segment in pack is never
		// empty; the same pattern applies to the other device getters.
		return TextUtils.isEmpty(osVer) ? "null" : osVer;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	public String getVer() {
		return TextUtils.isEmpty(ver) ? "null" : ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getImsi() {
		return TextUtils.isEmpty(imsi) ? "null" : imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImei() {
		return TextUtils.isEmpty(imei) ? "null" : imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getAndroidId() {
		return TextUtils.isEmpty(androidId) ? "null" : androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public String getMac() {
		return TextUtils.isEmpty(mac) ? "null" : mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getDeviceid() {
		return TextUtils.isEmpty(deviceid) ? "null" : deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getDevicename() {
		return TextUtils.isEmpty(devicename) ? "null" : devicename;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public String getChcode() {
		// Returned raw: StringBuilder.append writes a null as "null", but an empty string leaves
		// an empty segment, giving "/chcode//sig/".
		return chcode;
	}

	public void setChcode(String chcode) {
		this.chcode = chcode;
	}

	public String getSig() {
		return sig;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public String getOs() {
		return os;
	}

	public String getSdkVer() {
		return sdkVer;
	}

	public String getNounce() {
		// Built once per instance, so the timestamp records the first call, not the latest pack.
		if (nonce == null) {
			String random = getRandom();
			String secret = "YOUR_NONCE_SECRET";
			// Timestamp
			long timestamp = System.currentTimeMillis();
			String sha1Hex = sha1Hex(random + secret + timestamp);
			// The layout is the six random characters, then the millisecond timestamp digits, then
			// "_", then 40 hex digits of SHA-1 over random + secret + timestamp; the secret
			// appears only inside the hash.
			nonce = random + timestamp + "_" + sha1Hex;

			KLog.d(TAG, "random:" + random + "====timestamp:" + timestamp + "====sha1Hex:" + sha1Hex + "====nouce" + nonce);
		}
		return nonce;
	}

	private String getRandom() {
		// Each of the six characters is drawn on its own from the 62-symbol set below.
		int length = 6;

		String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		StringBuffer buffer = new StringBuffer(length);

		SecureRandom rnd = new SecureRandom();
		for (int i = 0; i < length; i++) {
			buffer.append(chars.charAt(rnd.nextInt(chars.length())));
		}
		return buffer.toString();
	}

	public String sha1Hex(String src) {
		MessageDigest digestSHA1 = null;
		String hashString = null;
		try {
			digestSHA1 = MessageDigest.getInstance("SHA-1");
			byte[] hashByte;
			digestSHA1.reset();
			// getBytes uses the platform default charset, so the digest depends on that charset
			// for non-ASCII input.
			digestSHA1.update(src.getBytes());
			hashByte = digestSHA1.digest();
			// BigInteger drops leading zero bytes, so %040x left-pads back to a full 40 hex
			// digits; signum 1 keeps the value non-negative.
			hashString = String.format("%040x", new BigInteger(1, hashByte));

			KLog.v(TAG, "sha-1 format  :" + hashString);
			KLog.v(TAG, "sha-1 conv hex:" + getHashHexString(hashByte));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Stays null if SHA-1 is unavailable, and the nonce then ends in "_null".
		return hashString;
	}

	private String getHashHexString(byte[] hashByte) {
		StringBuffer sb = new StringBuffer();
		int cnt = hashByte.length;
		for (int i = 0; i < cnt; i++) {
			// The high nibble comes before the low one; the mask drops sign-extended bits of
			// negative bytes, so 0xA3 gives "a3". The result is only logged, next to the
			// format-based string.
			sb.append(Integer.toHexString((hashByte[i] >> 4) & 0x0F));
			sb.append(Integer.toHexString(hashByte[i] & 0x0F));
		}
		return sb.toString();
	}

	public String pack() {
		StringBuilder sb = new StringBuilder();

		// The second argument of Uri.encode lists characters left unescaped, so spaces or slashes
		// in the device name are escaped and cannot break the path.
		sb.append("/").append("appid").append("/").append(getAppid()).append("/").append("os").append("/").append(getOs()).append("/")
				.append("ver").append("/").append(getVer()).append("/").append("osver").append("/").append(getOsVer()).append("/").append("imsi")
				.append("/").append(getImsi()).append("/").append("imei").append("/").append(getImei()).append("/").append("mac").append("/")
				.append(getMac()).append("/").append("deviceid").append("/").append(getDeviceid()).append("/").append("devicename")
				.append("/").append(Uri.encode(getDevicename(), "UTF-8")).append("/").append("chcode").append("/").append(getChcode())
				.append("/").append("sig").append("/").append(getSig()).append("/").append("aid").append("/").append(getAndroidId())
				.append("/").append("sdkver").append("/").append(getSdkVer()).append("/").append("nonce").append("/").append(getNounce());

		return sb.toString();
	}

	public void setBasicParams() {
		// Must run before pack, or every device field packs as "null". imei and deviceid both take
		// the same getDeviceId value.
		setImei(KNPlatform.getInstance().getDeviceId());
		setImsi(KNPlatform.getInstance().getIMSI());
		setAndroidId(KNPlatform.getInstance().getAndroidId());
		setMac(KNPlatform.getInstance().getMacAddress());
		setOsVer(KNPlatform.getInstance().getOsver());
		setVer(String.valueOf(KNPlatform.getInstance().getAppVer()));
		setAppid(KNPlatform.getInstance().getAppId());
		setChcode(KNPlatform.getInstance().getChcode());
		setDeviceid(KNPlatform.getInstance().getDeviceId());
		setDevicename(KNPlatform.getInstance().getDeviceName());
	}
}
