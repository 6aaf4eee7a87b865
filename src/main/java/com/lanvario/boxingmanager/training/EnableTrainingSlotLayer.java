/*
 * Offers the purchase of training slot four or five through a shop card and, once it is accepted,
 * broadcasts an account update before handing the slot to the selection listener. The permission
 * depends on the slot given to the constructor, whereas the slot passed to show, together with its
 * container and plan, is what the listener receives.
 */
package com.lanvario.boxingmanager.training;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.PermissionOrder;
import com.lanvario.boxingmanager.shop.ShopCardOffer;
import com.lanvario.boxingmanager.shop.UserAccountUpdatedEvent;
import com.lanvario.boxingmanager.vos.TrainingPlan;
import com.lanvario.boxingmanager.vos.TrainingSlot;
import com.lanvario.boxingmanager.vos.TrainingType;

import org.greenrobot.eventbus.EventBus;

class EnableTrainingSlotLayer extends TrainingSelectionLayer {

    private TrainingSlot slot;
    private Resources resources;
    private Context context;
    private TrainingTypeSelectionListener caller;

    EnableTrainingSlotLayer(TrainingSlot slot, Resources resources, Context context, TrainingTypeSelectionListener caller) {
        this.slot = slot;
        this.resources = resources;
        this.context = context;
        this.caller = caller;
    }

    @Override
    void show(final TrainingSlot slot, final View container, final TrainingPlan trainingPlan) {
        Permission permission = getRequestedPermission();
        PermissionOrder order = PermissionOrder.createOrder(permission, trainingPlan.getBoxerId());

        new ShopCardOffer(order, resources, context, new ShopCardOffer.CardOfferListener() {
            @Override
            public void onAccepted() {
                // The account update is posted before the listener runs, so subscribers learn of
                // the purchase before the slot is filled; the new slot starts with ATTACK as its
                // training type.
                sendUserAccountUpdatedEvent();
                caller.onSelected(slot, TrainingType.ATTACK, container, trainingPlan);
            }

            @Override
            public void onDenied() {
                // ignore
            }
        }).show();
    }

    private void sendUserAccountUpdatedEvent() {
        EventBus.getDefault().post(new UserAccountUpdatedEvent());
    }

    private Permission getRequestedPermission() {
        // Any slot other than FOUR, including null, maps to the slot five permission.
        return TrainingSlot.FOUR.equals(slot) ? Permission.ENABLE_TRAINING_SLOT_FOUR : Permission.ENABLE_TRAINING_SLOT_FIVE;
    }
}
