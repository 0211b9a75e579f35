/*
 * On click, deletes the downloaded book file and its download_book_tbl row, shows a long toast,
 * and switches the screen back to the download button.
 */
package com.tortedor.app3.DigitalLibrary;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.database.DatabaseHelper;

class DeleteDownloadListener implements View.OnClickListener {
    final BookActivity activity;

    DeleteDownloadListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When the file is already gone, the click does nothing: the row stays and the views keep
        // their state.
        if (BookActivity.bookFile.exists()) {
            BookActivity.bookFile.delete();
            DatabaseHelper dh = new DatabaseHelper(activity);
            dh.openDatabase();
            SQLiteDatabase db = dh.getWritableDatabase();
            // activity.fileName is joined into the clause unquoted. The row is removed only when
            // fileName holds the same number stored in DATEINMillis.
            db.delete("download_book_tbl", "DATEINMillis = " + activity.fileName, null);
            db.close();
            dh.close();
            Toast.makeText(activity.getApplicationContext(), "کتاب مورد نظر حذف شد", Toast.LENGTH_LONG).show();
            // The download button returns and the book panel hides.
            activity.downloadButton.setVisibility(View.VISIBLE);
            activity.bookLayout.setVisibility(View.GONE);
        }
    }
}
