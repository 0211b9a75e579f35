/*
 * Base class for the shelf fragments, holding the pieces they share. It reads book rows with a raw
 * SQL query through DatabaseHelper, picks a column count from the screen diagonal and orientation,
 * and turns that into a row count. Subclasses assign bookCount from their list size before calling
 * pageCount, because pageCount reads the field. The listener methods are empty defaults that
 * subclasses override. clickListener points at the instance itself, so an overridden onClick
 * receives the taps. parseDate turns an RSS date into the compact key stored with each feed row.
 */
package app.library;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import app.database.DatabaseHelper;
import model.BookItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

public class BaseBookFragment extends Fragment implements View.OnClickListener, Animation.AnimationListener {
	/**
	 * Default count used by pageCount until a subclass overwrites it with its list size.
	 */
	int bookCount = 22;
	BaseBookFragment clickListener = this;
	Animation entryAnimation;

	// Takes a date like "Day, dd Mon yyyy hh:mm:ss ..." and joins year, month index, day and time into one string.
	protected String parseDate(String dateString) {
		// Input with fewer than five space-separated parts throws ArrayIndexOutOfBoundsException.
		// A month name that matches none of the branches falls through to 0, the same as Jan.
		String[] arrayDate = dateString.split(" ");
		Calendar calendar = Calendar.getInstance();
		int month = 0;
		if (arrayDate[2].equals("Jan")) {
			month = 0;
		} else if (arrayDate[2].equals("Feb")) {
			month = 1;
		} else if (arrayDate[2].equals("Mar")) {
			month = 2;
		} else if (arrayDate[2].equals("Apr")) {
			month = 3;
		} else if (arrayDate[2].equals("May")) {
			month = 4;
		} else if (arrayDate[2].equals("Jun")) {
			month = 5;
		} else if (arrayDate[2].equals("Jul")) {
			month = 6;
		} else if (arrayDate[2].equals("Aug")) {
			month = 7;
		} else if (arrayDate[2].equals("Sep")) {
			month = 8;
		} else if (arrayDate[2].equals("Oct")) {
			month = 9;
		} else if (arrayDate[2].equals("Nov")) {
			month = 10;
		} else if (arrayDate[2].equals("Dec")) {
			month = 11;
		}
		String[] timeParts = arrayDate[4].split(":");
		for (int i = 0; i < timeParts.length; i++) {
			Log.d("time", timeParts[i]);
		}
		calendar.set(Integer.parseInt(arrayDate[3]), month, Integer.parseInt(arrayDate[1]), Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]), Integer.parseInt(timeParts[2]));
		// The month and the day are padded to two digits, so every date gives a key of its own.
		String result = arrayDate[3] + (month < 10 ? "0" : "") + month + (arrayDate[1].length() < 2 ? "0" : "") + arrayDate[1] + timeParts[0] + timeParts[1] + timeParts[2];
		// Example: "Tue, 05 Mar 2019 14:30:00 +0000" gives month 2 and a result of "2019" + "02" +
		// "05" + "143000" = "20190205143000". The month is the zero-based index, not the calendar
		// number.
		Log.d("datenamew", result);

		return result;
	}

	@Override
	public void onClick(View v) {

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

	@SuppressLint("Range")
	protected ArrayList<BookItem> queryBooks(String myQuery) {
		ArrayList<BookItem> bookList = new ArrayList<>();
		// Each call builds a new helper, so the constructor's copy check runs again. The cursor,
		// database and helper are all closed before returning, so callers get a plain list with no
		// open resources behind it.
		DatabaseHelper databaseOpenHelper = new DatabaseHelper(getActivity());
		SQLiteDatabase sqLiteDatabase = databaseOpenHelper.getWritableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery(myQuery, null);
		// Reads exactly getCount rows. The cursor starts before the first row, so each moveToNext
		// lands on the next one.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToNext();
			BookItem bkItem = new BookItem();
			bkItem.setTitle(cursor.getString(cursor.getColumnIndex(DatabaseHelper.columnTitle)));
			bkItem.setDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.columnDate)));
			bkItem.setDateMillis(cursor.getString(cursor.getColumnIndex(DatabaseHelper.columnDateMillis)));
			bkItem.setDescription(cursor.getString(cursor.getColumnIndex(DatabaseHelper.columnDescription)));
			String imgLink = cursor.getString(cursor.getColumnIndex(DatabaseHelper.columnImageLink));
			// A null image column becomes an empty string, so the cover loaders never receive
			// null.
			if (imgLink != null) {
				bkItem.setImageLink(imgLink);
			} else {
				bkItem.setImageLink("");
			}
			// A malformed URL is only printed; the book is still added, just without a link.
			try {
				bkItem.setLink(new URL(cursor.getString(cursor.getColumnIndex(DatabaseHelper.columnUrlLink))));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			bookList.add(bkItem);
		}
		cursor.close();
		sqLiteDatabase.close();
		databaseOpenHelper.close();
		return bookList;
	}

	protected double screenDiagonalInches()
	{
		// Compute Diagonal in Inches
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixels divided by dots per inch give the length of each side in inches. For example,
		// 1080 px at 420 dpi is about 2.57 inches and 1920 px is about 4.57, so the diagonal is
		// about 5.25 inches.
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		double screenInches = Math.sqrt(x+y);
		return screenInches ;
	}


	// Books per shelf row, picked from the orientation and the screen size.
	protected int columnCount() {
		if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT)
		{
			// The 5.25-inch example gives 3 columns in portrait and 5 in landscape. For each
			// portrait count n, the matching landscape band gives 2n - 1.
			double diagonal = screenDiagonalInches() ;
			if(diagonal<=4.5)
				return 2 ;
			else if(diagonal<6)
				return 3 ;
			else if(diagonal<=6.5)
				return 4 ;
			else if(diagonal<=7.5)
				return 5 ;
			else if(diagonal<=8.5)
				return 6 ;
			else if(diagonal<=9.5)
				return 7 ;
			else if(diagonal>9.5)
				return 8 ;

		}
		else if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
		{
			double diagonal = screenDiagonalInches() ;
			if(diagonal<=4.5)
				return 3 ;
			else if(diagonal<=5.5)
				return 5 ;
			else if(diagonal<=6.5)
				return 7 ;
			else if(diagonal<=7.5)
				return 9 ;
			else if(diagonal<=8.5)
				return 11 ;
			else if(diagonal<=9.5)
				return 13 ;
			else if(diagonal>9.5)
				return 15 ;

		}
		// Reached when the orientation is neither portrait nor landscape.
		return 0 ;
	}


	// Number of shelf rows needed to show bookCount books.
	protected int pageCount(int columnCount) {
		// Ceiling division: 22 books in 4 columns give 5 full rows plus 1 row for the remaining 2
		// books, so 6 rows. 0 books give 0 rows.
		int moduloBooks = bookCount % columnCount;
		int pageCount = bookCount / columnCount;
		if (moduloBooks == 0) {
			return pageCount;
		}
		return pageCount + 1;
	}
}
