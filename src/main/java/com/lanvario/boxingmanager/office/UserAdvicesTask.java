package com.lanvario.boxingmanager.office;

import android.content.Context;
import android.util.Log;

import com.lanvario.boxingmanager.vos.UserAdvice;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * loads the user advices in a separate thread. the result will be propagated to the ui
 * by using the EventBus.
*/
class UserAdvicesTask extends Thread {

    private Context context;

    UserAdvicesTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        UserAdvicesLoadedEvent event;

        // Any exception results in an empty advice list. Only the log tells a load failure apart
        // from having no advices.
        try {
            List<UserAdvice> advices = new LoadUserAdvicesCommand(context).execute();
            event = new UserAdvicesLoadedEvent(advices);
        } catch (Exception e) {
            event = new UserAdvicesLoadedEvent();
            Log.e(getClass().getName(), "failed to load user advices", e);
        }

        // Always posts exactly one event per run, from the worker thread, not the main thread.
        EventBus.getDefault().post(event);
    }

}
