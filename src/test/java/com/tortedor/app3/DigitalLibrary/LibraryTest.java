/*
 * Checks the library's launcher path and tabs by advancing the main looper's clock. The splash
 * fades in and out, then opens three tabs. The featured tab loads the served feed, caches it in
 * offline_data_book_tbl and replaces it on refresh. When offline or on timeout it falls back to
 * that cache. The personal and downloaded tabs show their tables. The search screen, started from
 * the current tab, highlights the matched text.
 */
package com.tortedor.app3.DigitalLibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tortedor.app3.FeedServer;
import com.tortedor.app3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 18, 19, 20 and 25: the library's splash, its three tabs and the book search. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends LibraryFlow {

	@Test
	public void splashFadesInAndOutThenOpensTheThreeTabs() {
		// Times are measured from before the splash is built, since idleUntil works from this
		// uptime.
		long start = SystemClock.uptimeMillis();
		Activity splash = Robolectric.buildActivity(SplashDigitalLibraryActivity.class).setup().get();
		View layout = splash.findViewById(R.id.lin_layout);
		idleUntil(start + 2400);
		// At 2.4 s one animation has run, and it starts from alpha 0, a fade in.
		assertEquals("0.0", alphas(layout));
		idleUntil(start + 2600);
		// By 2.6 s a second animation, starting from alpha 1, has been added: the fade out.
		assertEquals("0.0 1.0", alphas(layout));
		idleUntil(start + 4500);
		// At 4.5 s the library has not been started yet, but by 4.7 s the splash has started it
		// and is finishing.
		assertNull(shadowOf(splash).getNextStartedActivity());
		idleUntil(start + 4700);
		assertTrue(splash.isFinishing());
		TabLayout tabs = LibraryFlow.<DigitalLibraryActivity>next(splash).findViewById(R.id.tabs);
		assertEquals(3, tabs.getTabCount());
		assertEquals("کتب ویژه", tabs.getTabAt(0).getText());
		assertEquals("کتابخانه شخصی", tabs.getTabAt(1).getText());
		assertEquals("کتب دانلود شده", tabs.getTabAt(2).getText());
	}

	@Test
	public void featuredTabShowsAndCachesTheFeedAndRefreshes() {
		FeedServer.serve(FEED, rss(3));
		DigitalLibraryActivity lib = library();
		View featured = tab(lib, 0);
		// Three books lay out as two in the first row and one in the second.
		assertEquals("21", rows(featured));
		assertEquals("Book 1,Book 2,Book 3", q("select TITLE from offline_data_book_tbl"));
		// Row 1, column 0 is the third book.
		book(featured, 1, 0).performClick();
		assertEquals("Book 3", text(next(lib), R.id.txt_title_book));

		FeedServer.serve(FEED, rss(1));
		click(lib, R.id.img_refresh);
		// The refresh replaces both the shown books and the cache instead of adding to them.
		assertEquals("1", rows(featured));
		assertEquals("Book 1", q("select TITLE from offline_data_book_tbl"));

		offline();
		// Refreshing while offline only toasts; a newly launched library then shows the cached
		// book and says it is offline.
		click(lib, R.id.img_refresh);
		assertEquals("جهت بروز رسانی کتابها،دستگاه خود را به اینترنت متصل کنید!", ShadowToast.getTextOfLatestToast());
		assertEquals("1", rows(tab(library(), 0)));
		assertEquals("کتب ویژه به صورت آفلاین در دسترس است", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedFeedFallsBackToTheCacheOnceAndOnlyWhileLoading() {
		// No feed is served here: only the cached book 1 can fill the tab.
		insert("offline_data_book_tbl", 1);
		DigitalLibraryActivity lib = library();
		View featured = tab(lib, 0);
		FeedServer.idleFor(5);
		click(lib, R.id.img_refresh);
		FeedServer.idleFor(4);
		// Four seconds after the refresh the tab is still empty; the cache shows only in the fifth
		// second, together with the failure toast.
		assertEquals("", rows(featured));
		FeedServer.idleFor(1);
		assertEquals("1", rows(featured));
		assertTrue(ShadowToast.showedToast(lib.getString(R.string.update_failed)));
		int toasts = ShadowToast.shownToastCount();

		FeedServer.serve(FEED, rss(2));
		click(lib, R.id.img_refresh);
		FeedServer.idleFor(10);
		assertEquals("2", rows(featured));
		// After a feed that loads, no further toast appears, so the fallback does not fire once
		// loading has ended.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void featuredFeedEndingAfterTheLibraryClosedIsStillCached() {
		List<Runnable> loads = new ArrayList<>();
		// Queues the feed load so that it runs only after the library has been destroyed.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		FeedServer.serve(FEED, rss(2));
		Robolectric.buildActivity(DigitalLibraryActivity.class).setup().pause().stop().destroy();
		FeedServer.idleFor(10);
		loads.forEach(Runnable::run);
		FeedServer.idleFor(1);
		// The load that finished late still wrote both books to the cache.
		assertEquals("Book 1,Book 2", q("select TITLE from offline_data_book_tbl"));
	}

	@Test
	public void personalAndDownloadedTabsShowTheirTables() {
		insert("favorites_book_tbl", 1);
		insert("favorites_book_tbl", 2);
		for (int i = 1; i <= 3; i++) {
			insert("download_book_tbl", i);
		}
		DigitalLibraryActivity lib = library();
		View personal = tab(lib, 1);
		// Two favourites fit in one row, and the refresh button is hidden on this tab.
		assertEquals("2", rows(personal));
		assertEquals(View.GONE, lib.findViewById(R.id.img_refresh).getVisibility());
		book(personal, 0, 1).performClick();
		assertEquals("Book 2", text(next(lib), R.id.txt_title_book));
		View downloaded = tab(lib, 2);
		// Three downloads lay out as "21", and row 1, column 0 is book 3.
		assertEquals("21", rows(downloaded));
		book(downloaded, 1, 0).performClick();
		assertEquals("Book 3", text(next(lib), R.id.txt_title_book));
	}

	@Test
	public void searchFindsBooksOfTheTabAndHighlightsTheText() {
		FeedServer.serve(FEED, rss(3));
		DigitalLibraryActivity lib = library();
		click(lib, R.id.img_search);
		SearchBookActivity search = next(lib);
		EditText box = search.findViewById(R.id.edt_search);
		assertEquals(search.getString(R.string.search_in) + "کتب ویژه", box.getHint().toString());
		// Upper-case text still finds "Book 2", so the match ignores case.
		box.setText("BOOK 2");
		View found = root(search);
		assertEquals("1", rows(found));
		book(found, 0, 0).performClick();
		Spanned description = (Spanned) ((TextView) next(search).findViewById(R.id.txt_description_book)).getText();
		// The description is shown with the typed text in place of the match.
		assertEquals("About BOOK 2", description.toString());
		ForegroundColorSpan red = description.getSpans(0, description.length(), ForegroundColorSpan.class)[0];
		// "About " is six characters, so the span covers 6 to 12, the six characters of "BOOK 2".
		assertEquals(6, description.getSpanStart(red));
		assertEquals(12, description.getSpanEnd(red));

		tab(lib, 2);
		click(lib, R.id.img_search);
		// From the downloaded tab, search is told to look in download_book_tbl.
		assertEquals("download_book_tbl", shadowOf(lib).getNextStartedActivity().getStringExtra("tbl"));
	}

	@Test
	public void searchTextIsMatchedAsWritten() {
		FeedServer.serve(FEED, FeedServer.rss(FeedServer.item("Book 1", FeedServer.url("/books/b1.pdf"), "Costs $5 (paper)",
				date(1), "g1", FeedServer.url("/c1.jpg"))));
		DigitalLibraryActivity lib = library();
		click(lib, R.id.img_search);
		SearchBookActivity search = next(lib);
		// "$", "(" and the space must match as literal characters.
		search.<EditText>findViewById(R.id.edt_search).setText("$5 (");
		book(root(search), 0, 0).performClick();
		Spanned description = (Spanned) ((TextView) next(search).findViewById(R.id.txt_description_book)).getText();
		ForegroundColorSpan red = description.getSpans(0, description.length(), ForegroundColorSpan.class)[0];
		assertEquals("$5 (", description.subSequence(description.getSpanStart(red), description.getSpanEnd(red)).toString());
	}

	/** The start alphas of the animations run on the view. */
	private static String alphas(View view) {
		String s = "";
		for (Animation a : shadowOf(view).getAnimations()) {
			Transformation t = new Transformation();
			// Each animation is evaluated at its own start time, which gives its starting alpha.
			a.setStartTime(0);
			a.getTransformation(0, t);
			s += " " + t.getAlpha();
		}
		return s.trim();
	}

	/** Robolectric runs view animations by moving the clock, so times are taken from the start (+-0.1 s). */
	private static void idleUntil(long uptime) {
		// Advances by the time left until the given uptime.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
	}
}
