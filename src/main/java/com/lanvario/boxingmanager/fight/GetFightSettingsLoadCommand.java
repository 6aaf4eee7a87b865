/*
 * Loads FightSettingsLoad objects for fight schedules from the game database. The batch method
 * gathers both boxer ids of every schedule and fetches all boxer records and all permissions with
 * one DAO call each inside a transaction. It then builds one load per schedule, in schedule order,
 * from those maps. The single-schedule method wraps its argument in a FightSchedules and reuses
 * the batch path.
 */
package com.lanvario.boxingmanager.fight;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerDao;
import com.lanvario.boxingmanager.db.BoxerPermissionDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.FightSchedules;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetFightSettingsLoadCommand {
	
	private Context context;
	
	public GetFightSettingsLoadCommand(Context c) {
		context = c;
	}
	
	public FightSettingsLoad execute(FightSchedule fightSchedule) throws FinderException, NoRunningGameException {
		List<FightSchedule> records = new ArrayList<FightSchedule>();
		records.add(fightSchedule);
		List<FightSettingsLoad> loads = execute(new FightSchedules(records));
		// The batch method yields one load per schedule, so anything other than exactly one is
		// reported as FinderException.
		if (loads.size() != 1) {
			throw new FinderException("failed to load fight settings data");
		}
		return loads.get(0);
	}
	
	public List<FightSettingsLoad> execute(FightSchedules schedules) throws NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		List<FightSettingsLoad> result;
	    try {
		    // The two DAO reads run in one transaction; endTransaction in finally commits only if
		    // setTransactionSuccessful was reached and rolls back if a DAO call throws.
		    db.beginTransaction();
		    List<BoxerId> boxerIds = extractBoxerIds(schedules);
		    Map<BoxerId, BoxerExt> boxerData = new BoxerDao(db).findByIds(boxerIds);
		    Map<BoxerId, BoxerPermissions> permissions = new BoxerPermissionDao(db).findByBoxerIds(boxerIds);
		
			// Marked successful once both reads are done; building the loads below does not use
			// the database.
			db.setTransactionSuccessful();
			result = new ArrayList<FightSettingsLoad>();
		    FightSettingsLoad load;
		    for (FightSchedule schedule : schedules.getSchedules()) {
		    	load = toFightSettingsLoad(schedule, boxerData, permissions);
		    	result.add(load);
		    }
		} catch (SQLException e) {
			throw e;
		} finally {
		   db.endTransaction();
		}
		return result;
	}
	
    private FightSettingsLoad toFightSettingsLoad(FightSchedule schedule, Map<BoxerId, BoxerExt> boxerData,
    		Map<BoxerId, BoxerPermissions> permissions) {
    	BoxerExt boxerLeft = boxerData.get(schedule.getBoxerLeftId());
    	BoxerExt boxerRight = boxerData.get(schedule.getBoxerRightId());
    	// Permissions are looked up by the id inside the fetched boxer. If a schedule's boxer id
    	// is missing from boxerData, the BoxerExt is null and this throws NullPointerException; a
    	// missing permissions entry is passed on as null.
    	BoxerPermissions boxerLeftPerms = permissions.get(boxerLeft.getBoxer().getId());
    	BoxerPermissions boxerRightPerms = permissions.get(boxerRight.getBoxer().getId());
    	return new FightSettingsLoad(schedule, boxerLeft, boxerRight, boxerLeftPerms, boxerRightPerms);
    }
    
    private List<BoxerId> extractBoxerIds(FightSchedules schedules) {
    	List<BoxerId> result = new ArrayList<BoxerId>();
    	for (FightSchedule schedule : schedules.getSchedules()) {
    		// A boxer in several schedules is added once per schedule, so the list can contain
    		// duplicates.
    		result.add(schedule.getBoxerLeftId());
    		result.add(schedule.getBoxerRightId());
    	}
    	return result;
    }

}
