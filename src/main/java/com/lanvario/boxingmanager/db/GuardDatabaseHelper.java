/*
 * Opens the single "guard" database that lists saved games through one lazily created shared
 * instance. On first creation, onCreate builds its only table, game_desc, inside a transaction.
 */
package com.lanvario.boxingmanager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class GuardDatabaseHelper extends SQLiteOpenHelper  {

	private static final String DB_NAME = "guard";

	private static final int DB_VERSION = 1; // The version of DB schema

	private String LOG_TAG = this.getClass().getName();

	private static GuardDatabaseHelper me = null;

	/**
	 * Synchronized so concurrent first calls build only one helper, which is made on the
	 * application context.
	 */
	public static synchronized GuardDatabaseHelper getInstance(Context context) {
		if (me == null) {
			me = new GuardDatabaseHelper(context.getApplicationContext());
		}
		return me;
	}

	public GuardDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		Log.i(LOG_TAG, "going to create schema for db=[guard]");

		db.beginTransaction();
		db.execSQL(GameDescDao.getCreateString());
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs the call.
		Log.i(LOG_TAG, "GameDatabaseHelper.onUpgrade called...");
	}
}
