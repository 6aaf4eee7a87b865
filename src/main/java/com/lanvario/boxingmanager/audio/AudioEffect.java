/*
 * Catalog of sound effects, each pairing a raw resource with a base volume factor and the group
 * whose switch and volume govern it. AudioEffects loads every constant keyed by name() and
 * multiplies group volume by this factor, so GONG at group volume 0.5 plays at 0.3.
 */
package com.lanvario.boxingmanager.audio;

import com.lanvario.boxingmanager.R;

public enum AudioEffect {
  GONG(R.raw.gong, 0.6f, AudioEffectGroup.FIGHT),
  PUNCH(R.raw.punch, 1.0f, AudioEffectGroup.FIGHT),
  KNOCK_OUT_CHEERING(R.raw.knockout_cheering, 1.0f, AudioEffectGroup.FIGHT),
  VICTORY_CEREMONY(R.raw.crowdapplause, 1.0f, AudioEffectGroup.FIGHT),
  SWISH(R.raw.swish, 0.3f, AudioEffectGroup.COMMON),
  CLICK(R.raw.click, 0.3f, AudioEffectGroup.COMMON),
  POWER_OFF(R.raw.power_off, 0.6f, AudioEffectGroup.COMMON);

  private int resId;
  private float basicVolume;
  private AudioEffectGroup group;

  AudioEffect(int resId, float basicVolume, AudioEffectGroup group) {
    this.resId = resId;
    this.basicVolume = basicVolume;
    this.group = group;
  }

  int getResId() {
    return resId;
  }

  float getBasicVolume() {
    return basicVolume;
  }

  AudioEffectGroup getAudioEffectGroup() {
    return group;
  }
}
