/*
 * Chooses the screen to show next by checking pending game work in a fixed priority order and
 * returning an Intent for the first match. The order is: pool boxer fights in the current slot,
 * the own company's next fight, the next training schedule, the next career finish calculation, an
 * unengaged boxer to propose a fight for, an empty squad, the regular game end, and the round-end
 * countdown. If none of these applies, it creates the next slot's schedules, advances the time
 * slot and goes to the office. Each lookup reports "nothing found" by throwing FinderException,
 * which drops control to the next check. NoRunningGameException is caught only in
 * getNextTaskIntent, which then returns null.
 */
package com.lanvario.boxingmanager.schedule;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.fightschedule.FightScheduleParams;
import com.lanvario.boxingmanager.office.OfficeActivity;
import com.lanvario.boxingmanager.office.OfficeParams;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shop.RoundEndCountdownParams;
import com.lanvario.boxingmanager.squad.AmateurOverviewParams;
import com.lanvario.boxingmanager.squad.CountBoxerCommand;
import com.lanvario.boxingmanager.training.TrainingEvaluator;
import com.lanvario.boxingmanager.training.TrainingImpactList;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.util.LogLevel;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.FightSchedules;
import com.lanvario.boxingmanager.vos.TaskSchedule;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.ArrayList;
import java.util.List;

import static com.lanvario.boxingmanager.util.Constants.MY_COMPANY;
import static com.lanvario.boxingmanager.vos.TaskType.CAREER_FINISH_CALC;
import static com.lanvario.boxingmanager.vos.TaskType.TRAINING_SCHEDULE;

public class TaskGuide {

    private static String LOG_TAG = TaskGuide.class.getName();

    /**
     * Callers must handle a null return, which happens when no running game exists; other failures
     * along the way yield the office fallback Intent instead.
     */
    public static Intent getNextTaskIntent(Context context) {
        Intent result = null;
        try {
            result = getNextTaskIntentIntern(context);
        } catch (NoRunningGameException e) {
            // thrown if no ongoing game defined
            Log.e(LOG_TAG, "failed to load next dask!", e);
            // let result be null
        }
        return result;
    }

    private static Intent getNextTaskIntentIntern(Context context) throws NoRunningGameException {

        TimeSlot currentSlot;
        try {
            // Any failure while reading the current slot, including one from the debug log line,
            // skips every task check and returns the office fallback.
            currentSlot = new GetCurrentTimeSlotCommand(context).execute();
            if (LogLevel.DEBUG) {
                Log.d(LOG_TAG, "currentSlot=" + currentSlot.getValue());
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
            return error(context);
        }

        Intent result;
        FightSchedules fightSchedules;
        TrainingImpactList trainingImpactList;
        TaskSchedule nextCareerFinishCalc;
        TaskSchedule nextTrainingSchedule;
        FightSchedule nextFightSchedule;
        Boxer boxer;
        try {
            // Only a FinderException moves on to the next check; any other exception from a lookup
            // or Forwarder call leaves this method uncaught.
            fightSchedules = getPoolBoxerFightSchedules(context, currentSlot);
            result = Forwarder.toPoolBoxerFightsCalc(context, fightSchedules);
        } catch (FinderException e) {
            // no pool boxer fights found
            try {
                nextFightSchedule = getNextFightSchedule(MY_COMPANY, currentSlot, context);
                // Only the fight id of the found schedule is passed on to the preview screen.
                result = Forwarder.toFightPreview(nextFightSchedule.getFightId(), context);
            } catch (FinderException e1) {
                // no next fight scheduled
                try {
                    nextTrainingSchedule = getNextTrainingSchedule(currentSlot, context);
                    TrainingEvaluator evaluator = new TrainingEvaluator(context);
                    // The evaluator's result for the found training schedule is what the training
                    // report screen receives.
                    trainingImpactList = evaluator.execute(nextTrainingSchedule);
                    result = Forwarder.toTrainingReport(context, trainingImpactList);
                } catch (FinderException e2) {
                    // no training to handle.
                    try {
                        nextCareerFinishCalc = getNextCareerFinishCalcSchedule(currentSlot, context);
                        result = Forwarder.toLeftoverTasks(nextCareerFinishCalc, context);
                    } catch (FinderException e3) {
                        try {
                            // Only the first boxer from the lookup is proposed for a fight,
                            // together with a localized prompt message.
                            boxer = getNotEngagedBoxers(context);
                            String msg = context.getString(R.string.boxer_msg_wanna_fight);
                            result = Forwarder.toFightSchedule(new FightScheduleParams(boxer, msg), context);
                        } catch (FinderException e4) {
                            // no fight to propose
                            if (isMySquadEmpty(context)) {
                                String msg = context.getString(R.string.system_msg_need_boxers);
                                result = Forwarder.toAmateurOverview(
                                        new AmateurOverviewParams(msg), context);
                            } else if (isRegularGameEndReached(currentSlot) && !isEndlessGameUnlocked(context)) {
                                result = Forwarder.toGameEndUnlock(context);
                            } else {
                                // Example: slot 25 with the countdown not disabled shows the
                                // countdown; slot 24 falls through to advancing the slot. Past
                                // slot 358 with endless play unlocked the countdown still applies
                                // unless disabled.
                                if (isRoundEndCountdownActive(currentSlot) && !isRoundEndCountdownDisabled(context)) {
                                    result = Forwarder.toRoundEndCountdown(new RoundEndCountdownParams(currentSlot), context);
                                } else {
                                    // just increase current time slot
                                    try {
                                        // Reached only when the squad is not empty, no task is
                                        // pending and the regular game end does not block.
                                        // Runs before the slot is increased, so the training and
                                        // career finish tasks of the next slot exist once that
                                        // slot becomes current.
                                        createNextSlotSchedules(currentSlot, context);
                                        TimeSlot newTimeSlot = increaseTimeSlot(context);
                                        // The office screen is opened with the slot returned after
                                        // the increase, not the slot read at the start.
                                        result = Forwarder.toOffice(new OfficeParams(newTimeSlot), context);
                                    } catch (FinderException e5) {
                                        // unexpected error!!!
                                        Log.e(LOG_TAG, "failed to increase time slot!", e5);
                                        // Schedules for the next slot may already have been
                                        // created when this fallback is taken.
                                        result = error(context);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Called only on the paths that increase the slot: here and at the end of the round-end
     * countdown.
     */
    public static void createNextSlotSchedules(TimeSlot currentSlot, Context context) throws NoRunningGameException {
        // schedule pool boxer fights
        createPoolBoxerFightSchedules(currentSlot, context);
        // schedule training and career actions of next time slot
        createNextTimeSlotSchedules(currentSlot, context);
    }

    /**
     * An empty result is turned into a FinderException so that the caller moves on to the next
     * check in the priority chain.
     */
    private static FightSchedules getPoolBoxerFightSchedules(Context context, TimeSlot slot) throws FinderException, NoRunningGameException {
        FightSchedules result = new FindBoxerPoolFightSchedulesCommand(context).execute(slot, MY_COMPANY);
        if (result.isEmpty()) {
            throw new FinderException("no fight schedules found to be executed");
        }
        return result;
    }

    /**
     * Failures are logged and swallowed, so the training and career tasks are still created and
     * the slot can still advance.
     */
    private static void createPoolBoxerFightSchedules(TimeSlot now, Context context) {
        try {
            new CreateBoxerPoolFightSchedulesCommand(context).execute(MY_COMPANY, now);
        } catch (Exception e) {
            Log.e(LOG_TAG, "failed to schedule fights for pool boxer!", e);
        }
    }

    /**
     * Both tasks target the slot after the given one and are stored through a single command call.
     */
    private static void createNextTimeSlotSchedules(TimeSlot currentSlot, Context context) throws NoRunningGameException {
        TimeSlot nextSlot = currentSlot.calcNextTimeSlot();

        List<TaskSchedule> schedules = new ArrayList<>();
        schedules.add(new TaskSchedule(TRAINING_SCHEDULE, nextSlot));
        schedules.add(new TaskSchedule(CAREER_FINISH_CALC, nextSlot));

        new CreateTaskScheduleCommand(context).execute(schedules);
    }

    /**
     * Fallback Intent that opens the office screen without any parameters.
     */
    private static Intent error(Context context) {
        return new Intent(context, OfficeActivity.class);
    }

    private static TimeSlot increaseTimeSlot(Context context) throws FinderException, NoRunningGameException {
        return new IncreaseTimeSlotCommand(context).execute();
    }

    private static FightSchedule getNextFightSchedule(Company company, TimeSlot slot, Context context) throws FinderException, NoRunningGameException {
        return new FindNextFightScheduleCommand(context).execute(company, slot);
    }

    private static TaskSchedule getNextTrainingSchedule(TimeSlot currentSlot, Context context) throws FinderException, NoRunningGameException {
        return new FindNextTaskScheduleCommand(context).execute(TRAINING_SCHEDULE, currentSlot);
    }

    private static TaskSchedule getNextCareerFinishCalcSchedule(TimeSlot currentSlot, Context context) throws FinderException, NoRunningGameException {
        return new FindNextTaskScheduleCommand(context).execute(CAREER_FINISH_CALC, currentSlot);
    }

    /**
     * Throws FinderException when the list is empty; otherwise returns the first element in the
     * order the command delivers.
     */
    private static Boxer getNotEngagedBoxers(Context context) throws FinderException, NoRunningGameException {
        List<Boxer> result = new FindNotEngagedBoxerCommand(context).execute();
        if (result.isEmpty()) {
            throw new FinderException();
        }
        return result.get(0);
    }

    private static boolean isMySquadEmpty(Context context) throws NoRunningGameException {
        // True only when the boxer count is zero or less.
        return new CountBoxerCommand(context).execute() < 1;
    }

    private static boolean isRegularGameEndReached(TimeSlot currentSlot) {
        // Example: a slot value of 359 gives true and 358 gives false.
        return currentSlot.getValue() > 358;
    }

    private static boolean isEndlessGameUnlocked(Context context) {
        return GamePreferences.isEndlessGameUnlocked(context);
    }

    private static boolean isRoundEndCountdownActive(TimeSlot currentSlot) {
        // Example: a slot value of 25 gives true and 24 gives false.
        return currentSlot.getValue() > 24;
    }

    private static boolean isRoundEndCountdownDisabled(Context context) {
        return GamePreferences.isRoundEndCountdownDisabled(context);
    }

}
