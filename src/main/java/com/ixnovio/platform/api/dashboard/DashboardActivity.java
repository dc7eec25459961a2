package com.ixnovio.platform.api.dashboard;

import android.app.Activity;

public class DashboardActivity extends Activity {
	// TODO issue 6
}
