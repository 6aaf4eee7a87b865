/*
 * Stores a purchased permission for a boxer in the game database, using a single SQLite
 * transaction on the writable database of the shared helper.
 */
package com.lanvario.boxingmanager.shop;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanvario.boxingmanager.db.BoxerPermissionDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.util.LogLevel;

class ShopCheckoutCommand {

    private Context context;

    ShopCheckoutCommand(Context context) {
        this.context = context;
    }

    /**
     * setTransactionSuccessful is reached only if the create call succeeds. endTransaction in
     * finally then commits, or rolls back when an exception skipped that call. The exception is
     * rethrown so ShopCheckout can report failure.
     */
    void execute(PermissionOrder order) throws Exception {
        SQLiteOpenHelper dbHelper = GameDatabaseHelper.getInstance(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // Non-boxer orders commit an empty transaction and write nothing.
            if (order.isBoxerDepended()) {
                BoxerPermissionDao dao = new BoxerPermissionDao(db);
                dao.create(order.getBoxerId(), order.getPermission());
                // Logging is gated by the app-wide LogLevel.INFO flag.
                if (LogLevel.INFO) {
                    Log.i(getClass().getName(), "enabled permission=" + order.getPermission().getId()
                            + " for boxer=" + order.getBoxerId());
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            db.endTransaction();
        }
    }
}
