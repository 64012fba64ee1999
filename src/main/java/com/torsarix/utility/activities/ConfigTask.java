package com.torsarix.utility.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torsarix.utility.services.FoneraMananger;

/**
 * Sends a configuration to the router in the background. When the router commits it the
 * confirmation screen goes back to the start, else a toast tells of the failure.
 */
abstract class ConfigTask extends AsyncTask<Void, Void, Boolean> {

	protected final Context context;
	protected final WifiConfirmationActivity activity;
	protected final FoneraMananger configManager;
	protected final String ssid;
	protected final String password;
	/**
	 * A string resource id, shown in a toast when the router does not commit.
	 */
	private final int errorMessage;

	ConfigTask(Context context, WifiConfirmationActivity activity, FoneraMananger configManager,
			String ssid, String password, int errorMessage) {
		this.context = context;
		this.activity = activity;
		this.configManager = configManager;
		this.ssid = ssid;
		this.password = password;
		this.errorMessage = errorMessage;
	}

	/**
	 * Sends the configuration; true when the router committed it.
	 */
	protected abstract boolean send() throws Exception;

	/**
	 * Called with the device type once the router has committed the configuration.
	 */
	protected void onConfigured(String deviceType) {
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Any exception counts as not committed, so a dropped connection ends in the error toast
		// instead of a crash.
		try {
			return send();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean committed) {
		if (committed) {
			// The device type comes from the phone's Wi-Fi when the task finishes. Tracking runs
			// before the screen goes back.
			onConfigured(activity.isGramofon() ? DeviceType.DEVICE_TYPE_GRAMOFON : DeviceType.DEVICE_TYPE_FONERA);
			activity.openChooseRouter();
		} else {
			Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
		}
	}
}
