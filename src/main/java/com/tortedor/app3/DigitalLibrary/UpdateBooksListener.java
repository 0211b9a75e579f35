/*
 * On click, refreshes the featured books through the static
 * DigitalLibraryActivity.featuredBooksFragment when the network check passes. Offline, it shows a
 * long toast and loads nothing.
 */
package com.tortedor.app3.DigitalLibrary;

import android.view.View;
import android.widget.Toast;

class UpdateBooksListener implements View.OnClickListener {
    final DigitalLibraryActivity activity;

    UpdateBooksListener(DigitalLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (DigitalLibraryActivity.isNetworkAvailable(activity.getApplicationContext())) {
            DigitalLibraryActivity.featuredBooksFragment.loadBooks();
        } else {
            Toast.makeText(activity.getApplicationContext(), "\u062c\u0647\u062a \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc \u06a9\u062a\u0627\u0628\u0647\u0627\u060c\u062f\u0633\u062a\u06af\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u06a9\u0646\u06cc\u062f!", Toast.LENGTH_LONG).show();
        }
    }
}
