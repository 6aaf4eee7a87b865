/*
 * Plays a new game under Robolectric up to the training report and checks both the stored skills
 * and the report row. The first fight runs on its own while the main looper is idled in 30-second
 * steps and every showing alert is declined; the victory ceremony then leads to the office. A loop
 * walks the screens that follow. It creates the fight schedule, backs out of the fight preview and
 * of screens without a go-on button, and before each go-on click records the own boxer's skills
 * and the pool boxers. Once the report opens, it compares the recorded values with reloaded ones
 * and asks TaskGuide for the next task.
 */
package com.lanvario.boxingmanager.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.fightschedule.FightScheduleActivity;
import com.lanvario.boxingmanager.fightview.FightPreviewActivity;
import com.lanvario.boxingmanager.schedule.TaskGuide;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerSkills;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrainingReportTest {

    @Test
    public void goOnEvaluatesTheTrainingTaskAndTheReportShowsIt() throws Exception {
        // the game's first fight runs by itself (a knockout of our boxer is not bought off); its
        // ceremony leads to the office
        Activity preview = AppHost.createGame(AppHost.start());
        preview.findViewById(R.id.fight_preview_start_fight).performClick();
        AppHost.idle();
        Activity fight = AppHost.next(preview);
        // At most 240 steps of 30 seconds, two hours of looper time; the loop ends as soon as the
        // fight activity has started another activity.
        for (int i = 0; i < 240 && shadowOf(fight).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            Dialog asked = ShadowDialog.getLatestDialog();
            // Any showing alert gets the negative button, so offers during the fight are declined
            // and the fight goes on.
            if (asked instanceof AlertDialog && asked.isShowing()) {
                ((AlertDialog) asked).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
        }
        Activity ceremony = AppHost.next(fight);
        ceremony.findViewById(R.id.fight_victory_ceremony_goto_office).performClick();
        AppHost.idle();

        // go on until the next slot's training task is evaluated: schedule the next fight, advance
        Activity screen = AppHost.next(ceremony);
        BoxerSkills before = null;
        Map<BoxerId, BoxerExt> poolBefore = null;
        // Each pass handles one screen and then moves to the activity it started; the assert fails
        // the test once 12 screens have passed without a report.
        for (int i = 0; !(screen instanceof TrainingReportActivity); i++) {
            assertTrue("no training report", i < 12);
            if (screen instanceof FightScheduleActivity) {
                screen.findViewById(R.id.fight_schedule_details_create_schedule).performClick();
            } else if (screen.findViewById(R.id.top_go_on) == null || screen instanceof FightPreviewActivity) {
                screen.onBackPressed();
            } else {
                // Overwritten on every go-on click, so the values kept are those from the last
                // click before the report, the click that evaluated the task.
                before = own(screen).getBoxer().getSkills();
                poolBefore = new LoadTrainingPlanCommand(screen).loadPoolBoxer();
                screen.findViewById(R.id.top_go_on).performClick();
            }
            AppHost.idle();
            screen = AppHost.next(screen);
        }

        // own boxer trained on the stored plan (slot five blank), skills saved and shown
        TrainingPlanViewData after = own(screen);
        BoxerSkills skills = after.getBoxer().getSkills();
        // Only proves that the average moved, not in which direction.
        assertNotEquals(before.average(), skills.average(), 0f);
        // Lets delayed work on the report screen run before its first row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View row = ((ListView) ((ViewGroup) screen.findViewById(R.id.training_report_container)).getChildAt(0)).getChildAt(0);
        assertEquals(after.getBoxer().getBoxer().getName(), text(row, R.id.training_report_elem_name));
        assertEquals(String.valueOf((int) skills.getAttack()), text(row, R.id.training_report_elem_attack));
        assertEquals(String.valueOf((int) skills.getAgility()), text(row, R.id.training_report_elem_agility));
        // slot one is ATTACK, trained once: its text is the attack gain (negative shown as 0.00)
        NumberFormat nf = NumberFormat.getNumberInstance();
        // The slot text starts with + only for a positive gain, and a negative gain is shown as
        // 0.00, so the expected number is max(0, gain). The 0.0051 tolerance covers rounding to
        // two decimals, e.g. a gain of 0.3449 shown as "+0.34".
        float gain = skills.getAttack() - before.getAttack();
        String msg = text(row, R.id.training_report_elem_slot_one_msg);
        assertEquals(gain > 0f, msg.startsWith("+"));
        assertEquals(Math.max(0f, gain), nf.parse(msg.replace("+", "")).floatValue(), 0.0051f);
        assertEquals(View.VISIBLE, row.findViewById(R.id.training_report_elem_slot_one_msg).getVisibility());
        // Slot five is blank in the stored plan, so both its view and its message are hidden.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.training_report_elem_slot_five).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.training_report_elem_slot_five_msg).getVisibility());

        // pool boxers trained too, and the task is gone
        Map<BoxerId, BoxerExt> poolAfter = new LoadTrainingPlanCommand(screen).loadPoolBoxer();
        int changed = 0;
        for (BoxerId id : poolBefore.keySet()) {
            if (poolBefore.get(id).getSkills().average() != poolAfter.get(id).getSkills().average()) {
                changed++;
            }
        }
        // More than nine tenths of the pool must change; with 40 pool boxers, 40 * 9 / 10 = 36 in
        // integer arithmetic, so at least 37 must differ.
        assertTrue(changed + " of " + poolBefore.size(), changed > poolBefore.size() * 9 / 10);
        Intent next = TaskGuide.getNextTaskIntent(screen);
        // Once evaluated, the training report is no longer the next task.
        assertNotEquals(TrainingReportActivity.class.getName(), next.getComponent().getClassName());
    }

    private static TrainingPlanViewData own(Activity activity) throws Exception {
        return new LoadTrainingPlanCommand(activity).execute(Constants.MY_COMPANY).get(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
