/*
 * Walks from a new game's first fight to a newly created schedule. The fight is ended at once with
 * the blitz card, and the victory ceremony's "new fight" button opens the schedule screen for the
 * player's boxer. Each candidate there must share that boxer's association tier and weight
 * category and belong to another company. After one candidate is picked and a schedule is created,
 * the preview must show a date instead of the start button. The stored schedule must place the
 * opponent on the left and the player's boxer on the right, in a slot three to seven slots ahead
 * depending on the tier.
 */
package com.lanvario.boxingmanager.fightschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.fightview.FightPreviewActivity;
import com.lanvario.boxingmanager.fightview.FightVictoryCeremonyActivity;
import com.lanvario.boxingmanager.ranking.LoadBoxerRankingCommand;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.shop.UserAccountSupervisor;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.FightSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FightScheduleTest {

    /**
     * The first fight is ended at once by the blitz card bought with the first-launch coins; the
     * ceremony's "new fight" opens the candidates, and a schedule made from one opens its preview.
     */
    @Test
    public void scheduleCreatedFromCandidatesOpensItsPreview() throws Exception {
        Activity preview = AppHost.createGame(AppHost.start());
        // The fight is started, run for two seconds of looper time, then left with back; the
        // confirm dialog's positive button leads to the card offer.
        preview.findViewById(R.id.fight_preview_start_fight).performClick();
        Activity fight = AppHost.next(preview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        fight.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_extern_card_purchase_container).performClick();
        // Ten seconds of looper time let the purchase and the fight's end go through before the
        // account is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The account must hold 955 coins: the 1000 of the first launch less 45 for the card.
        assertEquals(1000 - 45, UserAccountSupervisor.getUserAccount(fight).getAmount().getValue());
        Activity ceremony = AppHost.next(fight);
        assertEquals(FightVictoryCeremonyActivity.class, ceremony.getClass());

        ceremony.findViewById(R.id.fight_victory_ceremony_goto_new_fight_matching).performClick();
        Activity schedule = AppHost.next(ceremony);
        // The schedule screen receives its boxer through the FightScheduleParams extra, and that
        // boxer must belong to the player's company.
        Boxer boxer = ((FightScheduleParams) schedule.getIntent()
                .getSerializableExtra(FightScheduleParams.class.getName())).getBoxer();
        assertEquals(Constants.MY_COMPANY, boxer.getCompany());
        // The boxer's tier is kept to check both every candidate and the created schedule.
        AssociationTear tier = new LoadBoxerRankingCommand(schedule).execute(boxer.getId()).getAssociationTear();
        // The candidates' ListView is the first child of the list container.
        ListView list = (ListView) ((ViewGroup) schedule.findViewById(R.id.fight_schedule_list_container)).getChildAt(0);
        int count = list.getAdapter().getCount();
        assertTrue("candidates: " + count, count > 0 && count <= 8);
        SQLiteDatabase db = GameDatabaseHelper.getInstance(schedule).getReadableDatabase();
        FightScheduleDao dao = new FightScheduleDao(db);
        // pick starts at the last candidate and is moved to the last index whose boxer already has
        // a schedule, so such an opponent is used whenever one exists.
        int pick = count - 1;
        for (int i = 0; i < count; i++) {
            BoxerRankingExt candidate = (BoxerRankingExt) list.getAdapter().getItem(i);
            assertEquals(tier, candidate.getBoxerRanking().getAssociationTear());
            assertEquals(boxer.getWeightCategory(), candidate.getBoxer().getWeightCategory());
            assertNotEquals(Constants.MY_COMPANY, candidate.getBoxer().getCompany());
            if (!dao.findByBoxerIds(Arrays.asList(candidate.getBoxer().getId())).isEmpty()) {
                pick = i;
            }
        }
        BoxerRankingExt opponent = (BoxerRankingExt) list.getAdapter().getItem(pick);
        // performItemClick needs a row view, so the adapter builds one for position pick.
        list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
        AppHost.idle();
        // The details panel must show the picked opponent's name.
        assertEquals(opponent.getBoxer().getName(),
                ((TextView) schedule.findViewById(R.id.fight_schedule_details_boxer_name)).getText().toString());

        schedule.findViewById(R.id.fight_schedule_details_create_schedule).performClick();
        Activity next = AppHost.next(schedule);
        assertEquals(FightPreviewActivity.class, next.getClass());
        // outside its slot the preview shows the date instead of "start"
        assertEquals(View.INVISIBLE, next.findViewById(R.id.fight_preview_start_fight).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.fight_preview_fight_time_slot).getVisibility());
        assertFalse(((TextView) next.findViewById(R.id.fight_preview_fight_time_slot)).getText().toString().isEmpty());

        // Exactly one schedule must come back for the two boxers' ids.
        List<FightSchedule> schedules = dao.findByBoxerIds(Arrays.asList(boxer.getId(), opponent.getBoxer().getId()));
        assertEquals(1, schedules.size());
        FightSchedule created = schedules.get(0);
        // The created schedule's fight id must equal the next fight id kept in GamePreferences.
        assertEquals(GamePreferences.getNextFightId(next), created.getFightId());
        // The opponent sits on the left side and the player's boxer on the right, and the company
        // ids follow the same sides.
        assertEquals(opponent.getBoxer().getId(), created.getBoxerLeftId());
        assertEquals(boxer.getId(), created.getBoxerRightId());
        assertEquals(opponent.getBoxer().getCompany().getId(), created.getCompanyIdLeft());
        assertEquals(boxer.getCompany().getId(), created.getCompanyIdRight());
        assertEquals(tier, created.getAssociationTear());
        int now = new GetCurrentTimeSlotCommand(next).execute().getValue();
        int days = created.getTimeSlot().getValue() - now;
        // The shortest lead is 3 slots for COUNTRY, 4 for CONTINENTAL and 6 for any other tier,
        // and one slot more is also accepted; a continental schedule may thus lie at now+4 or
        // now+5.
        int shortest = AssociationTear.COUNTRY.equals(tier) ? 3 : AssociationTear.CONTINENTAL.equals(tier) ? 4 : 6;
        assertTrue("slot now+" + days, days == shortest || days == shortest + 1);
    }
}
