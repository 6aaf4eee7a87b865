/*
 * Tests buying cards from the fight preview of a new game. A slot click opens a card list, a tier
 * click opens one card's offer, and the purchase button debits the account and stores a permission
 * for the player's boxer. The balance is read through UserAccountSupervisor and the permission
 * straight from the game database, so both sides of a purchase are checked. Each helper idles
 * after its click and returns the newest dialog.
 */
package com.lanvario.boxingmanager.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.widget.TextView;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CardOfferTest {

    /** The player's boxer stands on the right (RingSide.getHumanSide). */
    @Test
    public void cardOffersDebitAndStoreAndRefuseWhenCoinsAreTooFew() throws Exception {
        final Activity menu = AppHost.start();
        // the menu credits the first launch's coins when its game list has loaded
        AppHost.await(() -> balance(menu) == 1000);
        Activity preview = AppHost.createGame(menu);

        // The tier-3 gloves card costs 450 coins, so 1000 - 450 = 550 remains and one GLOVES_3 row
        // is stored.
        Dialog offer = offer(preview, R.id.fight_preview_boxer_right_item_gloves, R.id.shop_card_list_card3_purchase_container);
        String card = AppHost.describe(offer.getWindow().getDecorView());
        assertTrue(card, card.contains(preview.getString(R.string.shop_item_gloves3_name)) && card.contains("450 coins"));
        buy(offer);
        assertEquals(550, balance(preview));
        assertEquals(1, stored(preview, Permission.GLOVES_3));

        // An owned card shows the fa_magic glyph in the list, and clicking it closes the list
        // without a debit.
        Dialog list = list(preview, R.id.fight_preview_boxer_right_item_gloves);
        TextView glyph = (TextView) list.findViewById(R.id.shop_card_list_card3_purchase_txt);
        assertEquals(preview.getString(R.string.fa_magic), glyph.getText().toString());
        list.findViewById(R.id.shop_card_list_card3_purchase_container).performClick();
        AppHost.idle();
        assertFalse(list.isShowing());
        assertEquals(550, balance(preview));

        // The shorts card takes 300 coins: 550 - 300 = 250.
        buy(offer(preview, R.id.fight_preview_boxer_right_item_shorts, R.id.shop_card_list_card3_purchase_container));
        assertEquals(250, balance(preview));

        // With 250 left the shoes card is refused: an insufficient-balance alert shows, and
        // neither the balance nor the stored permissions change.
        buy(offer(preview, R.id.fight_preview_boxer_right_item_shoes, R.id.shop_card_list_card3_purchase_container));
        String alert = AppHost.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(alert, alert.contains(preview.getString(R.string.shop_debit_failed_balance_insufficient_title)));
        assertEquals(250, balance(preview));
        assertEquals(0, stored(preview, Permission.SHOES_3));
    }

    private static Dialog list(Activity preview, int slotId) {
        preview.findViewById(slotId).performClick();
        AppHost.idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the slot's list, clicks the tier in it, and returns the offer dialog that click opens.
     */
    private static Dialog offer(Activity preview, int slotId, int tierId) {
        list(preview, slotId).findViewById(tierId).performClick();
        AppHost.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void buy(Dialog offer) {
        offer.findViewById(R.id.shop_extern_card_purchase_container).performClick();
        AppHost.idle();
    }

    private static int balance(Activity activity) {
        return UserAccountSupervisor.getUserAccount(activity).getAmount().getValue();
    }

    /**
     * Counts permission rows of boxers that belong to MY_COMPANY_ID. COUNT(*) always yields one
     * row, so moveToFirst followed by getInt(0) reads it, and the finally block closes the cursor
     * even if reading fails.
     */
    private static int stored(Activity activity, Permission permission) throws Exception {
        Cursor cursor = GameDatabaseHelper.getInstance(activity).getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM boxer_permission p JOIN boxer b ON b.id = p.boxer_id"
                        + " WHERE b.company_id = ? AND p.permission_id = ?",
                new String[] { String.valueOf(Constants.MY_COMPANY_ID.getValue()), String.valueOf(permission.getId()) });
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
