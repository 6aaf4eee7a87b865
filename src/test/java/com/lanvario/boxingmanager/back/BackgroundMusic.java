/*
 * Lets a test reach the MediaPlayer held by the app's MusicService. It binds to the service with
 * BIND_AUTO_CREATE and runs the main looper so the connection callback delivers the service. It
 * then reads the service's private player field by reflection, so tests can check whether the
 * music is playing and at what volume.
 */
package com.lanvario.boxingmanager.back;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.lanvario.boxingmanager.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What a listener hears: the player of the MusicService that this run's device provides. */
public final class BackgroundMusic {

    private BackgroundMusic() {
    }

    public static MediaPlayer player() {
        // A one-element array, because the anonymous connection can only store into a final local.
        final MusicService[] service = new MusicService[1];
        Application app = RuntimeEnvironment.getApplication();
        app.bindService(new Intent(app, MusicService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = ((MusicService.ServiceBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The service connection is delivered on the main looper, so service[0] is set only after
        // this idle.
        AppHost.idle();
        return ReflectionHelpers.getField(service[0], "player");
    }
}
