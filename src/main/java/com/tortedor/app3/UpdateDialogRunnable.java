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
        parent.categoryList.updateDialog = new Dialog(parent.categoryList, android.R.style.Theme_Translucent_NoTitleBar) ;
        parent.categoryList.updateDialog.setCancelable(true);
        parent.categoryList.updateDialog.setContentView(R.layout.dialog_rate);
        Button button = (Button) parent.categoryList.updateDialog.findViewById(R.id.btn_rate);
        Button button2 = (Button) parent.categoryList.updateDialog.findViewById(R.id.btn_cancel);
        TextView textView = (TextView) parent.categoryList.updateDialog.findViewById(R.id.txt_dialog);
        Typeface typeface = Typeface.createFromAsset(parent.categoryList.getAssets(), "fonts/BYEKAN.TTF");
        textView.setTypeface(typeface);
        button.setTypeface(typeface);
        button2.setTypeface(typeface);
        textView.setTextSize(15);
        textView.setText(parent.categoryList.getString(R.string.update_apk));
        button.setText(parent.categoryList.getString(R.string.yes));
        button2.setText(parent.categoryList.getString(R.string.no));
        button.setOnClickListener(new UpdateOpenLinkListener(this));
        button2.setOnClickListener(new UpdateCancelListener(this));
        parent.categoryList.updateDialog.show();
    }
}
