/*
 * Turns a share item into an ACTION_SEND intent for one social app and starts it from the
 * platform's root activity. Each public shareTo method maps its item onto a target, a subject, an
 * optional local image path and text lines, then calls send. The listener's onComplete means only
 * that the app's screen was started.
 */
package com.ixnovio.platform.api.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ixnovio.platform.KNPlatform;
import com.ixnovio.platform.api.Error;

import java.io.File;

/**
 * Shares through each social app's own share screen (an ACTION_SEND intent to its package).
 */
public class Share {
	public static void shareToQQ(QQShareItem item, QQShareListener listener) {
		shareQQ(item, "QQ", "com.tencent.mobileqq", listener);
	}

	public static void shareToQzone(QQShareItem item, QzoneShareListener listener) {
		shareQQ(item, "Qzone", "com.qzone", listener);
	}

	// An image share sends the local picture; app share names the app, audio share adds the audio link.
	private static void shareQQ(QQShareItem item, String app, String target, ShareListener listener) {
		// A null type fails the image test and falls to the text branch, where it acts like
		// QQImageTextShare: targetUrl is sent and there is no audio link.
		QQShareItem.SHARE_TYPE type = item.shareType;
		if (type == QQShareItem.SHARE_TYPE.QQImageShare) {
			send(listener, app, target, null, item.path);
			return;
		}
		send(listener, app, target, item.title, null, item.summary,
				type == QQShareItem.SHARE_TYPE.QQAppShare ? item.appName : item.targetUrl, item.imageUrl,
				type == QQShareItem.SHARE_TYPE.QQAudioShare ? item.audioUrl : null);
	}

	// SESSION goes to a chat, TIMELINE to moments: two share screens of the app.
	public static void shareToWeixin(WeixinShareItem item, WeixinShareListener listener) {
		// Both targets contain "/", so send fixes the exact activity as well as the package. A
		// TIMELINE or unset scope picks ShareToTimeLineUI.
		String target = "com.tencent.mm/com.tencent.mm.ui.tools."
				+ (item.shareScope == WeixinShareItem.SHARE_SCOPE.SESSION ? "ShareImgUI" : "ShareToTimeLineUI");
		WeixinShareItem.SHARE_TYPE type = item.shareType;
		if (type == WeixinShareItem.SHARE_TYPE.TEXT) {
			send(listener, "WeChat", target, null, null, item.text);
		}
		else if (type == WeixinShareItem.SHARE_TYPE.IMAGE) {
			send(listener, "WeChat", target, null, item.path);
		}
		else {
			// A remote image, music, video or web page: its link under the title and description.
			String[] links = { item.imageUrl, item.musicUrl, item.videoUrl, item.webPageUrl };
			// The index relies on enum order: REMOTE_IMAGE is ordinal 2, giving links[0],
			// imageUrl. WEB_PAGE is ordinal 5, giving links[3], webPageUrl. Moving a constant
			// among these four means moving its array entry too.
			send(listener, "WeChat", target, item.message, null, item.description, links[type.ordinal() - 2]);
		}
	}

	public static void shareToSinaweibo(SinaweiboShareItem item, SinaweiboShareListener listener) {
		send(listener, "Weibo", "com.sina.weibo", item.title, item.image,
				TextUtils.isEmpty(item.text) ? item.defaultText : item.text, item.description,
				item.webPage, item.actionUrl, item.music, item.voice, item.video, item.dataUrl, item.dataHdUrl);
	}

	/**
	 * Sends to target (a package, or package/class): the subject, the local image at path as a stream
	 * and the non-empty lines as text; onError when nothing there takes it.
	 */
	private static void send(ShareListener listener, String app, String target, String subject, String path,
			String... lines) {
		// For a bare package such as "com.qzone", unflattenFromString returns null, so only
		// setPackage narrows the intent. For "pkg/Class", split keeps the package and the
		// component names the activity.
		Intent intent = new Intent(Intent.ACTION_SEND).setPackage(target.split("/")[0])
				.setComponent(ComponentName.unflattenFromString(target)).setType("text/plain");
		if (!TextUtils.isEmpty(path)) {
			intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		}
		String text = "";
		for (String line : lines) {
			// Null and empty lines are skipped, and the newline goes only after earlier text. So
			// ("a", null, "", "b") gives "a\nb" with no leading or trailing newline.
			text += TextUtils.isEmpty(line) ? "" : (text.length() > 0 ? "\n" : "") + line;
		}
		if (text.length() > 0) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		Activity activity = KNPlatform.getInstance().getRootActivity();
		// Only activities in the default category match. When none does, nothing is started and
		// onError gets -4 in place of onComplete.
		if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
			Error e = new Error();
			e.setCode(-4); // the app is not installed
			e.setMessage(app + " is not installed");
			listener.onError(e);
			return;
		}
		activity.startActivity(intent);
		listener.onComplete();
	}

	interface ShareListener {
		void onComplete();

		void onError(Error e);
	}

	public interface QQShareListener extends ShareListener {
	}

	public interface QzoneShareListener extends ShareListener {
	}

	public interface WeixinShareListener extends ShareListener {
	}

	public interface SinaweiboShareListener extends ShareListener {
	}
}
