/*
 * Shows the details of one ranked boxer: rank, name, layered portrait, flag, age and skill values,
 * plus a button that opens the fight history. The hosting RankingListActivity calls
 * setBoxerRankingRecord before the fragment is committed, and onStart then draws everything from
 * those fields. Only the ranking record is saved in the instance state; skills, permissions and
 * time slot are not, so a recreated fragment without a new setBoxerRankingRecord call stops at the
 * null check in onStart.
 */
package com.lanvario.boxingmanager.ranking;

import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapGuard;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.shared.BoxerPainter;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.HashMap;
import java.util.Map;

public class RankingListDetailsFragment extends Fragment {

    /**
     * All four data fields are set together by setBoxerRankingRecord.
     */
    private BoxerRankingExt rankingRecord;

    private BoxerSkills skills;

    private BoxerPermissions boxerPermissions;

    private TimeSlot timeSlot;

    /**
     * The bundle key under which the ranking record survives recreation.
     */
    private String INSTANCE_STATE_KEY = "RECENT_BOXER_RANKING_DATA";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores only the record. putSerializable compiling in onSaveInstanceState shows
            // that BoxerRankingExt is Serializable.
            rankingRecord = (BoxerRankingExt) savedInstanceState.getSerializable(INSTANCE_STATE_KEY);
        }
        // Only inflates here; the views are filled in onStart, so they are filled again on each
        // start.
        return inflater.inflate(R.layout.ranking_list_details, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes the view's context to BitmapGuard.release when the view is torn down.
        BitmapGuard.release(getView().getContext());
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        savedInstanceState.putSerializable(INSTANCE_STATE_KEY, rankingRecord);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // timeSlot is not part of this check, although getAge below receives it.
        if (rankingRecord == null || skills == null || boxerPermissions == null) {
            Log.e(this.getClass().getName(), "failed to show ranking list details!");
            return;
        }

        Boxer boxer = rankingRecord.getBoxer();
        int rank = rankingRecord.getBoxerRanking().getRank();

        String rankFormatted = getResources().getString(R.string.ranking_list_rank_pattern, rank);
        TextView rankView = (TextView) getView().findViewById(R.id.ranking_list_details_boxer_rank);
        rankView.setText(rankFormatted);

        TextView nameView = (TextView) getView().findViewById(R.id.ranking_list_details_boxer_name);
        nameView.setText(boxer.getName());

        drawBoxerImages(boxer);

        BitmapPool bitmapPool = BitmapPoolFactory.getPool(BitmapType.FLAG);
        ImageView imageView = (ImageView) getView().findViewById(R.id.ranking_list_details_boxer_flag);
        // The flag bitmap is fetched from the shared FLAG pool by the country's image resource id.
        BitmapDrawable drawable = bitmapPool.getDrawable(boxer.getCountryCode().getImgResId(), getResources());
        imageView.setImageDrawable(drawable);

        TextView ageView = (TextView) getView().findViewById(R.id.ranking_list_details_boxer_date_of_birth);
        // The age is computed against the current game time slot passed in by the activity.
        ageView.setText(Integer.toString(boxer.getAge(timeSlot)));

        drawBoxerSkillValues();
        adOnClickListener();
    }

    private void drawBoxerImages(final Boxer boxer) {
        // Maps each image layer to the ImageView that BoxerPainter should draw it into; the
        // boxer's permissions are handed along with the layers.
        Map<BoxerImgLayer, Integer> resIds = new HashMap<BoxerImgLayer, Integer>();
        resIds.put(BoxerImgLayer.MAIN, R.id.ranking_list_details_boxer_portrait);
        resIds.put(BoxerImgLayer.GLOVES, R.id.ranking_list_details_boxer_gloves);
        resIds.put(BoxerImgLayer.SHORTS, R.id.ranking_list_details_boxer_shorts);
        BoxerPainter.drawBoxerImages(boxer.getBoxerImg(), boxerPermissions, getView(), resIds, getResources());
    }

    private void adOnClickListener() {
        View button = getView().findViewById(R.id.ranking_list_details_boxer_goto_history);
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View view) {
                ((RankingListActivity) getActivity()).showFightHistory(rankingRecord.getBoxer());
            }
        });
    }

    private void drawBoxerSkillValues() {
        TextView attackView = (TextView) getView().findViewById(R.id.ranking_list_details_boxer_attack);
        // Each skill is shown as a whole number by casting it to int.
        attackView.setText(String.valueOf((int) skills.getAttack()));

        TextView defenseView = (TextView) getView().findViewById(R.id.ranking_list_details_boxer_defense);
        defenseView.setText(String.valueOf((int) skills.getDefense()));

        TextView strengthView = (TextView) getView().findViewById(R.id.ranking_list_details_boxer_strength);
        strengthView.setText(String.valueOf((int) skills.getStrength()));

        TextView agilityView = (TextView) getView().findViewById(R.id.ranking_list_details_boxer_agility);
        agilityView.setText(String.valueOf((int) skills.getAgility()));

        TextView staminaView = (TextView) getView().findViewById(R.id.ranking_list_details_boxer_stamina);
        staminaView.setText(String.valueOf((int) skills.getStamina()));
    }

    /**
     * Must be called before the fragment starts, because onStart returns early when the record,
     * skills or permissions are null.
     */
    void setBoxerRankingRecord(final BoxerRankingExt rankingRecord, final BoxerSkills skills, final BoxerPermissions boxerPermissions, final TimeSlot timeSlot) {
        this.rankingRecord = rankingRecord;
        this.skills = skills;
        this.boxerPermissions = boxerPermissions;
        this.timeSlot = timeSlot;
    }
}
