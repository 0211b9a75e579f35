/*
 * Toggles the book shown in BookActivity in or out of favorites_book_tbl. Each click opens a new
 * DatabaseHelper and writable database, stores them in the activity's dbHelper and database
 * fields, flips the icon and isFavorite, writes the change, shows a long toast, then closes both.
 * The book is the entry of the static BookActivity.bookList at the activity's index.
 */
package com.tortedor.app3.DigitalLibrary;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import app.database.DatabaseHelper;
import com.tortedor.app3.R;

class FavoriteToggleListener implements View.OnClickListener {
    final BookActivity bookActivity;
    final ImageButton favoriteButton;

    FavoriteToggleListener(BookActivity instance, ImageButton button) {
        this.bookActivity = instance;
        this.favoriteButton = button;
    }

    @Override
    public void onClick(View view) {
        // A new helper is made on every click, and the fields it overwrites are closed again at
        // the end of this method, so they do not stay open between clicks.
        this.bookActivity.dbHelper= new DatabaseHelper(bookActivity);
        bookActivity.dbHelper.openDatabase();
        bookActivity.database = bookActivity.dbHelper.getWritableDatabase();
        // The branch follows the activity's isFavorite flag, not a database lookup, so that flag
        // must match what is stored when the screen opens.
        if(!this.bookActivity.isFavorite){
            favoriteButton.setImageResource(R.drawable.ic_favoritee);
            bookActivity.isFavorite = true;
            // Stores both the raw description and an HTML-stripped copy, with formatDateKey of the
            // date as a key. The book's link must be non-null here.
            bookActivity.dbHelper.insertBook("favorites_book_tbl",

                            BookActivity.bookList.get(bookActivity.index).getTitle(),
                            BookActivity.bookList.get(bookActivity.index).getDate(),
                            bookActivity.formatDateKey(BookActivity.bookList.get(bookActivity.index).getDate()),
                            BookActivity.bookList.get(bookActivity.index).getDescription(),
                            Html.fromHtml(BookActivity.bookList.get(bookActivity.index).getDescription()).toString(),
                            BookActivity.bookList.get(bookActivity.index).getImageLink(),
                            BookActivity.bookList.get(bookActivity.index).getLink().toString());
            Toast toast =Toast.makeText(bookActivity.getApplicationContext(), "\u06a9\u062a\u0627\u0628 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0647 \u06a9\u062a\u0627\u0628\u062e\u0627\u0646\u0647 \u0634\u062e\u0635\u06cc \u0627\u0636\u0627\u0641\u0647 \u0634\u062f", Toast.LENGTH_LONG);
            toast.show();
        }
        else{
            favoriteButton.setImageResource(R.drawable.ic_unfavorite);
            bookActivity.isFavorite = false;
            // Removal matches rows whose columnDateMillis equals the activity's fileName; if no
            // row matches, nothing is deleted and the toast still shows.
            bookActivity.database.delete("favorites_book_tbl", DatabaseHelper.columnDateMillis + " = "+ bookActivity.fileName, null);
            Toast toast =Toast.makeText(bookActivity.getApplicationContext(), "\u06a9\u062a\u0627\u0628 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0627\u0632 \u06a9\u062a\u0627\u0628\u062e\u0627\u0646\u0647 \u0634\u062e\u0635\u06cc \u062d\u0630\u0641 \u0634\u062f", Toast.LENGTH_LONG);
            toast.show();
        }
        bookActivity.database.close();
        bookActivity.dbHelper.close();
    }
}
