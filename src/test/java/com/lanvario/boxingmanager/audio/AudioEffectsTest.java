/*
 * Checks how AudioEffects turns the saved audio preferences into SoundPool volumes. Group settings
 * are saved before the app starts, every effect is played once, and each recorded playback is
 * compared with the group volume times the sample's own factor. A disabled group must stay silent
 * until an AudioEffectsEnabledEvent on EventBus turns it on again. That event is handled off the
 * test thread, so the test polls with AppHost.await until the change takes effect.
 */
package com.lanvario.boxingmanager.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AudioEffectsTest {

    @Test
    public void eachEffectPlaysItsSampleAtTheSavedGroupVolumeTimesItsOwnAndADisabledGroupIsSilent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Saved before AppHost.start, so the app starts with a fight volume of 80 and the common
        // group switched off.
        AppPreferences.setFightEffectsVolume(app, 80);
        AppPreferences.setCommonEffectsEnabled(app, false);
        Activity main = AppHost.start();
        final AudioEffects effects = AudioEffects.getInstance(main);
        final ShadowSoundPool pool = AudioPreferencesTest.soundPool(main);
        // Drops any playbacks recorded while the app started, so that assertVolume's count of
        // exactly one playback per sample covers only the plays below.
        pool.clearPlayed();

        for (AudioEffect effect : AudioEffect.values()) {
            effects.play(effect);
        }
        // Gong is a fight effect with its own factor 0.6, so its volume is 0.8 × 0.6 = 0.48;
        // punch, cheering and applause play at the full group volume of 0.8.
        assertVolume(pool, R.raw.gong, 0.8f * 0.6f);
        assertVolume(pool, R.raw.punch, 0.8f);
        assertVolume(pool, R.raw.knockout_cheering, 0.8f);
        assertVolume(pool, R.raw.crowdapplause, 0.8f);
        // Swish, click and power-off belong to the disabled common group, so they must not reach
        // the pool at all.
        assertFalse(pool.wasResourcePlayed(R.raw.swish));
        assertFalse(pool.wasResourcePlayed(R.raw.click));
        assertFalse(pool.wasResourcePlayed(R.raw.power_off));

        EventBus.getDefault().post(new AudioEffectsEnabledEvent(AudioEffectGroup.COMMON, true));
        // Each attempt plays power-off again; plays made before the event lands are silent, so the
        // first recorded playback is the one checked below.
        AppHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                effects.play(AudioEffect.POWER_OFF);
                return pool.wasResourcePlayed(R.raw.power_off);
            }
        });
        // Common volume is still at its starting 50 (0.5) and power-off's own factor is 0.6,
        // giving 0.3; exactly one playback exists because the earlier attempts recorded nothing.
        assertVolume(pool, R.raw.power_off, 0.6f * 0.5f);
    }

    /**
     * Requires exactly one playback of the sample, with the same volume on both channels to within
     * 1e-6.
     */
    private static void assertVolume(ShadowSoundPool pool, int resId, float volume) {
        List<ShadowSoundPool.Playback> playbacks = pool.getResourcePlaybacks(resId);
        assertEquals(1, playbacks.size());
        assertEquals(volume, playbacks.get(0).leftVolume, 1e-6f);
        assertEquals(volume, playbacks.get(0).rightVolume, 1e-6f);
    }
}
