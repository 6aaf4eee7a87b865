/*
 * Shows the leftover screen and, when it resumes, runs LeftoverTask for the TaskSchedule carried
 * in its intent. It shows a wait dialog, listens on the default EventBus for
 * LeftoverTaskExecEvent, and then closes the dialog and moves on to the office screen.
 */
package com.lanvario.boxingmanager.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.vos.TaskSchedule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeftoverActivity extends InGameActivity {

    /**
     * Stops eval from running again each time onResume is called for the same intent; onNewIntent
     * clears it so that a new intent is processed.
     */
    private boolean evaluated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leftover);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        evaluated = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!evaluated) {
            evaluated = true;
            eval(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        // This covers the activity being destroyed before the task finishes, when the subscriber
        // is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void eval(Intent intent) {
        // The schedule is stored in the intent under the TaskSchedule class name; if it is
        // missing, an error is shown and no task starts.
        TaskSchedule schedule = (TaskSchedule) intent.getSerializableExtra(TaskSchedule.class.getName());
        if (schedule == null) {
            Log.e(getClass().getName(), "failed to load task schedule!");
            showErrorMsg();
            return;
        }
        showPleaseWaitDialog();
        // The subscriber is registered before the thread starts, so the event the thread posts
        // when it finishes cannot arrive before anyone is listening.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        new LeftoverTask(schedule, this).start();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread even though LeftoverTask posts it from
     * its own thread, so the dialog and navigation calls run there. Unregistering first means
     * later events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeftoverTaskExecEvent(LeftoverTaskExecEvent event) {
        EventBus.getDefault().unregister(this);
        dismissPleaseWaitDialog();
        startActivity(Forwarder.toOffice(this));
    }

}
