/*
 * Builds the update prompt on the UI thread with a message, a yes button and a no button, all in
 * the BYEKAN font. The dialog is stored in CategoryListView.updateDialog, the shared field that
 * both button listeners use to dismiss it. Yes goes to UpdateOpenLinkListener and no goes to
 * UpdateCancelListener.
 */
package com.tortedor.app3;

import android.app.Dialog;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

class UpdateDialogRunnable implements Runnable {
    final UpdateCheckRunnable parent;

    UpdateDialogRunnable(UpdateCheckRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Assigned to the shared field first, because the listeners attached below read the dialog
        // from there rather than holding their own reference; a later prompt replaces this
        // reference.
        parent.categoryList.updateDialog = new Dialog(parent.categoryList, android.R.style.Theme_Translucent_NoTitleBar) ;
        parent.categoryList.updateDialog.setCancelable(true);
        parent.categoryList.updateDialog.setContentView(R.layout.dialog_rate);
        Button updateButton = (Button) parent.categoryList.updateDialog.findViewById(R.id.btn_rate);
        Button cancelButton = (Button) parent.categoryList.updateDialog.findViewById(R.id.btn_cancel);
        TextView textView = (TextView) parent.categoryList.updateDialog.findViewById(R.id.txt_dialog);
        Typeface typeface = Typeface.createFromAsset(parent.categoryList.getAssets(), "fonts/BYEKAN.TTF");
        textView.setTypeface(typeface);
        updateButton.setTypeface(typeface);
        cancelButton.setTypeface(typeface);
        textView.setTextSize(15);
        textView.setText(parent.categoryList.getString(R.string.update_apk));
        updateButton.setText(parent.categoryList.getString(R.string.yes));
        cancelButton.setText(parent.categoryList.getString(R.string.no));
        updateButton.setOnClickListener(new UpdateOpenLinkListener(this));
        cancelButton.setOnClickListener(new UpdateCancelListener(this));
        // Each listener gets this runnable, and through its parent chain reaches CategoryListView
        // for the dialog and the feed items.
        parent.categoryList.updateDialog.show();
    }
}
