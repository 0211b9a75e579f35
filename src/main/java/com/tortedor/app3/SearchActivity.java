/*
 * Searches cached texts as the user types and lists the matches. initViews sets the hint from the
 * launch extras and binds items to a MenuAdapter. addSearchWatcher then attaches a
 * SearchTextWatcher. performSearch builds a LIKE query on the non-HTML description column and
 * reloads the list through loadItemsFromQuery. The extras set the scope: allapp covers every
 * cached text, favorites covers the favorites table, and otherwise the category positions in
 * CategoryListView narrow the results.
 */
package com.tortedor.app3;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import adapter.MenuAdapter;
import app.database.DatabaseHelper;

import java.util.ArrayList;

public class SearchActivity extends ParentActivity {
	EditText searchbox;
	protected MenuAdapter resultAdapter;
	private ListView resultList;

	final void performSearch(String text) {
		// Double single quotes so the term cannot end the SQL string literal
		String term = text == null ? null : text.replace("'", "''");

		String byfavorit = "select * from favorites_tbl where ";
		String sql = "select * from offline_data_tbl where ";

		if (getIntent().getBooleanExtra("allapp", false)) {
			sql = sql + DatabaseHelper.columnDescriptionNonHtml
					+ " like '%" + term + "%'";
		} else if (getIntent().getBooleanExtra("favorites", false)) {

			sql = byfavorit + DatabaseHelper.columnDescriptionNonHtml
					+ " like '%" + term + "%'";


		} else {
			// With no category chosen the search covers all cached texts.
			sql = sql + DatabaseHelper.columnDescriptionNonHtml + " like '%" + term + "%'";
			// A position of -1 adds no clause. For example, term "ab" with positions 3, -1 and 7
			// ends in like '%ab%' and CATEGORY_ONE_ID = 3 and CATEGORY_THREE_ID = 7.
			if (CategoryListView.categoryOnePosition != -1)
				sql = "select * from offline_data_tbl where "
						+ DatabaseHelper.columnDescriptionNonHtml
						+ " like '%" + term + "%' and CATEGORY_ONE_ID = "
						+ CategoryListView.categoryOnePosition;

			// These clauses are appended to whatever sql already holds, so they apply even when
			// category one is -1.
			if (CategoryListView.categoryTwoPosition != -1)
				sql = sql + " and CATEGORY_TWO_ID = " + CategoryListView.categoryTwoPosition;
			if (CategoryListView.categoryThreePosition != -1)
				sql += " and CATEGORY_THREE_ID = " + CategoryListView.categoryThreePosition;
		}


		Log.d("query", sql);

		// loadItemsFromQuery only appends, so the adapter is cleared before the load and notified
		// after the rows arrive.
		resultAdapter.clear();
		loadItemsFromQuery(sql, false);
		resultAdapter.notifyDataSetChanged();
	}

	private void initViews() {
		// Locks the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		searchbox = (EditText) findViewById(R.id.edt_search);

		if (getIntent().getBooleanExtra("allapp", false)) {
			searchbox.setHint(getString(R.string.search_all));
		} else if (getIntent().getBooleanExtra("favorites", false))
			searchbox.setHint(getString(R.string.search_in) + " "
					+ getString(R.string.favorite));
		else
			searchbox.setHint(getString(R.string.search_in) + " "
					+ getIntent().getStringExtra("titlepart"));

		resultList = (ListView) findViewById(R.id.list_sample1);

		// items must exist before the watcher is attached, because every search appends to it.
		items = new ArrayList<>();

		resultAdapter = new MenuAdapter(items, this);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new SearchItemClickListener(
				SearchActivity.this));
	}

	private void addSearchWatcher() {
		searchbox.addTextChangedListener(new SearchTextWatcher(
				SearchActivity.this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_search);


		// Must run before addSearchWatcher, which needs searchbox.
		initViews();

		addSearchWatcher();
	}
}
