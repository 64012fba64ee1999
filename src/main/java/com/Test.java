/*
 * Parses a fixed JSON description of a WiFi settings page and reads a few entries by path,
 * throwing away the values it reads. The constructor does all the work and declares JSONException,
 * so the first lookup that fails ends it and main prints the stack trace. The lookups run in
 * order, so a failure at one skips every lookup after it.
 */
package com;

import org.json.JSONException;
import org.json.JSONObject;

public class Test {

	public Test() throws JSONException {
		// The top level holds name, title, desc, pageaction and a fields object. Each field maps
		// to type, min, max, len and caption; most also carry a default under val, and choice
		// fields list their options in vals as key/val pairs. For example, channel has the single
		// option auto, shown as Automatic. The Java text \\/ becomes the JSON escape \/, which the
		// parser reads as a plain slash, so WPA\\/WPA2 is read as WPA/WPA2.
		String txt = "{ \"name\": \"private\", \"title\": \"WiFi\", \"desc\":\t \"Configure your WiFi options here.\", \"pageaction\": \"1\", \"fields\": { \"ssid\": { \"type\": \"string\", \"min\": 1, \"max\": 32,\t \"len\": 64, \"val\": \"MyPlace_20C4A4\", \"error\": \"This is not a valid SSID.\", \"caption\": \"SSID\" },\t \"encryption\": { \"type\": \"val\", \"dep\": [ \"mode\", \"bg\", \"mode\",\t \"g\" ], \"min\": 1, \"max\": 64, \"len\": 64, \"val\": \"wpa2\", \"vals\":\t [ { \"key\": \"wpa-wpa2\", \"val\": \"WPA\\/WPA2\" }, { \"key\": \"wpa2\",\t \"val\": \"WPA2\" }, { \"key\": \"wpa\", \"val\": \"WPA\" }, { \"key\":\t \"wep\", \"val\": \"WEP\" }, { \"key\": \"none\", \"val\": \"None\" } ],\t \"caption\": \"Encryption\" }, \"encryption11\": { \"type\": \"val\",\t \"dep\": [ \"mode\", \"bgn\", \"mode\", \"ng\", \"mode\", \"n\" ], \"min\":\t 1, \"max\": 64, \"len\": 64, \"val\": \"wpa2\", \"vals\": [ { \"key\":\t \"wpa-wpa2\", \"val\": \"WPA\\/WPA2\" }, { \"key\": \"wpa2\", \"val\":\t \"WPA2\" }, { \"key\": \"wpa\", \"val\": \"WPA\" }, { \"key\": \"none\",\t \"val\": \"None\" } ], \"caption\": \"Encryption\" }, \"key\": {\t \"type\": \"wep\", \"dep\": [ \"encryption\", \"wep\" ], \"min\": 1,\t \"max\": 64, \"len\": 64, \"val\": \"4141414141\", \"error\":\t \"10hex or 26hex\", \"caption\": \"Key\" }, \"wpa_crypto\": { \"type\":\t \"val\", \"dep\": [ \"encryption\", \"wpa-wpa2\", \"encryption\",\t \"wpa2\", \"encryption\", \"wpa\" ], \"min\": 1, \"max\": 64, \"len\":\t 64, \"val\": \"aes\", \"vals\": [ { \"key\": \"mixed\", \"val\": \"Mixed\"\t }, { \"key\": \"aes\", \"val\": \"AES\" }, { \"key\": \"tkip\", \"val\":\t \"TKIP\" } ], \"caption\": \"Crypto\" }, \"password\": { \"type\":\t \"string\", \"dep\": [ \"encryption11\", \"wpa-wpa2\",\t \"encryption11\", \"wpa2\", \"encryption11\", \"wpa\", \"encryption\",\t \"wpa-wpa2\", \"encryption\", \"wpa2\", \"encryption\", \"wpa\" ],\t \"min\": 8, \"max\": 63, \"len\": 64, \"val\": \"PASSPHRASE\", \"error\":\t \"8 - 63 Characters\", \"caption\": \"Passphrase\" }, \"mode\": {\t \"type\": \"val\", \"min\": 1, \"max\": 64, \"len\": 64, \"val\": \"bgn\",\t \"vals\": [ { \"key\": \"ng\", \"val\": \"N\\/G\t mixed\" }, { \"key\": \"n\", \"val\": \"N\t only\" }, { \"key\": \"bgn\", \"val\": \"N\\/G\\/B\t mixed\" }, { \"key\": \"bg\", \"val\": \"G\\/B\t mixed\" }, { \"key\": \"g\", \"val\": \"G\t only\" } ], \"caption\": \"Mode\" }, \"channel\": { \"type\": \"val\", \"min\": 1, \"max\": 64, \"len\": 64, \"val\": \"auto\", \"vals\": [ { \"key\": \"auto\", \"val\": \"Automatic\" } ], \"caption\": \"Channel\" }, \"txpower\": { \"type\": \"val\", \"min\": 1, \"max\": 64, \"len\": 64, \"val\": \"100\", \"vals\": [ { \"key\": \"10\", \"val\": \"10\" }, { \"key\": \"20\", \"val\": \"20\" }, { \"key\": \"30\", \"val\": \"30\" }, { \"key\": \"40\", \"val\": \"40\" }, { \"key\": \"50\", \"val\": \"50\" }, { \"key\": \"60\", \"val\": \"60\" }, { \"key\": \"70\", \"val\": \"70\" }, { \"key\": \"80\", \"val\": \"80\" }, { \"key\": \"90\", \"val\": \"90\" }, { \"key\": \"100\", \"val\": \"100\" } ], \"caption\": \"TX\t Power\t (%)\" }, \"ht\": { \"type\": \"val\", \"dep\": [ \"mode\", \"bgn\", \"mode\", \"ng\", \"mode\", \"n\" ], \"min\": 1, \"max\": 64, \"len\": 64, \"val\": \"HT20\", \"vals\": [ { \"key\": \"HT20\", \"val\": \"75Mbps\t (HT20)\" }, { \"key\": \"HT40\", \"val\": \"150Mbps\t (HT20\\/HT40)\" } ], \"caption\": \"11N\t Mode\" }, \"wps\": { \"type\": \"val\", \"dep\": [ \"encryption11\", \"wpa-wpa2\", \"encryption11\", \"wpa2\", \"encryption11\", \"wpa\", \"encryption\", \"wpa-wpa2\", \"encryption\", \"wpa2\", \"encryption\", \"wpa\" ], \"min\": 1, \"max\": 64, \"len\": 64, \"val\": \"pbc\", \"vals\": [ { \"key\": \"none\", \"val\": \"None\" }, { \"key\": \"pbc\", \"val\": \"Button\" } ], \"caption\": \"WPS\" }, \"wpspin\": { \"type\": \"link\", \"dep\": [ \"wps\", \"pin\" ], \"min\": 1, \"max\": 64, \"len\": 64, \"disp\": 1, \"icon\": \"wifi.png\", \"caption\": \"private_wpspin\" }, \"country\": { \"type\": \"iso3166\", \"min\": 1, \"max\": 64, \"len\": 64, \"val\": \"ES\", \"caption\": \"Country\"\t } } }";
		// Parsing throws JSONException if the text is not a well-formed JSON object.
		JSONObject rawObject = new JSONObject(txt);		
		
		// Each get call throws JSONException when its key is missing or holds another type, so
		// this chain checks fields, then ssid, then that entry's val string.
		rawObject.getJSONObject("fields").getJSONObject("ssid").getString("val");
		
		// getString looks on the top-level object here, and in the text above the error keys
		// appear only inside field entries. org.json throws JSONException for a missing key, so
		// the later lookups are not reached and main prints the trace.
		System.out.println(rawObject.getString("error"));
		
		// The password dep array holds twelve strings that alternate a field name with one of that
		// field's option keys, for example encryption11 followed by wpa2.
		rawObject.getJSONObject("fields").getJSONObject("password").getJSONArray("dep");
		
		rawObject.getJSONObject("fields").getJSONObject("password").getString("val");
		
	}

	/**
	 * A Test is built only for the lookups its constructor runs; a JSONException from any of them
	 * is caught and printed, so the program still exits normally.
	 */
	public static void main(String[] args) {
		try {
			new Test();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
