/*
 * Shows the outcome of the fights in the FightSchedules passed as an intent extra. Each resume
 * reads that extra, shows a wait dialog, registers for EventBus and starts PoolBoxerFightCalcTask.
 * The task's event arrives on the main thread, where the activity unregisters, orders and trims
 * the bulletins and hands them to PoolBoxerFightsBulletinDrawer. If the extra is missing or the
 * event reports failure, it shows an error message instead.
 */
package com.lanvario.boxingmanager.fightpool;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.FightSchedules;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoolBoxerFightsActivity extends InGameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pool_boxer_fights);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the next onResume evaluates the new schedules rather
        // than the ones the activity was started with.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        eval(getIntent());
    }

    private void eval(Intent intent) {
        FightSchedules fightSchedules = (FightSchedules) intent
                .getSerializableExtra(FightSchedules.class.getName());
        if (fightSchedules == null) {
            showErrorMsg();
        } else {
            showPleaseWaitDialog();
            // EventBus throws when the same subscriber registers twice, which can happen when
            // onResume runs again before an earlier result has arrived.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            new PoolBoxerFightCalcTask(fightSchedules, this).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoolBoxerFightExecEvent(PoolBoxerFightExecEvent event) {
        // The activity unregisters as soon as a result arrives, so no further events reach it
        // until eval registers again.
        EventBus.getDefault().unregister(this);
        if (!event.isSuccessful()) {
            showErrorMsg();
        } else {
            List<FightBulletin> results = event.getFightBulletins().getFightBulletins();
            results = order(results);
            ViewGroup outerContainer = (ViewGroup) findViewById(R.id.pool_boxer_fights_list_container);
            PoolBoxerFightsBulletinDrawer butler = new PoolBoxerFightsBulletinDrawer(
                    order(results), outerContainer, this, this.getResources());
            butler.drawFightResults();

            dismissPleaseWaitDialog();
        }
    }

    /**
     * Sorts by the smaller of each bulletin's two ranks, then by tier value with higher values
     * first, and keeps at most eight: the loop stops once the list holds eight. Bulletins that are
     * equal on both keys compare as 0, and only the first one added survives.
     */
    private List<FightBulletin> order(List<FightBulletin> results) {
        Set<FightBulletin> resultSet = new TreeSet<FightBulletin>(
                new Comparator<FightBulletin>() {

                    @Override
                    public int compare(FightBulletin o1, FightBulletin o2) {
                        int result = getBestRank(o1) - getBestRank(o2);
                        if (result == 0) {
                            // Equal best ranks fall back to tier order: were the tier values 3 and
                            // 1, the 3 would sort first, because o2 minus o1 is then negative.
                            result = o2.getAssociationTear().getValue() - o1.getAssociationTear().getValue();
                        }
                        return result;
                    }

                    private int getBestRank(FightBulletin fb) {
                        int leftRank;
                        int rightRank;
                        int firstRank;
                        leftRank = fb.getRank(RingSide.LEFT, true);
                        rightRank = fb.getRank(RingSide.RIGHT, true);
                        if (leftRank < rightRank) {
                            firstRank = leftRank;
                        } else {
                            firstRank = rightRank;
                        }
                        return firstRank;
                    }

                });

        resultSet.addAll(results);
        List<FightBulletin> orderedResults = new ArrayList<FightBulletin>();
        for (FightBulletin res : resultSet) {
            orderedResults.add(res);
            if (orderedResults.size() > 7) {
                break;
            }
        }
        return orderedResults;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
