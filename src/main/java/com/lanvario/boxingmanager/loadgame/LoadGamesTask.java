/*
 * Loads all game descriptions off the main thread and posts a GamesLoadedEvent on the default
 * EventBus.
 */
package com.lanvario.boxingmanager.loadgame;

import android.content.Context;
import android.util.Log;

import com.lanvario.boxingmanager.vos.GameDesc;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LoadGamesTask extends Thread {

    private String LOG_TAG = this.getClass().getName();
    private Context context;

    public LoadGamesTask(Context context) {
        this.context = context;
    }

    public void run() {
        GamesLoadedEvent gamesLoadedEvent;
        try {
            ArrayList<GameDesc> games = new LoadGamesCommand(context).execute();
            gamesLoadedEvent = new GamesLoadedEvent(games);
        } catch (Exception e) {
            gamesLoadedEvent = new GamesLoadedEvent(new ArrayList<GameDesc>());
            Log.e(LOG_TAG, "failed to create game desc", e);
        }
        EventBus.getDefault().post(gamesLoadedEvent);
    }
}
