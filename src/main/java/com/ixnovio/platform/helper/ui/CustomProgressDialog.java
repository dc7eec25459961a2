/*
 * Builds a ProgressDialog for an activity and sets it indeterminate in the constructor, so callers
 * need not configure progress themselves.
 */
package com.ixnovio.platform.helper.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A plain, indeterminate progress dialog.
 */
@SuppressWarnings("deprecation")
public class CustomProgressDialog extends ProgressDialog {
	public CustomProgressDialog(Activity activity) {
		super(activity);
		setIndeterminate(true);
	}
}
