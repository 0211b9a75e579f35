package com.tortedor.app3;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import adapters.CategoryAdapter;
import app.database.DatabaseHelper;
import model.BookItem;
import model.CategoryItem;

/**
 * Lists one level's categories, read from the level table of the stored language; level 1 is the
 * app's home screen.
 */
public class CategoryListView extends ParentActivity {
	/**
	 * The position chosen at each of the five levels, defaultPosition while none is. The offline
	 * cache and the search filter go by this path.
	 */
	public static int categoryOnePosition = -1;
	public static int categoryTwoPosition = -1;
	public static int categoryThreePosition = -1;
	public static int categoryFourPosition = -1;
	public static int categoryFivePosition = -1;
	public static final int defaultPosition = -1;

	private static final String[] levelNames = {"one", "two", "three", "four", "five"};

	SharedPreferences prefs;
	int level;
	String table;
	ArrayList<CategoryItem> categoryItems;
	CategoryItem selectedItem;
	String titlePart;
	int selectedPosition;
	ArrayList<BookItem> updateItems;
	Dialog updateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String language = prefs.getString("language", null);
		setContentView(language.equals("english") ? R.layout.activity_category_list_view_en
				: R.layout.activity_category_list_view);
		// Only MainActivity refreshes a feed.
		findViewById(R.id.img_refresh).setVisibility(View.GONE);

		level = getIntent().getIntExtra("level", 1);
		String suffix = language.equals("english") ? "en" : language.equals("arabia") ? "ar" : "fa";
		table = "level" + levelNames[level - 1] + "_" + suffix + "_tbl";
		categoryItems = new ArrayList<>();
		loadCategories(getIntent().getIntExtra("id", 0));

		ListView list = (ListView) findViewById(R.id.list_sample);
		list.setAdapter(new CategoryAdapter(categoryItems, this));
		list.setOnItemClickListener(new CategoryItemClickListener(this));
		setupSlidingMenu();

		if (level == 1) {
			if (!prefs.getBoolean("start", false)) {
				startActivity(new Intent(getApplicationContext(), WelcomActivity.class));
			}
			new Thread(new UpdateCheckRunnable(this)).start();
			new Thread(new HadithCheckRunnable(this)).start();
		}
	}

	/**
	 * While this level shows, the path holds only the levels above it; its own and deeper
	 * positions are chosen again by the next click.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Each case falls through to reset every deeper level too.
		switch (level) {
			case 1:
				categoryOnePosition = defaultPosition;
			case 2:
				categoryTwoPosition = defaultPosition;
			case 3:
				categoryThreePosition = defaultPosition;
			case 4:
				categoryFourPosition = defaultPosition;
			case 5:
				categoryFivePosition = defaultPosition;
		}
	}

	/**
	 * From level 1 the search covers all cached texts; deeper, the category path chosen so far.
	 */
	@Override
	public void onSearchClick(View view) {
		startActivity(new Intent(getApplicationContext(), SearchActivity.class)
				.putExtra("allapp", level == 1)
				.putExtra("titlepart", getIntent().getStringExtra("titlepart")));
	}

	@SuppressLint("Range")
	private void loadCategories(int parentId) {
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor c = database.rawQuery("select * from " + table + " where SUBID = ?",
				new String[]{String.valueOf(parentId)});
		while (c.moveToNext()) {
			CategoryItem item = new CategoryItem();
			item.setTitle(c.getString(c.getColumnIndex("NAME")));
			item.setLink(c.getString(c.getColumnIndex("RSS")));
			item.setId(c.getInt(c.getColumnIndex("ID")));
			item.setUpToDate(c.getInt(c.getColumnIndex("UPTODATE")));
			categoryItems.add(item);
		}
		c.close();
		database.close();
		dbHelper.close();
	}
}
