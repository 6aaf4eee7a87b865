/*
 * Offers the training camp permission for one boxer through a shop card and reports acceptance to
 * the listener. show builds a permission order from the boxer id given to the constructor.
 * Accepting the offer calls onSelected, while a denial does nothing, so onCancelled is never
 * triggered from this class.
 */
package com.lanvario.boxingmanager.training;

import android.content.Context;
import android.content.res.Resources;

import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.PermissionOrder;
import com.lanvario.boxingmanager.shop.ShopCardOffer;
import com.lanvario.boxingmanager.vos.BoxerId;

/**
 * Holds its constructor arguments until show is called; nothing is displayed on construction.
 */
class EnableTrainingCampLayer {

    public interface EnableTrainingCampListener {

        void onSelected();

        void onCancelled();
    }

    private BoxerId boxerId;
    private Resources resources;
    private Context context;
    private EnableTrainingCampListener caller;

    EnableTrainingCampLayer(BoxerId boxerId, Resources resources, Context context, EnableTrainingCampListener caller) {
        this.boxerId = boxerId;
        this.resources = resources;
        this.context = context;
        this.caller = caller;
    }

    void show() {
        Permission permission = Permission.ENABLE_TRAINING_CAMP;
        PermissionOrder order = PermissionOrder.createOrder(permission, boxerId);

        new ShopCardOffer(order, resources, context, new ShopCardOffer.CardOfferListener() {
            @Override
            public void onAccepted() {
                caller.onSelected();

            }

            @Override
            public void onDenied() {
                // ignore
            }
        }).show();
    }
}
