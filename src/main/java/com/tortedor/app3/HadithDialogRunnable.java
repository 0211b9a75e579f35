/*
 * Builds and shows, on the UI thread, a translucent dialog with the first feed item's description
 * in the BYEKAN font and a close button. The version it carries is the guid found by
 * HadithCheckRunnable. It passes that guid to HadithSaveListener, so only the button records the
 * message as seen.
 */
package com.tortedor.app3;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import model.BookItem;

class HadithDialogRunnable implements Runnable {
    final HadithCheckRunnable parent;
    final ArrayList<BookItem> items;
    final String version;

    HadithDialogRunnable(HadithCheckRunnable parent, ArrayList<BookItem> items, String version) {
        this.parent = parent;
        this.items = items;
        this.version = version;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(parent.categoryList, android.R.style.Theme_Translucent_NoTitleBar);
        // Cancelling with the back key closes the dialog without running HadithSaveListener, so
        // the guid is not saved and the same message shows on the next check.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_hadith);
        Button button = (Button) dialog.findViewById(R.id.btn_rate);
        TextView textView = (TextView) dialog.findViewById(R.id.txt_dialog);
        Typeface typeface = Typeface.createFromAsset(parent.categoryList.getAssets(), "fonts/BYEKAN.TTF");
        textView.setTypeface(typeface);
        button.setTypeface(typeface);
        textView.setTextSize(15);
        // The description is HTML; fromHtml followed by toString drops the markup and styling, so
        // only plain text is shown.
        textView.setText(Html.fromHtml(items.get(0).getDescription()).toString());
        button.setText(parent.categoryList.getString(R.string.close));
        button.setOnClickListener(new HadithSaveListener(this, dialog));
        dialog.show();
    }
}
