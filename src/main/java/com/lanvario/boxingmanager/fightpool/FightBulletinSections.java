/*
 * Keeps fight bulletins sorted into groups, first by association tier and then by weight category,
 * with three groups of each prepared up front by the constructors. Both public methods reach a
 * group's set through that tier's SubSections. Each group is a TreeSet ordered by the smaller of a
 * bulletin's two ranks.
 */
package com.lanvario.boxingmanager.fightpool;

import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FightBulletinSections {

    private Map<AssociationTear, SubSections> map = new HashMap<>();

    public FightBulletinSections() {
        map.put(AssociationTear.COUNTRY, new SubSections());
        map.put(AssociationTear.CONTINENTAL, new SubSections());
        map.put(AssociationTear.WORLD, new SubSections());
    }

    public void addFightBulletin(AssociationTear tier,
            WeightCategory weightCategory, FightBulletin bulletin) {
        getFightBulletins(tier, weightCategory).add(bulletin);
    }

    public Set<FightBulletin> getFightBulletins(AssociationTear tier,
            WeightCategory weightCategory) {
        // Only the three tiers put in the constructor are present; the weight category lookup is
        // passed on to that tier's SubSections.
        return map.get(tier).getFightBulletins(weightCategory);
    }

    private class SubSections {

        /**
         * Orders bulletins by the smaller of their two ranks: one with ranks 3 and 7 (key 3) sorts
         * after one with ranks 5 and 2 (key 2). Two bulletins with the same key compare as 0, so
         * the TreeSet keeps only the first one added.
         */
        Comparator<FightBulletin> comparator = new Comparator<FightBulletin>() {

            @Override
            public int compare(FightBulletin o1, FightBulletin o2) {
                int leftRank;
                int rightRank;
                int firstRank;
                leftRank = o1.getRank(RingSide.LEFT, true);
                rightRank = o1.getRank(RingSide.RIGHT, true);
                if (leftRank < rightRank) {
                    firstRank = leftRank;
                } else {
                    firstRank = rightRank;
                }

                leftRank = o2.getRank(RingSide.LEFT, true);
                rightRank = o2.getRank(RingSide.RIGHT, true);
                return firstRank - (leftRank < rightRank ? leftRank : rightRank);
            }

        };

        private Map<WeightCategory, Set<FightBulletin>> map = new HashMap<>();

        SubSections() {
            map.put(WeightCategory.LIGHTWEIGHT, new TreeSet<FightBulletin>(comparator));
            map.put(WeightCategory.MIDDLEWEIGHT, new TreeSet<FightBulletin>(comparator));
            map.put(WeightCategory.HEAVYWEIGHT, new TreeSet<FightBulletin>(comparator));
        }

        Set<FightBulletin> getFightBulletins(WeightCategory weightCategory) {
            Set<FightBulletin> set = map.get(weightCategory);
            // A category outside the three prepared ones gets a fresh empty set that the map does
            // not hold, so anything added to it is not retained.
            return set == null ? new HashSet<FightBulletin>() : set;
        }

    }

}
