/*
 * Singleton that preloads every AudioEffect into a five-stream SoundPool and plays them according
 * to per-group settings. The constructor copies each group's enabled flag and stored volume from
 * AppPreferences into a Prefs entry, loads all samples keyed by effect name, and registers last
 * with the default EventBus. The preferences screen then posts enable and volume events that
 * update those entries on a background thread. play() reads them at the moment of each call.
 */
package com.lanvario.boxingmanager.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.lanvario.boxingmanager.util.AppPreferences;
import com.lanvario.boxingmanager.util.LogLevel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioEffects {

  private static AudioEffects me;

  /**
   * One entry per group is filled in the constructor; play() and the setters use it without a null
   * check, so a new group needs an entry here.
   */
  private Map<AudioEffectGroup, Prefs> prefs = new HashMap<>();

  private SoundPool soundPool;
  private HashMap<String, Integer> soundList;

  private AudioEffects(Context context) {
    Prefs fightPrefs = new Prefs();
    fightPrefs.setEnabled(
        AppPreferences.isFightEffectsEnabled(context));
    // Stored value is divided by 100, so a saved 80 becomes volume 0.8.
    fightPrefs.setVolume(
        AppPreferences.getFightEffectsVolume(context) / 100f);

    prefs.put(AudioEffectGroup.FIGHT, fightPrefs);

    Prefs commonPrefs = new Prefs();
    commonPrefs.setEnabled(
      AppPreferences.isCommonEffectsEnabled(context));
    commonPrefs.setVolume(
      AppPreferences.getCommonEffectsVolume(context) / 100f);

    prefs.put(AudioEffectGroup.COMMON, commonPrefs);

    soundPool = new SoundPool(
        5,
        AudioManager.STREAM_MUSIC,
        0
    );

    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
      @Override
      public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
          if (LogLevel.DEBUG) {
            Log.d(getClass().getName(), "loaded sound sample=" + sampleId);
          }
      }
    });

    soundList = new HashMap<>();
    // Loading is asynchronous; the returned sample ID is stored at once under the effect's name,
    // the same key play() looks up.
    for (AudioEffect effect : AudioEffect.values()) {
      soundList.put(
        effect.name(),
        soundPool.load(
          context,
          effect.getResId(),
          0
        )
      );
    }

    EventBus.getDefault().register(this);
  }

  public static AudioEffects getInstance(Context context) {
    if (me == null) {
      me = new AudioEffects(context);
    }

    return me;
  }

  public void play(AudioEffect effect) {
    play(effect, false);
  }

  private void play(AudioEffect effect, boolean loop) {
    Prefs groupPrefs = prefs.get(effect.getAudioEffectGroup());
    if (groupPrefs.isEnabled()) {
      // Dividing by 1.0f leaves the value as is; e.g. COMMON at 0.8 with SWISH at 0.3 gives 0.24
      // on both channels.
      float master = groupPrefs.getVolume() / 1.0f;
      float volume = master * effect.getBasicVolume();

      // Loop -1 repeats until stopped and 0 plays once; the public play() always passes false.
      soundPool.play(
          soundList.get(effect.name()),
          volume, volume, 0, loop ? -1 : 0, 1
      );
    }
  }

  private void setEnabled(AudioEffectGroup audioEffectGroup, boolean enabled) {
    prefs.get(audioEffectGroup).setEnabled(enabled);
  }

  private void setVolume(AudioEffectGroup audioEffectGroup, float volume) {
    prefs.get(audioEffectGroup).setVolume(volume);
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onAudioEffectsEnabledEvent(AudioEffectsEnabledEvent event){
    setEnabled(event.getAudioEffectGroup(), event.isEnabled());
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onAudioEffectsVolumeEvent(AudioEffectsVolumeEvent event) {
    setVolume(event.getAudioEffectGroup(), event.getValue());
  }

  @Override
  protected void finalize() throws Throwable {
    EventBus.getDefault().unregister(this);
    super.finalize();
  }

  private class Prefs {
    private boolean on = true;
    private float volume = 1.0f;

    void setEnabled(boolean enabled) {
      this.on = enabled;
    }
    boolean isEnabled() {
      return on;
    }

    void setVolume(float volume) {
      this.volume = volume;
    }

    float getVolume() {
      return volume;
    }
  }
}
