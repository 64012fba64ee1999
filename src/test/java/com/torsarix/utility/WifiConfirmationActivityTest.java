/*
 * Drives the confirmation screen that applies a cable, Wi-Fi or clone setting to the router. Each
 * test sets the phone's current SSID through the shadow WifiManager before building the screen,
 * because the texts, the image and the outcome depend on it as well as on the ethernet and clone
 * extras. apply taps the button and reads the next started activity. The router's answer decides
 * which activity that is, because AppTest runs the task inline.
 */
package com.torsarix.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.widget.TextView;


import com.torsarix.utility.activities.MainActivity;
import com.torsarix.utility.activities.WifiConfirmationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiConfirmationActivityTest extends AppTest {

	/**
	 * Cafe must be in the reach list, since the router commits a Wi-Fi WAN only for a listed SSID
	 * with a non-empty key. wanMode starts as wifi so the cable test can see it change.
	 */
	@Before
	public void setUp() throws Exception {
		router.networksInReach.addAll(Arrays.asList("Cafe"));
		router.wanMode = "wifi";
	}

	/** Puts the phone on the given Wi-Fi network and starts the screen as the host would. */
	private static WifiConfirmationActivity open(String phoneSsid, boolean ethernet, boolean clone) {
		Context context = RuntimeEnvironment.getApplication();
		WifiInfo info = ShadowWifiInfo.newInstance();
		// Tests give the SSID both with the quotes Android puts around it and without them, and
		// expect the same device type either way.
		shadowOf(info).setSSID(phoneSsid);
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		Intent intent = new Intent(context, WifiConfirmationActivity.class)
				.putExtra("ssid", "Cafe").putExtra("password", "cafe-key").putExtra("connection_ssid", "Cafe")
				.putExtra("ethernet", ethernet).putExtra("clone", clone);
		return Robolectric.buildActivity(WifiConfirmationActivity.class, intent).setup().get();
	}

	private static String text(WifiConfirmationActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertShown(WifiConfirmationActivity activity, int title, int description, String device,
			int image) {
		// Every string gets both the device and Cafe. This works for strings that take fewer
		// arguments, because String.format ignores extra ones.
		assertEquals(activity.getString(title, device, "Cafe"), text(activity, R.id.wifi_connection_header));
		assertEquals(activity.getString(description, device, "Cafe"), text(activity, R.id.wifi_connection_explanation));
		assertEquals(activity.getString(R.string.wait_text, device), text(activity, R.id.wifi_connection_wait_for_green));
		ImageView deviceImage = (ImageView) activity.findViewById(R.id.device_image);
		// getCreatedFromResId gives the drawable resource the image was loaded from.
		assertEquals(image, shadowOf(deviceImage.getDrawable()).getCreatedFromResId());
	}

	/** Applies the changes; true when the screen went back to MainActivity as the only screen. */
	private static boolean apply(WifiConfirmationActivity activity) {
		click(activity, R.string.apply_changes);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// next is null after a refusal, because ConfigTask then only shows a toast and starts no
		// screen.
		return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName())
				&& (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
	}

	@Test
	public void showsTheTextsAndImageOfTheDeviceAndLink() {
		// A quoted MyFonera with ethernet set must give the cable texts and the Fonera image. A
		// quoted Gramofon_12 without ethernet must give the Wi-Fi texts and the Gramofon image.
		assertShown(open("\"MyFonera\"", true, false), R.string.ethernet_title, R.string.ethernet_description,
				"Fonera", R.drawable.device_fonera);
		assertShown(open("\"Gramofon_12\"", false, false), R.string.wifi_title, R.string.wifi_description,
				"Gramofon", R.drawable.device_gramofon);
	}

	@Test
	public void textsAreInTheAppsFont() {
		// Robolectric's typeface shadow reports the asset path as the family name, so this checks
		// that the font came from the app's assets. The header must also be bold.
		WifiConfirmationActivity activity = open("MyFonera", false, false);
		for (int id : new int[] { R.id.wifi_connection_header, R.id.wifi_connection_explanation }) {
			Typeface font = ((TextView) activity.findViewById(id)).getTypeface();
			assertEquals("fonts/DejaVuSans.ttf", shadowOf(font).getFontDescription().getFamilyName());
		}
		assertEquals(Typeface.BOLD, shadowOf(((TextView) activity.findViewById(R.id.wifi_connection_header)).getTypeface()).getFontDescription().getStyle());
	}

	@Test
	public void ethernetSetsTheCableOrToastsARefusal() {
		// The password is changed before the screen opens, so the first apply is refused and
		// leaves the screen in place with setconfig_error. The second apply on the same screen
		// must then succeed.
		router.adminPassword = "another";
		WifiConfirmationActivity activity = open("MyFonera", true, false);
		assertTrue(!apply(activity));
		assertEquals(activity.getString(R.string.setconfig_error), ShadowToast.getTextOfLatestToast());

		router.adminPassword = "admin";
		assertTrue(apply(activity));
		assertEquals("cable", router.wanMode);
		// The first message logged under the screen's simple class name must mention Cable.
		assertTrue(ShadowLog.getLogsForTag("WifiConfirmationActivity").get(0).msg.contains("Cable"));
	}

	@Test
	public void wifiJoinsTheNetwork() {
		// Clone is set, but the phone's SSID does not start with Gramofon. The test expects only
		// the WAN to join Cafe, so the private SSID keeps the router's default, MyPlace.
		assertTrue(apply(open("MyFonera", false, true)));
		assertEquals("Cafe", router.wanSsid);
		assertEquals("cafe-key", router.wanKey);
		assertEquals("MyPlace", router.privateSsid);
	}

	@Test
	public void cloneOnAGramofonCopiesTheNetworkToItsOwn() {
		// An unquoted Gramofon_12 still counts as a Gramofon. Clone then also copies Cafe and its
		// key to the router's private network.
		assertTrue(apply(open("Gramofon_12", false, true)));
		assertEquals("Cafe", router.wanSsid);
		assertEquals("Cafe", router.privateSsid);
		assertEquals("cafe-key", router.privatePassword);
	}
}
