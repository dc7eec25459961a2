/*
 * Checks the four share bridge methods. With none of the target apps installed, each answers on
 * its error method with code -4 and starts nothing. With each app's share screen registered for
 * ACTION_SEND, each share type starts an intent to that app's package carrying that type's fields
 * joined by newlines, and every method ends on its complete method.
 */
package com.ixnovio.platform.api.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixnovio.Bridge;
import com.ixnovio.unity3d.Kick9Unity3dActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * The method-name parts of the reply callbacks, in the same order as the apps array and the
	 * share calls.
	 */
	private static final String[] METHODS = { "qq", "qzone", "weixin", "sinaweibo" };
	/**
	 * Built without Bridge and without sign-in, so both tests show that sharing works without a
	 * session.
	 */
	private final Kick9Unity3dActivity a = Robolectric.buildActivity(Kick9Unity3dActivity.class).setup().get();

	@Test
	public void withoutTheAppsEachShareFails() throws Exception {
		a.kick9_unity3d_qq_share_method("{}");
		a.kick9_unity3d_qzone_share_method("{}");
		a.kick9_unity3d_wechat_share_method("{}");
		a.kick9_unity3d_sinaweibo_share_method("{}");
		String[] apps = { "QQ", "Qzone", "WeChat", "Weibo" };
		for (int i = 0; i < 4; i++) {
			assertEquals("{\"code\":-4,\"message\":\"" + apps[i] + " is not installed\"}",
					Bridge.find("kick9_unity_" + METHODS[i] + "_share_error_method"));
		}
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void eachAppGetsTheFieldsOfTheTypeAndScope() throws Exception {
		// Short class names of the chat and timeline screens of the one app that has two; the
		// scope field picks between them.
		String chat = ".ui.tools.ShareImgUI", moments = ".ui.tools.ShareToTimeLineUI";
		for (String screen : new String[] { "com.tencent.mobileqq/.S", "com.qzone/.S", "com.sina.weibo/.S",
				"com.tencent.mm/" + chat, "com.tencent.mm/" + moments }) {
			ComponentName c = ComponentName.unflattenFromString(screen);
			// Registers each screen with an ACTION_SEND filter for any type, which is what makes
			// the app count as installed.
			shadowOf(a.getPackageManager()).addActivityIfNotPresent(c);
			IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "*/*");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			shadowOf(a.getPackageManager()).addIntentFilterForActivity(c, filter);
		}
		// The share JSON is written with unquoted keys and values, and the type is appended on
		// each call.
		String item = "{title:T,summary:S,targeturl:t,imageurl:i,appname:A,audiourl:a,path:'/p.png',type:";
		a.kick9_unity3d_qq_share_method(item + "0}");
		// Type 0 sends the file at path as a file URI stream, with no subject and no text.
		Intent image = sent("com.tencent.mobileqq", "image/*", null, null);
		assertEquals("file:///p.png", image.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		// The texts for types 1 to 3 are the summary, then targeturl or appname, then imageurl,
		// plus audiourl for type 3. For example, type 2 gives S, A and i on separate lines.
		String[] texts = { "S\nt\ni", "S\nA\ni", "S\nt\ni\na" };
		for (int type = 1; type < 4; type++) {
			a.kick9_unity3d_qq_share_method(item + type + "}");
			sent("com.tencent.mobileqq", "text/plain", "T", texts[type - 1]);
		}
		a.kick9_unity3d_qzone_share_method(item + "3}");
		sent("com.qzone", "text/plain", "T", "S\nt\ni");

		item = "{text:X,message:M,description:D,path:'/p.png',imageurl:i,musicurl:m,videourl:v,webpageurl:w,";
		// Type 0 with scope 1 sends the text X to the chat screen, and type 1 with scope 0 sends
		// the image to the timeline screen.
		a.kick9_unity3d_wechat_share_method(item + "type:0,scope:1}");
		assertEquals(chat, sent("com.tencent.mm", "text/plain", null, "X").getComponent().getShortClassName());
		a.kick9_unity3d_wechat_share_method(item + "type:1,scope:0}");
		assertEquals(moments, sent("com.tencent.mm", "image/*", null, null).getComponent().getShortClassName());
		for (int type = 2; type < 6; type++) {
			a.kick9_unity3d_wechat_share_method(item + "type:" + type + "}");
			// Types 2 to 5 send the message as subject and the description followed by one URL:
			// imageurl, musicurl, videourl or webpageurl. For example, type 3 picks 'm'.
			sent("com.tencent.mm", "text/plain", "M", "D\n" + "imvw".charAt(type - 2));
		}

		// A duration that is not a number makes this share start nothing.
		a.kick9_unity3d_sinaweibo_share_method("{text:X,duration:'15s'}");
		assertNull(shadowOf(a).getNextStartedActivity());
		a.kick9_unity3d_sinaweibo_share_method("{title:T,defaulttext:X,description:D,image:'/p.png',webpage:w,"
				+ "actionurl:c,music:m,voice:o,video:v,dataurl:d,datahdurl:h,duration:15}");
		// The title is the subject, and the remaining text fields are joined with newlines in the
		// order they are given.
		sent("com.sina.weibo", "image/*", "T", "X\nD\nw\nc\nm\no\nv\nd\nh");
		for (String m : METHODS) {
			assertEquals("dummy", Bridge.find("kick9_unity_" + m + "_share_complete_method"));
		}
	}

	/**
	 * Takes the next started intent and checks its package, MIME type, subject and text. A null
	 * argument expects that extra to be absent.
	 */
	private Intent sent(String pkg, String type, String subject, String text) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(pkg, intent.getPackage());
		assertEquals(type, intent.getType());
		assertEquals(subject, intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(text, intent.getStringExtra(Intent.EXTRA_TEXT));
		return intent;
	}
}
