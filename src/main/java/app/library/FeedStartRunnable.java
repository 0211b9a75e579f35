package app.library;

import android.os.Handler;

/**
 * Must run on the UI thread, since new Handler() binds to the calling thread's looper.
 */
class FeedStartRunnable implements Runnable {
	final RssLoadTask task;

	FeedStartRunnable(RssLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// gives up on the feed after 10 seconds if loading has not finished
		new Handler().postDelayed(new UpdateFailedRunnable(this), 10000);
	}
}
