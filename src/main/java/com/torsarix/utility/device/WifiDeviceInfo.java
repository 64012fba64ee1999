/*
 * Gives the Wi-Fi link's texts. Both wifi_title and wifi_description are formatted with the device
 * type first and then connectionSsid.
 */
package com.torsarix.utility.device;

import android.content.Context;

import com.torsarix.utility.R;

public class WifiDeviceInfo extends DeviceInfo {

	public WifiDeviceInfo(Context context, String deviceType, String connectionSsid) {
		super(context, deviceType, connectionSsid);
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.wifi_title, deviceType, connectionSsid);
	}

	@Override
	public String getDescription() {
		return context.getString(R.string.wifi_description, deviceType, connectionSsid);
	}
}
