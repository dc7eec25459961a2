/*
 * Opens Kick9ChannelPayActivity with an order's extras as Android would, then checks what it
 * shows, what back does, and how it hands the order to the payment app and reads the answer. Views
 * are found by walking the content tree depth-first, and texts are joined with '|' in tree order.
 * PayAppActivity is run on a copy of the pay intent so that its result can be fed back to the pay
 * screen. Only a success answer may finish the screen with the order ids; the default fail answer
 * shows a toast and leaves the screen open.
 */
package com.ixnovio.platform.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixnovio.Bridge;
import com.ixnovio.stubs.PayAppActivity;
import com.ixnovio.unity3d.Kick9Unity3dActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {

	/** The pay screen started by Android with an order's extras. */
	private static Kick9ChannelPayActivity open(String id, String price, String product) {
		// Every extra is derived from id so that the assertions can tell orders apart. For
		// example, id 303 gives uid u303, partner p303 and tn tn303.
		Intent order = new Intent(RuntimeEnvironment.getApplication(), Kick9ChannelPayActivity.class)
				.putExtra("orderid", id).putExtra("3rd_orderid", "game" + id).putExtra("count", "2")
				.putExtra("ali_price", price).putExtra("productname", product).putExtra("uid", "u" + id)
				.putExtra("desc", product + " pack").putExtra("partner", "p" + id).putExtra("seller_name", "shop" + id)
				.putExtra("ali_notify_url", "http://notify/" + id).putExtra("tn", "tn" + id);
		return Robolectric.buildActivity(Kick9ChannelPayActivity.class, order).setup().get();
	}

	/** The view and every view inside it. */
	private static List<View> views(View view, List<View> all) {
		all.add(view);
		// Recurses into each child, parent before children. The instanceof test in the loop
		// condition stops at leaf views before any cast is tried.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			views(((ViewGroup) view).getChildAt(i), all);
		}
		return all;
	}

	private static String texts(Kick9ChannelPayActivity activity) {
		StringBuilder texts = new StringBuilder();
		for (View view : views(activity.findViewById(android.R.id.content), new ArrayList<View>())) {
			// Button is a TextView too, so the Pay label ends the joined string.
			if (view instanceof TextView) {
				texts.append(((TextView) view).getText()).append('|');
			}
		}
		return texts.toString();
	}

	private static Intent pay(Kick9ChannelPayActivity activity) {
		for (View view : views(activity.findViewById(android.R.id.content), new ArrayList<View>())) {
			// Clicks every button in the tree, and exactly that click must start an activity for
			// result with REQUEST_CODE.
			if (view instanceof Button) {
				view.performClick();
			}
		}
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Kick9ChannelPayActivity.REQUEST_CODE, started.requestCode);
		return started.intent;
	}

	/** Runs the payment app's stand-in with (a copy of) that intent and hands its answer to the pay screen. */
	private static void answer(Kick9ChannelPayActivity activity, Intent pay) {
		// Runs the payment activity on a copy, so the intent later handed to receiveResult is a
		// separate object from the one that activity received.
		PayAppActivity app = Robolectric.buildActivity(PayAppActivity.class, new Intent(pay)).setup().get();
		// receiveResult matches pay against the intents started for result to find the request
		// code, then delivers the app's result code and intent to the pay screen.
		shadowOf(activity).receiveResult(pay, shadowOf(app).getResultCode(), shadowOf(app).getResultIntent());
	}

	@Test
	public void showsTheUserOrderAndPayRowsOfEachOrderInBothOrientations() throws Exception {
		Kick9Unity3dActivity bridge = Bridge.signedIn();
		// The Player row shows the role name last sent through sub_game_info.
		bridge.kick9_unity3d_sub_game_info("{\"gameRoleName\":\"Knight\"}");
		Kick9ChannelPayActivity activity = open("101", "6.00", "Gems");
		assertFalse(activity.isLandscape());
		// The rows in tree order are player, uid, game, product, count, price and desc, then the
		// Pay button.
		assertEquals("Player: Knight|ID: u101|Game: Demo Game|Product: Gems|Count: 2|Price: 6.00|Gems pack|Pay|",
				texts(activity));

		bridge.kick9_unity3d_sub_game_info("{\"gameRoleName\":\"Mage\"}");
		// Switches the configuration to landscape for the next activity built, and isLandscape
		// must follow it.
		RuntimeEnvironment.setQualifiers("land");
		activity = open("202", "30.00", "Gold");
		assertTrue(activity.isLandscape());
		assertEquals("Player: Mage|ID: u202|Game: Demo Game|Product: Gold|Count: 2|Price: 30.00|Gold pack|Pay|",
				texts(activity));
	}

	@Test
	public void backSlidesTheButtonThenCancels() {
		Kick9ChannelPayActivity activity = open("101", "6.00", "Gems");
		// Back is consumed (true) but does not finish the screen at once.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		View sliding = null;
		for (View view : views(activity.findViewById(android.R.id.content), new ArrayList<View>())) {
			// Takes the view carrying an animation, which is the sliding button; it must be
			// disabled during the slide.
			if (view.getAnimation() != null) {
				sliding = view;
			}
		}
		assertNotNull(sliding);
		assertFalse(sliding.isEnabled());
		assertFalse(activity.isFinishing());

		// After 400 ms of main-looper time the slide has ended, and the screen finishes with the
		// channel result code and error -1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(activity.isFinishing());
		assertEquals(Kick9ChannelPayActivity.KNPLATFORM_CHANNEL_ONLINE_GAME, shadowOf(activity).getResultCode());
		assertEquals("-1", shadowOf(activity).getResultIntent().getStringExtra("error"));
	}

	@Test
	public void payHandsTheOrderToThePaymentAppAndOnlyASetSuccessFinishes() {
		Kick9ChannelPayActivity activity = open("303", "12.00", "Sword");
		Intent pay = pay(activity);
		// The pay intent must resolve to PayAppActivity, the activity registered for it.
		assertEquals(PayAppActivity.class.getName(),
				activity.getPackageManager().resolveActivity(pay, 0).activityInfo.name);
		// These extras must pass unchanged from the order to the payment app.
		String[][] order = {{"tn", "tn303"}, {"ali_price", "12.00"}, {"orderid", "303"}, {"3rd_orderid", "game303"},
				{"partner", "p303"}, {"seller_name", "shop303"}, {"ali_notify_url", "http://notify/303"}, {"productname", "Sword"}};
		for (String[] extra : order) {
			assertEquals(extra[1], pay.getStringExtra(extra[0]));
		}

		// PayAppActivity answers fail by default, which gives a toast and keeps the screen open
		// for another try.
		answer(activity, pay);
		assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// Only the next answer is success, and PayAppActivity goes back to fail after it.
		PayAppActivity.setNextAnswer("success");
		// A fresh Pay click starts a new request, and its success finishes the screen with orderid
		// and 3rd_orderid as the result.
		answer(activity, pay(activity));
		assertTrue(activity.isFinishing());
		assertEquals(Kick9ChannelPayActivity.KNPLATFORM_CHANNEL_ONLINE_GAME, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("303", result.getStringExtra("orderid"));
		assertEquals("game303", result.getStringExtra("3rd_orderid"));
	}
}
