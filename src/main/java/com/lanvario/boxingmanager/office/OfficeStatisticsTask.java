package com.lanvario.boxingmanager.office;

import android.content.Context;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

/**
 * loads the office statistics in a separate thread. the result will be propagated to the ui
 * by using the EventBus.
*/
class OfficeStatisticsTask extends Thread {

    private Context context;

    OfficeStatisticsTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        OfficeStatisticsLoadedEvent event;

        // Any exception, including NoRunningGameException, becomes an unsuccessful event, so each
        // run posts exactly one event.
        try {
            OfficeStatistics statistics = new OfficeStatisticsCommand(context).execute();
            event = new OfficeStatisticsLoadedEvent(statistics);
        } catch (Exception e) {
            event = new OfficeStatisticsLoadedEvent();
            Log.e(getClass().getName(), "failed to load office statistics", e);
        }

        // Posted from this worker thread; subscribers that touch views need the main thread mode.
        EventBus.getDefault().post(event);
    }

}
