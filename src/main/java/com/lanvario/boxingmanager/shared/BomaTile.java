/*
 * Holds one arbitrary payload object for a tile; there is no setter.
 */
package com.lanvario.boxingmanager.shared;

public class BomaTile {
    private Object payload;

    public BomaTile(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
