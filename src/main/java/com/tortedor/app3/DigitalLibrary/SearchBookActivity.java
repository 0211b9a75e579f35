/*
 * Searches the table named by the "tbl" intent extra for books whose HTML-free description
 * contains the typed text, and draws the hits as shelf rows of cover images. Typing goes to a
 * SearchTextWatcher built with this activity. search reloads the inherited items list, sets
 * bookCount from it and rebuilds the grid. Columns come from the screen's physical diagonal and
 * orientation, and tapping a cover hands items to BookActivity with that cover's position.
 */
package com.tortedor.app3.DigitalLibrary;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.database.DatabaseHelper;
import com.squareup.picasso.Picasso;

import com.tortedor.app3.ParentActivity;
import com.tortedor.app3.R;

import java.util.ArrayList;

public class SearchBookActivity extends ParentActivity implements View.OnClickListener
{
	/**
	 * Number of results of the last search; drawBooks and getRowCount read it, so it must be set
	 * before they run.
	 */
	int bookCount;
	private EditText searchEdit;
	String tableName;

	final void search(String txt) {
		tableName = getIntent().getStringExtra("tbl");
		// the table name is a quoted identifier with its double quotes doubled,
		// and single quotes are doubled so the search text stays inside the SQL literal
		String query = "select * from \""+String.valueOf(tableName).replace("\"", "\"\"")+"\" where "+ DatabaseHelper.columnDescriptionNonHtml+" like '%" + String.valueOf(txt).replace("'", "''") + "%'";
		Log.d("query",query);
		clearBooksLayout();
		items.clear();
		loadItemsFromQuery(query,false);
		// With zero results bookCount is 0, getRowCount returns 0 and the layout stays empty.
		bookCount=items.size();
		drawBooks(getRowCount(getColumnCount()),getColumnCount());
	}

	private void drawBooks(int rowCount,int columnCount) {
		clearBooksLayout();
		TableLayout tl = (TableLayout) findViewById(R.id.tblLayout);
		int index = 0;
		for (int i = 0; i < rowCount; i++) {
			LinearLayout.LayoutParams tlrp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			TableRow tableRow = new TableRow(this);
			tableRow.setId(i);
			tableRow.setGravity(Gravity.CENTER);
			tableRow.setLayoutParams(tlrp);
			tableRow.setBackgroundResource(R.drawable.ic_shelf);
			int j = 0;
			// index runs across rows, so 7 results in 3 columns fill rows of 3, 3 and 1 covers;
			// each cover's id is its position in items, which onClick passes on.
			while (j < columnCount && index < bookCount) {
				ImageView img = new ImageView(this);
				Picasso.with(this).load(items.get(index).getImageLink()).placeholder(R.drawable.ic_book).fit().into(img);
				img.setId(index);
				img.setOnClickListener(this);
				tableRow.addView(img, j);
				index++;
				j++;
			}
			tl.addView(tableRow, i);
		}
	}

	private void setupViews() {
		// The screen is locked to portrait, so getColumnCount normally takes its portrait branch.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		searchEdit = (EditText) findViewById(R.id.edt_search);
		searchEdit.setHint(getString(R.string.search_in)+getIntent().getStringExtra("hint"));
		items = new ArrayList<>();
	}
	final void clearBooksLayout() {
		TableLayout tl=(TableLayout) findViewById(R.id.tblLayout);
		tl.removeAllViews();
	}

	private void addSearchWatcher() {
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_book);
		setupViews();
		addSearchWatcher();
	}

	/**
	 * Physical diagonal in inches: pixels are divided by dots per inch on each axis, then combined
	 * by Pythagoras. For 1080 by 1920 pixels at 420 dpi the sides are about 2.57 and 4.57 inches,
	 * giving about 5.24.
	 */
	protected double getScreenDiagonal(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		double screenDiagonal = Math.sqrt(x+y);
		return screenDiagonal;
	}

	/**
	 * Maps the diagonal to a column count, so the 5.24 inch example gives 4 columns in portrait
	 * and 6 in landscape. Any other orientation leaves 0, and getRowCount needs a non-zero count.
	 */
	protected int getColumnCount(){
		int columnCount=0;
		if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			if(getScreenDiagonal()<=4)
				columnCount=2;
			else if(getScreenDiagonal()<=5)
				columnCount= 3;
			else if(getScreenDiagonal()<=6)
				columnCount= 4;
			else if(getScreenDiagonal()<=7)
				columnCount= 5;
			else if(getScreenDiagonal()<=8)
				columnCount= 6;
			else if(getScreenDiagonal()<=9)
				columnCount= 7;
			else if(getScreenDiagonal()<=10)
				columnCount= 8;
			else if(getScreenDiagonal()>10)
				columnCount= 8;
		}
		else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			if(getScreenDiagonal()<=4)
				columnCount=4;
			else if(getScreenDiagonal()<=5)
				columnCount= 6;
			else if(getScreenDiagonal()<=6)
				columnCount= 8;
			else if(getScreenDiagonal()<=7)
				columnCount= 10;
			else if(getScreenDiagonal()<=8)
				columnCount= 12;
			else if(getScreenDiagonal()<=9)
				columnCount= 14;
			else if(getScreenDiagonal()>9)
				columnCount= 16;
		}
		return columnCount;

	}
	/**
	 * Ceiling of bookCount over columnCount: 7 results in 3 columns give 2 full rows plus 1 for
	 * the remainder, 3 in all.
	 */
	protected int getRowCount(int columnCount){
		int rowCount=0;
		int remainder=bookCount%columnCount;
		rowCount=bookCount/columnCount;
		if(remainder==0){
			return rowCount;
		}
		rowCount+=1;
		return rowCount;
	}


	@Override
	public void onClick(View view) {
		// BookActivity reads the very list this activity holds, and the tapped view's id indexes
		// into it; the extras mark the launch as coming from search and carry the typed text after
		// normalizeArabicChars.
		BookActivity.bookList = items;
		startActivity(
				new Intent(
						getApplicationContext(),
						BookActivity.class
				)
						.putExtra("index", view.getId())
						.putExtra("issearch",true)
						.putExtra("subtext",normalizeArabicChars(searchEdit.getText().toString()))
		);
	}
}
