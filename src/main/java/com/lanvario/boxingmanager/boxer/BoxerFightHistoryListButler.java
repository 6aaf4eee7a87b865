/*
 * Renders one boxer's past fights as a scrolling list with one row per fight bulletin. The rows
 * are numbered downward from the total count. drawFightHistory builds a ListView with a
 * FightBulletinListAdapter the first time it runs. On later calls it reuses that list and swaps
 * the data inside the existing adapter. The adapter keeps the viewing boxer and the bulletin count
 * as shared state. getView reads both to work out each row's number, the opponent, and the win,
 * loss or draw label and colours.
 */
package com.lanvario.boxingmanager.boxer;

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
import com.lanvario.boxingmanager.util.GameDate;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.FightBulletin;

import java.util.List;

class BoxerFightHistoryListButler {

    private Context context;
    private Resources resources;

    BoxerFightHistoryListButler(Context context, Resources resources) {
        this.context = context;
        this.resources = resources;
    }

    /**
     * Refresh the presented list of fight bulletins - or creates
     * a new list, if not yet present!
     *
     * @param boxer     The my boxer
     * @param container The container where the list view is to be added
     */
    void drawFightHistory(List<FightBulletin> bulletins, Boxer boxer, ViewGroup
            container) {
        // An empty container means the first call. Otherwise child 0 is cast to ListView and its
        // adapter to FightBulletinListAdapter, so this list must be the container's first child.
        if (container.getChildCount() == 0) {
            ListView listView = createListView(bulletins, boxer);
            container.addView(listView);
        } else {
            ListView listView = (ListView) container.getChildAt(0);
            FightBulletinListAdapter adapter = (FightBulletinListAdapter)
                    listView.getAdapter();
            // clear and addAll do not touch the adapter's own fields. setMyBoxer must therefore
            // update the boxer and count before notifyDataSetChanged, so that rebuilt rows number
            // and colour against the new data.
            adapter.clear();
            adapter.setMyBoxer(boxer, bulletins.size());
            adapter.addAll(bulletins);
            adapter.notifyDataSetChanged();
            // Resets the selection to the first item after any headers, which brings the refreshed
            // list back to its top.
            listView.setSelectionAfterHeaderView();
        }
    }

    /**
     * Creates a new list view using a list adapter
     */
    private ListView createListView(List<FightBulletin> bulletins, Boxer boxer) {
        ListView listView = new ListView(context);
        listView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDivider(new ColorDrawable(0xffa4becb));
        listView.setDividerHeight(2);
        FightBulletinListAdapter adapter = new FightBulletinListAdapter(context,
                R.layout.boxer_fight_history_list_elem, R
                .id.line1,
                bulletins, boxer, resources);
        listView.setAdapter(adapter);
        return listView;
    }

    /**
     * Adapter for list items
     */
    private class FightBulletinListAdapter extends ArrayAdapter<FightBulletin> {

        /**
         * Number of bulletins, used to number rows from the top down. It is set in the constructor
         * and again in setMyBoxer, so it must match the list size.
         */
        private int amount;
        /**
         * The boxer whose history is shown. Each bulletin is read relative to this boxer to find
         * the opponent and to decide win or loss.
         */
        private Boxer myBoxer;
        private Resources resources;

        public FightBulletinListAdapter(Context context, int resource, int
                textViewResourceId, List<FightBulletin> objects, Boxer
                                                myBoxer, Resources resources) {
            super(context, resource, textViewResourceId, objects);
            this.amount = objects.size();
            this.myBoxer = myBoxer;
            this.resources = resources;
        }

        void setMyBoxer(Boxer myBoxer, int amount) {
            this.myBoxer = myBoxer;
            this.amount = amount;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // Recycled rows arrive non-null and still hold the previous bulletin's content. Every
            // field below must be set on each call to avoid stale text, images or colours.
            if (row == null) {
                row = LayoutInflater.from(getContext()).inflate(R.layout
                        .boxer_fight_history_list_elem, parent, false);
            }


            // get the fight bulletin
            FightBulletin bulletin = getItem(position);
            // Weight, rank and name shown further down all belong to this opponent, not to
            // myBoxer.
            Boxer opposite = bulletin.getOpposite(myBoxer);
            // Counts down from amount. With 5 bulletins, position 0 shows 5 and position 4 shows
            // 1.
            int number = amount - position;
            String numberFormatted = resources.getString(R.string
                    .fight_history_number_point, number);

            // fill the texts and images ...
            TextView numberView = (TextView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_number);
            numberView.setText(numberFormatted);

            TextView dateView = (TextView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_date);
            dateView.setText(GameDate.toDisplayedDateShort(bulletin.getTimeSlot
                    ()));

            // ... assoc
            ImageView tearImage = (ImageView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_boxer_tear);
            int imgResId = bulletin.getAssociationTear().getImgResId();
            Drawable bitmap = BitmapCache.getInstance().getBitmap(imgResId,
                    resources);
            tearImage.setImageDrawable(bitmap);

            // ... weight
            ImageView weightImage = (ImageView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_boxer_weight);
            imgResId = opposite.getWeightCategory().getImgResId();
            bitmap = BitmapCache.getInstance().getBitmap(imgResId, resources);
            weightImage.setImageDrawable(bitmap);

            // ... rank
            int rank = bulletin.getRank(bulletin.getRingSide(opposite), true);
            String rankFormatted = resources.getString(R.string
                    .ranking_list_rank_pattern, rank);
            // Single-digit ranks get a leading space. Rank 7 then takes the same width as rank 12
            // in the column.
            if (rank < 10) {
                rankFormatted = " " + rankFormatted;
            }
            TextView rankView = (TextView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_boxer_rank);
            rankView.setText(rankFormatted);

            // winner/loser background color
            String win = getContext().getString(R.string.fight_winner);
            String loss = getContext().getString(R.string.fight_loser);
            String draw = getContext().getString(R.string.fight_draw);
            int winColor = ContextCompat.getColor(super.getContext(), R
                    .color.pool_boxer_fight_result_list_elem_win_bg1);
            int winColor2 = ContextCompat.getColor(super.getContext(), R
                    .color.pool_boxer_fight_result_list_elem_win_bg2);
            int lossColor = ContextCompat.getColor(super.getContext(), R
                    .color.pool_boxer_fight_result_list_elem_loss_bg1);
            int lossColor2 = ContextCompat.getColor(super.getContext(), R
                    .color.pool_boxer_fight_result_list_elem_loss_bg2);
            int drawColor = ContextCompat.getColor(super.getContext(), R
                    .color.pool_boxer_fight_result_list_elem_draw_bg1);
            int drawColor2 = ContextCompat.getColor(super.getContext(), R
                    .color.pool_boxer_fight_result_list_elem_draw_bg2);
            // Defaults to draw. The win or loss values replace it only when the bulletin has a
            // winner. It is a win when that winner equals myBoxer and a loss for any other winner.
            String resultStr = draw;
            int resultColor = drawColor;
            int resultColor2 = drawColor2;
            if (bulletin.hasWinner()) {
                Boxer winner = bulletin.getBoxer(bulletin.getWinnerSide());
                if (myBoxer.equals(winner)) {
                    resultStr = win;
                    resultColor = winColor;
                    resultColor2 = winColor2;
                } else {
                    resultStr = loss;
                    resultColor = lossColor;
                    resultColor2 = lossColor2;
                }
            }
            // The headline and head_bg1 views take the first shade, and the details and head_bg2
            // views take the second shade of the chosen result.
            row.findViewById(R.id.boxer_fight_history_list_elem_boxer_headline)
                    .setBackgroundColor(resultColor);
            row.findViewById(R.id.boxer_fight_history_list_elem_boxer_head_bg1)
                    .setBackgroundColor(resultColor);
            row.findViewById(R.id.boxer_fight_history_list_elem_boxer_details)
                    .setBackgroundColor(resultColor2);
            row.findViewById(R.id.boxer_fight_history_list_elem_boxer_head_bg2)
                    .setBackgroundColor(resultColor2);

            // ... ending (win, loss, draw)
            TextView endingView = (TextView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_ending);
            endingView.setText(resultStr);

            // ... name
            TextView opponentNameView = (TextView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_opponent_boxer_name);
            opponentNameView.setText(opposite.getName());

            // ... head
            ImageView headImage = (ImageView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_boxer_head);
            // The head image comes from the fixed boxer0_head drawable, not from the opponent's
            // own image.
            bitmap = BitmapCache.getInstance().getBitmap(R.drawable.boxer0_head,
                    resources);
            headImage.setImageDrawable(bitmap);

            // A fixed 150 ms overrides the duration in push_left_in. The animation starts on every
            // getView, so recycled rows also slide in again when scrolled back into view.
            long animDuration = 150;
            Animation animation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.push_left_in);
            animation.setDuration(animDuration);
            row.startAnimation(animation);
            // ... return
            return row;
        }
    }

}
