/*
 * Reads every stored user advice and deletes it in the same database transaction, then returns the
 * list so each advice is handed out once.
 */
package com.lanvario.boxingmanager.office;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.db.UserAdviceDao;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.UserAdvice;

import java.util.List;

/**
 * Loads user advices from database, deletes them and returns them back to
 * caller
 * 
 */
public class LoadUserAdvicesCommand {

	private Context context;
	
	LoadUserAdvicesCommand(Context context) {
		this.context = context;
	}

	List<UserAdvice> execute() throws NoRunningGameException {
		SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		List<UserAdvice> advices;
		try {
			// If findAll or delete throws, setTransactionSuccessful is never reached and
			// endTransaction rolls the transaction back, so the advices are neither returned nor
			// removed.
			db.beginTransaction();
			UserAdviceDao dao = new UserAdviceDao(db);
			advices = dao.findAll();
			dao.delete(advices);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return advices;
	}
	
}
