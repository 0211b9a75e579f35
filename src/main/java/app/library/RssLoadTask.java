/*
 * Loads the feed off the UI thread and stores the result for offline use. The constructor gives
 * the fragment a new empty books list and shows the progress view. onPreExecute sets the progress
 * text and posts FeedStartRunnable. loadFeed parses the feed on the worker thread, fills books and
 * posts FeedCompleteRunnable. onPostExecute then calls saveFeedToDatabase on the UI thread.
 */
package app.library;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tortedor.app3.R;

import app.database.DatabaseHelper;
import model.BookItem;
import rss.RssParser;

import java.util.ArrayList;

class RssLoadTask extends AsyncTask {
	final OnlineBooksFragment fragment;
	String feedUrl;

	public RssLoadTask(OnlineBooksFragment fragment, String xmlLink) {
		super();
		this.fragment = fragment;
		this.fragment.books = new ArrayList<>();
		this.feedUrl = xmlLink;
		this.fragment.progressLayout.setVisibility(View.VISIBLE);
		this.fragment.scrollView.setVisibility(View.GONE);
	}


	protected Void loadFeed(Void... params) {
		try {
			// Any exception, from the network or from parsing, is logged and leaves books empty,
			// so saveFeedToDatabase then stores nothing.
			ArrayList<BookItem> loadedBooks = RssParser.parse(this.feedUrl);
			this.fragment.books.clear();
			this.fragment.books.addAll(loadedBooks);
			this.fragment.getActivity().runOnUiThread(new FeedCompleteRunnable(this));
			return null;
		} catch (Exception e) {
			Log.e("RSS ERROR", "Error loading RSS Feed Stream >> " + e.getMessage() + " //" + e.toString());
			return null;
		}
	}


	protected void saveFeedToDatabase(Void result) {
		super.onPostExecute(result);
		Log.d("onPostExecute", "biron");
		// Runs only while the fragment still expects this load and some books arrived. Otherwise
		// the offline table and isLoading are left unchanged.
		if (this.fragment.isLoading && this.fragment.books.size() > 0) {
			this.fragment.progressLayout.setVisibility(View.GONE);
			this.fragment.scrollView.setVisibility(View.VISIBLE);
			Log.d("onPostExecute", "to");
			// The view's context stays when the user has left and the fragment is detached.
			DatabaseHelper databaseOpenHelper = new DatabaseHelper(this.fragment.rootView.getContext());
			SQLiteDatabase database = databaseOpenHelper.getWritableDatabase();
			// All old rows are deleted before the new ones are inserted, so the table holds the
			// latest feed instead of a mix of old and new.
			database.delete("offline_data_book_tbl", null, null);
			for (int i = 0; i < this.fragment.books.size(); i++) {
				// Both the HTML description and its plain-text form are stored, and the dateMillis
				// column gets parseDate's compact key.
				String nonHtmlDescription = Html.fromHtml(this.fragment.books.get(i).getDescription()).toString();
				String title = this.fragment.books.get(i).getTitle();
				String date = this.fragment.books.get(i).getDate();
				databaseOpenHelper.insertBook("offline_data_book_tbl", title, date, this.fragment.parseDate(this.fragment.books.get(i).getDate()), this.fragment.books.get(i).getDescription(), nonHtmlDescription, this.fragment.books.get(i).getImageLink(), this.fragment.books.get(i).getLink().toString());
				Log.d("AddRowtable", i + "");
			}
			database.close();
			databaseOpenHelper.close();
			this.fragment.isLoading = false;
		}
	}

	@Override
	protected Object doInBackground(Object[] objects) {
		// The raw AsyncTask types are cast back to Void for the typed helpers; loadFeed returns
		// null on every path.
		return this.loadFeed((Void[]) objects);
	}

	@Override
	protected void onPostExecute(Object object) {
		this.saveFeedToDatabase((Void)object);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		TextView textView = (TextView)this.fragment.rootView.findViewById(R.id.txt_progress);
		textView.setText("در حال بارگذاری کتابها");
		this.fragment.getActivity().runOnUiThread(new FeedStartRunnable(this));
	}
}
