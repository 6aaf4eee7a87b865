/*
 * Names the two corners of the ring: opposite swaps LEFT and RIGHT, and the human player's boxer
 * is on RIGHT.
 */
package com.lanvario.boxingmanager.fight;

import java.io.Serializable;

public enum RingSide implements Serializable {

    LEFT, RIGHT;

    public RingSide opposite() {
        return equals(LEFT) ? RIGHT : LEFT;
    }

    public static RingSide getHumanSide() {
        return RIGHT;
    }
}
