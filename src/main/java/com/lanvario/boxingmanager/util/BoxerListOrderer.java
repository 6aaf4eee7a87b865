/*
 * Sorts boxers for display, with one overload for active boxers held in baskets and one for
 * retired boxers. Both copy the input into a TreeSet built with an ordering comparator and return
 * its contents as a new ArrayList, leaving the input untouched.
 */
package com.lanvario.boxingmanager.util;

import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BoxerBasket;
import com.lanvario.boxingmanager.vos.BoxerRetired;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class BoxerListOrderer {
   
	public static List<BoxerBasket> reorder(Set<BoxerBasket> in) {
    	Set<BoxerBasket> set = new TreeSet<BoxerBasket>(new Comparator<BoxerBasket>() {
		    @Override
			public int compare(BoxerBasket b1, BoxerBasket b2) {
		    	AssociationTear t1 = b1.getRanking().getAssociationTear(); 
		    	AssociationTear t2 = b2.getRanking().getAssociationTear();
		    	// Subtracting t1 from t2 puts the higher tear value first: tears 3 and 2 give 2 -
		    	// 3 = -1, so b1 sorts ahead. Equal tears fall back to the lower rank number, then
		    	// to the lower boxer id.
		    	int diff = t2.getValue() - t1.getValue();
		    	if (diff == 0) {
		    		diff = b1.getRanking().getRank() - b2.getRanking().getRank();
		    		diff = diff != 0 ? diff : (int) (b1.getBoxerId().longValue() - b2.getBoxerId().longValue()); 
		    	} 
		    	return diff;
		    }
    	});
    	// A TreeSet keeps only one of any elements the comparator calls equal, which here means
    	// the same tear, rank and id.
    	set.addAll(in);
    	List<BoxerBasket> list = new ArrayList<BoxerBasket>();
    	for (BoxerBasket boxerBasket : set) {
			list.add(boxerBasket);
		}
    	return list;
    }
	
	public static List<BoxerRetired> reorder(List<BoxerRetired> in) {
    	Set<BoxerRetired> set = new TreeSet<BoxerRetired>(new Comparator<BoxerRetired>() {
		    @Override
			public int compare(BoxerRetired b1, BoxerRetired b2) {
		    	AssociationTear t1 = b1.getTear(); 
		    	AssociationTear t2 = b2.getTear();
		    	int diff = t2.getValue() - t1.getValue();
		    	if (diff == 0) {
		    		// Same ordering as the basket overload, using the tear and last rank stored
		    		// with the retired boxer.
		    		diff = b1.getLastRank() - b2.getLastRank();
		    		diff = diff != 0 ? diff : (int) (b1.getId().longValue() - b2.getId().longValue()); 
		    	} 
		    	return diff;
		    }
    	});
    	set.addAll(in);
    	List<BoxerRetired> list = new ArrayList<BoxerRetired>();
    	for (BoxerRetired boxerRetired : set) {
			list.add(boxerRetired);
		}
    	return list;
    }
	
}
