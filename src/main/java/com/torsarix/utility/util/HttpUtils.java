package com.torsarix.utility.util;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

	/**
	 * The registration page; the system property fonera.register.url replaces the placeholder.
	 */
	public static String getRegisterUrl() {
		// The property is read on every call, so setting it takes effect on the next request.
		return System.getProperty("fonera.register.url", "http://register.example.com/");
	}

	/**
	 * Whether the registration page's server answers; fails with IOException when it can't be
	 * reached.
	 */
	public static boolean isConnected() throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		// 10000 ms is 10 s to connect; no read timeout is set here.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		try {
			HttpResponse httpResponse = httpClient.execute(new HttpGet(getRegisterUrl()));
			EntityUtils.consume(httpResponse.getEntity());
			// Any status but 200, such as 204 or 404, gives false rather than an exception.
			return httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
