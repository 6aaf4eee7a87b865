/*
 * Runs UpdateGameDescCommand on its own thread so the UI thread does not block on the database
 * write.
 */
package com.lanvario.boxingmanager.loadgame;

import android.content.Context;
import android.util.Log;

import com.lanvario.boxingmanager.vos.GameDesc;

class UpdateGameDescTask extends Thread {

    private String LOG_TAG = this.getClass().getName();
    private Context context;
    private GameDesc gameDesc;

    UpdateGameDescTask(Context context, GameDesc gameDesc) {
        this.context = context;
        this.gameDesc = gameDesc;
    }

    public void run() {
        try {
            new UpdateGameDescCommand(context).execute(gameDesc);
        } catch (Exception e) {
            Log.e(LOG_TAG, "failed to update game desc", e);
        }
    }
}
