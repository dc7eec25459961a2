package com.ixnovio.platform.api.share;

/**
 * What is shared to QQ or Qzone.
 */
public class QQShareItem {
	public enum SHARE_TYPE {
		QQImageShare, QQImageTextShare, QQAppShare, QQAudioShare
	}

	private String appName;
	private String summary;
	private String targetUrl;
	private String title;
	private String path;
	private String imageUrl;
	private String audioUrl;
	private SHARE_TYPE shareType;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public SHARE_TYPE getShareType() {
		return shareType;
	}

	public void setShareType(SHARE_TYPE shareType) {
		this.shareType = shareType;
	}
}
