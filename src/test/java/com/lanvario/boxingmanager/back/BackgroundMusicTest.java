/*
 * Follows the background music player through the app's lifecycle. The app is started, sent home
 * and started again, and the user's music switch must survive that round trip. A fight start must
 * pause the music, and only an office opened after a fight's end may resume it. The player is
 * reached through BackgroundMusic.player; the office is opened by launching Forwarder.toOffice's
 * intent and running the main looper for two seconds of fake time.
 */
package com.lanvario.boxingmanager.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.fightview.FightActivity;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {

    @Test
    public void musicPlaysAfterStartPausesInBackgroundAndPlaysAgainWhenBack() throws Exception {
        AppHost.start();
        MediaPlayer player = BackgroundMusic.player();
        assertTrue(player.isPlaying());

        // Sending the app home must pause the music; starting it again resumes the same player.
        AppHost.home();
        assertFalse(player.isPlaying());

        AppHost.start();
        assertTrue(player.isPlaying());
    }

    @Test
    public void musicTurnedOffByUserStaysSilentWhenTheAppComesBack() throws Exception {
        Activity main = AppHost.start();
        main.findViewById(R.id.main_audio_preferences_button).performClick();
        // The settings screen is the activity started from main; its music switch turns the music
        // off.
        AppHost.next(main).findViewById(R.id.audio_prefs_bg_audio_switch).performClick();
        MediaPlayer player = BackgroundMusic.player();
        assertFalse(player.isPlaying());

        AppHost.home();
        // The saved switch keeps the music off even after the app comes back from the background.
        AppHost.start();
        assertFalse(player.isPlaying());
    }

    @Test
    public void musicPausesBeforeAFightAndTheOfficeResumesItOnceAfterTheFight() throws Exception {
        // Creating a game ends on the fight preview, where the music is still playing.
        Activity preview = AppHost.createGame(AppHost.start());
        MediaPlayer player = BackgroundMusic.player();
        assertTrue(player.isPlaying());

        preview.findViewById(R.id.fight_preview_start_fight).performClick();
        assertFalse(player.isPlaying());
        // The fight screen is only requested here, not run; the test plays its part by hand below.
        assertEquals(FightActivity.class.getName(), shadowOf(preview).peekNextStartedActivity().getComponent().getClassName());
        // an office shown without the fight's end flag leaves the music paused
        AppHost.launch(Forwarder.toOffice(preview));
        // Two seconds of fake time let any delayed work the office schedules run before the player
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(player.isPlaying());

        // what FightActivity does when the fight has ended, before it leaves for the ceremony
        AppPreferences.setBgAudioRestartEnabled(preview, true);
        AppHost.launch(Forwarder.toOffice(preview));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.isPlaying());
        // The office uses up the flag, so resuming happens once per fight.
        assertFalse(AppPreferences.isBgAudioRestartEnabled(preview));
    }
}
