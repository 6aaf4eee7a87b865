/*
 * Reads a boxer's stored skills and permissions from the game database and returns them together,
 * so callers can get skills with the permission effects applied. execute gets the shared helper's
 * writable database and runs both DAO lookups inside one transaction. It marks the transaction
 * successful before returning the pair, and the transaction is ended on every path.
 * getAdjustedSkills then combines the two stored values each time it is asked.
 */
package com.lanvario.boxingmanager.shared;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerPermissionDao;
import com.lanvario.boxingmanager.db.BoxerSkillsDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.SkillsImpact;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.BoxerSkills;

import java.util.Set;

public class LoadSkillsAndPermissionsCommand {

	/**
	 * Non-static inner class that holds one boxer's loaded skills and permissions; only execute
	 * creates it.
	 */
	public class SkillsAndPermissions {

		private BoxerSkills skills;
		private BoxerPermissions permissions;

		SkillsAndPermissions(BoxerSkills skills, BoxerPermissions permissions) {
			this.skills = skills;
			this.permissions = permissions;
		}

		private BoxerSkills getBoxerSkills() {
			return skills;
		}

		/**
		 * Passes the raw skills and the current permission set to SkillsImpact, so the adjustment
		 * is worked out again on every call rather than stored.
		 */
		public BoxerSkills getAdjustedSkills() {
			Set<Permission> permissions = getBoxerPermissions().getPermissions();
			return SkillsImpact.applyPermissions(getBoxerSkills(), permissions);
		}

		public BoxerPermissions getBoxerPermissions() {
			return permissions;
		}

	}

	private Context context;

	public LoadSkillsAndPermissionsCommand(Context context) {
		this.context = context;
	}

	public SkillsAndPermissions execute(BoxerId boxerId) throws FinderException, NoRunningGameException {
		SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Both lookups share one transaction so the skills and permissions are read together;
			// the success flag is set only after both have returned.
			db.beginTransaction();
			BoxerSkills skills = new BoxerSkillsDao(db).findByBoxerId(boxerId);
			BoxerPermissions permissions = new BoxerPermissionDao(db).findByBoxerId(boxerId);
			db.setTransactionSuccessful();
			return new SkillsAndPermissions(skills, permissions);
		} catch (SQLException e) {
			throw e;
		} finally {
			// Runs on every path, including the return; if either lookup throws, the success flag
			// was never set and the transaction is rolled back.
			db.endTransaction();
		}
	}

}
