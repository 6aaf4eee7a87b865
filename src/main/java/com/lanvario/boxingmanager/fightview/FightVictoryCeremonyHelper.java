/*
 * Draws the winner's side of the victory ceremony into views of the activity's inflated layout.
 * `execute` first tints the background by the winning corner, then sets the laurel wreath images
 * from BitmapCache, the winner's name, the knockout or points text, and the winner's layered boxer
 * images through BoxerPainter. It looks views up by id, so the activity's content view must be set
 * before it runs. The activity creates this helper only when the summary has a winner.
 */
package com.lanvario.boxingmanager.fightview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.fight.FightResult;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.shared.BoxerPainter;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.FightBulletin;

import java.util.HashMap;
import java.util.Map;

class FightVictoryCeremonyHelper {
    private FightBulletin bulletin;
    private FightResult fightResult;
    private Activity activity;
    private Map<BoxerId, BoxerPermissions> boxerPermissions;

    FightVictoryCeremonyHelper(FightBulletin bulletin
            , FightResult fightResult
            , Map<BoxerId, BoxerPermissions> boxerPermissions
            , Activity activity) {
        this.bulletin = bulletin;
        this.fightResult = fightResult;
        this.boxerPermissions = boxerPermissions;
        this.activity = activity;
    }

    void execute() {
        drawBackground();
        drawWinner();
    }

    private void drawBackground() {
        final int color;
        // LEFT gives the red background; any other side, null included, gives blue.
        RingSide winnerSide = bulletin.getWinnerSide();
        if(RingSide.LEFT.equals(winnerSide)) {
            color = ContextCompat.getColor(activity, R.color.fight_victory_ceremony_bg_red);
        } else {
            color = ContextCompat.getColor(activity, R.color.fight_victory_ceremony_bg_blue);
        }
        activity.findViewById(R.id.fight_victory_ceremony_background).setBackgroundColor(color);
    }

    private void drawWinner() {
        // The winner comes from the bulletin's winner side, not from the FightResult.
        Boxer boxer = this.bulletin.getBoxer(this.bulletin.getWinnerSide());

        ImageView laurelWreathBgView
                = (ImageView) this.activity.findViewById(R.id.fight_victory_ceremony_laurel_wreath_bg);
        Drawable drawable = BitmapCache.getInstance()
                .getBitmap(R.drawable.laurel_wreath_bg, this.activity.getResources());
        laurelWreathBgView.setImageDrawable(drawable);

        ImageView laurelWreathView
                = (ImageView) this.activity.findViewById(R.id.fight_victory_ceremony_laurel_wreath);
        drawable = BitmapCache.getInstance().getBitmap(R.drawable.laurel_wreath, this.activity.getResources());
        laurelWreathView.setImageDrawable(drawable);

        TextView winnerNameView
                = (TextView) this.activity.findViewById(R.id.fight_victory_ceremony_winner_name);
        winnerNameView.setText(boxer.getName());

        String msg;
        // The summary's knockout flag picks between the knockout and the points wording.
        if(this.fightResult.getSummary().isWonByKnockout()) {
            msg = this.activity.getString(R.string.fight_win_by_ko);
        } else {
            msg = this.activity.getString(R.string.fight_win_by_pts);
        }
        TextView fightEndingView
                = (TextView) this.activity.findViewById(R.id.fight_victory_ceremony_fight_ending);
        fightEndingView.setText(msg);
        // Looked up by the winner's id in the map the activity built for both corners.
        BoxerPermissions boxerPermissions = this.boxerPermissions.get(boxer.getId());
        drawBoxerImages(boxer, boxerPermissions);
    }

    /**
     * Maps each image layer (main portrait, gloves, shorts) to its ImageView id inside the winner
     * container; BoxerPainter then draws the boxer's image layers into those views according to
     * the permissions.
     */
    private void drawBoxerImages(Boxer boxer, BoxerPermissions boxerPermissions) {
        View container = this.activity.findViewById(R.id.fight_victory_ceremony_winner_images);
        Map<BoxerImgLayer, Integer> resIds = new HashMap<>();
        resIds.put(BoxerImgLayer.MAIN, R.id.fight_victory_ceremony_winner_portrait);
        resIds.put(BoxerImgLayer.GLOVES, R.id.fight_victory_ceremony_winner_gloves);
        resIds.put(BoxerImgLayer.SHORTS, R.id.fight_victory_ceremony_winner_shorts);
        BoxerPainter.drawBoxerImages(boxer.getBoxerImg(), boxerPermissions, container, resIds, this.activity.getResources());
    }
}
