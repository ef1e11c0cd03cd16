/*
 * Reads and writes the last connection date, which is kept as text in the parameters table through
 * the database handle of VideoLocalDatabase's singleton. getInstance keeps the first Context it
 * receives for as long as the static field is set. updateLastConnectionDate replaces the table's
 * content, and getLastConnectionDate reads back whatever text the first row holds.
 */
package com.eldalin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Singleton over the one-row "parameters" table: the date of the last connection.
 */
public class Parameters {

	/**
	 * Stays set until the process ends or something nulls it, as the tests do between runs.
	 */
	private static Parameters objParameters = null;
	private Context myContext;

	public static Parameters getInstance(Context ctx)
	{
		if(objParameters == null)
		{
			objParameters = new Parameters(ctx);
		}
		return objParameters;
	}

	private Parameters(Context ctx)
	{
		myContext = ctx;
	}

	private SQLiteDatabase getBDD()
	{
		return VideoLocalDatabase.getInstance(myContext).getBDD();
	}

	/**
	 * The stored date as text (db_date_format), or null when none was stored yet.
	 */
	public String getLastConnectionDate()
	{
		Cursor c = getBDD().query(LocalDatabase.TABLE_PARAMETERS, new String[] {LocalDatabase.COL_LAST_CONNECTION_DATE},
				null, null, null, null, null);
		String date = null;
		// moveToFirst is false on an empty table, so date stays null.
		if(c.moveToFirst())
		{
			date = c.getString(0);
		}
		c.close();
		return date;
	}

	/**
	 * Stores today's date as the table's one row.
	 */
	public void updateLastConnectionDate()
	{
		SimpleDateFormat formatter = new SimpleDateFormat(myContext.getResources().getString(R.string.db_date_format));
		ContentValues values = new ContentValues();
		values.put(LocalDatabase.COL_LAST_CONNECTION_DATE, formatter.format(new Date()));
		// Deleting every row before the insert keeps the table at a single row, so the first row
		// the query returns is always the latest stored date.
		getBDD().delete(LocalDatabase.TABLE_PARAMETERS, null, null);
		getBDD().insert(LocalDatabase.TABLE_PARAMETERS, null, values);
	}
}
