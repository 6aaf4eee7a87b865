package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.util.Log;

import com.lanvario.boxingmanager.vos.BoxerBasket;
import com.lanvario.boxingmanager.vos.Company;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads a boxer in an extra thread async and send the result to the event bus.
 */
public class LoadBoxerTask extends Thread {

    private Context context;
    private Company company;

    /**
     * Prepares loading the boxers who belongs to the company.
     *
     * @param context the context to get access to the database
     * @param company the company
     */
    public LoadBoxerTask(Context context, Company company) {
        this.context = context;
        this.company = company;
    }

    @Override
    public void run() {
        // One event is posted per run, on success or failure, so subscribers never wait without an
        // answer.
        BoxerLoadedEvent event;
        try {
            LoadBoxerCommand command = new LoadBoxerCommand(context);
            Set<BoxerBasket> result = command.execute(company);
            event = new BoxerLoadedEvent(result);
        } catch (Exception e) {
            event = new BoxerLoadedEvent();
            Log.e(getClass().getName(), "failed to load boxer", e);
        }
        // Posted from this worker thread, not the UI thread.
        EventBus.getDefault().post(event);
    }
}
