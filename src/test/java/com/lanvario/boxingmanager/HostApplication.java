package com.lanvario.boxingmanager;

import com.android.vending.billing.BillingServiceStandIn;
import com.lanvario.boxingmanager.main.BomaApplication;

/**
 * The manifest's application as the host starts it, as in a new process: the app's static state
 * is unset and the device's services are registered before the app's own onCreate binds them
 * (robolectric.properties names this class).
 */
public class HostApplication extends BomaApplication {

    /** The store's billing stand-in that this run's device provides. */
    public static BillingServiceStandIn billing;

    @Override
    public void onCreate() {
        try {
            AppHost.freshProcess();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        billing = AppHost.installDevice(this);
        super.onCreate();
    }
}
