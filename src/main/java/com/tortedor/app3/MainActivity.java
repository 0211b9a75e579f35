/*
 * Lists the items of one category or, when the "favorit" extra is true, the saved favorites.
 * onCreate picks the layout by language and runs setupViews, which creates the adapter and the
 * numeric language code, before loadItems. The sliding menu is set up only outside favorites mode.
 * loadItems reads the row whose ID is the intent's id from the table named by "tbl". With the
 * network up and UPTODATE at 0, RssLoadTask fetches the feed; otherwise items come from
 * offline_data_tbl, filtered by language and the five static category positions in
 * CategoryListView.
 */
package com.tortedor.app3;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;

import adapter.MenuAdapter;
import app.database.DatabaseHelper;
import model.BookItem;
import rss.RssParser;

public class MainActivity extends ParentActivity {

	int counter=0;
	/**
	 * 1 for persian, 2 for arabia, 3 for english, and 0 for any other value; loadOffline filters
	 * offline_data_tbl's LANGUAGE column with it.
	 */
	int language=0;
	ListView list;
	protected MenuAdapter adapter ;

	ProgressBar progress;
	/**
	 * Table named by the "tbl" extra; loadItems reads its UPTODATE flag from the row whose ID
	 * equals id.
	 */
	String tbl;
	int id;
	SharedPreferences prefs;
	
	boolean refresh=false;
	
	private void setupViews() {
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		id=getIntent().getIntExtra("id", 0);
		list  = (ListView) findViewById(R.id.list_sample);
		// A fresh list is assigned to items before the adapter is built around it.
		items=new ArrayList<>();
				adapter = new MenuAdapter(items, this);
				list.setAdapter(adapter);
				 list.setOnItemClickListener(new ContentItemClickListener(MainActivity.this));
		
		ImageView searchButton = (ImageView) findViewById(R.id.image_search);
		searchButton.setImageResource(R.drawable.ic_search_);
		progress = (ProgressBar) findViewById(R.id.progressBar1);
		String lang = prefs.getString("language", null);
		if(lang.equals("persian"))
			language=1;
		else if(lang.equals("arabia"))
			language=2;
		else if(lang.equals("english"))
			language=3;
	}
	
	 @SuppressLint("Range")
	private void loadItems() {
		 Intent t =getIntent();
		 if(!t.getBooleanExtra("favorit", false)){
			 // Without a network, items come from offline_data_tbl whatever the category's
			 // UPTODATE flag says.
			 if(!isNetworkAvailable()){
				 loadOffline();
			
			}else{
				
				DatabaseHelper dbHelper = new DatabaseHelper(this);
				dbHelper.openDatabase();
				SQLiteDatabase database;
				  database  = dbHelper.getWritableDatabase();
				
					// If no row has this id, neither the feed nor offline data is loaded and the
					// list stays empty.
					String sql = "select * from "+tbl+" where ID = "+id;
					Cursor c = database.rawQuery(sql, null);
					if(c.moveToNext()){
					// reload from the feed only when the stored category is not up to date
					if(c.getInt(c.getColumnIndex("UPTODATE")) == 0){
						new RssLoadTask(this).execute();
						Log.d("is update ", "false");
						Log.d("UPTODATE", "false"+c.getInt(c.getColumnIndex("UPTODATE")));
					}else{
						loadOffline();
						Log.d("is update ", "true");
					}
											
				}
					c.close();
					database.close();
				dbHelper.close();
			}
		 }else{
			 // In favorites mode the refresh button is hidden and every favorites_tbl row is
			 // listed.
			 ImageView refresh = (ImageView) findViewById(R.id.img_refresh);
			 refresh.setVisibility(View.GONE);
			 String sql="select * from favorites_tbl";
			 loadItemsFromQuery(sql, false);
		 }

	}

	 void loadOffline() {
		 // Category filters come from static fields on CategoryListView, so the result follows the
		 // levels last chosen there and changed by the back key below.
		 String sql="select * from offline_data_tbl where LANGUAGE = "+language+
		 		" and CATEGORY_ONE_ID = "+CategoryListView.categoryOnePosition+
		 		" and CATEGORY_TWO_ID = "+CategoryListView.categoryTwoPosition+
		 		" and CATEGORY_THREE_ID = "+CategoryListView.categoryThreePosition+
		 		" and CATEGORY_FOUR_ID = "+CategoryListView.categoryFourPosition+
		 		" and CATEGORY_FIVE_ID = "+CategoryListView.categoryFivePosition;

			// Clearing first makes the offline rows replace the current list instead of adding to
			// it.
			adapter.clear();
			loadItemsFromQuery(sql, true);	
		 adapter.notifyDataSetChanged();
		
	}
    
	 final ArrayList<BookItem> getRssItems() {
			// The feed address comes from the intent's "rss" extra.
			String link=getIntent().getStringExtra("rss");
			return RssParser.parse(link);
			
		}
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back closes an open sliding menu. Otherwise it resets the deepest category level
			// that is not -1 to CategoryListView.defaultPosition, then falls through to super.
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				if(slidingMenu!=null)
				if(slidingMenu.isMenuShowing()){
					slidingMenu.showContent(false);
					Log.d("menu", "close");
					// Returning false here skips super.onKeyDown, so the activity stays open and
					// only the menu closes.
					return false;
				}else{
					// step back one category level
					if(CategoryListView.categoryFivePosition != -1)
					CategoryListView.categoryFivePosition=CategoryListView.defaultPosition;
					else if(CategoryListView.categoryFourPosition != -1)
						CategoryListView.categoryFourPosition=CategoryListView.defaultPosition;
					else if(CategoryListView.categoryThreePosition!=-1)
						CategoryListView.categoryThreePosition=CategoryListView.defaultPosition;
					else if(CategoryListView.categoryTwoPosition!=-1)
						CategoryListView.categoryTwoPosition=CategoryListView.defaultPosition;
					else if(CategoryListView.categoryOnePosition!=-1)
						CategoryListView.categoryOnePosition=CategoryListView.defaultPosition;
				}
				
			}
			// The menu key toggles the sliding menu and always reports the key as handled.
			if (keyCode == KeyEvent.KEYCODE_MENU) {

		            if(slidingMenu!=null)
		            slidingMenu.toggle();
		  
		           return true;
		         }
			
			return super.onKeyDown(keyCode, event);
		}
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tbl=getIntent().getStringExtra("tbl");
		 prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
         String lang = prefs.getString("language", null);
	        setContentView(lang.equals("english") ? R.layout.activity_category_list_view_en
	        		: R.layout.activity_category_list_view);
		
		refresh=true;
		
		setupViews();
		// Favorites mode skips the sliding menu and hides the filter icon.
		if(!getIntent().getBooleanExtra("favorit", false)){
		setupSlidingMenu();
		hideOptionButtons();
		}else{
			ImageView filterIcon = (ImageView) findViewById(R.id.imageView14);
			 filterIcon.setVisibility(View.GONE);
		}
		
		loadItems();
	}

	@Override
	public void onSearchClick(View v) {
		// SearchActivity gets "favorites" set to true in favorites mode and always gets the
		// "titlepart" extra passed through.
		Intent intent = new Intent(this.getApplicationContext(), SearchActivity.class);
		 Intent t =getIntent();
		 if(t.getBooleanExtra("favorit", false)){
		 intent.putExtra("favorites", true);
		 
		 }
		 
		 intent.putExtra("titlepart",getIntent().getStringExtra("titlepart"));
		startActivity(intent);
	}

	public void onRefreshClick(View v) {
		// Online, the list is cleared and reloaded from the feed; offline, a toast warns that the
		// update failed and offline_data_tbl is shown instead.
		if(isNetworkAvailable()){
			refresh=true;
			
			adapter.clear();
			new RssLoadTask(this).execute();
			
		}
		else{
			Toast.makeText(getApplicationContext(), getString(R.string.no_conection)+getString(R.string.update_failed),
                    Toast.LENGTH_LONG).show();
			adapter.clear();
			loadOffline();
			
		}
	}

}
