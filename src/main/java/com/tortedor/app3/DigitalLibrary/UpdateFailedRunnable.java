package com.tortedor.app3.DigitalLibrary;

import android.widget.Toast;

import com.tortedor.app3.R;

/**
 * Timeout action posted 10 seconds after an RSS load starts; the dialog is dismissed in any case.
 */
class UpdateFailedRunnable implements Runnable {
    final DelayedUpdateRunnable task;

    UpdateFailedRunnable(DelayedUpdateRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.task.progressDialog.dismiss();
        // saveBooks clears isLoading after a successful save, so this path runs only if nothing
        // was stored in time; it redraws from the offline cache.
        if (task.task.activity.isLoading) {
            task.task.activity.isLoading = false;
            task.task.progressDialog.dismiss();
            Toast.makeText(task.task.activity.getApplicationContext(),
                    task.task.activity.getString(R.string.update_failed),
                    Toast.LENGTH_LONG).show();
            task.task.activity.loadOfflineBooks();
            task.task.activity.bookCount = ShelfbooksActivity.books.size();
            task.task.activity.drawBooksAnimated(task.task.activity.getRowCount(task.task.activity.getColumnCount()), task.task.activity.getColumnCount());
        }
    }
}
