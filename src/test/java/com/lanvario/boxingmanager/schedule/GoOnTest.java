/*
 * Follows the go-on flow of a new game through its first time slots, checking at each step which
 * screen comes next and which slot the office shows. goOn and slot from AppHost move on from an
 * office and read its slot. The expected order is the own fight, then the fight schedule once the
 * boxer has no fight, then the office of the next slot. A second test checks TaskGuide when no
 * game runs.
 */
package com.lanvario.boxingmanager.schedule;

import static com.lanvario.boxingmanager.AppHost.goOn;
import static com.lanvario.boxingmanager.AppHost.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.fightschedule.FightScheduleActivity;
import com.lanvario.boxingmanager.fightview.FightActivity;
import com.lanvario.boxingmanager.fightview.FightPreviewActivity;
import com.lanvario.boxingmanager.fightview.FightVictoryCeremonyActivity;
import com.lanvario.boxingmanager.office.OfficeActivity;
import com.lanvario.boxingmanager.office.OfficeParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GoOnTest {

    @Test
    public void goOnWalksANewGameThroughItsFirstSlots() throws Exception {
        Activity preview = AppHost.createGame(AppHost.start());
        preview.onBackPressed();
        Activity office = AppHost.next(preview);
        assertEquals(1, slot(office));

        // the own fight of the slot comes first
        preview = goOn(office, FightPreviewActivity.class);
        preview.findViewById(R.id.fight_preview_start_fight).performClick();
        final Activity fight = AppHost.next(preview);
        assertEquals(FightActivity.class, fight.getClass());
        // the fight computed at once (blitz card, paid with the first launch's coins)
        fight.findViewById(R.id.fight_tempo_controls_blitz_calc).performClick();
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_extern_card_purchase_container).performClick();
        // The computation runs on looper time. Up to 600 half-second steps, 300 seconds in all,
        // are idled until the fight starts its next activity.
        for (int i = 0; i < 600 && shadowOf(fight).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Activity ceremony = AppHost.next(fight);
        assertEquals(FightVictoryCeremonyActivity.class, ceremony.getClass());
        ceremony.findViewById(R.id.fight_victory_ceremony_goto_office).performClick();
        office = AppHost.next(ceremony);

        // the boxer has no fight now: the fight schedule with the notice
        Activity schedule = goOn(office, FightScheduleActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        schedule.findViewById(R.id.fight_schedule_details_create_schedule).performClick();
        preview = AppHost.next(schedule);
        assertEquals(FightPreviewActivity.class, preview.getClass());
        preview.onBackPressed();
        office = AppHost.next(preview);
        assertEquals(1, slot(office));

        // nothing pending: the next slot, announced by the office
        office = goOn(office, OfficeActivity.class);
        OfficeParams params = (OfficeParams) office.getIntent().getSerializableExtra(OfficeParams.class.getName());
        assertEquals(2, params.getTimeSlot().getValue());
        assertEquals(2, slot(office));
        assertEquals("March 1990", text(office, R.id.office_date_announcement_txt));
        assertEquals("March 1990", text(office, R.id.top_game_date));

        // the slot's training, then its career finish, each once, then the next slot
        office = AppHost.trainingAndCareerFinish(office);
        assertEquals(OfficeActivity.class, office.getClass());
        assertEquals(2, slot(office));
        office = goOn(office, OfficeActivity.class);
        assertEquals(3, slot(office));
        assertEquals("April 1990", text(office, R.id.top_game_date));
    }

    @Test
    public void withoutRunningGameGoOnIsThePlainOffice() throws Exception {
        Activity mainMenu = AppHost.start();
        // With no running game the next task is the office intent, carrying no OfficeParams extra.
        Intent intent = TaskGuide.getNextTaskIntent(mainMenu);
        assertEquals(OfficeActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra(OfficeParams.class.getName()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
