/*
 * Robolectric tests that drive the question and contact forms the way a user reaches them, then
 * check field validation and the send dialog with its mail, SMS and cancel buttons. The helpers
 * walk from the level-1 list through the started intents, fill the fields and press send. click
 * presses a button in the latest dialog and returns the intent that button started, and mail
 * unwraps a chooser to its inner send intent. The assertions read ShadowDialog's latest dialog and
 * ShadowToast's latest toast, so within a test each check depends on the forms filled before it.
 */
package com.tortedor.app3;

import static com.tortedor.app3.MenuTest.home;
import static com.tortedor.app3.MenuTest.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormTest {

	/** Through level 2's "ref" category, as a user reaches the question form. */
	private QuestionActivity question() {
		// Row 0 of level 1 opens level 2, and row 1 there opens the form. next asserts each
		// started class, so a change in row order fails here rather than later.
		CategoryListView home = home();
		shadowOf((ListView) home.findViewById(R.id.list_sample)).performItemClick(0);
		CategoryListView two = next(home, CategoryListView.class);
		shadowOf((ListView) two.findViewById(R.id.list_sample)).performItemClick(1);
		return next(two, QuestionActivity.class);
	}

	private ConnectUsActivity contact() {
		CategoryListView home = home();
		// Button02 on the level-1 screen starts the contact form.
		home.findViewById(R.id.Button02).performClick();
		return next(home, ConnectUsActivity.class);
	}

	/**
	 * subject is a spinner position. The validation test expects position 0 to be refused like an
	 * empty field.
	 */
	private void fill(QuestionActivity a, String name, String body, int subject) {
		((EditText) a.findViewById(R.id.edt_name)).setText(name);
		((EditText) a.findViewById(R.id.edt_body)).setText(body);
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(subject);
		// Runs work the spinner's selection change posted to the main looper, so the form sees the
		// new subject before send reads it.
		ShadowLooper.idleMainLooper();
		a.findViewById(R.id.send).performClick();
	}

	/**
	 * The contact form has no subject spinner, so nothing is posted and no idling is needed before
	 * send.
	 */
	private void fill(ConnectUsActivity a, String name, String body) {
		((EditText) a.findViewById(R.id.edt_name1)).setText(name);
		((EditText) a.findViewById(R.id.edt_body1)).setText(body);
		a.findViewById(R.id.send1).performClick();
	}

	/**
	 * Returns null when the button started nothing. getNextStartedActivity consumes the intent, so
	 * each intent can be read only once.
	 */
	private Intent click(Activity a, int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Fails unless the chooser wraps a single-recipient mail intent of type message/rfc822;
	 * returns that inner intent for checks on subject and body.
	 */
	private Intent mail(Intent chooser, String to) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("message/rfc822", send.getType());
		assertArrayEquals(new String[]{to}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		return send;
	}

	@Test
	public void questionForm() {
		// Valid input shows no toast and opens the send dialog, which offers an SMS button.
		QuestionActivity q = question();
		fill(q, "Ali", "Why?", 2);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sms));
	}

	@Test
	public void contactForm() {
		ConnectUsActivity c = contact();
		fill(c, "Ali", "Hello");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_email));
	}

	@Test
	public void formsRefuseMissingFields() {
		QuestionActivity q = question();
		// Each of the five fills below is missing one value, and each is expected to raise its own
		// toast: empty name, empty body, subject 0, then the two empty contact fields.
		fill(q, "", "Why?", 2);
		fill(q, "Ali", "", 2);
		fill(q, "Ali", "Why?", 0);
		ConnectUsActivity c = contact();
		fill(c, "", "Hello");
		fill(c, "Ali", "");
		// Five toasts and no dialog mean no invalid fill got as far as the dialog.
		assertEquals(5, ShadowToast.shownToastCount());
		assertEquals(q.getString(R.string.fill_field), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void sendDialog() {
		ConnectUsActivity c = contact();
		((EditText) c.findViewById(R.id.edt_address1)).setText("a@b.example");
		// The form is sent three times because every dialog button closes the dialog. btn_no must
		// start nothing and leave the activity open.
		fill(c, "Ali", "Hello");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNull(click(c, R.id.btn_no));
		assertFalse(dialog.isShowing());
		fill(c, "Ali", "Hello");
		Intent send = mail(click(c, R.id.btn_email), "contact@portal-site.example");
		assertEquals(c.getString(R.string.connectus), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Ali\na@b.example\nHello", send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Sending mail keeps the contact screen open. Sending by SMS finishes it, as the last
		// assertion checks.
		assertFalse(c.isFinishing());
		fill(c, "Ali", "Hello");
		Intent sms = click(c, R.id.btn_sms);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("smsto:09123456789", sms.getDataString());
		// The SMS body places the connectus string between the address line and the message, which
		// the mail body does not carry.
		assertEquals("Ali\na@b.example\n" + c.getString(R.string.connectus) + "\nHello", sms.getStringExtra("sms_body"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(c.isFinishing());
	}

	@Test
	public void questionMailNeedsNetwork() {
		QuestionActivity q = question();
		// Subject 3 is one of the accepted positions; its mail subject is checked below.
		fill(q, "Ali", "Why?", 3);
		ConnectivityManager cm = (ConnectivityManager) q.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the mail button must start nothing, show the no-connection and
		// choose-SMS texts in one toast, and keep the dialog open.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(click(q, R.id.btn_email));
		assertEquals(q.getString(R.string.no_conection) + q.getString(R.string.select_sms), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Restores the NetworkInfo saved above so the second press can send.
		shadowOf(cm).setActiveNetworkInfo(network);
		Intent send = mail(click(q, R.id.btn_email), "inbox@mail.example");
		assertEquals(q.getString(R.string.velayat_ahlebayt), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The middle line is empty because no address is entered on this form: "Ali", "" and
		// "Why?" joined by newlines.
		assertEquals("Ali\n\nWhy?", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
