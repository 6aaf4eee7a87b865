/*
 * Gives the app's version number and a locale that always follows the current device default.
 */
package com.lanvario.boxingmanager.util;

import java.util.Locale;

public class AppConfig {
	
	public static final int APP_VERSION = 1;
	
    public static Locale getLocale() {
        return Locale.getDefault();
    }
    
}
