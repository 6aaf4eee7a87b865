package com.lanvario.boxingmanager.poolboxer;

import android.content.Context;
import android.util.Log;

import com.lanvario.boxingmanager.vos.TaskSchedule;

/**
 * triggered when a career finish has to be executed. boxers that lost too often in their
 * last fights or are too old retire and are deleted from the database. after that the
 * promotees/relegatees are handled and new boxers are provided.
 */
public class CareerFinishTask {

    private TaskSchedule schedule;
    private Context context;

    public CareerFinishTask(TaskSchedule schedule, Context context) {
        this.schedule = schedule;
        this.context = context;
    }

    public void execute() {
        // The jobs run in this order. An exception is logged and skips the jobs that follow it.
        try {

            // finish career of boxers if they lost too often
            new CareerFinishJob(context).execute(schedule);

            // handle promotees and relegatees
            new TearPromotionJob(context).execute();

            // create new boxers
            new NewcomerJob(context).execute();

        } catch (Exception e) {
            Log.e(getClass().getName(), "failed to calc pool boxer fights", e);
        }
    }
}
