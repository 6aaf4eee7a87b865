/*
 * Files BoxerRankingExt records into one set per association tier and weight category, each set
 * sorted by ascending rank. addRanking chooses the set from the record's own tier and weight
 * category, and getRankings returns that live set, so changes to it are stored.
 */
package com.lanvario.boxingmanager.ranking;

import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class RankingExtSections {

    private Map<AssociationTear, SubSections> map = new HashMap<>();

    public RankingExtSections() {
        map.put(AssociationTear.COUNTRY, new SubSections());
        map.put(AssociationTear.CONTINENTAL, new SubSections());
        map.put(AssociationTear.WORLD, new SubSections());
    }

    public void addRanking(BoxerRankingExt ranking) {

        this.getRankings(
                ranking.getBoxerRanking().getAssociationTear(),
                ranking.getBoxerRanking().getWeightCategory()
        ).add(ranking);
    }

    public Set<BoxerRankingExt> getRankings(AssociationTear tier, WeightCategory weightCategory) {
        return map.get(tier).getRankings(weightCategory);
    }

    private class SubSections {

        private Map<WeightCategory, Set<BoxerRankingExt>> map = new HashMap<>();

        SubSections() {

            Comparator<BoxerRankingExt> comparator = new Comparator<BoxerRankingExt>() {
                @Override
                public int compare(BoxerRankingExt br1, BoxerRankingExt br2) {
                    // Returns zero for equal ranks, so a second record with the same rank in the
                    // same tier and weight is treated as a duplicate and not added. Rank 3 against
                    // rank 5 gives -2, which puts rank 3 first.
                    return br1.getBoxerRanking().getRank() - br2.getBoxerRanking().getRank();
                }
            };

            map.put(WeightCategory.LIGHTWEIGHT, new TreeSet<BoxerRankingExt>(comparator));
            map.put(WeightCategory.MIDDLEWEIGHT, new TreeSet<BoxerRankingExt>(comparator));
            map.put(WeightCategory.HEAVYWEIGHT, new TreeSet<BoxerRankingExt>(comparator));
        }

        /**
         * Only the three categories set up in the constructor have stored sets. Any other category
         * gets a new empty HashSet on each call, so records added for it through addRanking are
         * not kept.
         */
        Set<BoxerRankingExt> getRankings(WeightCategory weightCategory) {

            Set<BoxerRankingExt> set = map.get(weightCategory);
            return set == null ? new HashSet<BoxerRankingExt>() : set;
        }
    }
}
