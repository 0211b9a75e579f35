/*
 * Closes the ShelfbooksActivity it was built with by calling finish when the view it listens on is
 * clicked.
 */
package com.tortedor.app3.DigitalLibrary;

import android.view.View;

class CloseShelfListener implements View.OnClickListener {
    final ShelfbooksActivity activity;

    CloseShelfListener(ShelfbooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
