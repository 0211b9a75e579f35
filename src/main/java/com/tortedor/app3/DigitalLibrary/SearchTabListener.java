/*
 * Opens SearchBookActivity for the library tab the ViewPager currently shows. It passes the table
 * to search and the hint label through the intent.
 */
package com.tortedor.app3.DigitalLibrary;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class SearchTabListener implements View.OnClickListener {
    final DigitalLibraryActivity activity;

    SearchTabListener(DigitalLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Logs the tab index that the switch below uses.
        Log.d("itemtab", "" + activity.viewPager.getCurrentItem());
        Intent intent = new Intent(activity.getApplicationContext(), SearchBookActivity.class);
        // Values 0, 1 and 2 from viewPager.getCurrentItem() choose the table searched and the hint shown; any
        // other value starts SearchBookActivity with no extras.
        switch (activity.viewPager.getCurrentItem()) {
            case 0:
                intent.putExtra("tbl", "offline_data_book_tbl");
                intent.putExtra("hint", "کتب ویژه");
                break;
            case 1:
                intent.putExtra("tbl", "favorites_book_tbl");
                intent.putExtra("hint", "کتابخانه شخصی");
                break;
            case 2:
                intent.putExtra("tbl", "download_book_tbl");
                intent.putExtra("hint", "کتب دانلود شده");
                break;
        }
        activity.startActivity(intent);
    }
}
