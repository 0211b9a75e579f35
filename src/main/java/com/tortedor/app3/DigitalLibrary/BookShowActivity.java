/*
 * Shows one book from ShelfbooksActivity.books, chosen by the "index" extra, on the same layout as
 * the single-book screen. It has no download controls or search highlighting. The index is handed
 * to the share and favorite listeners so they act on the same entry. The book's date-derived key
 * is looked up in the favorites table to set the starting favorite icon. onResume applies fixed
 * bundled fonts and colors and takes only the text size from preferences.
 */
package com.tortedor.app3.DigitalLibrary;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.tortedor.app3.ParentActivity;
import com.tortedor.app3.R;

import app.database.DatabaseHelper;
import com.squareup.picasso.Picasso;

public class BookShowActivity extends ParentActivity {

    private TextView titleView, descriptionView;
    DatabaseHelper dbHelper;
    SQLiteDatabase database;
    boolean isFavorite = false;
    String fileName;

    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        // A missing extra falls back to 0. The index must be a valid position in the shared books
        // list.
        final int index = getIntent().getIntExtra("index", 0);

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

        ImageButton shareButton = (ImageButton)toolBar.findViewById(R.id.img_share);
        ImageButton backButton = (ImageButton)toolBar.findViewById(R.id.img_back);
        final ImageButton favButton = (ImageButton)toolBar.findViewById(R.id.img_favorite);

        shareButton.setOnClickListener(new ShareBookShowListener(this, index));

        backButton.setOnClickListener(new CloseBookShowListener(this));

        favButton.setOnClickListener(new FavoriteToggleBookShowListener(this, favButton, index));

        Log.d("ImgLink", ShelfbooksActivity.books.get(index).getImageLink());

        ImageView imageView = (ImageView) findViewById(R.id.img_book_shelf);
        Picasso.with(this).load(ShelfbooksActivity.books.get(index).getImageLink()).placeholder(R.drawable.ic_book).fit().into(imageView);

        titleView = (TextView) findViewById(R.id.txt_title_book);
        descriptionView = (TextView) findViewById(R.id.txt_description_book);
        // Link movement makes anchors in the HTML description clickable.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

        titleView.setText(ShelfbooksActivity.books.get(index).getTitle());

        descriptionView.setText(Html.fromHtml(ShelfbooksActivity.books.get(index).getDescription()));

        // This key is matched against the favorites table's date-millis column, derived the same
        // way as on the single-book screen.
        fileName = formatDateKey(ShelfbooksActivity.books.get(index).getDate());

        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
        // A matching row switches to the filled icon and sets isFavorite before the user can
        // toggle it.
        String query = "select * from favorites_book_tbl where " + DatabaseHelper.columnDateMillis
                + " = ?";

        Cursor cursor = database.rawQuery(query, new String[]{fileName});

        if (cursor.moveToNext()) {
            favButton.setImageResource(R.drawable.ic_favoritee);
            isFavorite = true;
        }

        // The connection is closed right after the lookup.
        cursor.close();
        database.close();
        dbHelper.close();

    }

    @Override
    protected void onResume() {
        // Unlike the other book screen, the fonts and colors here are fixed. Only the size
        // preference, default 22, is read.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Typeface arabicFont = Typeface.createFromAsset(getAssets(), "fonts/IRYakoutBold_YasDL.com.ttf");
        titleView.setTypeface(arabicFont);
        titleView.setTextSize(sharedPreferences.getInt("size", 22));
        titleView.setTextColor(Color.parseColor("#572300"));

        Typeface arabicFont2 = Typeface.createFromAsset(getAssets(), "fonts/BHoma_0.ttf");
        descriptionView.setTypeface(arabicFont2);
        descriptionView.setTextSize(sharedPreferences.getInt("size", 22));
        descriptionView.setTextColor(Color.parseColor("#000000"));

        super.onResume();
    }
}
