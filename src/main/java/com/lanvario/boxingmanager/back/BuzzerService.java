/*
 * Shows a single reminder notification 24 hours after each start command. Every onStartCommand
 * posts a delayed runnable that builds an auto-cancelling notification with the app name and the
 * buzzer text. Tapping the notification opens SplashActivity. Binding is not supported, because
 * onBind throws.
 */
package com.lanvario.boxingmanager.back;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.main.SplashActivity;

import java.util.concurrent.TimeUnit;

public class BuzzerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not implemented yet!");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The runnable is an anonymous class, so it captures the service in a final local and
        // passes it to the intent and builder as their Context.
        final BuzzerService service = this;
        // A Handler created here runs the runnable on the looper of the thread calling
        // onStartCommand; the delay is 24 h = 86,400,000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(service, SplashActivity.class);
                // The request code is the current time truncated to int, so each post asks for its
                // own PendingIntent rather than one keyed to code 0.
                PendingIntent pIntent = PendingIntent.getActivity(service, (int) System.currentTimeMillis(), intent, 0);

                NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(service)
                        .setContentTitle(BuzzerService.this.getString(R.string.app_name))
                        .setContentText(BuzzerService.this.getString(R.string.buzzer_your_boxer_wanna_fight))
                        .setSmallIcon(R.mipmap.launcher)
                        .setContentIntent(pIntent)
                        .setAutoCancel(true);

                Notification notification = mBuilder.build();
                NotificationManager notificationManager = (NotificationManager) BuzzerService.this.getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification id is always 0, so a later reminder replaces an earlier one
                // that is still showing instead of stacking.
                notificationManager.notify(0, notification);

            }
        }, TimeUnit.HOURS.toMillis(24));

        // The start mode comes from the default Service implementation.
        return super.onStartCommand(intent, flags, startId);
    }

}
