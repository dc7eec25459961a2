/*
 * Carries a Weibo share for Share.shareToSinaweibo, which reads these package-private fields
 * directly. title becomes the subject and image the attached local file. The other filled strings
 * become text lines in the order text, description, webPage, actionUrl, music, voice, video,
 * dataUrl, dataHdUrl.
 */
package com.ixnovio.platform.api.share;

/**
 * What is shared to Weibo. A share intent has no place for the thumbnail URL and duration.
 */
public class SinaweiboShareItem {
	String title;
	String description;
	/**
	 * Sent as the first line when non-empty; otherwise defaultText is sent in its place.
	 */
	String text;
	/**
	 * A local file path, not a URL: Share wraps it with Uri.fromFile.
	 */
	String image;
	String webPage;
	String thumbUrl;
	String actionUrl;
	String dataUrl;
	String dataHdUrl;
	String defaultText;
	String music;
	String voice;
	String video;
	int duration;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setWebPage(String webPage) {
		this.webPage = webPage;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public void setDataUrl(String dataUrl) {
		this.dataUrl = dataUrl;
	}

	public void setDataHdUrl(String dataHdUrl) {
		this.dataHdUrl = dataHdUrl;
	}

	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
