/*
 * Fetches RSS book items off the UI thread and caches them in the local offline table for the
 * current category path. onPreExecute shows a cancelable progress dialog and hands this task to
 * UpdateTimeoutScheduler on the UI thread. doInBackground delegates to loadFeed, and onPostExecute
 * delegates to saveFeed. State is shared through MainActivity's items, refresh, language, tbl and
 * id fields and CategoryListView's static category positions. Nothing is written unless refresh is
 * set and items is non-empty.
 */
package com.tortedor.app3;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.Window;

import java.util.ArrayList;

import app.database.DatabaseHelper;
import model.BookItem;

class RssLoadTask extends AsyncTask<Void, Void, Void>{
    final MainActivity activity;
    Dialog progressDialog;

     RssLoadTask(MainActivity activity){
        this.activity=activity;
    }
    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        progressDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);

        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.setContentView(R.layout.progressdialog);

        progressDialog.setCancelable(true);
        progressDialog.show();

        activity.runOnUiThread(new UpdateTimeoutScheduler(this));

    }

    /**
     * Runs on the background thread. Fetched items are appended to activity.items only when
     * refresh is set and the fetch returned at least one item; success is then posted to the UI
     * thread. Any exception is logged and swallowed, leaving items unchanged.
     */
    protected Void loadFeed(Void... params) {

        try {

            ArrayList<BookItem> tmpItems = activity.getRssItems();

            if (activity.refresh) {

                if (tmpItems.size() >= 1) {
                    activity.items.addAll(tmpItems);
                    activity.runOnUiThread(new UpdateSuccessRunnable(this));
                }
            }
        } catch (Exception e) {
            Log.e("RSS ERROR", "Error loading RSS Feed Stream" + " >> " + e.getMessage() + " //" + e.toString());
        }


        return null;
    }

    /**
     * Runs on the UI thread after loadFeed has finished.
     */
    protected void saveFeed(Void result) {
        super.onPostExecute(result);
        Log.d("onPostExecute", "biron");
        if (activity.refresh) {
            if (activity.items.size() > 0) {
                progressDialog.dismiss();
                Log.d("onPostExecute", "to");
                DatabaseHelper dbHelper = new DatabaseHelper(activity);

                SQLiteDatabase database = dbHelper.getWritableDatabase();
                // Deletes the cached rows for this language and five-level category path first, so
                // the inserts below replace them rather than add to them.
                database.delete("offline_data_tbl", "LANGUAGE = " + activity.language + " and " + "CATEGORY_ONE_ID = " + CategoryListView.categoryOnePosition + " and "
                        + "CATEGORY_TWO_ID = " + CategoryListView.categoryTwoPosition + " and "
                        + "CATEGORY_THREE_ID = " + CategoryListView.categoryThreePosition + " and "
                        + "CATEGORY_FOUR_ID = " + CategoryListView.categoryFourPosition + " and "
                        + "CATEGORY_FIVE_ID = " + CategoryListView.categoryFivePosition, null);

                for (int i = 0; i < activity.items.size(); i++) {

                    // Each item is stored with its raw HTML description, a plain-text copy from
                    // Html.fromHtml, and the key from formatDateKey.
                    String des = Html.fromHtml(activity.items.get(i).getDescription()).toString();

                    dbHelper.insertBookFull(
                            "offline_data_tbl",
                            activity.language,
                            CategoryListView.categoryOnePosition,
                            CategoryListView.categoryTwoPosition,
                            CategoryListView.categoryThreePosition,
                            CategoryListView.categoryFourPosition,
                            CategoryListView.categoryFivePosition,
                            activity.items.get(i).getTitle(),
                            activity.items.get(i).getDate(),
                            activity.formatDateKey(activity.items.get(i).getDate()),
                            activity.items.get(i).getDescription(),
                            des,
                            activity.items.get(i).getImageLink(),
                            activity.items.get(i).getLink().toString()
                    );

                    activity.refresh = false;
                }

                ContentValues values = new ContentValues();
                values.put("UPTODATE", 1);

                SQLiteDatabase database2 = dbHelper.getWritableDatabase();

                // Sets UPTODATE to 1 on the row of activity.tbl whose ID is activity.id.
                database2.update(activity.tbl, values, " ID = " + activity.id, null);
                database2.close();
                dbHelper.close();

            }
        }

    }

    @Override
    protected void onPostExecute(Void result) {
        saveFeed(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadFeed(params);
    }


}
