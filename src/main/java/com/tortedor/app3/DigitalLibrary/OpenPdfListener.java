/*
 * Starts PdfViewerActivity on click. The intent carries no extras, so nothing from this
 * BookActivity is handed to the viewer.
 */
package com.tortedor.app3.DigitalLibrary;

import android.content.Intent;
import android.view.View;

class OpenPdfListener implements View.OnClickListener {
    final BookActivity activity;

    OpenPdfListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), PdfViewerActivity.class);
        activity.startActivity(intent);
    }
}
