/*
 * Groups BoxerRankingSkills entries by association tier and then by weight category, so callers
 * such as NewcomerJob can read one section's list by key. The constructor pre-creates an empty
 * list for each of the three tiers and three weights. addRanking appends to the matching list, the
 * keyed getters hand out those same lists, and the flat getter copies everything into a new list.
 */
package com.lanvario.boxingmanager.poolboxer;

import com.lanvario.boxingmanager.ranking.RankingSectionKey;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BoxerRankingSkills;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingSkillsSections {

    /**
     * Only COUNTRY, CONTINENTAL and WORLD have an entry; looking up any other tier finds no
     * SubSections.
     */
    private Map<AssociationTear, SubSections> map = new HashMap<>();

    public RankingSkillsSections() {
        map.put(AssociationTear.COUNTRY, new SubSections());
        map.put(AssociationTear.CONTINENTAL, new SubSections());
        map.put(AssociationTear.WORLD, new SubSections());
    }

    /**
     * Appends to the live list that getRankings returns, so the entry shows up in later reads of
     * that section.
     */
    public void addRanking(BoxerRankingSkills record) {
        getRankings(record.getAssociationTear(), record.getWeightCategory()).add(record);
    }

    private void setRankings(AssociationTear tier, WeightCategory weightCategory, List<BoxerRankingSkills> rankings) {
        map.get(tier).setRankings(weightCategory, rankings);
    }

    public List<BoxerRankingSkills> getRankings(AssociationTear tier, WeightCategory weightCategory) {
        return map.get(tier).getRankings(weightCategory);
    }

    public List<BoxerRankingSkills> getRankings(RankingSectionKey key) {
        return getRankings(key.getAssociationTear(), key.getWeightCategory());
    }

    /**
     * Builds a new list whose order follows HashMap iteration, which is not specified.
     */
    public List<BoxerRankingSkills> getRankings() {
        List<BoxerRankingSkills> result = new ArrayList<>();
        for(SubSections subSections : map.values()) {
            result.addAll(subSections.getRankings());
        }
        return result;
    }

    private class SubSections {

        /**
         * Pre-filled for LIGHTWEIGHT, MIDDLEWEIGHT and HEAVYWEIGHT.
         */
        private Map<WeightCategory, List<BoxerRankingSkills>> map = new HashMap<>();

        SubSections() {
            map.put(WeightCategory.LIGHTWEIGHT, new ArrayList<BoxerRankingSkills>());
            map.put(WeightCategory.MIDDLEWEIGHT, new ArrayList<BoxerRankingSkills>());
            map.put(WeightCategory.HEAVYWEIGHT, new ArrayList<BoxerRankingSkills>());
        }

        void setRankings(WeightCategory weightCategory, List<BoxerRankingSkills> rankings) {
            map.put(weightCategory, rankings);
        }

        /**
         * Returns the stored list itself, so a caller's changes alter the section. For a weight
         * without an entry, it returns a new empty list that is not kept, so anything added to it
         * is lost.
         */
        List<BoxerRankingSkills> getRankings(WeightCategory weightCategory) {
            List<BoxerRankingSkills> list = map.get(weightCategory);
            return list == null ? new ArrayList<BoxerRankingSkills>() : list;
        }

        Collection<BoxerRankingSkills> getRankings() {
            List<BoxerRankingSkills> result = new ArrayList<>();
            for(List<BoxerRankingSkills> list : map.values()) {
                result.addAll(list);
            }
            return result;
        }

    }

}
