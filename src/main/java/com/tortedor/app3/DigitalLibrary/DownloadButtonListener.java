/*
 * On click, starts a BookDownloadTask for the book at activity.index when the book file is not on
 * disk and the network is up. Offline, it shows a long no-connection toast instead. If the file
 * already exists, the click does nothing.
 */
package com.tortedor.app3.DigitalLibrary;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tortedor.app3.R;

class DownloadButtonListener implements View.OnClickListener {
    final BookActivity activity;

    DownloadButtonListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!BookActivity.bookFile.exists()) {
            Log.d("file", "no");
            if (activity.isNetworkAvailable()) {
                // Reset for each new download, so BookDownloadTask can again show its "still
                // downloading" toast once after the progress dialog closes.
                activity.showBusyMessage = true;
                BookDownloadTask downloadTask = new BookDownloadTask(activity);
                // Html.fromHtml turns entities in the feed URL back into plain characters, e.g.
                // &amp; into &, before it is fetched.
                downloadTask.execute(new String[]{Html.fromHtml(BookActivity.bookList.get(activity.index).getLink().toString()).toString()});
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_conection), Toast.LENGTH_LONG).show();
            }
        }
    }
}
