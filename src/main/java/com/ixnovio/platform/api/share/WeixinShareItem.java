package com.ixnovio.platform.api.share;

/**
 * What is shared to WeChat: a chat (SESSION) or moments (TIMELINE).
 */
public class WeixinShareItem {
	public enum SHARE_TYPE {
		TEXT, IMAGE, REMOTE_IMAGE, REMOTE_MUSIC, REMOTE_VIDEO, WEB_PAGE
	}

	public enum SHARE_SCOPE {
		TIMELINE, SESSION
	}

	private String text;
	private String message;
	private String description;
	private String path;
	private String imageUrl;
	private String musicUrl;
	private String videoUrl;
	private String webPageUrl;
	private SHARE_TYPE shareType;
	private SHARE_SCOPE shareScope;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getMusicUrl() {
		return musicUrl;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getWebPageUrl() {
		return webPageUrl;
	}

	public void setWebPageUrl(String webPageUrl) {
		this.webPageUrl = webPageUrl;
	}

	public SHARE_TYPE getShareType() {
		return shareType;
	}

	public void setShareType(SHARE_TYPE shareType) {
		this.shareType = shareType;
	}

	public SHARE_SCOPE getShareScope() {
		return shareScope;
	}

	public void setShareScope(SHARE_SCOPE shareScope) {
		this.shareScope = shareScope;
	}
}
