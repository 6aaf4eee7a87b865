/*
 * Menu actions for one squad boxer, implemented by SquadOverviewActivity and called by
 * SquadBoxerMenuOnClickListener.
 */
package com.lanvario.boxingmanager.squad;

import com.lanvario.boxingmanager.vos.Boxer;

public interface SquadOverviewForwarder {

    void toFightSchedule(Boxer boxer);

    void toFightHistory(Boxer boxer);

    void toAssociationSwitch(Boxer boxer);

    void removeBoxerFromSquad(Boxer boxer);
}
