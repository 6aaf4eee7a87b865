/*
 * Checks GamePreferences against the Robolectric application context. Reads without a running game
 * fail, and per-game values are stored separately for each GameId. Changing the running game id
 * changes which game's settings the getters read.
 */
package com.lanvario.boxingmanager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.FightId;
import com.lanvario.boxingmanager.vos.GameId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamePreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withoutRunningGameTheIdAndPerGameSettingsFail() {
        try {
            // The id getter throws the checked NoRunningGameException itself.
            GamePreferences.getRunningGameId(context);
            fail("no running game expected");
        } catch (NoRunningGameException expected) {
        }
        try {
            GamePreferences.getUnlockedSquadSlots(context);
            fail("per-game setting without a game");
        } catch (RuntimeException expected) {
            // Per-game getters wrap NoRunningGameException in a RuntimeException, so the test
            // checks the cause.
            assertEquals(NoRunningGameException.class, expected.getCause().getClass());
        }
    }

    @Test
    public void perGameSettingsAreKeptApartByGameId() throws Exception {
        GamePreferences.setRunningGameId(context, new GameId(1));
        GamePreferences.setNextFightId(context, new FightId(11));

        GamePreferences.setRunningGameId(context, new GameId(2));
        assertEquals(new GameId(2), GamePreferences.getRunningGameId(context));
        try {
            // Game 2 has no next fight set yet, so this read must fail with a RuntimeException.
            GamePreferences.getNextFightId(context);
            fail("game 2 has no next fight yet");
        } catch (RuntimeException expected) {
        }
        GamePreferences.setNextFightId(context, new FightId(22));

        GamePreferences.setRunningGameId(context, new GameId(1));
        // Game 1 still reads 11 after game 2 stored 22 under its own id.
        assertEquals(new FightId(11), GamePreferences.getNextFightId(context));
    }
}
