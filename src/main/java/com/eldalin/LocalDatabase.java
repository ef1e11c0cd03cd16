/*
 * Declares the SQLite schema with three tables: playlist, history and parameters. SQLiteOpenHelper
 * calls onCreate when the database file has no tables yet, and onUpgrade when the version given to
 * the constructor is higher than the stored one. The public column and table constants let other
 * classes build queries against the same names.
 */
package com.eldalin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalDatabase extends SQLiteOpenHelper {
	/** Tables name and fields name */
	public static final String DATABASE_NAME = "eldalin.db";
	
	public static final String TABLE_PLAYLIST = "playlist";
	public static final String COL_NOTIFICATION = "NOTIFICATION";
	public static final String COL_ID = "ID";
	public static final String COL_YTID = "YTID";
	public static final String COL_ARTIST = "ARTIST";
	public static final String COL_TITLE = "TITLE";
	public static final String COL_DIFFICULTY = "DIFFICULTY";
	public static final String COL_STYLE = "STYLE";
	public static final String COL_CHORD = "CHORD";
	public static final String COL_DATE = "DATE";
	/**
	 * Playlist and history share identical columns, and only DIFFICULTY may be null. No key column
	 * is declared, so rows are told apart only by SQLite's implicit rowid.
	 */
	private static final String CREATE_TABLE_PLAYLIST =
			"CREATE TABLE IF NOT EXISTS "+TABLE_PLAYLIST+" ("
					+COL_YTID+" TEXT NOT NULL, "
					+COL_ARTIST+" TEXT NOT NULL, "
					+COL_TITLE+" TEXT NOT NULL, "
					+COL_DIFFICULTY+" INTEGER, "
					+COL_STYLE+" TEXT NOT NULL, "
					+COL_CHORD+" TEXT NOT NULL"+" );";

	public static final String TABLE_HISTORY = "history";
	private static final String CREATE_TABLE_HISTORY =
			"CREATE TABLE IF NOT EXISTS "+TABLE_HISTORY+" ("
					+COL_YTID+" TEXT NOT NULL, "
					+COL_ARTIST+" TEXT NOT NULL, "
					+COL_TITLE+" TEXT NOT NULL, "
					+COL_DIFFICULTY+" INTEGER, "
					+COL_STYLE+" TEXT NOT NULL,"
					+COL_CHORD+" TEXT NOT NULL"+" );";

	public static final String TABLE_PARAMETERS = "parameters";
	public static final String COL_LAST_CONNECTION_DATE = "LAST_CONNECTION_DATE";
	/**
	 * A single text column holding the last connection date.
	 */
	private static final String CREATE_TABLE_PARAMETERS =
			"CREATE TABLE IF NOT EXISTS "+TABLE_PARAMETERS+" ("
					+COL_LAST_CONNECTION_DATE+" TEXT NOT NULL"+" );";

	public static final int VERSION = 100;

	/**
	 * The version passed here, not the VERSION constant itself, decides whether SQLiteOpenHelper
	 * calls onUpgrade.
	 */
	public LocalDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onCreate run again from onUpgrade without failing on tables that
		// still exist.
		db.execSQL(CREATE_TABLE_PLAYLIST);
		db.execSQL(CREATE_TABLE_HISTORY);
		db.execSQL(CREATE_TABLE_PARAMETERS);
	}
		
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//TODO Implement an upgrade function that doesn't lose data
		db.execSQL("DROP TABLE "+TABLE_PLAYLIST+";");
		db.execSQL("DROP TABLE "+TABLE_HISTORY+";");
		db.execSQL("DROP TABLE "+TABLE_PARAMETERS+";");
		// The three tables are recreated empty, so any version increase discards all playlist,
		// history and parameter rows.
		onCreate(db);
	}
}
