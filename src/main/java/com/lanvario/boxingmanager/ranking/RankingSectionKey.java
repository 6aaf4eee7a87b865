/*
 * Pairs an association tier with a weight class to name one ranking section, and builds the full
 * set of such pairs once, on first request.
 */
package com.lanvario.boxingmanager.ranking;

import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.List;

public class RankingSectionKey {

    /**
     * A static cache shared by every caller, filled lazily by getAll.
     */
    private static List<RankingSectionKey> ALL = new ArrayList<RankingSectionKey>();

    private AssociationTear associationTear;

    private WeightCategory weightCategory;

    public RankingSectionKey(final AssociationTear associationTear, final WeightCategory weightCategory) {
        this.associationTear = associationTear;
        this.weightCategory = weightCategory;
    }

    public AssociationTear getAssociationTear() {
        return associationTear;
    }

    public WeightCategory getWeightCategory() {
        return weightCategory;
    }

    /**
     * Fills the cache only while it is empty, with weight classes in the outer loop and tiers in
     * the inner one. The result holds one key for each pair, so three weights and three tiers give
     * nine keys. The same list object is returned to every caller.
     */
    public static List<RankingSectionKey> getAll() {
        if (ALL.isEmpty()) {
            for (WeightCategory weight : WeightCategory.ALL) {
                for (AssociationTear tear : AssociationTear.ALL) {
                    ALL.add(new RankingSectionKey(tear, weight));
                }
            }
        }
        return ALL;
    }
}
