/*
 * Base activity that the screens in this document extend. It builds a sliding menu that depends on
 * the stored language, loads cached book rows from the local database into the items list, and
 * normalizes Persian text. It also handles the menu's click callbacks, most of which launch
 * another screen. The value stored under the "language" preference sets the menu side, the menu
 * layout and, for "persian", the font. setupSlidingMenu must run before onMenuClick or
 * onCloseClick touch slidingMenu. The static currentItem carries a selected item over to other
 * screens.
 */
package com.tortedor.app3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.database.DatabaseHelper;
import com.tortedor.app3.Setting.CustomSettingActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import model.BookItem;

public class ParentActivity extends AppCompatActivity implements
		Animation.AnimationListener {
	/**
	 * Null until setupSlidingMenu runs; onFinishClick checks for that, while onMenuClick and
	 * onCloseClick do not.
	 */
	protected SlidingMenu slidingMenu;
	/**
	 * loadItemsFromQuery only appends here, so a subclass must create the list first, as
	 * SearchActivity does in initViews.
	 */
	public ArrayList<BookItem> items;
	/**
	 * Both database fields are opened and closed inside each loadItemsFromQuery call and are not
	 * kept open between calls.
	 */
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	/**
	 * Tracks whether onFacilitiesClick's sub-item panel is showing; it starts collapsed.
	 */
	private boolean isExpanded = false;

/**
 * The asset font is loaded and applied only when the language is "persian", to one text view and a
 * fixed set of buttons. Any other language keeps the layout's fonts. Each ID must be present in
 * the current window, or the lookup returns null.
 */
private void setFonts(String language) {
	if (language.equals("persian")) {
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/Far_Dinar_Two_Medium.ttf");

		TextView txtw = (TextView) findViewById(R.id.textView1);

		txtw.setTypeface(typeFace);

		Button btnw = (Button) findViewById(R.id.Button06);
		btnw.setTypeface(typeFace);

		btnw = (Button) findViewById(R.id.Button06);
		btnw.setTypeface(typeFace);

		btnw = (Button) findViewById(R.id.Button07);
		btnw.setTypeface(typeFace);

		btnw = (Button) findViewById(R.id.button3);
		btnw.setTypeface(typeFace);

		btnw = (Button) findViewById(R.id.button4);
		btnw.setTypeface(typeFace);

		btnw = (Button) findViewById(R.id.Button02);
		btnw.setTypeface(typeFace);

		btnw = (Button) findViewById(R.id.Button09);
		btnw.setTypeface(typeFace);

		btnw = (Button) findViewById(R.id.Button03);
		btnw.setTypeface(typeFace);

		btnw = (Button) findViewById(R.id.Button05);
		btnw.setTypeface(typeFace);

		btnw = (Button) findViewById(R.id.button1);
		btnw.setTypeface(typeFace);

		btnw = (Button) findViewById(R.id.Button01);
		btnw.setTypeface(typeFace);
		btnw = (Button) findViewById(R.id.Button11);
		btnw.setTypeface(typeFace);

	}
}
	/**
	 * Builds a sortable key of year, month, day and time digits from a date split on spaces. It
	 * needs at least five parts: the day at index 1, the month abbreviation at 2, the year at 3
	 * and hh:mm:ss at 4, as in "Sun, 05 Mar 2017 14:07:09". An abbreviation not in the chain
	 * leaves month at 0, and a missing part or a non-numeric field throws.
	 */
	public String formatDateKey(String date) {
		String [] tmp = date.split(" ");
		int month = 0;
		if (tmp[2].equals("Jan"))
			month  = 0;
		else
			if (tmp[2].equals("Feb"))
				month  = 1;
			else
				if (tmp[2].equals("Mar"))
					month  = 2;
				else
					if (tmp[2].equals("Apr"))
						month  = 3;
					else
						if (tmp[2].equals("May"))
							month  = 4;
						else
							if (tmp[2].equals("Jun"))
								month  = 5;
							else
								if (tmp[2].equals("Jul"))
									month  = 6;
								else
									if (tmp[2].equals("Aug"))
										month  = 7;
									else
										if (tmp[2].equals("Sep"))
											month  = 8;
										else
											if (tmp[2].equals("Oct"))
												month  = 9;
											else
												if (tmp[2].equals("Nov"))
													month  = 10;
												else
													if (tmp[2].equals("Dec"))
														month  = 11;
		Calendar calendar = Calendar.getInstance();
		// The time must have at least three colon-separated fields: hour, minute and second.
		String[] ts = tmp[4].split(":");
		for (int i=0;i<ts.length;i++)
			Log.d("time", ts[i]);
		calendar.set(Integer.parseInt(tmp[3]),month, Integer.parseInt(tmp[1]), Integer.parseInt(ts[0]), Integer.parseInt(ts[1]), Integer.parseInt(ts[2]));
		// The month is zero-based; month and day are padded to two digits: the example above gives
		// "2017" + "02" + "05" + "14" + "07" + "09" = "20170205140709".
		String datename = tmp[3] + (month < 10 ? "0" : "") + month + (tmp[1].length() < 2 ? "0" : "") + tmp[1] + ts[0]+ ts[1] + ts[2];
		Log.d("datenamew", datename);
		return datename;
	}

	/**
	 * Runs query on a freshly opened database and appends one BookItem per row to items. Columns
	 * are read by name, so the query must return the title, date, date-millis, description,
	 * image-link and URL columns. A null image link becomes an empty string. A URL that fails to
	 * parse is logged, and the item is still added without a link. The cursor, database and helper
	 * are closed at the end.
	 */
	@SuppressLint("Range")
	protected void loadItemsFromQuery(String query, boolean isToastShow) {
		dbHelper = new DatabaseHelper(this);
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.rawQuery(query, null);
		
		if (cursor.getCount() < 0)
			return;

		// moveToNext starts from before the first row, so on pass i the cursor sits on row i.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToNext();

			BookItem item = new BookItem();
			item.setTitle(cursor.getString(cursor.getColumnIndex(DatabaseHelper.columnTitle)));
			item.setDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.columnDate)));
			item.setDateMillis(cursor
			.getString(cursor.getColumnIndex(DatabaseHelper.columnDateMillis)));
			item.setDescription(cursor.getString(cursor
					.getColumnIndex(DatabaseHelper.columnDescription)));
			String imageLink = cursor.getString(cursor
					.getColumnIndex(DatabaseHelper.columnImageLink));

			if (imageLink == null)
				imageLink = "";
			item.setImageLink(imageLink);

			URL link;
			try {
				link = new URL(cursor.getString(cursor
						.getColumnIndex(DatabaseHelper.columnUrlLink)));
				item.setLink(link);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			items.add(item);
		}
		// The offline toast appears only when no rows came back, the caller asked for it and there
		// is no active network; SearchActivity passes false.
		if (cursor.getCount() == 0 && isToastShow && !isNetworkAvailable()) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.no_offline_data), Toast.LENGTH_LONG).show();
		}
		cursor.close();
		database.close();
		dbHelper.close();

	}

	/**
	 * The option button and its two divider lines are hidden together; GONE also frees their space
	 * in the layout.
	 */
	void hideOptionButtons() {
		Button optionBtn = (Button) findViewById(R.id.Button01);
		View optionLineTop = findViewById(R.id.View08);
		View optionLineBottom = findViewById(R.id.View07);

		optionBtn.setVisibility(View.GONE);
		optionLineTop.setVisibility(View.GONE);
		optionLineBottom.setVisibility(View.GONE);
	}

	/**
	 * The stored language must already be set, because a null value throws at the first equals.
	 * "english" puts the menu on the left with slidingmenu_en. Every other value, including
	 * "arabia" and "persian", puts it on the right with the other layout.
	 */
	void setupSlidingMenu() {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());


		String language = preferences.getString("language", null);

		slidingMenu = new SlidingMenu(this);
		if (language.equals("english"))
			slidingMenu.setMode(SlidingMenu.LEFT);
		else
			slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		if (language.equals("english"))
			slidingMenu.setMenu(R.layout.slidingmenu_en);
		else
			slidingMenu.setMenu(R.layout.slidingmenu);

		// Runs after setMenu, once the menu layout is attached to the activity.
		setFonts(language);

	}

	/**
	 * Returns true whenever the system reports any active network; it does not check whether that
	 * network is connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null;
	}

	// Unifies Arabic letter forms with their Persian ones and strips diacritics
	public String normalizeArabicChars(String str) {

		// The letter mappings run before the diacritic pass. The last call in this chain deletes
		// its character instead of mapping it.
		String result = str.replaceAll("\u064a", "\u06cc").replaceAll("\u0643", "\u06a9")
				.replaceAll("\u06c0", "\u0647").replaceAll("\u0629", "\u0647").replaceAll("\u0624", "\u0648")
				.replaceAll("\u0625", "\u0627").replaceAll("\u0623", "\u0627").replaceAll("\u0622", "\u0627")
				.replaceAll("\u0627\u064b", "\u0627").replaceAll("\u0621", "");

		// The two-character sequence is removed before the single removal of its first character,
		// which would otherwise split the pair so it never matches.
		result = result.replaceAll("\u064e", "").replaceAll("\u064f", "").
				replaceAll("\u0650", "").replaceAll("\u0651", "").
				replaceAll("\u064c\u064b", "").replaceAll("\u064c", "").replaceAll("\u064d", "")
				.replaceAll("\u0652", "");

		return result;
	}

	/**
	 * Sends help code 1. onHelpClick and onReferencesClick send 4 and 6, and QuestionActivity
	 * overrides help with 2.
	 */
	public void onAboutUsClick(View view) {
		Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
		intent.putExtra("help", 1);
		startActivity(intent);

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * The launch is flagged as in-app and this screen finishes; SelectLanguageActvity then opens
	 * the category list itself.
	 */
	public void onChangeLanguageClick(View view) {
		Intent intent = new Intent(getApplicationContext(),
				SelectLanguageActvity.class);
		intent.putExtra("isinapp", true);
		startActivity(intent);
		finish();
	}

	/**
	 * Being static, it outlives any single activity. ShowImageActivity reads its image link, so it
	 * must hold an item before that screen opens.
	 */
	public static BookItem currentItem;

	public void onCloseClick(View view) {
		slidingMenu.showContent(false);
	}

	public void onConnectUsClick(View view) {
		startActivity(new Intent(getApplicationContext(),
				ConnectUsActivity.class));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Expanding makes the panel visible and plays slide_down. Collapsing hides it at once, so
	 * slide_up is loaded but not started. Both animations report to this activity's empty listener
	 * methods.
	 */
	public void onFacilitiesClick(View view) {
		Animation animation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slide_down);
		Animation animation1 = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slide_up);
		animation.setAnimationListener(this);
		animation1.setAnimationListener(this);

		LinearLayout subLayout = (LinearLayout) findViewById(R.id.linear_sub_items);

		if (!isExpanded) {

			subLayout.setVisibility(LinearLayout.VISIBLE);
			subLayout.startAnimation(animation);

			isExpanded = true;

		} else {
			subLayout.setVisibility(LinearLayout.GONE);

			isExpanded = false;

		}

	}

	/**
	 * MainActivity receives the extra under the key "favorit", spelled as written.
	 */
	public void onFavoritClick(View view) {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.putExtra("favorit", true);
		startActivity(intent);
	}

	/**
	 * Closes the menu only if one was created, then finishes the activity.
	 */
	public void onFinishClick(View view) {
		if (slidingMenu != null)
			slidingMenu.showContent(false);
		finish();
	}

	public void onGalleryClick(View view) {
		startActivity(new Intent(getApplicationContext(),
				VitrineActivity.class).putExtra("musicorclip", true));
	}

	public void onHelpClick(View view) {
		Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
		intent.putExtra("help", 4);
		startActivity(intent);

	}

	public void onMenuClick(View view) {
		slidingMenu.showMenu(true);
	}

	public void onQuestionClick(View view) {

		startActivity(new Intent(getApplicationContext(),
				QuestionActivity.class));
	}

	public void onReferencesClick(View view) {
		Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
		intent.putExtra("help", 6);
		startActivity(intent);
	}

	public void onSearchClick(View view) {
		startActivity(new Intent(getApplicationContext(), SearchActivity.class));
	}

	public void onSettingClick(View view) {
		startActivity(new Intent(getApplicationContext(),
				CustomSettingActivity.class));
	}

	/**
	 * Shares the message plus a download address as plain text, through a chooser titled with the
	 * moarefi string.
	 */
	public void onShareAppClick(View view) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");

		String shareBody = getString(R.string.share_message) + "\nwww.Sampleapp.example/Sampleapp.apk";

		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

		startActivity(Intent.createChooser(sharingIntent, getString(R.string.moarefi)));

	}

}
