/*
 * Fills the header of the fight history screen with one boxer's name, win/loss/draw counts, head
 * portrait, association tear, weight icon and rank. drawBoxer finds each view by id in the given
 * activity. That activity's content must therefore already contain the fight history layout before
 * this static method runs. Tear and rank come from the passed ranking, while weight and portrait
 * come from the boxer.
 */
package com.lanvario.boxingmanager.boxer;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerPerformance;
import com.lanvario.boxingmanager.vos.BoxerRanking;

class BoxerFightHistoryMyBoxerButler {

    static void drawBoxer(Boxer boxer, BoxerPerformance performance, BoxerRanking
            ranking,
                          Activity cont, Resources resources) {
        // name
        TextView nameView = (TextView) cont.findViewById(R.id
                .boxer_fight_history_boxer_name);
        nameView.setText(boxer.getName());

        // performance
        TextView winView = (TextView) cont.findViewById(R.id
                .boxer_fight_history_boxer_performance_win);
        // The counts are turned into strings first. TextView.setText(int) would otherwise treat
        // the number as a string resource id.
        winView.setText(Integer.toString(performance.getWin()));
        TextView lossView = (TextView) cont.findViewById(R.id
                .boxer_fight_history_boxer_performance_loss);
        lossView.setText(Integer.toString(performance.getLoss()));
        TextView drawView = (TextView) cont.findViewById(R.id
                .boxer_fight_history_boxer_performance_draw);
        drawView.setText(Integer.toString(performance.getDraw()));

        // portrait (only head)
        BitmapPool bitmapPool = BitmapPoolFactory.getPool(BitmapType.BOXER_HEAD);
        BoxerImg boxerImg = boxer.getBoxerImg();
        Drawable drawable = bitmapPool.getDrawable(boxerImg.getImgResId
                (BoxerImgLayer.HEAD), resources);
        ImageView headImage = (ImageView) cont.findViewById(R.id
                .boxer_fight_history_boxer_head);
        headImage.setImageDrawable(drawable);

        // ranking settings
        ImageView tearImage = (ImageView) cont.findViewById(R.id
                .boxer_fight_history_boxer_tear);
        // The association tear is taken from the ranking object, not from the boxer.
        int imgResId = ranking.getAssociationTear().getImgResId();
        Drawable bitmap = BitmapCache.getInstance().getBitmap(imgResId,
                resources);
        tearImage.setImageDrawable(bitmap);

        ImageView weightImage = (ImageView) cont.findViewById(R.id
                .boxer_fight_history_boxer_weight);
        imgResId = boxer.getWeightCategory().getImgResId();
        bitmap = BitmapCache.getInstance().getBitmap(imgResId, resources);
        weightImage.setImageDrawable(bitmap);

        int rank = ranking.getRank();
        String rankFormatted = resources.getString(R.string
                .ranking_list_rank_pattern, rank);
        // Pads single-digit ranks with a leading space so that, for example, rank 3 and rank 15
        // line up.
        if (rank < 10) {
            rankFormatted = " " + rankFormatted;
        }
        TextView rankView = (TextView) cont.findViewById(R.id
                .boxer_fight_history_boxer_rank);
        rankView.setText(rankFormatted);
    }
}
