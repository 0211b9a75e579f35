/*
 * Tests the first start, the language choice, the welcome screen and level browsing, and provides
 * helpers MenuTest builds on. launch and start pass through the splash, and on a first run through
 * the language screen, by reading each started intent with open. The test methods then check the
 * preferences, table names and list rows that result. Static category positions on
 * CategoryListView are reset before each test.
 */
package com.tortedor.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.microsoft.appcenter.AppCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.DatabaseHelper;

/** Jobs 1-4: start, first-run welcome, choose language, browse categories; helpers for the other tests. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void reset() {
		// These positions are static, so a value stored by one test would otherwise still be set
		// in the next.
		CategoryListView.categoryOnePosition = CategoryListView.categoryTwoPosition = CategoryListView.categoryThreePosition
				= CategoryListView.categoryFourPosition = CategoryListView.categoryFivePosition = -1;
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static Activity splash() {
		Activity splash = Robolectric.buildActivity(SplashAndWelcomeActivity.class).setup().get();
		// The splash starts its next screen after three seconds; the first test checks nothing is
		// started at one second.
		FeedServer.idleFor(3);
		return splash;
	}

	/** A start from the launcher to the screen that opens the list: on the first, Persian chosen on the language screen. */
	static Activity launch() {
		// "isset" is set once a language has been chosen, and then the splash opens the list
		// directly.
		if (prefs().getBoolean("isset", false)) {
			return splash();
		}
		SelectLanguageActvity select = open(splash());
		press(select, R.string.lang_persian);
		return select;
	}

	/** The category list of level 1, after a first start, the welcome screen's intent dropped. */
	static CategoryListView start() {
		CategoryListView list = open(launch());
		// Drops the welcome screen's pending intent so callers see only intents their own clicks
		// start.
		shadowOf(list).clearNextStartedActivities();
		return list;
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static Intent click(Activity activity, int position) {
		shadowOf((ListView) activity.findViewById(R.id.list_sample)).performItemClick(position);
		// Peeks without consuming, so the intent stays queued for a later open or next. That is
		// why the browse test clears the queue.
		return shadowOf(activity).peekNextStartedActivity();
	}

	static List<String> rows(Activity activity, int listId) {
		ListView list = activity.findViewById(listId);
		List<String> rows = new ArrayList<>();
		// Builds each row from the adapter with a null convertView, so all rows are read even if
		// not laid out. Each row must be a TextView.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return rows;
	}

	static String text(Activity activity, int id) {
		// Trimmed, since the layouts may pad their text with whitespace.
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	/** The view showing text, for buttons without an id. */
	static View byText(View view, String text) {
		// Depth-first with exact text equality; returns the first match or null.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = byText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void press(Activity activity, int textId) {
		// Finds the button whose text is the string for textId in the activity's own locale and
		// clicks it. No match fails with a null view.
		byText(activity.getWindow().getDecorView(), activity.getString(textId)).performClick();
	}

	static String query(String sql) {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		try {
			// Returns the first column of the first row; a query with no rows throws. The helper
			// is closed even then.
			return DatabaseUtils.stringForQuery(helper.getReadableDatabase(), sql, null);
		} finally {
			helper.close();
		}
	}

	@Test
	public void start_firstChoosesTheLanguageWhichLaterStartsKeep() {
		Activity splash = Robolectric.buildActivity(SplashAndWelcomeActivity.class).setup().get();
		// The splash creates a Tortedor directory on external storage, configures AppCenter and
		// replaces the serif typeface with the app's font.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Tortedor").isDirectory());
		assertTrue(AppCenter.isConfigured());
		assertEquals("fonts/IRYakoutBold_YasDL.com.ttf", shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());
		FeedServer.idleFor(1);
		assertNull(shadowOf(splash).getNextStartedActivity());
		FeedServer.idleFor(2);
		assertTrue(splash.isFinishing());
		SelectLanguageActvity select = open(splash);
		// English chosen on the first start gives English rows. The list then opens the welcome
		// screen, and a later splash reopens the English table, so the choice is kept.
		press(select, R.string.lang_english);
		CategoryListView list = open(select);
		assertEquals(Arrays.asList("Articles", "Showcase", "News"), rows(list, R.id.list_sample));
		WelcomActivity welcome = open(list);
		assertEquals("Ghadir", text(welcome, R.id.txt_titr));
		assertEquals("Welcome", text(welcome, R.id.txt_welcom));
		assertEquals("levelone_en_tbl", ((CategoryListView) open(splash())).table);
	}

	@Test
	public void welcome_showsTextsOnFirstRunOnly() {
		WelcomActivity welcome = open(open(launch()));
		assertEquals("غدیر", text(welcome, R.id.txt_titr));
		// The Persian texts are compared as stored in resources.
		assertTrue(text(welcome, R.id.txt_ghadir).startsWith("این برنامه"));
		assertEquals("خوش آمدید", text(welcome, R.id.txt_welcom));
		welcome.findViewById(R.id.btn_welcome).performClick();
		assertTrue(prefs().getBoolean("start", false));
		assertTrue(welcome.isFinishing());
		// After the welcome button sets "start", the next list opened from the splash starts no
		// welcome screen.
		assertNull(shadowOf((Activity) open(splash())).getNextStartedActivity());
	}

	@Test
	public void language_englishReopensTheListInEnglish() {
		CategoryListView list = start();
		// Button09 finishes the list and opens the language screen, whose choice is stored under
		// "language".
		list.findViewById(R.id.Button09).performClick();
		assertTrue(list.isFinishing());
		SelectLanguageActvity select = open(list);
		press(select, R.string.lang_english);
		assertEquals("english", prefs().getString("language", null));
		CategoryListView english = open(select);
		assertEquals("levelone_en_tbl", english.table);
		assertEquals(Arrays.asList("Articles", "Showcase", "News"), rows(english, R.id.list_sample));
		assertEquals(english.getString(R.string.en_menu), english.findViewById(R.id.imageView14).getContentDescription());
		assertEquals(english.getString(R.string.en_menu_title), text(english, R.id.textView1));
	}

	@Test
	public void browse_eachKindOfCategoryOpensItsScreen() {
		CategoryListView list = start();
		assertEquals(Arrays.asList("مطالب", "ویترین", "اخبار"), rows(list, R.id.list_sample));
		// Row 2 opens the feed screen with its feed address, table, id 3 and row title. The
		// position is also kept in categoryOnePosition.
		Intent feed = click(list, 2);
		assertEquals(MainActivity.class.getName(), feed.getComponent().getClassName());
		assertEquals("http://www.portal-site.example/news.html?format=feed&type=rss", feed.getStringExtra("rss"));
		assertEquals("levelone_fa_tbl", feed.getStringExtra("tbl"));
		assertEquals(3, feed.getIntExtra("id", 0));
		assertEquals("اخبار", feed.getStringExtra("titlepart"));
		assertEquals(2, CategoryListView.categoryOnePosition);
		assertEquals(VitrineActivity.class.getName(), click(list, 1).getComponent().getClassName());
		// Row 0 opens the next level: level 2, with the row's id 1.
		Intent next = click(list, 0);
		assertEquals(2, next.getIntExtra("level", 0));
		assertEquals(1, next.getIntExtra("id", 0));
		// The peeks left three intents queued, so they are cleared before level 2 is built from
		// the saved intent.
		shadowOf(list).clearNextStartedActivities();
		CategoryListView two = Robolectric.buildActivity(CategoryListView.class, next).setup().get();
		assertEquals(Arrays.asList("مقالات", "پرسش و پاسخ", "احادیث"), rows(two, R.id.list_sample));
		assertEquals(QuestionActivity.class.getName(), click(two, 1).getComponent().getClassName());
	}
}
