/*
 * Loads the retired boxers of one company from the game database through BoxerRetiredDao, inside a
 * single transaction that only reads.
 */
package com.lanvario.boxingmanager.boxer;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerRetiredDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.BoxerRetired;
import com.lanvario.boxingmanager.vos.Company;

import java.util.List;

class LoadRetiredBoxerCommand {
	
	private Context context;
	
	LoadRetiredBoxerCommand(Context context) {
		this.context = context;
	}
	
	List<BoxerRetired> execute(Company company) throws NoRunningGameException {
	
		// FIXME: SQL Exception handler - define approprite exception with string resource and mapping
		// FIXME: writable helper declared
		SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		List<BoxerRetired> result;
		
		try {
			
			// endTransaction in the finally block commits only if setTransactionSuccessful was
			// reached. On an SQLException the transaction is rolled back and the exception reaches
			// the caller.
			db.beginTransaction();
			result = new BoxerRetiredDao(db).findByCompany( company );
			db.setTransactionSuccessful();
			
		} catch(SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
		}

		return result;
		
	}
}
