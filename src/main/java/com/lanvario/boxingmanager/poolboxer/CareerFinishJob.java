package com.lanvario.boxingmanager.poolboxer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.db.FightBulletinDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.db.TaskScheduleDao;
import com.lanvario.boxingmanager.db.UserAdviceDao;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.squad.DeleteBoxerSequence;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerRetired;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.TaskSchedule;
import com.lanvario.boxingmanager.vos.TimeSlot;
import com.lanvario.boxingmanager.vos.UserAdvice;
import com.lanvario.boxingmanager.vos.UserAdviceOrigin;
import com.lanvario.boxingmanager.vos.UserAdviceType;

import java.util.ArrayList;
import java.util.List;

/**
 * evaluates the losers of all fights in the time slot of the career finish task. their
 * last fights are analysed to fetch the red lined ones, which are retired.
 */
public class CareerFinishJob {

    private Context context;

    public CareerFinishJob(Context context) {
        this.context = context;
    }

    /**
     * executes the job based on the given task schedule.
     */
    public List<BoxerRetired> execute(TaskSchedule schedule) throws FinderException, NoRunningGameException {
        List<BoxerRetired> retiredBoxers;

        SQLiteOpenHelper sqLiteOpenHelper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();

        // Everything below shares one transaction. Any exception rolls back deletions, ranking
        // recalculation, advices and the task deletion together, so the task stays in the
        // schedule.
        try {
            db.beginTransaction();

            // all fights in this time slot
            FightBulletinDao fightBulletinDao = new FightBulletinDao(db);
            // Fights of the schedule's own time slot, which can differ from the current slot used
            // for the age check.
            List<FightBulletin> fightBulletins = fightBulletinDao.findByTimeSlot(schedule.getTimeSlot());

            // all losers from all these fights
            List<Boxer> lastFightLosers = extractLosers(fightBulletins);

            // current time slot for the age check
            TimeSlot timeSlot = new GetCurrentTimeSlotCommand(context).execute(db);

            // all boxers that will be deleted
            List<Boxer> boxersToDelete = LastFightsLoserEvalJob.execute(lastFightLosers,
                    timeSlot, fightBulletinDao);

            // all boxers will be finished
            if (!boxersToDelete.isEmpty()) {
                // A boxer who lost several fights in this slot can appear more than once in this
                // list. The ranking is rebuilt only when someone was deleted.
                retiredBoxers = DeleteBoxerSequence.execute(boxersToDelete, db);

                // re-build ranking list after deletion
                RankingListRecalc.execute(db);

                // create negative user advice
                createBoxerRetiredUserAdvice(retiredBoxers, db);
            } else
                retiredBoxers = new ArrayList<>();

            // delete the task from task schedule
            TaskScheduleDao taskScheduleDao = new TaskScheduleDao(db);
            // Removed in the same transaction, so the task disappears only if all of the above
            // commits.
            taskScheduleDao.delete(schedule);

            db.setTransactionSuccessful();

        } catch (FinderException e) {
            // FinderException propagates unchanged; the finally block still ends the transaction,
            // rolling it back.
            throw e;
        } finally {
            db.endTransaction();

        }
        // Reached only when the try finished normally; the list is empty when nobody retired.
        return retiredBoxers;
    }

    /**
     * Only boxers of the own company get a negative advice; retirements in other companies produce
     * none.
     */
    private void createBoxerRetiredUserAdvice(List<BoxerRetired> boxerList, SQLiteDatabase db) {
        for (BoxerRetired boxer : boxerList) {
            // Calling equals on the constant keeps a null company from throwing.
            if (Constants.MY_COMPANY.equals(boxer.getCompany())) {
                String text = context.getResources().getString(R.string.system_msg_boxer_retired,
                        boxer.getName());
                UserAdviceDao userAdviceDao = new UserAdviceDao(db);
                userAdviceDao.create(new UserAdvice(UserAdviceOrigin.SYSTEM, boxer.getId(), text,
                        UserAdviceType.NEGATIVE));
            }
        }
    }

    /**
     * extracts all losers from the given fight bulletins.
     */
    private List<Boxer> extractLosers(List<FightBulletin> fightBulletins) {
        List<Boxer> boxers = new ArrayList<>();
        for (FightBulletin fightBulletin : fightBulletins) {
            // Fights without a winner produce no loser.
            if (fightBulletin.hasWinner()) {
                Boxer loser = fightBulletin.getBoxer(fightBulletin.getWinnerSide().opposite());
                boxers.add(loser);
            }
        }
        return boxers;
    }

}
