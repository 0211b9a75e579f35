/*
 * Robolectric tests of reading one news item in ContentActivity and of the settings screen,
 * checked through the stored preferences, the favourites table and the views. Each test starts
 * from StartTest's reset, and firstItem serves two news items and opens the first from the
 * launcher list. The last tests check which date text ContentActivity shows for each language and
 * date preference, and pin both date formatters to known dates.
 */
package com.tortedor.app3;

import static com.tortedor.app3.StartTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortedor.app3.Setting.CustomSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.GregorianCalendar;

import model.BookItem;
import util.ArabicDateFormatter;
import util.DateFormatter;

/** Jobs 6 and 9: read an item, settings; the date per language and the date formatters. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
	@Before
	public void reset() {
		// Runs StartTest's reset so each test begins from the same state, not whatever the
		// previous test left.
		new StartTest().reset();
	}

	/** ContentActivity for the first news item (with an image), reached from the launcher. */
	private ActivityController<ContentActivity> firstItem() {
		FeedTest.serveNews("Item one", "Item two");
		return Robolectric.buildActivity(ContentActivity.class, click(FeedTest.news(start()), 0)).setup();
	}

	private int icon(ContentActivity content) {
		// Resource id the favourite button's drawable was created from, which lets the test tell
		// ic_like from ic_unlike.
		return shadowOf(((ImageView) content.findViewById(R.id.ImageView02)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void read_showsCopiesSharesOpensImageAndKeepsFavourite() {
		// The date preference defaults to false, so it is turned on before the item opens.
		prefs().edit().putBoolean("date", true).commit();
		ContentActivity content = firstItem().get();
		assertEquals("Item one", text(content, R.id.txt_title));
		assertEquals("15 اسفند 1395", text(content, R.id.txt_date));
		assertEquals("Text Item one", text(content, R.id.txt_desc));
		press(content, R.string.copy);
		// Copying joins the title and the text with a newline.
		assertEquals("Item one\nText Item one", ((ClipboardManager) content.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals(content.getString(R.string.copytoclipboard), ShadowToast.getTextOfLatestToast());
		press(content, R.string.share);
		Intent chooser = shadowOf(content).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text is the title and the item's link on separate lines, wrapped in a chooser
		// intent.
		assertEquals("Item one\nhttp://www.portal-site.example/0.html",
				chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		content.findViewById(R.id.imageView1).performClick();
		assertEquals(ShowImageActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());

		content.findViewById(R.id.ImageView02).performClick();
		assertEquals(R.drawable.ic_like, icon(content));
		// Favouriting writes a row to favorites_tbl, found here by its DATEINMillis key.
		assertEquals("Item one", query("select TITLE from favorites_tbl where DATEINMillis = '20170205140709'"));
		// A new activity for the same intent must read the favourite state back from the table,
		// not from the first activity.
		ContentActivity again = Robolectric.buildActivity(ContentActivity.class, content.getIntent()).setup().get();
		assertEquals(R.drawable.ic_like, icon(again));
		again.findViewById(R.id.ImageView02).performClick();
		assertEquals(R.drawable.ic_unlike, icon(again));
		// Unfavouriting deletes the row, leaving the table empty.
		assertEquals("0", query("select count(*) from favorites_tbl"));
	}

	@Test
	public void settings_storedAndAppliedOnResume() throws Exception {
		ActivityController<ContentActivity> controller = firstItem();
		ContentActivity content = controller.get();
		// With the default preferences the date is hidden and the image shown; the settings below
		// flip both.
		assertEquals(View.GONE, content.findViewById(R.id.txt_date).getVisibility());
		assertEquals(View.VISIBLE, content.findViewById(R.id.lin_img).getVisibility());
		CategoryListView list = start();
		list.findViewById(R.id.Button01).performClick();
		press(list, R.string.menu_setting);
		CustomSettingActivity setting = open(list);
		// Font positions follow the assets/fonts listing, so the index is looked up rather than
		// fixed.
		setting.<Spinner>findViewById(R.id.spn_font).setSelection(Arrays.asList(setting.getAssets().list("fonts")).indexOf("BTitrBd.ttf"));
		// Size position 6 and colour position 1 are expected to store 30 and 0xFF572300.
		setting.<Spinner>findViewById(R.id.spn_size).setSelection(6);
		setting.<Spinner>findViewById(R.id.spn_color).setSelection(1);
		setting.findViewById(R.id.chk_date).performClick();
		setting.findViewById(R.id.chk_picture).performClick();
		FeedServer.idleFor(1);
		assertEquals("BTitrBd.ttf", prefs().getString("font", null));
		assertEquals(30, prefs().getInt("size", 0));
		assertEquals(0xFF572300, prefs().getInt("color", 0));
		assertTrue(prefs().getBoolean("date", false));
		assertFalse(prefs().getBoolean("picture", true));
		// Pausing and resuming the open item makes it apply the new settings without being
		// rebuilt.
		controller.pause().resume();
		TextView title = content.findViewById(R.id.txt_title);
		assertEquals(30f, title.getTextSize(), 0.1f);
		assertEquals(0xFF572300, title.getCurrentTextColor());
		assertEquals("fonts/BTitrBd.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
		assertEquals(View.VISIBLE, content.findViewById(R.id.txt_date).getVisibility());
		assertEquals(View.GONE, content.findViewById(R.id.lin_img).getVisibility());
	}

	/** The date ContentActivity shows for an item of date in language, null when hidden. */
	private String date(String language, boolean show, String date) {
		prefs().edit().putString("language", language).putBoolean("date", show).commit();
		BookItem item = new BookItem();
		item.setTitle("t");
		item.setDescription("d");
		item.setDate(date);
		// ContentActivity takes its item from the static currentItem, so the test sets it directly
		// instead of going through a feed.
		ParentActivity.currentItem = item;
		TextView view = Robolectric.buildActivity(ContentActivity.class, new Intent().putExtra("subtext", "")).setup().get().findViewById(R.id.txt_date);
		// A hidden date becomes null so the tests can assert that the preference turns it off.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	@Test
	public void date_perLanguageAndOnlyWhenChosen() {
		String date = "Sun, 05 Mar 2017 14:07:09 +0330";
		assertEquals("15 اسفند 1395", date("persian", true, date));
		assertEquals("6 جمادى الآخرة 1438", date("arabia", true, date));
		// English shows the feed's date string unchanged.
		assertEquals(date, date("english", true, date));
		// With the date preference off the view is hidden whatever the language.
		assertNull(date("persian", false, date));
	}

	@Test
	public void dateFormatters_knownDates() {
		DateFormatter solar = new DateFormatter();
		// GregorianCalendar months count from zero, so (2017, 2, 21) is 21 March 2017, the first
		// day of 1396.
		assertEquals("1 فروردین 1396", solar.format(new GregorianCalendar(2017, 2, 21).getTime()));
		// 20 March 2021 is the 30th of the last month, so 1399 has a 30-day last month.
		assertEquals("30 اسفند 1399", solar.format(new GregorianCalendar(2021, 2, 20).getTime()));
		// 31 Shahrivar and then 1 Mehr check the step at day 186: a remainder of 185 gives month 1
		// + 185 / 31 = 6, day 31, and 186 gives month 7, day 1.
		assertEquals("31 شهریور 1403", solar.format(new GregorianCalendar(2024, 8, 21).getTime()));
		assertEquals("1 مهر 1403", solar.format(new GregorianCalendar(2024, 8, 22).getTime()));
		// HijrahDate.from(LocalDate.of(2017, 3, 4)) is 1438-06-05: the day as written, not moved to another zone
		assertEquals("5 جمادى الآخرة 1438", ArabicDateFormatter.format("Sat, 04 Mar 2017 23:30:00 -0500"));
		// Text that can't be read as an RFC 1123 date comes back unchanged.
		assertEquals("yesterday", ArabicDateFormatter.format("yesterday"));
	}
}
