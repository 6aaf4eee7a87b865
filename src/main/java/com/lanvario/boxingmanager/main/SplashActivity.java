/*
 * Splash screen shown for one second. It starts and binds the music service, preloads sound
 * effects and starts the environment music, then opens MainActivity and finishes itself.
 */
package com.lanvario.boxingmanager.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.lanvario.boxingmanager.audio.AudioEffects;
import com.lanvario.boxingmanager.audio.MusicServiceStub;
import com.lanvario.boxingmanager.back.MusicService;
import com.lanvario.boxingmanager.back.MusicServiceHolder;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity {

    private MusicServiceStub musicServiceStub;
    private Handler handler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // start background service
        startService(new Intent(this, MusicService.class));
        musicServiceStub = new MusicServiceStub(this);
        // The stub is created and bound in onCreate, which runs before onStart, so startBgAudio
        // always has a stub to call.
        musicServiceStub.doBindMusicService();

        AudioEffects.getInstance(this); // load audio effects into memory

        final Context activity = this;
        handler = new Handler();
        // The delay is TimeUnit.SECONDS.toMillis(1), which is 1000 ms. finish() then removes the
        // splash from the back stack, so Back does not return to it.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, TimeUnit.SECONDS.toMillis(1));
    }

    @Override
    protected void onStart() {
        super.onStart();
        startBgAudio();
    }

    private void startBgAudio() {
        musicServiceStub.startMusic(MusicServiceHolder.ENVIRONMENT);
    }

    @Override
    protected void onDestroy() {
        musicServiceStub.doUnbindMusicService();
        // Passing null removes every pending callback, so if the activity is destroyed before the
        // second passes, MainActivity is not started.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
