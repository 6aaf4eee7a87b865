/*
 * Checks shop rules without the UI and then through the UI. A coin amount may be debited down to
 * zero but not below it. Permission impacts add up as percentages on a copy of the skills.
 * One-time permissions cannot be ordered for a boxer. Purchase results that are not a paid, known
 * pack for the shop's request leave the balance unchanged.
 */
package com.lanvario.boxingmanager.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerSkills;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    @Test
    public void coinsDebitMayReachZeroButNeverGoBelow() {
        // 300 minus 300 is the allowed edge: the value reaches exactly zero.
        CoinsAmount exact = new CoinsAmount(300);
        exact.debit(new CoinsAmount(300));
        assertEquals(0, exact.getValue());

        CoinsAmount short1 = new CoinsAmount(299);
        try {
            // 299 minus 300 would go negative, so the debit must throw and leave the amount at
            // 299.
            short1.debit(new CoinsAmount(300));
            fail("debit above the value must throw");
        } catch (RuntimeException expected) {
            assertEquals(299, short1.getValue());
        }
    }

    /** Gloves 3 (+10/+3/+10/0/0) and skill boost 2 (+6 each) add up; a card (no impact type) is skipped. */
    @Test
    public void applyPermissionsAddsTheDirectImpactsInPercent() {
        BoxerSkills skills = new BoxerSkills(new BoxerId(7));
        skills.setAttack(50);
        skills.setDefense(100);
        skills.setStrength(100);
        skills.setAgility(100);
        skills.setStamina(200);
        BoxerSkills result = SkillsImpact.applyPermissions(skills,
                Arrays.asList(Permission.GLOVES_3, Permission.SKILL_BOOST_2, Permission.FIGHT_KO_RECOVERY));
        assertEquals(new BoxerId(7), result.getId());
        // Attack gets 10% plus 6%, so 50 × 1.16 = 58. Defense gets 3% plus 6%: 109. Strength gets
        // 10% plus 6%: 116. Agility gets only 6%: 106. Stamina gets only 6% of 200: 212.
        assertEquals(58f, result.getAttack(), 0.001f);
        assertEquals(109f, result.getDefense(), 0.001f);
        assertEquals(116f, result.getStrength(), 0.001f);
        assertEquals(106f, result.getAgility(), 0.001f);
        assertEquals(212f, result.getStamina(), 0.001f);
        // The input still holds 50, so applyPermissions returns a new skills object and leaves its
        // argument unchanged.
        assertEquals(50f, skills.getAttack(), 0.001f);
    }

    @Test
    public void onlyPermanentPermissionsAreOrderedForABoxer() {
        try {
            PermissionOrder.createOrder(Permission.SKILL_BOOST_1, new BoxerId(7));
            fail("a one-time permission must not be bound to a boxer");
        } catch (RuntimeException expected) {
            // refused
        }
        // A permanent permission ordered with a boxer id is boxer-dependent; one ordered without a
        // boxer is not.
        assertTrue(PermissionOrder.createOrder(Permission.GLOVES_1, new BoxerId(7)).isBoxerDepended());
        assertFalse(PermissionOrder.createOrder(Permission.SKILL_BOOST_1).isBoxerDepended());
    }

    /** A result of another request, a cancelled purchase or an unknown product credits nothing. */
    @Test
    public void purchaseResultsOtherThanAPaidKnownPackCreditNothing() throws Exception {
        final Activity menu = AppHost.start();
        // the menu credits the first launch's coins when its game list has loaded
        AppHost.await(() -> balance(menu) == 1000);
        // The shop is opened straight through Forwarder.toShop, without passing through the
        // office.
        ShopActivity shop = AppHost.launch(Forwarder.toShop(menu));
        // Request code 1 is the other request; the two 3242 deliveries change only the result code
        // and then the product id, so each case is tested alone.
        deliver(shop, 1, Activity.RESULT_OK, "frazier_1000");
        deliver(shop, 3242, Activity.RESULT_CANCELED, "frazier_1000");
        deliver(shop, 3242, Activity.RESULT_OK, "frazier_1");
        // None of the three results moved the balance from the 1000 first-launch coins.
        assertEquals(1000, balance(shop));
    }

    private static int balance(Activity activity) {
        return UserAccountSupervisor.getUserAccount(activity).getAmount().getValue();
    }

    /**
     * Feeds the shop's activity-result callback an intent with response code 0 and purchase JSON
     * for the given product, then idles so the handling finishes before the next assertion.
     */
    private static void deliver(Activity shop, int requestCode, int resultCode, String productId) {
        shadowOf(shop).internalCallDispatchActivityResult(null, requestCode, resultCode, new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"t\"}"));
        AppHost.idle();
    }
}
