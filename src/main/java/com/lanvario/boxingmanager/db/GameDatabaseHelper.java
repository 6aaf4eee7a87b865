/*
 * Opens one SQLite database per game, named "game" followed by the game id, so game 42 uses
 * "game42". One helper per game id is cached and shared. getInstance(Context) resolves the running
 * game through GamePreferences and then delegates to the id-based lookup. onCreate builds all game
 * tables from each DAO's create string inside one transaction.
 */
package com.lanvario.boxingmanager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.vos.GameId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameDatabaseHelper extends SQLiteOpenHelper  {

	private static final String DB_NAME = "game";

	private static final int DB_VERSION = 1; // The version of DB schema

	private String LOG_TAG = this.getClass().getName();

	/**
	 * Entries are added here but never removed, so each game's helper stays cached for the life of
	 * the process.
	 */
	private static Map<GameId, GameDatabaseHelper> helperMap = new ConcurrentHashMap<GameId, GameDatabaseHelper>(); 
	
	/**
	 * NoRunningGameException comes from GamePreferences when no game is running.
	 */
	public static synchronized GameDatabaseHelper getInstance(Context context) throws NoRunningGameException {
		GameId gameId = GamePreferences.getRunningGameId(context);

		return getInstance(gameId, context);
	}

	public static synchronized GameDatabaseHelper getInstance(GameId gameId,
			Context context) {
		GameDatabaseHelper helper = helperMap.get(gameId);
		if (helper == null) {
			// The application context is stored instead of the caller's, so a cached helper does
			// not hold on to a short-lived context.
			helper = new GameDatabaseHelper(context.getApplicationContext(), gameId);
			helperMap.put(gameId, helper);
		}

		return helper;
	}

	public GameDatabaseHelper(Context context, GameId gameId) {
		super(context, DB_NAME + gameId.longValue(), null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		Log.i(LOG_TAG, "going to create schema for db=[gamex]");

		// The CREATE statements commit together, and only once setTransactionSuccessful is
		// reached.
		db.beginTransaction();

		db.execSQL(GameSettingsDao.getCreateString());
		db.execSQL(CompanyDao.getCreateString());
		db.execSQL(FightScheduleDao.getCreateString());
		db.execSQL(FightBulletinDao.getCreateString());
		db.execSQL(TaskScheduleDao.getCreateString());
		
		db.execSQL(AmateurDao.getCreateString());
		db.execSQL(BoxerDao.getCreateString());
		db.execSQL(BoxerRetiredDao.getCreateString());
		db.execSQL(BoxerPerformanceDao.getCreateString());
		db.execSQL(BoxerPermissionDao.getCreateString());
		db.execSQL(CompanyPerformanceDao.getCreateString());
		db.execSQL(BoxerSkillsDao.getCreateString());
		db.execSQL(BoxerRankingDao.getCreateString());
		
		db.execSQL(TrainingPlanDao.getCreateString());
		db.execSQL(UserAdviceDao.getCreateString());

		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs the call and changes no schema.
		Log.i(LOG_TAG, "GameDatabaseHelper.onUpgrade called...");
	}
}
