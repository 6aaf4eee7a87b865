/*
 * Plays a new game forward until the clock reaches the earliest slot holding a fight between two
 * companies other than the player's, then presses "go on" and expects the pool fights screen. It
 * checks that the screen lists between one and eight rows, that one bulletin is stored per
 * scheduled fight, and that those fights have left the schedule table. It then relaunches the
 * screen with the same intent and expects identical stored results, and expects a later "go on"
 * not to open the screen again. The helper results turns bulletins into a comparable string, and
 * goOnToNextSlot passes the screens "go on" opens until the slot number changes.
 */
package com.lanvario.boxingmanager.fightpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.office.OfficeActivity;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.schedule.IncreaseTimeSlotCommand;
import com.lanvario.boxingmanager.schedule.LeftoverActivity;
import com.lanvario.boxingmanager.training.TrainingReportActivity;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.FightSchedules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PoolBoxerFightsTest {

    @Test
    public void poolFightsOfTheSlotAreSimulatedOnceSavedAndShown() throws Exception {
        // Backing out of the first fight's preview is what leads to the office here.
        Activity preview = AppHost.createGame(AppHost.start());
        preview.onBackPressed();
        Activity office = AppHost.next(preview);
        // the game's clock past the own first fight, then one "go on" schedules the pool's fights
        new IncreaseTimeSlotCommand(office).execute();
        // The clock is first moved past the player's own fight, and this single pass through "go
        // on" then gets the pool fights scheduled into the table read below.
        office = goOnToNextSlot(office);
        SQLiteDatabase db = GameDatabaseHelper.getInstance(office).getWritableDatabase();
        // MAX_VALUE is only the start value, so the Math.min below keeps the smallest pool slot
        // found.
        int poolSlot = Integer.MAX_VALUE;
        for (FightSchedule schedule : new FightScheduleDao(db).findAll()) {
            // A schedule counts as a pool fight only when neither side's company is MY_COMPANY_ID;
            // with pool fights in slots 7 and 5, poolSlot ends as 5.
            if (!schedule.getCompanyIdLeft().equals(Constants.MY_COMPANY_ID)
                    && !schedule.getCompanyIdRight().equals(Constants.MY_COMPANY_ID)) {
                poolSlot = Math.min(poolSlot, schedule.getTimeSlot().getValue());
            }
        }
        // The clock is raised by command rather than by "go on", so no training or career screens
        // open on the way; the loop stops at the first slot not below poolSlot.
        while (new GetCurrentTimeSlotCommand(office).execute().getValue() < poolSlot) {
            new IncreaseTimeSlotCommand(office).execute();
        }

        // pool fights come before the slot's training and career finish
        office.findViewById(R.id.top_go_on).performClick();
        AppHost.idle();
        // The intent is peeked before moving on, so it can relaunch the same screen with the same
        // FightSchedules extra later.
        Intent intent = shadowOf(office).peekNextStartedActivity();
        final PoolBoxerFightsActivity pool = AppHost.next(office);
        FightSchedules schedules = (FightSchedules) intent.getSerializableExtra(FightSchedules.class.getName());
        final ViewGroup rows = (ViewGroup) pool.findViewById(R.id.pool_boxer_fights_list_container);
        // The list is added to the container after the activity starts, so this waits until a
        // child is present.
        AppHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() > 0;
            }
        });
        int count = ((ListView) rows.getChildAt(0)).getAdapter().getCount();
        // The row count must lie between one and the smaller of 8 and the schedule count; with 11
        // schedules, 1 to 8 rows pass.
        assertTrue(count > 0 && count <= Math.min(8, schedules.size()));

        // saved: a bulletin per fight, the schedules gone
        String saved = results(pool, schedules);
        // Every entry ends with ';', and split drops the trailing empty piece, so the piece count
        // equals the number of bulletins loaded.
        assertEquals(schedules.size(), saved.split(";").length);
        List<FightSchedule> left = new FightScheduleDao(db).findAll();
        // No fight id shown on the screen may still be present among the remaining schedules.
        for (FightSchedule schedule : schedules.getSchedules()) {
            for (FightSchedule other : left) {
                assertNotEquals(schedule.getFightId(), other.getFightId());
            }
        }

        // a second visit shows the stored results, nothing simulated again
        final PoolBoxerFightsActivity again = AppHost.launch(intent);
        final ViewGroup rowsAgain = (ViewGroup) again.findViewById(R.id.pool_boxer_fights_list_container);
        AppHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowsAgain.getChildCount() > 0;
            }
        });
        assertEquals(count, ((ListView) rowsAgain.getChildAt(0)).getAdapter().getCount());
        // Equal strings mean the same fight ids and points in the same order, so the second visit
        // did not simulate again.
        assertEquals(saved, results(again, schedules));

        // and "go on" does not show them again
        pool.onBackPressed();
        office = AppHost.next(pool);
        office.findViewById(R.id.top_go_on).performClick();
        // Only the activity class is checked: whatever "go on" opens now must not be the pool
        // fights screen.
        assertNotEquals(PoolBoxerFightsActivity.class, AppHost.next(office).getClass());
    }

    /**
     * Loads the bulletins for the schedules' fight ids and writes each one as
     * "id:leftPoints-rightPoints;", in load order.
     */
    private static String results(Activity activity, FightSchedules schedules) throws Exception {
        StringBuilder out = new StringBuilder();
        for (FightBulletin bulletin : new LoadFightBulletinsCommand(activity).execute(schedules.getFightIds())
                .getFightBulletins()) {
            out.append(bulletin.getFightId().getValue()).append(':').append(bulletin.getBoxerLeftPoints())
                    .append('-').append(bulletin.getBoxerRightPoints()).append(';');
        }
        return out.toString();
    }

    /**
     * Presses "go on" until the current slot differs from the starting one; each loop iteration
     * handles one screen that "go on" opens.
     */
    private static Activity goOnToNextSlot(Activity office) throws Exception {
        int slot = new GetCurrentTimeSlotCommand(office).execute().getValue();
        while (new GetCurrentTimeSlotCommand(office).execute().getValue() == slot) {
            office.findViewById(R.id.top_go_on).performClick();
            final Activity next = AppHost.next(office);
            // A training report is closed with back, and a leftover screen is waited on until it
            // starts its own next activity.
            if (next instanceof TrainingReportActivity) {
                next.onBackPressed();
            } else if (next instanceof LeftoverActivity) {
                AppHost.await(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return shadowOf(next).peekNextStartedActivity() != null;
                    }
                });
            }
            // When "go on" led straight to an office it is kept; otherwise the office is taken
            // from the intermediate screen.
            office = next instanceof OfficeActivity ? next : AppHost.next(next);
        }
        return office;
    }
}
