/*
 * Blanks the next-fight panel filled by OfficeNextFightButler. The start time, both names, ranks,
 * skill values and both fighters' image layers are reset. The container's click listener is
 * removed, so the skill bars can no longer be toggled. It touches the same view ids as the butler,
 * so any view added there needs clearing here too.
 */
package com.lanvario.boxingmanager.office;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.shared.BoxerPainter;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;

import java.util.HashMap;
import java.util.Map;

class OfficeNextFightCleaner {
	/**
	 * Used only for view lookups; the layout holding the panel must already be set.
	 */
	private Activity activity;
	
	OfficeNextFightCleaner(Activity activity) {
		this.activity = activity;
	}
	
	void execute() {
		TextView startTimeView = (TextView) activity.findViewById(R.id.office_next_fight_start_time);
		startTimeView.setText("");
		
		TextView nameView = (TextView) activity.findViewById(R.id.office_next_fight_boxer_left_name);
		nameView.setText("");
		nameView = (TextView) activity.findViewById(R.id.office_next_fight_boxer_right_name);
		nameView.setText("");
		
		TextView rankView = (TextView) activity.findViewById(R.id.office_next_fight_boxer_left_rank);
		rankView.setText("");
		rankView = (TextView) activity.findViewById(R.id.office_next_fight_boxer_right_rank);
		rankView.setText("");
		
		// Images are cleared through BoxerPainter using the same layer-to-view pairing the butler
		// draws with, right side first.
		View container = activity.findViewById(R.id.office_next_fight_boxer_right_images);
		clearBoxerImages(container, 
						 R.id.office_next_fight_boxer_right_portrait, 
						 R.id.office_next_fight_boxer_right_gloves, 
						 R.id.office_next_fight_boxer_right_shorts);
		container = activity.findViewById(R.id.office_next_fight_boxer_left_images);
		clearBoxerImages(container, 
						 R.id.office_next_fight_boxer_left_portrait, 
						 R.id.office_next_fight_boxer_left_gloves, 
						 R.id.office_next_fight_boxer_left_shortes);
		
		TextView attack = (TextView) activity.findViewById(R.id.office_next_fight_boxer_left_attack);
		attack.setText("");
		
		TextView defense = (TextView) activity.findViewById(R.id.office_next_fight_boxer_left_defense);
		defense.setText("");
		
		TextView strength = (TextView) activity.findViewById(R.id.office_next_fight_boxer_left_strength);
		strength.setText("");
		
		TextView stamina = (TextView) activity.findViewById(R.id.office_next_fight_boxer_left_stamina);
		stamina.setText("");
		
		TextView agility = (TextView) activity.findViewById(R.id.office_next_fight_boxer_left_agility);
		agility.setText("");
		
		attack = (TextView) activity.findViewById(R.id.office_next_fight_boxer_right_attack);
		attack.setText("");
		
		defense = (TextView) activity.findViewById(R.id.office_next_fight_boxer_right_defense);
		defense.setText("");
		
		strength = (TextView) activity.findViewById(R.id.office_next_fight_boxer_right_strength);
		strength.setText("");
		
		stamina = (TextView) activity.findViewById(R.id.office_next_fight_boxer_right_stamina);
		stamina.setText("");
		
		agility = (TextView) activity.findViewById(R.id.office_next_fight_boxer_right_agility);
		agility.setText("");
		
		// Detaching the listener stops taps from sliding in skill bars that now hold empty values.
		activity.findViewById(R.id.office_next_fight_cont).setOnClickListener(null);
	}
	
	/**
	 * Builds the same MAIN, GLOVES and SHORTS layer map as the butler's drawBoxerImages and hands
	 * it to BoxerPainter to clear.
	 */
	private void clearBoxerImages(View container, int portraitViewResId, int glovesViewResId, int shortsViewResId) {
		Map<BoxerImgLayer, Integer> resIds = new HashMap<>();
		resIds.put(BoxerImgLayer.MAIN, portraitViewResId);
		resIds.put(BoxerImgLayer.GLOVES, glovesViewResId);
		resIds.put(BoxerImgLayer.SHORTS, shortsViewResId);
		BoxerPainter.clearBoxerImages(container, resIds);
	}
}
