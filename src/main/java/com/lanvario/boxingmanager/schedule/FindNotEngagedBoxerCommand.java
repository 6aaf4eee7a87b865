/*
 * Lists the boxers of MY_COMPANY that appear on no fight schedule. It loads the company's boxers
 * and their ids, fetches every schedule that involves those ids, and strikes out each id found on
 * either side. It then returns the boxers whose ids remain, in their original order.
 */
package com.lanvario.boxingmanager.schedule;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerDao;
import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.FightSchedule;

import java.util.ArrayList;
import java.util.List;

class FindNotEngagedBoxerCommand {
	private Context context;

	FindNotEngagedBoxerCommand(Context context) {
		this.context = context;
	}

	List<Boxer> execute() throws NoRunningGameException {
		SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			List<Boxer> boxerList = new BoxerDao(db).findByCompany(Constants.MY_COMPANY);
			List<BoxerId> boxerIds = extractBoxerIds(boxerList);

			FightScheduleDao dao = new FightScheduleDao(db);
			List<FightSchedule> schedules = dao.findByBoxerIds(boxerIds);
			// The commit is marked before the in-memory filtering, which needs no database access.
			db.setTransactionSuccessful();

			// For example, with boxers A, B and C and one schedule of A against an outside boxer
			// X, the ids become B and C, and B and C are returned.
			removeEngaged(boxerIds, schedules);
			return extractNotEngaged(boxerIds, boxerList);
		} finally {
			db.endTransaction();
		}
	}

	private List<Boxer> extractNotEngaged(List<BoxerId> boxerIds, List<Boxer> boxerList) {
		List<Boxer> result = new ArrayList<Boxer>();
		for (Boxer boxer : boxerList) {
			if (boxerIds.contains(boxer.getId())) {
				result.add(boxer);
			}
		}
		return result;
	}

	/**
	 * List.remove(Object) removes only the first equal id and returns false for ids not in the
	 * list, such as opponents from other companies. Removing them is therefore harmless.
	 */
	private void removeEngaged(List<BoxerId> boxerIds, List<FightSchedule> schedules) {
		for (FightSchedule schedule : schedules) {
			boxerIds.remove(schedule.getBoxerLeftId());
			boxerIds.remove(schedule.getBoxerRightId());
		}
	}

	private List<BoxerId> extractBoxerIds(List<Boxer> boxerList) {
		List<BoxerId> boxerIds = new ArrayList<BoxerId>();
		for (Boxer boxer : boxerList) {
			boxerIds.add(boxer.getId());
		}
		return boxerIds;
	}

}
