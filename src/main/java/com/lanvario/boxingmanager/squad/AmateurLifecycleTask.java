/*
 * Runs AmateurLifecycleCommand on the calling thread and logs any Exception it throws instead of
 * passing it on to the caller.
 */
package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.util.Log;

public class AmateurLifecycleTask {

    private Context context;

    public AmateurLifecycleTask(final Context context) {
        this.context = context;
    }

    public void execute() {
        try {
            new AmateurLifecycleCommand(context).execute();
        } catch (Exception ex) {
            Log.e(getClass().getName(), "failed to create amateurs", ex);
        }
    }
}
