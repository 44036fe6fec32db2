/*
 * Opens the app's private SQLite database data.db and gives callers the handle plus a few queries
 * on the play and location tables. On a first run it creates the location, play and version tables
 * and records VERSION in the version table. When data.db already exists it tries to add the
 * playername column to location, and inserts a version row of 2 if that works or if the version
 * table is empty. Callers can then list play names, save a play with its half flag, read that
 * flag, and delete a play together with its location rows, until closeDatabase releases the
 * handle.
 */
package bratarex.com.jpluscorp.DAO;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Arrays;

public class DatabaseHelper {
	
	/**
	 * The playername column is created here for new databases; older databases get it through
	 * MODIFY_TABLE instead.
	 */
	private static final String CREATE_TABLE_LOCATION = "CREATE TABLE IF NOT EXISTS location(id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "playname TEXT, type INTEGER, x REAL, y REAL, title TEXT, playername TEXT, visible INTEGER)";
	private static final String CREATE_TABLE_PLAY = "CREATE TABLE IF NOT EXISTS play(id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "playname TEXT, half INTEGER)";
	private static final String CREATE_TABLE_VERSION = "CREATE TABLE IF NOT EXISTS version(id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "version INTEGER)";
	private static final String INIT_VERSION = "INSERT INTO version(version) values(2)";
	
	private static final String MODIFY_TABLE = "ALTER TABLE location ADD playername TEXT";
	
	private static final String DATABASE_NAME = "data.db";
	private static final int VERSION = 2;
	
	/**
	 * Set when the ALTER succeeds or when the version table has no rows; either case inserts a
	 * version row with the value 2.
	 */
	private boolean isModify = false;
	
	SQLiteDatabase database;

	public DatabaseHelper(Context context) {
		// The check is true only once data.db exists; other databases of the app don't count.
		if(isDatabaseExist(context)){
			database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			
			// The version table is created before the ALTER so that the SELECT in the catch block
			// also works on a database that never had one.
			database.execSQL(CREATE_TABLE_VERSION);
			
			int version = 0;
			
			try{
				// This throws SQLiteException when location already has playername or does not
				// exist, and control then goes to the catch block.
				database.execSQL(MODIFY_TABLE);
				isModify = true;
			}catch(SQLiteException e){
				Cursor cursor = database.rawQuery("SELECT version FROM version", null);
				if(cursor != null){
					if(cursor.moveToFirst()){
						// With several version rows, the loop keeps the value from the last row
						// read.
						do{
							version = cursor.getInt(cursor.getColumnIndex("version"));
						}while(cursor.moveToNext());
					}
					cursor.close();
				}
				
				// Zero means no row was read, so the version table was empty.
				if(version == 0)
					isModify = true;
			}finally{
				if(isModify)
					database.execSQL(INIT_VERSION);
				
				Cursor cursor = database.rawQuery("SELECT version FROM version", null);
				if(cursor != null){
					if(cursor.moveToFirst()){
						do{
							version = cursor.getInt(cursor.getColumnIndex("version"));
						}while(cursor.moveToNext());
					}
					cursor.close();
				}
			}
		}
		else{
			database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			database.execSQL(CREATE_TABLE_LOCATION);
			database.execSQL(CREATE_TABLE_PLAY);
			database.execSQL(CREATE_TABLE_VERSION);
			
			// A new database already has the playername column, so it needs no ALTER.
			database.execSQL("INSERT INTO version(version) values(?)", new Integer[]{VERSION});
		}
	}
	
	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}
	
	private boolean isDatabaseExist(Context context){	
		String[] files = context.databaseList();
		if(!Arrays.asList(files).contains(DATABASE_NAME))
			return false;
		else
			return true;	
	}

	/**
	 * Appends to the given list without clearing it, in row order, and duplicate names are kept.
	 */
	public void searchPlayName(ArrayList<String> playList){
		Cursor cursor = database.rawQuery("SELECT playname FROM play", null);
		if(cursor != null){
			if(cursor.moveToFirst()){
				do{
					String name = cursor.getString(0);
					playList.add(name);
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
	}
	
	public void savePlayName(String playname, String half) {
		database.execSQL("INSERT INTO play(playname, half) values(?, ?)",new String[]{playname, half});
	}
	
	/**
	 * If several plays share the name, the last row read decides the result; if no row matches,
	 * half stays 0 and the result is false.
	 */
	public boolean isHalfToPlay(String playname){
		boolean isHalf = false;
		int half = 0;
		
		Cursor cursor = database.rawQuery("SELECT half FROM play where playname=?", new String[]{playname});
		if(cursor != null){
			if(cursor.moveToFirst()){
				do{
					/*
					 * non-zero: half court
					 * zero: full court
					 */
					half = cursor.getInt(0);
					
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		
		if(half == 0)
			isHalf = false;
		else
			isHalf = true;
		
		return isHalf;
	}
	
	/**
	 * Rows are removed from both tables by name, because location rows are tied to a play only
	 * through playname.
	 */
	public void deletePlay(String playName){
		database.delete("play", "playname=?", new String[]{playName});
		database.delete("location", "playname=?", new String[]{playName});
	}

	public void closeDatabase(){
		database.close();
	}	
}
