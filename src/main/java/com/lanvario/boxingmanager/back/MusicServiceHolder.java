/*
 * Names who may toggle music; MusicServiceEnabling acts on ENVIRONMENT and USER only.
 */
package com.lanvario.boxingmanager.back;

public enum MusicServiceHolder {

    ENVIRONMENT(), USER(), APP();

}
