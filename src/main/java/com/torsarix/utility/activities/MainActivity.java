/*
 * Start screen with two actions. Each runs an AsyncTask that shows the shared spinner, checks
 * reachability off the main thread, and then either opens the next activity or shows a warning
 * alert. One action checks internet access through HttpUtils before opening WebViewActivity. The
 * other asks the router for an auth token through FoneraMananger before opening
 * ConfigureFoneraActivity.
 */
package com.torsarix.utility.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.torsarix.utility.R;
import com.torsarix.utility.services.FoneraMananger;
import com.torsarix.utility.util.HttpUtils;
import com.torsarix.utility.util.UIUtils;

public class MainActivity extends Activity {

	boolean ipaccess;
	/**
	 * Written in doInBackground and read in onPostExecute of the web-view task.
	 */
	boolean isconnected;
	/**
	 * Created once in onCreate and shared by both tasks: shown in onPreExecute and dismissed in
	 * onPostExecute.
	 */
	private ProgressDialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// ProgressDialog
		loading = new ProgressDialog(this);
		loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loading.setMessage(getResources().getString(R.string.loading_message));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void doButtonWebView(View view) {

		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loading.show();
			}

			@Override
			protected Integer doInBackground(Void... params) {

				Integer res;
				try {		

					isconnected = HttpUtils.isConnected();
					res = 0;

				} catch (Exception e) {
					e.printStackTrace();
					res = 1;
				}
				return res;
			}

			@Override
			protected void onPostExecute(Integer res) {

				loading.dismiss();

				// An exception and a plain "not connected" answer both lead to the same warning.
				if (res != 0 || !isconnected) {
					UIUtils.showAlert(MainActivity.this,
							R.string.no_internet_warning);

				} else {
					Intent in = new Intent(MainActivity.this,
							WebViewActivity.class);
					startActivity(in);
				}
			}
		}.execute();
	}

	public void doConfiguracionFoneraClick(View view) {

		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loading.show();
			}

			@Override
			protected Integer doInBackground(Void... params) {

				Integer res;
				try {

					FoneraMananger fm = new FoneraMananger();
					// Comprobar si el sauth esta bien, en cuyo caso estaremos
					// conectados
					// en la red de la fonera.
					String r = fm.requestSauth();

					// requestSauth reports a rejected login by throwing SauthException, so that
					// path lands in the catch as 1. The isSuccess check on the returned token is a
					// second test.
					res = FoneraMananger.isSuccess(r) ? 0 : 1;

				} catch (Exception e) {
					e.printStackTrace();
					res = 1;
				}
				return res;
			}

			@Override
			protected void onPostExecute(Integer res) {

				loading.dismiss();

				if (res != 0) {
					UIUtils.showAlert(MainActivity.this,
							R.string.no_ipaccess_warning);

				} else {
					Intent in = new Intent(MainActivity.this,
							ConfigureFoneraActivity.class);
					startActivity(in);
				}
			}
		}.execute();
	}
}
