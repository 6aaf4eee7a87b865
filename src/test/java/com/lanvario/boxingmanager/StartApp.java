package com.lanvario.boxingmanager;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way its users do, from the manifest's launcher activity, and prints the screen
 * that it reaches. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = AppHost.start();
        AppHost.idle();
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.print(AppHost.describe(screen.getWindow().getDecorView()));
    }
}
