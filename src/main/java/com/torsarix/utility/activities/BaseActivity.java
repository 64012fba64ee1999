package com.torsarix.utility.activities;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import org.json.JSONObject;

/**
 * Base of the screens that configure a device.
 */
public class BaseActivity extends Activity {

	/**
	 * getClass() gives the running subclass, so each screen logs under its own simple name.
	 */
	protected final String TAG = getClass().getSimpleName();

	/**
	 * The app has no analytics service, so the event and its properties are written to the log.
	 */
	protected void trackEvent(String event, JSONObject properties) {
		Log.i(TAG, event + " " + properties);
	}

	/**
	 * Whether the phone is on a Gramofon's Wi-Fi network.
	 */
	protected boolean isGramofon() {
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Android may wrap the SSID in quotes, so they are removed before the case-sensitive
		// prefix check.
		String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
		return ssid.startsWith("Gramofon");
	}
}
