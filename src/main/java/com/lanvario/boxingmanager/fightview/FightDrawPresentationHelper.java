/*
 * Fills the draw-presentation screen of a finished fight with both boxers' last names, their
 * layered boxer images and each side's total points. The constructor only stores the activity,
 * bulletin, permission map and result summary. execute() then does all the work in one pass,
 * finding views through the activity, so it must run after the layout holding these view ids is
 * set on the activity. Image drawing is handed to BoxerPainter, together with a map from image
 * layer to view id.
 */
package com.lanvario.boxingmanager.fightview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.fight.FightResultSummary;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.shared.BoxerPainter;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.FightBulletin;

import java.util.HashMap;
import java.util.Map;

class FightDrawPresentationHelper {

	private Activity activity;
	private FightBulletin bulletin;
	private Map<BoxerId, BoxerPermissions> boxerPermissions;
	private FightResultSummary fightSummary;

	FightDrawPresentationHelper(Activity activity, FightBulletin bulletin,
			Map<BoxerId, BoxerPermissions> boxerPermissions,
			FightResultSummary fightSummary) {
		this.activity = activity;
		this.bulletin = bulletin;
		this.boxerPermissions = boxerPermissions;
		this.fightSummary = fightSummary;
	}

	void execute() {
		// names
		TextView textView;
		textView = (TextView) activity
				.findViewById(R.id.fight_draw_presentation_boxer_left_name);
		textView.setText(bulletin.getBoxer(RingSide.LEFT).getLastName());
		textView = (TextView) activity
				.findViewById(R.id.fight_draw_presentation_boxer_right_name);
		textView.setText(bulletin.getBoxer(RingSide.RIGHT).getLastName());
		// boxer view
		Boxer boxer = bulletin.getBoxer(RingSide.LEFT);
		// Permissions are looked up by the boxer's id, and a boxer missing from the map passes
		// null to the painter. The container view is found in the activity and bounds where the
		// painter places the layer views.
		drawBoxerImages(boxer, boxerPermissions.get(boxer.getId()),
				R.id.fight_draw_presentation_boxer_left_portrait,
				R.id.fight_draw_presentation_boxer_left_gloves,
				R.id.fight_draw_presentation_boxer_left_shorts, activity
						.findViewById(R.id.fight_draw_presentation_boxer_left_images));
		boxer = bulletin.getBoxer(RingSide.RIGHT);
		drawBoxerImages(boxer, boxerPermissions.get(boxer.getId()),
				R.id.fight_draw_presentation_boxer_right_portrait,
				R.id.fight_draw_presentation_boxer_right_gloves,
				R.id.fight_draw_presentation_boxer_right_shorts, activity
						.findViewById(R.id.fight_draw_presentation_boxer_right_images));
		// result
		drawPoints();
	}

	/**
	 * Builds one layer-to-view-id map per call so the painter can put the MAIN, GLOVES and SHORTS
	 * layers of the boxer image into the matching views inside drawContainer. The same helper
	 * serves both sides, and only the ids differ.
	 */
	private void drawBoxerImages(Boxer boxer, BoxerPermissions permissions,
			int portrait, int gloves, int shorts, View drawContainer) {
		Map<BoxerImgLayer, Integer> resIds = new HashMap<BoxerImgLayer, Integer>();
		resIds.put(BoxerImgLayer.MAIN, portrait);
		resIds.put(BoxerImgLayer.GLOVES, gloves);
		resIds.put(BoxerImgLayer.SHORTS, shorts);
		BoxerPainter.drawBoxerImages(boxer.getBoxerImg(), permissions,
				drawContainer, resIds, activity.getResources());
	}

	/**
	 * Formats each side's total points with the same fight_result_points string resource, so both
	 * labels share one format, and sets them on the left and right points views.
	 */
	private void drawPoints() {
		String pointsFormatted = activity.getResources().getString(
				R.string.fight_result_points,
				fightSummary.getTotalPoints(RingSide.LEFT));
		TextView textView = (TextView) activity
				.findViewById(R.id.fight_draw_presentation_boxer_left_points);
		textView.setText(pointsFormatted);
		pointsFormatted = activity.getResources().getString(
				R.string.fight_result_points,
				fightSummary.getTotalPoints(RingSide.RIGHT));
		textView = (TextView) activity
				.findViewById(R.id.fight_draw_presentation_boxer_right_points);
		textView.setText(pointsFormatted);
	}

}
