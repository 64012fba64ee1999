package com.torsarix.utility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import router.RouterStandIn;

/**
 * Base of the tests: runs AsyncTasks inline and the router stand-in around each test; helpers tap
 * a button by its label, run what the main thread has queued and read alerts.
 */
public abstract class AppTest {

	protected RouterStandIn router;

	@Before
	public void startRouter() throws Exception {
		// AsyncTask background work then runs inline, so only onPostExecute waits on the paused
		// main looper for idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// start() binds the port taken from the fonera.url system property, fresh for every test.
		router = new RouterStandIn().start();
	}

	@After
	public void stopRouter() {
		router.stop();
	}

	public static void click(Activity activity, int labelId) {
		// If no button has that label, findButton gives null and this throws a
		// NullPointerException. idle() then runs what the tap queued.
		findButton(activity.getWindow().getDecorView(), activity.getString(labelId)).performClick();
		idle();
	}

	private static Button findButton(View view, String label) {
		if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the main thread's queue; with the AsyncTask executor made inline this finishes tasks. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}
}
