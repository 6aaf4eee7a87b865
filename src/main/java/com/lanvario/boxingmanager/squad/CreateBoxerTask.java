package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.util.Log;

import com.lanvario.boxingmanager.vos.Amateur;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;

import org.greenrobot.eventbus.EventBus;

/**
 * Task for creating a boxer async in an extra thread.
 * It sends a BoxerCreatedEvent to the EventBus, even if the process wasn't successful.
 */
class CreateBoxerTask extends Thread {

    private String LOG_TAG = getClass().getName();

    private Context context;

    private BoxerExt boxerBundle;

    private Amateur amateur;

    /**
     * Creates a task for creating a boxer and deleting the amateur.
     *
     * @param context     the context to get access to the database
     * @param boxerBundle the boxer values and skills
     * @param amateur     the amateur to delete
     */
    CreateBoxerTask(Context context, BoxerExt boxerBundle, Amateur amateur) {
        this.context = context;
        this.boxerBundle = boxerBundle;
        this.amateur = amateur;
    }

    @Override
    public void run() {
        // Exactly one event is posted per run, so listeners always get an answer.
        BoxerCreatedEvent event;
        try {
            CreateBoxerCommand command = new CreateBoxerCommand(context);
            Boxer result = command.execute(boxerBundle, amateur);
            event = new BoxerCreatedEvent(result);
        } catch (Exception e) {
            event = new BoxerCreatedEvent();
            Log.e(LOG_TAG, "failed to create boxer", e);
        }
        // Runs after both success and failure, before the event is posted.
        new AmateurLifecycleTask(context).execute();
        // Posted from this worker thread, not the UI thread.
        EventBus.getDefault().post(event);
    }
}
