/*
 * Shows the books of one category as animated shelf rows of cover images. onCreate sets up a
 * custom toolbar with a back button, reads the "tbl", "titlepart", "rss" and "id" extras, then
 * calls loadBooks. With a network, loadBooks starts an RssLoadTask for the rss address; without
 * one, it fills the static books list from offline_data_tbl, filtered by the static category ids
 * of BookCategoryActivity, and draws it. Columns depend on the screen's physical size and
 * orientation. Tapping a cover opens BookActivity on the shared books list, and the back key
 * clears one category level.
 */
package com.tortedor.app3.DigitalLibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.database.DatabaseHelper;
import com.tortedor.app3.R;
import model.BookItem;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

public class ShelfbooksActivity extends AppCompatActivity implements View.OnClickListener,Animation.AnimationListener
{
	RssLoadTask loadTask;
	private String titlePart;
	private String rssUrl;
	boolean isLoading;
	int bookId;
	/**
	 * Shared with other classes. loadOfflineBooks replaces it with a new list before each query,
	 * and onClick hands this same list to BookActivity.
	 */
	public static ArrayList<BookItem> books;
	/**
	 * Drawing stops at this count, so it must not exceed books.size(); the offline path sets it
	 * from the list size, and until then it is 22.
	 */
	int bookCount=22;

	ActionBar actionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelfsbooks);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			toolbar.setContentInsetsAbsolute(0,0);
		}
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		View customActionBarView = getLayoutInflater().inflate(
				R.layout.custom_toolbar_book_category, null);
		actionBar.setCustomView(customActionBarView, lp);

		ImageButton back = (ImageButton) toolbar.findViewById(R.id.img_back);
		back.setOnClickListener(new CloseShelfListener(this));
        // The extras are read after the toolbar is set up and before loadBooks, which needs
        // rssUrl.
        tableName = getIntent().getStringExtra("tbl");
        titlePart = getIntent().getStringExtra("titlepart");
        rssUrl = getIntent().getStringExtra("rss");
        bookId = getIntent().getIntExtra("id",0);
		isLoading=true;
		loadBooks();
	}
	String tableName;
	private boolean canRefresh=true;
	private boolean canAnimate=true;


	/**
	 * One Animation object is shared by every cover, so all of them play it together; its listener
	 * is this activity, whose callbacks do nothing.
	 */
	final void drawBooksAnimated(int rowCount,int columnCount) {
		clearBooksLayout();
		Animation anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.in);
		anim.setAnimationListener(this);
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
			// index runs across rows, and each cover's id is its position in books, which onClick
			// reads back.
			while (j < columnCount && index < bookCount) {
				ImageView img = new ImageView(this);
				Picasso.with(this).load(books.get(index).getImageLink()).placeholder(R.drawable.ic_book).fit().into(img);
				img.setId(index);
				img.setOnClickListener(this);
				tableRow.addView(img, j);
				img.startAnimation(anim);

				index++;
				j++;
			}
			tl.addView(tableRow, i);
		}
	}
	private void clearBooksLayout() {
		TableLayout tl=(TableLayout) findViewById(R.id.tblLayout);
		tl.removeAllViews();
	}

	/**
	 * Turns a date string of space-separated tokens (day second, month abbreviation third, year
	 * fourth, time as hh:mm:ss fifth) into a sortable digit key. For day "5", month "Mar" and time
	 * "14:30:00" the key is the year followed by "02", "05" and "143000". Fewer tokens or time
	 * parts throw, and an unknown month abbreviation counts as January.
	 */
	protected String formatDate(String date){
		String[] dateArray=date.split(" ");
		Calendar calendar=Calendar.getInstance();
		int month=0;
		if(dateArray[2].equals("Jan"))
			month=0;
		else if(dateArray[2].equals("Feb"))
			month=1;
		else if(dateArray[2].equals("Mar"))
			month=2;
		else if(dateArray[2].equals("Apr"))
			month=3;
		else if(dateArray[2].equals("May"))
			month=4;
		else if(dateArray[2].equals("Jun"))
			month=5;
		else if(dateArray[2].equals("Jul"))
			month=6;
		else if(dateArray[2].equals("Aug"))
			month=7;
		else if(dateArray[2].equals("Sep"))
			month=8;
		else if(dateArray[2].equals("Oct"))
			month=9;
		else if(dateArray[2].equals("Nov"))
			month=10;
		else if(dateArray[2].equals("Dec"))
			month=11;
		String[] timeParts=dateArray[4].split(":");
		for(int i=0;i<timeParts.length;i++){
			Log.d("time",timeParts[i]);
		}
		calendar.set(Integer.parseInt(dateArray[3]), month, Integer.parseInt(dateArray[1]), Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]), Integer.parseInt(timeParts[2]));
		// The month (zero-based) and the day are padded to two digits, so month index 2 appears as
		// "02" and no two dates share a key. The calendar set above plays no part in the result.
		String dateKey = dateArray[3]+(month<10?"0":"")+month+(dateArray[1].length()<2?"0":"")+dateArray[1]+timeParts[0]+timeParts[1]+timeParts[2];
		Log.d("datenamew",dateKey);
		return dateKey;
	}
    void loadOfflineBooks() {
        // CATEGORY_ONE_ID is matched to defaultLevel, and CATEGORY_TWO_ID through CATEGORY_FIVE_ID
        // to categoryOneId through categoryFourId; only rows with LANGUAGE 1 are read.
        String query = "select * from offline_data_tbl where LANGUAGE = 1 and CATEGORY_ONE_ID = "
				+ BookCategoryActivity.defaultLevel+" and CATEGORY_TWO_ID = "
				+ BookCategoryActivity.categoryOneId+" and CATEGORY_THREE_ID = "
				+ BookCategoryActivity.categoryTwoId+" and CATEGORY_FOUR_ID = "
				+ BookCategoryActivity.categoryThreeId+" and CATEGORY_FIVE_ID = "
				+ BookCategoryActivity.categoryFourId;
        clearBooksLayout();
        // queryBooks appends to books, so a fresh list here keeps rows from earlier loads out.
        books = new ArrayList<>();
        queryBooks(query);
    }
	@SuppressLint("Range")
	protected void queryBooks(String query) {
		DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = db.rawQuery(query, null);
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToNext();
			BookItem item = new BookItem();
			item.setTitle(c.getString(c.getColumnIndex(DatabaseHelper.columnTitle)));
			item.setDate(c.getString(c.getColumnIndex(DatabaseHelper.columnDate)));
			item.setDateMillis(c.getString(c.getColumnIndex(DatabaseHelper.columnDateMillis)));
			item.setDescription(c.getString(c.getColumnIndex(DatabaseHelper.columnDescription)));
			String imageLink = c.getString(c.getColumnIndex(DatabaseHelper.columnImageLink));
			if(imageLink==null)
				imageLink="";
			item.setImageLink(imageLink);
			try {
				URL url = new URL(c.getString(c.getColumnIndex(DatabaseHelper.columnUrlLink)));
				item.setLink(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			books.add(item);
		}
		c.close();
		db.close();
		dbHelper.close();
	}
	protected double getScreenDiagonal(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		double screenDiagonal = Math.sqrt(x+y);
		return screenDiagonal;
	}
	/**
	 * Maps the diagonal from getScreenDiagonal to a column count in half-inch steps, so a 5.24
	 * inch diagonal gives 3 columns in portrait and 5 in landscape. Other orientations leave 0,
	 * and getRowCount needs a non-zero count.
	 */
	protected int getColumnCount(){
		int columnCount=0;
		if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			double diagonal = getScreenDiagonal();
			if(diagonal<=4.5)
				columnCount=2;
			else if(diagonal<6)
				columnCount= 3;
			else if(diagonal<=6.5)
				columnCount= 4;
			else if(diagonal<=7.5)
				columnCount= 5;
			else if(diagonal<=8.5)
				columnCount= 6;
			else if(diagonal<=9.5)
				columnCount= 7;
			else if(diagonal>9.5)
				columnCount= 8;
		}
		else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			double diagonal = getScreenDiagonal();
			if(diagonal<=4.5)
				columnCount=3;
			else if(diagonal<=5.5)
				columnCount= 5;
			else if(diagonal<=6.5)
				columnCount= 7;
			else if(diagonal<=7.5)
				columnCount= 9;
			else if(diagonal<=8.5)
				columnCount= 11;
			else if(diagonal<=9.5)
				columnCount= 13;
			else if(diagonal>9.5)
				columnCount= 15;
		}
		return columnCount;

	}
	/**
	 * Ceiling division: the default 22 books in 3 columns give 7 full rows plus one row holding
	 * the last book, 8 in all.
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
	/**
	 * Any non-null active network counts as available; unlike
	 * DigitalLibraryActivity.isNetworkAvailable, the connected state is not checked.
	 */
	protected boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 	= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo 			= connectivityManager.getActiveNetworkInfo();
		if(networkInfo != null)
			return true;
		else 	return false;
	}
	public void loadBooks() {
		// The online branch only starts RssLoadTask with this activity and rssUrl and draws
		// nothing itself; the offline branch loads the books, sets bookCount and draws at once.
		if(isNetworkAvailable()){
			isLoading = true;
			loadTask = new RssLoadTask(this,rssUrl);
			loadTask.execute(new Void[0]);
		}
		else{
			loadOfflineBooks();
			bookCount=books.size();
			drawBooksAnimated(getRowCount(getColumnCount()),getColumnCount());
		}
	}

	/**
	 * No-op callbacks required by Animation.AnimationListener for the animation that
	 * drawBooksAnimated attaches.
	 */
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
	public void onClick(View view) {
		BookActivity.bookList = books;
		startActivity(
				new Intent(
						getApplicationContext(),
						BookActivity.class
				)
						.putExtra("index", view.getId())
		);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets only the deepest book category level that is not -1 to -1, so the path the
		// shelves are cached by stays that of the screens still open. The key still reaches super,
		// so normal back handling follows.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if((BookCategoryActivity.categoryFourId!=-1))
				BookCategoryActivity.categoryFourId=-1;
			else if((BookCategoryActivity.categoryThreeId!=-1))
				BookCategoryActivity.categoryThreeId=-1;
			else if((BookCategoryActivity.categoryTwoId!=-1))
				BookCategoryActivity.categoryTwoId=-1;
			else if((BookCategoryActivity.categoryOneId!=-1))
				BookCategoryActivity.categoryOneId=-1;
		}
		return super.onKeyDown(keyCode,event);
	}

	/**
	 * Android calls this instead of recreating the activity only for changes the activity declares
	 * it handles. In both orientations it then clears the grid and runs loadBooks again, so an
	 * online screen starts a new RssLoadTask on each rotation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE)
		{
			clearBooksLayout();
			loadBooks();
		}
		else 	if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT)
		{
			clearBooksLayout();
			loadBooks();
		}
	}
}
