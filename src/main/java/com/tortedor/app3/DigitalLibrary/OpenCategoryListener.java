/*
 * Opens the top of the category browser: BookCategoryActivity at level 2 with id 2. Level 2 is
 * where CategoryItemClickListener starts filling categoryOneId.
 */
package com.tortedor.app3.DigitalLibrary;

import android.content.Intent;
import android.view.View;

class OpenCategoryListener implements View.OnClickListener {
    final DigitalLibraryActivity activity;

    OpenCategoryListener(DigitalLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), BookCategoryActivity.class)
                .putExtra("level", 2)
                .putExtra("id", 2));
    }
}
