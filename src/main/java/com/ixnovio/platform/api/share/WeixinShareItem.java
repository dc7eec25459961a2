/*
 * Carries a WeChat share for Share.shareToWeixin, which reads these package-private fields.
 * shareType picks the fields sent and shareScope picks the WeChat activity.
 */
package com.ixnovio.platform.api.share;

/**
 * What is shared to WeChat: a chat (SESSION) or moments (TIMELINE).
 */
public class WeixinShareItem {
	public enum SHARE_TYPE {
		/**
		 * Order matters: Share indexes its link array by ordinal minus 2, so REMOTE_IMAGE through
		 * WEB_PAGE must match imageUrl, musicUrl, videoUrl, webPageUrl.
		 */
		TEXT, IMAGE, REMOTE_IMAGE, REMOTE_MUSIC, REMOTE_VIDEO, WEB_PAGE
	}

	public enum SHARE_SCOPE {
		TIMELINE, SESSION
	}

	/**
	 * Sent alone for TEXT. For the remote types, message is the subject and description the first
	 * line.
	 */
	String text;
	String message;
	String description;
	String path;
	String imageUrl;
	String musicUrl;
	String videoUrl;
	String webPageUrl;
	SHARE_TYPE shareType;
	SHARE_SCOPE shareScope;

	public void setText(String text) {
		this.text = text;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setWebPageUrl(String webPageUrl) {
		this.webPageUrl = webPageUrl;
	}

	public void setShareType(SHARE_TYPE shareType) {
		this.shareType = shareType;
	}

	public void setShareScope(SHARE_SCOPE shareScope) {
		this.shareScope = shareScope;
	}
}
