/*
 * Holds a mutable whole-number coin balance; debit and credit change it in place, and
 * getAmountFormatted renders it through CoinsFormatter.
 */
package com.lanvario.boxingmanager.shop;

import java.io.Serializable;

public class CoinsAmount implements Serializable {

    private int value;

    public CoinsAmount(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Rejects a debit larger than the balance, so 100 minus 100 leaves 0 but 100 minus 120 throws.
     */
    public void debit(CoinsAmount in) {
        if (this.value < in.getValue()) throw new RuntimeException("invalid amount=" + in.getValue());
        this.value -= in.getValue();
    }

    public void credit(CoinsAmount in) {
        this.value += in.getValue();
    }

    public static CoinsAmount zero() {
        return new CoinsAmount(0);
    }

    public String getAmountFormatted() {
        return CoinsFormatter.format(this);
    }

}
