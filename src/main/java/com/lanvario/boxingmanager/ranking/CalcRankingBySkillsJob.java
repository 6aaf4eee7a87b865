/*
 * Builds a fresh ranking from skills for each weight category in the map and joins the results
 * into one list. Within a category, boxers are sorted by descending skill average and split by
 * position into three groups, which get tier values 3, 2 and 1. Points fall in equal steps from
 * 900. Each tier keeps its own rank counter starting at 1, and rank 1 is marked champion.
 */
package com.lanvario.boxingmanager.ranking;

import android.util.Log;

import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CalcRankingBySkillsJob
{
	public List<BoxerRanking> execute(Map<WeightCategory, List<BoxerSkills>> skillsMap)
	{
		List<BoxerRanking> result = new ArrayList<BoxerRanking>();
		
		Set<WeightCategory> cats = skillsMap.keySet();
		
		for (WeightCategory cat : cats)
		{
			result.addAll(execute(cat, skillsMap.get(cat)));
		}
		
		return result;
	}
	
	private List<BoxerRanking> execute(WeightCategory weightCategory, List<BoxerSkills> skillsList)
	{
		// Descending average; it never returns zero, so boxers with equal averages are all kept.
		Set<BoxerSkills> skills = new TreeSet<BoxerSkills>(new Comparator<BoxerSkills>()
		{
			@Override
			public int compare(BoxerSkills bs1, BoxerSkills bs2)
			{
				return bs1.average() - bs2.average() > 0 ? -1 : 1;
			}
		});
		skills.addAll(skillsList);
		
		List<BoxerRanking> result = new ArrayList<BoxerRanking>();
		
		Log.i(getClass().getName(), "--- --- SKILLS --- ---");
		
		int oneThird = skills.size() / 3;
		
		int maxPoints = 900;
		
		// Adding one step to maxPoints gives the best boxer exactly 900. With 10 boxers the step
		// is 90 and maxPoints becomes 990, so indexes 1 to 10 get 900 down to 90.
		int pointsPerRankStep = maxPoints / skills.size();
		maxPoints += pointsPerRankStep;
		
		Map<AssociationTear, Integer> tearRanks = new HashMap<AssociationTear, Integer>();
		tearRanks.put(AssociationTear.COUNTRY, 1);
		tearRanks.put(AssociationTear.CONTINENTAL, 1);
		tearRanks.put(AssociationTear.WORLD, 1);
		
		int index = 1;
		Iterator<BoxerSkills> iter = skills.iterator();
		BoxerSkills record;
		int group;
		while( iter.hasNext() )
		{
			record = iter.next();
	
			Log.i(getClass().getName(), "boxer[" + record.getId().longValue() + "] = " + record.average());
			
			//one of three groups 1, 2 or 3
			group = (index - 1) / oneThird + 1;
			
			// With 10 boxers oneThird is 3: indexes 1-3 form group 1, 4-6 group 2 and 7-9 group 3.
			// Index 10 would be group 4, so the remainder past three full groups is folded into
			// group 3.
			if ( group > 3 )
			{
				group = 3;
			}
			
			int tearValue = 2;
			
			if ( group == 1 )
			{
				tearValue = 3;
			}
			else if ( group == 3 )
			{
				tearValue = 1;
			}
			
			float points = maxPoints - index * pointsPerRankStep;
			
			if ( points < 1 )
			{
				points = (float) (Math.random() + 1.0);
			}
			
			AssociationTear tear = AssociationTear.fromInt(tearValue);
			// The counter is per tier, so ranks restart at 1 in each tier and the first boxer
			// placed in a tier becomes its champion.
			int rank = tearRanks.get(tear);
			
			BoxerRanking ranking = new BoxerRanking(
					tear,
					rank,
					rank == 1,
					weightCategory,
					record.getId(),
					points
			);
			
			result.add(ranking);
			
			tearRanks.put(tear, rank + 1);
			
			index++;
		}
		
		Log.i(getClass().getName(), "--- --- RANKING --- ---");
		
		Iterator<BoxerRanking> resultIter = result.iterator();
		BoxerRanking record2;
		
		while( resultIter.hasNext() )
		{
			record2 = resultIter.next();
			
			Log.i(getClass().getName(), "[" + record2.getAssociationTear() + "] "+ record2.getRank() + ". boxer[" + record2.getBoxerId().longValue() + "] => " + record2.getPoints());
		}
		
		return result;
	}
}
