/*
 * Builds a list of up to eight opponent candidates for a boxer from a ranking set, taking some
 * entries from before the boxer's position in the set's iteration order (treated as better-ranked)
 * and the rest from after it. The public getOpponentCandidates copies the set into a list and
 * finds the boxer, then the private overload sets the quotas, splits the list into the two parts,
 * balances the quotas and trims each part. getFightOpponentType derives the opponent type from a
 * run of won bulletins. calcFightTimeSlot picks a random day gap by association tier and asks the
 * last time slot for the next one.
 */
package com.lanvario.boxingmanager.fightschedule;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PickFightOpponentsJob {

	/**
	 * Copies the set into a list in iteration order and records the boxer's index by equals; if
	 * several entries equal the boxer, the last one's index is kept. When the boxer is absent a
	 * new empty list is returned, never null.
	 */
	public static List<BoxerRankingExt> getOpponentCandidates(Boxer boxer, Set<BoxerRankingExt> includeRankings, FightOpponentType opponentType) {
		List<BoxerRankingExt> includeRankingsList = new ArrayList<BoxerRankingExt>();
		int myBoxerIndex = -1;
		int i=0;
		for (Iterator<BoxerRankingExt> it=includeRankings.iterator(); it.hasNext(); ) {
			BoxerRankingExt ranking = it.next();
			includeRankingsList.add(ranking);
			if (ranking.getBoxer().equals(boxer)) myBoxerIndex = i; // remember myBoxer so we pick opponents before and after.
			i++;
		}
		if (myBoxerIndex == -1) return new ArrayList<BoxerRankingExt>(); 
		return getOpponentCandidates(includeRankingsList, myBoxerIndex, opponentType);
	}
	
	/**
	 * Eight candidates in total: AAA asks for 3 better-ranked ones, BBB for 2, any other type for
	 * none, and the remainder comes from the weaker side.
	 */
	private static List<BoxerRankingExt> getOpponentCandidates(List<BoxerRankingExt> includeRankingsList, int myBoxerIndex, FightOpponentType opponentType) {
		// ----- calculate which better-ranked and which weaker-ranked opponents should we choose -----
		int totalOpponentAmount = 8;
		int betterBoxerAmount = 0;
		if (FightOpponentType.AAA.equals(opponentType)) betterBoxerAmount = 3;
		else if (FightOpponentType.BBB.equals(opponentType)) betterBoxerAmount = 2;
		int weakerBoxerAmount = totalOpponentAmount - betterBoxerAmount;

		// ----- extract better-ly-ranked and weaker-ly-ranked part -----
		List<BoxerRankingExt> betterBoxerPart = extractPart(includeRankingsList, true, myBoxerIndex);
		List<BoxerRankingExt> weakerBoxerPart = extractPart(includeRankingsList, false, myBoxerIndex);

		// if one part is too small, shift the missing amount to the other part.
		if (betterBoxerPart.size() < betterBoxerAmount) {
			weakerBoxerAmount += betterBoxerAmount - betterBoxerPart.size();
			betterBoxerAmount = betterBoxerPart.size();
		} else if (weakerBoxerPart.size() < weakerBoxerAmount) {
			betterBoxerAmount += weakerBoxerAmount - weakerBoxerPart.size();
			weakerBoxerAmount = weakerBoxerPart.size();
		}

		// ----- do pick betterLy and weakerLy candidates -----
		List<BoxerRankingExt> resList = pickBetterCandidates(betterBoxerPart, betterBoxerAmount);
		resList.addAll(pickWeakerCandidates(weakerBoxerPart, weakerBoxerAmount));
		return resList;
	}
	
	/**
	 * The boxer's own entry goes into neither part, because the first part stops before
	 * myBoxerIndex and the second starts after it.
	 */
	private static List<BoxerRankingExt> extractPart(List<BoxerRankingExt> includeRankingsList,
			boolean betterLy, int myBoxerIndex) {
		if (betterLy) return getFirstPart(includeRankingsList, myBoxerIndex);
		else return getSecondPart(includeRankingsList, myBoxerIndex);
	}

	// list with the elements after myBoxerIndex.
	private static List<BoxerRankingExt> getSecondPart(List<BoxerRankingExt> includeRankingsList, int myBoxerIndex) {
		List<BoxerRankingExt> part = new ArrayList<BoxerRankingExt>();
		for (int i=myBoxerIndex+1; i<includeRankingsList.size(); i++) {
			part.add(includeRankingsList.get(i));
		}
		return part;
	}

	// list with the first myBoxerIndex elements.
	private static List<BoxerRankingExt> getFirstPart(List<BoxerRankingExt> includeRankingsList, int myBoxerIndex) {
		List<BoxerRankingExt> part = new ArrayList<BoxerRankingExt>();
		for (int i=0; i<myBoxerIndex; i++) {
			part.add(includeRankingsList.get(i));
		}
		return part;
	}
	
	/**
	 * Removes random entries until exactly amount remain, keeping the survivors in ranking order;
	 * when amount is at least the size, nothing is removed. It mutates and returns the given list.
	 * Example: six entries with amount 5 take one random removal.
	 */
	private static List<BoxerRankingExt> pickWeakerCandidates(List<BoxerRankingExt> includeRankingsList, int amount) {
		while (amount < includeRankingsList.size()) {
			// Math.random() is below 1, so rnd always lies in 0 to size - 1.
			int rnd = (int) (Math.random() * (double) (includeRankingsList.size()));
			includeRankingsList.remove(rnd);
		}
		return includeRankingsList;
	}
	
	/**
	 * Drops entries from the front until at most amount remain, so it keeps the last amount
	 * entries, the ones ranked just above the boxer. Example: five entries with amount 3 drop the
	 * first two; amount 0 empties the list.
	 */
	private static List<BoxerRankingExt> pickBetterCandidates(List<BoxerRankingExt> includeRankingsList, int amount) {
		for (Iterator<BoxerRankingExt> it = includeRankingsList.iterator(); it.hasNext(); ) {
			it.next();
			// The size check sits after next() because Iterator.remove needs a preceding next
			// call.
			if (includeRankingsList.size() <= amount) break;
			it.remove();
		}
		return includeRankingsList;
	}

	/**
	 * Counts the leading run of wins in list order: bulletins without a winner are skipped, the
	 * first bulletin won by someone else ends the count, and each win advances the type one step
	 * from PROBATION, stopping at AAA. An empty list gives PROBATION.
	 */
	public static FightOpponentType getFightOpponentType(Boxer boxer, List<FightBulletin> allFightBulletins) {
		FightOpponentType opponentType = FightOpponentType.PROBATION;
		for (FightBulletin b : allFightBulletins) {
			if (!b.hasWinner()) continue;
			RingSide winnerSide = b.getWinnerSide();
			Boxer winner = b.getBoxer(winnerSide);
			if (!boxer.equals(winner)) break;
			opponentType = opponentType.next();
			if (FightOpponentType.AAA.equals(opponentType)) break;
		}
		return opponentType;
	}

	/**
	 * Each tier has two gaps with equal chance: COUNTRY 3 or 4 days, CONTINENTAL 4 or 5, and any
	 * other tier, null included, 6 or 7.
	 */
	public static TimeSlot calcFightTimeSlot(AssociationTear associationTear, TimeSlot lastTimeSlot) throws FinderException {

		int nextDaysAdd = 4;
		if (AssociationTear.COUNTRY.equals(associationTear)) {
			nextDaysAdd = Math.random() < 0.5 ? 3 : 4;
		} else if (AssociationTear.CONTINENTAL.equals(associationTear)) {
			nextDaysAdd = Math.random() < 0.5 ? 4 : 5;
		} else {
			nextDaysAdd = Math.random() < 0.5 ? 6 : 7;
		}
		return lastTimeSlot.calcNextTimeSlot(nextDaysAdd);
	}
}
