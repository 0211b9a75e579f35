/*
 * BookDownloadTask posts this to the UI thread after the file is written and the download row
 * inserted. It switches the BookActivity from the download button to the book panel.
 */
package com.tortedor.app3.DigitalLibrary;

import android.view.View;

import java.io.File;

class ShowDownloadedRunnable implements Runnable {
    final BookDownloadTask task;
    final File file;

    ShowDownloadedRunnable(BookDownloadTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        // Swaps to the book panel only if the file exists.
        if (file.exists()) {
            task.activity.downloadButton.setVisibility(View.GONE);
            task.activity.bookLayout.setVisibility(View.VISIBLE);
        }
    }
}
