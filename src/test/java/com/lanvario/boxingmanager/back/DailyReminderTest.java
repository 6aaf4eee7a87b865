/*
 * Checks the daily reminder from start to notification. The main menu asks for a BuzzerService,
 * which the test finds among the started services and runs by hand. The app is sent home, and the
 * main looper's fake clock is advanced to within a minute of 24 hours and then past it. The
 * notification with id 0 must appear only after the full day, with the app's name, the reminder
 * text, the launcher icon and auto-cancel, and its tap must open the splash screen.
 */
package com.lanvario.boxingmanager.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

    @Test
    public void mainMenuStartsReminderThatNotifiesAfter24HoursAndOpensSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.start();
        // The splash started the music service first.
        Intent started = shadowOf(app).getNextStartedService();
        // Skips earlier started services, such as the music service, until the BuzzerService
        // request is found.
        while (!started.getComponent().getClassName().equals(BuzzerService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // Robolectric does not run started services by itself: this creates the service from the
        // found intent and calls onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(BuzzerService.class, started).create().startCommand(0, 1);
        // The user leaves the app (the looping music then no longer ticks through the day).
        AppHost.home();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // One minute short of a day, notification id 0 must not exist yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24).minusMinutes(1));
        assertNull(notifications.getNotification(0));
        // The last minute completes the 24 hours, so the reminder must now be posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        Notification reminder = notifications.getNotification(0);
        assertNotNull(reminder);
        assertEquals(app.getString(R.string.app_name), reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.buzzer_your_boxer_wanna_fight), reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.launcher, reminder.getSmallIcon().getResId());
        // Masks the flags so that only the auto-cancel bit is compared.
        assertEquals(Notification.FLAG_AUTO_CANCEL, reminder.flags & Notification.FLAG_AUTO_CANCEL);
        // The tap intent saved in the notification's PendingIntent must target SplashActivity.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }
}
