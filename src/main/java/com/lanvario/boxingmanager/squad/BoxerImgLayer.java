package com.lanvario.boxingmanager.squad;

/**
 * Enum with the diffrent layer in a boxer picture.
 */
public enum BoxerImgLayer {

    /**
     * Main layer of the boxer.
     */
    MAIN,
    /**
     * Gloves layer.
     */
    GLOVES,
    /**
     * Shorts layer of the boxer.
     */
    SHORTS,
    /**
     * Head layer.
     */
    HEAD
}
