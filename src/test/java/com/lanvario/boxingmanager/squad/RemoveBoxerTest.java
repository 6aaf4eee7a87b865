/*
 * Checks removing a boxer. Through the squad screen, answering no keeps him; answering yes deletes
 * his ranking, fight, boxer row and training plan, closes the gap in his old ranking list, and
 * lists him in the hall of fame. Directly through DeleteBoxerSequence, a fight bulletin survives
 * while either of its two boxers remains and is gone once both are removed. The shared assertGone
 * helper defines what "removed" means for both tests.
 */
package com.lanvario.boxingmanager.squad;

import static com.lanvario.boxingmanager.squad.SquadSteps.answer;
import static com.lanvario.boxingmanager.squad.SquadSteps.db;
import static com.lanvario.boxingmanager.squad.SquadSteps.dialog;
import static com.lanvario.boxingmanager.squad.SquadSteps.started;
import static com.lanvario.boxingmanager.squad.SquadSteps.text;
import static com.lanvario.boxingmanager.squad.SquadSteps.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.boxer.HallOfFameActivity;
import com.lanvario.boxingmanager.db.BoxerDao;
import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.BoxerRetiredDao;
import com.lanvario.boxingmanager.db.FightBulletinDao;
import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.TrainingPlanDao;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.menu.Menu;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.BoxerRetired;
import com.lanvario.boxingmanager.vos.FightBulletin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoveBoxerTest {

    /**
     * Each of the first three lookups must throw FinderException. The AssertionError thrown after
     * a found row is not caught, so a leftover row fails the test. A missing training plan shows
     * as null instead.
     */
    private static void assertGone(SQLiteDatabase db, Boxer boxer) {
        try {
            new BoxerRankingDao(db).findByBoxerId(boxer.getId());
            throw new AssertionError("ranking left");
        } catch (FinderException expected) {
        }
        try {
            new FightScheduleDao(db).findByBoxerId(boxer.getId());
            throw new AssertionError("fight left");
        } catch (FinderException expected) {
        }
        try {
            new BoxerDao(db).findById(boxer.getId());
            throw new AssertionError("boxer left");
        } catch (FinderException expected) {
        }
        assertNull(new TrainingPlanDao(db).findByBoxerId(boxer.getId()));
    }

    @Test
    public void removingBoxerPutsHimInHallOfFame() throws Exception {
        Activity office = SquadSteps.office(AppHost.createGame(AppHost.start()));
        Activity squad = SquadSteps.squad(office);
        // A new game's squad has one boxer, and his tile is the one removed.
        View tile = tiles(squad).get(0);
        Boxer boxer = SquadSteps.boxer(tile).getBoxer();

        // No keeps him
        SquadSteps.tileMenu(tile, R.drawable.anim_menu_remove_boxer);
        assertTrue(text(dialog()).contains(boxer.getName()));
        answer(false);
        // Answering no must start no activity and leave the company's single boxer in the
        // database.
        assertFalse(started(squad));
        assertEquals(1, new BoxerDao(db(squad)).findByCompany(Constants.MY_COMPANY).size());

        SquadSteps.tileMenu(tile, R.drawable.anim_menu_remove_boxer);
        answer(true);
        // Answering yes reloads the squad with no tiles left.
        Activity after = SquadSteps.loaded(AppHost.next(squad));
        assertEquals(0, tiles(after).size());
        SQLiteDatabase db = db(after);
        assertGone(db, boxer);
        // his old list is ranked again without a gap
        BoxerRanking old = SquadSteps.boxer(tile).getRanking();
        List<Integer> ranks = new ArrayList<>();
        for (BoxerRanking ranking : new BoxerRankingDao(db).findByWeightCategory(old.getAssociationTear(),
                old.getWeightCategory())) {
            ranks.add(ranking.getRank());
        }
        Collections.sort(ranks);
        // After sorting, the ranks must run 1, 2, 3 and so on. A list of 1, 2, 4 would fail at
        // index 2.
        for (int i = 0; i < ranks.size(); i++) {
            assertEquals(i + 1, (int) ranks.get(i));
        }

        // The hall of fame is opened from the office, which is still registered after the squad
        // screens.
        AppHost.menuEntry((Menu) office.findViewById(R.id.officeMenu), R.drawable.anim_menu_hall_of_fame);
        Activity hall = AppHost.next(office);
        assertEquals(HallOfFameActivity.class, hall.getClass());
        ListAdapter list = ((ListView) ((ViewGroup) hall.findViewById(R.id.retired_boxer_list_container))
                .getChildAt(0)).getAdapter();
        // One retired entry with the removed boxer's id, and his name shown in the details pane.
        assertEquals(1, list.getCount());
        assertEquals(boxer.getId(), ((BoxerRetired) list.getItem(0)).getId());
        assertEquals(boxer.getName(),
                ((TextView) hall.findViewById(R.id.retired_boxer_details_name)).getText().toString());

        // after a turn of the device, back from the details shown anew shows those from before it
        // (back on a device pops the details first; Robolectric's back only finishes the screen)
        hall = AppHost.turn(hall);
        // Popping must succeed, so the turned screen kept a details entry on the back stack. After
        // the pop, the earlier details still name him.
        assertTrue(hall.getFragmentManager().popBackStackImmediate());
        assertEquals(boxer.getName(),
                ((TextView) hall.findViewById(R.id.retired_boxer_details_name)).getText().toString());
    }

    @Test
    public void fightBulletinStaysWhileOneOfItsBoxersStays() throws Exception {
        Activity ceremony = SquadSteps.fightFirstFight(AppHost.createGame(AppHost.start()));
        SQLiteDatabase db = db(ceremony);
        Boxer mine = new BoxerDao(db).findByCompany(Constants.MY_COMPANY).get(0);
        // After the first fight, the player's first boxer has exactly one bulletin, and the other
        // side of it is his opponent.
        List<FightBulletin> fought = new FightBulletinDao(db).findByBoxerId(mine.getId(), -1);
        assertEquals(1, fought.size());
        Boxer opponent = fought.get(0).getOpposite(mine);

        BoxerRetired retired = DeleteBoxerSequence.execute(mine, db);
        assertGone(db, mine);
        // His retired record keeps that one fight as a win, loss or draw.
        assertEquals(1, retired.getWin() + retired.getLoss() + retired.getDraw());
        assertEquals(1, new BoxerRetiredDao(db).findByCompany(Constants.MY_COMPANY).size());
        // the opponent keeps the fight in his history
        assertEquals(1, new FightBulletinDao(db).findByBoxerId(opponent.getId(), -1).size());

        // once the opponent goes too, nobody is left to keep it
        DeleteBoxerSequence.execute(opponent, db);
        assertEquals(0, new FightBulletinDao(db).findByBoxerId(opponent.getId(), -1).size());
        assertEquals(0, new FightBulletinDao(db).findByBoxerId(mine.getId(), -1).size());
    }
}
