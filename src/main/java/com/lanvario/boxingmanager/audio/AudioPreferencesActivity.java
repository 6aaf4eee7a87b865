/*
 * Audio settings screen with a switch and a seek bar for each of background music, fight effects
 * and common effects. Each control starts from its AppPreferences value, writes changes back and
 * also applies them at once. Effect controls post AudioEffectsEnabledEvent and
 * AudioEffectsVolumeEvent for AudioEffects to handle. Music controls call a MusicServiceStub that
 * is bound in onStart and unbound in onStop. Seek bars act only when the user releases the thumb,
 * saving the raw progress and applying progress/100.
 */
package com.lanvario.boxingmanager.audio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.back.MusicServiceHolder;
import com.lanvario.boxingmanager.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class AudioPreferencesActivity extends AppCompatActivity {

  private MusicServiceStub musicServiceStub;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.audio_preferences);

    // Created here but bound only between onStart and onStop; stopMusic and setVolume made while
    // unconnected are dropped, and startMusic retries briefly.
    musicServiceStub = new MusicServiceStub(this);

    addBgSoundControlsListener();
    addFightSoundControlsListener();
    addCommonSoundControlsListener();
  }

  private void addCommonSoundControlsListener() {
    Switch bgAudioSwitch = findViewById(R.id.audio_prefs_bg_common_switch);
    // Initial state is set before the listener is attached, so it triggers no save or event.
    bgAudioSwitch.setChecked(
      AppPreferences.isCommonEffectsEnabled(this)
    );
    // Inside the anonymous listeners 'this' is the listener, so the activity is captured here for
    // use as Context.
    final AudioPreferencesActivity activity = this;
    bgAudioSwitch.setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // Saves first so AudioEffects reads the new state on its next creation, then posts so
          // the running instance updates at once.
          AppPreferences.setCommonEffectsEnabled(activity, isChecked);
          EventBus.getDefault().post(
            new AudioEffectsEnabledEvent(AudioEffectGroup.COMMON, isChecked)
          );
        }
      }
    );

    SeekBar bgAudioBar = findViewById(R.id.audio_prefs_bg_common_seekbar);
    bgAudioBar.setProgress(
      AppPreferences.getCommonEffectsVolume(this)
    );

    bgAudioBar.setOnSeekBarChangeListener(
      new SeekBar.OnSeekBarChangeListener() {

        // Intermediate drag steps are ignored; only the release in onStopTrackingTouch applies a
        // value.
        @Override
        public void onProgressChanged(
          SeekBar seekBar,
          int progress,
          boolean fromUser
        ) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
          int progressChanged = seekBar.getProgress();
          // E.g. progress 75 is sent as 0.75 while 75 itself is saved, matching the division by
          // 100 that AudioEffects applies on load.
          float targetVolume = progressChanged / 100.0f;

          EventBus.getDefault().post(
            new AudioEffectsVolumeEvent(AudioEffectGroup.COMMON, targetVolume)
          );

          // Posts before saving, the reverse of the switch listener; both orders leave the same
          // final state.
          AppPreferences.setCommonEffectsVolume(activity, progressChanged);
        }
      }
    );
  }


  /**
   * Same pattern as the common controls, but for the FIGHT group and its own preference keys.
   */
  private void addFightSoundControlsListener() {
    Switch bgAudioSwitch = findViewById(R.id.audio_prefs_bg_fight_switch);
    bgAudioSwitch.setChecked(
      AppPreferences.isFightEffectsEnabled(this)
    );
    final AudioPreferencesActivity activity = this;
    bgAudioSwitch.setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          AppPreferences.setFightEffectsEnabled(activity, isChecked);
          EventBus.getDefault().post(
            new AudioEffectsEnabledEvent(AudioEffectGroup.FIGHT, isChecked)
          );
        }
      }
    );

    SeekBar bgAudioBar = findViewById(R.id.audio_prefs_bg_fight_seekbar);
    bgAudioBar.setProgress(
      AppPreferences.getFightEffectsVolume(this)
    );

    bgAudioBar.setOnSeekBarChangeListener(
      new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(
          SeekBar seekBar,
          int progress,
          boolean fromUser
        ) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
          int progressChanged = seekBar.getProgress();
          float targetVolume = progressChanged / 100.0f;

          EventBus.getDefault().post(
            new AudioEffectsVolumeEvent(AudioEffectGroup.FIGHT, targetVolume)
          );

          AppPreferences.setFightEffectsVolume(activity, progressChanged);
        }
      }
    );
  }

  private void addBgSoundControlsListener() {
    Switch bgAudioSwitch = findViewById(R.id.audio_prefs_bg_audio_switch);
    bgAudioSwitch.setChecked(
      AppPreferences.isBgAudioEnabled(this)
    );
    final AudioPreferencesActivity activity = this;
    bgAudioSwitch.setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // Music is requested under USER; AudioDispatcher uses ENVIRONMENT for the app's
          // foreground and background changes.
          if (isChecked) {
            musicServiceStub.startMusic(MusicServiceHolder.USER);
          } else {
            musicServiceStub.stopMusic(MusicServiceHolder.USER);
          }

          // Saved whether or not the service call reached a connected service.
          AppPreferences.setBgAudioEnabled(activity, isChecked);
        }
      }
    );

    SeekBar bgAudioBar = findViewById(R.id.audio_prefs_bg_audio_seekbar);
    bgAudioBar.setProgress(
      AppPreferences.getBgAudioVolume(this)
    );

    bgAudioBar.setOnSeekBarChangeListener(
      new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(
          SeekBar seekBar,
          int progress,
          boolean fromUser
        ) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
          int progressChanged = seekBar.getProgress();
          float targetVolume = progressChanged / 100.0f;
          // Reaches the service only while it is connected; otherwise only the saved value
          // changes.
          musicServiceStub.setVolume(targetVolume);

          AppPreferences.setBgAudioVolume(activity, progressChanged);
        }
      }
    );
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Binding here pairs with the unbind in onStop, so the connection is held only while the
    // screen is started.
    musicServiceStub.doBindMusicService();
  }

  @Override
  protected void onStop() {
    super.onStop();
    musicServiceStub.doUnbindMusicService();
  }
}
