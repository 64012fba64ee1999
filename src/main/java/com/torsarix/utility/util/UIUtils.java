package com.torsarix.utility.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.torsarix.utility.R;

public class UIUtils {

	/**
	 * Shows an alert with the given message and an OK button that only closes it.
	 */
	public static void showAlert(Activity activity, int messageId) {
		new AlertDialog.Builder(activity)
				.setMessage(messageId)
				.setPositiveButton(R.string.ok_button, null)
				.show();
	}
}
