/*
 * When created, the screen loads the URL from HttpUtils.getRegisterUrl into the layout's WebView.
 * The fonera.register.url system property, read at that moment, therefore decides the page.
 */
package com.torsarix.utility.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.torsarix.utility.R;
import com.torsarix.utility.util.HttpUtils;

/**
 * Shows the registration page.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.loadUrl(HttpUtils.getRegisterUrl());
	}
}
