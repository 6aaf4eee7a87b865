/*
 * Groups boxer ranking records into buckets, first by association tier and then by weight
 * category. The outer map holds one SubSections per tier, and each SubSections keeps one list per
 * weight category. The constructor sets up the COUNTRY, CONTINENTAL and WORLD tiers, each with
 * LIGHTWEIGHT, MIDDLEWEIGHT and HEAVYWEIGHT lists. Because the getters hand back those live lists,
 * addRanking can append in place, and the flattening getRankings() collects every bucket into a
 * new list.
 */
package com.lanvario.boxingmanager.fight;

import com.lanvario.boxingmanager.ranking.RankingSectionKey;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BoxerRankingPerformance;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingPerformanceSections {

    /**
     * Only the three tiers put by the constructor have an entry here; getRankings and setRankings
     * call methods on map.get(tier) without a null check, so any other tier throws a
     * NullPointerException.
     */
    private Map<AssociationTear, SubSections> map;

    private class SubSections {

        /**
         * Inner buckets for one tier, keyed by weight category; each preset list is the one that
         * callers receive and mutate.
         */
        private Map<WeightCategory, List<BoxerRankingPerformance>> map = new HashMap<>();

        SubSections() {
            map.put(WeightCategory.LIGHTWEIGHT, new ArrayList<>());
            map.put(WeightCategory.MIDDLEWEIGHT, new ArrayList<>());
            map.put(WeightCategory.HEAVYWEIGHT, new ArrayList<>());
        }

        void setRankings(WeightCategory weightCategory, List<BoxerRankingPerformance> rankings) {
            map.put(weightCategory, rankings);
        }

        List<BoxerRankingPerformance> getRankings(WeightCategory weightCategory) {
            List<BoxerRankingPerformance> list = map.get(weightCategory);
            // A category with no entry gets a fresh empty list that is not stored, so anything
            // added to it is lost; the three preset categories return the stored list itself.
            return list == null ? new ArrayList<>() : list;
        }

        /**
         * Builds a new list from every weight bucket of this tier; the order follows HashMap
         * iteration, so it is not defined.
         */
        Collection<BoxerRankingPerformance> getRankings() {
            List<BoxerRankingPerformance> result = new ArrayList<>();
            for (List<BoxerRankingPerformance> list : map.values()) {
                result.addAll(list);
            }
            return result;
        }
    }

    public RankingPerformanceSections() {
        map = new HashMap<>();
        map.put(AssociationTear.COUNTRY, new SubSections());
        map.put(AssociationTear.CONTINENTAL, new SubSections());
        map.put(AssociationTear.WORLD, new SubSections());
    }

    /**
     * The record goes into the live list for its own tier and weight category, which is why the
     * preset lists matter: for an unset category the add would be dropped.
     */
    public void addRanking(BoxerRankingPerformance ranking) {
        getRankings(ranking.getAssociationTear(), ranking.getWeightCategory()).add(ranking);
    }

    /**
     * Replaces the whole list for that section; later calls to addRanking then append to the list
     * passed in here.
     */
    private void setRankings(AssociationTear tier, WeightCategory weightCategory, List<BoxerRankingPerformance> rankings) {
        map.get(tier).setRankings(weightCategory, rankings);
    }

    public List<BoxerRankingPerformance> getRankings(AssociationTear tier, WeightCategory weightCategory) {
        return map.get(tier).getRankings(weightCategory);
    }

    public List<BoxerRankingPerformance> getRankings(RankingSectionKey key) {
        return getRankings(key.getAssociationTear(), key.getWeightCategory());
    }

    /**
     * Concatenates all tiers into a new list, in no defined order; changing this list does not
     * change the sections.
     */
    public List<BoxerRankingPerformance> getRankings() {
        List<BoxerRankingPerformance> result = new ArrayList<>();
        for (SubSections subSections : map.values()) {
            result.addAll(subSections.getRankings());
        }
        return result;
    }
}
