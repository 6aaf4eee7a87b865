/*
 * Drives the training plan screen of a newly created game under Robolectric and checks that the
 * screen matches what LoadTrainingPlanCommand reads back from storage. Each test starts the app,
 * creates a game and opens the plan through the office menu's training entry. It then clicks slot
 * views in the first list row and inspects the newest dialog through ShadowDialog. A slot's state
 * is checked twice: the stored TrainingType, and the row view's ColorDrawable background against
 * the type's colour resource. The coin tests register a BalanceEvents subscriber on the default
 * EventBus around their clicks and unregister it in finally, so no subscriber stays on the bus
 * after a test.
 */
package com.lanvario.boxingmanager.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.shop.UserAccountSupervisor;
import com.lanvario.boxingmanager.shop.UserAccountUpdatedEvent;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.TrainingSlot;
import com.lanvario.boxingmanager.vos.TrainingType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class TrainingPlanTest {

    /** Counts the balance events the app posts. */
    public static class BalanceEvents {
        /**
         * Incremented once per UserAccountUpdatedEvent delivered while this instance is
         * registered; each new instance starts at 0, so a test counts only the events posted after
         * its own register call.
         */
        int count;

        @Subscribe
        public void on(UserAccountUpdatedEvent event) {
            count++;
        }
    }

    @Test
    public void slotTypeChoiceIsSavedAndRedrawn() throws Exception {
        Activity plan = AppHost.fromOfficeMenu(AppHost.createGame(AppHost.start()), R.drawable.anim_menu_training);
        // Read before any click, so the row is compared with persisted values and not only with
        // itself.
        TrainingPlanViewData stored = stored(plan);
        View row = row(plan);
        assertEquals(stored.getBoxer().getBoxer().getName(), text(row, R.id.boxer_plan_list_elem_name));
        // The attack skill is shown as its integer part because the float is cast to int, e.g.
        // 57.8 is expected as "57".
        assertEquals(String.valueOf((int) stored.getBoxer().getSkills().getAttack()), text(row, R.id.boxer_plan_list_elem_attack));
        // the game's first boxer gets STRENGTH in slot four, so only slot five is blank
        int[] slots = {R.id.boxer_plan_list_elem_slot_one, R.id.boxer_plan_list_elem_slot_two,
                R.id.boxer_plan_list_elem_slot_three, R.id.boxer_plan_list_elem_slot_four, R.id.boxer_plan_list_elem_slot_five};
        // Expected stored type per slot, in TrainingSlot.getAll() order; index i matches slots[i]
        // and getAll()[i].
        TrainingType[] types = {TrainingType.ATTACK, TrainingType.DEFENSE, TrainingType.STAMINA, TrainingType.STRENGTH, TrainingType.BLANK};
        for (int i = 0; i < 5; i++) {
            assertEquals(types[i], stored.getTrainingPlan().getTrainingType(TrainingSlot.getAll()[i]));
            assertEquals(color(plan, types[i]), background(row, slots[i]));
        }

        // A slot that is not blank opens the type picker, whose heading names the slot by number,
        // 1 for slot one.
        row.findViewById(R.id.boxer_plan_list_elem_slot_one).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(plan.getString(R.string.training_slot_number, 1),
                ((TextView) picker.findViewById(R.id.training_type_selection_slot_desc)).getText().toString());
        // Picking a type must close the picker, store the type and recolour the slot; the plan is
        // reloaded from storage to prove the choice was saved.
        picker.findViewById(R.id.training_type_selection_type_agility).performClick();
        assertFalse(picker.isShowing());
        assertEquals(TrainingType.AGILITY, stored(plan).getTrainingPlan().getTrainingType(TrainingSlot.ONE));
        assertEquals(color(plan, TrainingType.AGILITY), background(row, R.id.boxer_plan_list_elem_slot_one));

        // closing the picker keeps the slot
        row.findViewById(R.id.boxer_plan_list_elem_slot_two).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.training_type_selection_close_button).performClick();
        assertEquals(TrainingType.DEFENSE, stored(plan).getTrainingPlan().getTrainingType(TrainingSlot.TWO));
    }

    @Test
    public void blankSlotBoughtWithCoinsBecomesAttack() throws Exception {
        Activity plan = AppHost.fromOfficeMenu(AppHost.createGame(AppHost.start()), R.drawable.anim_menu_training);
        // Registered only after the plan is open, so any balance events from creating the game are
        // not counted.
        BalanceEvents events = new BalanceEvents();
        EventBus.getDefault().register(events);
        try {
            // Slot five is BLANK in a new game, so the click shows a coin offer instead of the
            // picker; its price must read 450 coins.
            row(plan).findViewById(R.id.boxer_plan_list_elem_slot_five).performClick();
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals(plan.getString(R.string.coins_amount, 450),
                    ((TextView) offer.findViewById(R.id.shop_extern_card_price)).getText().toString());
            offer.findViewById(R.id.shop_extern_card_purchase_container).performClick();
            // Runs the work posted to the main looper, so the purchase, the stored change and the
            // redraw are finished before the asserts.
            AppHost.idle();
            assertEquals(TrainingType.ATTACK, stored(plan).getTrainingPlan().getTrainingType(TrainingSlot.FIVE));
            assertEquals(color(plan, TrainingType.ATTACK), background(row(plan), R.id.boxer_plan_list_elem_slot_five));
            // 550 left after paying 450, so the new game started with 1000 coins.
            assertEquals(550, UserAccountSupervisor.getUserAccount(plan).getAmount().getValue());
            // Exactly one balance event for one purchase.
            assertEquals(1, events.count);

            // the unlocked slot now opens the type picker
            row(plan).findViewById(R.id.boxer_plan_list_elem_slot_five).performClick();
            // The attack button exists only in the type picker, so finding it proves the slot no
            // longer shows the coin offer.
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.training_type_selection_type_attack) != null);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void blankSlotIsRefusedWithoutCoins() throws Exception {
        // This game spends coins before the plan is opened, bringing the balance to 250, below the
        // 450 the slot costs.
        Activity preview = AppHost.createGame(AppHost.start());
        // spend the first launch's coins on the fight preview's items: gloves and shorts of tier 3
        buyThirdCard(preview, R.id.fight_preview_boxer_right_item_gloves);
        buyThirdCard(preview, R.id.fight_preview_boxer_right_item_shorts);
        assertEquals(250, UserAccountSupervisor.getUserAccount(preview).getAmount().getValue());
        Activity plan = AppHost.fromOfficeMenu(preview, R.drawable.anim_menu_training);
        BalanceEvents events = new BalanceEvents();
        EventBus.getDefault().register(events);
        try {
            row(plan).findViewById(R.id.boxer_plan_list_elem_slot_five).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.shop_extern_card_purchase_container).performClick();
            AppHost.idle();
            // After the refused purchase the newest dialog must be a showing AlertDialog;
            // confirming it with the positive button leaves the slot unbought.
            AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(note.isShowing());
            note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.idle();
            assertEquals(TrainingType.BLANK, stored(plan).getTrainingPlan().getTrainingType(TrainingSlot.FIVE));
            assertEquals(color(plan, TrainingType.BLANK), background(row(plan), R.id.boxer_plan_list_elem_slot_five));
            // Balance still 250 and no balance event, so nothing was charged.
            assertEquals(250, UserAccountSupervisor.getUserAccount(plan).getAmount().getValue());
            assertEquals(0, events.count);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Opens a fight preview item list and buys its third card through the card offer. */
    private static void buyThirdCard(Activity preview, int item) {
        // Three clicks in order: the item opens a card list, its third card opens the card offer,
        // and the offer's purchase spends the coins. Each step reads the newest dialog, so the
        // order matters.
        preview.findViewById(item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_card_list_card3_purchase_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_extern_card_purchase_container).performClick();
        AppHost.idle();
    }

    /**
     * Goes from the created game's fight preview back to the office, opens its animated menu and
     * follows the entry that shows the given image.
     */
    private static TrainingPlanViewData stored(Activity activity) throws Exception {
        // Loads the plans of the player's company and takes the first, which these tests pair with
        // the first row shown.
        return new LoadTrainingPlanCommand(activity).execute(Constants.MY_COMPANY).get(0);
    }

    private static View row(Activity plan) {
        ViewGroup container = plan.findViewById(R.id.training_plan_list_container);
        // getChildAt returns only laid-out child views, so the list must already be drawn when
        // this runs.
        return ((ListView) container.getChildAt(0)).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row, int id) {
        // Casts the slot background to ColorDrawable, so it fails if a slot is drawn with any
        // other drawable.
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    private static int color(Activity activity, TrainingType type) {
        // Resolves the type's colour resource to an ARGB int that can be compared with
        // ColorDrawable.getColor().
        return ContextCompat.getColor(activity, type.getColorResId());
    }
}
