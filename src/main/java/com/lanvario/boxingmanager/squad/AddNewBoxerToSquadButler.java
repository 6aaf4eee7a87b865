/*
 * Decides whether the player may sign another boxer, and either forwards to the amateur overview
 * at once or first offers to unlock a squad slot. isFreeSquadSlotAvailable compares the count of
 * engaged boxers with the unlocked slot count kept in GamePreferences. An unlock raises that
 * stored count by one before forwarding.
 */
package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.util.GamePreferences;

public class AddNewBoxerToSquadButler {

    private Context context;
    private Resources resources;
    private AmateurOverviewForwarder forwarder;

    public AddNewBoxerToSquadButler(final Context context, final Resources resources,
                                    final AmateurOverviewForwarder forwarder) {
        this.context = context;
        this.resources = resources;
        this.forwarder = forwarder;
    }

    public void addBoxerToSquad() {
        if (isFreeSquadSlotAvailable()) {
            forwarder.toAmateurOverview();
        } else {
            UnlockSquadBoxerSlotLayer layer = new UnlockSquadBoxerSlotLayer(resources, context, new UnlockSquadBoxerSlotLayer.UnlockSquadBoxerSlotListener() {
                @Override
                public void onUnlocked() {
                    // The stored count is raised before forwarding, so the next check already sees
                    // the new slot.
                    squadBoxerSlotUnlocked();
                    forwarder.toAmateurOverview();
                }

                @Override
                public void onCancelled() {
                    /* do nothing*/
                }
            });
            layer.show();
        }
    }

    private void squadBoxerSlotUnlocked() {
        int old = GamePreferences.getUnlockedSquadSlots(context);
        GamePreferences.setUnlockedSquadSlots(context, old+1);
    }

    private boolean isFreeSquadSlotAvailable() {
        boolean available = true;
        try {
            int engagedBoxers = new CountBoxerCommand(context).execute();
            // With fewer than two engaged boxers a slot is always free, whatever is stored. From
            // two on, a slot is free only if more slots are unlocked than boxers are engaged: 3
            // boxers with 3 slots gives false, with 4 slots gives true.
            if (2 <= engagedBoxers) {
                int unlockedSquadSlots = GamePreferences.getUnlockedSquadSlots(context);
                if (unlockedSquadSlots <= engagedBoxers) {
                    available = false;
                }
            }
        } catch (NoRunningGameException ex) {
            Log.e(getClass().getName(), "failed to count engaged boxers!", ex);
        }
        return available;
    }
}
