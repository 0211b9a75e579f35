/*
 * Builds three spinners and two checkboxes from the stored preferences and writes each change back
 * at once. setupSpinner selects the stored value by matching its string form against the spinner's
 * options, and one listener serves all three spinners, telling them apart by identity. Any spinner
 * other than the font and size ones is treated as the colour spinner.
 */
package com.tortedor.app3.Setting;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.tortedor.app3.R;

import java.io.IOException;
import java.util.Arrays;

/**
 * Sets the preferences that the reading screens apply: "font" (a file under assets/fonts), "size",
 * "color", "date" and "picture". Each choice is stored as soon as it is made.
 */
public class CustomSettingActivity extends AppCompatActivity implements
		AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
	SharedPreferences prefs;
	String[] fonts;
	String[] sizes;
	String[] colors;
	Spinner fontSpinner;
	Spinner sizeSpinner;
	Spinner colorSpinner;
	CheckBox dateCheck;
	CheckBox pictureCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// Without a readable fonts folder the font spinner is left empty rather than the screen
		// failing to open.
		try {
			fonts = getAssets().list("fonts");
		} catch (IOException e) {
			fonts = new String[0];
		}
		sizes = getResources().getStringArray(R.array.setting_sizes);
		colors = getResources().getStringArray(R.array.setting_colors);
		// The defaults are those ContentActivity and BookActivity use.
		fontSpinner = setupSpinner(R.id.spn_font, fonts, prefs.getString("font", "BZar.ttf"));
		sizeSpinner = setupSpinner(R.id.spn_size, sizes, String.valueOf(prefs.getInt("size", 22)));
		// The stored ARGB int is masked to its low 24 bits and written as #RRGGBB in upper case,
		// e.g. 0xFF572300 becomes "#572300", and is looked up in the colour array in that form.
		colorSpinner = setupSpinner(R.id.spn_color, colors,
				String.format("#%06X", 0xFFFFFF & prefs.getInt("color", Color.BLACK)));

		dateCheck = (CheckBox) findViewById(R.id.chk_date);
		dateCheck.setChecked(prefs.getBoolean("date", false));
		dateCheck.setOnCheckedChangeListener(this);
		pictureCheck = (CheckBox) findViewById(R.id.chk_picture);
		pictureCheck.setChecked(prefs.getBoolean("picture", true));
		pictureCheck.setOnCheckedChangeListener(this);
	}

	private Spinner setupSpinner(int id, String[] values, String current) {
		Spinner spinner = (Spinner) findViewById(id);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// indexOf returns -1 when the stored value is not among the options, so the first entry is
		// shown instead.
		spinner.setSelection(Math.max(0, Arrays.asList(values).indexOf(current)));
		spinner.setOnItemSelectedListener(this);
		return spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent == fontSpinner) {
			prefs.edit().putString("font", fonts[position]).apply();
		} else if (parent == sizeSpinner) {
			// Each size entry must be a plain integer, or parseInt throws.
			prefs.edit().putInt("size", Integer.parseInt(sizes[position])).apply();
		} else {
			// Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws on anything else, so
			// every colour entry must be in one of those forms.
			prefs.edit().putInt("color", Color.parseColor(colors[position])).apply();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Only the two checkboxes use this listener, so anything other than the date box is the
		// picture box.
		prefs.edit().putBoolean(button == dateCheck ? "date" : "picture", isChecked).apply();
	}
}
