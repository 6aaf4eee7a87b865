/*
 * Stores per-game state in SharedPreferences on two levels. A shared file records which game is
 * running, and every other setting lives in a separate file named from the SingleGamePrefs prefix
 * plus that game's id. Changing the running id therefore switches which file all the other methods
 * read and write. setRunningGameId has to be called before any per-game method, which otherwise
 * throws a RuntimeException. Each setter writes one key and commits it synchronously.
 */
package com.lanvario.boxingmanager.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.FightId;
import com.lanvario.boxingmanager.vos.GameId;

public class GamePreferences {
	
	private static final String PREFS_NAME = "BoMaPrefs";
	
	private static final String SINGLE_GAME_PREFS_PREFIX = "SingleGamePrefs";
	
	private static String RUNNING_GAME_ID = "runningGameId";
	
	private static String NEXT_FIGHT_ID = "nextFightId";
	
	private static String UNLOCKED_SQUAD_SLOTS = "unlockedSquadSlots";
	
	private static String UNLOCKED_ENDLESS_GAME = "unlockedEndlessGame";
	
	private static String DISABLED_ROUND_END_COUNTDOWN = "disabledRoundEndCountdown";
	
	public static void setRunningGameId(Context context, GameId gameId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(RUNNING_GAME_ID, gameId.longValue());
        editor.commit();
	}

	public static GameId getRunningGameId(Context context) throws NoRunningGameException {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		// -1 marks an unset id, so a game stored with id -1 would read back as no running game.
		long result = settings.getLong(RUNNING_GAME_ID, -1);
		
		// Only this method reports a missing game with the checked NoRunningGameException; the
		// per-game methods wrap it in an unchecked exception.
		if (result == -1) {
			throw new NoRunningGameException();
		}
		return new GameId(result);
	}

	public static void setNextFightId(Context context, FightId fightId) {
		String pName = getSingleGamePrefsName(context);
		SharedPreferences settings = context.getSharedPreferences(pName, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(NEXT_FIGHT_ID, fightId.getValue());
        editor.commit();
	}

	public static FightId getNextFightId(Context context) {
		String pName = getSingleGamePrefsName(context);
		SharedPreferences settings = context.getSharedPreferences(pName, 0);
		// There is no usable default: a game whose next fight id was never saved makes this throw.
		long result = settings.getLong(NEXT_FIGHT_ID, -1);
		
		if (result == -1) {
			throw new RuntimeException("failed to load next fight id!");
		}
		return new FightId(result);
	}
	
	public static void setUnlockedSquadSlots(Context context, int amount) {
		String pName = getSingleGamePrefsName(context);
		SharedPreferences settings = context.getSharedPreferences(pName, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(UNLOCKED_SQUAD_SLOTS, amount);
        editor.commit();
	}
	
	public static int getUnlockedSquadSlots(Context context) {
		String pName = getSingleGamePrefsName(context);
		SharedPreferences settings = context.getSharedPreferences(pName, 0);
		// Falls back to Constants.FREE_SQUAD_PLACES, which is 2, for a game that never saved a
		// count.
		return settings.getInt(UNLOCKED_SQUAD_SLOTS, Constants.FREE_SQUAD_PLACES);
	}
	
	public static void unlockEndlessGame(Context context) {
		String pName = getSingleGamePrefsName(context);
		SharedPreferences settings = context.getSharedPreferences(pName, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        // Only true is ever written, so once unlocked the flag stays set in this game's file.
        editor.putBoolean(UNLOCKED_ENDLESS_GAME, true);
        editor.commit();
	}
	
	public static boolean isEndlessGameUnlocked(Context context) {
		String pName = getSingleGamePrefsName(context);
		SharedPreferences settings = context.getSharedPreferences(pName, 0);
		return settings.getBoolean(UNLOCKED_ENDLESS_GAME, false);
	}
	
	public static void disabledRoundEndCountdown(Context context) {
		String pName = getSingleGamePrefsName(context);
		SharedPreferences settings = context.getSharedPreferences(pName, 0);
		
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(DISABLED_ROUND_END_COUNTDOWN, true);
        editor.commit();
	}
	
	public static boolean isRoundEndCountdownDisabled(Context context) {
		String pName = getSingleGamePrefsName(context);
		SharedPreferences settings = context.getSharedPreferences(pName, 0);
		return settings.getBoolean(DISABLED_ROUND_END_COUNTDOWN, false);
	}
	
	/**
	 * A game id of 7, for example, gives the file name SingleGamePrefs_7.
	 */
	private static String getSingleGamePrefsName(Context context) {
		GameId gameId = getRunningGameIdIntern(context);
		return SINGLE_GAME_PREFS_PREFIX + "_" + gameId.longValue();
	}

	/**
	 * Turns the checked exception into a RuntimeException with the cause attached, so the per-game
	 * methods need no throws clause.
	 */
	private static GameId getRunningGameIdIntern(Context context) {
		try {
			return getRunningGameId(context);
		} catch (NoRunningGameException e) {
			throw new RuntimeException("failed to load game id!", e);
		}
	}
	
}
