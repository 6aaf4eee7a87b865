/*
 * Wraps a single long value in a serializable object that offers no setter.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

public class BomaTime implements Serializable {

    private long value;

    public BomaTime(long value){
        this.value = value;
    }

    public long getValue(){
        return value;
    }
}
