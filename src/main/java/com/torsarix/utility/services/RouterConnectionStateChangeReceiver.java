/*
 * Broadcast receiver that only logs Wi-Fi state. On every broadcast it logs whether the active
 * network is Wi-Fi. For NETWORK_STATE_CHANGED_ACTION it reads the NetworkInfo extra and logs its
 * state, adding the SSID when connected. It changes no state and starts nothing.
 */
package com.torsarix.utility.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class RouterConnectionStateChangeReceiver extends BroadcastReceiver {

    private static final String TAG = RouterConnectionStateChangeReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //wifi
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        // A null active network, meaning no connectivity, is logged the same as a non-Wi-Fi one.
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            Log.d("WifiReceiver", "Have Wifi Connection");
        } else {
            Log.d("WifiReceiver", "Don't have Wifi Connection");
        }
    	
        final String action = intent.getAction();
        if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)){

        	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            // This action carries the NetworkInfo extra; other actions skip this block entirely.
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            NetworkInfo.State state = info.getState();
            Log.d(TAG, "Status: " + state.name());

            // States other than CONNECTED and DISCONNECTED, such as CONNECTING, fall to default
            // and log nothing more.
            switch (info.getState()) {
                case CONNECTED:
                    // getSSID wraps UTF-8 names in double quotes, so "\"MyNet\"" is logged as
                    // MyNet.
                    String connectingToSsid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
                    Log.d(TAG, "ROUTER CONNECTED " + connectingToSsid);
                    break;
                case DISCONNECTED:
                	Log.d(TAG, "ROUTER DISCONECTED");
                	break;
                default:
                	break;
            }
        }
    }
}
