/*
 * Each group gets its own enabled flag and volume in AudioEffects.
 */
package com.lanvario.boxingmanager.audio;

public enum AudioEffectGroup {
  FIGHT, COMMON
}
