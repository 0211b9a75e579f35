package com.tortedor.app3.DigitalLibrary;

import android.widget.Toast;

class ShowDownloadBusyRunnable implements Runnable {
    final BookDownloadTask task;

    ShowDownloadBusyRunnable(BookDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity.getApplicationContext(), "دانلود کتاب در حال انجام است ...",
                Toast.LENGTH_LONG).show();
        // The download loop has cleared the flag already, when it posted this toast.
        task.activity.showBusyMessage = false;
    }
}
