/*
 * Gives the app a SQLite database that ships as an asset. The constructor deletes any existing
 * copy once per install and derives the database folder into the static databasePath. It then
 * copies the asset there when no file exists and opens a handle, which it keeps in the database
 * field. onCreate and onUpgrade do nothing, so every table and column comes from the bundled file.
 * Each insert method adds one row to a table the caller names, using the column-name constants
 * that BaseBookFragment.queryBooks also reads back.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database shipped in the assets, copying it to the app's database folder first if needed.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Every constructor call sets this, and the copy, check and open steps all read it, so an
	 * instance must be built before they run. Because it is static, all instances share the one
	 * value.
	 */
	public static String databasePath  ;
	public static String databaseName = "ghadir.db" ;
	public static String columnTitle = "TITLE" ;
	public static String columnDate = "DATE" ;
	public static String columnDateMillis = "DATEINMillis" ;
	public static String columnDescription = "DESCRIPTION" ;
	public static String columnDescriptionNonHtml = "DESCRIPTION_NON_HTML" ;
	public static String columnImageLink = "IMGLINK" ;
	public static String columnUrlLink = "URLLINK" ;
	public static String columnCategoryId = "CATEGORY_ID" ;
	private SQLiteDatabase database;
	private final Context context;
	SharedPreferences preferences ;
	public DatabaseHelper(Context context) {
		// Version 2 is passed to SQLiteOpenHelper, but onCreate and onUpgrade are empty, so a
		// version change alters no schema.
		super(context, databaseName, null, 2);
		this.context = context;

		// On the first run any existing database file is deleted once.
		preferences = PreferenceManager.getDefaultSharedPreferences(context) ;
		if (!preferences.getBoolean("isexist", false)) {
			context.deleteDatabase(databaseName);
			preferences.edit().putBoolean("isexist",true).apply() ;
		}

		// The folder SQLiteOpenHelper opens the database from. The trailing slash matters because
		// the path and databaseName are joined by plain string concatenation elsewhere.
		databasePath = context.getDatabasePath(databaseName).getParent() + "/";
		// The copy must come before the open. openDatabase uses CREATE_IF_NECESSARY, so opening
		// first would leave an empty file, and the copy would then skip it because a file already
		// exists.
		try {
			prepareDatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			openDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Returns whether the file at databasePath + databaseName can be opened. CREATE_IF_NECESSARY
	 * is passed, so a missing file is created rather than reported as missing. prepareDatabase
	 * only logs the result.
	 */
	private boolean databaseExists() {
		SQLiteDatabase testDatabase = null;
		try {
			testDatabase = SQLiteDatabase.openDatabase(databasePath + databaseName, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
		} catch (SQLiteException e) {
		}
		if (testDatabase != null) {
			testDatabase.close();
		}
		return testDatabase != null;
	}

	/**
	 * Copies the asset in 1024-byte chunks, creating the folder first if needed. An existing file
	 * is never overwritten, so an updated asset only takes effect after the file is removed, as
	 * the constructor does on the first run.
	 */
	private void copyDatabaseFromAssets() throws IOException {
		File databaseFolder = new File(databasePath);
		if (!databaseFolder.exists()) {
			databaseFolder.mkdirs();
		}
		File databaseFile = new File(databaseFolder, databaseName);
		if (!databaseFile.exists()) {
			AssetManager assetManager = context.getAssets();
			InputStream myInput = assetManager.open(databaseName);
			String outFileName = databasePath + databaseName;
			OutputStream myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		}
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// method for insert book to offline database .
	public void insertBook(String table ,String title, String date,String dateMillis,
			String description, String descriptionNonHtml,String imgLink,String urlLink) {
		// Each insert method opens the helper's writable database and closes it after its single
		// insert, so the next getWritableDatabase call opens it again. Columns left out of values
		// get the table's default. dateMillis is a string; the only caller shown passes the
		// compact key built by parseDate, for example 20190205143000.
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		ContentValues values = new ContentValues() ;
		values.put(columnTitle, title);
		values.put(columnDate, date);
		values.put(columnDateMillis, dateMillis);
		values.put(columnDescription, description);
		values.put(columnDescriptionNonHtml, descriptionNonHtml);
		values.put(columnImageLink, imgLink);
		values.put(columnUrlLink, urlLink);

		sqLiteDatabase.insert(table, null, values) ;
		sqLiteDatabase.close() ;
	}

	// method for insert book to book category
	public void insertBookInCategory (String table ,int language ,int catId ,String title, String date,String dateMillis,
			String description, String imgLink,String urlLink) {
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		ContentValues values = new ContentValues() ;

		// LANGUAGE is written as a literal column name because it has no constant. This variant
		// stores one category id and no plain-text description.
		values.put("LANGUAGE", language);
		values.put(columnCategoryId, catId);
		values.put(columnTitle, title);
		values.put(columnDate, date);
		values.put(columnDateMillis, dateMillis);
		values.put(columnDescription, description);
		values.put(columnImageLink, imgLink);
		values.put(columnUrlLink, urlLink);

		sqLiteDatabase.insert(table, null, values) ;
		sqLiteDatabase.close() ;
	}

	public void insertBookFull(String table ,int language ,int catId_1 ,int catId_2 ,int catId_3,int catId_4
			,int catId_5,String title, String date,String dateMillis,
						   String description,String descriptionNonHTML ,String imgLink,String urlLink) {
		// Works like insertBookInCategory, but fills five category columns and also stores the
		// plain-text description.
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		ContentValues values = new ContentValues() ;

		values.put("LANGUAGE", language);
		values.put("CATEGORY_ONE_ID", catId_1);
		values.put("CATEGORY_TWO_ID", catId_2);
		values.put("CATEGORY_THREE_ID", catId_3);
		values.put("CATEGORY_FOUR_ID", catId_4);
		values.put("CATEGORY_FIVE_ID", catId_5);
		values.put(columnTitle, title);
		values.put(columnDate, date);
		values.put(columnDateMillis, dateMillis);
		values.put(columnDescription, description);
		values.put(columnDescriptionNonHtml, descriptionNonHTML);
		values.put(columnImageLink, imgLink);
		values.put(columnUrlLink, urlLink);

		sqLiteDatabase.insert(table, null, values) ;
		sqLiteDatabase.close() ;
	}

	public void prepareDatabase() throws IOException {
		// An IOException from the copy reaches the constructor, which turns it into an Error; the
		// existence check afterwards is only logged.
		copyDatabaseFromAssets();
		Log.d("isexist", String.valueOf(databaseExists())) ;
	}

	public void openDatabase() {
		// The handle is kept in the database field, separate from getWritableDatabase, and close()
		// releases it.
		database = SQLiteDatabase.openDatabase(databasePath + databaseName, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
	}
}
