/*
 * Client for the router's JSON RPC endpoint at url. Each request builds a JSON object naming an
 * operation under "get" or "set". Apart from requestSauth itself, getStrings and
 * requestGetPrivate, each request method first calls requestSauth for a fresh session token, so it
 * makes two POSTs. getResponse sends the object and returns the raw reply body, which callers test
 * with isSuccess or isCommit or parse directly. The class keeps no per-instance state, so callers
 * create a new instance per task.
 */
package com.torsarix.utility.services;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoneraMananger {
	
	// The system property fonera.url points the app at another router.
	static String url = System.getProperty("fonera.url", "http://192.168.10.1/rpc/");
	
	/**
	 * Returns the session token other requests put under "sauth".
	 */
	public String requestSauth() throws JSONException, IllegalStateException, IOException, SauthException {

		JSONObject json = new JSONObject();
		json.put("get", "auth");
		JSONObject vals = new JSONObject();
		vals.put("pass", "admin");
		json.put("vals", vals);
		
		String result = getResponse(json);
		
		// Any occurrence of "error" in the body, even inside a value, counts as a rejected login.
		// Otherwise the body must be JSON with a string "sauth", or JSONException is thrown.
		if (result.contains("error")){
			throw new SauthException();
		}else{
			JSONObject jso = new JSONObject(result);
			return jso.getString("sauth");
		}

	}

	public String getResponse(JSONObject params) throws ParseException,	IOException {

		HttpClient httpClient = new DefaultHttpClient();
		// 10000 ms is a 10-second connect timeout. No read timeout is set here.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		HttpPost httpPost = new HttpPost(url);

		StringEntity se = new StringEntity(params.toString());
		se.setContentType(new BasicHeader("Content-Type", "application/json"));
		httpPost.setHeader("Accept", "application/json");
		httpPost.setHeader("Content-Type", "application/json");
		httpPost.setEntity(se);

		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);

			// primero obtiene la respuesta y luego los datos...
			HttpEntity httpEntity = httpResponse.getEntity();
			// The body is read into a String before the finally block runs, so shutting down
			// afterwards does not lose it.
			return EntityUtils.toString(httpEntity);
		} finally {
			// Runs whether execute succeeds or throws, releasing the connections of this per-call
			// client.
			httpClient.getConnectionManager().shutdown();
		}
	}

	public String requestRaScan() throws JSONException, ParseException,	IOException, IllegalStateException, SauthException {

		JSONObject json = new JSONObject();
		json.put("get", "rascan");
		json.put("sauth", requestSauth());

		return getResponse(json);
	}
	
	public String requestConnectToNetwork(String ssid, String enc_key) throws JSONException,
			ParseException, IOException, IllegalStateException, SauthException {

		JSONObject json = new JSONObject();
		json.put("set", "wan");
		json.put("sauth", requestSauth());
		JSONObject vals = new JSONObject();
		vals.put("mode", "wifi");
		vals.put("ssid", ssid);
		vals.put("enc_key", enc_key);
		vals.put("wproto", "dhcp");
		json.put("vals", vals);

		return getResponse(json);
	}

	/**
	 * Returns the WAN mode name, "cable" when the reply gives none, or "error" for an error reply.
	 * For example, {"fields":{"mode":{"val":"wifi"}}} gives "wifi", and {"fields":{}} gives
	 * "cable".
	 */
	public String getFoneraWanMode() throws ParseException, JSONException, IOException, IllegalStateException, SauthException {
				
		String result = requestGetWan();
		String wanMode;
		
		if (isSuccess(result)){
			
			JSONObject res = new JSONObject(result).getJSONObject("fields");
			// A missing "mode" field or a mode without "val" both fall back to "cable".
			if (!res.has("mode"))
				wanMode = "cable";
			else{
				JSONObject mode = res.getJSONObject("mode");
				if (mode.has("val"))
					wanMode = mode.getString("val");
				else wanMode = "cable";
			}
		}else wanMode = "error";
		
		return wanMode;
	}

	public String requestSetWired() throws JSONException, ParseException,IOException, IllegalStateException, SauthException {

		JSONObject json = new JSONObject();
		json.put("set", "wan");
		json.put("sauth", requestSauth());
		JSONObject vals = new JSONObject();
		vals.put("mode", "cable");
		vals.put("proto", "dhcp");
		json.put("vals", vals);

		return getResponse(json);
	}

	/**
	 * The caller supplies the token, so no auth round trip happens here.
	 */
	public String requestGetPrivate(String auth) throws JSONException, ParseException, IOException {

		JSONObject json = new JSONObject();
		json.put("get", "private");
		json.put("sauth", auth);

		return getResponse(json);
	}
	
	public String requestGetWan() throws JSONException, ParseException, IOException, IllegalStateException, SauthException {

		String sauth = requestSauth();
		JSONObject json = new JSONObject();
		json.put("get", "wan");
		json.put("sauth", sauth);

		return getResponse(json);
	}

	/**
	 * Sent without a token.
	 */
	public String getStrings() throws JSONException, ParseException, IOException {
		JSONObject json = new JSONObject();
		json.put("get", "strings");
		return getResponse(json);
	}
	
	public List<String> getNetworksList() throws JSONException, ParseException, IOException, IllegalStateException, SauthException{
		
		String result = requestRaScan();
		List<String> ssids = new ArrayList<String>();
		
		// An error reply yields an empty list rather than an exception. A success reply without a
		// "survey" array throws JSONException.
		if (isSuccess(result)){
			JSONArray jsonarray = new JSONObject(result).getJSONArray("survey");
		        
	        for (int i = 0; i < jsonarray.length(); i++) {
	            JSONObject jsonobject = jsonarray.getJSONObject(i);
	            // Every survey entry must have a string "ssid". Order and duplicates are kept as
	            // the router sends them.
	            String name = jsonobject.getString("ssid");
	            ssids.add(name);
			}
	        
	        return ssids;
			
		}else return ssids;
        
	}

	/**
	 * Only ssid and password vary; the other radio settings are fixed values.
	 */
	public String requestSetPrivate(String ssid, String password) throws JSONException, ParseException, IOException, IllegalStateException, SauthException {
		
		JSONObject json = new JSONObject();
		
		json.put("set", "private");
		json.put("sauth", requestSauth());
		JSONObject vals = new JSONObject();
		
		vals.put("ssid", ssid);
		vals.put("encryption11", "wpa2");
		vals.put("password", password);
		vals.put("mode", "bgn");
		vals.put("channel", "auto");
		vals.put("txpower", "100");
		vals.put("ht", "HT20");
		vals.put("wps", "pbc");
		vals.put("country", "ES");
		json.put("vals", vals);
				
		return getResponse(json);
	}

	/**
	 * Returns {ssid, password} from fields.ssid.val and fields.password.val. An error reply is not
	 * checked first and surfaces as JSONException because "fields" is missing.
	 */
	public String[] getNetworkKeyAndPassword() throws ParseException, IllegalStateException, JSONException, IOException, SauthException {
		
		String result = requestGetPrivate(requestSauth());
		String values[] = new String[2];
		
		JSONObject jsresult = new JSONObject(result).getJSONObject("fields");
		JSONObject jsssid = jsresult.getJSONObject("ssid");
		JSONObject jspass = jsresult.getJSONObject("password");
		
		values[0] = jsssid.getString("val");
		values[1] = jspass.getString("val");
		
		return values;
	}
	
	public static boolean isSuccess(String response){
		if (response == null) {
			return false;
		} else{
			// Spaces are removed before matching, so { "error" : "1" } becomes {"error":"1"} and
			// counts as failure. null is treated as failure too.
			return !response.replace(" ", "").contains("{\"error\":\"1\"}");
		}
	}
	
	public static boolean isCommit(String response){
		if (response == null) {
			return false;
		} else{
			 // A reply such as {"commit": "1"} matches after space removal. null or any reply
			 // without that marker returns false.
			 return response.replace(" ", "").contains("{\"commit\":\"1\"}");
		}
	}
}
