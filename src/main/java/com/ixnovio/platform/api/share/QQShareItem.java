/*
 * Holds what Share.shareToQQ and shareToQzone send. The setters fill package-private fields that
 * Share reads directly, and shareType decides which of them reach the intent.
 */
package com.ixnovio.platform.api.share;

/**
 * What is shared to QQ or Qzone.
 */
public class QQShareItem {
	/**
	 * QQImageShare sends only path as an image stream. The other three, or a null type, send title
	 * as subject plus text lines.
	 */
	public enum SHARE_TYPE {
		QQImageShare, QQImageTextShare, QQAppShare, QQAudioShare
	}

	String appName;
	String summary;
	String targetUrl;
	String title;
	String path;
	String imageUrl;
	String audioUrl;
	SHARE_TYPE shareType;

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public void setShareType(SHARE_TYPE shareType) {
		this.shareType = shareType;
	}
}
