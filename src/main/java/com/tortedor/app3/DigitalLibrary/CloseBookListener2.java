package com.tortedor.app3.DigitalLibrary;

import android.view.View;

class CloseBookListener2 implements View.OnClickListener {
    final BookShowActivity activity;

    CloseBookListener2(BookShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closes the book view and returns to the previous screen.
        activity.finish();
    }
}
