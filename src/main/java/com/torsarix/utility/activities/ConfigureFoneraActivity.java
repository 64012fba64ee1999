/*
 * Shows the router's network name, password and WAN mode, and lets the user flip the mode by
 * tapping a switch image. Each resume starts a background load that fills the fields and sets
 * mode, then setSwitch redraws. setSwitch acts only when tempMode holds a pending choice: cable
 * sends a wired request in the background, and any other value opens the network list. mode and
 * tempMode are shared between the UI thread and these tasks; a failed wired request clears
 * tempMode and redraws from mode to undo the tap.
 */
package com.torsarix.utility.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarix.utility.R;
import com.torsarix.utility.services.FoneraMananger;
import com.torsarix.utility.util.UIUtils;

public class ConfigureFoneraActivity extends Activity {
	private static final String TAG = ConfigureFoneraActivity.class.getName();
    private TextView ssid;
    private TextView password;
    private TextView connStatus;
    private TextView modeLabel;
    private ImageView switchImage;
    private String name;
    private String pass;
    private String key;
    /**
     * The current mode, lowercased as the router reported it; it stays null until a load succeeds,
     * and while null it blocks switch taps.
     */
    private String mode;
    /**
     * The mode chosen by a tap but not yet applied; null means setSwitch only redraws.
     */
    private String tempMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configure_fonera);
		this.ssid = (TextView) this.findViewById(R.id.ssid);
		this.password = (TextView) this.findViewById(R.id.password);
		this.connStatus = (TextView) this.findViewById(R.id.is_connected);
		this.modeLabel = (TextView) this.findViewById(R.id.mode_label);
		this.modeLabel.setText("");
		this.switchImage = (ImageView) this.findViewById(R.id.boton_switch);		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared so the redraw after loading neither sends a request nor opens the network list;
		// this also drops a wifi choice left over after returning from that list.
		this.tempMode = null;		
		try {
			CallsAuthFonera task = new CallsAuthFonera();
			task.execute();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Both values are passed because the detail screen saves them together; IS_SSID picks which
	 * one is shown for editing.
	 */
	public void doOpenDetailSSID(View v){
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra(DetailActivity.SSID, this.ssid.getText().toString());
		intent.putExtra(DetailActivity.PWD, this.password.getText().toString());
		intent.putExtra(DetailActivity.IS_SSID, true);
    	startActivity(intent);
	}
	
	public void doOpenDetailPWD(View v){
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra(DetailActivity.SSID, this.ssid.getText().toString());
		intent.putExtra(DetailActivity.PWD, this.password.getText().toString());
		intent.putExtra(DetailActivity.IS_SSID, false);
    	startActivity(intent);
	}
		
	protected void setSwitch(String value){
		Log.d(TAG, "mode...."+value);
		// Only the exact string cable selects the left image; any other value, such as wifi, draws
		// bridge mode.
		if(value.equals("cable")){
			//ON
		    this.modeLabel.setText(R.string.cable_mode);
			this.switchImage.setImageResource(R.drawable.switch_left);
		}else{
			//OFF
			this.switchImage.setImageResource(R.drawable.switch_right);
    		this.modeLabel.setText(R.string.bridge_mode);
		}
		
		if(this.tempMode != null){
			if(this.tempMode.equals("cable")){
				AsyncTask<Void, Void, Integer> switchTask = new AsyncTask<Void, Void, Integer>() {

					@Override
					protected Integer doInBackground(Void... params) {
						try{
							FoneraMananger fm = new FoneraMananger();
							String result = fm.requestSetWired();
							// A reply that isCommit accepts counts as success (0); a rejected
							// reply or any exception gives 1.
							boolean change  = FoneraMananger.isCommit(result);
							if(change)
								return 0;
							else
								return 1;
						}catch(Exception ex){
							ex.printStackTrace();
							return 1;
						}
					}
					
					@Override
					protected void onPostExecute(Integer res) {
						if(res == 0){
    						mode = "" + tempMode;
    						tempMode = null;
							Toast.makeText(ConfigureFoneraActivity.this, R.string.setconfig_ok, Toast.LENGTH_LONG).show();
    					}else{
    						// tempMode is cleared before the redraw so setSwitch does not send the
    						// request again; redrawing from mode restores the previous switch
    						// image.
    						tempMode = null;
    						setSwitch(mode);
    						Toast.makeText(ConfigureFoneraActivity.this, R.string.setconfig_error, Toast.LENGTH_LONG).show();
    					}
					};
				};
				switchTask.execute();
			}else{
				// Choosing wifi sends nothing to the router here and leaves mode unchanged; it
				// opens the network list instead.
				Intent it = new Intent(this, NetworksListActivity.class);
				startActivity(it);
			}
		}
	}
	
	public void doClickSwith(View view){
		// mode is set only once loading has succeeded, so a tap before that is ignored.
		if(this.mode == null){
			return;
		}
		// Example: when mode is cable, tempMode becomes wifi, so setSwitch draws bridge mode and
		// opens the network list.
		if(this.mode.equals("cable")){
			this.tempMode = "wifi";
		}else{
			this.tempMode = "cable";
		}
		this.setSwitch(this.tempMode);
	}
	
	
	private class CallsAuthFonera extends AsyncTask<Void, Void, Integer>{

		private String[] vals;

		@Override
		protected Integer doInBackground(Void... arg) {
			try {
				FoneraMananger fm = new FoneraMananger();
				vals = fm.getNetworkKeyAndPassword();
				// Any Throwable, including one from a null value returned by either call, becomes
				// result 1.
				mode = fm.getFoneraWanMode().toLowerCase();
			} catch (Throwable e) {
				e.printStackTrace();
				return 1;
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer res) {
			if(res == 0){
				// vals holds the network name at index 0 and the password at index 1.
				ssid.setText(vals[0]);
				password.setText(vals[1]);
				setSwitch(mode);
			}else{
				// Without router data the screen is closed after the alert is shown.
				UIUtils.showAlert(ConfigureFoneraActivity.this, R.string.connect_router_error);
				ConfigureFoneraActivity.this.finish();
			}
		};
		
	}
	

}
