/*
 * Walks the office screen of a freshly created game under Robolectric. It reaches the office by
 * going back from the fight preview that game creation opens, waits for the squad list and
 * statistics to fill, and checks the shown values against the stored boxer. It then clicks each
 * navigation target and reads the started intent through nextName, which idles first so the
 * click's work runs. Last, it stores two advices through UserAdviceDao, restarts the office with
 * the home button, and confirms the queued dialogs one by one until the advice table is empty.
 */
package com.lanvario.boxingmanager.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.boxer.HallOfFameActivity;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.db.UserAdviceDao;
import com.lanvario.boxingmanager.ranking.RankingListActivity;
import com.lanvario.boxingmanager.shop.ShopActivity;
import com.lanvario.boxingmanager.squad.AmateurOverviewActivity;
import com.lanvario.boxingmanager.squad.SquadOverviewActivity;
import com.lanvario.boxingmanager.training.TrainingPlanActivity;
import com.lanvario.boxingmanager.vos.BoxerBasket;
import com.lanvario.boxingmanager.vos.UserAdvice;
import com.lanvario.boxingmanager.vos.UserAdviceOrigin;
import com.lanvario.boxingmanager.vos.UserAdviceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OfficeTest {

    @Test
    public void officeShowsGameAndLeadsToItsScreens() throws Exception {
        // Game creation ends on a preview screen, and pressing back from it is what leads into the
        // office.
        Activity preview = AppHost.createGame(AppHost.start());
        preview.onBackPressed();
        final OfficeActivity office = AppHost.next(preview);
        final ViewGroup squad = (ViewGroup) office.findViewById(R.id.office_squad_list_container);
        // The squad list and statistics are filled after the activity starts. The test therefore
        // waits until the list container has a child and the win count has text.
        AppHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return squad.getChildCount() > 0 && text(office, R.id.office_statistics_company_win).length() > 0;
            }
        });

        // top bar, squad list with the add row, next fight, statistics
        assertEquals("February 1990", text(office, R.id.top_game_date));
        // The first launch's 1000 coins are shown with a grouping separator.
        assertEquals("1,000", text(office, R.id.top_user_account));
        ListView list = (ListView) squad.getChildAt(0);
        // There are two adapter items: the new game's single own boxer, and a trailing add row
        // whose basket holds no boxer.
        assertEquals(2, list.getAdapter().getCount());
        BoxerBasket own = (BoxerBasket) list.getAdapter().getItem(0);
        assertNull(((BoxerBasket) list.getAdapter().getItem(1)).getBoxer());
        // The own boxer stands on the right of the next fight; the left side only has to name some
        // opponent.
        assertEquals(own.getBoxer().getName(), text(office, R.id.office_next_fight_boxer_right_name));
        assertFalse(text(office, R.id.office_next_fight_boxer_left_name).isEmpty());
        assertEquals("0", text(office, R.id.office_statistics_company_win));
        assertEquals("0", text(office, R.id.office_statistics_world_champions));

        // the next-fight panel toggles the skill panels
        View skills = office.findViewById(R.id.office_next_fight_boxer_right_skills);
        assertEquals(View.INVISIBLE, skills.getVisibility());
        // The panel click animates, so a second of looper time passes before visibility is read. A
        // second click hides the skills again.
        office.findViewById(R.id.office_next_fight_cont).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, skills.getVisibility());
        office.findViewById(R.id.office_next_fight_cont).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, skills.getVisibility());

        // rows: the boxer opens the squad, the add row the amateurs
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(SquadOverviewActivity.class.getName(), nextName(office));
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(AmateurOverviewActivity.class.getName(), nextName(office));

        // animated menu: sub buttons sit before the main button in reverse order
        ViewGroup menu = (ViewGroup) office.findViewById(R.id.officeMenu);
        Class<?>[] screens = { TrainingPlanActivity.class, SquadOverviewActivity.class,
                RankingListActivity.class, HallOfFameActivity.class };
        // Each pass opens the menu and clicks child 3 - i, so i = 0 takes child 3 for training and
        // i = 3 takes child 0 for the hall of fame. Two seconds of looper time cover each
        // animation before the intent is read.
        for (int i = 0; i < screens.length; i++) {
            office.findViewById(R.id.officeMenuMainBtn).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            menu.getChildAt(3 - i).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(screens[i].getName(), nextName(office));
        }

        // the balance opens the shop
        office.findViewById(R.id.top_money_img).performClick();
        assertEquals(ShopActivity.class.getName(), nextName(office));

        // queued advices are shown one after another when the office comes back (home button)
        SQLiteDatabase db = GameDatabaseHelper.getInstance(office).getWritableDatabase();
        new UserAdviceDao(db).create(new UserAdvice(UserAdviceOrigin.SYSTEM, own.getBoxer().getId(), "first", UserAdviceType.POSITIVE));
        new UserAdviceDao(db).create(new UserAdvice(UserAdviceOrigin.SYSTEM, null, "second", UserAdviceType.NEGATIVE));
        // The home image starts a new office, and loading that office is what shows the queued
        // advices.
        office.findViewById(R.id.office_home_img).performClick();
        OfficeActivity again = AppHost.next(office);
        // The first advice dialog appears only after the new office has loaded, so the test waits
        // for a showing dialog.
        AppHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog first = ShadowDialog.getLatestDialog();
        // The description of the first dialog's views must hold the quoted text of the first
        // advice.
        assertTrue(AppHost.describe(first.getWindow().getDecorView()).contains("\"first\""));
        // Confirming the first dialog must bring up a different dialog for the second advice.
        first.findViewById(R.id.user_msg_confirm_container).performClick();
        AppHost.idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        assertTrue(AppHost.describe(second.getWindow().getDecorView()).contains("\"second\""));
        // After the last confirmation no dialog stays open and every stored advice has been
        // removed.
        second.findViewById(R.id.user_msg_confirm_container).performClick();
        AppHost.idle();
        assertFalse(second.isShowing());
        assertTrue(new UserAdviceDao(db).findAll().isEmpty());
        assertEquals(OfficeActivity.class, again.getClass());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper so a click's launch has run, then takes the next started intent off
     * the queue and returns its target class name.
     */
    private static String nextName(Activity activity) {
        AppHost.idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
