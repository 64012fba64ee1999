/*
 * Checks the main screen's menu and its two buttons. Register opens the registration page only
 * when its server answers, and otherwise shows an alert. Configure opens the settings only when
 * the router accepts the admin password.
 */
package com.torsarix.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetSocketAddress;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.sun.net.httpserver.HttpServer;
import com.torsarix.utility.activities.ConfigureFoneraActivity;
import com.torsarix.utility.activities.MainActivity;
import com.torsarix.utility.activities.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// fonera.register.url is a JVM-wide property, so clearing it keeps later tests on the
		// default page.
		System.clearProperty("fonera.register.url");
	}

	@Test
	public void startsWithItsMenu() {
		// The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
		PopupMenu popup = new PopupMenu(activity, new View(activity));
		activity.onCreateOptionsMenu(popup.getMenu());
		assertNotNull(popup.getMenu().findItem(R.id.action_settings));
	}

	@Test
	public void registerOpensThePageOnlyWhenItsServerAnswers() throws Exception {
		// The test expects nothing to listen on port 1 of 127.0.0.1. The connection then fails
		// with an IOException, and the screen must show no_internet_warning.
		System.setProperty("fonera.register.url", "http://127.0.0.1:1/");
		click(activity, R.string.register_my_fonera);
		assertEquals(activity.getString(R.string.no_internet_warning), alertMessage());

		// Port 0 lets the system pick a free port. The "/" context answers every path, /register
		// included, with 200 and no body, which the -1 tells sendResponseHeaders.
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		page.start();
		try {
			String url = "http://127.0.0.1:" + page.getAddress().getPort() + "/register";
			System.setProperty("fonera.register.url", url);
			click(activity, R.string.register_my_fonera);
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
			WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
			// WebViewActivity reads the same property, so it must load exactly the URL set above.
			assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
		} finally {
			page.stop(0);
		}
	}

	@Test
	public void configureOpensTheSettingsOnlyWithTheRightPassword() {
		click(activity, R.string.configure_my_fonera);
		assertEquals(ConfigureFoneraActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// With a wrong admin password the router refuses, so the screen must show
		// no_ipaccess_warning instead of opening the settings.
		router.adminPassword = "another";
		click(activity, R.string.configure_my_fonera);
		assertEquals(activity.getString(R.string.no_ipaccess_warning), alertMessage());
	}
}
