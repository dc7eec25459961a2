package com.ixnovio.platform.api.transaction;

import com.ixnovio.platform.api.Error;

public class Transaction {
	public static void purchaseItem(BillingItem item, ApplyTransacationListener listener) {
		// TODO issue 4
	}

	public interface ApplyTransacationListener {
		void onComplete(String transactionID);

		void onError(Error error);

		void onCancel();
	}
}
