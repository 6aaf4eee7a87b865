/*
 * Groups BoxerRanking entries by association tier and then by weight class. The outer map holds
 * one SubSections for each of the three tiers, and each SubSections holds one list for each of the
 * three weights. Rankings are added by appending to the stored lists.
 */
package com.lanvario.boxingmanager.ranking;

import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingSections {

    private Map<AssociationTear, SubSections> map;

    public RankingSections() {
        map = new HashMap<AssociationTear, SubSections>();
        map.put(AssociationTear.COUNTRY, new SubSections());
        map.put(AssociationTear.CONTINENTAL, new SubSections());
        map.put(AssociationTear.WORLD, new SubSections());
    }

    /**
     * Appends to what is already stored; nothing is cleared first, so calling it twice adds the
     * same rankings twice.
     */
    public void setRankings(final List<BoxerRanking> rankings) {
        for (BoxerRanking ranking : rankings) {
            addRanking(ranking);
        }
    }

    private void addRanking(final BoxerRanking ranking) {
        // Works only because getRankings returns the stored list itself for the pre-filled tiers
        // and weights, so adding to it changes the section.
        getRankings(ranking.getAssociationTear(), ranking.getWeightCategory()).add(ranking);
    }

    private void setRankings(final AssociationTear tier, final WeightCategory weightCategory, final List<BoxerRanking> rankings) {
        // After this call the section holds the caller's list itself, so later adds go into that
        // list.
        SubSections subSections = map.get(tier);
        subSections.setRankings(weightCategory, rankings);
    }

    public List<BoxerRanking> getRankings(final AssociationTear tier, final WeightCategory weightCategory) {
        SubSections subSections = map.get(tier);
        return subSections.getRankings(weightCategory);
    }

    private class SubSections {

        private Map<WeightCategory, List<BoxerRanking>> map;

        SubSections() {
            map = new HashMap<WeightCategory, List<BoxerRanking>>();
            map.put(WeightCategory.LIGHTWEIGHT, new ArrayList<BoxerRanking>());
            map.put(WeightCategory.MIDDLEWEIGHT, new ArrayList<BoxerRanking>());
            map.put(WeightCategory.HEAVYWEIGHT, new ArrayList<BoxerRanking>());
        }

        void setRankings(final WeightCategory weightCategory, final List<BoxerRanking> rankings) {
            map.put(weightCategory, rankings);
        }

        List<BoxerRanking> getRankings(final WeightCategory weightCategory) {
            List<BoxerRanking> list = map.get(weightCategory);
            // A weight class with no entry gets a new empty list that is not stored, so adding to
            // that list does not change the section.
            return list == null ? new ArrayList<BoxerRanking>() : list;
        }
    }
}
