/*
 * Drives the audio settings screen the way a user does and checks three things. The changes are
 * saved in AppPreferences, they reach the background music player and the effects' SoundPool, and
 * the settings come back when the screen is reopened. The screen is opened from the main menu's
 * audio button and taken with AppHost.next. Seek bars are moved by real touch events at the pixel
 * of the wanted progress, not by setProgress. Effects pick up the changes through events handled
 * on another thread, so their check polls with AppHost.await.
 */
package com.lanvario.boxingmanager.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.Switch;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.back.BackgroundMusic;
import com.lanvario.boxingmanager.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AudioPreferencesTest {

    @Test
    public void settingsScreenSavesChangesAndAppliesThemToMusicAndEffects() throws Exception {
        final Activity main = AppHost.start();
        Activity screen = open(main);
        // A first start shows all three groups enabled, each at 50.
        assertSettings(screen, true, 50, true, 50, true, 50);
        MediaPlayer player = BackgroundMusic.player();
        assertTrue(player.isPlaying());

        // Switches background music off, which must pause the player.
        screen.findViewById(R.id.audio_prefs_bg_audio_switch).performClick();
        // The music volume follows the bar even while the music is off: 80 becomes a player volume
        // of 0.8.
        slide((SeekBar) screen.findViewById(R.id.audio_prefs_bg_audio_seekbar), 80);
        // Switches the fight effects off; their volume is left unchanged at 50.
        screen.findViewById(R.id.audio_prefs_bg_fight_switch).performClick();
        // a tap on the fight bar's thumb, without moving it, keeps its volume
        slide((SeekBar) screen.findViewById(R.id.audio_prefs_bg_fight_seekbar), 50);
        slide((SeekBar) screen.findViewById(R.id.audio_prefs_bg_common_seekbar), 70);

        // The player keeps the new volume although it is paused.
        assertFalse(player.isPlaying());
        assertEquals(0.8f, shadowOf(player).getLeftVolume(), 1e-6f);
        assertFalse(AppPreferences.isBgAudioEnabled(main));
        assertEquals(80, AppPreferences.getBgAudioVolume(main));
        assertFalse(AppPreferences.isFightEffectsEnabled(main));
        assertEquals(70, AppPreferences.getCommonEffectsVolume(main));
        // The effects take the events on EventBus's background thread.
        final ShadowSoundPool pool = soundPool(main);
        AppHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Cleared on every attempt, so plays from earlier tries cannot satisfy the check.
                pool.clearPlayed();
                AudioEffects.getInstance(main).play(AudioEffect.GONG);
                AudioEffects.getInstance(main).play(AudioEffect.CLICK);
                List<ShadowSoundPool.Playback> clicks = pool.getResourcePlaybacks(R.raw.click);
                // Done once the gong is silent, because fight effects are off, and the click plays
                // at common volume 0.7 times its own factor 0.3, which is 0.21.
                return !pool.wasResourcePlayed(R.raw.gong) && Math.abs(clicks.get(0).leftVolume - 0.7f * 0.3f) < 1e-6f;
            }
        });

        // A fresh settings screen must read back every saved value, including the untouched fight
        // volume of 50.
        Activity again = open(main);
        assertSettings(again, false, 80, false, 50, true, 70);
        again.findViewById(R.id.audio_prefs_bg_audio_switch).performClick();
        // Switching the music on again resumes the same player.
        assertTrue(player.isPlaying());
        assertTrue(AppPreferences.isBgAudioEnabled(main));
    }

    /**
     * Opens the settings from the main menu's audio button and returns the activity started from
     * main.
     */
    private static Activity open(Activity main) throws Exception {
        main.findViewById(R.id.main_audio_preferences_button).performClick();
        return AppHost.next(main);
    }

    private static void assertSettings(Activity screen, boolean music, int musicVolume, boolean fight, int fightVolume,
            boolean common, int commonVolume) {
        assertEquals(music, ((Switch) screen.findViewById(R.id.audio_prefs_bg_audio_switch)).isChecked());
        assertEquals(musicVolume, ((SeekBar) screen.findViewById(R.id.audio_prefs_bg_audio_seekbar)).getProgress());
        assertEquals(fight, ((Switch) screen.findViewById(R.id.audio_prefs_bg_fight_switch)).isChecked());
        assertEquals(fightVolume, ((SeekBar) screen.findViewById(R.id.audio_prefs_bg_fight_seekbar)).getProgress());
        assertEquals(common, ((Switch) screen.findViewById(R.id.audio_prefs_bg_common_switch)).isChecked());
        assertEquals(commonVolume, ((SeekBar) screen.findViewById(R.id.audio_prefs_bg_common_seekbar)).getProgress());
    }

    /** A tap on the bar where the given progress lies. */
    private static void slide(SeekBar bar, int progress) {
        // The track spans the view's width minus its side paddings. For example, with width 500
        // and paddings of 20, 460 pixels are available; progress 80 of a max of 100 gives x = 20 +
        // 460 × 80 / 100 = 388.
        int available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // The float divisor keeps the fraction; with int division, any progress below the max
        // would land at the left edge.
        float x = bar.getPaddingLeft() + available * progress / (float) bar.getMax();
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the same point, with no move in between, make a
        // single tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the bar's listeners run before its progress is checked.
        AppHost.idle();
        // The tap must land exactly on the wanted step, so a rounding error in x fails here.
        assertEquals(progress, bar.getProgress());
    }

    /**
     * Reads AudioEffects' private soundPool field by reflection and returns its Robolectric
     * shadow, which records each playback. AudioEffectsTest uses it too.
     */
    static ShadowSoundPool soundPool(Activity activity) {
        SoundPool pool = ReflectionHelpers.getField(AudioEffects.getInstance(activity), "soundPool");
        return shadowOf(pool);
    }
}
