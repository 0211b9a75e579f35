/*
 * Closes the BookShowActivity it was built with by calling finish when the view it listens on is
 * clicked.
 */
package com.tortedor.app3.DigitalLibrary;

import android.view.View;

class CloseBookShowListener implements View.OnClickListener {
    final BookShowActivity activity;

    CloseBookShowListener(BookShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
