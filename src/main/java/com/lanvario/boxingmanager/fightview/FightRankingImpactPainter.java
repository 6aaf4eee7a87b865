/*
 * Paints a fight's ranking outcome onto views gathered in a FightRankingImpactViews: each boxer's
 * last name, old and new rank, and the portrait with its gloves and shorts layers.
 * drawRankingImpact is the single entry point. It expects the views holder to be filled for both
 * sides beforehand, and it hands the image work to BoxerPainter.
 */
package com.lanvario.boxingmanager.fightview;

import static com.lanvario.boxingmanager.fight.RingSide.LEFT;
import static com.lanvario.boxingmanager.fight.RingSide.RIGHT;
import static com.lanvario.boxingmanager.squad.BoxerImgLayer.GLOVES;
import static com.lanvario.boxingmanager.squad.BoxerImgLayer.MAIN;
import static com.lanvario.boxingmanager.squad.BoxerImgLayer.SHORTS;

import android.content.res.Resources;

import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.shared.BoxerPainter;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.FightBulletin;

import java.util.HashMap;
import java.util.Map;

class FightRankingImpactPainter {
    
    private FightRankingImpactViews views;
    private Resources resources;
    
    FightRankingImpactPainter(Resources resources, FightRankingImpactViews views) {
        
        this.resources = resources;
        this.views = views;
    }
    
    /**
     * The permissions map is keyed by boxer id; when a boxer has no entry, null is what gets
     * passed on to BoxerPainter for that side.
     */
    void drawRankingImpact(FightBulletin bulletin, Map<BoxerId, BoxerPermissions> permissions) {
        
        views.getBoxerNameView(LEFT).setText(bulletin.getBoxer(LEFT).getLastName());
        views.getBoxerNameView(RIGHT).setText(bulletin.getBoxer(RIGHT).getLastName());
        
        // Four calls cover the old and the new rank for each side.
        impact(bulletin, LEFT, true);
        impact(bulletin, LEFT, false);
        impact(bulletin, RIGHT, true);
        impact(bulletin, RIGHT, false);

        Boxer boxer = bulletin.getBoxer(LEFT);
        drawBoxerImages(boxer, LEFT, permissions.get(boxer.getId()));
        
        boxer = bulletin.getBoxer(RIGHT);
        drawBoxerImages(boxer, RIGHT, permissions.get(boxer.getId()));
    }
    
    /**
     * isRankingOld picks both which rank the bulletin returns and which text view receives it, so
     * the old rank always lands in the old-rank view.
     */
    private void impact(FightBulletin bulletin, RingSide ringSide, boolean isRankingOld) {
        
        int rankValue = bulletin.getRank(ringSide, isRankingOld);
        
        views.getRankView(ringSide, isRankingOld).setText(Integer.toString(rankValue));
    }
    
    /**
     * Builds the layer map from the Integer values stored in the views holder. A side with no
     * value set for a layer puts null into the map for that layer.
     */
    private void drawBoxerImages(Boxer boxer, RingSide side, BoxerPermissions permissions) {
        
        Map<BoxerImgLayer, Integer> drawables = new HashMap<BoxerImgLayer, Integer>();

        drawables.put(MAIN, views.getBoxerPortraitView(side));
        drawables.put(GLOVES, views.getBoxerGlovesView(side));
        drawables.put(SHORTS, views.getBoxerShortsView(side));
        
        BoxerPainter.drawBoxerImages(boxer.getBoxerImg(), permissions, views.getBoxerImagesContainer(side), drawables, resources);
    }
}
