/*
 * Drives the billing bridge methods of a signed-in activity and reads each JSON reply through
 * Bridge.await. It covers a new user's zero balance, the error codes of a direct charge
 * (incomplete order, unpaid, server down) and its success once StubServer lets charges pay. It
 * also covers an item purchase that is confirmed or cancelled in a dialog, with amounts checked
 * against StubServer's coin arithmetic, and the JSON that CommonChargeItem builds.
 */
package com.ixnovio.platform.api.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixnovio.Bridge;
import com.ixnovio.platform.login.VariableManager;
import com.ixnovio.stubs.StubServer;
import com.ixnovio.unity3d.Kick9Unity3dActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * A full direct-charge order, whose orderid A-1 must come back as 3rdorderid on success.
	 */
	private static final String CHARGE = "{\"orderid\":\"A-1\",\"orderid2\":\"B-1\",\"productid\":\"gold\",\"coinnumber\":5}";
	/**
	 * Two swords at 30 coins each, so the purchase costs 30 x 2 = 60 coins.
	 */
	private static final String ITEM = "{\"productid\":\"sword\",\"productname\":\"Sword\",\"unitprice\":30,\"quantity\":2}";

	private static JSONObject reply(String method) throws Exception {
		return new JSONObject(Bridge.await(method));
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void newUserHasNoCoins() throws Exception {
		Bridge.signedIn().kick9_unity3d_get_balance_method();
		assertEquals(0, reply("kick9_unity_get_balance_complete_method").getLong("balance"));
	}

	@Test
	public void directCharge() throws Exception {
		Kick9Unity3dActivity activity = Bridge.signedIn();
		activity.kick9_unity3d_direct_charge_method("{\"orderid\":\"A-0\"}");
		assertEquals(-8, reply("kick9_unity_direct_charge_error_method").getInt("code"));
		// Clears the captured log before the same error method is awaited again, so that the -8
		// reply cannot satisfy the next await.
		ShadowLog.clear();
		activity.kick9_unity3d_direct_charge_method(CHARGE);
		// The loading dialog is up while the charge runs and must be gone once StubServer's unpaid
		// reply, code 30, has arrived.
		assertTrue(Charge.loadingDialog.isShowing());
		assertEquals(30, reply("kick9_unity_direct_charge_error_method").getInt("code"));
		assertFalse(Charge.loadingDialog.isShowing());
		// Once charges pay, StubServer echoes the order back, and the complete reply carries A-1
		// as 3rdorderid.
		StubServer.setChargesPay(true);
		activity.kick9_unity3d_direct_charge_method(CHARGE);
		assertEquals("A-1", reply("kick9_unity_direct_charge_complete_method").getString("3rdorderid"));
		ShadowLog.clear();
		// With the server stopped the charge must fail with -3. The finally restarts the server so
		// later tests can still reach StubServer.
		StubServer.stop();
		try {
			activity.kick9_unity3d_direct_charge_method(CHARGE);
			assertEquals(-3, reply("kick9_unity_direct_charge_error_method").getInt("code"));
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void purchaseAsksThePlayer() throws Exception {
		Kick9Unity3dActivity activity = Bridge.signedIn();
		activity.kick9_unity3d_transaction_purchase_item_method(ITEM);
		// The confirmation text shows the product name, the quantity and unitprice x quantity,
		// here 30 x 2 = 60.
		assertEquals("Buy Sword x 2 for 60 coins?", shadowOf(dialog()).getMessage().toString());
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("dummy", Bridge.await("kick9_unity_transaction_purchase_item_cancel_method"));
		activity.kick9_unity3d_transaction_purchase_item_method(ITEM);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming with a zero balance fails because StubServer refuses any total above the
		// user's coins (60 > 0), giving code 31.
		assertEquals(31, reply("kick9_unity_transaction_purchase_item_error_method").getInt("code"));
		// Credits 100 coins, so the third purchase goes through and leaves 100 - 60 = 40 coins.
		StubServer.creditCoins(VariableManager.getInstance().getUserId(), 100);
		activity.kick9_unity3d_transaction_purchase_item_method(ITEM);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// StubServer numbers transactions T1, T2 and so on across the run, so only the prefix is
		// checked.
		assertTrue(reply("kick9_unity_transaction_purchase_item_complete_method").getString("transactionid").startsWith("T"));
		activity.kick9_unity3d_get_balance_method();
		assertEquals(40, reply("kick9_unity_get_balance_complete_method").getLong("balance"));
	}

	@Test
	public void commonItemJson() throws Exception {
		CommonChargeItem item = new CommonChargeItem();
		item.setCoinNumber(7);
		// Only the field that was set appears, so unset fields must be left out of the JSON.
		assertEquals("{\"coinnumber\":7}", item.buildJson().toString());
		item.setOrderId("B-2");
		assertEquals("B-2", item.buildJson().getString("orderid"));
	}
}
