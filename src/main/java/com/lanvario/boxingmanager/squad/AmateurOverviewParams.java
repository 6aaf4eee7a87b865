/*
 * Serializable parameters for the amateur overview carrying an optional message; a null message,
 * set by the no-argument constructor, means there is none.
 */
package com.lanvario.boxingmanager.squad;

import java.io.Serializable;

/**
 * Params for the amateur overview, optionally carrying a message.
 */
public class AmateurOverviewParams implements Serializable {

    private String msg;

    public AmateurOverviewParams() {
        this(null);
    }

    public AmateurOverviewParams(String msg) {
        this.msg = msg;
    }

    public boolean hasMsg() {
        return msg != null;
    }

    public String getMsg() {
        return this.msg;
    }
}
