/*
 * Asks the user for the key of a Wi-Fi network chosen elsewhere and sends it to the router. The
 * network name arrives in the fragment arguments under "ssid". onCreateDialog builds the dialog,
 * routes both the keyboard's Done action and the positive button to one CustomListener, and forces
 * the soft keyboard open. CustomListener rejects a blank key with a toast and otherwise starts
 * SaveTask, which makes the router request off the main thread and closes the hosting activity on
 * a commit reply. The fields keyEdit and imm are set in onCreateDialog and read by the later
 * lifecycle methods and listeners.
 */
package com.torsarix.utility.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarix.utility.R;
import com.torsarix.utility.services.FoneraMananger;

public class KeyDialog extends DialogFragment {
	
	private EditText keyEdit = null;
    private String TAG  = KeyDialog.class.getName();
    private InputMethodManager imm;
    /**
     * Raw router reply from the latest SaveTask run, written on the background thread.
     */
    private String result;
    private String ssid;
 
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	
    	ContextThemeWrapper context = new ContextThemeWrapper(getActivity(), 0);
    	// getArguments() is null when the caller set no Bundle, so this line throws unless
    	// arguments with "ssid" were supplied before showing.
    	ssid = this.getArguments().getString("ssid");
    	
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View v = inflater.inflate(R.layout.key_dialog, null);
        
        //El EditText donde se escribe la clave de conexion
        keyEdit = (EditText) v.findViewById(R.id.key_edit);
        
        // Add action buttons
        builder
        .setView(v)
        .setPositiveButton(R.string.label_save, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	new SaveTask().execute();
            }
        })
        .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	
            	imm.hideSoftInputFromWindow(keyEdit.getWindowToken(), 0);
            	KeyDialog.this.getDialog().cancel();
            }
        });
        
        // Fetched before show() so that the cancel listener and the keyboard calls below never see
        // a null imm.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        
        final AlertDialog d = builder.create();
        // One listener serves both the Done action and the positive button, so both paths go
        // through the same blank-key check.
        final CustomListener listener = new CustomListener(d);
        
        // Hook the keypress event
        keyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
            	
                Log.d(TAG, "actionId" + actionId);
                boolean handled = false;
                // Only Done is consumed; any other action returns false and keeps its default
                // handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                	listener.save();
                	handled = true;
                }
                return handled;
            }
        });
        
        // AlertDialog creates its buttons only when shown, so getButton below would return null
        // before this call.
        d.show();
        
        //Necesitamos que el EditText tenga el foco
        keyEdit.requestFocus();
        imm.showSoftInput(keyEdit, InputMethodManager.SHOW_FORCED);
        
        Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
	    // Setting the button's own click listener replaces the AlertDialog handler that dismisses
	    // on click, so the dialog stays open when validate rejects the key.
	    positiveButton.setOnClickListener(listener);
	    
        return d;
    }
 
    /**
     * Relies on onCreateDialog having already set keyEdit and imm. SOFT_INPUT_STATE_VISIBLE asks
     * the window to show the keyboard when it gets focus.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        //Necesitamos que el EditText tenga el foco
        keyEdit.requestFocus();
        imm.showSoftInput(keyEdit, InputMethodManager.SHOW_FORCED);
        
        //Teclado visible al abrir el dialogo
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return v;   
    }
    
    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Necesitamos que el EditText tenga el foco
        keyEdit.requestFocus();
        imm.showSoftInput(keyEdit, InputMethodManager.SHOW_FORCED);  
    }
    
    /**
     * Uses SHOW_IMPLICIT, a weaker request than the SHOW_FORCED used in the lifecycle methods.
     */
    public void showKeyboard(){
    	//Necesitamos que el EditText tenga el foco
    	keyEdit.requestFocus();
        imm.showSoftInput(keyEdit, InputMethodManager.SHOW_IMPLICIT);
    }
    
    
    /**
     * Holds the dialog only to get a Context for the validation toast.
     */
    class CustomListener implements View.OnClickListener {
        private final Dialog dialog;
        public CustomListener(Dialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            this.save();
        }
        
        /**
         * Returns true only when the key passed validate and SaveTask was started. The keyboard is
         * hidden only then, so after a blank entry it stays up for correction.
         */
        public boolean save(){
        	
        	boolean saved = false;
        	
        	String key = keyEdit.getText().toString();
    		// Check for empty data
        	if (validate(key)) {      		
        		new SaveTask().execute();
        		imm.hideSoftInputFromWindow(keyEdit.getWindowToken(), 0);
        		saved = true;
        	}
        	return saved;
        }
        
        public boolean validate(String key) {
			boolean valid = true;
			// Whitespace counts as empty: "   " trims to "" and is rejected, as is null.
			if (key == null || key.trim().equals("")) {
				Toast.makeText(dialog.getContext(),R.string.error_empty_key, Toast.LENGTH_LONG).show();
				valid = false;
			}
			return valid;
		}
    }
    
    
	/**
	 * Yields 0 when the router confirms a commit and 1 otherwise, including any exception from the
	 * request or JSON building.
	 */
	private class SaveTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {

			Integer res;
			try {
				FoneraMananger fm = new FoneraMananger();
				result = fm.requestConnectToNetwork(
						ssid,
						keyEdit.getText().toString());

				// A reply containing {"commit": "1"} maps to 0. A reply without it, or an error
				// reply, maps to 1.
				res = FoneraMananger.isCommit(result) ? 0 : 1;

			} catch (Exception e) {
				e.printStackTrace();
				res = 1;
			}
			return res;
		}

		@Override
		protected void onPostExecute(Integer res) {
			// On failure only a toast is shown; the activity and any open dialog remain.
			if (res != 0) {
				Toast.makeText(KeyDialog.this.getActivity(),
						R.string.connect_network_error, Toast.LENGTH_LONG)
						.show();
			} else {
				// On success the host activity is finished, which also takes this dialog down.
				Toast.makeText(KeyDialog.this.getActivity(),
						R.string.connect_network_ok, Toast.LENGTH_LONG).show();
				// Salimos del dialog y de la activity
				KeyDialog.this.getActivity().finish();
			}
		}
	}
}
