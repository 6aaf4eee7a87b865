/*
 * Maps sub-button indices of a boxer's menu to forwarder actions for the stored boxer: 0 opens the
 * fight schedule, 1 the fight history, 2 closes the menu and opens the association switch, 3
 * starts removal from the squad, and any other index does nothing. Each action reads the boxer
 * field at click time, so setBoxer lets one listener instance serve a different boxer.
 */
package com.lanvario.boxingmanager.squad;

import android.content.Context;

import com.lanvario.boxingmanager.menu.Menu;
import com.lanvario.boxingmanager.menu.MenuOnClickListener;
import com.lanvario.boxingmanager.vos.Boxer;

/**
 * Forwards boxer menu button clicks to the {@link SquadOverviewForwarder}
 */
class SquadBoxerMenuOnClickListener implements MenuOnClickListener {

    private Boxer boxer;

    private SquadOverviewForwarder forwarder;

    private Context context;

    SquadBoxerMenuOnClickListener(Boxer boxer, SquadOverviewForwarder forwarder, Context context) {
        this.boxer = boxer;
        this.forwarder = forwarder;
        this.context = context;
    }

    void setBoxer(Boxer boxer) {
        this.boxer = boxer;
    }

    @Override
    public void onSubBtnClick(Menu menu, int index) {
        switch (index) {
            case 0:
                toFightSchedule();
                break;
            case 1:
                toFightHistory();
                break;
            case 2:
                // Only the association switch closes the menu before forwarding; the other indices
                // leave the menu as it is.
                menu.closeMenu();
                toAssociationSwitch();
                break;
            case 3:
                removeBoxerFromSquad();
                break;
        }
    }

    private void toFightSchedule() {
        forwarder.toFightSchedule(boxer);
    }

    private void toFightHistory() {
        forwarder.toFightHistory(boxer);
    }

    private void toAssociationSwitch() {
        forwarder.toAssociationSwitch(boxer);
    }

    private void removeBoxerFromSquad() {
        forwarder.removeBoxerFromSquad(boxer);
    }
}
