/*
 * Tells whether a user advice came from the system or from a boxer, with integer codes 1 and 2.
 */
package com.lanvario.boxingmanager.vos;

public enum UserAdviceOrigin {

    SYSTEM(1),
    BOXER(2);

    private int value;

    UserAdviceOrigin(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    /**
     * Only 1 gives SYSTEM; any other value gives BOXER.
     */
    public static UserAdviceOrigin getByInt(int in){
        return SYSTEM.getValue() == in ? SYSTEM : BOXER;
    }
}
