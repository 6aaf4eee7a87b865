/*
 * Runs on its own thread to obtain the results of the scheduled fights. It loads saved bulletins
 * for the schedules' fight ids, and simulates and saves new ones only when none are stored. Either
 * way it posts exactly one PoolBoxerFightExecEvent to the default EventBus.
 */
package com.lanvario.boxingmanager.fightpool;

import android.content.Context;
import android.util.Log;

import com.lanvario.boxingmanager.fight.FightBulletins;
import com.lanvario.boxingmanager.fight.SaveFightBulletinsCommand;
import com.lanvario.boxingmanager.vos.FightSchedules;

import org.greenrobot.eventbus.EventBus;

class PoolBoxerFightCalcTask extends Thread {

    private FightSchedules fightSchedules;

    private Context context;

    PoolBoxerFightCalcTask(FightSchedules fightSchedules, Context context) {
        this.fightSchedules = fightSchedules;
        this.context = context;
    }

    @Override
    public void run() {
        PoolBoxerFightExecEvent event = null;
        try {
            FightBulletins result = new LoadFightBulletinsCommand(context).execute(fightSchedules.getFightIds());
            // An empty load means these fights have not been simulated yet; a non-empty one is
            // reused as it is.
            boolean calcNecessary = result.isEmpty();
            if (calcNecessary) {
                result = PoolBoxerFightCalc.calc(fightSchedules, context);
                SaveFightBulletinsCommand saveCommand = new SaveFightBulletinsCommand(context);
                saveCommand.execute(result, fightSchedules);
            }
            event = new PoolBoxerFightExecEvent(result);
        } catch (Exception e) {
            Log.e(getClass().getName(), "failed to calc pool boxer fights", e);
            event = new PoolBoxerFightExecEvent();
        }
        EventBus.getDefault().post(event);
    }


}
