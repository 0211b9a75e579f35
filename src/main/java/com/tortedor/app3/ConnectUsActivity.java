/*
 * Shows a contact form whose layout depends on the saved "language" preference. It keeps
 * references to the name, address, subject and body fields and attaches a ConnectSubmitListener,
 * built with this activity, to the send button. The help action opens AboutActivity.
 */
package com.tortedor.app3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class ConnectUsActivity extends ParentMailActivity {

	EditText nameEdit,addressEdit,subjectEdit,bodyEdit;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

	        String lang = prefs.getString("language", null);
	        // Any language value other than "english" selects the connectus layout.
	        setContentView(lang.equals("english") ? R.layout.connect_us_en : R.layout.connectus);
		// Keeps the soft keyboard hidden when the form first appears, even though it is made of
		// text fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		nameEdit=(EditText)findViewById(R.id.edt_name1);
		 addressEdit=(EditText)findViewById(R.id.edt_address1);
		 subjectEdit=(EditText)findViewById(R.id.edt_subject1);
		 bodyEdit=(EditText)findViewById(R.id.edt_body1);
		((Button)findViewById(R.id.send1)).setOnClickListener(new ConnectSubmitListener(ConnectUsActivity.this));
	}
	
	@Override
	public void onHelpClick(View v) {

		Intent connectusIntent=new Intent(getApplicationContext(),AboutActivity.class);
		// AboutActivity receives 3 as its "help" extra.
		connectusIntent.putExtra("help", 3);
		startActivity(connectusIntent);
	}
	
}
