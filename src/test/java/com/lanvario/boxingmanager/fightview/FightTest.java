/*
 * Runs the game's first fight in its animated screen. The whole-fight test starts from the preview
 * and sets the player's tactics and the tempo. It then checks that pausing freezes the clock,
 * closes each round report and declines any KO-recovery offer until the fight moves to another
 * activity. It then checks the stored bulletin, the removal of the schedule, the transfer of
 * ranking points and the views of the victory ceremony. The second test spends the first-launch
 * coins on items until the blitz card can no longer be paid. It expects the refusal to leave both
 * the coins and the fight running, and the event bus subscription to be gone once Android ends the
 * screen. The helpers buyItem and points are used for the purchases and the ranking reads.
 */
package com.lanvario.boxingmanager.fightview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.office.OfficeActivity;
import com.lanvario.boxingmanager.ranking.LoadBoxerRankingCommand;
import com.lanvario.boxingmanager.shop.UserAccountSupervisor;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.FightSchedule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * fightview is instrumented so that its round clock (System.currentTimeMillis) runs on the main
 * looper's clock, as idleFor advances it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lanvario.boxingmanager.fightview")
public class FightTest {

    @Test
    public void wholeFightRunsToItsEndAndTheCeremony() throws Exception {
        Activity preview = AppHost.createGame(AppHost.start());
        // In its own slot the preview shows the start button and hides the date.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.fight_preview_start_fight).getVisibility());
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.fight_preview_fight_time_slot).getVisibility());
        FightSchedule schedule = new LoadFightScheduleCommand(preview).execute(GamePreferences.getNextFightId(preview));
        // Points before the fight are kept for the ranking calculation further down.
        float leftBefore = points(preview, schedule.getBoxerLeftId());
        float rightBefore = points(preview, schedule.getBoxerRightId());

        preview.findViewById(R.id.fight_preview_start_fight).performClick();
        Activity fight = AppHost.next(preview);
        // the player moves its own tactics bar (reported on release); the AI side's bar is disabled
        SeekBar tactics = (SeekBar) fight.findViewById(R.id.fight_boxer_right_tactics);
        // setProgress alone reports nothing, so the listener's onStopTrackingTouch is called by
        // hand to send the new tactics value.
        tactics.setProgress(0);
        shadowOf(tactics).getOnSeekBarChangeListener().onStopTrackingTouch(tactics);
        assertFalse(fight.findViewById(R.id.fight_boxer_left_tactics).isEnabled());
        // tempo: FAST is the fastest, so "faster" goes off; "pause" holds the clock until "play"
        fight.findViewById(R.id.fight_tempo_controls_faster).performClick();
        assertFalse(fight.findViewById(R.id.fight_tempo_controls_faster).isEnabled());
        assertTrue(fight.findViewById(R.id.fight_tempo_controls_slower).isEnabled());
        TextView clock = (TextView) fight.findViewById(R.id.fight_clock);
        // The fight runs for three seconds before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        fight.findViewById(R.id.fight_tempo_controls_play_pause).performClick();
        // After the pause, five seconds pass before the clock is read, and the reading must be the
        // same five seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String paused = clock.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(paused, clock.getText().toString());
        fight.findViewById(R.id.fight_tempo_controls_play_pause).performClick();

        View report = fight.findViewById(R.id.fight_round_report);
        int breaks = 0;
        boolean reportShown = false;
        // At most 2400 steps of 250 ms, i.e. 600 seconds of looper time; the loop ends earlier
        // once the fight screen starts its next activity.
        for (int i = 0; i < 2400 && shadowOf(fight).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // reportShown holds the previous step's visibility, so a report that stays visible
            // over several steps is counted and closed only on its first step.
            if (report.getVisibility() == View.VISIBLE && !reportShown) {
                breaks++;
                // Each round report must hold at least one table row.
                assertTrue(((ViewGroup) fight.findViewById(R.id.fight_round_report_table_socket)).getChildCount() > 0);
                fight.findViewById(R.id.fight_round_report_goon).performClick();
            }
            reportShown = report.getVisibility() == View.VISIBLE;
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                // the KO-recovery card is declined
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
        }
        // The final clock must read as minutes:seconds with a single minute digit, e.g. 2:59.
        assertTrue(clock.getText().toString().matches("\\d:\\d\\d"));
        Activity ceremony = AppHost.next(fight);
        assertEquals(FightVictoryCeremonyActivity.class, ceremony.getClass());

        FightBulletin bulletin = new LoadFightBulletinCommand(ceremony).execute(schedule.getFightId());
        // Every break lies between two rounds, so n closed reports mean n + 1 rounds started.
        assertEquals(breaks + 1, bulletin.getRoundsStarted());
        // Loading the schedule must throw FinderException, because the schedule is removed once
        // the fight ends.
        try {
            new LoadFightScheduleCommand(ceremony).execute(schedule.getFightId());
            throw new AssertionError("the fight's schedule was not removed");
        } catch (com.lanvario.boxingmanager.exception.FinderException expected) {
        }
        // ranking points move from loser to winner: 0.33 * f * (L + (L - W) / 3), f = 1 for a win, 0.5 for a draw
        RingSide winner = bulletin.hasWinner() ? bulletin.getWinnerSide()
                : leftBefore > rightBefore ? RingSide.RIGHT : RingSide.LEFT;
        float w = winner == RingSide.LEFT ? leftBefore : rightBefore;
        float l = winner == RingSide.LEFT ? rightBefore : leftBefore;
        // With a win, W = 100 and L = 40, earn is 0.33 * (40 + (40 - 100) / 3) = 0.33 * 20 = 6.6;
        // with W = 100 and L = 10 the term is negative and Math.max keeps earn at 0; a draw halves
        // the result.
        float earn = Math.max(0, 0.33f * (bulletin.hasWinner() ? 1f : 0.5f) * (l + (l - w) / 3f));
        float leftAfter = points(ceremony, schedule.getBoxerLeftId());
        assertEquals(leftBefore + (winner == RingSide.LEFT ? earn : -earn), leftAfter, 0.01);
        // The points only move between the two boxers, so their sum must stay the same.
        assertEquals(leftBefore + rightBefore, leftAfter + points(ceremony, schedule.getBoxerRightId()), 0.01);

        View ceremonyBackground = ceremony.findViewById(R.id.fight_victory_ceremony_background);
        View drawBackground = ceremony.findViewById(R.id.fight_victory_draw_background);
        // shown is the ceremony's view tree as text from AppHost.describe; it is passed as the
        // assertion message and searched for the expected name.
        String shown = AppHost.describe(ceremony.getWindow().getDecorView());
        if (bulletin.hasWinner()) {
            assertEquals(View.VISIBLE, ceremonyBackground.getVisibility());
            assertEquals(View.GONE, drawBackground.getVisibility());
            assertTrue(shown, shown.contains(bulletin.getBoxer(winner).getName()));
        } else {
            assertEquals(View.GONE, ceremonyBackground.getVisibility());
            assertEquals(View.VISIBLE, drawBackground.getVisibility());
            // A draw shows the draw background and the right boxer's last name.
            assertTrue(shown, shown.contains(bulletin.getBoxerRight().getLastName()));
        }
        View rounds = ceremony.findViewById(R.id.fight_victory_ceremony_round_report);
        // The rounds report opens on its button and goes back to INVISIBLE on its close label; the
        // rankings panel is handled the same way after it.
        ceremony.findViewById(R.id.fight_victory_ceremony_goto_rounds_report).performClick();
        assertEquals(View.VISIBLE, rounds.getVisibility());
        assertTrue(((ViewGroup) ceremony.findViewById(R.id.fight_victory_ceremony_round_report_table_socket)).getChildCount() > 0);
        ceremony.findViewById(R.id.fight_victory_ceremony_round_report_close_label).performClick();
        assertEquals(View.INVISIBLE, rounds.getVisibility());
        View rankings = ceremony.findViewById(R.id.fight_victory_ceremony_rankings);
        assertEquals(View.INVISIBLE, rankings.getVisibility());
        ceremony.findViewById(R.id.fight_victory_ceremony_goto_rankings).performClick();
        assertEquals(View.VISIBLE, rankings.getVisibility());
        assertEquals(bulletin.getBoxerLeft().getLastName(),
                ((TextView) ceremony.findViewById(R.id.fight_victory_ceremony_rankings_boxer_left_name)).getText().toString());
        ceremony.findViewById(R.id.fight_victory_ceremony_rankings_close_label).performClick();
        assertEquals(View.INVISIBLE, rankings.getVisibility());

        ceremony.findViewById(R.id.fight_victory_ceremony_goto_office).performClick();
        // The ceremony's "office" button must start OfficeActivity.
        assertEquals(OfficeActivity.class.getName(),
                shadowOf(ceremony).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blitzCardIsRefusedWithTooFewCoins() throws Exception {
        // The four purchases below must leave 40 coins, i.e. 1000 less 960.
        Activity preview = AppHost.createGame(AppHost.start());
        // spend the first-launch coins on the player's items: 450 + 300 + 150 + 60 = 960
        buyItem(preview, R.id.fight_preview_boxer_right_item_gloves, R.id.shop_card_list_card3_purchase_container);
        buyItem(preview, R.id.fight_preview_boxer_right_item_shorts, R.id.shop_card_list_card3_purchase_container);
        buyItem(preview, R.id.fight_preview_boxer_right_item_shoes, R.id.shop_card_list_card2_purchase_container);
        buyItem(preview, R.id.fight_preview_boxer_right_item_boost_skills, R.id.shop_card_list_card3_purchase_container);
        assertEquals(40, UserAccountSupervisor.getUserAccount(preview).getAmount().getValue());
        // an owned tier is picked free: the list closes on the pick, with no offer
        preview.findViewById(R.id.fight_preview_boxer_right_item_gloves).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_card_list_card3_purchase_container).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(40, UserAccountSupervisor.getUserAccount(preview).getAmount().getValue());

        // The fight is left as in the blitz path, but this time the card offer cannot be paid.
        preview.findViewById(R.id.fight_preview_start_fight).performClick();
        Activity fight = AppHost.next(preview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        fight.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_extern_card_purchase_container).performClick();
        AppHost.idle();
        // The refusal dialog must be showing; its positive button closes it.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // No ceremony is started and the coins are unchanged after the refusal.
        assertNull(shadowOf(fight).peekNextStartedActivity());
        assertEquals(40, UserAccountSupervisor.getUserAccount(preview).getAmount().getValue());
        // the animated fight goes on
        String clock = ((TextView) fight.findViewById(R.id.fight_clock)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Passes if the clock has moved within three seconds, or if the fight has already started
        // its next activity.
        assertFalse(clock.equals(((TextView) fight.findViewById(R.id.fight_clock)).getText().toString())
                && shadowOf(fight).peekNextStartedActivity() == null);

        // the user leaves the fight before its end and Android ends its screen: the loop leaves the bus
        AppHost.home();
        AppHost.end(fight);
        // Once the screen is ended, no subscriber for GlobalLayoutSetEvent may stay on the default
        // EventBus.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(GlobalLayoutSetEvent.class));
    }

    /** Taps an item slot of the preview, then the card in the list, then buys it in the card offer. */
    private static void buyItem(Activity preview, int slot, int card) {
        preview.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(card).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // The latest dialog must be the price offer rather than the card list, which the price
        // view shows.
        assertNotNull(offer.findViewById(R.id.shop_extern_card_price));
        offer.findViewById(R.id.shop_extern_card_purchase_container).performClick();
        // The purchase is only completed after the main looper has run.
        AppHost.idle();
    }

    /**
     * Reads the boxer's current ranking points through LoadBoxerRankingCommand.
     */
    private static float points(Activity activity, BoxerId boxerId) throws Exception {
        return new LoadBoxerRankingCommand(activity).execute(boxerId).getPoints();
    }
}
