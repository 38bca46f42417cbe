package com.dk.mp.apps.schedule.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dk.mp.apps.schedule.entity.Rcap;
import com.dk.mp.core.util.TimeUtils;

import java.util.List;

/**
 * The schedule events fetched so far, one row per event id.
 */
public class RcapDBHelper extends SQLiteOpenHelper {

	public RcapDBHelper(Context context) {
		super(context, "rcap.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE rcap (id TEXT PRIMARY KEY, title TEXT, content TEXT, time_start TEXT, time_end TEXT, location TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Saves the events, replacing saved ones with the same id. */
	public void saveList(List<Rcap> list) {
		SQLiteDatabase db = getWritableDatabase();
		for (Rcap rcap : list) {
			ContentValues values = new ContentValues();
			values.put("id", rcap.getId());
			values.put("title", rcap.getTitle());
			values.put("content", rcap.getContent());
			values.put("time_start", rcap.getTime_start());
			values.put("time_end", rcap.getTime_end());
			values.put("location", rcap.getLocation());
			db.insertWithOnConflict("rcap", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
		db.close();
	}

	/** For a month "yyyy-MM": per day of it, the number of saved events that start that day. */
	public int[] getEventsByMonth(String month) {
		int[] counts = new int[Integer.parseInt(TimeUtils.getLastDayOfMonth(month + "-01").substring(8))];
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT time_start FROM rcap WHERE time_start LIKE ?", new String[] { month + "-%" });
		while (cursor.moveToNext()) {
			counts[Integer.parseInt(cursor.getString(0).substring(8, 10)) - 1]++;
		}
		cursor.close();
		db.close();
		return counts;
	}
}
