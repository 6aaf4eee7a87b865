/*
 * Reads the data the squad screen needs from the game database: a boxer's fight schedule, and a
 * boxer's association tear together with its permissions bundled in BoxerData. Each read takes the
 * writable database from GameDatabaseHelper and runs inside its own transaction, which is marked
 * successful only after all reads in it returned. A FinderException skips that mark and is passed
 * to the caller, while endTransaction runs in every case.
 */
package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.fightschedule.LoadBoxerPermissionsCommand;
import com.lanvario.boxingmanager.ranking.LoadAssociationTearCommand;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.FightSchedule;

class SquadOverviewCommand {

    private Context context;

    SquadOverviewCommand(Context context) {
        this.context = context;
    }

    FightSchedule getFightSchedule(Boxer boxer) throws FinderException, NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        FightSchedule fightSchedule;

        try {
            db.beginTransaction();
            // A FinderException here leaves the transaction unmarked and reaches the caller, which
            // then opens the schedule screen instead of a fight preview.
            fightSchedule = new FightScheduleDao(db).findByBoxerId(boxer.getId());
            db.setTransactionSuccessful();
        } catch (FinderException e) {
            throw e;
        } finally {
            db.endTransaction();
        }

        return fightSchedule;
    }

    BoxerData getBoxerData(BoxerId boxerId) throws FinderException, NoRunningGameException {
        BoxerData boxerData = new BoxerData();

        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.beginTransaction();

            // Both loads get the same db and run in one transaction, so the tear and the
            // permissions come from the same database state.
            boxerData.tear = new LoadAssociationTearCommand(context).execute(boxerId, db);

            boxerData.permissions = new LoadBoxerPermissionsCommand(context).execute(boxerId, db);

            db.setTransactionSuccessful();

        } catch (FinderException e) {
            throw e;
        } finally {
            db.endTransaction();
        }

        return boxerData;
    }

    /**
     * Holder for the two values loaded by getBoxerData; as a non-static inner class each instance
     * also keeps a reference to the command that made it.
     */
    class BoxerData {
        AssociationTear tear;

        BoxerPermissions permissions;
    }
}
