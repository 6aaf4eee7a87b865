/*
 * Drives the app from the menu into the shop, checks the listed coin packs, and checks that a
 * click with billing not set to pay credits nothing. It then sets billing to pay, feeds the shop a
 * successful purchase result and checks that the balance is credited once and a single
 * account-update event fires. It also checks the success dialog and the coupon prompt. The test
 * instance itself subscribes on the default EventBus, so the event counter and the registration
 * window are shared state between the subscriber method and the test.
 */
package com.lanvario.boxingmanager.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.HostApplication;
import com.lanvario.boxingmanager.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CoinShopTest {

    /**
     * Counts UserAccountUpdatedEvent deliveries, but only while this instance is registered on the
     * default EventBus.
     */
    private int balanceEvents;

    @Subscribe
    public void onUserAccountUpdatedEvent(UserAccountUpdatedEvent event) {
        balanceEvents++;
    }

    @Test
    public void shopListsPacksCreditsOnlyAPaidPurchaseOnceAndOffersTheCoupon() throws Exception {
        final Activity menu = AppHost.start();
        // the menu credits the first launch's coins when its game list has loaded
        AppHost.await(() -> balance(menu) == 1000);
        Activity preview = AppHost.createGame(menu);
        preview.onBackPressed();
        Activity office = AppHost.next(preview);
        office.findViewById(R.id.top_user_account).performClick();
        ShopActivity shop = AppHost.next(office);
        ViewGroup list = (ViewGroup) shop.findViewById(R.id.shop_article_outer_cont);
        String packs = AppHost.describe(list);
        // The shop list must hold exactly six pack rows; the described text is passed as the
        // failure message so a mismatch shows what was rendered.
        assertEquals(6, list.getChildCount());
        assertTrue(packs, packs.contains("1,800 coins") && packs.contains("$4.99") && packs.contains("30,000 coins"));
        assertEquals(1000, balance(shop));

        // Billing is not yet set to pay here, so the click must start no purchase request and
        // leave the balance at 1000.
        list.getChildAt(1).performClick();
        AppHost.idle();
        ShadowActivity shadow = shadowOf(shop);
        assertNull(shadow.getLastIntentSenderRequest());
        assertEquals(1000, balance(shop));

        HostApplication.billing.setPaying(true);
        list.getChildAt(1).performClick();
        AppHost.idle();
        ShadowActivity.IntentSenderRequest request = shadow.getLastIntentSenderRequest();
        // Registering only around the result delivery means the counter sees only events caused by
        // this one purchase.
        EventBus.getDefault().register(this);
        try {
            shadow.internalCallDispatchActivityResult(null, request.requestCode, Activity.RESULT_OK, new Intent()
                    .putExtra("RESPONSE_CODE", 0)
                    .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"frazier_1800\",\"purchaseToken\":\"t1\"}"));
            AppHost.idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // 1000 first-launch coins plus the 1800-coin pack give 2800, and exactly one update event
        // proves the pack was credited once.
        assertEquals(2800, balance(shop));
        assertEquals(1, balanceEvents);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppHost.describe(dialog.getWindow().getDecorView())
                .contains(shop.getString(R.string.shop_purchase_successful_completed)));

        // A touch on the list, then 8 s of main-looper time, must end with an alert whose message
        // is the coupon prompt.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("Coupon code:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static int balance(Activity activity) {
        return UserAccountSupervisor.getUserAccount(activity).getAmount().getValue();
    }
}
