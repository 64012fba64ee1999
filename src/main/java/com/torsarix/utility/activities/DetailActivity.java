/*
 * Edits either the network name or the password received from the launching intent, keeps the
 * other one unchanged, and sends both to the router in a background task. Saving is refused when
 * either value is blank. The task reports 0 for a committed change, -1 for an SauthException, and
 * -2 for any other failure or an uncommitted reply. Only 0 leaves the screen, returning to
 * MainActivity.
 */
package com.torsarix.utility.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarix.utility.R;
import com.torsarix.utility.services.FoneraMananger;
import com.torsarix.utility.services.SauthException;

public class DetailActivity extends Activity {

	/**
	 * Intent extra keys that callers use to pass the current values and to say which of them to
	 * edit.
	 */
	public final static String SSID = "com.pixelanddata.SSID";
	public final static String PWD = "com.pixelanddata.PWD";
	public final static String IS_SSID = "com.pixelanddata.IS_SSID";
	
	private String ssid = "";
	private String pwd = "";
	private Boolean isSsid = true;
	
	private TextView title;
	private TextView leyenda;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		
		this.title = (TextView)this.findViewById(R.id.title);
		this.leyenda = (TextView)this.findViewById(R.id.leyenda);
		
		this.restaurarValoresVariables(savedInstanceState);
	}	
	
	
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);				
		this.restaurarValoresVariables(savedInstanceState);
	}
    
    /**
     * Values are read from the launching intent, so each call resets the edit field to the value
     * that was passed in.
     */
    private void restaurarValoresVariables(Bundle bundle) {
    	Intent intent = getIntent();
    	if (intent != null) {
    		this.ssid = intent.getStringExtra(SSID);
    		this.pwd = intent.getStringExtra(PWD);
    		// If the flag is missing, the screen defaults to editing the network name.
    		this.isSsid = intent.getBooleanExtra(IS_SSID, true);
    		
    		EditText detalleText = (EditText)this.findViewById(R.id.detalle);
    		
    		if (this.isSsid) {
    			detalleText.setText(this.ssid);
    			this.title.setText(R.string.ssid);
    			this.leyenda.setText(R.string.change_ssid_warning);
    		} else {
    			detalleText.setText(this.pwd);
    			this.title.setText(R.string.password);
    			this.leyenda.setText(R.string.change_pass_warning);
    		}
    	}
    }

    
	public void doCancel(View v){
		this.finish();
	}
	
	public void doSaveClick(View v){
		EditText detalleText = (EditText)this.findViewById(R.id.detalle);

		// Only the edited value is replaced; the other keeps what the intent carried.
		if (this.isSsid) {
			this.ssid = detalleText.getText().toString();
		} else {
			this.pwd = detalleText.getText().toString();
		}
		
		// Example: a password of three spaces trims to empty, so a toast is shown and no request
		// is sent.
		if(this.ssid == null || this.pwd == null || this.ssid.trim().equals("") || this.pwd.trim().equals("")){				
    		Toast.makeText(this, R.string.blank_fields_error, Toast.LENGTH_LONG).show();
    		return;
    	}
		
		SaveData task = new SaveData();
		task.execute();
	}
	
	
	private class SaveData extends AsyncTask<Void, Void, Integer>{
		
		@Override
		protected Integer doInBackground(Void... arg) {
			try {
				FoneraMananger fm = new FoneraMananger();
				String result = fm.requestSetPrivate(ssid, pwd);
				boolean change  = FoneraMananger.isCommit(result);
				if(change)
					return 0;
				else
					return -2;
			}catch (SauthException e) {
				e.printStackTrace();
				return -1;
			} catch (Exception e) {
				e.printStackTrace();
				return -2;
			}  			
		}
		
		@Override
		protected void onPostExecute(Integer res) {
			// On success the detail screen is replaced by MainActivity; on -1 or -2 it stays open
			// so the user can try again.
			if(res == 0){
				Toast.makeText(DetailActivity.this, R.string.datasaved_ok, Toast.LENGTH_LONG).show();
				Intent it = new Intent(DetailActivity.this, MainActivity.class);
				DetailActivity.this.startActivity(it);
				DetailActivity.this.finish();
			}
	    	if(res == -1){
	    		Toast.makeText(DetailActivity.this, R.string.auth_error, Toast.LENGTH_LONG).show();
	    	}
	    	if(res == -2){
	    		Toast.makeText(DetailActivity.this, R.string.save_error, Toast.LENGTH_LONG).show();
	    	}
		}
	}
}
