/*
 * Shared base of the library tests: a per-test reset, fixtures for books keyed by date, and
 * navigation helpers. Tests chain library(), tab, book and next. next follows whatever intent the
 * current activity started by building that class through Robolectric with the same intent. The
 * reset makes AsyncTasks run inline and sets BookCategoryActivity's static path back to level 1
 * with no category chosen. It also points both feeds at empty bodies, because FeedServer's page
 * map outlives a single test.
 */
package com.tortedor.app3.DigitalLibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.tortedor.app3.FeedServer;
import com.tortedor.app3.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.StringJoiner;
import java.util.stream.IntStream;

import app.database.DatabaseHelper;

/**
 * Steps and checks the library's tests share: book i is "Book i", dated 0i Mar 2017, but book 1 11 Feb
 * and book 2 1 Dec, which an unpadded date key would not tell apart.
 */
abstract class LibraryFlow {
	/**
	 * The featured books feed.
	 */
	static final String FEED = "/farsi/itemlist/category/2472-booksl.html?format=feed&type=rss";
	/**
	 * The feed the shelf loads when a category is opened in these tests.
	 */
	static final String SHELF = "/farsi/itemlist/category/101.html?format=feed&type=rss";
	final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Downloaded books land in this external folder, each file named by its key.
	 */
	final File dir = new File(Environment.getExternalStorageDirectory(), "Tortedor");

	@Before
	public void reset() {
		// Each AsyncTask now runs at once on the calling thread; tests that need a pending task
		// override this again.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		BookCategoryActivity.defaultLevel = 1;
		BookCategoryActivity.categoryOneId = BookCategoryActivity.categoryTwoId = -1;
		BookCategoryActivity.categoryThreeId = BookCategoryActivity.categoryFourId = -1;
		// These empty bodies replace whatever an earlier test served at the same paths.
		FeedServer.serve(FEED, "");
		FeedServer.serve(SHELF, "");
	}

	static String date(int i) {
		// Only books 1 and 2 get special dates; the "0" + i day stays two digits for i from 3 to
		// 9.
		return "Sun, " + (i == 1 ? "11 Feb" : i == 2 ? "1 Dec" : "0" + i + " Mar") + " 2017 14:07:09 +0330";
	}

	/** formatDateKey(date(i)) */
	static String key(int i) {
		// Year, then month counted from zero (Feb 01, Mar 02, Dec 11), then the two-digit day and
		// 140709. For book 3, dated 03 Mar, this gives "20170203140709".
		return "2017" + (i == 1 ? "0111" : i == 2 ? "1101" : "020" + i) + "140709";
	}

	/** A feed of books 1..n. */
	static String rss(int n) {
		// Item i carries an HTML description, guid "g" + i, and an image and PDF link on this
		// server.
		return FeedServer.rss(IntStream.rangeClosed(1, n).mapToObj(i -> FeedServer.item("Book " + i,
				FeedServer.url("/books/b" + i + ".pdf"), "<b>About</b> book " + i, date(i), "g" + i,
				FeedServer.url("/c" + i + ".jpg"))).toArray(String[]::new));
	}

	void insert(String table, int i) {
		DatabaseHelper db = new DatabaseHelper(ctx);
		// Arguments are the title, date, key, HTML description, plain description, image link and
		// book link; the plain text is what the book screen shows.
		db.insertBook(table, "Book " + i, date(i), key(i), "<b>About</b> book " + i,
				"About book " + i, FeedServer.url("/c" + i + ".jpg"), FeedServer.url("/books/b" + i + ".pdf"));
		db.close();
	}

	/** The first column of the rows, joined by commas. */
	String q(String sql) {
		// An empty result gives "", which tests use to check that a row is gone.
		StringJoiner j = new StringJoiner(",");
		DatabaseHelper db = new DatabaseHelper(ctx);
		try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
			while (c.moveToNext()) {
				j.add(c.getString(0));
			}
		}
		db.close();
		return j.toString();
	}

	void offline() {
		// A null active network makes the app see the device as offline.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** The launcher: the splash, then the library. */
	static DigitalLibraryActivity library() {
		Activity splash = Robolectric.buildActivity(SplashDigitalLibraryActivity.class).setup().get();
		// Five seconds of looper time let the splash animations finish and start the library.
		FeedServer.idleFor(5);
		return next(splash);
	}

	static View tab(DigitalLibraryActivity lib, int page) {
		lib.viewPager.setCurrentItem(page);
		// Returns the root view of the fragment at that page after switching to it.
		return ((FragmentPagerAdapter) lib.viewPager.getAdapter()).getItem(page).getView();
	}

	static BookCategoryActivity categories() {
		DigitalLibraryActivity lib = library();
		click(lib, R.id.img_downloads);
		return next(lib);
	}

	static <T extends Activity> T open(BookCategoryActivity c, int position) {
		// Taps a list row of the categories activity, then builds whatever it started.
		shadowOf((ListView) c.findViewById(R.id.list_sample)).performItemClick(position);
		return next(c);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) {
		// Fails if the activity started nothing, because the intent is then null.
		Intent i = shadowOf(from).getNextStartedActivity();
		try {
			// setup() runs the new activity through its lifecycle up to resumed.
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Books per shelf row, e.g. "21". */
	static String rows(View root) {
		TableLayout t = root.findViewById(R.id.tblLayout);
		String s = "";
		for (int i = 0; i < t.getChildCount(); i++) {
			// A row's child count is its number of books; three books lay out as "21", five as
			// "221".
			s += ((TableRow) t.getChildAt(i)).getChildCount();
		}
		return s;
	}

	/** A tap on view id, and what it starts on the main thread. */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Runs main-thread work the tap posted, such as dialogs and toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	static View book(View root, int row, int column) {
		return ((TableRow) ((TableLayout) root.findViewById(R.id.tblLayout)).getChildAt(row)).getChildAt(column);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int icon(Activity a, int id) {
		// The resource id the image's drawable was created from.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The text shared through the chooser that view id starts. */
	static String shared(Activity a, int id) {
		click(a, id);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// The chooser wraps the send intent in EXTRA_INTENT, and the text sits in that inner
		// intent.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
	}
}
