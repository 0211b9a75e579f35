/*
 * Tests the dialogs the level-1 list shows after it fetches its two start feeds. The message
 * feed's item text is shown once, and its guid is stored under "hadith" when confirmed. The update
 * feed's item offers its description link to download. No dialog appears when both feeds hold
 * nothing new. Feeds are served before home() builds the list; shown() runs the main looper until
 * a dialog appears, and @After serves empty feeds again so items served here do not carry into
 * later tests.
 */
package com.tortedor.app3;

import static com.tortedor.app3.MenuTest.home;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartCheckTest {
	/**
	 * A feed built with no items.
	 */
	private static final String NONE = FeedServer.rss();

	/**
	 * One item whose guid is the key the app compares: a version on the update feed, a message id
	 * on the message feed. description holds the message text or the download link.
	 */
	private static String feed(String guid, String description) {
		return FeedServer.rss(FeedServer.item("t", "http://www.portal-site.example/x.html", description,
				"Sun, 05 Mar 2017 14:07:09 +0330", guid, null));
	}

	private Dialog shown() {
		// The feeds are fetched off the main thread, so the looper is run until a dialog shows.
		FeedServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private String text(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.txt_dialog)).getText().toString();
	}

	@After
	public void quiet() {
		FeedServer.serve(MenuTest.UPDATE, NONE);
		FeedServer.serve(MenuTest.HADITH, NONE);
	}

	@Test
	public void messageOfTheDay() {
		CategoryListView home = home(NONE, feed("h7", "Message <b>seven</b>"));
		Dialog dialog = shown();
		// Markup in the description is dropped before display, so "Message <b>seven</b>" shows as
		// "Message seven".
		assertEquals("Message seven", text(dialog));
		dialog.findViewById(R.id.btn_rate).performClick();
		assertFalse(dialog.isShowing());
		// Confirming stores the guid, which is how a later start recognizes this message as
		// already seen.
		assertEquals("h7", home.prefs.getString("hadith", null));
	}

	@Test
	public void updateCheck() {
		String update = feed("2.0", "http://www.portal-site.example/app.apk");
		CategoryListView home = home(update, NONE);
		Dialog dialog = shown();
		assertEquals(home.getString(R.string.update_apk), text(dialog));
		dialog.findViewById(R.id.btn_rate).performClick();
		// Confirming opens the item's description link with ACTION_VIEW.
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.portal-site.example/app.apk", view.getDataString());
		assertFalse(dialog.isShowing());
		// A second start with the same feed offers the update again, so the offer is not
		// remembered. Cancel then must start nothing.
		home = home(update, NONE);
		dialog = shown();
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void nothingNewShowsNoDialog() {
		// Stores "h7" as already seen before the list starts, matching the served message guid.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("hadith", "h7").apply();
		CategoryListView home = home(feed("1.0", "http://www.portal-site.example/app.apk"), feed("h7", "seen"));
		long end = System.currentTimeMillis() + 2000;
		// Waits until the update items have arrived and two seconds have passed, giving a late
		// dialog time to appear before asserting that none did.
		FeedServer.idleUntil(() -> home.updateItems != null && System.currentTimeMillis() > end);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
