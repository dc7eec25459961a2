/*
 * Sends a "balance" request for the signed-in user and passes either the reply's "balance" or the
 * request's Error to the listener.
 */
package com.ixnovio.platform.api.charge;

import com.ixnovio.platform.api.Error;
import com.ixnovio.platform.login.model.ApiRequestModel;

import org.json.JSONObject;

/**
 * The signed-in user's coin balance.
 */
public class Balance {
	public static void getBalance(final GetBalanceListener listener) {
		ApiRequestModel.forUser("balance").send(new ApiRequestModel.ReplyListener() {
			@Override
			public void onReply(JSONObject reply) {
				// A reply without "balance" reports 0, the same as an empty account.
				listener.onComplete(reply.optLong("balance"));
			}

			@Override
			public void onError(Error error) {
				listener.onError(error);
			}
		});
	}

	public interface GetBalanceListener {
		void onComplete(long balance);

		void onError(Error error);
	}
}
