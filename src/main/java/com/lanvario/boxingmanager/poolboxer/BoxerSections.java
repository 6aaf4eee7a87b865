/*
 * Groups boxers in two levels, first by association tier and then by weight category, with each
 * cell a list in insertion order. Boxers can be added one at a time, taking the category from the
 * boxer itself, or as a whole list for an explicit tier and category.
 */
package com.lanvario.boxingmanager.poolboxer;

import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * contains the boxer sections. boxers are separated first by their
 * association tier and then by their weight category.
 */
class BoxerSections {

    private Map<AssociationTear, SubSections> map;

    /**
     * All three tiers are created up front, so map.get never returns null for them.
     */
    BoxerSections() {
        this.map = new HashMap<>();
        this.map.put(AssociationTear.COUNTRY, new SubSections());
        this.map.put(AssociationTear.CONTINENTAL, new SubSections());
        this.map.put(AssociationTear.WORLD, new SubSections());
    }

    void add(List<BoxerExt> boxers, WeightCategory weightCategory, AssociationTear tear) {
        map.get(tear).add(boxers, weightCategory);
    }

    void add(BoxerExt boxer, AssociationTear associationTear) {
        map.get(associationTear).add(boxer, boxer.getBoxer().getWeightCategory());
    }

    List<BoxerExt> getBoxers(AssociationTear tear, WeightCategory weightCategory) {
        // Returns the stored list itself, not a copy, so changes made by the caller alter the
        // section.
        return map.get(tear).getBoxers(weightCategory);
    }

    private class SubSections {

        private Map<WeightCategory, List<BoxerExt>> map;

        /**
         * Only these three categories get a list; adding or reading any other category finds no
         * entry.
         */
        SubSections() {
            this.map = new HashMap<>();
            this.map.put(WeightCategory.LIGHTWEIGHT, new ArrayList<BoxerExt>());
            this.map.put(WeightCategory.MIDDLEWEIGHT, new ArrayList<BoxerExt>());
            this.map.put(WeightCategory.HEAVYWEIGHT, new ArrayList<BoxerExt>());
        }

        void add(BoxerExt boxer, WeightCategory weightCategory) {
            map.get(weightCategory).add(boxer);
        }

        void add(List<BoxerExt> boxers, WeightCategory weightCategory) {
            map.get(weightCategory).addAll(boxers);
        }

        List<BoxerExt> getBoxers(WeightCategory category) {
            return map.get(category);
        }
    }
}
