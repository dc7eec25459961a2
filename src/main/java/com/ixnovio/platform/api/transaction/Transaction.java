/*
 * Runs a coin purchase in two steps. purchaseItem shows a confirmation dialog on the root
 * activity's UI thread, and only its positive button calls send. send posts the item to the
 * "purchase" action with the signed-in uid and token. The listener hears onCancel from the
 * negative button, or later onComplete or onError from the request.
 */
package com.ixnovio.platform.api.transaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixnovio.platform.KNPlatform;
import com.ixnovio.platform.api.Error;
import com.ixnovio.platform.login.model.ApiRequestModel;
import com.ixnovio.platform.resource.KNPlatformResource;

import org.json.JSONObject;

/**
 * Buys an item with platform coins, once the player confirms it on the root activity.
 */
public class Transaction {
	public static void purchaseItem(final BillingItem item, final ApplyTransacationListener listener) {
		// Read once per call, so the dialog belongs to whichever root activity the platform held
		// at that moment.
		final Activity activity = KNPlatform.getInstance().getRootActivity();
		final KNPlatformResource res = KNPlatformResource.getInstance();
		// The dialog is built and shown on the UI thread, as Charge does with its own.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Product name, quantity and the total, unit price times quantity.
				String message = String.format(res.getString(activity, "k9_purchase_message"), item.getProductName(),
						item.getQuantity(), item.getUnitPrice() * item.getQuantity());
				new AlertDialog.Builder(activity).setTitle(res.getString(activity, "k9_purchase_title")).setMessage(message)
						.setCancelable(false)
						.setPositiveButton(res.getString(activity, "k9_purchase_confirm"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								send(item, listener);
							}
						}).setNegativeButton(res.getString(activity, "k9_purchase_cancel"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.onCancel();
							}
						}).show();
			}
		});
	}

	/**
	 * Sends the item with uid and token: "error" 0 gives the transaction id, anything else an error.
	 */
	private static void send(BillingItem item, final ApplyTransacationListener listener) {
		// forUser puts uid and token first, and the insertion-ordered pairs keep these product
		// pairs after them in the URL in this order.
		ApiRequestModel.forUser("purchase").put("productid", item.getProductId()).put("productname", item.getProductName())
				.put("description", item.getDescription()).put("thirdbillingid", item.getThirdBillingId())
				.put("quantity", String.valueOf(item.getQuantity())).put("unitprice", String.valueOf(item.getUnitPrice()))
				.send(new ApiRequestModel.ReplyListener() {
					@Override
					public void onReply(JSONObject reply) {
						// Reached only for "error" 0; optString gives "" when the reply has no
						// transactionid.
						listener.onComplete(reply.optString("transactionid"));
					}

					@Override
					public void onError(Error error) {
						listener.onError(error);
					}
				});
	}

	public interface ApplyTransacationListener {
		void onComplete(String transactionID);

		void onError(Error error);

		void onCancel();
	}
}
