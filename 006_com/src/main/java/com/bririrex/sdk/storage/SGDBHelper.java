/*
 * Opens sg_log.db at schema version 1 and creates dc_log when the file is first made;
 * SGDBDataCenter uses the TABLE constant.
 */
package com.bririrex.sdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 日志数据库：表 dc_log（id，time，info）
 *
 */
public class SGDBHelper extends SQLiteOpenHelper {
	static final String TABLE = "dc_log";

	public SGDBHelper(Context context) {
		super(context, "sg_log.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps ids rising and never reuses one, so ordering by id matches insertion
		// order even after deletes.
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, info TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
