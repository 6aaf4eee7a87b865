/*
 * EventBus message carrying a group's new enabled flag; its package-private constructor means only
 * this package creates it.
 */
package com.lanvario.boxingmanager.audio;

public class AudioEffectsEnabledEvent {
  private AudioEffectGroup group;
  private boolean enabled;

  AudioEffectsEnabledEvent(AudioEffectGroup group, boolean enabled) {
    this.group = group;
    this.enabled = enabled;
  }

  public AudioEffectGroup getAudioEffectGroup() {
    return group;
  }

  public boolean isEnabled() {
    return enabled;
  }

}
