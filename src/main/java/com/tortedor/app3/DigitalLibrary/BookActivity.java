/*
 * Shows one book from the static bookList, chosen by the "index" extra, with its cover image,
 * title and description, optionally highlighting a search term. A key derived from the book's date
 * names both the downloaded file under external storage and the favorites row. The download, show
 * and delete controls and the starting favorite icon all depend on that key. Toolbar and file
 * buttons are wired to separate listener classes that receive this activity. onCreate must run
 * before onResume, which restyles the title and description views from shared preferences.
 */
package com.tortedor.app3.DigitalLibrary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.tortedor.app3.ParentActivity;
import com.tortedor.app3.R;

import app.database.DatabaseHelper;
import model.BookItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookActivity extends ParentActivity {

    /**
     * Must be filled before this activity starts, and the "index" extra must be a valid position
     * in it.
     */
    public static ArrayList<BookItem> bookList;

    private TextView titleView, descriptionView;
    DatabaseHelper dbHelper;
    SQLiteDatabase database;
    int index;
    private boolean isSearch;
    private String subText;
    String fileName;
    boolean isFavorite = false, showBusyMessage = false;
    ImageView downloadButton;
    ImageView showButton;
    ImageView deleteButton;
    LinearLayout bookLayout;
    /**
     * Static, so each onCreate overwrites the path seen by every other reader of this field. It
     * then points at the file of the book opened last.
     */
    public static File bookFile;
    ProgressDialog progressDialog;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        // A missing extra falls back to 0, the first book.
        index = getIntent().getIntExtra("index", 0);
        // formatDateKey of the date is both the local file name and the favorites key.
        fileName = formatDateKey(bookList.get(index).getDate());
        isSearch = getIntent().getBooleanExtra("issearch", false);
        subText = getIntent().getStringExtra("subtext");

        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        if (toolBar != null) {
            setSupportActionBar(toolBar);
            toolBar.setContentInsetsAbsolute(0,0);
        }
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, // Width
                ActionBar.LayoutParams.MATCH_PARENT // Height
        );
        View customView = getLayoutInflater().inflate(R.layout.custom_toolbar_book, null);
        actionBar.setCustomView(customView, layoutParams);

        ImageButton shareButton = (ImageButton) toolBar.findViewById(R.id.img_share);
        ImageButton backButton = (ImageButton) toolBar.findViewById(R.id.img_back);
        ImageButton favButton = (ImageButton) toolBar.findViewById(R.id.img_favorite);

        shareButton.setOnClickListener(new ShareBookListener(this));

        backButton.setOnClickListener(new CloseBookListener( this));

        favButton.setOnClickListener(new FavoriteToggleListener(this, favButton));
        ImageView imageView = (ImageView) findViewById(R.id.img_book_shelf);
        Picasso.with(this).load(bookList.get(index).getImageLink()).placeholder(R.drawable.ic_book).fit().into(imageView);
        // Example: key K gives the path <external storage root>/Tortedor/K, the same key used for
        // favorites below.
        bookFile = new File(Environment.getExternalStorageDirectory() + "/" + "Tortedor" + "/" + fileName);
        Log.d("filename", fileName);
        downloadButton = (ImageView) findViewById(R.id.img_download_book);
        showButton = (ImageView) findViewById(R.id.img_show_book);
        deleteButton = (ImageView) findViewById(R.id.img_delete_book);
        bookLayout = (LinearLayout) findViewById(R.id.lin_layout_book);

        // A local copy hides the download button and reveals the layout holding the show and
        // delete buttons. Without one, bookLayout keeps the visibility set in the layout file.
        if (bookFile.exists()) {
            Log.d("filename", "yes");
            downloadButton.setVisibility(View.GONE);
            bookLayout.setVisibility(View.VISIBLE);
        } else {
            // With no file, a missing link hides the download button.
            if (bookList.get(index).getLink() == null || bookList.get(index).getLink().toString().equals("")) {
                downloadButton.setVisibility(View.GONE);
            }
        }

        downloadButton.setOnClickListener(new DownloadButtonListener( this));

        showButton.setOnClickListener(new OpenPdfListener( this));

        deleteButton.setOnClickListener(new DeleteDownloadListener( this));


        titleView = (TextView) findViewById(R.id.txt_title_book);
        titleView.setText(bookList.get(index).getTitle());

        descriptionView = (TextView) findViewById(R.id.txt_description_book);

        // In search mode, an issearch extra needs a non-null "subtext". Every case-insensitive
        // literal match of subText in the description is wrapped in red. Example: subText "ab"
        // turns "AB cd" into "<font color='red'>ab</font> cd", taking subText's casing. An empty
        // subText leaves the description unset.
        if (isSearch) {
            if (!subText.equals("")) {
                Log.d("subText", subText);

               String des = bookList.get(index).getDescription().replaceAll("(?i)" + Pattern.quote(subText), "<font color='red'>" + Matcher.quoteReplacement(subText) + "</font>");

                descriptionView.setText(Html.fromHtml(des));

            }
        } else descriptionView.setText(Html.fromHtml(bookList.get(index).getDescription()));
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        // Recomputes the same key as at the top, since the date has not changed. The favorites
        // lookup below matches on it.
        fileName = formatDateKey(bookList.get(index).getDate());

        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
        // The key is bound as a parameter and matched against the date-millis column. Any row
        // means the book is already a favorite, so the filled icon is shown and isFavorite starts
        // true.
        String query = "select * from favorites_book_tbl where " + DatabaseHelper.columnDateMillis
                + " = ?";

        Cursor cursor = database.rawQuery(query, new String[]{fileName});

        if (cursor.moveToNext()) {
            favButton.setImageResource(R.drawable.ic_favoritee);
            isFavorite = true;
        }
        cursor.close();
        // The database and helper are closed right after the lookup, so no connection stays open
        // past onCreate.
        database.close();
        dbHelper.close();

    }

    /**
     * Id 0 builds a cancelable horizontal progress dialog ranging from 0 to 100 and shows it at
     * once. Any other id returns null, so no dialog appears.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("دانلود کتاب");
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.show();

                // The toast appears only if the dialog reports it is not showing right after
                // show() was called.
                if (!progressDialog.isShowing())
                    Toast.makeText(getApplicationContext(), getString(R.string.updating_apk), Toast.LENGTH_LONG).show();
                return progressDialog;
            default:
                return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The font file name, text size in sp and text color come from default shared preferences,
     * with fallbacks of a bundled font, 22 and black. The same values go to both the title and the
     * description.
     */
    @Override
    protected void onResume() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Typeface arabicFont = Typeface.createFromAsset(getAssets(), "fonts/"+sharedPreferences.getString("font","BZar.ttf"));

        titleView.setTextSize(sharedPreferences.getInt("size",22));
        titleView.setTextColor(sharedPreferences.getInt("color", Color.parseColor("#000000")));
        titleView.setTypeface(arabicFont);

        descriptionView.setTextSize(sharedPreferences.getInt("size",22));
        descriptionView.setTextColor(sharedPreferences.getInt("color", Color.parseColor("#000000")));
        descriptionView.setTypeface(arabicFont);

        super.onResume();
    }
}
