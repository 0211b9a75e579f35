/*
 * Runs on the UI thread after the feed loads. It stores the new book count, then redraws the shelf
 * animated, with the row count computed from the column count.
 */
package com.tortedor.app3.DigitalLibrary;

class RefreshShelfRunnable implements Runnable {
    final RssLoadTask task;

    RefreshShelfRunnable(RssLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.bookCount = ShelfbooksActivity.books.size();
        task.activity.drawBooksAnimated(task.activity.getRowCount(task.activity.getColumnCount()), task.activity.getColumnCount());
    }
}
