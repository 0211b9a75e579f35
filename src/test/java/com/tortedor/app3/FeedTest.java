/*
 * Tests the portal's feeds against FeedServer using StartTest's helpers: loading, caching and
 * falling back to offline_data_tbl, and favourites from the menu. They also cover search,
 * including its highlight and its scope, how the category path keys the cache and the search, and
 * RssParser on good and missing feeds. Each test waits on MainActivity's refresh flag or advances
 * the looper for the 10 s update toasts.
 */
package com.tortedor.app3;

import static com.tortedor.app3.StartTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.database.DatabaseHelper;
import model.BookItem;
import rss.RssParser;

/** Jobs 5, 7, 8: feed contents, favourites, search; the category path; the RSS parser. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
	static final String NEWS = "/news.html?format=feed&type=rss";
	/**
	 * Date of the first news item; other items get a later one.
	 */
	static final String DATE = "Sun, 05 Mar 2017 14:07:09 +0330";

	@Before
	public void reset() {
		new StartTest().reset();
	}

	static void serveNews(String... titles) {
		String[] items = new String[titles.length];
		for (int i = 0; i < titles.length; i++) {
			// Only item 0 has an image, so an item without an enclosure is also covered.
			items[i] = FeedServer.item(titles[i], "http://www.portal-site.example/" + i + ".html", "Text " + titles[i],
					i == 0 ? DATE : "Mon, 06 Mar 2017 10:00:00 +0330", "g" + i, i == 0 ? "http://www.portal-site.example/i.jpg" : null);
		}
		FeedServer.serve(NEWS, FeedServer.rss(items));
	}

	/** Opens the news category (level 1, position 2) of list and waits for its feed. */
	static MainActivity news(CategoryListView list) {
		// Position 2 of level 1 is the news category.
		click(list, 2);
		return loaded(open(list));
	}

	static MainActivity loaded(MainActivity main) {
		// Polls until the activity clears refresh, for at most 10 s.
		FeedServer.idleUntil(() -> !main.refresh);
		return main;
	}

	static void network(NetworkInfo info) {
		// A null NetworkInfo makes the app see the device as offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	static void back(MainActivity main) {
		// Calls onKeyDown directly so that the activity's own back handling runs.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast().toString();
	}

	@Test
	public void feed_loadsCachesAndFallsBackToTheCache() {
		serveNews("Item one", "Item two");
		CategoryListView list = start();
		Intent intent = click(list, 2);
		NetworkInfo online = ((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Offline with nothing cached, the list stays empty and a toast says there is no offline
		// data.
		network(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(Collections.emptyList(), rows(main, R.id.list_sample));
		assertEquals(main.getString(R.string.no_offline_data), toast());
		network(online);
		main = loaded(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
		assertEquals(Arrays.asList("Item one", "Item two"), rows(main, R.id.list_sample));
		// Both items are cached under path level one 2 with -1 below.
		assertEquals("2", query("select count(*) from offline_data_tbl where LANGUAGE = 1 and CATEGORY_ONE_ID = 2 and CATEGORY_TWO_ID = -1"
				+ " and CATEGORY_THREE_ID = -1 and CATEGORY_FOUR_ID = -1 and CATEGORY_FIVE_ID = -1"));
		assertEquals("1", query("select UPTODATE from levelone_fa_tbl where ID = 3"));

		serveNews("Item three");
		// A new activity shows the cached items, not the newly served feed, until refresh is
		// tapped.
		MainActivity cached = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(Arrays.asList("Item one", "Item two"), rows(cached, R.id.list_sample));
		cached.findViewById(R.id.img_refresh).performClick();
		loaded(cached);
		assertEquals(Arrays.asList("Item three"), rows(cached, R.id.list_sample));
		// The refresh replaces the whole cache, so only the new title is left.
		assertEquals("Item three", query("select group_concat(TITLE) from offline_data_tbl"));
		// The success toast appears only after 10 s have passed on the looper.
		FeedServer.idleFor(10);
		assertEquals(cached.getString(R.string.update_successfulled), toast());

		// An empty feed makes the refresh fail, and the list keeps the cached item.
		FeedServer.serve(NEWS, FeedServer.rss());
		cached.findViewById(R.id.img_refresh).performClick();
		FeedServer.idleFor(10);
		assertEquals(cached.getString(R.string.update_failed), toast());
		assertEquals(Arrays.asList("Item three"), rows(cached, R.id.list_sample));
	}

	@Test
	public void favourites_listedFromTheMenuAndSearched() {
		// A favourite is inserted straight into favorites_tbl before the app starts.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).insertBook("favorites_tbl", "Kept", DATE, "20170205140709",
				"<p>Kept text</p>", "Kept text", "", "http://www.portal-site.example/k.html");
		CategoryListView list = start();
		// This button opens the list in favourites mode, which has no refresh button.
		list.findViewById(R.id.Button07).performClick();
		MainActivity favourites = open(list);
		assertTrue(favourites.getIntent().getBooleanExtra("favorit", false));
		assertEquals(Arrays.asList("Kept"), rows(favourites, R.id.list_sample));
		assertEquals(View.GONE, favourites.findViewById(R.id.img_refresh).getVisibility());
		// no side menu here: the menu key does nothing
		favourites.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		favourites.findViewById(R.id.image_search).performClick();
		SearchActivity search = open(favourites);
		// "text" matches the plain text "Kept text".
		search.searchbox.setText("text");
		assertEquals(Arrays.asList("Kept"), rows(search, R.id.list_sample1));
	}

	@Test
	public void search_fromLevelOneSearchesAllAndHighlights() {
		serveNews("Item one", "Item two");
		CategoryListView list = start();
		// Loading news caches its items, then back returns to level 1, so the search covers every
		// category.
		back(news(list));
		list.findViewById(R.id.image_search).performClick();
		SearchActivity search = open(list);
		assertEquals(search.getString(R.string.search_all), search.searchbox.getHint().toString());
		search.searchbox.setText("two");
		assertEquals(Arrays.asList("Item two"), rows(search, R.id.list_sample1));
		// Opening the result passes the typed text to the content screen, which colours its match
		// red.
		shadowOf(search.<android.widget.ListView>findViewById(R.id.list_sample1)).performItemClick(0);
		ContentActivity content = open(search);
		assertEquals("two", content.getIntent().getStringExtra("subtext"));
		Spanned desc = (Spanned) ((TextView) content.findViewById(R.id.txt_desc)).getText();
		ForegroundColorSpan[] spans = desc.getSpans(0, desc.length(), ForegroundColorSpan.class);
		assertEquals("two", desc.subSequence(desc.getSpanStart(spans[0]), desc.getSpanEnd(spans[0])).toString());
		assertEquals(Color.RED, spans[0].getForegroundColor());
	}

	@Test
	public void categoryPath_keysTheCacheAndTheSearch() {
		FeedServer.serve("/articles.html?format=feed&type=rss", FeedServer.rss(
				FeedServer.item("Essay", "http://www.portal-site.example/e.html", "Text one", DATE, "e", null)));
		serveNews("News");
		CategoryListView list = start();
		click(list, 0);
		CategoryListView two = open(list);
		click(two, 0);
		MainActivity essays = loaded(open(two));
		// Back from the essays clears the level-two choice but keeps level one.
		back(essays);
		assertEquals(-1, CategoryListView.categoryTwoPosition);
		assertEquals(0, CategoryListView.categoryOnePosition);
		click(two, 2);
		// back to level 1: the list shows again, and the deeper choice leaves the path
		list.onResume();
		MainActivity news = news(list);
		// Essays are cached under the path 0,0, news under 2,-1.
		assertEquals("0,0", query("select CATEGORY_ONE_ID || ',' || CATEGORY_TWO_ID from offline_data_tbl where TITLE = 'Essay'"));
		assertEquals("2,-1", query("select CATEGORY_ONE_ID || ',' || CATEGORY_TWO_ID from offline_data_tbl where TITLE = 'News'"));
		news.findViewById(R.id.image_search).performClick();
		SearchActivity search = open(news);
		assertEquals(search.getString(R.string.search_in) + " اخبار", search.searchbox.getHint().toString());
		// Both cached items contain "text", but only News turns up, so search from a category is
		// limited to its path.
		search.searchbox.setText("text");
		assertEquals(Arrays.asList("News"), rows(search, R.id.list_sample1));
	}

	@Test
	public void rssParser_readsItemsAndFailsSoftly() {
		FeedServer.serve("/parser.rss", FeedServer.rss(
				FeedServer.item("A", "http://www.portal-site.example/a.html", "<p>a</p>", DATE, "ga", "http://www.portal-site.example/a.jpg"),
				FeedServer.item("B", "http://www.portal-site.example/b.html", "b", "yesterday", "gb", null)));
		// The parser reads every field as written, keeping an unparsed date string and a null
		// image when there is no enclosure.
		List<BookItem> items = RssParser.parse(FeedServer.url("/parser.rss"));
		assertEquals(2, items.size());
		BookItem a = items.get(0);
		assertEquals(Arrays.asList("A", "http://www.portal-site.example/a.html", "<p>a</p>", DATE, "ga", "http://www.portal-site.example/a.jpg"),
				Arrays.asList(a.getTitle(), a.getLink().toString(), a.getDescription(), a.getDate(), a.getGuid(), a.getImageLink()));
		assertEquals("yesterday", items.get(1).getDate());
		assertNull(items.get(1).getImageLink());
		// A feed answered with 404 gives an empty list instead of an exception.
		assertTrue(RssParser.parse(FeedServer.url("/missing.rss")).isEmpty());
	}
}
