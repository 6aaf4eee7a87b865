/*
 * Shows one opponent's rank, name, layered portrait, country flag and five skill values, plus a
 * button that asks the host FightScheduleActivity to create the fight schedule. The activity has
 * to call setBoxer before the fragment starts, because onStart draws everything from those three
 * fields and only logs and returns if any of them is null. Only the ranking record goes into the
 * saved instance state and is restored in onCreateView. Skills and permissions are not saved.
 */
package com.lanvario.boxingmanager.fightschedule;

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
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.shared.BoxerPainter;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.BoxerSkills;

import java.util.HashMap;
import java.util.Map;

public class FightScheduleDetailsFragment extends Fragment {

    /**
     * Key to use for
     * {@link FightScheduleDetailsFragment#onSaveInstanceState} and
     * {@link FightScheduleDetailsFragment#onCreateView}
     */
    private String INSTANCE_STATE_KEY = "RECENT_OPPONENT_DATA";
    
    private BoxerRankingExt rankingRecord;
    private BoxerSkills skills;
    private BoxerPermissions boxerPermissions;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    	if (savedInstanceState != null)
    		rankingRecord = (BoxerRankingExt)
    			savedInstanceState.getSerializable(INSTANCE_STATE_KEY);
    	
        return inflater.inflate(R.layout.fight_schedule_details, container, false);
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    	// Skills and permissions are not written here. After recreation they stay null unless
    	// setBoxer is called again, and onStart then returns early.
    	savedInstanceState.putSerializable(INSTANCE_STATE_KEY, rankingRecord);
    	super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
    	super.onStart();
    	
    	// Nothing to show without data.
    	if (rankingRecord == null || skills == null || boxerPermissions == null) {
    		Log.e(getClass().getName(),
    			"failed to show boxer data!");
    		return;
    	}
    	
    	final Boxer boxer = rankingRecord.getBoxer();
    	
    	// Rank
		final int rank = rankingRecord.getBoxerRanking().getRank();
    	final String rankFormatted = getResources().getString(
    		R.string.ranking_list_rank_pattern, rank);
		final TextView rankView = (TextView)
			getView().findViewById(R.id.fight_schedule_details_boxer_rank);
		rankView.setText(rankFormatted);
    	
    	// Name
    	TextView nameView = (TextView)
    		getView().findViewById(R.id.fight_schedule_details_boxer_name);
    	nameView.setText(boxer.getName());
    	
    	drawBoxerImages(boxer);
    	
    	// Flag
    	final BitmapPool bitmapPool =
    		BitmapPoolFactory.getPool(BitmapType.FLAG);
    	final ImageView imageView = (ImageView)
    		getView().findViewById(R.id.fight_schedule_details_boxer_flag);
    	final BitmapDrawable drawable =
    		bitmapPool.getDrawable(boxer.getCountryCode().getImgResId(), getResources());
    	imageView.setImageDrawable(drawable);
    	
    	drawBoxerSkillValues();
    	
	    // Fight challenge button
	    final View contractButton = getView()
	    	.findViewById(R.id.fight_schedule_details_create_schedule);
	    // The listener keeps the boxer read during this start. The cast requires the host activity
	    // to be a FightScheduleActivity.
	    contractButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (rankingRecord == null) {
					Log.e(getClass().getName(),
						"failed to create fight schedule!");
					return;
				}

				((FightScheduleActivity) getActivity())
					.createFightSchedule(boxer);
			}
	    });
    }
    
    private void drawBoxerImages(Boxer boxer) {
    	// Maps each image layer to the id of the ImageView that BoxerPainter fills for it, with
    	// boxerPermissions passed along.
    	final Map<BoxerImgLayer, Integer> resIds = new HashMap();
    	resIds.put(BoxerImgLayer.MAIN, R.id.fight_schedule_details_boxer_portrait);
    	resIds.put(BoxerImgLayer.GLOVES, R.id.fight_schedule_details_boxer_gloves);
    	resIds.put(BoxerImgLayer.SHORTS, R.id.fight_schedule_details_boxer_shorts);
    	BoxerPainter.drawBoxerImages(boxer.getBoxerImg(),
    		boxerPermissions, getView(), resIds, getResources());
    }
    
	private void drawBoxerSkillValues() {
		// Attack
		final TextView attackView =
			(TextView) getView().findViewById(R.id.fight_schedule_details_boxer_attack);
		// Each value is cast to int before it is shown, which drops any fraction: 47.9 becomes 47.
		attackView.setText(String.valueOf(
			(int) skills.getAttack()));
		
		// Defense
		TextView defenseView =
			(TextView) getView().findViewById(R.id.fight_schedule_details_boxer_defense);
		defenseView.setText(String.valueOf(
			(int) skills.getDefense()));
		
		// Strength
		TextView strengthView =
			(TextView) getView().findViewById(R.id.fight_schedule_details_boxer_strength);
		strengthView.setText(String.valueOf(
			(int) skills.getStrength()));
		
		// Agility
		TextView agilityView =
			(TextView) getView().findViewById(R.id.fight_schedule_details_boxer_agility);
		agilityView.setText(String.valueOf(
			(int) skills.getAgility()));

		// Stamina
		TextView staminaView =
			(TextView) getView().findViewById(R.id.fight_schedule_details_boxer_stamina);
		staminaView.setText(String.valueOf(
			(int) skills.getStamina()));
	}
	
    /**
     * The activity calls this right after it constructs the fragment and before committing the
     * transaction, so the fields are set by the time onStart runs.
     */
    void setBoxer(BoxerRankingExt rankingRecord,
    BoxerSkills skills, BoxerPermissions boxerPermissions) {
    	this.rankingRecord = rankingRecord;
    	this.skills = skills;
    	this.boxerPermissions = boxerPermissions;
    }
}
