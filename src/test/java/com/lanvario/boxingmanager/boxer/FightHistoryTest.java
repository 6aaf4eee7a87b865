/*
 * Plays a new game's first fight and checks that the boxer's fight history shows it. From the
 * victory ceremony it goes to the office and then to the squad, and opens the first tile's history
 * through its menu. The name, the win count and the single bulletin row are compared with what
 * BoxerPerformanceDao and the list adapter hold. The schedule list must then be empty.
 */
package com.lanvario.boxingmanager.boxer;

import static com.lanvario.boxingmanager.squad.SquadSteps.db;
import static com.lanvario.boxingmanager.squad.SquadSteps.tiles;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.db.BoxerPerformanceDao;
import com.lanvario.boxingmanager.squad.SquadSteps;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerPerformance;
import com.lanvario.boxingmanager.vos.FightBulletin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FightHistoryTest {

    /**
     * Reads the text of the TextView with the given id under parent.
     */
    private static String field(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsFoughtBulletin() throws Exception {
        // Starts the app, creates a game and fights its first fight, ending on the victory
        // ceremony.
        Activity ceremony = SquadSteps.fightFirstFight(AppHost.createGame(AppHost.start()));
        ceremony.findViewById(R.id.fight_victory_ceremony_goto_office).performClick();
        // Runs the click's queued work before the office screen is taken as the next activity.
        AppHost.idle();
        Activity squad = SquadSteps.squad(AppHost.next(ceremony));
        // The first tile is read before the menu opens, so the boxer compared below is the one
        // whose history is shown.
        Boxer boxer = SquadSteps.boxer(tiles(squad).get(0)).getBoxer();
        SquadSteps.tileMenu(tiles(squad).get(0), R.drawable.anim_menu_fight_history);
        Activity history = AppHost.next(squad);
        assertEquals(BoxerFightHistoryActivity.class, history.getClass());

        View screen = history.getWindow().getDecorView();
        assertEquals(boxer.getName(), field(screen, R.id.boxer_fight_history_boxer_name));
        BoxerPerformance record = new BoxerPerformanceDao(db(squad)).findByBoxerId(boxer.getId());
        // Win, loss and draw together count the one fight fought, whatever its result.
        assertEquals(1, record.getWin() + record.getLoss() + record.getDraw());
        assertEquals(Integer.toString(record.getWin()), field(screen, R.id.boxer_fight_history_boxer_performance_win));

        // The history list is the first child of its container.
        ListView list = (ListView) ((ViewGroup) history.findViewById(R.id.boxer_fight_history_list_container)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        FightBulletin bulletin = (FightBulletin) list.getAdapter().getItem(0);
        View row = list.getChildAt(0);
        // The row's number text is the string resource formatted with 1 for the first bulletin.
        assertEquals(history.getString(R.string.fight_history_number_point, 1),
                field(row, R.id.boxer_fight_history_list_elem_number));
        assertEquals(bulletin.getOpposite(boxer).getName(), field(row, R.id.boxer_fight_history_list_elem_opponent_boxer_name));
        // The ending text follows the saved record: a win shows the winner string, a loss the
        // loser string, and anything else, a draw.
        assertEquals(history.getString(record.getWin() == 1 ? R.string.fight_winner
                : record.getLoss() == 1 ? R.string.fight_loser : R.string.fight_draw),
                field(row, R.id.boxer_fight_history_list_elem_ending));
        // the fought fight is no longer the next one
        assertEquals(0, ((ListView) history.findViewById(R.id.boxer_fight_history_schedule_container)).getAdapter().getCount());
    }
}
