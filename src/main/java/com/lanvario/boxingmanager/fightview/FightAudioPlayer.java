/*
 * Plays a looping arena sound during a fight, following the fight-effects preferences. Enabled
 * state and volume are read from AppPreferences at construction and then kept current by EventBus
 * events delivered on a background thread. They are stored in volatile fields so the playback
 * methods see the latest values. resume() starts from the beginning only when effects are enabled
 * and nothing is playing, and release() must be the last call, as it frees the MediaPlayer and
 * unregisters from the bus.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Context;
import android.media.MediaPlayer;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.audio.AudioEffectGroup;
import com.lanvario.boxingmanager.audio.AudioEffectsEnabledEvent;
import com.lanvario.boxingmanager.audio.AudioEffectsVolumeEvent;
import com.lanvario.boxingmanager.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FightAudioPlayer {

    private MediaPlayer player;
    private float basicVolume = 0.7F;
    private Prefs prefs = new Prefs();


    FightAudioPlayer(Context context) {

        prefs.setEnabled(AppPreferences.isFightEffectsEnabled(context));
        // The stored preference is a percentage, so 50 becomes 0.5.
        prefs.setVolume(AppPreferences.getFightEffectsVolume(context) / 100f);

        player = MediaPlayer.create(context, R.raw.arena);
        player.setLooping(true);

        EventBus.getDefault().register(this);
    }


    void resume() {

        if(prefs.isEnabled() && !player.isPlaying()) {

            player.seekTo(0);
            // The volume is applied only here; with a preference of 0.5 both channels get 0.5 ×
            // 0.7 = 0.35, and a volume event that arrives during playback takes effect at the next
            // resume().
            float volume = prefs.getVolume() * basicVolume;
            player.setVolume(volume, volume);
            player.start();
        }
    }


    void pause() {

        if(player.isPlaying()) {

            player.pause();
        }
    }


    void release() {

        if(player.isPlaying()) {

            player.stop();
        }
        player.release();

        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAudioEffectsEnabledEvent(AudioEffectsEnabledEvent event) {

        if(AudioEffectGroup.FIGHT.equals(event.getAudioEffectGroup())) {

            // Disabling does not stop a sound that is already playing; it only keeps resume() from
            // starting it.
            prefs.setEnabled(event.isEnabled());
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAudioEffectsVolumeEvent(AudioEffectsVolumeEvent event) {

        if(AudioEffectGroup.FIGHT.equals(event.getAudioEffectGroup())) {

            prefs.setVolume(event.getValue());
        }
    }


    private class Prefs {

        private volatile boolean on = false;
        private volatile float volume = 1.0f;

        void setEnabled(boolean state) {

            this.on = state;
        }

        boolean isEnabled() {

            return on;
        }

        void setVolume(float value) {

            this.volume = value;
        }

        float getVolume() {

            return volume;
        }
    }
}
