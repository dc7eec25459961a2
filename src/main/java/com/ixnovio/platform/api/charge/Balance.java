package com.ixnovio.platform.api.charge;

import com.ixnovio.platform.api.Error;

public class Balance {
	public static void getBalance(GetBalanceListener listener) {
		// TODO issue 4
	}

	public interface GetBalanceListener {
		void onComplete(long balance);

		void onError(Error error);
	}
}
