package com.tortedor.app3.DigitalLibrary;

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
        // Swaps to the book panel only if the file exists; 8 is GONE, 0 is VISIBLE.
        if (file.exists()) {
            task.activity.downloadButton.setVisibility(8);
            task.activity.bookLayout.setVisibility(0);
        }
    }
}
