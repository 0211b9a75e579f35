/*
 * Click handler that finishes the BookActivity it was built with, closing that screen and
 * returning to the one beneath it.
 */
package com.tortedor.app3.DigitalLibrary;

import android.view.View;

class CloseBookListener implements View.OnClickListener {
    final BookActivity bookActivity;

    CloseBookListener(BookActivity instance) {
        this.bookActivity = instance;
    }

    @Override
    public void onClick(View view) {
        bookActivity.finish();
    }
}
