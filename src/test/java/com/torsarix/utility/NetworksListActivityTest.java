/*
 * Checks the list of networks that the router reports in reach, and the key dialog that joins the
 * router's WAN to a tapped network. Each test fills the router's reach list, then opens the screen
 * and idles so the scan's answer fills the list. keyDialogFor taps a row and takes the latest
 * dialog Robolectric saw as that row's key dialog.
 */
package com.torsarix.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.torsarix.utility.activities.NetworksListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworksListActivityTest extends AppTest {

	@Before
	public void setUp() throws Exception {
		// Order matters here: row 0 is Cafe and row 1 is Library.
		router.networksInReach.addAll(Arrays.asList("Cafe", "Library"));
	}

	private NetworksListActivity open() {
		NetworksListActivity activity = Robolectric.buildActivity(NetworksListActivity.class).setup().get();
		idle();
		return activity;
	}

	private static AlertDialog keyDialogFor(NetworksListActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.networks_list);
		shadowOf(list).performItemClick(position);
		idle();
		// ShadowDialog keeps only the last dialog shown, so this read must follow the click and
		// the idle.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void listsTheNetworksInReachOrClosesWithoutARouter() throws Exception {
		NetworksListActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.networks_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Library", list.getAdapter().getItem(1));
		click(activity, R.string.back_label);
		assertTrue(activity.isFinishing());

		// With the server stopped the scan fails, so the screen must show connect_fonera_error and
		// finish. The server is started again for stopRouter.
		router.stop();
		activity = open();
		assertEquals(activity.getString(R.string.connect_fonera_error), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		router.start();
	}

	@Test
	public void aKeyJoinsTheTappedNetwork() {
		NetworksListActivity activity = open();
		AlertDialog dialog = keyDialogFor(activity, 1);
		((EditText) dialog.findViewById(R.id.key_edit)).setText("library-key");
		// With a wrong admin password the join is refused. The same dialog's button is pressed
		// again after the password is restored, so a failure must leave the dialog usable.
		router.adminPassword = "another";
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(activity.getString(R.string.connect_network_error), ShadowToast.getTextOfLatestToast());

		router.adminPassword = "admin";
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("wifi", router.wanMode);
		assertEquals("Library", router.wanSsid);
		assertEquals("library-key", router.wanKey);
		assertEquals(activity.getString(R.string.connect_network_ok), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anEmptyKeySendsNothing() {
		NetworksListActivity activity = open();
		AlertDialog dialog = keyDialogFor(activity, 0);
		// The key is left empty and the keyboard's Done is pressed. The screen must show
		// error_empty_key and send nothing, which the unchanged counter and the null wanSsid
		// confirm.
		int requests = router.requests;
		((EditText) dialog.findViewById(R.id.key_edit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		assertEquals(activity.getString(R.string.error_empty_key), ShadowToast.getTextOfLatestToast());
		assertEquals(requests, router.requests);
		assertNull(router.wanSsid);
	}
}
