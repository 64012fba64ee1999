/*
 * Lists the Wi-Fi networks seen by the router and opens a KeyDialog for the one the user taps.
 * onCreate shows a spinner and starts NetworksTask, which fetches the SSIDs into the networks
 * field off the main thread. onPostExecute then either fills the ListView or closes the activity
 * after an error toast. The tap handler reads the same networks list, so it relies on the task
 * having succeeded first.
 */
package com.torsarix.utility.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.torsarix.utility.R;
import com.torsarix.utility.services.FoneraMananger;

import java.util.List;

public class NetworksListActivity extends FragmentActivity {

	private ArrayAdapter<String> dataAdapter; 
	private ListView networksList;
	private ProgressDialog loading;
	/**
	 * Written on the background thread and wrapped directly by the adapter, so list positions and
	 * indexes here match.
	 */
	private List<String> networks;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.networks_list);
		
		networksList = (ListView) findViewById(R.id.networks_list);
		
		//ProgressDialog
		loading = new ProgressDialog(this);
		loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loading.setMessage(getResources().getString(R.string.loading_message));
		// Shown before the task starts and dismissed in onPostExecute on both outcomes.
		loading.show();
		
		try{
		
			// A fresh task is created here, so execute runs it once.
			new NetworksTask().execute();
			
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
		
		
		networksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
					KeyDialog newFragment = new KeyDialog();
					Bundle bundle = new Bundle();
					// The key "ssid" is the one KeyDialog reads in onCreateDialog. The "map" tag
					// only names the fragment in the manager.
					bundle.putString("ssid", networks.get(position));
					newFragment.setArguments(bundle);
					newFragment.show(getSupportFragmentManager(), "map");
					
					InputMethodManager imm = (InputMethodManager)getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(getCurrentFocus(), 0);
			}
		});
	}
	
	public void doBack(View v) {
		finish();
	}
	
	private class NetworksTask extends AsyncTask<Void, Void, Integer>{

		@Override
		protected Integer doInBackground(Void... params) {
			
			try{
				
				FoneraMananger fm = new FoneraMananger();		
				networks = fm.getNetworksList();
				
			}catch(Throwable e){
				e.printStackTrace();
				return 1;
			}
			
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer res) {
			
			loading.dismiss();
			
			// Non-zero closes the activity, since nothing can be listed without the router. Zero
			// wraps networks in an ArrayAdapter that writes each SSID into the network_ssid view
			// of network_list_item.
			if (res != 0){
				Toast.makeText(NetworksListActivity.this, 
						R.string.connect_fonera_error, Toast.LENGTH_LONG).show();
				//Hay que salir porque no estamos conectados a la fonera.
				NetworksListActivity.this.finish();
				
			}else{
				// Adapter con el layout de cada red
				dataAdapter = new ArrayAdapter<String>(NetworksListActivity.this,
						R.layout.network_list_item, R.id.network_ssid, networks);
				
				//Rellenamos la lista de redes obtenidas
				networksList.setAdapter(dataAdapter);
			}
		}
	}
}
