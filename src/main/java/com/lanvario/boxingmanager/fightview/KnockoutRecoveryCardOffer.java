/*
 * Acts as an animation-end trigger that, instead of starting follower animations, asks the user
 * whether to spend a card to undo a knockout. A first yes/no dialog leads either straight to
 * confirming the knockout or to a shop card offer for the knockout-recovery permission. The shop
 * offer's accept or deny result is passed on to the listener as revoke or confirm.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.PermissionOrder;
import com.lanvario.boxingmanager.shop.ShopCardOffer;

/**
 * Asks the user if he wants to use a card to revoke the knockout during a fight.
 */
class KnockoutRecoveryCardOffer extends NextAnimationTrigger {

    // constructor

    private Context context;
    private Resources resources;

    private CardOfferListener listener;

    KnockoutRecoveryCardOffer(Context context,
                              Resources resources,
                              CardOfferListener listener) {
        // Neither a delay nor follower animations are needed, because execNextAnimation is
        // overridden and never reaches the base class's animation start.
        super(0l, null);
        this.context = context;
        this.resources = resources;
        this.listener = listener;
    }

    /**
     * Called only once the base class has counted as many animation-end callbacks as were set
     * through setExpectedCallbacks.
     */
    @Override
    protected void execNextAnimation() {
        askForOffer();
    }

    private void askForOffer() {
        String YES = context.getString(R.string.common_yes);
        String NO = context.getString(R.string.common_no);

        // The dialog cannot be cancelled, so the user must answer yes or no; the back key cannot
        // leave the knockout undecided.
        new AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.shop_card_fight_ko_recovery_request))
            .setCancelable(false)
            .setPositiveButton(YES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showCardOfferDialog();
                }
            })
            .setNegativeButton(NO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Answering no skips the shop card offer and confirms the knockout at once.
                    listener.onConfirmKnockout();
                }
            })
            .show();
    }

    private void showCardOfferDialog() {
        // create the card order
        Permission permission = Permission.FIGHT_KO_RECOVERY;
        PermissionOrder permissionOrder = PermissionOrder.createOrder(permission);
        // show the offer dialog to the user
        new ShopCardOffer(permissionOrder, resources, context, new ShopCardOffer.CardOfferListener() {
            @Override
            public void onAccepted() {
                listener.onRevokeKnockout();
            }
            @Override
            public void onDenied() {
                listener.onConfirmKnockout();
            }
        }).show();
    }

    /**
     * On each answer path shown here, one of these two methods is called.
     */
    interface CardOfferListener {
        void onRevokeKnockout();
        void onConfirmKnockout();
    }

}
