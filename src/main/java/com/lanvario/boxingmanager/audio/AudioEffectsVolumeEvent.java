/*
 * EventBus message carrying a group's new volume as a fraction, which the preferences screen
 * computes as progress/100.
 */
package com.lanvario.boxingmanager.audio;

public class AudioEffectsVolumeEvent {
  private AudioEffectGroup group;
  private float value;

  AudioEffectsVolumeEvent(AudioEffectGroup group, float value) {
    this.group = group;
    this.value = value;
  }

  public AudioEffectGroup getAudioEffectGroup() {
    return group;
  }

  public float getValue() {
    return value;
  }

}
