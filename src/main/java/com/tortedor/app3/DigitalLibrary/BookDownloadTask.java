/*
 * Downloads a book file in the background into the Tortedor folder on external storage under
 * activity.fileName, then records the book in download_book_tbl. Execution runs in AsyncTask
 * order: onPreExecute shows dialog 0, doInBackground hands the String[] to download, each chunk
 * publishes a percentage that updateProgress writes to activity.progressDialog, and onPostExecute
 * dismisses dialog 0. The book data comes from the static BookActivity.bookList at activity.index,
 * so that list and index must stay unchanged until the task ends. Success and failure each post
 * their own runnable to the UI thread to update the screen or show toasts.
 */
package com.tortedor.app3.DigitalLibrary;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.util.Log;

import app.database.DatabaseHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class BookDownloadTask extends AsyncTask {
    final BookActivity activity;

    BookDownloadTask(BookActivity activity) {
        this.activity = activity;
    }

    /**
     * params[0] is the book URL. The method returns null on success and on failure, so
     * onPostExecute never sees a result.
     */
    protected String download(String... params) {
        InputStream input;
        OutputStream output;
        try {
            URL url = new URL(params[0]);

            URLConnection connection = url.openConnection();
            connection.connect();

            // The content length is the divisor for the progress percentage below.
            int lengthOfFile = connection.getContentLength();
            input = new BufferedInputStream(url.openStream(), 10240);

            // The Tortedor folder is made here too, for a library started from its own launcher.
            File file = new File(Environment.getExternalStorageDirectory() + "/Tortedor/" + activity.fileName);
            file.getParentFile().mkdir();
            Log.d("dfilename", activity.fileName);
            if (file.exists()) {
                file.delete();
            }
            output = new FileOutputStream(file);
            // Reads go through a 1024-byte array on top of the 10240-byte buffered stream.
            byte[] data = new byte[1024];
            long total = 0;
            while (true) {
                int count = input.read(data);
                if (count == -1) {
                    break;
                }
                total += count;
                // Worked example: after 512000 of 2048000 bytes, 100 * 512000 / 2048000 gives
                // "25". The multiplication is done in long before the division, so large files do
                // not overflow int.
                publishProgress(new String[]{"" + (int) ((100 * total) / lengthOfFile)});
                output.write(data, 0, count);
                // progress dialog was closed: tell the user once that the download goes on
                if (!activity.progressDialog.isShowing() && activity.showBusyMessage) {
                    activity.runOnUiThread(new ShowDownloadBusyRunnable(this));
                    activity.showBusyMessage = false;
                }
            }
            // Both streams are closed before the database row is written, so the row appears only
            // after the whole file is on disk.
            output.flush();
            output.close();
            input.close();
            // The new helper is stored on the activity. The row keeps the raw HTML description and
            // a plain-text copy made by Html.fromHtml, with the date key from formatDateKey.
            activity.dbHelper = new DatabaseHelper(activity);
            String description = Html.fromHtml(BookActivity.bookList.get(activity.index).getDescription()).toString();
            activity.dbHelper.insertBook("download_book_tbl",
                    BookActivity.bookList.get(activity.index).getTitle(),
                    BookActivity.bookList.get(activity.index).getDate(),
                    activity.formatDateKey(BookActivity.bookList.get(activity.index).getDate()),
                    BookActivity.bookList.get(activity.index).getDescription(),
                    description,
                    BookActivity.bookList.get(activity.index).getImageLink(),
                    BookActivity.bookList.get(activity.index).getLink().toString());
            activity.dbHelper.close();
            activity.runOnUiThread(new ShowDownloadedRunnable(this, file));
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            activity.runOnUiThread(new ShowDownloadFailedRunnable(this));
        }
        return null;
    }

    /**
     * Pairs with showDialog(0) in onPreExecute. It runs on the UI thread after download returns.
     */
    protected void dismissProgress(String result) {
        activity.dismissDialog(0);
    }

    /**
     * progress[0] is the percentage string that download published.
     */
    protected void updateProgress(String... progress) {
        activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override // android.os.AsyncTask
    protected Object doInBackground(Object[] params) {
        return download((String[])params);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Object result) {
        dismissProgress((String) result);
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showDialog(0);
    }

    @Override // android.os.AsyncTask
    protected void onProgressUpdate(Object[] values) {
        // publishProgress is also given a String[], so this cast holds.
        updateProgress((String[])values);
    }
}
