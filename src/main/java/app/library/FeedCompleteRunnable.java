package app.library;

class FeedCompleteRunnable implements Runnable {
	final RssLoadTask task;

	FeedCompleteRunnable(RssLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Recount before drawing so the shelves show the list just loaded.
		task.fragment.bookCount = task.fragment.books.size();
		task.fragment.renderBookRows(task.fragment.pageCount(task.fragment.columnCount()), task.fragment.columnCount());
	}
}
