/*
 * Gives the cable link's texts. The title formats ethernet_title with the device type only, and
 * the description formats ethernet_description with the device type and connectionSsid.
 */
package com.torsarix.utility.device;

import android.content.Context;

import com.torsarix.utility.R;

public class EthernetDeviceInfo extends DeviceInfo {

	public EthernetDeviceInfo(Context context, String deviceType, String connectionSsid) {
		super(context, deviceType, connectionSsid);
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.ethernet_title, deviceType);
	}

	@Override
	public String getDescription() {
		return context.getString(R.string.ethernet_description, deviceType, connectionSsid);
	}
}
