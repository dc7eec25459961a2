// Stand-in for the payment app (a billing service, not rebuilt here) that the pay screen hands
// its order to. It answers at once, in the extra "pay_result": "fail" (unpaid), unless a test's own
// call set the next answer.
package com.ixnovio.stubs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayAppActivity extends Activity {
	private static String nextAnswer = "fail";

	/** Test-only: the next payment answers this ("success", "cancel"), later ones "fail" again. */
	public static void setNextAnswer(String answer) {
		nextAnswer = answer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", nextAnswer));
		nextAnswer = "fail";
		finish();
	}
}
