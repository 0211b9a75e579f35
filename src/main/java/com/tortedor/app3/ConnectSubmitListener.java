/*
 * Checks the contact form on ConnectUsActivity and, when name and body are filled, passes all four
 * field values and a fixed recipient to the activity's setMailDetails.
 */
package com.tortedor.app3;

import android.view.View;
import android.widget.Toast;

class ConnectSubmitListener implements View.OnClickListener {
    final ConnectUsActivity activity;

    ConnectSubmitListener(ConnectUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only name and body are required; address and subject may be empty. The exact comparison
        // with "" means a field holding only spaces counts as filled.
        if (activity.nameEdit.getText().toString().equals("") || activity.bodyEdit.getText().toString().equals("")) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.fill_field), Toast.LENGTH_LONG).show();
        } else {
            activity.setMailDetails(activity.nameEdit.getText().toString(), activity.addressEdit.getText().toString(), activity.subjectEdit.getText().toString(), activity.bodyEdit.getText().toString(), "contact@portal-site.example");
        }
    }
}
