/*
 * Stand-in for the router, which is a device: a small HTTP server on 127.0.0.1 that answers the
 * JSON POSTed to /rpc/ as FoneraMananger's calls expect, every answer computed from its own state
 * and the request. The tests start it at the address of the fonera.url system property.
 */
package router;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RouterStandIn {

	private static final int SSID_MIN = 1, SSID_MAX = 32, PASSWORD_MIN = 8, PASSWORD_MAX = 63;
	private static final String ERROR = "{\"error\":\"1\"}";
	private static final String COMMIT = "{\"commit\":\"1\"}";

	public String adminPassword = "admin";
	public String privateSsid = "MyPlace";
	public String privatePassword = "PASSPHRASE";
	public String wanMode = "cable";
	public String wanSsid;
	public String wanKey;
	public final List<String> networksInReach = new ArrayList<String>();
	/** How many requests have come in. */
	public int requests;

	private String sauth;
	private HttpServer server;

	public RouterStandIn start() throws IOException {
		URI url = URI.create(System.getProperty("fonera.url"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
		server.createContext(url.getPath(), this::handle);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String answer;
		try {
			answer = answer(new JSONObject(request));
		} catch (JSONException e) {
			answer = ERROR;
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private synchronized String answer(JSONObject request) throws JSONException {
		requests++;
		String get = request.optString("get");
		String set = request.optString("set");
		JSONObject vals = request.optJSONObject("vals");
		if (get.equals("auth")) {
			if (vals == null || !adminPassword.equals(vals.optString("pass"))) {
				return ERROR;
			}
			sauth = UUID.randomUUID().toString();
			return new JSONObject().put("sauth", sauth).toString();
		}
		if (sauth == null || !sauth.equals(request.optString("sauth"))) {
			return ERROR;
		}
		if (get.equals("private")) {
			JSONObject fields = new JSONObject()
					.put("ssid", field(privateSsid, SSID_MIN, SSID_MAX))
					.put("password", field(privatePassword, PASSWORD_MIN, PASSWORD_MAX));
			return new JSONObject().put("name", "private").put("fields", fields).toString();
		}
		if (get.equals("wan")) {
			JSONObject fields = new JSONObject().put("mode", new JSONObject().put("val", wanMode));
			return new JSONObject().put("name", "wan").put("fields", fields).toString();
		}
		if (get.equals("rascan")) {
			JSONArray survey = new JSONArray();
			for (String ssid : networksInReach) {
				survey.put(new JSONObject().put("ssid", ssid));
			}
			return new JSONObject().put("survey", survey).toString();
		}
		if (set.equals("private") && vals != null) {
			String ssid = vals.optString("ssid");
			String password = vals.optString("password");
			if (ssid.length() < SSID_MIN || ssid.length() > SSID_MAX
					|| password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
				return ERROR;
			}
			privateSsid = ssid;
			privatePassword = password;
			return COMMIT;
		}
		if (set.equals("wan") && vals != null) {
			String mode = vals.optString("mode");
			if (mode.equals("cable")) {
				wanMode = mode;
				return COMMIT;
			}
			String key = vals.optString("enc_key");
			if (mode.equals("wifi") && networksInReach.contains(vals.optString("ssid")) && !key.isEmpty()) {
				wanMode = mode;
				wanSsid = vals.optString("ssid");
				wanKey = key;
				return COMMIT;
			}
		}
		return ERROR;
	}

	private static JSONObject field(String val, int min, int max) throws JSONException {
		return new JSONObject().put("type", "string").put("min", min).put("max", max).put("val", val);
	}
}
