/*
 * Completes a coin purchase: it checks the order's price against the user's coin balance, stores a
 * boxer-bound permission through ShopCheckoutCommand when the order needs one, and then debits the
 * balance.
 */
package com.lanvario.boxingmanager.shop;

import android.content.Context;
import android.util.Log;

class ShopCheckout {

    private final static String LOG_TAG = ShopCheckout.class.getName();

    /**
     * Returns true only when the balance suffices and both the database write and the debit finish
     * without throwing; any exception is logged and turned into false. The permission record is
     * written before the debit is made.
     */
    static boolean debitCoinsAccount(PermissionOrder order, Context context) {
        boolean rslt;
        try {
            if (isUserAccountSufficient(order, context)) {
                // Orders not tied to a boxer skip the database write and only debit coins.
                if (order.isBoxerDepended()) {
                    ShopCheckoutCommand cmd = new ShopCheckoutCommand(context);
                    cmd.execute(order);
                }
                debitUserAccount(order, context);
                rslt = true;
            } else {
                rslt = false;
            }
        } catch (Exception e) {
            rslt = false;
            Log.e(LOG_TAG, "failed to debit account!", e);
        }
        return rslt;
    }

    /**
     * Compares the permission's price with the current account obtained from
     * UserAccountSupervisor.
     */
    private static boolean isUserAccountSufficient(PermissionOrder order, Context context) {
        CoinsAmount amount = order.getPermission().getPrice();

        UserAccount account = UserAccountSupervisor.getUserAccount(context);
        boolean isSufficient = account.isSufficient(amount);
        return isSufficient;
    }

    /**
     * Debits exactly the permission's price, the same amount checked in isUserAccountSufficient.
     */
    private static void debitUserAccount(
            PermissionOrder order,
            Context context
    ) {
        CoinsAmount amount = order.getPermission().getPrice();
        UserAccountSupervisor.debit(amount, context);
    }
}
