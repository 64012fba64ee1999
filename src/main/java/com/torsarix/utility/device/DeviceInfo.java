/*
 * Subclasses word the title and description for one kind of link, while the wait text and the
 * image depend only on the device type. The Gramofon image is used only when deviceType equals
 * DeviceType.DEVICE_TYPE_GRAMOFON exactly; any other value, null included, gets the Fonera image.
 */
package com.torsarix.utility.device;

import android.content.Context;

import com.torsarix.utility.R;
import com.torsarix.utility.activities.DeviceType;

/**
 * The texts and image that the confirmation screen shows for a device and its link.
 */
public abstract class DeviceInfo {

	protected final Context context;
	protected final String deviceType;
	protected final String connectionSsid;

	public DeviceInfo(Context context, String deviceType, String connectionSsid) {
		this.context = context;
		this.deviceType = deviceType;
		this.connectionSsid = connectionSsid;
	}

	public abstract String getTitle();

	public abstract String getDescription();

	public String getWaitText() {
		return context.getString(R.string.wait_text, deviceType);
	}

	public int getImageResource() {
		return DeviceType.DEVICE_TYPE_GRAMOFON.equals(deviceType) ? R.drawable.device_gramofon
				: R.drawable.device_fonera;
	}
}
