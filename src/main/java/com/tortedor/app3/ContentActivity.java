/*
 * Shows one item (currentItem, inherited from ParentActivity): its title, a date formatted by
 * language, an HTML description with an optional search highlight, and an image. The user can
 * copy, share, open the image or toggle the item as a favorite. onCreate must run formatDateKey
 * before it builds the image file path and the favorites lookup, because both read dateKey. The
 * favorites flag set from the database decides whether the next click inserts or deletes a
 * favorites_tbl row. onResume reapplies the font, size, colour and visibility preferences, and
 * shows a locally stored image when the file exists.
 */
package com.tortedor.app3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.database.DatabaseHelper;
import com.squareup.picasso.Picasso;
import util.ArabicDateFormatter;
import util.DateFormatter;

public class ContentActivity extends ParentActivity  {
	
private SharedPreferences prefs;
	
    /**
     * Numeric key built from the item's date. It names the local image file and is matched against
     * favorites_tbl's columnDateMillis.
     */
    private String dateKey;
	private TextView title,date,desc;
	private ImageView image,fav;
	private LinearLayout imageLayout;
	/**
	 * favorites mirrors whether a favorites_tbl row exists for dateKey, and so decides what
	 * onFavoriteClick does.
	 */
	private boolean is_first = true,favorites = false;
	/**
	 * Image path under the external storage Tortedor folder, named by dateKey; onResume shows it
	 * only if the file exists.
	 */
	private File file;
	
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	// Parses the item's date, stores a numeric key for it in dateKey and returns the formatted date
	 @Override
	 public String formatDateKey(String key) {

		 String[] array;
			Calendar calendar = Calendar.getInstance();
	 		// Splits on spaces, so for "Mon, 05 Mar 2012 14:07:09 +0000" index 1 is the day, 2 the
	 		// month abbreviation, 3 the year and 4 the time.
	 		array=key.split(" ");	
	 		
	 		// Zero-based, as Calendar expects; an abbreviation not listed below leaves January
	 		// (0).
	 		int month=0;

			if(array[2].equals("Jan"))
				month=0;
			else if(array[2].equals("Feb"))
				month=1;
			else if(array[2].equals("Mar"))
				month=2;
			else if(array[2].equals("Apr"))
				month=3;
			else if(array[2].equals("May"))
				month=4;
			else if(array[2].equals("Jun"))
				month=5;
			else if(array[2].equals("Jul"))
				month=6;
			else if(array[2].equals("Aug"))
				month=7;
			else if(array[2].equals("Sep"))
				month=8;
			else if(array[2].equals("Oct"))
				month=9;
			else if(array[2].equals("Nov"))
				month=10;
			else if(array[2].equals("Dec"))
				month=11;	 		
	 		
				// The time needs three colon-separated parts; hours, minutes and seconds come from
				// indexes 0, 1 and 2.
				String[] time =array[4].split(":");
				for(int i = 0; i<time.length;i++)
					Log.d("time", time[i]);
				
				int year=Integer.parseInt(array[3]);
				int day=Integer.parseInt(array[1]);
				int hour=Integer.parseInt(time[0]);
				int min=Integer.parseInt(time[1]);
				int sec=Integer.parseInt(time[2]);
				
				
				calendar.set(year, month, day,hour, min, sec);
				// The same key as ParentActivity.formatDateKey: month and day padded to two digits.
				// For example, "Mon, 05 Mar 2012 14:07:09 +0000" gives "2012" + "02" + "05" + "14" +
				// "07" + "09" = "20120205140709".
				dateKey=array[3]+(month<10?"0":"")+month+(array[1].length()<2?"0":"")+array[1]+time[0]+time[1]+time[2];
				Log.d("datename", dateKey);
				// onCreate shows this formatted result only for the persian language.
				DateFormatter df = new DateFormatter();
		        return df.format(calendar.getTime()) ;
		    }
	
	public void onBackClick(View v) {
		
		finish();
	}

	public void onCopyClick(View v) {
		    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
		    // Title and description both pass through Html.fromHtml, so markup tags are not
		    // copied; a newline separates them.
		    clipboard.setText(Html.fromHtml(currentItem.getTitle())+"\n"+(Html.fromHtml(currentItem.getDescription())));
		    Toast.makeText(getApplicationContext(), getString(R.string.copytoclipboard), Toast.LENGTH_LONG).show();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		is_first=true;

            title =  (TextView)findViewById(R.id.txt_title);
    		date =(TextView)findViewById(R.id.txt_date);    		
    		desc = (TextView)findViewById(R.id.txt_desc);
    		
    		
    		image = (ImageView) findViewById(R.id.imageView1);
    		fav=(ImageView)findViewById(R.id.ImageView02);
    		prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	    title.setText(currentItem.getTitle());
    	    String	lang = prefs.getString("language", null);
    	     // also fills dateKey, which is used below for the image file and the favorites lookup
    	     formatDateKey(currentItem.getDate());
    		 // Only "persian" uses the formatted calendar date. "arabia" hands the raw date string
    		 // to ArabicDateFormatter, and "english" shows it unchanged and left-aligns the date
    		 // and description.
    		 if(lang.equals("persian")){
    			 date.setText(formatDateKey(currentItem.getDate()));
    		 }else if(lang.equals("arabia")){
    			 String date1 =currentItem.getDate();
    			date.setText(ArabicDateFormatter.format(date1)) ;
    		 }else if(lang.equals("english")){
    			 desc.setGravity(Gravity.LEFT);
					date.setGravity(Gravity.LEFT);
    			  date.setText(currentItem.getDate()) ;
    		 }
    		 desc.setText(Html.fromHtml(currentItem.getDescription()));
	        
	          file = new File(Environment.getExternalStorageDirectory()+"/Tortedor/"+dateKey);
	          
	        // Search text from the launching intent; an empty string means no highlighting, and
	        // the plain description set above stays.
	        String subtext=getIntent().getStringExtra("subtext");
	        if(!subtext.equals("")){
	        String scont = currentItem.getDescription(); 
	         // highlight the searched text, matched literally and case-insensitively
	         String str5 = scont.replaceAll("(?i)"+Pattern.quote(subtext), "<font color='red'>"+Matcher.quoteReplacement(subtext)+"</font>");
	          desc.setText(Html.fromHtml(str5));
	        }
	          // Makes links inside the description HTML clickable.
	          desc.setMovementMethod(LinkMovementMethod.getInstance());
	          
	          // The date is hidden unless the "date" preference is true, which defaults to false.
	          if(!prefs.getBoolean("date", false)){
      			date.setVisibility(View.GONE);
      		}
	          
	          imageLayout=(LinearLayout)findViewById(R.id.lin_img);
		
	          // Picasso loads the image from the network only when "picture" (default true) is on,
	          // a link exists and the network is up. Otherwise the image row is hidden, though
	          // onResume shows it again if the local file exists.
	          if(prefs.getBoolean("picture", true)&&currentItem.getImageLink()!= null &&!currentItem.getImageLink().equals("") ){
	        	  Log.d("file", "no");
					if(!isNetworkAvailable()){
						
						imageLayout.setVisibility(View.GONE);
					}
					else{
				        Picasso.with(getApplicationContext()).load(currentItem.getImageLink()).into(image);
					}
				}else{
					imageLayout.setVisibility(View.GONE);
				}
	    		
	    		dbHelper = new DatabaseHelper(this);
	    		database  = dbHelper.getWritableDatabase();
	    		// dateKey is concatenated into the query unquoted and compared with
	    		// columnDateMillis.
	    		String sql="select * from favorites_tbl where "+DatabaseHelper.columnDateMillis+" = "+dateKey;
	    		Cursor c = database.rawQuery(sql, null);
	    		
				// Any matching row marks the item as a favorite and shows the liked icon.
				if(c.moveToNext()){
					
	    			fav.setImageResource(R.drawable.ic_like);
	    			favorites=true;
	    			
	    		}
				c.close();
				database.close();
        
		        dbHelper.close();
	}
	
	/**
	 * Toggles the favorite. If it is not yet a favorite, insertBook stores the title, raw date,
	 * key, HTML and plain-text description, image link and link. Otherwise the rows whose
	 * columnDateMillis equals dateKey are deleted.
	 */
	public void onFavoriteClick(View v) {
		 dbHelper = new DatabaseHelper(this);
		 dbHelper.openDatabase();
	    		 database  = dbHelper.getWritableDatabase();
				 if(!favorites){
	    			 
	    			 fav.setImageResource(R.drawable.ic_like);
	    			 favorites=true;
	    			 // The inherited formatDateKey builds the key without reassigning dateKey; it
	    			 // has the same format that the lookup and the delete compare.
	    			 dbHelper.insertBook("favorites_tbl", currentItem.getTitle(), 
							currentItem.getDate(),super.formatDateKey(currentItem.getDate()),currentItem.getDescription(),Html.fromHtml(currentItem.getDescription()).toString(),currentItem.getImageLink(),currentItem.getLink().toString()) ;
	    			
	    		 }else{
	    			 fav.setImageResource(R.drawable.ic_unlike);
	    			 favorites=false;
	    			database.delete("favorites_tbl", DatabaseHelper.columnDateMillis +" = "+dateKey, null);
	    		 }
	    		 database.close();
	    		 dbHelper.close(); 
		
	}

	public void onOpenImageClick(View v) {
		// ShowImageActivity opens only when an image link exists, and it is started with no
		// extras.
		if(currentItem.getImageLink()!= null &&!currentItem.getImageLink().equals(""))
		{
			 Intent  toQuery = new Intent(getApplicationContext(),ShowImageActivity.class);
		       startActivity(toQuery);
		}
	}
	
	public void onShareClick(View v) {
		// Shares the title and link as plain text through a chooser.
		String text=currentItem.getTitle()+"\n"+currentItem.getLink() ;
         Intent share = new Intent(Intent.ACTION_SEND);
         share.setType("text/plain");
         share.putExtra(Intent.EXTRA_TEXT, text);
         startActivity(Intent.createChooser(share, getString(R.string.share)));

		
	}
	
	 @Override
		protected void onResume() {
	        // The font file comes from the assets "fonts" folder, with BZar.ttf as the default,
	        // and is applied below only when the language is not english.
	        Typeface t = Typeface.createFromAsset(getAssets(), "fonts/"+prefs.getString("font", "BZar.ttf"));
	        // Size (default 22) and colour (default black) apply equally to the title, date and
	        // description.
	        title.setTextSize(prefs.getInt("size", 22));
	        title.setTextColor(prefs.getInt("color",Color.parseColor("#000000")));
	        date.setTextSize(prefs.getInt("size", 22));
	        date.setTextColor(prefs.getInt("color",Color.parseColor("#000000")));
	        desc.setTextSize(prefs.getInt("size", 22));
	        desc.setTextColor(prefs.getInt("color",Color.parseColor("#000000")));
        	if(!prefs.getString("language", null).equals("english")){
        	title.setTypeface(t);
        	date.setTypeface(t);
        	desc.setTypeface(t);
	        }
	          
			// Unlike onCreate, this also makes the date visible again when the preference is on,
			// so a change made elsewhere shows when the activity resumes.
			if(!prefs.getBoolean("date", false)){
				date.setVisibility(View.GONE);
			}else
				date.setVisibility(View.VISIBLE);
			 
			
			// When pictures are on but no local file exists, the image row keeps whatever
			// visibility onCreate gave it.
			if(!prefs.getBoolean("picture", true)){
				imageLayout.setVisibility(View.GONE);
			}else if(file.exists()){
					imageLayout.setVisibility(View.VISIBLE);
		    		Bitmap bMap = BitmapFactory.decodeFile(file.getAbsolutePath());
		    		image.setImageBitmap(bMap);
				}
			
		super.onResume();
		}
	
	
}
