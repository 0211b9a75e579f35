/*
 * Lets the user pick a language, stores it under "language" and moves on to the category list.
 * ParentActivity and QuestionActivity read that value to choose menus, layouts and fonts.
 */
package com.tortedor.app3;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

public class SelectLanguageActvity extends Activity {
	SharedPreferences preferences;

	/**
	 * Both branches open CategoryListView at level 1 and finish this screen, whatever isinapp
	 * holds. Each preference edit is a separate apply call.
	 */
	private void setSelectLang(String lang) {
		preferences.edit().putString("language", lang).apply();
		preferences.edit().putBoolean("isset", true).apply();
		if (!getIntent().getBooleanExtra("isinapp", false)) {
			startActivity(new Intent(getApplicationContext(),
					CategoryListView.class).putExtra("level", 1));
		} else {
			Intent intent = new Intent(getApplicationContext(),
					CategoryListView.class);
			intent.putExtra("level", 1);
			startActivity(intent);
		}
		finish();
	}

	public void onArabiaClick(View view) {
		setSelectLang("arabia");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectlanguage_activity);

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

	}

	public void onEnglishClick(View view) {
		setSelectLang("english");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back opens the category list only when a language is already stored; otherwise, as
			// on first launch, it just closes this screen.
			if (preferences.getString("language", null) != null) {
				Intent intent = new Intent(getApplicationContext(),
						CategoryListView.class);
				intent.putExtra("level", 1);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	public void onPersianClick(View view) {
		setSelectLang("persian");
	}
}
