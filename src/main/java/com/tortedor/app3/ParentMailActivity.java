/*
 * Stores the parts of a message and then offers them through a translucent dialog with SMS, email
 * and dismiss buttons. setMailDetails saves the fields and opens the dialog. Each button gets a
 * listener built from this activity and the dialog.
 */
package com.tortedor.app3;

import android.app.Dialog;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

public class ParentMailActivity extends ParentActivity {
	String title;
	String body;
	String contactName;
	String email;
	String phone;

	private void showSendDialog() {
		// custom dialog
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

		dialog.setCancelable(true);

		dialog.setContentView(R.layout.dialog_send);

		Button btnSMS = (Button) dialog.findViewById(R.id.btn_sms);
		Button btnEMAIL = (Button) dialog.findViewById(R.id.btn_email);
		Button btnDismiss = (Button) dialog.findViewById(R.id.btn_no);

		TextView txt = (TextView) dialog
				.findViewById(R.id.txt_dialogb);

		// Only the dialog's text view gets this font; the buttons keep the layout's font.
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/BYEKAN.TTF");


		txt.setTypeface(typeFace);


		btnSMS.setOnClickListener(new SmsShareClickListener(
				this, dialog));

		btnEMAIL.setOnClickListener(new EmailShareClickListener(
				this, dialog));

		btnDismiss.setOnClickListener(new DismissClickListener(
				this, dialog));

		dialog.show();

	}

	/**
	 * An empty contactName is replaced with the connectus string, and a null one throws. All
	 * fields are stored before the dialog opens.
	 */
	protected void setMailDetails(String title, String body,
			String contactName, String email, String phones) {
		this.title = title;
		if (contactName.equals(""))
			contactName = getString(R.string.connectus);
		this.contactName = contactName;
		this.body = body;
		this.email = email;
		this.phone = phones;
		showSendDialog();

	}
}
