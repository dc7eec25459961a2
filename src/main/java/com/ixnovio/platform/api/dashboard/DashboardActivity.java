/*
 * Started by Dashboard with the page address under the URL extra; it keeps no state beyond the
 * WebView built in onCreate.
 */
package com.ixnovio.platform.api.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one user-centre page: a WebView loading the URL it is started with.
 */
public class DashboardActivity extends Activity {
	/**
	 * The intent extra key that Dashboard.launch fills with the page address.
	 */
	public static final String URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		// Links open inside the page, not in a browser.
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra(URL));
	}
}
