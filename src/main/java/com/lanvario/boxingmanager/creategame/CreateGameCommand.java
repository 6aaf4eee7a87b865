/*
 * Writes a new game to storage in two separate transactions. The first stores a GameDesc in the
 * guard database, commits it and records its id as the running game in the preferences. The second
 * opens the database for that game id and writes the game settings at the first time slot, a pool
 * of companies, the amateurs, the pool boxers, each given a random company, and the initial
 * company performance records. If the second transaction fails, the committed GameDesc and the
 * stored preference remain.
 */
package com.lanvario.boxingmanager.creategame;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanvario.boxingmanager.db.AmateurDao;
import com.lanvario.boxingmanager.db.CompanyDao;
import com.lanvario.boxingmanager.db.CompanyPerformanceDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.db.GameDescDao;
import com.lanvario.boxingmanager.db.GameSettingsDao;
import com.lanvario.boxingmanager.db.GuardDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.squad.CreateBoxerSequence;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.util.LogLevel;
import com.lanvario.boxingmanager.vos.Amateur;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.CompanyId;
import com.lanvario.boxingmanager.vos.GameDesc;
import com.lanvario.boxingmanager.vos.GameSettings;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CreateGameCommand {
	
	private Context context;
	
	CreateGameCommand(Context context) {
		this.context = context;
	}
	
	GameDesc execute(String gameName, List<BoxerExt> boxerList, List<Amateur> amateurList) throws SQLException, NoRunningGameException {

		GameDesc gameDesc;
		
		// FIXME: SQL Exception handler - define approprite exception with string resource and mapping
		// FIXME: writable helper declared
		SQLiteOpenHelper helper = GuardDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		try {
			db.beginTransaction();

			GameDescDao dao = new GameDescDao(db);
			gameDesc = dao.create(new GameDesc(gameName));
			// The transaction is marked successful before the preference write, so the GameDesc
			// commits even if setRunningGameId throws.
			db.setTransactionSuccessful();
			
			if(LogLevel.INFO)Log.i(getClass().getName(), "created game="+gameDesc.getId().longValue());
			
			GamePreferences.setRunningGameId(context,gameDesc.getId());
			
		} catch(SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
		
		// FIXME: this looks weird, to get rid of the try-catch, we would need a new GameOpenHelper class or a new method in the GuardDatabaseHelper class
		db = GameDatabaseHelper.getInstance(gameDesc.getId(),context).getWritableDatabase();
		
		try {
			db.beginTransaction();

			GameSettingsDao gsDao = new GameSettingsDao(db);
			gsDao.create(new GameSettings(gameDesc.getId(),TimeSlot.first()));
			
			// Companies are stored before the boxers because storeBoxerPool assigns boxers to
			// them. The returned list leaves out the undefined company, so pool boxers never get
			// MY_COMPANY_ID.
			List<Company> companies = createAndStoreCompaniesPool(db);
			
			// An empty amateur list writes nothing; a null list would throw in the for-each loop.
			storeAmateurs(amateurList,db);

			storeBoxerPool(boxerList,companies,db);
			
			// FIXME: assignAssociationTears ...
			// FIXME: assignWorldRankingPositions ...
			
			// create performance records for all companies
			CompanyPerformanceDao cpDao = new CompanyPerformanceDao(db);
			// Runs after the companies are stored, so the initial records can cover them.
			cpDao.createInitialRecords();
			
			db.setTransactionSuccessful();
			
		} catch(SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
		}

		return gameDesc;
	}
	
	private void storeAmateurs(List<Amateur> amateurs, SQLiteDatabase db) {
		
		AmateurDao dao = new AmateurDao(db);
		
		for(Amateur amateur:amateurs) {
			dao.create(amateur);
		}
		
	}
	
	/**
	 * Stores 101 companies: one with MY_COMPANY_ID named "undefined", then ids 2000 to 2099 named
	 * "Company2000" to "Company2099". Only the 100 numbered companies are returned.
	 */
	private List<Company> createAndStoreCompaniesPool(SQLiteDatabase db) {
		
		List<Company> companies = new ArrayList<Company>();
		String companyName;
		Company company;
		
		CompanyDao dao = new CompanyDao(db);
		
		// creating the undefined company
		company = new Company(Constants.MY_COMPANY_ID,"undefined");
		dao.create(company);
		
		// creating rest of companies
		for( long i=2000;i<2100;i++ ) { // FIXME: maybe this is better to be stored in properties, something similar to pool boxers
			companyName = "Company"+i;
			
			company = new Company(new CompanyId(i),companyName);
			dao.create(company);
			companies.add(company);
		}
		
		return companies;
	}


	private void storeBoxerPool(List<BoxerExt> boxers, List<Company> companies, SQLiteDatabase db) {
		
		Iterator<BoxerExt> iter = boxers.iterator();
		BoxerExt boxerBundle;
		Company company;
		while( iter.hasNext() ) {
			boxerBundle = iter.next();
			// Math.random is below 1, so the index runs from 0 to size-1. With 100 companies a
			// draw of 0.537 gives index 53, which is Company2053. Several boxers can share a
			// company.
			company = companies.get((int)(Math.random()*companies.size()));
			boxerBundle.getBoxer().setCompany(company);
			
			// Uses the db passed in, so each boxer is written inside the caller's open transaction
			// and rolls back with it.
			CreateBoxerSequence.execute(boxerBundle,db);
			
		}

	}
	
	
}
