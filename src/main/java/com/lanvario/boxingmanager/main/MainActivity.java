/*
 * Main menu for creating, resuming and loading games, audio settings and exit. Each onStart
 * registers with EventBus and starts a LoadGamesTask. The resulting GamesLoadedEvent arrives in
 * onGamesLoadedEvent on the main thread, which decides whether the resume and load buttons work
 * and sets runningGameAvailable, which makes the create button ask for confirmation first. onStop
 * unregisters, so a load finishing while the activity is stopped is not delivered here, and the
 * next onStart loads again.
 */
package com.lanvario.boxingmanager.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.audio.AudioEffects;
import com.lanvario.boxingmanager.audio.AudioPreferencesActivity;
import com.lanvario.boxingmanager.back.BuzzerService;
import com.lanvario.boxingmanager.creategame.CreateGameActivity;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.loadgame.GameListActivity;
import com.lanvario.boxingmanager.loadgame.GamesLoadedEvent;
import com.lanvario.boxingmanager.loadgame.LoadGamesTask;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shop.UserAccountSupervisor;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.util.LogLevel;
import com.lanvario.boxingmanager.vos.GameDesc;
import com.lanvario.boxingmanager.vos.GameId;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    private Button resumeGameButton;
    private Button loadGamesButton;

    /**
     * True only after the last load found the game stored as running; the create button reads it
     * to decide whether to confirm.
     */
    private boolean runningGameAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        addListener();
        // Started in onCreate rather than onStart, so returning to this screen from another
        // activity does not call it again.
        startService(new Intent(this, BuzzerService.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration comes before the task starts. The event is posted once, only to subscribers
        // registered at that moment, so the reverse order could lose it.
        EventBus.getDefault().register(this);
        new LoadGamesTask(this).start();
    }

    private void addListener() {
        resumeGameButton = (Button) findViewById(R.id.main_resume_game_button);
        // Resume and load stay disabled until onGamesLoadedEvent decides what the stored games
        // allow.
        resumeGameButton.setEnabled(false);

        Button button = (Button) findViewById(R.id.main_create_game_button);
        final Context activity = this;
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AudioEffects.getInstance(activity).play(AudioEffect.CLICK);

                if(runningGameAvailable) {
                    toCreateGameConfirmation();
                } else {
                    toCreateGame();
                }
            }
        });

        loadGamesButton = (Button) findViewById(R.id.main_load_game_button);
        loadGamesButton.setEnabled(false);

        button = (Button) findViewById(R.id.main_audio_preferences_button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AudioEffects.getInstance(activity).play(AudioEffect.CLICK);
                startActivity(new Intent(activity, AudioPreferencesActivity.class));
            }
        });

        button = (Button) findViewById(R.id.main_exit_app_button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AudioEffects.getInstance(activity).play(AudioEffect.POWER_OFF);
                // Sends the whole task to the background instead of finishing the activity.
                moveTaskToBack(true);
            }
        });
    }

    private void toCreateGameConfirmation() {
        String YES = getString(R.string.common_yes);
        String NO = getString(R.string.common_no);

        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.create_game_confirm_question))
                .setCancelable(true)
                .setPositiveButton(YES, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        toCreateGame();
                    }
                })
                .setNegativeButton(NO, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void toCreateGame() {
        Intent intent = new Intent(this, CreateGameActivity.class);
        // REORDER_TO_FRONT brings an existing CreateGameActivity forward instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamesLoadedEvent(GamesLoadedEvent event) {
        final ArrayList<GameDesc> games = event.getGames();

        // State is reset first because this runs after every onStart, and an earlier load may have
        // enabled buttons that the new list no longer supports.
        runningGameAvailable = false;
        resumeGameButton.setEnabled(false);
        loadGamesButton.setEnabled(false);

        if(LogLevel.DEBUG) {
            Log.d(this.getClass().getName(), "found " + games.size() + " running games");
        }

        if (games.isEmpty()) {
            // set user account to initial state
            UserAccountSupervisor.createUserAccount(this);
        } else {
            // verify that running game exists
            try {
                final GameId gameId = GamePreferences.getRunningGameId(this);

                for (GameDesc record : games) {

                    // Ids are compared as long values, not as objects. For example, with stored id
                    // 7 and games 3 and 7, the second record matches and resume is enabled.
                    if (record.getId().longValue() == gameId.longValue()) {
                        final Context activity = this;
                        // The listener is replaced on each matching load and opens the office
                        // screen through Forwarder.
                        resumeGameButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                AudioEffects.getInstance(activity).play(AudioEffect.CLICK);
                                startActivity(Forwarder.toOffice(activity));
                            }
                        });
                        resumeGameButton.setEnabled(true);
                        runningGameAvailable = true;
                        break;
                    }
                }
            } catch (NoRunningGameException e) {
                // Without a stored id the resume button stays disabled, but loading a saved game
                // is still offered below.
                Log.e(getClass().getName(), "failed to load running game id!", e);
            }

            final Context activity = this;
            loadGamesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AudioEffects.getInstance(activity).play(AudioEffect.CLICK);
                    Intent intent = new Intent(activity, GameListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The same list read from GamesLoadedEvent becomes the "GAMES" extra that
                    // GameListActivity reads in getGameDescList.
                    intent.putExtra("GAMES", games);
                    startActivity(intent);
                }
            });
            loadGamesButton.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app in the background rather than finishing the menu, the same as the
        // exit button.
        moveTaskToBack(true);
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop, pairing with the register call in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
