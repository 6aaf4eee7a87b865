/*
 * Reads and writes app-wide settings in one private SharedPreferences file: on/off flags and
 * volumes for background audio, fight effects and common effects, a background-audio restart flag,
 * a first-launch marker and the user's coin balance. Each setter opens the file, changes one key
 * and calls commit(), which writes synchronously before returning. Each getter reads one key and
 * falls back to a fixed default when that key was never written. The coin balance alone is stored
 * as Base64 text, produced by encode and read back through decode.
 */
package com.lanvario.boxingmanager.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lanvario.boxingmanager.shop.CoinsAmount;
import com.lanvario.boxingmanager.shop.UserAccount;

import java.math.BigInteger;

public class AppPreferences {
	
	/**
	 * File name shared by every method here; the mode 0 passed with it is private mode.
	 */
	private static final String PREFS_NAME = "AppPrefs";
	
	private static String BG_AUDIO_ENABLED = "bgAudioEnabled";
	
	private static String BG_AUDIO_VOLUME = "bgAudioVolume";

	private static String FIGHT_EFFECTS_ENABLED = "fightEffectsEnabled";
	
	private static String FIGHT_EFFECTS_VOLUME = "fightEffectsVolume";
	
	private static String COMMON_EFFECTS_ENABLED = "commonEffectsEnabled";
	
	private static String COMMON_EFFECTS_VOLUME = "commonEffectsVolume";
	
	private static String RESTART_BG_AUDIO = "restartBgAudio";
	
	/**
	 * Key under which the coin amount is stored as a Base64 string rather than as an int.
	 */
	private static String USER_ACCOUNT_AMOUNT = "AuemsrcouucntoAnt";
	
	private static String APPS_FIRST_RUN = "siapFRrtsupn";
	
	
	public static void setBgAudioEnabled(Context context, boolean enabled) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(BG_AUDIO_ENABLED, enabled);
        editor.commit();
	}

	/**
	 * Defaults to true, so background audio is on until the user turns it off.
	 */
	public static boolean isBgAudioEnabled(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		return settings.getBoolean(BG_AUDIO_ENABLED, true);
	}
	
	public static void setBgAudioVolume(Context context, int value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(BG_AUDIO_VOLUME, value);
        editor.commit();
	}

	public static int getBgAudioVolume(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		// Volumes default to 50 when unset; the setters store whatever int they are given without
		// checking its range.
		return settings.getInt(BG_AUDIO_VOLUME, 50);
	}

	public static void setFightEffectsEnabled(Context context, boolean enabled) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(FIGHT_EFFECTS_ENABLED, enabled);
        editor.commit();
	}

	public static boolean isFightEffectsEnabled(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		return settings.getBoolean(FIGHT_EFFECTS_ENABLED, true);
	}
	
	public static void setFightEffectsVolume(Context context, int value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(FIGHT_EFFECTS_VOLUME, value);
        editor.commit();
	}

	public static int getFightEffectsVolume(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		return settings.getInt(FIGHT_EFFECTS_VOLUME, 50);
	}

	public static void setCommonEffectsEnabled(Context context, boolean enabled) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(COMMON_EFFECTS_ENABLED, enabled);
        editor.commit();
	}

	public static boolean isCommonEffectsEnabled(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		return settings.getBoolean(COMMON_EFFECTS_ENABLED, true);
	}
	
	public static void setCommonEffectsVolume(Context context, int value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(COMMON_EFFECTS_VOLUME, value);
        editor.commit();
	}

	public static int getCommonEffectsVolume(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		return settings.getInt(COMMON_EFFECTS_VOLUME, 50);
	}
	
	public static void setBgAudioRestartEnabled(Context context, boolean enabled) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(RESTART_BG_AUDIO, enabled);
        editor.commit();
	}
	
	public static boolean isBgAudioRestartEnabled(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		// Unlike the other flags, this one defaults to false.
		return settings.getBoolean(RESTART_BG_AUDIO, false);
	}

	public static void setUserAccount(Context context, UserAccount account) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        // The amount goes through encode, so the stored value is text and must be read back only
        // through decode in getUserAccount.
        editor.putString(USER_ACCOUNT_AMOUNT, encode(account.getAmount().getValue()));
        editor.commit();
	}
	
	public static UserAccount getUserAccount(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		// With no stored value the default is encode(0), which decodes to 0, so a fresh install
		// yields an account with zero coins.
		String str = settings.getString(USER_ACCOUNT_AMOUNT, encode(0));
		return new UserAccount(new CoinsAmount(decode(str)));
	}
	
	public static void setFirstLaunchCompleted(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        // Only true is ever written; nothing here resets the marker.
        editor.putBoolean(APPS_FIRST_RUN, true);
        editor.commit();
	}
	
	public static boolean isFirstLaunchCompleted(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		// Stays false until setFirstLaunchCompleted has run once.
		return settings.getBoolean(APPS_FIRST_RUN, false);
	}
	
	/**
	 * Turns the int into BigInteger's minimal big-endian two's-complement bytes and Base64-encodes
	 * them with default flags, which append a line break; for example 300 becomes bytes 0x01 0x2C
	 * and the text ASw= followed by a newline.
	 */
	private static String encode(int value) {
		return Base64.encodeToString(BigInteger.valueOf(value).toByteArray(), Base64.DEFAULT);
	}
	
	private static int decode(final String str) {
		// Base64.decode skips the trailing line break, and new BigInteger(bytes) reads the same
		// two's-complement form, so decode(encode(n)) gives back n for any int, negatives
		// included.
		byte[] bytes = Base64.decode(str, Base64.DEFAULT);
		return new BigInteger(bytes).intValue();
	}
}
