/*
 * Tests the level-1 screen's menus, gallery and info pages, and holds the navigation helpers that
 * the other test classes import. home serves the two feeds the list fetches at start and marks the
 * welcome screen as seen, so the list starts nothing by itself. After that, every intent a test
 * reads comes from its own clicks.
 */
package com.tortedor.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Paths of the update feed and the message feed. StartCheckTest serves its own items on them.
	 */
	static final String UPDATE = "/app-update.html?format=feed&type=rss", HADITH = "/payam.html?format=feed&type=rss";

	/** From the launcher to level 1, past the welcome screen, serving the two start feeds. */
	static CategoryListView home(String update, String hadith) {
		FeedServer.serve(UPDATE, update);
		FeedServer.serve(HADITH, hadith);
		// "start" set to true keeps the list from opening the welcome screen. Otherwise that
		// intent would be the first one next reads.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("start", true).apply();
		// launch ends on the splash or on the language screen, and either one must have started
		// the list.
		return next(StartTest.launch(), CategoryListView.class);
	}

	static CategoryListView home() {
		return home(FeedServer.rss(), FeedServer.rss());
	}

	/**
	 * Consumes the next started intent, fails unless it names type, then builds that activity with
	 * the intent so its extras arrive. If nothing was started, the call fails with a null intent.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Reaches buttons without an id as the last sibling of a view that has one.
	 */
	static View lastChild(Activity a, int id) {
		ViewGroup group = (ViewGroup) a.findViewById(id).getParent();
		return group.getChildAt(group.getChildCount() - 1);
	}

	@Test
	public void aboutHelpReferences() {
		CategoryListView home = home();
		ViewGroup sub = home.findViewById(R.id.linear_sub_items);
		assertAbout(home, home.findViewById(R.id.Button05), R.string.about_text);
		// The help and references entries are found by position in the sub-item group, 1 and 2.
		assertAbout(home, sub.getChildAt(1), R.string.help_text);
		assertAbout(home, sub.getChildAt(2), R.string.references_text);
		home.findViewById(R.id.button4).performClick();
		QuestionActivity question = next(home, QuestionActivity.class);
		assertAbout(question, lastChild(question, R.id.send), R.string.question_help_text);
		home.findViewById(R.id.Button02).performClick();
		ConnectUsActivity contact = next(home, ConnectUsActivity.class);
		assertAbout(contact, lastChild(contact, R.id.send1), R.string.contact_help_text);
	}

	private void assertAbout(Activity from, View button, int text) {
		button.performClick();
		AboutActivity about = next(from, AboutActivity.class);
		assertEquals(about.getString(text), ((TextView) about.findViewById(R.id.txt_about)).getText().toString());
	}

	@Test
	public void gallery() {
		CategoryListView home = home();
		home.findViewById(R.id.button3).performClick();
		assertEquals(VitrineActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		shadowOf((ListView) home.findViewById(R.id.list_sample)).performItemClick(1);
		VitrineActivity vitrine = next(home, VitrineActivity.class);
		ViewGroup buttons = (ViewGroup) ((ViewGroup) vitrine.findViewById(android.R.id.content)).getChildAt(0);
		buttons = (ViewGroup) buttons.getChildAt(0);
		String[] pages = {"clips", "graphic-designs", "musics", "khetabe", "minstrel", "content", "activities", "about-us",
				"countdown"};
		for (int i = 0; i < pages.length; i++) {
			buttons.getChildAt(i + 1).performClick();
			WebViewActivity web = next(vitrine, WebViewActivity.class);
			assertEquals("http://www.portal-site.example/" + pages[i] + ".html", shadowOf(web.webView).getLastLoadedUrl());
		}
		assertFalse(vitrine.isFinishing());
		buttons.getChildAt(10).performClick();
		assertTrue(vitrine.isFinishing());
	}

	@Test
	public void menuButtons() {
		CategoryListView home = home();
		View share = home.findViewById(R.id.Button03), sub = home.findViewById(R.id.linear_sub_items);
		// The share button lies in the menu, so it stays hidden until imageView14 opens the menu.
		assertFalse(share.isShown());
		home.findViewById(R.id.imageView14).performClick();
		assertTrue(share.isShown());
		share.performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The share text is the share_message string with a download address on a new line.
		assertEquals(home.getString(R.string.share_message) + "\nwww.Sampleapp.example/Sampleapp.apk",
				send.getStringExtra(Intent.EXTRA_TEXT));
		// Button01 toggles the sub-items, so two presses return them to GONE.
		home.findViewById(R.id.Button01).performClick();
		assertEquals(View.VISIBLE, sub.getVisibility());
		home.findViewById(R.id.Button01).performClick();
		assertEquals(View.GONE, sub.getVisibility());
		// button1 closes the menu again, hiding share, and Button11 finishes the list.
		home.findViewById(R.id.button1).performClick();
		assertFalse(share.isShown());
		home.findViewById(R.id.Button11).performClick();
		assertTrue(home.isFinishing());
	}
}
