/*
 * Dismisses the Dialog passed to its constructor when the view it listens on is clicked. The
 * BookCategoryActivity stays open.
 */
package com.tortedor.app3.DigitalLibrary;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final BookCategoryActivity activity;
    final Dialog dialog;

    DismissDialogListener(BookCategoryActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
