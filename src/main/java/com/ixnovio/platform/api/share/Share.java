package com.ixnovio.platform.api.share;

import com.ixnovio.platform.api.Error;

public class Share {
	// TODO issue 8
	public static void shareToQQ(QQShareItem item, QQShareListener listener) {
	}

	public static void shareToQzone(QQShareItem item, QzoneShareListener listener) {
	}

	public static void shareToWeixin(WeixinShareItem item, WeixinShareListener listener) {
	}

	public static void shareToSinaweibo(SinaweiboShareItem item, SinaweiboShareListener listener) {
	}

	public interface QQShareListener {
		void onComplete();

		void onError(Error e);
	}

	public interface QzoneShareListener {
		void onComplete();

		void onError(Error e);
	}

	public interface WeixinShareListener {
		void onComplete();

		void onError(Error e);
	}

	public interface SinaweiboShareListener {
		void onComplete();

		void onError(Error e);
	}
}
