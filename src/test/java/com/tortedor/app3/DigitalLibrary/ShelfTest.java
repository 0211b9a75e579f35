/*
 * Covers the book categories, a category's shelf and a shelf book's screen, reached through
 * img_downloads on the library. Categories open a deeper level or a shelf, whose rss extra names
 * its feed. Offline, the categories still list with a dialog, and the shelf falls back to
 * offline_data_tbl rows keyed by its category path. Favourites from a shelf book go to
 * favorites_book_tbl like those from the library.
 */
package com.tortedor.app3.DigitalLibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortedor.app3.FeedServer;
import com.tortedor.app3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.database.DatabaseHelper;

/** Jobs 21, 22 and 24: the book categories, a category's shelf and a shelf book's view. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest extends LibraryFlow {

	@Test
	public void categoriesLeadDeeperOrToAShelfAndListOffline() {
		DigitalLibraryActivity lib = library();
		click(lib, R.id.img_downloads);
		Intent level2 = shadowOf(lib).peekNextStartedActivity();
		// The categories start at level 2 with id 2.
		assertEquals(2, level2.getIntExtra("level", 0));
		assertEquals(2, level2.getIntExtra("id", 0));
		BookCategoryActivity categories = next(lib);
		assertEquals("کتاب‌های تاریخی,کتاب‌های اعتقادی", names(categories));
		// Position 1 opens level 3, and its first row starts a shelf rather than another level.
		BookCategoryActivity level3 = open(categories, 1);
		assertEquals("کتاب‌های امامت", names(level3));
		shadowOf((ListView) level3.findViewById(R.id.list_sample)).performItemClick(0);
		Intent shelf = shadowOf(level3).getNextStartedActivity();
		assertEquals(ShelfbooksActivity.class.getName(), shelf.getComponent().getClassName());
		// An http address on any host reaches FeedServer through the proxy, so only the path and
		// query matter.
		assertEquals("http://books.example/farsi/itemlist/category/102.html?format=feed&type=rss", shelf.getStringExtra("rss"));

		offline();
		click(lib, R.id.img_downloads);
		categories = next(lib);
		// Offline, the categories screen toasts, shows a dialog, and still lists its two entries;
		// btn_rate closes the dialog.
		assertEquals(categories.getString(R.string.no_conection), ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(2, ((ListView) categories.findViewById(R.id.list_sample)).getCount());
		dialog.findViewById(R.id.btn_rate).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shelfShowsAndCachesTheCategoryFeed() {
		FeedServer.serve(SHELF, rss(5));
		BookCategoryActivity categories = categories();
		ShelfbooksActivity shelf = open(categories, 0);
		assertEquals("221", rows(root(shelf)));
		// The cache path of shelf 0 is language 1, level one 1, level two 0 (the tapped position),
		// and -1 for the deeper levels.
		assertEquals("5", q("select count(*) from offline_data_tbl where LANGUAGE = 1 and CATEGORY_ONE_ID = 1"
				+ " and CATEGORY_TWO_ID = 0 and CATEGORY_THREE_ID = -1 and CATEGORY_FOUR_ID = -1 and CATEGORY_FIVE_ID = -1"));
		// Of the two rows under SUBID 2, only the first, the shelf just loaded, is marked up to
		// date.
		assertEquals("1,0", q("select UPTODATE from leveltwo_fa_tbl where SUBID = 2"));
		// into a deeper branch, a shelf chosen there and closed by its close button: that level leaves the path
		click(open(open(categories, 1), 0), R.id.img_back);

		offline();
		// Offline, the shelf shows its five cached books; the deeper branch closed earlier did not
		// change the path.
		shelf = open(categories, 0);
		assertEquals("221", rows(root(shelf)));
		// Row 2, column 0 is the fifth book.
		book(root(shelf), 2, 0).performClick();
		BookActivity book = next(shelf);
		assertEquals("Book 5", text(book, R.id.txt_title_book));
		assertEquals("About book 5", text(book, R.id.txt_description_book));
	}

	@Test
	public void failedShelfFallsBackToItsPathsCacheOnlyWhileLoading() {
		// Book 1 is cached for shelf 0 and book 2 for shelf 1.
		cache(0, 1);
		cache(1, 2);
		BookCategoryActivity categories = categories();
		ShelfbooksActivity shelf = open(categories, 0);
		FeedServer.idleFor(9);
		// With the feed giving an empty body, the shelf stays empty for 9 s. At 10 s it toasts and
		// shows only its own path's book.
		assertEquals("", rows(root(shelf)));
		FeedServer.idleFor(1);
		assertEquals(shelf.getString(R.string.update_failed), ShadowToast.getTextOfLatestToast());
		assertEquals("1", rows(root(shelf)));
		book(root(shelf), 0, 0).performClick();
		assertEquals("Book 1", text(next(shelf), R.id.txt_title_book));
		int toasts = ShadowToast.shownToastCount();

		FeedServer.serve(SHELF, rss(3));
		shelf = open(categories, 0);
		FeedServer.idleFor(10);
		assertEquals("21", rows(root(shelf)));
		// A shelf whose feed loads shows no extra toast.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void shelfBookOpensTheBookViewWithShareAndFavourite() {
		FeedServer.serve(SHELF, rss(2));
		ShelfbooksActivity shelf = open(categories(), 0);
		book(root(shelf), 0, 1).performClick();
		BookActivity book = next(shelf);
		assertEquals("About book 2", text(book, R.id.txt_description_book));
		assertEquals("Book 2\nAbout book 2\n" + FeedServer.url("/books/b2.pdf"), shared(book, R.id.img_share));
		click(book, R.id.img_favorite);
		// The favourite keeps the key and the image link.
		assertEquals(key(2) + " " + FeedServer.url("/c2.jpg"), q("select DATEINMillis || ' ' || IMGLINK from favorites_book_tbl"));
	}

	/** Book i cached for the shelf at position `position` of the book categories. */
	private void cache(int position, int i) {
		DatabaseHelper db = new DatabaseHelper(ctx);
		// The arguments give language 1, level one 1, level two position and -1 below, matching
		// the path a shelf at that position looks up.
		db.insertBookFull("offline_data_tbl", 1, 1, position, -1, -1, -1, "Book " + i, date(i), key(i), "d", "d",
				FeedServer.url("/c" + i + ".jpg"), FeedServer.url("/books/b" + i + ".pdf"));
		db.close();
	}

	private static String names(BookCategoryActivity categories) {
		ListView list = categories.findViewById(R.id.list_sample);
		String s = "";
		for (int i = 0; i < list.getCount(); i++) {
			// Each row's text comes from the adapter's view for that position.
			s += (i > 0 ? "," : "") + ((TextView) list.getAdapter().getView(i, null, list)).getText();
		}
		return s;
	}
}
