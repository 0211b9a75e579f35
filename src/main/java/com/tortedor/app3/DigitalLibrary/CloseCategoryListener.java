/*
 * Closes the BookCategoryActivity it was built with by calling finish when the view it listens on
 * is clicked.
 */
package com.tortedor.app3.DigitalLibrary;

import android.view.View;

class CloseCategoryListener implements View.OnClickListener {
    final BookCategoryActivity activity;

    CloseCategoryListener(BookCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
