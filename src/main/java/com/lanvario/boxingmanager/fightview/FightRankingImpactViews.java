/*
 * Collects the views and image values for the ranking-impact screen so FightRankingImpactPainter
 * can read them by ring side. Callers fill it through the setters before painting. Names and ranks
 * sit in separate per-side fields, while the image container and the three image values sit in
 * maps keyed by side. Any getter returns null for an entry that was never set.
 */
package com.lanvario.boxingmanager.fightview;

import static com.lanvario.boxingmanager.fight.RingSide.LEFT;

import android.view.View;
import android.widget.TextView;

import com.lanvario.boxingmanager.fight.RingSide;

import java.util.HashMap;
import java.util.Map;

class FightRankingImpactViews {
    
    private TextView boxerLeftName;
    private TextView boxerRightName;
    private TextView rankNewLeft;
    private TextView rankNewRight;
    private TextView rankOldLeft;
    private TextView rankOldRight;
    
    private Map<RingSide, View> boxerImagesContainer = new HashMap<RingSide, View>();
    /**
     * These three maps store Integer values rather than View objects; the painter passes them to
     * BoxerPainter keyed by image layer.
     */
    private Map<RingSide, Integer> portraits = new HashMap<RingSide, Integer>();
    private Map<RingSide, Integer> gloves = new HashMap<RingSide, Integer>();
    private Map<RingSide, Integer> shorts = new HashMap<RingSide, Integer>();
    
    void setBoxerImagesContainer(RingSide ringSide, View cont) {
        boxerImagesContainer.put(ringSide, cont);
    }

    View getBoxerImagesContainer(RingSide ringSide) {
        return boxerImagesContainer.get(ringSide);
    }
    
    void setBoxerPortraitView(RingSide ringSide, Integer drawable) {
        portraits.put(ringSide, drawable);
    }
    
    Integer getBoxerPortraitView(RingSide ringSide) {
        return portraits.get(ringSide);
    }
    
    void setBoxerGlovesView(RingSide ringSide, Integer drawable) {
        gloves.put(ringSide, drawable);
    }
    
    Integer getBoxerGlovesView(RingSide ringSide) {
        return gloves.get(ringSide);
    }
    
    void setBoxerShortsView(RingSide ringSide, Integer drawable) {
        shorts.put(ringSide, drawable);
    }
    
    Integer getBoxerShortsView(RingSide ringSide) {
        return shorts.get(ringSide);
    }
    
    TextView getBoxerNameView(RingSide ringSide) {
        // Any side that is not LEFT, null included, resolves to the right field; setBoxerNameView
        // follows the same rule.
        return LEFT.equals(ringSide) ? boxerLeftName : boxerRightName;
    }

    void setBoxerNameView(RingSide ringSide, TextView view) {
        if (LEFT.equals(ringSide)) boxerLeftName = view;
        else boxerRightName = view;
    }

    /**
     * The side picks the left or right pair, then the flag picks old or new within it; for
     * example, RIGHT with true returns rankOldRight.
     */
    TextView getRankView(RingSide ringSide, boolean isRankingOld) {
        return LEFT.equals(ringSide) ?
            (isRankingOld ? rankOldLeft : rankNewLeft):
            (isRankingOld ? rankOldRight : rankNewRight);
    }
    
    void setRankView(RingSide ringSide, boolean isRankingOld, TextView view) {
        if (LEFT.equals(ringSide)) {
            if (isRankingOld) rankOldLeft = view;
            else rankNewLeft = view;
        } else {
            if (isRankingOld) rankOldRight = view;
            else rankNewRight = view;
        }
    }

}
