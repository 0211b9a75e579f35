/*
 * Lists the child categories of one parent at a given depth of the category tree. The "level"
 * extra picks a per-level table and the "id" extra picks the parent. Matching rows are read into
 * items, the list backing the adapter. onCreate must create items and the adapter before setupList
 * attaches the adapter and reads the level, and must create the helper before loadItems queries.
 * Item clicks and the back button go to separate listener classes, and the offline check only
 * warns, so loading from the local database proceeds either way.
 */
package com.tortedor.app3.DigitalLibrary;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tortedor.app3.R;

import adapters.CategoryAdapter;
import app.database.DatabaseHelper;
import model.CategoryItem;

import java.util.ArrayList;

public class BookCategoryActivity extends AppCompatActivity {

    private ListView listView;
    private CategoryAdapter adapter;
    public CategoryItem selectedItem;
    int level;
    public String tableName = null;
    public static int defaultLevel = 1;
    String title;
    public int subCategoryId = -1;
    /**
     * Static, so these values are shared by every instance of this screen; each starts at -1.
     */
    public static int categoryOneId = -1;
    public static int categoryTwoId = -1;
    public static int categoryThreeId = -1;
    public static int categoryFourId = -1;

    ArrayList<CategoryItem> items;
    DatabaseHelper dbHelper;
    SQLiteDatabase database;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_category);

        Toolbar menuToolBar = (Toolbar) findViewById(R.id.toolbar);
        if (menuToolBar != null) {
            setSupportActionBar(menuToolBar);
            menuToolBar.setContentInsetsAbsolute(0,0);
        }
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, // Width
                ActionBar.LayoutParams.MATCH_PARENT // Height
        );
        View customView = getLayoutInflater().inflate(R.layout.custom_toolbar_book_category, null);
        actionBar.setCustomView(customView, layoutParams);

        ImageButton backButton = (ImageButton) menuToolBar.findViewById(R.id.img_back);

        backButton.setOnClickListener(new CloseCategoryListener( this));

        items = new ArrayList<CategoryItem>();
        adapter = new CategoryAdapter(items, this);
        setupList();
        initDbHelper();
        loadItems();
    }

    private void setupList() {
        // The level is read here rather than in loadItems, so setupList must run first. A missing
        // extra means level 1.
        level = getIntent().getIntExtra("level", 1);
        Log.d("level", level + "");


        listView = (ListView) findViewById(R.id.list_sample);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));

        // With no active network, a toast and a translucent, cancelable dialog appear. The
        // dialog's button is wired to DismissDialogListener, and the activity carries on.
        if (!isNetworkAvailable()) {

            Toast.makeText(getApplicationContext(), getString(R.string.no_conection), Toast.LENGTH_LONG).show();
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

            dialog.setCancelable(true);

            dialog.setContentView(R.layout.dialog_turn_on_internet);

            LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.linear_dialog);

            Button appUpdateButton = (Button) dialog.findViewById(R.id.btn_rate);

            TextView textView = (TextView) dialog.findViewById(R.id.txt_dialog);

            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
            textView.setTypeface(tf);
            appUpdateButton.setTypeface(tf);

            appUpdateButton.setOnClickListener(new DismissDialogListener(this, dialog));
            dialog.show();

        }

    }

    protected boolean isNetworkAvailable() {

        ConnectivityManager conectivityManager = (ConnectivityManager)

                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = conectivityManager.getActiveNetworkInfo();

        // Returns true whenever the system reports an active network, without checking its
        // connected state.
        return activeNetworkInfo != null;
    }

    private void initDbHelper(){
        dbHelper = new DatabaseHelper(this);
    }

    @SuppressLint("Range")
    private void loadItems() {

        // Levels 2 to 5 each pick their own table. For any other level, tableName keeps its prior
        // value.
        switch (level) {

            case 5:

                tableName = "levelfive_fa_tbl";

                break;

            case 4:

                tableName = "levelfour_fa_tbl";

                break;

            case 3:

                tableName = "levelthree_fa_tbl";

                break;

            case 2:

                tableName = "leveltwo_fa_tbl";

                break;

        }

        int parentId = getIntent().getIntExtra("id", 0);

        database = dbHelper.getWritableDatabase();

        // Example: level 3 with id 7 gives "select * from levelthree_fa_tbl where SUBID =7". A
        // missing id extra means parent 0.
        String query = "select * from " + tableName + " where " + "SUBID" + " =" + parentId;

        Cursor cursor = database.rawQuery(query, null);

        // Clearing first keeps a reload from duplicating rows. notifyDataSetChanged then redraws
        // the list from the refilled items.
        items.clear();

        while (cursor.moveToNext()) {

            CategoryItem item = new CategoryItem();

            // Each row maps NAME to the title, RSS to the link, ID to the id and UPTODATE to the
            // up-to-date flag.
            item.setTitle(cursor.getString(cursor.getColumnIndex("NAME")));

            item.setLink(cursor.getString(cursor.getColumnIndex("RSS")));

            item.setId(cursor.getInt(cursor.getColumnIndex("ID")));

            item.setUpToDate(cursor.getInt(cursor.getColumnIndex("UPTODATE")));

            items.add(item);

        }

        adapter.notifyDataSetChanged();

        // The cursor, database and helper are all closed once the list is filled.
        cursor.close();

        database.close();

        dbHelper.close();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

}
