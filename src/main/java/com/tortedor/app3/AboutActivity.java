package com.tortedor.app3;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the text that the "help" extra asks for: 1 about, 2 question help, 3 contact help, 4 help,
 * 6 references.
 */
public class AboutActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		int text;
		switch (getIntent().getIntExtra("help", 1)) {
			case 2:
				text = R.string.question_help_text;
				break;
			case 3:
				text = R.string.contact_help_text;
				break;
			case 4:
				text = R.string.help_text;
				break;
			case 6:
				text = R.string.references_text;
				break;
			default:
				text = R.string.about_text;
		}
		((TextView) findViewById(R.id.txt_about)).setText(text);
	}
}
