/*
 * Reads every company performance record from the game database and turns them into an
 * OfficeStatistics object; it runs synchronously, so OfficeStatisticsTask calls it off the UI
 * thread.
 */
package com.lanvario.boxingmanager.office;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.CompanyPerformanceDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.CompanyPerformance;

import java.util.List;

class OfficeStatisticsCommand {

    private Context context;

    OfficeStatisticsCommand(Context context) {
        this.context = context;
    }

    OfficeStatistics execute() throws NoRunningGameException {

        SQLiteOpenHelper sqLiteOpenHelper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();

        try {
            db.beginTransaction();

            CompanyPerformanceDao companyPerformanceDao = new CompanyPerformanceDao(db);
            List<CompanyPerformance> companyPerformances = companyPerformanceDao.findAll();

            // Marked successful only after findAll returns; if findAll throws, the finally block
            // ends the transaction without that mark and the exception propagates.
            db.setTransactionSuccessful();

            return new OfficeStatistics(companyPerformances);

        } finally {
            db.endTransaction();
        }
    }
}
