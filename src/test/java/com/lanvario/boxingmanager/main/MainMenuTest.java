/*
 * Drives the main menu under Robolectric from three starting states: a running game, a first
 * launch on empty storage, and saved games with none running. Each test gets a menu from
 * AppHost.start and first waits on the button or balance that depends on loaded data. It then
 * clicks and checks which dialog shows or which activity the menu starts. The helpers clickCreate
 * and awaitEnabled make the test idle the main looper or wait before it reads UI state, because
 * the buttons are enabled only after loading.
 */
package com.lanvario.boxingmanager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.audio.AudioPreferencesActivity;
import com.lanvario.boxingmanager.creategame.CreateGameActivity;
import com.lanvario.boxingmanager.db.GameDescDao;
import com.lanvario.boxingmanager.db.GuardDatabaseHelper;
import com.lanvario.boxingmanager.office.OfficeActivity;
import com.lanvario.boxingmanager.shop.UserAccountSupervisor;
import com.lanvario.boxingmanager.vos.GameDesc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void withRunningGameCreateAsksFirstAndResumeOpensItsOffice() throws Exception {
        // Creating a game through a first menu leaves a running game, so the second menu started
        // next is expected to enable its resume button.
        AppHost.createGame(AppHost.start());
        final Activity menu = AppHost.start();
        awaitEnabled(menu, R.id.main_resume_game_button);

        // With a game running, the create button asks first, and no activity may be queued while
        // the question shows.
        AlertDialog ask = clickCreate(menu);
        assertTrue(ask.isShowing());
        assertNull(shadowOf(menu).peekNextStartedActivity());
        // The negative answer closes the question and starts nothing, so the queue is still empty
        // afterwards.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(menu).peekNextStartedActivity());

        // A fresh question is needed because the first one was dismissed, and accepting this one
        // is what launches game creation.
        clickCreate(menu).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // getNextStartedActivity removes the intent from the queue, unlike the peek calls above,
        // so later checks start from an empty queue.
        assertEquals(CreateGameActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // Resume goes straight to the office of the running game, with no question in between.
        menu.findViewById(R.id.main_resume_game_button).performClick();
        assertEquals(OfficeActivity.class, AppHost.next(menu).getClass());
    }

    @Test
    public void firstLaunchCreditsCoinsAndAudioOpensSettings() throws Exception {
        final Activity menu = AppHost.start();
        // A menu on empty storage counts as a first launch, and the account is expected to reach
        // exactly 1000 coins once the menu's loading has run.
        AppHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserAccountSupervisor.getUserAccount(menu).getAmount().getValue() == 1000;
            }
        });
        menu.findViewById(R.id.main_audio_preferences_button).performClick();
        assertEquals(AudioPreferencesActivity.class, AppHost.next(menu).getClass());
    }

    @Test
    public void savedGamesWithoutRunningOneEnableLoadOnlyAndCreateAsksNothing() throws Exception {
        // Writes one game description straight into the database before the menu starts, so the
        // menu sees saved games but no running one.
        new GameDescDao(GuardDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase())
                .create(new GameDesc("Saved game"));
        Activity menu = AppHost.start();
        // Load is awaited rather than read at once because its state follows the game list, and
        // resume must stay disabled since no game runs.
        awaitEnabled(menu, R.id.main_load_game_button);
        assertFalse(menu.findViewById(R.id.main_resume_game_button).isEnabled());
        // saved games are no first launch: no coins
        assertEquals(0, UserAccountSupervisor.getUserAccount(menu).getAmount().getValue());

        // Without a running game there is nothing to lose, so create starts CreateGameActivity
        // with no dialog in between.
        menu.findViewById(R.id.main_create_game_button).performClick();
        AppHost.idle();
        assertEquals(CreateGameActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks create and idles the main looper so the click's work runs. It then returns the newest
     * dialog and fails unless that dialog is an AlertDialog.
     */
    private static AlertDialog clickCreate(Activity menu) {
        menu.findViewById(R.id.main_create_game_button).performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        return (AlertDialog) dialog;
    }

    /**
     * Hands AppHost.await a condition on the button's enabled state; the parameters are final so
     * the anonymous Callable can read them.
     */
    private static void awaitEnabled(final Activity menu, final int button) throws Exception {
        AppHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menu.findViewById(button).isEnabled();
            }
        });
    }
}
