/*
 * Shows the rows of favorites_book_tbl as shelves of cover images. Each rebuild clears the table
 * layout, reloads the list from the database, sets bookCount and lays the covers out row by row. A
 * tap sends the list and the tapped position to BookActivity through its static bookList.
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

/**
 * Shelf view of favorites_book_tbl. Unlike the downloads tab, it fills only when the tab is
 * visible or the orientation changes.
 */
public class FavoritesBooksFragment extends BaseBookFragment {
	/**
	 * Replaced on every rebuild. onClick hands over the current list, so the view ids stay valid
	 * positions in it.
	 */
	public ArrayList<BookItem> favoriteBooks ;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_two, container, false);
		// A visibility hint that came before the view is served here.
		if (getUserVisibleHint())
			populateBooks();
		return rootView;
	}

	private void populateBooks() {

		// Clearing before loading makes a rebuild replace the shelves rather than add to them.
		// rootView must already be inflated at this point.
		clearRows();

		favoriteBooks = queryBooks( "select * from favorites_book_tbl" );

		int columnCount = columnCount();
		// Set first because pageCount reads bookCount. An empty table gives 0 rows and an empty
		// shelf.
		bookCount = favoriteBooks.size();
		int pageCount = pageCount(columnCount);

		entryAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.in);
		entryAnimation.setAnimationListener(this);

		TableLayout tableLayout = (TableLayout) rootView.findViewById(R.id.tblLayout);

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

			// The inner loop stops at columnCount or at the last book, whichever comes first; for
			// example, 5 books in 4 columns give rows of 4 and 1.
			for (int k = 0; k < columnCount && i < bookCount; k++, i++) {
				ImageView imageView = new ImageView(getActivity());
				Picasso.with(getActivity())
						.load(favoriteBooks.get(i).getImageLink())
						.placeholder(R.drawable.ic_book)
						.fit()
						.into(imageView);
				// The id is the book's position in favoriteBooks, which onClick reads back.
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
		// The list travels through the static BookActivity.bookList; only the position goes in the
		// intent.
		BookActivity.bookList = favoriteBooks ;
		startActivity(
				new Intent(getActivity(), BookActivity.class)
						.putExtra("index", v.getId())
		);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Either orientation triggers a rebuild, so the column count follows the new orientation.
		if (newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE
				|| newConfig.orientation==Configuration.ORIENTATION_PORTRAIT ) {
			populateBooks() ;
		}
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
			// Reloads from the table each time the tab is shown, so changes made elsewhere appear.
			// The hint can arrive before onCreateView, hence the rootView check.
			if (rootView!=null)
				populateBooks() ;
			DigitalLibraryActivity.refreshButton.setVisibility(View.GONE);
		}
	}


}
