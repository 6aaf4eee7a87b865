/*
 * Carries the game descriptions loaded by LoadGamesTask to EventBus subscribers; the list is
 * handed over by reference.
 */
package com.lanvario.boxingmanager.loadgame;

import com.lanvario.boxingmanager.vos.GameDesc;

import java.util.ArrayList;

public class GamesLoadedEvent {

    private ArrayList<GameDesc> games;

    GamesLoadedEvent(ArrayList<GameDesc> games) {
        this.games = games;
    }

    public ArrayList<GameDesc> getGames() {
        return games;
    }
}
