/*
 * Connects three buttons to an animation loop: play/pause switches the loop off or on through
 * `controls`, and slower/faster step its tempo. The play/pause label, its enabled state and the
 * `on` flag change only when the loop reports back through the lifecycle listener, not at the
 * moment of the click. The listener is registered before `controls.on()` is called at
 * construction, so a started notification from that call can reach it. After each tempo step, the
 * returned tempo decides which tempo buttons stay enabled.
 */
package com.lanvario.boxingmanager.fightview;

import android.view.View;
import android.widget.Button;

import com.lanvario.boxingmanager.R;

class FightTempoUserControls {
    /**
     * Starts true to match the `controls.on()` call in the constructor; only the started and
     * stopped callbacks change it afterwards.
     */
    private boolean on = true;

    FightTempoUserControls(final Button playPauseButton,
                           final Button slowerButton,
                           final Button fasterButton,
                           final FightAnimLoop.Controls controls,
                           FightAnimLoop.LoopLifecyclePublisher lifecyclePublisher) {
        lifecyclePublisher
                .addLoopLifecycleListener(new FightAnimLoop.LoopLifecycleListener() {
                    @Override
                    public void stopped() {
                        playPauseButton.setText(R.string.fa_icon_play);
                        playPauseButton.setEnabled(true);
                        on = false;
                    }

                    @Override
                    public void started() {
                        playPauseButton.setText(R.string.fa_icon_pause);
                        playPauseButton.setEnabled(true);
                        on = true;
                    }

                    @Override
                    public void askedToStop() {
                        // Blocks further clicks while a stop is pending; the button is enabled
                        // again by `stopped()`.
                        playPauseButton.setEnabled(false);
                    }

                    @Override
                    public void fightAnimTempoChanged(FightAnimTempo tempo) {
                    }

                    @Override
                    public void destroyed() {
                    }
                });

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until `started()` or `stopped()` re-enables it; `on`
                // still holds the last reported state, and that state picks the direction.
                playPauseButton.setEnabled(false);
                if (on) {
                    controls.off();
                } else {
                    controls.on();
                }
            }
        });
        // Starts the loop as soon as the controls are built.
        controls.on();
        slowerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `slower()` returns the tempo that results, which then sets which tempo buttons
                // stay enabled.
                FightAnimTempo fightAnimTempo = controls.slower();
                evalFightAnimTempo(fightAnimTempo, slowerButton, fasterButton);
            }
        });
        fasterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FightAnimTempo fightAnimTempo = controls.faster();
                evalFightAnimTempo(fightAnimTempo, slowerButton, fasterButton);
            }
        });
    }

    /**
     * DEFAULT enables both buttons, SLOWLY disables only slower, and FAST disables only faster.
     * For example, if `faster()` returns FAST, the faster button greys out, and the next slower
     * click that returns DEFAULT enables it again. Any other value, null included, leaves both
     * buttons as they were.
     */
    private void evalFightAnimTempo(FightAnimTempo fightAnimTempo, Button slowerButton, Button fasterButton) {
        if (FightAnimTempo.DEFAULT.equals(fightAnimTempo)) {
            slowerButton.setEnabled(true);
            fasterButton.setEnabled(true);
        } else if (FightAnimTempo.SLOWLY.equals(fightAnimTempo)) {
            slowerButton.setEnabled(false);
            fasterButton.setEnabled(true);
        } else if (FightAnimTempo.FAST.equals(fightAnimTempo)) {
            slowerButton.setEnabled(true);
            fasterButton.setEnabled(false);
        }
    }

}
