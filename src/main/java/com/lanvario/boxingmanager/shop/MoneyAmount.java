/*
 * Holds a whole-number money value and formats it in the default locale's currency style.
 */
package com.lanvario.boxingmanager.shop;

import java.text.NumberFormat;
import java.util.Locale;

public class MoneyAmount {

    private static NumberFormat FORMATTER = NumberFormat.getCurrencyInstance(Locale.getDefault());

    private int value;

    public MoneyAmount(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Divides by 100.0 before formatting, so a value of 1999 is formatted as 19.99.
     */
    public String getFormatted() {
        // assume it is number of cents
        return FORMATTER.format(this.value / 100.0);
    }

}
