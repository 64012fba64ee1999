package com.torsarix.utility.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torsarix.utility.R;
import com.torsarix.utility.components.CustomFontAutofitTextView;
import com.torsarix.utility.components.CustomFontTextView;
import com.torsarix.utility.config.ConfigMode;
import com.torsarix.utility.log.AppLogger;
import com.torsarix.utility.device.DeviceInfo;
import com.torsarix.utility.device.EthernetDeviceInfo;
import com.torsarix.utility.device.WifiDeviceInfo;
import com.torsarix.utility.services.FoneraMananger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirmation screen that shows device-specific instructions and, when the user applies changes,
 * starts the configuration task matching the connection type chosen earlier.
 */
public class WifiConfirmationActivity extends BaseActivity {

	private CustomFontAutofitTextView headerView;
	private CustomFontTextView explanationView;
	private CustomFontTextView waitForGreenView;
	private ImageView deviceImage;

	private String ssid;
	private String connectionSsid;
	private String bssid;
	private String password;
	private String security;

	private boolean ethernet;
	private boolean cloneMode;
	private String previousMode;

	private FoneraMananger configManager;

	private DeviceInfo deviceInfo;

	/**
	 * Tracks the selected configuration with MixPanel.
	 *
	 * @param deviceType Type of the device.
	 * @param interfaceType Type of the configuration.
	 */
	private void trackConfiguration(String deviceType, String interfaceType) {
		JSONObject props = new JSONObject();
		try {
			props.put("Device", deviceType);
			props.put("Configuration", interfaceType);
		} catch (JSONException e) {
			AppLogger.logError(TAG, "Could not track Mixpanel event " + e.getMessage());
			return;
		}
		trackEvent("Configuration Done", props);
	}

	/**
	 *  Tracks the selected clone mode configuration with MixPanel.
	 *
	 *  @param deviceType Type of the device.
	 */
	final void trackCloneConfiguration(String deviceType) {
		JSONObject props = new JSONObject();
		try {
			props.put("Device", deviceType);
			props.put("Configuration", "Clone");
		} catch (JSONException e) {
			AppLogger.logError(TAG, "Could not track Mixpanel event " + e.getMessage());
			return;
		}
		trackEvent("Configuration Done", props);
	}

	/**
	 *  Tracks the selected cable configuration with MixPanel.
	 *
	 *  @param deviceType Type of the device.
	 */
	final void trackCableConfiguration(String deviceType) {
		JSONObject props = new JSONObject();
		try {
			props.put("Device", deviceType);
			props.put("Configuration", "Cable");
		} catch (JSONException e) {
			AppLogger.logError(TAG, "Could not track Mixpanel event " + e.getMessage());
			return;
		}
		trackEvent("Configuration Done", props);
	}

	private void initViews() {
		setContentView(R.layout.activity_wifi_confirmation);

		headerView = (CustomFontAutofitTextView) findViewById(R.id.wifi_connection_header);
		explanationView = (CustomFontTextView) findViewById(R.id.wifi_connection_explanation);
		waitForGreenView = (CustomFontTextView) findViewById(R.id.wifi_connection_wait_for_green);
		deviceImage = (ImageView) findViewById(R.id.device_image);
	}

	/**
	 * Reads and sets data sent from the previous activity.
	 */
	private void readIntentExtras() {
		ssid = getIntent().getStringExtra("ssid");
		bssid = getIntent().getStringExtra("bssid");
		connectionSsid = getIntent().getStringExtra("connection_ssid");
		password = getIntent().getStringExtra("password");
		security = getIntent().getStringExtra("security");
		// Both flags default to false, so a missing extra means a plain Wi-Fi configuration.
		cloneMode = getIntent().getBooleanExtra("clone", false);
		ethernet = getIntent().getBooleanExtra("ethernet", false);

		previousMode = getIntent().getStringExtra("previous_mode");
	}

	/**
	 * Initializes object for specific device.
	 */
	private void initDeviceInfo() {
		// The device object only supplies the texts and image shown in onResume, so it must exist
		// before the first resume.
		if (ethernet) {
			if (isGramofon()) {
				deviceInfo = new EthernetDeviceInfo(this, DeviceType.DEVICE_TYPE_GRAMOFON, connectionSsid);
			} else {
				deviceInfo = new EthernetDeviceInfo(this, DeviceType.DEVICE_TYPE_FONERA, connectionSsid);
			}
		} else {
			if (isGramofon()) {
				deviceInfo = new WifiDeviceInfo(this, DeviceType.DEVICE_TYPE_GRAMOFON, connectionSsid);
			} else {
				deviceInfo = new WifiDeviceInfo(this, DeviceType.DEVICE_TYPE_FONERA, connectionSsid);
			}
		}
	}

	/**
	 * Starts configuration process.
	 */
	private void startConfiguration() {
		// Ethernet takes precedence over clone mode; clone mode is only honoured for Gramofon, so
		// a Fonera with the clone flag falls through to Wi-Fi.
		if (ethernet) {
			// No BSSID is passed for Ethernet or Wi-Fi; only cloning needs it.
			new EthernetConfigTask(this, this, configManager, ConfigMode.ETHERNET, previousMode, ssid,
					null, password, security).execute();
		} else if (cloneMode && isGramofon()) {
			new CloneConfigTask(this, this, configManager, ConfigMode.CLONE, previousMode, ssid,
					bssid, password, security).execute();
		} else {
			new WifiConfigTask(this, this, configManager, ConfigMode.WIFI, previousMode, ssid,
					null, password, security).execute();
		}
	}

	/**
	 *  Opens {@link MainActivity}.
	 */
	final void openChooseRouter() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// Clearing the task makes the main screen the only screen left, so Back cannot return
		// into a finished configuration.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Click handler bound from the layout; the View parameter is required by that binding even
	 * though it is unused.
	 */
	public void doApplyChanges(View view) {
		startConfiguration();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: the views must be inflated and the extras read before the device object
		// is built from them.
		initViews();
		readIntentExtras();
		initDeviceInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new manager is made at each resume, so a task started after resuming always gets the
		// one made at that resume.
		configManager = new FoneraMananger();

		headerView.setText(deviceInfo.getTitle());
		explanationView.setText(deviceInfo.getDescription());
		waitForGreenView.setText(deviceInfo.getWaitText());
		deviceImage.setImageResource(deviceInfo.getImageResource());
	}

}
