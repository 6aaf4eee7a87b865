/*
 * Tests the ranking list screen of a new game: the rows shown for a tier and weight must match
 * what RankingListCommand returns for the same section. The test opens the screen from the office
 * menu and checks the default section. It then searches all nine sections for the player's boxer
 * and switches the spinner and radio group there. Finally it opens that boxer's details and its
 * fight history. assertRows does the row check and reports the own boxer's position, which the
 * details step needs.
 */
package com.lanvario.boxingmanager.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.boxer.BoxerFightHistoryActivity;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.shared.LoadSkillsAndPermissionsCommand;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.WeightCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankingListTest {

    private static final AssociationTear[] TIERS = {AssociationTear.WORLD, AssociationTear.CONTINENTAL, AssociationTear.COUNTRY};
    private static final WeightCategory[] WEIGHTS = {WeightCategory.LIGHTWEIGHT, WeightCategory.MIDDLEWEIGHT, WeightCategory.HEAVYWEIGHT};
    private static final int[] RADIOS = {R.id.ranking_list_radio_lightweight, R.id.ranking_list_radio_middleweight,
            R.id.ranking_list_radio_heavyweight};

    @Test
    public void listShowsTheChosenTierAndWeightAndARowOpensItsDetails() throws Exception {
        Activity screen = AppHost.fromOfficeMenu(AppHost.createGame(AppHost.start()), R.drawable.anim_menu_rankings);
        Spinner tiers = screen.findViewById(R.id.ranking_list_associations_spinner);
        RadioGroup weights = screen.findViewById(R.id.ranking_list_weight_radio_group);
        ListView rows = (ListView) ((ViewGroup) screen.findViewById(R.id.ranking_list_container)).getChildAt(0);
        // The defaults are spinner position 0, which is checked as the world tier, and the
        // heavyweight radio.
        assertEquals(0, tiers.getSelectedItemPosition());
        assertEquals(R.id.ranking_list_radio_heavyweight, weights.getCheckedRadioButtonId());
        assertRows(screen, rows, AssociationTear.WORLD, WeightCategory.HEAVYWEIGHT);

        // choose the section of the own boxer
        int tier = -1;
        int weight = -1;
        for (int t = 0; t < 3; t++) {
            for (int w = 0; w < 3; w++) {
                for (BoxerRankingExt record : new RankingListCommand(screen).getBoxerRankings(TIERS[t], WEIGHTS[w])) {
                    if (Constants.MY_COMPANY_ID.equals(record.getBoxer().getCompany().getId())) {
                        tier = t;
                        weight = w;
                    }
                }
            }
        }
        // The spinner takes the tier index directly, so the test relies on TIERS following the
        // spinner's item order and RADIOS lining up with WEIGHTS.
        tiers.setSelection(tier);
        // Each change is idled so the list reloads before the next change or the row check.
        AppHost.idle();
        screen.findViewById(RADIOS[weight]).performClick();
        AppHost.idle();
        int own = assertRows(screen, rows, TIERS[tier], WEIGHTS[weight]);

        // the own boxer's row shows the details with adjusted skills and leads to the fight history
        BoxerRankingExt record = (BoxerRankingExt) rows.getAdapter().getItem(own);
        rows.performItemClick(rows.getAdapter().getView(own, null, rows), own, own);
        AppHost.idle();
        View details = screen.findViewById(R.id.ranking_list_details_fragment);
        // Attack and stamina are shown as adjusted skills cut to int, so 42.9 would read 42. The
        // date-of-birth field shows the age at the current time slot.
        BoxerSkills adjusted = new LoadSkillsAndPermissionsCommand(screen).execute(record.getBoxer().getId()).getAdjustedSkills();
        assertEquals(record.getBoxer().getName(), text(details, R.id.ranking_list_details_boxer_name));
        assertEquals("#" + record.getBoxerRanking().getRank(), text(details, R.id.ranking_list_details_boxer_rank));
        assertEquals(String.valueOf((int) adjusted.getAttack()), text(details, R.id.ranking_list_details_boxer_attack));
        assertEquals(String.valueOf((int) adjusted.getStamina()), text(details, R.id.ranking_list_details_boxer_stamina));
        assertEquals(String.valueOf(record.getBoxer().getAge(new GetCurrentTimeSlotCommand(screen).execute())),
                text(details, R.id.ranking_list_details_boxer_date_of_birth));
        // The history link inside the details leads to BoxerFightHistoryActivity.
        details.findViewById(R.id.ranking_list_details_boxer_goto_history).performClick();
        assertEquals(BoxerFightHistoryActivity.class, AppHost.next(screen).getClass());
    }

    /** Checks every row against the stored section and returns the position of the own boxer, or -1. */
    private static int assertRows(Activity screen, ListView rows, AssociationTear tier, WeightCategory weight) throws Exception {
        // The stored section must be non-empty and match the adapter count one to one.
        List<BoxerRankingExt> stored = new RankingListCommand(screen).getBoxerRankings(tier, weight);
        assertTrue(stored.size() > 0);
        assertEquals(stored.size(), rows.getAdapter().getCount());
        int own = -1;
        for (int i = 0; i < stored.size(); i++) {
            BoxerRankingExt record = stored.get(i);
            // Rows are in rank order starting at 1, so position i carries rank i + 1 and shows it
            // with a # sign, e.g. position 0 as #1.
            assertEquals(tier, record.getBoxerRanking().getAssociationTear());
            assertEquals(i + 1, record.getBoxerRanking().getRank());
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals("#" + (i + 1), text(row, R.id.ranking_list_elem_boxer_rank));
            assertEquals(record.getBoxer().getName(), text(row, R.id.ranking_list_elem_boxer_name));
            assertEquals(String.valueOf(record.getBoxerPerformance().getWin()), text(row, R.id.ranking_list_elem_boxer_performance_win));
            assertEquals(String.valueOf(record.getBoxerPerformance().getLoss()), text(row, R.id.ranking_list_elem_boxer_performance_loss));
            // Own rows record their index, so a later own row overwrites an earlier one, and with
            // none the result stays -1.
            boolean mine = Constants.MY_COMPANY_ID.equals(record.getBoxer().getCompany().getId());
            own = mine ? i : own;
            // Only the first of the two background colors is checked, read from the name
            // container's ColorDrawable.
            int color = mine ? R.color.ranking_list_my_boxer_background1 : R.color.ranking_list_not_my_boxer_background1;
            assertEquals(ContextCompat.getColor(screen, color),
                    ((ColorDrawable) row.findViewById(R.id.ranking_list_elem_boxer_name_cont).getBackground()).getColor());
        }
        return own;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
