/*
 * Checked exception for a failed creation, optionally wrapping the database SQLException as its
 * cause.
 */
package com.lanvario.boxingmanager.exception;

import android.database.SQLException;

public class CreateException extends Exception {

    public CreateException() {
    }

    public CreateException(String msg, SQLException e) {
        super(msg, e);
    }
}
