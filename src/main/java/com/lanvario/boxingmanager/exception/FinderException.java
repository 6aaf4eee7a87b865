/*
 * Checked exception for a failed lookup, with an optional message and an optional exception as
 * cause.
 */
package com.lanvario.boxingmanager.exception;

public class FinderException extends Exception {

    public FinderException() {

    }

    public FinderException(String msg) {
        super(msg);
    }

    public FinderException(String msg, Exception e) {
        super(msg, e);
    }
}
