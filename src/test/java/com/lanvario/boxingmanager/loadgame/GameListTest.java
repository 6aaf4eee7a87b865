/*
 * Creates a game and a second, newer saved game in the guard database, then opens the game list
 * from the main menu. The list must show both games newest first, with names and the older game's
 * update time. Tapping the older game must make it the running game, open its office and move it
 * to the top of the list.
 */
package com.lanvario.boxingmanager.loadgame;

import static org.junit.Assert.assertEquals;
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
import com.lanvario.boxingmanager.db.GameDescDao;
import com.lanvario.boxingmanager.db.GuardDatabaseHelper;
import com.lanvario.boxingmanager.office.OfficeActivity;
import com.lanvario.boxingmanager.util.AppConfig;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.vos.GameDesc;
import com.lanvario.boxingmanager.vos.GameId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {

    @Test
    public void listShowsGamesNewestFirstAndTapOpensTheTappedGamesOffice() throws Exception {
        Activity preview = AppHost.createGame(AppHost.start());
        final GameId played = GamePreferences.getRunningGameId(preview);
        // a second, newer saved game
        final SQLiteDatabase guard = GuardDatabaseHelper.getInstance(preview).getWritableDatabase();
        // Creating the new entry puts it first in getAll, so index 1 is the game that createGame
        // made, as the next assertion checks.
        GameDesc newer = new GameDescDao(guard).create(new GameDesc("Newer game"));
        final GameDesc older = new GameDescDao(guard).getAll().get(1);
        assertEquals(played, older.getId());

        // A fresh menu is started; its load button is enabled only after some delay, so the test
        // waits for it.
        final Activity menu = AppHost.start();
        AppHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menu.findViewById(R.id.main_load_game_button).isEnabled();
            }
        });
        menu.findViewById(R.id.main_load_game_button).performClick();
        Activity list = AppHost.next(menu);
        assertEquals(GameListActivity.class, list.getClass());

        // The list view is the first child of the activity's content view.
        ListView listView = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        ListAdapter adapter = listView.getAdapter();
        assertEquals(2, adapter.getCount());
        // The expected date uses the SHORT date and SHORT time format in the app's configured
        // locale.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, AppConfig.getLocale());
        View first = adapter.getView(0, null, listView);
        View second = adapter.getView(1, null, listView);
        assertEquals(newer.getName(), text(first, R.id.gameListElem_game_name));
        assertEquals(older.getName(), text(second, R.id.gameListElem_game_name));
        // The second row must show the older game's update time in that format.
        assertEquals(format.format(new Date(older.getUpdated())), text(second, R.id.gameListElem_game_updated));

        // Tapping the second row must make the older game the running one and open its office.
        listView.performItemClick(second, 1, adapter.getItemId(1));
        assertEquals(played, GamePreferences.getRunningGameId(list));
        assertEquals(OfficeActivity.class, AppHost.next(list).getClass());
        // the tapped game's date is updated, so it leads the list from now on
        AppHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the tapped game is at index 0 of getAll.
                return new GameDescDao(guard).getAll().get(0).getId().equals(played);
            }
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
