/*
 * Checked exception with only a no-argument constructor, so it never carries a message or cause.
 */
package com.lanvario.boxingmanager.exception;

public class NoRunningGameException extends Exception {

    public NoRunningGameException() {
    }
}
