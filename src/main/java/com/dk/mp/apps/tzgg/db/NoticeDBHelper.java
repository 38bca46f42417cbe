/*
 * Caches notices in a SQLite table: insertNotice swaps the whole cached set for a new one, and
 * getNoticeList reads it back in insertion order. Each call opens and closes its own database.
 */
package com.dk.mp.apps.tzgg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dk.mp.apps.tzgg.entity.Notice;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices of the last first page loaded, kept for offline use.
 */
public class NoticeDBHelper extends SQLiteOpenHelper {

	public NoticeDBHelper(Context context) {
		super(context, "tzgg.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no key, so a list that repeats an id stores it twice.
		db.execSQL("CREATE TABLE notice (id TEXT, name TEXT, author TEXT, publishTime TEXT, content TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Replaces the cached notices with these. */
	public void insertNotice(List<Notice> list) {
		SQLiteDatabase db = getWritableDatabase();
		// The delete and the inserts share one transaction: if an insert throws, endTransaction
		// runs without success marked and the old notices stay; an empty list leaves the table
		// empty.
		db.beginTransaction();
		try {
			db.delete("notice", null, null);
			for (Notice notice : list) {
				ContentValues values = new ContentValues();
				values.put("id", notice.getId());
				values.put("name", notice.getName());
				values.put("author", notice.getAuthor());
				values.put("publishTime", notice.getPublishTime());
				values.put("content", notice.getContent());
				db.insert("notice", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/** The cached notices in the order they were saved. */
	public List<Notice> getNoticeList() {
		List<Notice> list = new ArrayList<Notice>();
		SQLiteDatabase db = getReadableDatabase();
		// Null columns return all five in table order, which the indexes 0 to 4 below rely on;
		// sorting on rowid keeps the save order.
		Cursor cursor = db.query("notice", null, null, null, null, null, "rowid");
		while (cursor.moveToNext()) {
			Notice notice = new Notice();
			notice.setId(cursor.getString(0));
			notice.setName(cursor.getString(1));
			notice.setAuthor(cursor.getString(2));
			notice.setPublishTime(cursor.getString(3));
			notice.setContent(cursor.getString(4));
			list.add(notice);
		}
		cursor.close();
		db.close();
		return list;
	}
}
