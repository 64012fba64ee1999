/*
 * Asks the router to commit a cable WAN through FoneraMananger.requestSetWired. When the router
 * refuses, ConfigTask shows the setconfig_error toast. On a commit, the cable configuration is
 * tracked through the confirmation screen, with the device type that ConfigTask picks from the
 * phone's Wi-Fi.
 */
package com.torsarix.utility.activities;

import android.content.Context;

import com.torsarix.utility.R;
import com.torsarix.utility.config.ConfigMode;
import com.torsarix.utility.services.FoneraMananger;

/**
 * Puts the router's WAN on the cable.
 */
public class EthernetConfigTask extends ConfigTask {

	public EthernetConfigTask(Context context, WifiConfirmationActivity activity, FoneraMananger configManager,
			ConfigMode mode, String previousMode, String ssid, String bssid, String password, String security) {
		super(context, activity, configManager, ssid, password, R.string.setconfig_error);
	}

	@Override
	protected boolean send() throws Exception {
		return FoneraMananger.isCommit(configManager.requestSetWired());
	}

	@Override
	protected void onConfigured(String deviceType) {
		activity.trackCableConfiguration(deviceType);
	}
}
