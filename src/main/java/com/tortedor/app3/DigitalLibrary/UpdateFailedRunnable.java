package com.tortedor.app3.DigitalLibrary;

import android.widget.Toast;

import com.tortedor.app3.R;

/**
 * Timeout action posted 10 seconds after an RSS load starts; the dialog is dismissed in any case.
 */
class UpdateFailedRunnable implements Runnable {
    final DelayedUpdateRunnable scheduler;

    UpdateFailedRunnable(DelayedUpdateRunnable scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        scheduler.task.progressDialog.dismiss();
        // saveBooks clears isLoading after a successful save, so this path runs only if nothing
        // was stored in time; it redraws from the offline cache.
        if (scheduler.task.activity.isLoading) {
            scheduler.task.activity.isLoading = false;
            scheduler.task.progressDialog.dismiss();
            Toast.makeText(scheduler.task.activity.getApplicationContext(),
                    scheduler.task.activity.getString(R.string.update_failed),
                    Toast.LENGTH_LONG).show();
            scheduler.task.activity.loadOfflineBooks();
            scheduler.task.activity.bookCount = ShelfbooksActivity.books.size();
            scheduler.task.activity.drawBooksAnimated(scheduler.task.activity.getRowCount(scheduler.task.activity.getColumnCount()), scheduler.task.activity.getColumnCount());
        }
    }
}
