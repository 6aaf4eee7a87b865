/*
 * Runs on a background thread: it executes CareerFinishTask and then AmateurLifecycleTask one
 * after the other, and when both finish it posts LeftoverTaskExecEvent to the default EventBus.
 */
package com.lanvario.boxingmanager.schedule;

import android.content.Context;

import com.lanvario.boxingmanager.poolboxer.CareerFinishTask;
import com.lanvario.boxingmanager.squad.AmateurLifecycleTask;
import com.lanvario.boxingmanager.vos.TaskSchedule;

import org.greenrobot.eventbus.EventBus;

class LeftoverTask extends Thread {
	private TaskSchedule schedule;
	private Context context;

	LeftoverTask(TaskSchedule schedule, Context context) {
		this.schedule = schedule;
		this.context = context;
	}

	@Override
	public void run() {
		new CareerFinishTask(schedule, context).execute();
		new AmateurLifecycleTask(context).execute();
		// This is reached only after both execute calls return. If either throws, run ends and no
		// event is posted.
		EventBus.getDefault().post(new LeftoverTaskExecEvent());
	}
}
