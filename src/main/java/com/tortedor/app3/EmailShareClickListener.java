/*
 * Click handler that, when online, opens an email chooser prefilled from the activity's fields and
 * closes the dialog. When offline it only shows a toast and leaves the dialog open.
 */
package com.tortedor.app3;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class EmailShareClickListener implements View.OnClickListener{
    final ParentMailActivity activity;
    final Dialog dialog;

    EmailShareClickListener(ParentMailActivity activity, Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {

        // The recipient is activity.phone and the subject is contactName. The body is the title,
        // body and email fields joined by newlines.
        if (activity.isNetworkAvailable()) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.phone});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.contactName);
            emailIntent.putExtra(Intent.EXTRA_TEXT, activity.title +
                    "\n" + activity.body + "\n" + activity.email);
            // The message/rfc822 type limits the chooser to apps that handle email.
            emailIntent.setType("message/rfc822");
            activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.select_email)));

            dialog.dismiss();
        } else {

            Toast.makeText(activity.getApplicationContext(),

                    activity.getString(R.string.no_conection) + activity.getString(R.string.select_sms),

                    Toast.LENGTH_LONG).show();

        }
    }
}
