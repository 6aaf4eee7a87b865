package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.Company;

import java.util.List;

/**
 * Invokes the database to count the boxer of a company.
 */
public class CountBoxerCommand {

    private Context context;

    /**
     * Creates the command with the given context.
     *
     * @param context the context to get the database
     */
    public CountBoxerCommand(Context context) {
        this.context = context;
    }

    /**
     * Executes the SQL command and returns the count.
     *
     * @return the company boxer count
     * @throws NoRunningGameException when no game is running
     */
    public int execute() throws NoRunningGameException {
        // Counts only the boxers of the player's own company.
        Company company = Constants.MY_COMPANY;
        SQLiteOpenHelper dbHeleper = GameDatabaseHelper.getInstance(context);
        // The writable database is opened even though the command only reads, so the count runs
        // inside a transaction.
        SQLiteDatabase db = dbHeleper.getWritableDatabase();
        try {
            db.beginTransaction();
            BoxerDao boxerDao = new BoxerDao(db);
            List<Boxer> records = boxerDao.findByCompany(company);

            // Marked successful before the size is taken; nothing is written, so the commit has no
            // effect on the result.
            db.setTransactionSuccessful();
            int amount = records.size();
            return amount;
        } catch (SQLException e) {
            // Rethrown unchanged; the finally block still ends the transaction, rolling it back.
            throw e;
        } finally {
            db.endTransaction();
        }
    }
}
