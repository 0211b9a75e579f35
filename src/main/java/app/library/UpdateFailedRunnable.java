package app.library;

import android.view.View;
import android.widget.Toast;

import com.tortedor.app3.R;

/**
 * Posted to the UI thread when a feed load fails, and falls back to the offline table.
 */
class UpdateFailedRunnable implements Runnable {
	final FeedStartRunnable outer;

	UpdateFailedRunnable(FeedStartRunnable feedStartRunnable) {
		super();
		outer = feedStartRunnable;
	}


	@Override
	public void run() {
		this.outer.task.fragment.progressLayout.setVisibility(View.GONE);
		this.outer.task.fragment.scrollView.setVisibility(View.VISIBLE);
		// The isLoading check makes the fallback run only once per load, and none once the user
		// has left the library. The visibility changes above it run every time.
		if (this.outer.task.fragment.isLoading && this.outer.task.fragment.isAdded()) {
			this.outer.task.fragment.isLoading = false;
			this.outer.task.fragment.progressLayout.setVisibility(View.GONE);
			this.outer.task.fragment.scrollView.setVisibility(View.VISIBLE);
			Toast.makeText(this.outer.task.fragment.getActivity(), this.outer.task.fragment.getString(R.string.update_failed), Toast.LENGTH_LONG).show();
			this.outer.task.fragment.loadOfflineBooks();
			// bookCount must be taken from the offline list before pageCount reads it.
			this.outer.task.fragment.bookCount = this.outer.task.fragment.books.size();
			this.outer.task.fragment.renderBookRows(this.outer.task.fragment.pageCount(this.outer.task.fragment.columnCount()), this.outer.task.fragment.columnCount());
		}
	}
}
