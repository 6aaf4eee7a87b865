/*
 * Checks the gate that follows the regular game's last slot. The clock is run to 358 and the
 * countdown is let finish into 359, after which going on opens the gate screen: a message, then a
 * card offer. With 1000 coins the card is refused and nothing changes. After 1000 coins are bought
 * in the shop, the card is bought, the game is marked unlocked and going on reaches the countdown
 * again.
 */
package com.lanvario.boxingmanager.shop.countdown;

import static com.lanvario.boxingmanager.AppHost.goOn;
import static com.lanvario.boxingmanager.AppHost.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.HostApplication;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.office.OfficeActivity;
import com.lanvario.boxingmanager.schedule.IncreaseTimeSlotCommand;
import com.lanvario.boxingmanager.shop.RoundEndCountdownActivity;
import com.lanvario.boxingmanager.shop.ShopActivity;
import com.lanvario.boxingmanager.shop.UnlockEndlessGameActivity;
import com.lanvario.boxingmanager.shop.UserAccountSupervisor;
import com.lanvario.boxingmanager.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnlockEndlessGameTest {

    @Test
    public void endlessGameCardIsRefusedWithoutEnoughCoinsAndUnlocksWithThem() throws Exception {
        Activity preview = AppHost.createGame(AppHost.start());
        preview.onBackPressed();
        Activity office = AppHost.next(preview);
        // the game's clock to slot 358, the last of the regular game: no gate yet
        while (slot(office) < 358) {
            new IncreaseTimeSlotCommand(office).execute();
        }
        Activity countdown = goOn(office, RoundEndCountdownActivity.class);
        // Idling 16 s lets this countdown finish and open the office at slot 359.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        office = AppHost.next(countdown);
        assertEquals(359, slot(office));
        office = AppHost.trainingAndCareerFinish(office);

        // past 358: the message, then the card; 1000 coins are too few
        Activity gate = goOn(office, UnlockEndlessGameActivity.class);
        Dialog offer = cardAfterMessage(gate);
        offer.findViewById(R.id.shop_extern_card_purchase_container).performClick();
        AppHost.idle();
        // The insufficient-coins answer is an AlertDialog; its positive button closes it and
        // returns to the office.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        office = AppHost.next(gate);
        assertEquals(OfficeActivity.class, office.getClass());
        // The refusal leaves the game locked, the balance at 1000 and the slot at 359.
        assertFalse(GamePreferences.isEndlessGameUnlocked(office));
        assertEquals(1000, coins(office));
        assertEquals(359, slot(office));

        // coins bought in the shop (the store answers paid)
        office.findViewById(R.id.top_user_account).performClick();
        ShopActivity shop = AppHost.next(office);
        // The billing pay flag lives on the application, so the finally block resets it; later
        // purchases then do not succeed by accident.
        HostApplication.billing.setPaying(true);
        try {
            ((ViewGroup) shop.findViewById(R.id.shop_article_outer_cont)).getChildAt(0).performClick();
            AppHost.idle();
            ShadowActivity shadow = shadowOf(shop);
            shadow.internalCallDispatchActivityResult(null, shadow.getLastIntentSenderRequest().requestCode,
                    Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                            .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"frazier_1000\",\"purchaseToken\":\"t\"}"));
            AppHost.idle();
        } finally {
            HostApplication.billing.setPaying(false);
        }
        // 1000 held plus 1000 bought gives 2000.
        assertEquals(2000, coins(shop));
        shop.onBackPressed();
        office = AppHost.next(shop);

        // the gate stayed; now the card is bought and the game goes on past 358
        gate = goOn(office, UnlockEndlessGameActivity.class);
        cardAfterMessage(gate).findViewById(R.id.shop_extern_card_purchase_container).performClick();
        AppHost.idle();
        office = AppHost.next(gate);
        assertTrue(GamePreferences.isEndlessGameUnlocked(office));
        // 2000 - 1500 = 500, so the card costs 1500 coins. That is why 1000 coins alone were
        // refused.
        assertEquals(500, coins(office));
        // Going on now reaches the countdown instead of the gate.
        goOn(office, RoundEndCountdownActivity.class);
    }

    /**
     * Confirms the gate's message dialog and returns the card offer, checking that the offer is a
     * different dialog and is showing.
     */
    private static Dialog cardAfterMessage(Activity gate) {
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        message.findViewById(R.id.user_msg_confirm_container).performClick();
        AppHost.idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer != message && offer.isShowing());
        return offer;
    }

    private static int coins(Activity activity) {
        return UserAccountSupervisor.getUserAccount(activity).getAmount().getValue();
    }
}
