package com.tortedor.app3;

import android.view.View;
import android.widget.Toast;

/**
 * Checks the question form before passing it to setMailDetails.
 */
class QuestionSubmitClickListener implements View.OnClickListener{
    final QuestionActivity activity;
    QuestionSubmitClickListener(QuestionActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {

        // Name and body must be non-empty and a subject chosen. selectedsubject 0 counts as no
        // choice. The address field may stay empty.
        if (activity.txtName.getText().toString().equals("") || activity.edt_body.getText().toString().equals("")
                || activity.selectedsubject == 0) {

            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.fill_field), Toast.LENGTH_LONG).show();
        } else {

            activity.setMailDetails(activity.txtName.getText().toString(),
                    activity.edt_address.getText().toString(),
                    activity.subjects[activity.selectedsubject],
                    activity.edt_body.getText().toString(),
                    "inbox@mail.example");

        }

    }


}
