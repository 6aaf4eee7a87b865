/*
 * Wires the two tactics seek bars. The right bar is always rotated 180 degrees to mirror the left,
 * and the bar of the side the human does not play is disabled. Only the human's bar gets a
 * listener, which reports a FightTactics built from the bar's progress to tacticsControls under
 * the human's side.
 */
package com.lanvario.boxingmanager.fight;

import android.widget.SeekBar;

public class FightTacticsUserControls {

    public FightTacticsUserControls(SeekBar boxerLeftTacticsBar, SeekBar boxerRightTacticsBar,
                                    RingSide humanRingSide,
                                    final FightLogic.TacticsControls tacticsControls) {
        boxerRightTacticsBar.setRotation(180);
        final SeekBar aiTacticsBar;
        final SeekBar humanTacticsBar;
        // Any side other than LEFT, including null, makes the left bar the AI bar.
        if (RingSide.LEFT.equals(humanRingSide)) {
            aiTacticsBar = boxerRightTacticsBar;
            humanTacticsBar = boxerLeftTacticsBar;
        } else {
            aiTacticsBar = boxerLeftTacticsBar;
            humanTacticsBar = boxerRightTacticsBar;
        }
        disable(aiTacticsBar);
        addListener(humanTacticsBar, humanRingSide, tacticsControls);
    }

    private void disable(SeekBar tacticsBar) {
        tacticsBar.setEnabled(false);
    }

    private void addListener(SeekBar tacticsBar, final RingSide userRingSide,
                             final FightLogic.TacticsControls tacticsControls) {
        tacticsBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The change is reported once, when the touch ends, not on every progress change. If a
            // touch ends before any progress event, the bar's current progress is reported.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The raw progress becomes the tactics value, so the bar's range sets the tactics
                // range.
                int progressChanged = seekBar.getProgress();
                tacticsControls.tacticsChanged(userRingSide, new FightTactics(progressChanged));
            }
        });
    }
}
