/*
 * Checks the settings screen, which loads the router's private SSID, password and WAN mode, and
 * the DetailActivity it opens to edit one field. Each open builds the screen and idles, so the
 * background loads reach the views before the asserts. The router's state is set in setUp and
 * changed between steps so that each request succeeds or fails as wanted. The switch image shows
 * the WAN mode: switch_right in wifi mode and switch_left after a commit to cable.
 */
package com.torsarix.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarix.utility.activities.ConfigureFoneraActivity;
import com.torsarix.utility.activities.DetailActivity;
import com.torsarix.utility.activities.MainActivity;
import com.torsarix.utility.activities.NetworksListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigureFoneraActivityTest extends AppTest {

	@Before
	public void setUp() throws Exception {
		// Both values are inside the lengths the router reports, 1 to 32 for the SSID and 8 to 63
		// for the password (secret123 has 9 characters), so saving them can commit.
		router.privateSsid = "Home";
		router.privatePassword = "secret123";
		router.wanMode = "wifi";
	}

	private ConfigureFoneraActivity open() {
		ConfigureFoneraActivity activity = Robolectric.buildActivity(ConfigureFoneraActivity.class).setup().get();
		idle();
		return activity;
	}

	private static String text(ConfigureFoneraActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int switchImage(ConfigureFoneraActivity activity) {
		// Reads back the drawable resource id that the switch's image was created from.
		return shadowOf(((ImageView) activity.findViewById(R.id.boton_switch)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTheSettingsOrClosesWithoutARouter() throws Exception {
		ConfigureFoneraActivity activity = open();
		assertEquals("Home", text(activity, R.id.ssid));
		assertEquals("secret123", text(activity, R.id.password));
		assertEquals(activity.getString(R.string.bridge_mode), text(activity, R.id.mode_label));
		assertEquals(R.drawable.switch_right, switchImage(activity));

		// With the server stopped the load cannot reach the router, so the screen must show
		// connect_router_error and finish. The server is started again so that stopRouter can stop
		// it after the test.
		router.stop();
		activity = open();
		assertEquals(activity.getString(R.string.connect_router_error), alertMessage());
		assertTrue(activity.isFinishing());
		router.start();
	}

	@Test
	public void switchingToCableCommitsOrGoesBack() {
		ConfigureFoneraActivity activity = open();
		activity.findViewById(R.id.boton_switch).performClick();
		idle();
		assertEquals("cable", router.wanMode);
		assertEquals(activity.getString(R.string.setconfig_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.switch_left, switchImage(activity));

		router.wanMode = "wifi";
		activity = open();
		// The password is changed after open, so the screen still loads and only the switch's
		// request is refused. The switch must then stay on switch_right.
		router.adminPassword = "another";
		activity.findViewById(R.id.boton_switch).performClick();
		idle();
		assertEquals(activity.getString(R.string.setconfig_error), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.switch_right, switchImage(activity));
	}

	@Test
	public void switchingAwayFromCableOpensTheNetworks() {
		// create() without setup() or idle leaves the settings unloaded, and a tap on the switch
		// must then start no screen.
		ConfigureFoneraActivity loading = Robolectric.buildActivity(ConfigureFoneraActivity.class).create().get();
		loading.findViewById(R.id.boton_switch).performClick();
		assertNull(shadowOf(loading).getNextStartedActivity());

		router.wanMode = "cable";
		ConfigureFoneraActivity activity = open();
		activity.findViewById(R.id.boton_switch).performClick();
		// From cable, the switch only opens the network list. No request changes the mode, which
		// is still cable.
		assertEquals(NetworksListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("cable", router.wanMode);
	}

	@Test
	public void detailSavesBothFieldsAndReportsEachOutcome() {
		ConfigureFoneraActivity settings = open();
		click(settings, R.string.ssid);
		Intent intent = shadowOf(settings).getNextStartedActivity();
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		EditText field = (EditText) detail.findViewById(R.id.detalle);
		assertEquals("Home", field.getText().toString());

		// A blank SSID is refused before any request is sent: the toast is blank_fields_error and
		// the request counter is unchanged.
		field.setText(" ");
		int requests = router.requests;
		click(detail, R.string.label_save);
		assertEquals(detail.getString(R.string.blank_fields_error), ShadowToast.getTextOfLatestToast());
		assertEquals(requests, router.requests);

		// This SSID has 33 characters, one past the SSID maximum of 32, so the save must fail with
		// save_error.
		field.setText("123456789012345678901234567890123");
		click(detail, R.string.label_save);
		assertEquals(detail.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());

		// A valid SSID with a wrong admin password must give auth_error, a toast distinct from
		// save_error.
		router.adminPassword = "another";
		field.setText("Office");
		click(detail, R.string.label_save);
		assertEquals(detail.getString(R.string.auth_error), ShadowToast.getTextOfLatestToast());

		// The field still holds Office. With the right password the save commits the new SSID and
		// keeps the password, then starts MainActivity and finishes.
		router.adminPassword = "admin";
		click(detail, R.string.label_save);
		assertEquals("Office", router.privateSsid);
		assertEquals("secret123", router.privatePassword);
		assertEquals(detail.getString(R.string.datasaved_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void passwordDetailSendsTheSsidUnchangedAndCancelCloses() {
		ConfigureFoneraActivity settings = open();
		// Tapping the password label opens DetailActivity on the password instead of the SSID.
		click(settings, R.string.password);
		Intent intent = shadowOf(settings).getNextStartedActivity();
		DetailActivity cancelled = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		click(cancelled, R.string.label_cancel);
		assertTrue(cancelled.isFinishing());

		// A second detail screen is built from the same intent, because the cancelled one has
		// finished. new-secret has 10 characters, within the 8 to 63 range.
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		((EditText) detail.findViewById(R.id.detalle)).setText("new-secret");
		click(detail, R.string.label_save);
		assertEquals("Home", router.privateSsid);
		assertEquals("new-secret", router.privatePassword);
	}
}
