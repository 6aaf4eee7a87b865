/*
 * Sorts BoxerRanking records into one ordered set per weight category, ordered either by points or
 * by stored rank. In points mode the constructor then rewrites each record's rank and champion
 * flag in place from that order, so the caller's objects change. Any mode other than
 * COMPARE_BY_POINTS sorts by rank.
 */
package com.lanvario.boxingmanager.ranking;

import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class BoxerRankingDistributor
{
	public static int COMPARE_BY_POINTS = 1;
	public static int COMPARE_BY_RANKS = 2;

	private Map<WeightCategory, Set<BoxerRanking>> map;
	
	public BoxerRankingDistributor(List<BoxerRanking> data, int mode)
	{
		Comparator comparator;

		if (mode == COMPARE_BY_POINTS) {
			comparator = new ByPointsComparator();
		}
		else {
			comparator = new ByRankComparator();
		}

		// Only these three categories get a set, and distribute picks the set by each record's own
		// category.
		map = new HashMap<WeightCategory, Set<BoxerRanking>>();
		map.put(WeightCategory.LIGHTWEIGHT, new TreeSet<BoxerRanking>(comparator));
		map.put(WeightCategory.MIDDLEWEIGHT, new TreeSet<BoxerRanking>(comparator));
		map.put(WeightCategory.HEAVYWEIGHT, new TreeSet<BoxerRanking>(comparator));

		distribute(data);
		
		if ( mode == COMPARE_BY_POINTS ) {
			recalcRanks();
		}
	}
	
	private void distribute(List<BoxerRanking> data)
	{
		for (BoxerRanking record : data)
		{
			Set<BoxerRanking> set = map.get(record.getWeightCategory());
			set.add(record);
		}
	}
	
	private void recalcRanks()
	{
		recalcRanks(map.get(WeightCategory.LIGHTWEIGHT));
		recalcRanks(map.get(WeightCategory.MIDDLEWEIGHT));
		recalcRanks(map.get(WeightCategory.HEAVYWEIGHT));
	}
	
	/**
	 * Numbers the records from 1 upward in set order and marks only the first as champion; three
	 * records become ranks 1, 2 and 3, with only rank 1 as champion.
	 */
	private void recalcRanks(Set<BoxerRanking> set)
	{
		int rank = 1;
		
		Iterator<BoxerRanking> iter = set.iterator();
		BoxerRanking boxerRanking;
		
		while( iter.hasNext() )
		{
			boxerRanking = iter.next();
			
			boxerRanking.setRank(rank);
			boxerRanking.setChampion(rank == 1);
			
			rank++;
		}
	}
	
	public Set<BoxerRanking> getRanking(WeightCategory weightCategory) {
		return map.get(weightCategory);
	}

	/**
	 * Ascending rank; it never returns zero, so records with equal rank are all kept.
	 */
	private class ByRankComparator implements Comparator<BoxerRanking> {

		@Override
		public int compare(BoxerRanking o1, BoxerRanking o2) {
			return o2.getRank() - o1.getRank() < 0 ? 1 : -1;
		}
	}

	/**
	 * Champions come first, then higher points first: 500 against 300 gives -1, which puts the 500
	 * record ahead. Equal points return 1, and zero is never returned, so ties are kept.
	 */
	private class ByPointsComparator implements Comparator<BoxerRanking> {

		@Override
		public int compare(BoxerRanking o1, BoxerRanking o2) {

			int result = -1;

			if (o1.isChampion() && !o2.isChampion()) {
				return result;
			}

			if (o2.isChampion() && !o1.isChampion()) {
				return 1;
			}

			if ( !(o2.getPoints() - o1.getPoints() < 0) ) {
				return 1;
			}

			return result;
		}
	}
}
