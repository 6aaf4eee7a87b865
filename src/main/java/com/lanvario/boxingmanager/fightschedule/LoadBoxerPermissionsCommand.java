/*
 * Loads a boxer's permissions from the game database. The one-argument execute opens a transaction
 * on the shared helper's writable database, delegates to the two-argument form and marks the
 * transaction successful. endTransaction in finally commits it, or rolls it back if anything was
 * thrown.
 */
package com.lanvario.boxingmanager.fightschedule;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerPermissionDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPermissions;

public class LoadBoxerPermissionsCommand {
	private Context context;
	
	public LoadBoxerPermissionsCommand(Context context) {
		this.context = context;
	}

	/**
	 * Use this method if there is no ongoing {@code SQLiteTransaction}.
	 */
	public BoxerPermissions execute(BoxerId boxerId)
	throws FinderException, NoRunningGameException {
		final SQLiteOpenHelper helper =
			GameDatabaseHelper.getInstance(context);
		final SQLiteDatabase db = helper.getWritableDatabase();
		
		try {
			db.beginTransaction();
			final BoxerPermissions permissions = execute(boxerId, db);
			db.setTransactionSuccessful();
			return permissions;
		} catch (SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Use this method if there is an ongoing {@code SQLiteTransaction}.
	 */
	public BoxerPermissions execute(BoxerId boxerId, SQLiteDatabase db) {
		// Only the DAO lookup. It neither begins nor ends a transaction, so it runs inside
		// whichever one the caller holds.
		return new BoxerPermissionDao(db).findByBoxerId(boxerId);
	}
}
