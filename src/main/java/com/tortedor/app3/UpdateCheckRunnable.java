/*
 * Background check that compares the installed versionName with the first guid of the update feed
 * and posts UpdateDialogRunnable to the UI thread when they differ. The parsed items are kept in
 * CategoryListView.updateItems because UpdateOpenLinkListener later reads the download link from
 * them.
 */
package com.tortedor.app3;

import android.util.Log;

import rss.RssParser;

class UpdateCheckRunnable implements Runnable {
    final CategoryListView categoryList;

    UpdateCheckRunnable(CategoryListView categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public void run() {
        try {
            String versionName = categoryList.getPackageManager().getPackageInfo(categoryList.getPackageName(), 0).versionName;
            Log.d("version", versionName);
            categoryList.updateItems = RssParser.parse("https://www.portal-site.example/app-update.html?format=feed&type=rss");
            // the feed's first guid holds the latest version name
            if (categoryList.updateItems.size() > 0 && !versionName.equals(categoryList.updateItems.get(0).getGuid())) {
                categoryList.runOnUiThread(new UpdateDialogRunnable(this));
            }
        } catch (Exception e) {
            // Failures in lookup, fetch or parse are only printed, so no prompt is shown.
            e.printStackTrace();
        }
    }
}
