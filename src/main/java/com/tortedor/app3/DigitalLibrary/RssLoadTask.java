/*
 * Loads a book RSS feed in the background into the static ShelfbooksActivity.books list and posts
 * a shelf redraw to the UI thread. When the task ends while activity.isLoading is still true and
 * books were found, it caches them in offline_data_tbl under the current BookCategoryActivity
 * category path. It then marks the shelf's row UPTODATE. onPreExecute shows a progress dialog and
 * schedules the timeout fallback, which shares isLoading and the dialog with saveBooks. Whichever
 * side clears isLoading first wins.
 */
package com.tortedor.app3.DigitalLibrary;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.tortedor.app3.R;

import app.database.DatabaseHelper;

import rss.RssParser;

import model.BookItem;

import java.util.ArrayList;

class RssLoadTask extends AsyncTask {
    final ShelfbooksActivity activity;
    Dialog progressDialog;
    String rssUrl;

    public RssLoadTask(ShelfbooksActivity activity, String rss) {
        this.activity = activity;
        // The shared list is replaced at construction, so the shelf sees an empty list until
        // fetchFeed fills it.
        ShelfbooksActivity.books = new ArrayList<>();
        rssUrl = rss;
    }

    protected Void fetchFeed(Void... params) {
        try {
            ArrayList<BookItem> items = RssParser.parse(rssUrl);
            // Clears and refills the same list object, leaving the reference other classes hold
            // unchanged.
            ShelfbooksActivity.books.clear();
            ShelfbooksActivity.books.addAll(items);
            activity.runOnUiThread(new RefreshShelfRunnable(this));
        } catch (Exception e) {
            Log.e("RSS ERROR", "Error loading RSS Feed Stream >> " + e.getMessage() + " //" + e.toString());
        }
        return null;
    }

    protected void saveBooks(Void v) {
        super.onPostExecute(v);
        Log.d("onPostExecute", "biron");
        // If isLoading is already false, the timeout has run. A late result is still drawn by
        // RefreshShelfRunnable, but it is not cached.
        if (activity.isLoading && ShelfbooksActivity.books.size() > 0) {
            progressDialog.dismiss();
            Log.d("onPostExecute", "to");
            DatabaseHelper db = new DatabaseHelper(activity.getApplicationContext());
            // Old rows for the same path are deleted first, so reloading replaces them rather than
            // adding duplicates. Example: after taps on position 3 at level 2 and position 1 at
            // level 3, the clause matches CATEGORY_TWO_ID 3, CATEGORY_THREE_ID 1, and -1 for FOUR
            // and FIVE.
            db.getWritableDatabase().delete("offline_data_tbl", "LANGUAGE = 1 and CATEGORY_ONE_ID = " + BookCategoryActivity.defaultLevel +
                    " and CATEGORY_TWO_ID = " + BookCategoryActivity.categoryOneId + " and CATEGORY_THREE_ID = " + BookCategoryActivity.categoryTwoId + " and CATEGORY_FOUR_ID = " + BookCategoryActivity.categoryThreeId +
                    " and CATEGORY_FIVE_ID = " + BookCategoryActivity.categoryFourId,
                    null);
            for (int i = 0; i < ShelfbooksActivity.books.size(); i++) {
                String description = Html.fromHtml(ShelfbooksActivity.books.get(i).getDescription()).toString();
                // Each row is stored with LANGUAGE 1 and the BookCategoryActivity category path.
                db.insertBookFull("offline_data_tbl", 1,
                        BookCategoryActivity.defaultLevel,
                        BookCategoryActivity.categoryOneId,
                        BookCategoryActivity.categoryTwoId,
                        BookCategoryActivity.categoryThreeId,
                        BookCategoryActivity.categoryFourId,
                        ShelfbooksActivity.books.get(i).getTitle(),
                        ShelfbooksActivity.books.get(i).getDate(),
                        activity.formatDate(ShelfbooksActivity.books.get(i).getDate()),
                        ShelfbooksActivity.books.get(i).getDescription(),
                        description,
                        ShelfbooksActivity.books.get(i).getImageLink(),
                        ShelfbooksActivity.books.get(i).getLink().toString());
                Log.d("AddRowtable", "" + i);
            }
            //UPTODATE
            ContentValues values = new ContentValues();
            // Marks the row ID = activity.bookId in activity.tableName as up to date, only after
            // every book row is inserted.
            values.put("UPTODATE", 1);
            SQLiteDatabase dbs = db.getWritableDatabase();
            dbs.update(activity.tableName, values, " ID = " + activity.bookId, null);
            dbs.close();
            db.close();
            // Clearing the flag stops UpdateFailedRunnable from replacing the fresh shelf with
            // offline data.
            activity.isLoading = false;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchFeed((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        saveBooks((Void) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A translucent full-screen dialog that the user can cancel.
        progressDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        // It must be requested before setContentView.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progressdialog);
        TextView txt_progress = (TextView) progressDialog.findViewById(R.id.txt_progress);
        txt_progress.setText("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u06a9\u062a\u0627\u0628\u0647\u0627");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Starts the 10-second fallback. If loading has not finished by then, it dismisses this
        // dialog and redraws from offline books.
        activity.runOnUiThread(new DelayedUpdateRunnable(this));
    }
}
