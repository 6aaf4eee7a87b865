package com.lanvario.boxingmanager.back;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.util.AppPreferences;

/**
 * Plays the looping background music. It plays only while MusicServiceEnabling allows it; any
 * holder's stopMusic pauses it, APP included.
 */
public class MusicService extends Service {

    private final IBinder binder = new ServiceBinder();
    private final MusicServiceEnabling enabling = new MusicServiceEnabling();
    // MediaPlayer.create returns null when the resource cannot be prepared; the service then
    // stays silent.
    private MediaPlayer player;

    public class ServiceBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Applies the saved settings: the user flag and the volume (0 to 100 in the preferences).
     */
    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.background_music);
        if (player != null) {
            player.setLooping(true);
        }
        setVolume(AppPreferences.getBgAudioVolume(this) / 100f);
        enabling.setEnabled(MusicServiceHolder.USER, AppPreferences.isBgAudioEnabled(this));
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    public void startMusic(MusicServiceHolder holder) {
        enabling.setEnabled(holder, true);
        if (player != null && enabling.isMusicEnabled()) {
            player.start();
        }
    }

    public void stopMusic(MusicServiceHolder holder) {
        enabling.setEnabled(holder, false);
        // pause is only valid while playing (or already paused); in any other state it would put
        // the player into its error state.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * @param volume 0 to 1
     */
    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }
}
