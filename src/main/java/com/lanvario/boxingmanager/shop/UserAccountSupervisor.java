/*
 * Reads and writes the persisted user account through AppPreferences, seeding it once with
 * FREE_COINS on first launch. Debit and credit each load the account, change it and save it back,
 * logging when info logging is on.
 */
package com.lanvario.boxingmanager.shop;

import android.content.Context;
import android.util.Log;

import com.lanvario.boxingmanager.util.AppPreferences;
import com.lanvario.boxingmanager.util.LogLevel;

public class UserAccountSupervisor {

	private static final int FREE_COINS = 1000;

	public static void createUserAccount(Context context) {
		// The first-launch flag gates the seeding, so the starting coins are granted only once;
		// the flag is set after the account is saved.
		if (!AppPreferences.isFirstLaunchCompleted(context)) {
			AppPreferences
					.setUserAccount(context, new UserAccount(new CoinsAmount(
							FREE_COINS)));
			AppPreferences.setFirstLaunchCompleted(context);
		}
	}

	public static UserAccount getUserAccount(Context context) {
		return AppPreferences.getUserAccount(context);
	}

	public static void debit(CoinsAmount amount, Context context) {
		final UserAccount account = getUserAccount(context);
		account.debit(amount);
		// This line is reached only if the debit did not throw, so a failed debit leaves the
		// stored balance unchanged.
		AppPreferences.setUserAccount(context, account);
		if (LogLevel.INFO) {
			Log.i(UserAccountSupervisor.class.getName(), "debited account with "
					+ amount.getValue() + " coins");
		}
	}

	public static void credit(CoinsAmount amount, Context context) {
		final UserAccount account = getUserAccount(context);
		account.credit(amount);
		AppPreferences.setUserAccount(context, account);
		if (LogLevel.INFO) {
			Log.i(UserAccountSupervisor.class.getName(), "credited account with "
					+ amount.getValue() + " coins");
		}
	}

}
