/*
 * Shows a question form with name, address and body fields, a subject spinner and a send button.
 * Its layout depends on the stored language. Picking a subject records the spinner position in
 * selectedsubject, and the send button's listener receives this activity. Help opens AboutActivity
 * with code 2 instead of the parent's 4.
 */
package com.tortedor.app3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

public class QuestionActivity extends ParentMailActivity implements
		AdapterView.OnItemSelectedListener {
	EditText txtName;
	EditText edt_address;
	EditText edt_body;
	String[] subjects = new String[5];
	private Spinner spinner;
	int selectedsubject = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// The language must already be stored, because null throws here. Only "english" gets
		// question_en; any other value gets activity_main.
		String language = preferences.getString("language", null);

		if (language.equals("english"))
			setContentView(R.layout.question_en);
		else
			setContentView(R.layout.activity_main);
		// Keeps the soft keyboard hidden when the screen opens, until the user taps a field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		txtName = (EditText) findViewById(R.id.edt_name);
		edt_address = (EditText) findViewById(R.id.edt_address);
		edt_body = (EditText) findViewById(R.id.edt_body);

		// Index 0 is the select-a-subject prompt, so the real subjects sit at positions 1 to 4.
		subjects[0] = getString(R.string.selectsubject);
		subjects[1] = getString(R.string.amir);
		subjects[2] = getString(R.string.vaghe_ghadir);
		subjects[3] = getString(R.string.velayat_ahlebayt);
		subjects[4] = getString(R.string.emamat_velayat);


		spinner = (Spinner) findViewById(R.id.spinner1);

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, subjects);

		// Drop down layout style
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
		spinner.setOnItemSelectedListener(this);

		Button btnsend = (Button) findViewById(R.id.send);

		btnsend.setOnClickListener(new QuestionSubmitClickListener(
				QuestionActivity.this));
	}

	@Override
	public void onHelpClick(View view) {
		Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
		intent.putExtra("help", 2);
		startActivity(intent);
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Positions count from the prompt at 0, so for example the second topic gives 2.
		selectedsubject = position;

		spinner.setSelection(position);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

}
