/*
 * Shows the boxer's upcoming fight as a ListView that holds one row or none. drawSchedule adds the
 * schedule to the list only when both a schedule and an opponent are present. Otherwise the
 * adapter gets an empty list and the ListView shows no rows. The row reuses the history row layout
 * and is numbered one past the count of past fights, so it continues the history numbering. A
 * fresh adapter is set on each call, replacing whatever the ListView held before.
 */
package com.lanvario.boxingmanager.boxer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.util.GameDate;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerRankingPerformance;
import com.lanvario.boxingmanager.vos.FightSchedule;

import java.util.ArrayList;
import java.util.List;

class BoxerFightHistoryNextFightButler {

    void drawSchedule(BoxerFightHistoryCommand.Data data, Activity cont,
                      Resources resources) {
        // The scheduled fight is numbered after the past ones. With 4 bulletins it shows as number
        // 5.
        int historyFightsAmount = data.fightBulletins.size();
        Boxer opponent = null;
        BoxerRankingPerformance opponentPerformance = null;
        List<FightSchedule> schedules = new ArrayList<>();
        // Both values must be present for a row to appear. When a row does appear, getView reads
        // scheduledFightOpponentPerformance without a null check, so that value must then be set
        // too.
        if (data.fightSchedule != null && data.scheduledFightOpponent != null) {
            opponent = data.scheduledFightOpponent.getBoxer();
            opponentPerformance = data.scheduledFightOpponentPerformance;
            schedules.add(data.fightSchedule);
        }
        // Uses the ListView already in the activity layout rather than creating one.
        ListView listView = (ListView) cont.findViewById(R.id
                .boxer_fight_history_schedule_container);
        // The history row layout is reused here. The result colours, ending label and background
        // views are not filled in by this adapter, so they keep what the inflated layout gives
        // them.
        FightScheduleListAdapter adapter = new FightScheduleListAdapter(cont,
                resources, R.layout.boxer_fight_history_list_elem, R.id.line1,
                schedules, opponent, opponentPerformance, historyFightsAmount);
        listView.setAdapter(adapter);
    }

    /**
     * Adapter for list items
     */
    private class FightScheduleListAdapter extends ArrayAdapter<FightSchedule> {

        private Resources resources;
        private Boxer opponent;
        private BoxerRankingPerformance opponentPerformance;
        /**
         * One number for the whole adapter. Every row would show the same number, which holds
         * because the list has at most one entry.
         */
        private int fightNumber;

        public FightScheduleListAdapter(Context context, Resources resources,
                                        int resource, int textViewResourceId,
                                        List<FightSchedule> objects, Boxer
                                                opponent, BoxerRankingPerformance
                                                opponentPerformance, int
                                                historyFightsAmount) {
            super(context, resource, textViewResourceId, objects);

            this.resources = resources;
            // One past the history count. For example, 0 past fights makes the schedule number 1.
            this.fightNumber = historyFightsAmount + 1;
            this.opponent = opponent;
            this.opponentPerformance = opponentPerformance;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // A recycled row arrives non-null, and each view below is overwritten on every call.
            if (row == null) {
                row = LayoutInflater.from(getContext()).inflate(R.layout
                        .boxer_fight_history_list_elem, parent, false);
            }

            // get the fight schedule
            FightSchedule schedule = getItem(position);
            String numberFormatted = resources.getString(R.string
                    .fight_history_number_point, fightNumber);

            // fill the texts and images ...
            TextView numberView = (TextView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_number);
            numberView.setText(numberFormatted);

            TextView dateView = (TextView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_date);
            dateView.setText(GameDate.toDisplayedDateShort(schedule
                    .getTimeSlot()));

            TextView opponentNameView = (TextView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_opponent_boxer_name);
            opponentNameView.setText(opponent.getName());

            // ... assoc
            ImageView tearImage = (ImageView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_boxer_tear);
            // The association tear comes from the schedule, while weight, rank, name and head come
            // from the opponent.
            int imgResId = schedule.getAssociationTear().getImgResId();
            Drawable bitmap = BitmapCache.getInstance().getBitmap(imgResId,
                    resources);
            tearImage.setImageDrawable(bitmap);

            // ... weight
            ImageView weightImage = (ImageView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_boxer_weight);
            imgResId = opponent.getWeightCategory().getImgResId();
            bitmap = BitmapCache.getInstance().getBitmap(imgResId, resources);
            weightImage.setImageDrawable(bitmap);

            // ... rank
            int rank = opponentPerformance.getBoxerRanking().getRank();
            String rankFormatted = resources.getString(R.string
                    .ranking_list_rank_pattern, rank);
            // Leading space for single-digit ranks keeps the rank column aligned with two-digit
            // ranks.
            if (rank < 10) {
                rankFormatted = " " + rankFormatted;
            }
            TextView rankView = (TextView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_boxer_rank);
            rankView.setText(rankFormatted);

            // ... head
            BitmapPool bitmapPool = BitmapPoolFactory.getPool(BitmapType.BOXER_HEAD);
            BoxerImg boxerImg = opponent.getBoxerImg();
            Drawable drawable = bitmapPool.getDrawable(boxerImg.getImgResId
                    (BoxerImgLayer.HEAD), resources);
            ImageView headImage = (ImageView) row.findViewById(R.id
                    .boxer_fight_history_list_elem_boxer_head);
            headImage.setImageDrawable(drawable);

            // ... return
            return row;
        }
    }

}
