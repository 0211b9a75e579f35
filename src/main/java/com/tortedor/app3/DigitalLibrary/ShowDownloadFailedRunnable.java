/*
 * BookDownloadTask posts this to the UI thread when the download or its database insert throws. It
 * shows two long toasts in a row: the failure message, then the download guide.
 */
package com.tortedor.app3.DigitalLibrary;

import android.widget.Toast;

import com.tortedor.app3.R;

class ShowDownloadFailedRunnable implements Runnable {
    final BookDownloadTask task;

    ShowDownloadFailedRunnable(BookDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity.getApplicationContext(), task.activity.getString(R.string.fail_download_apk), Toast.LENGTH_LONG).show();
        Toast.makeText(task.activity.getApplicationContext(), task.activity.getString(R.string.download_guide), Toast.LENGTH_LONG).show();
    }
}
