/*
 * Launches the app from its launcher activity through AppHost and checks the first-run main menu:
 * with no game created yet, creating a game is the only enabled choice, while resume and load stay
 * disabled.
 */
package com.lanvario.boxingmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvario.boxingmanager.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchReachesMainMenuWithOnlyCreateEnabled() throws Exception {
        Activity screen = AppHost.start();

        // The first screen the user reaches, after any splash, must be the main menu itself.
        assertTrue(screen instanceof MainActivity);
        assertTrue(screen.findViewById(R.id.main_create_game_button).isEnabled());
        assertFalse(screen.findViewById(R.id.main_resume_game_button).isEnabled());
        assertFalse(screen.findViewById(R.id.main_load_game_button).isEnabled());
    }
}
