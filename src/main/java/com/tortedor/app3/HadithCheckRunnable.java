/*
 * Background check that fetches an RSS feed and, when its first item's guid differs from the one
 * saved under "hadith", posts HadithDialogRunnable to the UI thread to show that item. The saved
 * guid changes only when the user presses the dialog's button, through HadithSaveListener.
 */
package com.tortedor.app3;

import android.util.Log;

import java.util.ArrayList;

import model.BookItem;
import rss.RssParser;

class HadithCheckRunnable implements Runnable {
    final CategoryListView categoryList;

    HadithCheckRunnable(CategoryListView categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public void run() {
        try {
            categoryList.getPackageManager().getPackageInfo(categoryList.getPackageName(), 0);
            // "0" is the default before anything is saved, so on first run any fetched guid other
            // than "0" triggers the dialog.
            String lastGuid = categoryList.prefs.getString("hadith", "0");
            Log.d("version", lastGuid);
            ArrayList<BookItem> items = RssParser.parse("https://www.portal-site.example/payam.html?format=feed&type=rss");
            if (items.size() > 0) {
                String guid = items.get(0).getGuid();
                // show the message only when it differs from the last one seen
                if (!lastGuid.equals(guid)) {
                    categoryList.runOnUiThread(new HadithDialogRunnable(this, items, guid));
                }
            }
        } catch (Exception e) {
            // Any exception thrown in the check is only printed, and no dialog appears.
            e.printStackTrace();
        }
    }
}
