/*
 * Formats a coin count as a plain grouped number, using the default locale captured when the class
 * loads.
 */
package com.lanvario.boxingmanager.shop;

import java.text.NumberFormat;
import java.util.Locale;

public class CoinsFormatter {

    private static NumberFormat FORMATTER = NumberFormat.getNumberInstance(Locale.getDefault());

    public static String format(CoinsAmount amount) {
        return FORMATTER.format(amount.getValue());
    }

}
