/*
 * Checks the countdown screen shown when the game clock is advanced past slot 24. Left to run, it
 * opens the office one slot later, and the tasks for that slot are stored once each. Closing it
 * early offers a card; refusing the card keeps the slot, and buying it with first-launch coins
 * switches the countdown off. The steps depend on each other in order, because each goOn starts
 * from the office that the step before returned.
 */
package com.lanvario.boxingmanager.shop.countdown;

import static com.lanvario.boxingmanager.AppHost.goOn;
import static com.lanvario.boxingmanager.AppHost.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.office.OfficeActivity;
import com.lanvario.boxingmanager.office.OfficeParams;
import com.lanvario.boxingmanager.schedule.IncreaseTimeSlotCommand;
import com.lanvario.boxingmanager.shop.RoundEndCountdownActivity;
import com.lanvario.boxingmanager.shop.UserAccountSupervisor;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.vos.TaskType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RoundEndCountdownTest {

    @Test
    public void countdownAdvancesTheSlotAndItsCardSwitchesItOff() throws Exception {
        Activity preview = AppHost.createGame(AppHost.start());
        preview.onBackPressed();
        Activity office = AppHost.next(preview);
        // the game's clock to slot 25, the first past 24
        while (slot(office) < 25) {
            new IncreaseTimeSlotCommand(office).execute();
        }

        // 5 s below slot 36, then the next slot in the office
        Activity countdown = goOn(office, RoundEndCountdownActivity.class);
        // After 4 s the countdown has started nothing and the slot is still 25.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(countdown).peekNextStartedActivity());
        assertEquals(25, slot(countdown));
        // A further 1.1 s (5.1 s in all) lets the countdown finish. The office it opens must carry
        // slot 26, both in its OfficeParams extra and in the game itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        office = AppHost.next(countdown);
        assertEquals(OfficeActivity.class, office.getClass());
        assertEquals(26, ((OfficeParams) office.getIntent().getSerializableExtra(OfficeParams.class.getName()))
                .getTimeSlot().getValue());
        assertEquals(26, slot(office));

        office = AppHost.trainingAndCareerFinish(office);

        // closing offers the card; refused: office, same slot
        countdown = goOn(office, RoundEndCountdownActivity.class);
        Dialog offer = closeCountdown(countdown);
        // Closing the offer returns to the office with the slot unchanged at 26 and the countdown
        // still switched on.
        offer.findViewById(R.id.shop_extern_card_close_dialog).performClick();
        AppHost.idle();
        office = AppHost.next(countdown);
        assertEquals(OfficeActivity.class, office.getClass());
        assertEquals(26, slot(office));
        assertFalse(GamePreferences.isRoundEndCountdownDisabled(office));

        // go on again, the countdown finishes: slot 27's tasks were stored once, and its training
        // and career finish open once each, then the countdown again
        countdown = goOn(office, RoundEndCountdownActivity.class);
        // Idling 5.1 s without closing lets the countdown complete on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        office = AppHost.next(countdown);
        assertEquals(27, slot(office));
        // Exactly one row each shows that the training and career-finish tasks for slot 27 were
        // not stored twice.
        assertEquals(1, taskRows(office, TaskType.TRAINING_SCHEDULE, 27));
        assertEquals(1, taskRows(office, TaskType.CAREER_FINISH_CALC, 27));
        office = AppHost.trainingAndCareerFinish(office);

        // bought with the first launch's coins: switched off, the next "go on" advances at once
        countdown = goOn(office, RoundEndCountdownActivity.class);
        offer = closeCountdown(countdown);
        offer.findViewById(R.id.shop_extern_card_purchase_container).performClick();
        AppHost.idle();
        office = AppHost.next(countdown);
        assertTrue(GamePreferences.isRoundEndCountdownDisabled(office));
        // The card took 600 coins: 1000 - 600 = 400. Buying it alone does not advance the slot.
        assertEquals(400, UserAccountSupervisor.getUserAccount(office).getAmount().getValue());
        assertEquals(27, slot(office));
        // With the countdown switched off, goOn lands straight in the office, one slot later at
        // 28.
        office = goOn(office, OfficeActivity.class);
        assertEquals(28, slot(office));
    }

    private static long taskRows(Activity activity, TaskType type, int slot) throws Exception {
        // Counts task_schedule rows matching the task type's numeric value and the slot, both
        // passed as string selection arguments.
        return DatabaseUtils.queryNumEntries(GameDatabaseHelper.getInstance(activity).getReadableDatabase(),
                "task_schedule", "task_type = ? AND time_slot = ?",
                new String[] { Integer.toString(type.getValue()), Integer.toString(slot) });
    }

    /**
     * Clicks the close control on the current countdown dialog and returns the dialog shown next.
     */
    private static Dialog closeCountdown(Activity countdown) {
        Dialog layer = ShadowDialog.getLatestDialog();
        layer.findViewById(R.id.countdown_close_dialog).performClick();
        AppHost.idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer must be a new, showing dialog, and no activity may have been started, so
        // closing only swaps the dialogs.
        assertTrue(offer != layer && offer.isShowing());
        assertNull(shadowOf(countdown).peekNextStartedActivity());
        return offer;
    }
}
