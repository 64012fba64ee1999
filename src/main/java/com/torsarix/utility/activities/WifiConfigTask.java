/*
 * Gives ConfigTask a single request that joins the router's WAN to the given SSID with the given
 * password. It keeps ConfigTask's empty onConfigured, so a commit tracks no event before going
 * back to the start. A refusal shows connect_network_error.
 */
package com.torsarix.utility.activities;

import android.content.Context;

import com.torsarix.utility.R;
import com.torsarix.utility.config.ConfigMode;
import com.torsarix.utility.services.FoneraMananger;

/**
 * Joins the router's WAN to a Wi-Fi network.
 */
public class WifiConfigTask extends ConfigTask {

	public WifiConfigTask(Context context, WifiConfirmationActivity activity, FoneraMananger configManager,
			ConfigMode mode, String previousMode, String ssid, String bssid, String password, String security) {
		super(context, activity, configManager, ssid, password, R.string.connect_network_error);
	}

	@Override
	protected boolean send() throws Exception {
		return FoneraMananger.isCommit(configManager.requestConnectToNetwork(ssid, password));
	}
}
