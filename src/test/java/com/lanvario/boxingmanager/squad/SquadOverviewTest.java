/*
 * Checks the squad screen, amateur signing and the squad-slot card. A new game shows one tile with
 * its boxer's name, rank, next opponent and zero wins, and the tile menu opens the fight preview.
 * New amateurs are never younger than the start age. Signing an amateur adds a tile, ranks him
 * last in the country tier of his weight and takes him out of the pool. With two boxers, adding
 * offers the slot card. Three slots are bought at 300 coins each, and a fourth purchase is refused
 * for lack of coins.
 */
package com.lanvario.boxingmanager.squad;

import static com.lanvario.boxingmanager.squad.SquadSteps.boxer;
import static com.lanvario.boxingmanager.squad.SquadSteps.db;
import static com.lanvario.boxingmanager.squad.SquadSteps.dialog;
import static com.lanvario.boxingmanager.squad.SquadSteps.loaded;
import static com.lanvario.boxingmanager.squad.SquadSteps.started;
import static com.lanvario.boxingmanager.squad.SquadSteps.text;
import static com.lanvario.boxingmanager.squad.SquadSteps.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.db.AmateurDao;
import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.fightview.FightPreviewActivity;
import com.lanvario.boxingmanager.shared.BoxerSkillsConfig;
import com.lanvario.boxingmanager.shop.UserAccountSupervisor;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.vos.Amateur;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerBasket;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.TimeSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SquadOverviewTest {

    private static String field(View parent, int id) {
        // Reads the text of the TextView with the given id under parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void squadShowsTilePerBoxer() throws Exception {
        Activity squad = SquadSteps.newGameSquad();

        List<View> tiles = tiles(squad);
        assertEquals(1, tiles.size());
        View tile = tiles.get(0);
        BoxerBasket basket = boxer(tile);
        assertEquals(Constants.MY_COMPANY, basket.getBoxer().getCompany());
        assertEquals(basket.getBoxer().getName(), field(tile, R.id.boxer_panel_name));
        assertEquals(squad.getString(R.string.ranking_list_rank_pattern, basket.getRanking().getRank()),
                field(tile, R.id.boxer_panel_ranking));
        assertEquals(basket.getFightScheduleBasket().getOpponent().getLastName(),
                field(tile, R.id.boxer_panel_scheduled_fight_opponent_name));
        // A new boxer's tile shows zero wins, and the add control's parent is visible.
        assertEquals("0", field(tile, R.id.boxer_panel_performance_win));
        assertEquals(View.VISIBLE, ((View) squad.findViewById(R.id.boxerPanelIdle_add).getParent()).getVisibility());

        // the tile menu's first button opens the scheduled fight's preview
        SquadSteps.tileMenu(tile, R.drawable.anim_menu_fight_schedule);
        // getNextStartedActivity also removes the intent from the queue, so the preview is checked
        // once.
        assertEquals(FightPreviewActivity.class.getName(),
                shadowOf(squad).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Signs the amateur that the overview shows and returns the squad it opens. Earlier overviews
     * are still registered here (a device would have stopped them) and open the squad as well.
     */
    private static Activity sign(final Activity amateurs) throws Exception {
        amateurs.findViewById(R.id.amateur_details_sign_contract).performClick();
        AppHost.await(() -> started(amateurs));
        Activity squad = AppHost.next(amateurs);
        // The empty loop body is intended: each call removes one queued intent, so none is left
        // for later started checks.
        while (shadowOf(amateurs).getNextStartedActivity() != null) {
        }
        return loaded(squad);
    }

    private static int coins(Activity activity) {
        return UserAccountSupervisor.getUserAccount(activity).getAmount().getValue();
    }

    /** Whatever day and month his birthday falls on, a new amateur is not younger than the start age. */
    @Test
    public void amateursAreBornAtLeastTheStartAgeAgo() {
        TimeSlot slot = new TimeSlot(1);
        // Birth dates are generated 100 times at slot 1, and every one must give an age of at
        // least BOXER_START_AGE.
        for (int i = 0; i < 100; i++) {
            Boxer amateur = new Boxer();
            amateur.setDateOfBirth(BoxerSkillsConfig.createAmateursDateOfBirth(slot));
            assertTrue(amateur.getAge(slot) >= BoxerSkillsConfig.BOXER_START_AGE);
        }
    }

    @Test
    public void signingAmateurAddsBoxerAndFullSquadOffersSlotCard() throws Exception {
        Activity squad = SquadSteps.newGameSquad();
        squad.findViewById(R.id.boxerPanelIdle_add).performClick();
        AppHost.idle();
        Activity amateurs = AppHost.next(squad);
        assertEquals(AmateurOverviewActivity.class, amateurs.getClass());

        ListView list = (ListView) ((ViewGroup) amateurs.findViewById(R.id.amateurListContainer)).getChildAt(0);
        int poolSize = new AmateurDao(db(squad)).findAll().size();
        // The list shows the whole pool, and its first entry is the one in the details pane.
        assertEquals(poolSize, list.getAdapter().getCount());
        Amateur amateur = (Amateur) list.getAdapter().getItem(0);
        assertEquals(amateur.getName(), field(amateurs.getWindow().getDecorView(), R.id.amateur_details_amateur_name));

        squad = sign(amateurs);
        List<View> tiles = tiles(squad);
        assertEquals(2, tiles.size());
        BoxerBasket signed = boxer(tiles.get(1));
        assertEquals(amateur.getName(), signed.getBoxer().getName());
        assertEquals(Constants.MY_COMPANY, signed.getBoxer().getCompany());
        // ranked last in the country tier of his weight
        BoxerRanking ranking = signed.getRanking();
        assertEquals(AssociationTear.COUNTRY, ranking.getAssociationTear());
        // Last means his rank equals the list's size: with 10 boxers in that list he is rank 10.
        assertEquals(new BoxerRankingDao(db(squad)).findByWeightCategory(AssociationTear.COUNTRY,
                signed.getBoxer().getWeightCategory()).size(), ranking.getRank());
        // The signed amateur's id is no longer in the pool.
        for (Amateur left : new AmateurDao(db(squad)).findAll()) {
            assertFalse(left.getId() == amateur.getId());
        }

        // two boxers fill the free slots: the slot card is offered, and closing it changes nothing
        squad.findViewById(R.id.boxerPanelIdle_add).performClick();
        AppHost.idle();
        assertFalse(started(squad));
        Dialog card = dialog();
        assertTrue(text(card), text(card).contains(squad.getString(R.string.shop_card_squad_slot_enabling_name)));
        card.findViewById(R.id.shop_extern_card_close_dialog).performClick();
        AppHost.idle();
        assertFalse(started(squad));
        // Closing the card leaves two slots and the 1000 coins untouched.
        assertEquals(2, GamePreferences.getUnlockedSquadSlots(squad));
        assertEquals(1000, coins(squad));

        // three slots bought with the first launch's coins, a boxer signed into each
        for (int bought = 1; bought <= 3; bought++) {
            squad.findViewById(R.id.boxerPanelIdle_add).performClick();
            AppHost.idle();
            dialog().findViewById(R.id.shop_extern_card_purchase_container).performClick();
            AppHost.idle();
            assertEquals(2 + bought, GamePreferences.getUnlockedSquadSlots(squad));
            // Each slot costs 300 coins: 700, 400, then 100 left, with 3, 4, then 5 slots.
            assertEquals(1000 - 300 * bought, coins(squad));
            amateurs = AppHost.next(squad);
            assertEquals(AmateurOverviewActivity.class, amateurs.getClass());
            // The amateurs screen just opened is set aside to show that a second add also goes
            // straight in.
            if (bought == 1) {
                // an unlocked slot above the squad's size is free: no card on the way in
                Dialog offer = dialog();
                squad.findViewById(R.id.boxerPanelIdle_add).performClick();
                AppHost.idle();
                // The latest dialog is still the closed offer, not a new one, so no card was shown
                // for the free slot.
                assertTrue(offer == dialog() && !offer.isShowing());
                amateurs = AppHost.next(squad);
            }
            squad = sign(amateurs);
            assertEquals(2 + bought, tiles(squad).size());
            // the pool is topped up to 8 when a contract leaves fewer
            assertEquals(8, new AmateurDao(db(squad)).findAll().size());
        }

        // 100 coins left: the bought card is refused and the squad stays
        squad.findViewById(R.id.boxerPanelIdle_add).performClick();
        AppHost.idle();
        dialog().findViewById(R.id.shop_extern_card_purchase_container).performClick();
        AppHost.idle();
        // 100 coins are fewer than 300, so the purchase shows the insufficient-balance message.
        assertTrue(text(dialog()).contains(squad.getString(R.string.shop_debit_failed_balance_insufficient_msg)));
        SquadSteps.answer(true);
        assertFalse(started(squad));
        // Confirming that message starts nothing and leaves 5 slots and 100 coins.
        assertEquals(5, GamePreferences.getUnlockedSquadSlots(squad));
        assertEquals(100, coins(squad));
    }
}
