/*
 * Keeps a serializable coin balance with a guard against overdrawing: debit checks isSufficient
 * first and throws if the balance is below the amount, whereas credit adds without any check.
 */
package com.lanvario.boxingmanager.shop;

import java.io.Serializable;

/**
 * Models a user account.
 * 
 */
public class UserAccount implements Serializable {

	private CoinsAmount value;

	public UserAccount(CoinsAmount value) {
		this.value = value;
	}

	public CoinsAmount getAmount() {
		return value;
	}

	public boolean isSufficient(CoinsAmount amount) {
		// Equal values count as sufficient, so a balance of 100 coins can pay 100 and reach zero.
		return getAmount().getValue() >= amount.getValue();
	}

	public void debit(CoinsAmount in) {
		if (!isSufficient(in)) {
			throw new RuntimeException(
					"failed to debit account: account insufficient!");
		}
		this.value.debit(in);
	}

	public void credit(CoinsAmount in) {
		this.value.credit(in);
	}

	public String getAmountFormatted() {
		return CoinsFormatter.format(getAmount());
	}
}
