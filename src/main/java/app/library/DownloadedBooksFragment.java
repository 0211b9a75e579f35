/*
 * Shows the rows of download_book_tbl as shelves of cover images. The shelf is built when the view
 * is created, again each time the tab becomes visible after that, and on every orientation change.
 * A tap hands the whole list to BookActivity through its static bookList, with the tapped position
 * sent as "index".
 */
package app.library;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.tortedor.app3.DigitalLibrary.BookActivity;
import com.tortedor.app3.DigitalLibrary.DigitalLibraryActivity;
import com.tortedor.app3.R;

import java.util.ArrayList;

import model.BookItem;
import com.squareup.picasso.Picasso;

public class DownloadedBooksFragment extends BaseBookFragment {
	/**
	 * Position i in this list is the id given to its cover view, and onClick sends that id as the
	 * index.
	 */
	public ArrayList<BookItem> downloadedBooks ;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_two, container, false);
		populateBooks() ;
		return rootView;
	}

	private void populateBooks() {

		TableLayout tableLayout = (TableLayout) rootView.findViewById(R.id.tblLayout);

		// Rows are cleared first, so a rebuild replaces the old shelves instead of stacking new
		// ones under them.
		if (tableLayout != null) {
			clearRows();
		}

		downloadedBooks = queryBooks( "select * from download_book_tbl" );

		int columnCount = columnCount();
		// Set before pageCount, which reads bookCount.
		bookCount = downloadedBooks.size();
		int pageCount = pageCount(columnCount);

		entryAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.in);
		entryAnimation.setAnimationListener(this);
		int i = 0;
		// i keeps counting across rows, so each row takes the next columnCount books. For example,
		// 7 books in 3 columns give rows of 3, 3 and 1.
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
						.load(downloadedBooks.get(i).getImageLink())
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
	public void onClick(View v) {
		BookActivity.bookList = downloadedBooks ;
		startActivity(
				new Intent(getActivity(), BookActivity.class)
						.putExtra("index", v.getId())
		);
	}


	private void clearRows() {
		TableLayout tableLayout = (TableLayout) rootView.findViewById(R.id.tblLayout);
		tableLayout.removeAllViews();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Log.d("show", "show2" );
			if (rootView!=null)
				populateBooks();
			// OnlineBooksFragment shows the refresh button when its tab is visible; this tab hides
			// it.
			DigitalLibraryActivity.refreshButton.setVisibility(View.GONE);
		}
	}




	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// A change to either portrait or landscape rebuilds the shelf with the new column count.
		if (newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE
				|| newConfig.orientation==Configuration.ORIENTATION_PORTRAIT ) {
			populateBooks() ;
		}
	}
}
