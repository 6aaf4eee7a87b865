/*
 * Stand-in for the Play Store's in-app billing service (the service behind IInAppBillingService),
 * which can't be had here. The start runner and tests create it with a catalogue and bind it for
 * PlayStoreConnection's intent. It answers in the same process and never takes money.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Answers article queries from its catalogue. A purchase is cancelled by the user unless
 * setPaying(true) was called; then a buy intent is handed out.
 */
public class BillingServiceStandIn extends IInAppBillingService.Stub {

    private static final int RESPONSE_OK = 0;
    private static final int RESPONSE_USER_CANCELED = 1;

    private final Context context;
    private final Map<String, String[]> catalogue;
    private boolean paying;

    /**
     * @param catalogue per productId its {title, price}, e.g. "frazier_1000" -> {"1000 coins", "2,99 €"}
     */
    public BillingServiceStandIn(Context context, Map<String, String[]> catalogue) {
        this.context = context;
        this.catalogue = catalogue;
    }

    /** With true, getBuyIntent hands out a buy intent instead of answering user-cancelled. */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    /** DETAILS_LIST holds one JSON (productId, title, price) per ITEM_ID_LIST entry in the catalogue. */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> productIds = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (productIds != null) {
            for (String productId : productIds) {
                String[] article = catalogue.get(productId);
                if (article != null) {
                    try {
                        details.add(new JSONObject()
                                .put("productId", productId)
                                .put("title", article[0])
                                .put("price", article[1])
                                .toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESPONSE_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (!paying) {
            answer.putInt("RESPONSE_CODE", RESPONSE_USER_CANCELED);
            return answer;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        answer.putInt("RESPONSE_CODE", RESPONSE_OK);
        answer.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return RESPONSE_OK;
    }
}
