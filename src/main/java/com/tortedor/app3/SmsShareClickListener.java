/*
 * Opens the messaging app to a fixed recipient. The title, body, contact name and email are joined
 * by newlines as the sms_body extra. Unlike the email path, there is no network check. After
 * starting the app, it dismisses the dialog and finishes the activity.
 */
package com.tortedor.app3;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsShareClickListener implements View.OnClickListener {
    final ParentMailActivity activity;
    final Dialog dialog;

    SmsShareClickListener(ParentMailActivity activity, Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {

        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.putExtra("sms_body", activity.title +
                "\n" + activity.body + "\n" + activity.contactName + "\n" + activity.email);
        smsIntent.setData(Uri.parse("smsto:09123456789"));
        activity.startActivity(smsIntent);

        dialog.dismiss();
        activity.finish();
    }
}
