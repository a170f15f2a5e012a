/*
 * Static add, query and delete on the dc_log table. Each method is synchronized on the class,
 * opens the database through the given helper and closes the helper before returning. Rows are
 * read oldest first, so a caller can upload them and then delete exactly those by id.
 */
package com.bririrex.sdk.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.model.DCBean;

/**
 * 日志的增、查、删；主线程和上报线程都会调用，所以逐个执行
 *
 */
public class SGDBDataCenter {

	/**
	 * Only time and info are stored; the id comes from the table's autoincrement, not from the
	 * bean.
	 */
	public static synchronized void add(SGDBHelper helper, DCBean bean) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("time", bean.getTime());
			values.put("info", bean.getInfo());
			db.insert(SGDBHelper.TABLE, null, values);
		} finally {
			helper.close();
		}
	}

	/**
	 * 最早的 count 条日志
	 */
	public static synchronized DCBean[] queryRecent(SGDBHelper helper, int count) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// ORDER BY id follows insertion order. Example: with rows 1 to 5 and count 2, ids 1
			// and 2 come back. SQLite treats a negative LIMIT as no limit.
			cursor = db.rawQuery("SELECT id, time, info FROM " + SGDBHelper.TABLE + " ORDER BY id LIMIT ?",
					new String[] { String.valueOf(count) });
			// The array is sized from the cursor, so it is shorter than count when fewer rows
			// exist and empty for an empty table.
			DCBean[] beans = new DCBean[cursor.getCount()];
			for (int i = 0; cursor.moveToNext(); i++) {
				beans[i] = new DCBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2));
			}
			return beans;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			helper.close();
		}
	}

	public static synchronized void delete(SGDBHelper helper, DCBean[] beans) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// All deletes share one transaction. If any delete throws, endTransaction runs without
		// setTransactionSuccessful and rolls the whole batch back.
		db.beginTransaction();
		try {
			for (DCBean bean : beans) {
				db.delete(SGDBHelper.TABLE, "id = ?", new String[] { String.valueOf(bean.getId()) });
			}
			db.setTransactionSuccessful();
			SGLog.i("SGDBDataCenter", "deleted " + beans.length + " uploaded rows");
		} finally {
			db.endTransaction();
			helper.close();
		}
	}
}
