/*
 * Creates a game from the main menu and checks both the screens it passes through and the
 * databases it fills. The screen goes off and on while the game is being created, and this must
 * still lead to exactly one fight preview and one game. The guard database must list the single
 * game, and that game's own database must hold the seeded companies, boxers, amateurs, rankings
 * and training plan. It must also hold the one scheduled fight, which involves the player's boxer
 * and is the next fight in GamePreferences.
 */
package com.lanvario.boxingmanager.creategame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.db.AmateurDao;
import com.lanvario.boxingmanager.db.BoxerDao;
import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.CompanyDao;
import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.db.GameDescDao;
import com.lanvario.boxingmanager.db.GuardDatabaseHelper;
import com.lanvario.boxingmanager.db.TrainingPlanDao;
import com.lanvario.boxingmanager.fightview.FightPreviewActivity;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.GameDesc;
import com.lanvario.boxingmanager.vos.GameId;
import com.lanvario.boxingmanager.vos.TrainingSlot;
import com.lanvario.boxingmanager.vos.TrainingType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateGameTest {

    @Test
    public void createFromMainMenuEndsOnFightPreview() throws Exception {
        Activity mainMenu = AppHost.start();
        mainMenu.findViewById(R.id.main_create_game_button).performClick();
        AppHost.idle();
        // The screen started by the create button, on which the game is built.
        Activity creating = AppHost.next(mainMenu);
        // the screen goes off and on while the game is created: still one game, one preview
        AppHost.screenOffAndOn(creating);
        // Waits until the creating screen has started its successor, which must be the fight
        // preview.
        Activity preview = AppHost.nextWhenStarted(creating);
        assertEquals(FightPreviewActivity.class, preview.getClass());
        // Nothing else was queued after the preview, so the screen toggle did not start a second
        // one.
        assertNull(shadowOf(creating).peekNextStartedActivity());

        // the game row is the running game
        GameId gameId = GamePreferences.getRunningGameId(preview);
        // The guard database keeps one descriptor per game, and the only one must be the running
        // game.
        List<GameDesc> games = new GameDescDao(GuardDatabaseHelper.getInstance(preview).getReadableDatabase()).getAll();
        assertEquals(1, games.size());
        assertEquals(gameId, games.get(0).getId());

        // Each game has its own database, opened by the running game's id.
        SQLiteDatabase db = GameDatabaseHelper.getInstance(gameId, preview).getReadableDatabase();
        assertEquals(101, new CompanyDao(db).findAll().size());
        // 450 pool boxers and the player's, who was signed from the 9 amateurs
        assertEquals(451, new BoxerDao(db).findAll().size());
        // Nine amateurs minus the one signed leaves eight.
        assertEquals(8, new AmateurDao(db).findAll().size());
        // Every boxer, the player's included, has one ranking row.
        assertEquals(451, new BoxerRankingDao(db).findAll().size());
        List<Boxer> mine = new BoxerDao(db).findByCompany(Constants.MY_COMPANY);
        assertEquals(1, mine.size());
        BoxerId me = mine.get(0).getId();
        // The new boxer's training plan puts strength in slot four.
        assertEquals(TrainingType.STRENGTH, new TrainingPlanDao(db).findByBoxerId(me).getTrainingType(TrainingSlot.FOUR));

        // the first fight is the player's, and the preview shows it
        List<FightSchedule> fights = new FightScheduleDao(db).findAll();
        assertEquals(1, fights.size());
        FightSchedule fight = fights.get(0);
        assertTrue(me.equals(fight.getBoxerLeftId()) || me.equals(fight.getBoxerRightId()));
        // The fight shown on the preview is the one stored as the next fight.
        assertEquals(fight.getFightId(), GamePreferences.getNextFightId(preview));
    }
}
