/*
 * Fills a container with a ListView of fight bulletins, one row per fight showing both boxers side
 * by side. drawFightResults builds the list on first use and on later calls refills the existing
 * adapter. RankingListAdapter binds each row, colouring each side by win, loss or draw and adding
 * rank text, head images, tier and weight icons, and a staggered slide-in animation.
 */
package com.lanvario.boxingmanager.fightpool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.vos.FightBulletin;

import java.util.List;

class PoolBoxerFightsBulletinDrawer {

    private List<FightBulletin> bulletins;
    private ViewGroup outerContainer;
    private Context context;
    private Resources resources;

    PoolBoxerFightsBulletinDrawer(List<FightBulletin> bulletins,
            ViewGroup container, Context context, Resources resources) {
        // The list is kept as given: the first draw builds the adapter over it, and later draws
        // copy it into the existing adapter.
        this.bulletins = bulletins;
        this.outerContainer = container;
        this.context = context;
        this.resources = resources;
    }

    /**
     * An empty container means no list exists yet; otherwise child 0 is taken to be the ListView
     * built by createListView, so nothing else may be added to the container first.
     */
    void drawFightResults() {
        if (outerContainer.getChildCount() == 0) {
            ListView listView = createListView(bulletins);
            outerContainer.addView(listView);
        } else {
            ListView listView = (ListView) outerContainer.getChildAt(0);
            RankingListAdapter adapter = (RankingListAdapter) listView
                    .getAdapter();
            // Clearing and re-adding reuses the adapter instead of building a new list; the notify
            // call requests the redraw, and the selection call scrolls back to the top.
            adapter.clear();
            adapter.addAll(bulletins);
            adapter.notifyDataSetChanged();
            listView.setSelectionAfterHeaderView();
        }
    }

    /**
     * Builds a full-width list whose height wraps its rows, with a 2-pixel divider in a fixed
     * colour, backed by a RankingListAdapter over the given bulletins.
     */
    private ListView createListView(List<FightBulletin> bulletins) {
        ListView listView = new ListView(context);
        ViewGroup.LayoutParams listViewLayoutParams = new AbsListView.LayoutParams(
        		AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(listViewLayoutParams);
        listView.setDivider(new ColorDrawable(0xFFA4BECB));
        listView.setDividerHeight(2);
        RankingListAdapter adapter = new RankingListAdapter(context,
                R.layout.pool_boxer_fights_list_elem, R.id.line1, bulletins);
        listView.setAdapter(adapter);
        return listView;
    }

    /**
     * Binds one bulletin to a row of pool_boxer_fights_list_elem; getView never calls the
     * superclass version and sets every view in the row itself.
     */
    private class RankingListAdapter extends ArrayAdapter<FightBulletin> {

		public RankingListAdapter(Context context, int resource,
								  int textViewResourceId, List<FightBulletin> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // A recycled row is reused as it is; every field below is overwritten, so no value
            // from its previous bulletin remains.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                row = inflater.inflate(R.layout.pool_boxer_fights_list_elem,
                        parent, false);
            }
            // getItem reads from the adapter's list, which drawFightResults replaces through clear
            // and addAll.
            FightBulletin record = getItem(position);

            TextView nameView = (TextView) row
                    .findViewById(R.id.pool_boxer_fights_list_elem_left_boxer_name);
            String name = record.getBoxerLeft().getName();
            nameView.setText(name);

            nameView = (TextView) row
                    .findViewById(R.id.pool_boxer_fights_list_elem_right_boxer_name);
            name = record.getBoxerRight().getName();
            nameView.setText(name);

            TextView rankView;
            String rank;
            // The rank comes from getRank with the second argument true, the same call the
            // activity's sorting uses, so the displayed ranks match the row order.
            int rankVal = record.getRank(RingSide.LEFT, true);
            // Ranks below 10 get one leading space so that one-digit ranks line up with two-digit
            // ones: a rank of 7 is the formatted pattern with a space in front, while 12 is left
            // as it is.
            rank = resources.getString(R.string.ranking_list_rank_pattern, rankVal);
            if (rankVal < 10) {
                rank = " " + rank;
            }
            rankView = (TextView) row
                    .findViewById(R.id.pool_boxer_fights_list_elem_left_boxer_rank);
            rankView.setText(rank);

            rankVal = record.getRank(RingSide.RIGHT, true);
            rank = resources.getString(R.string.ranking_list_rank_pattern, rankVal);
            if (rankVal < 10) {
                rank = " " + rank;
            }
            rankView = (TextView) row
                    .findViewById(R.id.pool_boxer_fights_list_elem_right_boxer_rank);
            rankView.setText(rank);

            // Head images come from the shared pool for boxer heads, keyed by each boxer's head
            // layer resource id.
            BitmapPool bitmapPool = BitmapPoolFactory.getPool(BitmapType.BOXER_HEAD);
            BoxerImg boxerImg = record.getBoxerLeft().getBoxerImg();
            Drawable headDrawable = bitmapPool.getDrawable(
                    boxerImg.getImgResId(BoxerImgLayer.HEAD), resources);
            ImageView imgView;
            imgView = (ImageView) row
                    .findViewById(R.id.pool_boxer_fights_list_elem_left_boxer_head);
            imgView.setImageDrawable(headDrawable);

            boxerImg = record.getBoxerRight().getBoxerImg();
            headDrawable = bitmapPool.getDrawable(
                    boxerImg.getImgResId(BoxerImgLayer.HEAD), resources);
            imgView = (ImageView) row
                    .findViewById(R.id.pool_boxer_fights_list_elem_right_boxer_head);
            imgView.setImageDrawable(headDrawable);

            // Each outcome has a label and two colours: the first paints the name and head_bg1,
            // and the second paints the details and head_bg2.
            final String win = getContext().getString(R.string.fight_winner);
            final String loss = getContext().getString(R.string.fight_loser);
            final String draw = getContext().getString(R.string.fight_draw);

            final int winColor = ContextCompat.getColor(super.getContext(),
					R.color.pool_boxer_fight_result_list_elem_win_bg1);
            final int winColor2 = ContextCompat.getColor(super.getContext(),
					R.color.pool_boxer_fight_result_list_elem_win_bg2);
            final int lossColor = ContextCompat.getColor(super.getContext(),
                    R.color.pool_boxer_fight_result_list_elem_loss_bg1);
            final int lossColor2 = ContextCompat.getColor(super.getContext(),
                    R.color.pool_boxer_fight_result_list_elem_loss_bg2);
            final int drawColor = ContextCompat.getColor(super.getContext(),
                    R.color.pool_boxer_fight_result_list_elem_draw_bg1);
            final int drawColor2 = ContextCompat.getColor(super.getContext(),
                    R.color.pool_boxer_fight_result_list_elem_draw_bg2);

            // Both sides start as a draw and change only when the bulletin has a winner, so a
            // fight without a winner shows a draw on both sides.
            String boxerLeftResultStr = draw;
            int boxerLeftResultColor = drawColor;
            int boxerLeftResultColor2 = drawColor2;
            String boxerRightResultStr = draw;
            int boxerRightResultColor = drawColor;
            int boxerRightResultColor2 = drawColor2;
            if (record.hasWinner()) {
                RingSide winner = record.getWinnerSide();
                // Any winner side other than LEFT is treated as a right-side win, which gives the
                // mirrored labels and colours.
                if (RingSide.LEFT.equals(winner)) {
                    boxerLeftResultStr = win;
                    boxerLeftResultColor = winColor;
                    boxerLeftResultColor2 = winColor2;
                    boxerRightResultStr = loss;
                    boxerRightResultColor = lossColor;
                    boxerRightResultColor2 = lossColor2;
                } else {
                    boxerLeftResultStr = loss;
                    boxerLeftResultColor = lossColor;
                    boxerLeftResultColor2 = lossColor2;
                    boxerRightResultStr = win;
                    boxerRightResultColor = winColor;
                    boxerRightResultColor2 = winColor2;
                }
            }

            row.findViewById(
                    R.id.pool_boxer_fights_list_elem_left_boxer_name)
                    .setBackgroundColor(boxerLeftResultColor);
            row.findViewById(
                    R.id.pool_boxer_fights_list_elem_left_boxer_head_bg1)
                    .setBackgroundColor(boxerLeftResultColor);
            row.findViewById(
                    R.id.pool_boxer_fights_list_elem_left_boxer_details)
                    .setBackgroundColor(boxerLeftResultColor2);
            row.findViewById(
                    R.id.pool_boxer_fights_list_elem_left_boxer_head_bg2)
                    .setBackgroundColor(boxerLeftResultColor2);
            TextView resultTextView
                    = (TextView) row.findViewById(
                    R.id.pool_boxer_fights_list_elem_left_boxer_fight_result);
            resultTextView.setText(boxerLeftResultStr);

            row.findViewById(
                    R.id.pool_boxer_fights_list_elem_right_boxer_name)
                    .setBackgroundColor(boxerRightResultColor);
            row.findViewById(
                    R.id.pool_boxer_fights_list_elem_right_boxer_head_bg1)
                    .setBackgroundColor(boxerRightResultColor);
            row.findViewById(
                    R.id.pool_boxer_fights_list_elem_right_boxer_details)
                    .setBackgroundColor(boxerRightResultColor2);
            row.findViewById(
                    R.id.pool_boxer_fights_list_elem_right_boxer_head_bg2)
                    .setBackgroundColor(boxerRightResultColor2);

            resultTextView = (TextView) row
                    .findViewById(R.id.pool_boxer_fights_list_elem_right_boxer_fight_result);
            resultTextView.setText(boxerRightResultStr);

            ImageView tearView;
            int imgResId;
            Drawable iconDrawable;

            tearView = (ImageView) row
                    .findViewById(R.id.pool_boxer_fights_list_elem_left_boxer_tear);

            // The tier icon is loaded once and set on both sides, because the bulletin holds a
            // single tier for the fight.
            imgResId = record.getAssociationTear().getImgResId();
            iconDrawable = BitmapCache.getInstance().getBitmap(imgResId,
                            resources);
            tearView.setImageDrawable(iconDrawable);

            tearView = (ImageView) row
                    .findViewById(R.id.pool_boxer_fights_list_elem_right_boxer_tear);
            tearView.setImageDrawable(iconDrawable);

            ImageView weightView;
            weightView = (ImageView) row
                    .findViewById(R.id.pool_boxer_fights_list_elem_right_boxer_weight);

            // Only the left boxer's weight category is read, and its icon is shown on both sides.
            imgResId = record.getBoxerLeft().getWeightCategory().getImgResId();
            iconDrawable = BitmapCache.getInstance().getBitmap(imgResId,
                    resources);
            weightView.setImageDrawable(iconDrawable);

            weightView = (ImageView) row
                    .findViewById(R.id.pool_boxer_fights_list_elem_left_boxer_weight);
            weightView.setImageDrawable(iconDrawable);

            // Each row slides in over 200 ms and starts later the further down it sits: position 0
            // waits 100 ms and position 4 waits 500 ms. The animation restarts whenever a row is
            // bound again, including recycled rows during scrolling.
            long animDuration = 200;
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.up_from_bottom);
            animation.setDuration(animDuration);
            animation.setStartOffset((position + 1) * 100);
            row.startAnimation(animation);
            return row;
        }
    }

}
