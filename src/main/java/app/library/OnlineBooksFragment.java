/*
 * Shows the books from an RSS feed as shelves. When there is no network it falls back to
 * offline_data_book_tbl, the copy saved from the last successful load. onCreateView registers the
 * fragment in DigitalLibraryActivity.featuredBooksFragment and calls loadBooks. With a network,
 * loadBooks sets isLoading and starts RssLoadTask, which fills books and, when any arrive, stores
 * them and clears the flag. Without a network, it reads the offline table and renders at once.
 * RssLoadTask and UpdateFailedRunnable read and write books, isLoading, progressLayout and
 * scrollView, so the views must be found before loadBooks runs.
 */
package app.library;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.tortedor.app3.DigitalLibrary.BookActivity;
import com.tortedor.app3.DigitalLibrary.DigitalLibraryActivity;
import com.tortedor.app3.R;

import java.util.ArrayList;

import model.BookItem;
import com.squareup.picasso.Picasso;

public class OnlineBooksFragment extends BaseBookFragment {

	public ArrayList<BookItem> books;
	View rootView;
	String feedUrl = "http://books.example/farsi/itemlist/category/2472-booksl.html?format=feed&type=rss";
	RssLoadTask feedTask;
	LinearLayout progressLayout;
	ScrollView scrollView;

	/**
	 * True from the start of a network load until the task saves its result or
	 * UpdateFailedRunnable falls back. The fallback in UpdateFailedRunnable only runs while this
	 * is true.
	 */
	boolean isLoading;
	private boolean initialLoad = true;
	private boolean autoLoad = true;


	public void loadBooks(){
		if (isNetworkAvailable()) {
			this.isLoading = true;
			// Creates a new task on every call. The task's constructor replaces books with an
			// empty list and shows the progress view.
			this.feedTask = new RssLoadTask(this, this.feedUrl );
			this.feedTask.execute(new Void[0]);
		} else {
			progressLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			loadOfflineBooks();
			// bookCount must match books before rendering, because renderBookRows stops at
			// bookCount.
			bookCount = this.books.size() ;
			int count = columnCount() ;
			renderBookRows(pageCount(count),count );
		}
	}

	protected boolean isNetworkAvailable() {
		// A detached fragment has no activity, which counts as no network. Only the presence of an
		// active network is checked, not whether it can reach the feed.
		ConnectivityManager manager = (ConnectivityManager) (getActivity() != null ? getActivity().getSystemService(Context.CONNECTIVITY_SERVICE) : null);
		NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
		return networkInfo != null;
	}

	/**
	 * Callers set bookCount from books first and pass pageCount(columnCount). Each cover's id is
	 * its position in books.
	 */
	final void renderBookRows(int pageCount, int columnCount) {

		TableLayout tableLayout = (TableLayout) rootView.findViewById(R.id.tblLayout);

		if (tableLayout != null) {
			clearRows();
		}

		entryAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.in);
		entryAnimation.setAnimationListener(this);


		int i = 0;
		for (int j = 0; j < pageCount; j++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TableRow tableRow = new TableRow(getActivity());
			tableRow.setId(j);
			tableRow.setGravity(Gravity.CENTER);
			tableRow.setLayoutParams(layoutParams);
			tableRow.setBackgroundResource(R.drawable.ic_shelf);

			for (int k = 0; k < columnCount && i < bookCount; k++, i++) {
				ImageView imageView = new ImageView(getActivity());
				Picasso.with(getActivity())
						.load(books.get(i).getImageLink())
						.placeholder(R.drawable.ic_book)
						.fit()
						.into(imageView);
				imageView.setId(i);
				imageView.setOnClickListener(clickListener);
				tableRow.addView(imageView, k);
				imageView.startAnimation(entryAnimation);

			}
			tableLayout.addView(tableRow, j);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onClick(View v) {

		// books is null until the first load sets it, and taps before then are ignored.
		if(books != null){
			BookActivity.bookList = books ;

			startActivity(
					new Intent(getActivity(), BookActivity.class)
							.putExtra("index", v.getId())
			);
		}


	}


	private void clearRows() {
		TableLayout tableLayout = (TableLayout) rootView.findViewById(R.id.tblLayout);
		tableLayout.removeAllViews();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_one, container, false);
		// The instance is published through a static field of DigitalLibraryActivity before
		// loading starts.
		DigitalLibraryActivity.featuredBooksFragment =this ;
		scrollView = rootView.findViewById(R.id.sclView) ;
		progressLayout = (LinearLayout) rootView.findViewById(R.id.linprogress);
		loadBooks() ;
		return rootView;
	}



	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Log.d("show", "show1" );
			// This tab shows the refresh button; the other tabs hide it when they become visible.
			DigitalLibraryActivity.refreshButton.setVisibility(View.VISIBLE);
		}
	}
	 void loadOfflineBooks() {
		// Replaces books with the rows saved after the last successful feed load; an empty table
		// gives an empty list. Two long toasts then report the offline state.
		books = queryBooks("select * from offline_data_book_tbl");
		Toast.makeText(getActivity(), getString(R.string.no_conection), Toast.LENGTH_LONG).show();
		Toast.makeText(getActivity(), "کتب ویژه به صورت آفلاین در دسترس است", Toast.LENGTH_LONG).show();
		Log.d("_array.size1", books.size() + "");
	}

}
