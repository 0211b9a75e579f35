/*
 * Toggles the book at position in the static ShelfbooksActivity.books list in and out of
 * favorites_book_tbl. activity.isFavorite decides the branch: false inserts the book, and true
 * deletes the row keyed by activity.fileName. The button icon and the flag flip to match, and a
 * toast reports the change.
 */
package com.tortedor.app3.DigitalLibrary;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.tortedor.app3.R;

import app.database.DatabaseHelper;

class FavoriteToggleBookShowListener implements View.OnClickListener {
    final BookShowActivity activity;
    final ImageButton button;
    final int position;

    FavoriteToggleBookShowListener(BookShowActivity activity, ImageButton button, int position) {
        this.activity = activity;
        this.button = button;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A fresh helper and writable database are opened on each click. Both are closed after
        // either branch, at the end of the method.
        activity.dbHelper = new DatabaseHelper(activity);
        activity.dbHelper.openDatabase();
        activity.database = activity.dbHelper.getWritableDatabase();
        if (!activity.isFavorite) {
            button.setImageResource(R.drawable.ic_favoritee);
            activity.isFavorite = true;
            // The row keeps the raw HTML description and a plain-text copy, with the date key from
            // activity.formatDateKey.
            activity.dbHelper.insertBook("favorites_book_tbl",
                    ShelfbooksActivity.books.get(position).getTitle(),
                    ShelfbooksActivity.books.get(position).getDate(),
                    activity.formatDateKey(ShelfbooksActivity.books.get(position).getDate()),
                    ShelfbooksActivity.books.get(position).getDescription(),
                    Html.fromHtml(ShelfbooksActivity.books.get(position).getDescription()).toString(),
                    ShelfbooksActivity.books.get(position).getImageLink(),
                    ShelfbooksActivity.books.get(position).getLink().toString());
            Toast.makeText(activity.getApplicationContext(), "کتاب مورد نظر به کتابخانه شخصی اضافه شد", Toast.LENGTH_LONG).show();
        } else {
            button.setImageResource(R.drawable.ic_unfavorite);
            activity.isFavorite = false;
            // fileName is joined into the clause unquoted. The delete finds a row only when
            // fileName equals the value stored in columnDateMillis.
            activity.database.delete("favorites_book_tbl", DatabaseHelper.columnDateMillis + " = " + activity.fileName, null);
            Toast.makeText(activity.getApplicationContext(), "کتاب مورد نظر از کتابخانه شخصی حذف شد", Toast.LENGTH_LONG).show();
        }
        activity.database.close();
        activity.dbHelper.close();
    }
}
