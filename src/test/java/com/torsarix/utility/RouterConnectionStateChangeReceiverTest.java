/*
 * Sends the receiver two Wi-Fi network state broadcasts, first connected and then disconnected,
 * with the phone's SSID set through the shadow WifiManager. It then reads what the receiver logged
 * under its canonical class name. The class does not extend AppTest, so no router server runs;
 * only AppTest.idle is borrowed to deliver the broadcasts.
 */
package com.torsarix.utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.torsarix.utility.services.RouterConnectionStateChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class RouterConnectionStateChangeReceiverTest {

	private static List<String> logged() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(RouterConnectionStateChangeReceiver.class.getCanonicalName())) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void logsTheRoutersSsidOrItsDisconnection() {
		Context context = RuntimeEnvironment.getApplication();
		WifiInfo info = ShadowWifiInfo.newInstance();
		// The SSID is given in quotes, the way Android wraps it, but the expected log line has
		// MyFonera without them.
		shadowOf(info).setSSID("\"MyFonera\"");
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

		for (NetworkInfo.DetailedState state : new NetworkInfo.DetailedState[] { NetworkInfo.DetailedState.CONNECTED,
				NetworkInfo.DetailedState.DISCONNECTED }) {
			// The last argument is isConnected, true only for CONNECTED, so the two broadcasts
			// differ in both state and connection.
			NetworkInfo network = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true,
					state == NetworkInfo.DetailedState.CONNECTED);
			context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
					.putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
			AppTest.idle();
		}
		List<String> messages = logged();
		// Indexes 1 and 3 are used because the test expects each broadcast to log two messages and
		// checks the second of each pair.
		assertEquals("ROUTER CONNECTED MyFonera", messages.get(1));
		assertEquals("ROUTER DISCONECTED", messages.get(3));
	}
}
