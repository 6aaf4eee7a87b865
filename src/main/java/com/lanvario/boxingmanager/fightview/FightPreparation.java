/*
 * Sets up the fight screen before the animation runs. The constructor finds every fight view in
 * the activity and paints portraits, names, strike gloves, ring backgrounds, skill values and
 * equipped items from the FightSettings. It then hands the collected views and the FightBox to a
 * new FightAnimLoop. Because createFightViews runs inside the constructor, the activity's layout
 * must already be set when this object is built. Callers then reach the loop through getControls
 * or getFightBlitzCalculationControls, which wires the tempo and blitz buttons to the loop's USER
 * controls and lifecycle publisher, and they call release at the end.
 */
package com.lanvario.boxingmanager.fightview;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.bitmap.RecyclingBitmapDrawable;
import com.lanvario.boxingmanager.fight.FightBox;
import com.lanvario.boxingmanager.fight.FightSettings;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.PermissionBundle;
import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerSkills;

class FightPreparation {

	private Activity activity;
	/**
	 * Resources passed to the constructor and used for every pool and cache bitmap lookup in the
	 * drawing helpers.
	 */
	private Resources resources;
	/**
	 * Created once in the constructor; getControls, getFightBlitzCalculationControls and release
	 * all work on this same loop.
	 */
	private FightAnimLoop fightAnimLoop;

	/**
	 * activity and resources are assigned before createFightViews is called because every drawing
	 * helper reads these fields; running the loop construction first would hit null fields.
	 */
	FightPreparation(Activity activity, Resources resources, FightSettings settings,
			FightBox fightBox, FightAnimLoop.FightAnimLoopListener loopListener) {
		this.activity = activity;
		this.resources = resources;
		fightAnimLoop = new FightAnimLoop(fightBox, createFightViews(settings), this.activity,
				resources, loopListener);
	}

	/**
	 * Each call enables the three tempo buttons and builds new tempo and blitz control objects
	 * over the same buttons, USER controls and lifecycle publisher. The resources parameter
	 * shadows the field, and it is the parameter that reaches the blitz controls.
	 */
	FightBlitzCalculationControls getFightBlitzCalculationControls(
			FightBlitzCalculationControls.ControlsListener controlsListener, Resources resources) {
		// TEMPO CONTROLS
		// user tempo controls
		Button playPauseButton = (Button) activity
				.findViewById(R.id.fight_tempo_controls_play_pause);
		playPauseButton.setEnabled(true);
		Button slowerButton = (Button) activity
				.findViewById(R.id.fight_tempo_controls_slower);
		slowerButton.setEnabled(true);
		Button fasterButton = (Button) activity
				.findViewById(R.id.fight_tempo_controls_faster);
		fasterButton.setEnabled(true);
		// The USER controls instance is shared by the tempo buttons and the blitz controls, so
		// both steer the same loop controls.
		FightAnimLoop.Controls userTempoControls = getControls(FightAnimLoop.ControlsHolder.USER);
		FightAnimLoop.LoopLifecyclePublisher lifecyclePublisher = fightAnimLoop
				.getLoopLifecyclePublisher();
		// The tempo controls object is not kept; only the blitz controls object is returned to the
		// caller.
		new FightTempoUserControls(playPauseButton, slowerButton,
				fasterButton, userTempoControls, lifecyclePublisher);
		// blitz controls
		Button startBlitzCalcButton = (Button) activity
				.findViewById(R.id.fight_tempo_controls_blitz_calc);
		FightBlitzCalculationControls fightBlitzCalculationControls = new FightBlitzCalculationControls(
				startBlitzCalcButton, userTempoControls, lifecyclePublisher,
				resources, activity, controlsListener);
		return fightBlitzCalculationControls;
	}

	/**
	 * Delegates to the loop; the holder picks which controls set comes back, and USER is the one
	 * bound to the on-screen buttons above.
	 */
	FightAnimLoop.Controls getControls(FightAnimLoop.ControlsHolder controlsHolder) {
		return fightAnimLoop.getControls(controlsHolder);
	}

	/**
	 * Only the animation loop is released here; drawables already set on views in the constructor
	 * are not touched.
	 */
	void release() {
		fightAnimLoop.release();
	}

	/**
	 * Collects each side's views into BoxerFightViews and the round announcement and report views
	 * into CommonViews, then paints the static content. Both sides' health and attack-effectivity
	 * bars are paired with the same reference views.
	 */
	private FightViews createFightViews(FightSettings settings) {
		View referenceHealthBar = activity
				.findViewById(R.id.fight_boxer_health_reference);
		View referenceAttackEffectivityBar = activity
				.findViewById(R.id.fight_boxer_attack_effectivity_reference);

		// VIEW OF LEFT BOXER
		BoxerFightViews boxerLeftViews = new BoxerFightViews();
		boxerLeftViews
				.setMainContainer(activity
						.findViewById(R.id.fight_boxer_left_main_container));
		boxerLeftViews.setShakeContainer(activity
				.findViewById(R.id.fight_boxer_left_shake_container));
		boxerLeftViews.setAttackGlove(activity
				.findViewById(R.id.fight_boxer_left_attack_glove));
		boxerLeftViews.setDefenseGlove(activity
				.findViewById(R.id.fight_boxer_left_defense_glove));
		boxerLeftViews.setStrikeImpact(((TextView) activity
				.findViewById(R.id.fight_boxer_left_strike_impact)));
		boxerLeftViews.setHealth(
				activity.findViewById(R.id.fight_boxer_left_health),
				referenceHealthBar);
		boxerLeftViews.setHealthValueView(((TextView) activity
				.findViewById(R.id.fight_boxer_left_health_value)));
		boxerLeftViews.setAttackEffectivity(
				activity.findViewById(R.id.fight_boxer_left_attack_effectivity),
				referenceAttackEffectivityBar);

		// VIEW OF RIGHT BOXER
		BoxerFightViews boxerRightViews = new BoxerFightViews();
		boxerRightViews
				.setMainContainer(activity
						.findViewById(R.id.fight_boxer_right_main_container));
		boxerRightViews.setShakeContainer(activity
				.findViewById(R.id.fight_boxer_right_shake_container));
		boxerRightViews.setAttackGlove(activity
				.findViewById(R.id.fight_boxer_right_attack_glove));
		boxerRightViews.setDefenseGlove(activity
				.findViewById(R.id.fight_boxer_right_defense_glove));
		boxerRightViews.setStrikeImpact(((TextView) activity
				.findViewById(R.id.fight_boxer_right_strike_impact)));
		boxerRightViews.setHealth(
				activity.findViewById(R.id.fight_boxer_right_health),
				referenceHealthBar);
		boxerRightViews.setHealthValueView(((TextView) activity
				.findViewById(R.id.fight_boxer_right_health_value)));
		boxerRightViews
				.setAttackEffectivity(
						activity.findViewById(R.id.fight_boxer_right_attack_effectivity),
						referenceAttackEffectivityBar);

		// COMMON VIEWS
		CommonViews commonViews = new CommonViews();
		commonViews.setRoundAnnouncement(activity
				.findViewById(R.id.fight_round_announcement));
		commonViews.setRoundAnnouncementText(((TextView) activity
				.findViewById(R.id.fight_round_announcement_text)));
		commonViews.setRoundReport(activity
				.findViewById(R.id.fight_round_report));
		commonViews
				.setRoundReportTableSocket(((LinearLayout) activity
						.findViewById(R.id.fight_round_report_table_socket)));
		commonViews.setRoundReportGoon(((ImageView) activity
				.findViewById(R.id.fight_round_report_goon)));

		// draw boxers
		drawBoxer(boxerLeftViews.getMainContainer(),
				boxerRightViews.getMainContainer(), settings);
		// draw boxer names
		drawBoxerNames(settings);
		// draw strike images
		drawStrikeImages();
		// draw ring images
		drawRingImages();
		// draw skill values
		drawSkillValues(boxerLeftViews.getMainContainer(),
				boxerRightViews.getMainContainer(), settings);
		// draw items
		drawItems(settings);

		return new FightViews(commonViews, boxerLeftViews, boxerRightViews);
	}

	/**
	 * Draws five item bundles per side in a fixed order, and for each one the boxer's highest
	 * permission from the settings picks the image. GLOVES and SHORTS also repaint the matching
	 * layer on the boxer's body through drawPermissionImage.
	 */
	private void drawItems(FightSettings settings) {
		// LEFT SIDE
		RingSide ringSide = RingSide.LEFT;
		// gloves
		PermissionBundle permissionBundle = PermissionBundle.GLOVES;
		Permission permission = getBoxersHighestPermission(settings, ringSide,
				permissionBundle);
		drawPermissionImage(ringSide, permissionBundle, permission, settings);
		// shorts
		permissionBundle = PermissionBundle.SHORTS;
		permission = getBoxersHighestPermission(settings, ringSide,
				permissionBundle);
		drawPermissionImage(ringSide, permissionBundle, permission, settings);
		// shoes
		permissionBundle = PermissionBundle.SHOES;
		permission = getBoxersHighestPermission(settings, ringSide,
				permissionBundle);
		drawPermissionImage(ringSide, permissionBundle, permission, settings);
		// skill boost
		permissionBundle = PermissionBundle.SKILL_BOOST;
		permission = getBoxersHighestPermission(settings, ringSide,
				permissionBundle);
		drawPermissionImage(ringSide, permissionBundle, permission, settings);
		// health / recovery
		permissionBundle = PermissionBundle.HEALTH_EXTRA_RECOVERY;
		permission = getBoxersHighestPermission(settings, ringSide,
				permissionBundle);
		drawPermissionImage(ringSide, permissionBundle, permission, settings);

		// RIGHT SIDE
		ringSide = RingSide.RIGHT;
		// gloves
		permissionBundle = PermissionBundle.GLOVES;
		permission = getBoxersHighestPermission(settings, ringSide,
				permissionBundle);
		drawPermissionImage(ringSide, permissionBundle, permission, settings);
		// shorts
		permissionBundle = PermissionBundle.SHORTS;
		permission = getBoxersHighestPermission(settings, ringSide,
				permissionBundle);
		drawPermissionImage(ringSide, permissionBundle, permission, settings);
		// shoes
		permissionBundle = PermissionBundle.SHOES;
		permission = getBoxersHighestPermission(settings, ringSide,
				permissionBundle);
		drawPermissionImage(ringSide, permissionBundle, permission, settings);
		// skill boost
		permissionBundle = PermissionBundle.SKILL_BOOST;
		permission = getBoxersHighestPermission(settings, ringSide,
				permissionBundle);
		drawPermissionImage(ringSide, permissionBundle, permission, settings);
		// health / recovery
		permissionBundle = PermissionBundle.HEALTH_EXTRA_RECOVERY;
		permission = getBoxersHighestPermission(settings, ringSide,
				permissionBundle);
		drawPermissionImage(ringSide, permissionBundle, permission, settings);
	}

	/**
	 * Thin wrapper over FightSettings.getBoxersHighestPermission; its result is used unchecked, so
	 * drawPermissionImage calls getImgResId on whatever comes back.
	 */
	private Permission getBoxersHighestPermission(FightSettings settings,
			RingSide ringSide, PermissionBundle permissionBundle) {
		Permission permission = settings.getBoxersHighestPermission(ringSide,
				permissionBundle);
		return permission;
	}

	/**
	 * Sets the item icon in the side's item container, and for GLOVES and SHORTS also loads the
	 * boxer image's layer for that permission into the body gloves or shorts view.
	 */
	private void drawPermissionImage(RingSide ringSide,
			PermissionBundle permissionBundle, Permission permission,
			FightSettings settings) {
		BitmapPool bitmapPool = BitmapPoolFactory
				.getPool(BitmapType.ITEM);
		View leftItemContainer = activity
				.findViewById(R.id.fight_boxer_left_item_container);
		View rightItemContainer = activity
				.findViewById(R.id.fight_boxer_right_item_container);
		// Any side other than LEFT takes the right container.
		View container = RingSide.LEFT.equals(ringSide) ? leftItemContainer
				: rightItemContainer;
		ImageView imageView;
		Drawable drawable;
		imageView = getPermissionImageView(permissionBundle, ringSide,
				container);
		// Item icons come from the ITEM pool by the permission's own image id, separate from the
		// BOXER_TORSO pool used for body layers.
		drawable = bitmapPool.getDrawable(
				permission.getImgResId(), resources);
		imageView.setImageDrawable(drawable);
		Boxer boxer = settings.getBoxer(ringSide);
		BoxerImg boxerImg = boxer.getBoxerImg();
		// The torso layer id depends on both the layer and the permission, so a different highest
		// gloves or shorts permission draws different gloves or shorts on the boxer body, not only
		// a different icon.
		if (PermissionBundle.GLOVES.equals(permissionBundle)) {
			bitmapPool = BitmapPoolFactory
					.getPool(BitmapType.BOXER_TORSO);
			drawable = bitmapPool.getDrawable(
					boxerImg.getImgResId(BoxerImgLayer.GLOVES, permission),
					resources);
			ImageView bodyGlovesView;
			if (RingSide.LEFT.equals(ringSide)) {
				bodyGlovesView = (ImageView) activity
						.findViewById(R.id.fight_boxer_left_gloves);
			} else {
				bodyGlovesView = (ImageView) activity
						.findViewById(R.id.fight_boxer_right_gloves);
			}
			bodyGlovesView.setImageDrawable(drawable);
		}
		if (PermissionBundle.SHORTS.equals(permissionBundle)) {
			bitmapPool = BitmapPoolFactory
					.getPool(BitmapType.BOXER_TORSO);
			drawable = bitmapPool.getDrawable(
					boxerImg.getImgResId(BoxerImgLayer.SHORTS, permission),
					resources);
			ImageView bodyShortsView;
			if (RingSide.LEFT.equals(ringSide)) {
				bodyShortsView = (ImageView) activity
						.findViewById(R.id.fight_boxer_left_shorts);
			} else {
				bodyShortsView = (ImageView) activity
						.findViewById(R.id.fight_boxer_right_shorts);
			}
			bodyShortsView.setImageDrawable(drawable);
		}
	}

	/**
	 * Maps the side and bundle to one of ten item views inside the container. Any other
	 * combination, such as a null side or a bundle not listed, ends in the RuntimeException below
	 * instead of returning null.
	 */
	private ImageView getPermissionImageView(
			PermissionBundle permissionBundle, RingSide ringSide, View container) {
		if (RingSide.LEFT.equals(ringSide)) {
			if (PermissionBundle.GLOVES.equals(permissionBundle)) {
				return (ImageView) container
						.findViewById(R.id.fight_boxer_left_item_gloves);
			}
			if (PermissionBundle.SHORTS.equals(permissionBundle)) {
				return (ImageView) container
						.findViewById(R.id.fight_boxer_left_item_shorts);
			}
			if (PermissionBundle.SHOES.equals(permissionBundle)) {
				return (ImageView) container
						.findViewById(R.id.fight_boxer_left_item_shoes);
			}
			if (PermissionBundle.SKILL_BOOST.equals(permissionBundle)) {
				return (ImageView) container
						.findViewById(R.id.fight_boxer_left_item_boost_skills);
			}
			if (PermissionBundle.HEALTH_EXTRA_RECOVERY
					.equals(permissionBundle)) {
				return (ImageView) container
						.findViewById(R.id.fight_boxer_left_item_health_extra_recovery);
			}
		}
		if (RingSide.RIGHT.equals(ringSide)) {
			if (PermissionBundle.GLOVES.equals(permissionBundle)) {
				return (ImageView) container
						.findViewById(R.id.fight_boxer_right_item_gloves);
			}
			if (PermissionBundle.SHORTS.equals(permissionBundle)) {
				return (ImageView) container
						.findViewById(R.id.fight_boxer_right_item_shorts);
			}
			if (PermissionBundle.SHOES.equals(permissionBundle)) {
				return (ImageView) container
						.findViewById(R.id.fight_boxer_right_item_shoes);
			}
			if (PermissionBundle.SKILL_BOOST.equals(permissionBundle)) {
				return (ImageView) container
						.findViewById(R.id.fight_boxer_right_item_boost_skills);
			}
			if (PermissionBundle.HEALTH_EXTRA_RECOVERY
					.equals(permissionBundle)) {
				return (ImageView) container
						.findViewById(R.id.fight_boxer_right_item_health_extra_recovery);
			}
		}
		throw new RuntimeException("failed to load image view!");
	}

	/**
	 * Shows five skills per side through the (int) cast, so any fractional part is dropped; an
	 * attack of 57.9 would show as 57. Views are searched inside the main containers passed in,
	 * not the whole activity.
	 */
	private void drawSkillValues(View leftContainer, View rightContainer,
			FightSettings settings) {
		RingSide ringSide = RingSide.LEFT;
		BoxerSkills skills = settings.getBoxerSkills(ringSide);
		TextView textView;
		textView = (TextView) leftContainer
				.findViewById(R.id.fight_boxer_left_attack);
		textView.setText(String.valueOf((int) skills.getAttack()));
		textView = (TextView) leftContainer
				.findViewById(R.id.fight_boxer_left_defense);
		textView.setText(String.valueOf((int) skills.getDefense()));
		textView = (TextView) leftContainer
				.findViewById(R.id.fight_boxer_left_strength);
		textView.setText(String.valueOf((int) skills.getStrength()));
		textView = (TextView) leftContainer
				.findViewById(R.id.fight_boxer_left_stamina);
		textView.setText(String.valueOf((int) skills.getStamina()));
		textView = (TextView) leftContainer
				.findViewById(R.id.fight_boxer_left_agility);
		textView.setText(String.valueOf((int) skills.getAgility()));

		ringSide = RingSide.RIGHT;
		skills = settings.getBoxerSkills(ringSide);
		textView = (TextView) rightContainer
				.findViewById(R.id.fight_boxer_right_attack);
		textView.setText(String.valueOf((int) skills.getAttack()));
		textView = (TextView) rightContainer
				.findViewById(R.id.fight_boxer_right_defense);
		textView.setText(String.valueOf((int) skills.getDefense()));
		textView = (TextView) rightContainer
				.findViewById(R.id.fight_boxer_right_strength);
		textView.setText(String.valueOf((int) skills.getStrength()));
		textView = (TextView) rightContainer
				.findViewById(R.id.fight_boxer_right_stamina);
		textView.setText(String.valueOf((int) skills.getStamina()));
		textView = (TextView) rightContainer
				.findViewById(R.id.fight_boxer_right_agility);
		textView.setText(String.valueOf((int) skills.getAgility()));
	}

	/**
	 * Strike glove images come from the BitmapCache singleton, keyed by drawable id, not from a
	 * pool. They are set on the same attack and defense glove views that createFightViews stored
	 * in BoxerFightViews for the loop.
	 */
	private void drawStrikeImages() {
		ImageView imageView;
		RecyclingBitmapDrawable bitmap;

		// left attack glove
		imageView = (ImageView) activity
				.findViewById(R.id.fight_boxer_left_attack_glove);
		bitmap = BitmapCache.getInstance().getBitmap(
				R.drawable.boxer_left_attack_glove, resources);
		imageView.setImageDrawable(bitmap);

		// left defense glove
		imageView = (ImageView) activity
				.findViewById(R.id.fight_boxer_left_defense_glove);
		bitmap = BitmapCache.getInstance().getBitmap(
				R.drawable.boxer_left_defense_glove, resources);
		imageView.setImageDrawable(bitmap);

		// right attack glove
		imageView = (ImageView) activity
				.findViewById(R.id.fight_boxer_right_attack_glove);
		bitmap = BitmapCache.getInstance().getBitmap(
				R.drawable.boxer_right_attack_glove, resources);
		imageView.setImageDrawable(bitmap);

		// right defense glove
		imageView = (ImageView) activity
				.findViewById(R.id.fight_boxer_right_defense_glove);
		bitmap = BitmapCache.getInstance().getBitmap(
				R.drawable.boxer_right_defense_glove, resources);
		imageView.setImageDrawable(bitmap);

	}

	/**
	 * Loads the two ring background halves from the BitmapCache into their background views.
	 */
	private void drawRingImages() {
		ImageView imageView;
		RecyclingBitmapDrawable bitmap;
		// right
		imageView = (ImageView) activity.findViewById(R.id.fight_bg_right);
		bitmap = BitmapCache.getInstance().getBitmap(R.drawable.fight_bg_right,
				resources);
		imageView.setImageDrawable(bitmap);
		// left
		imageView = (ImageView) activity.findViewById(R.id.fight_bg_left);
		bitmap = BitmapCache.getInstance().getBitmap(R.drawable.fight_bg_left,
				resources);
		imageView.setImageDrawable(bitmap);
	}

	/**
	 * Paints only the MAIN layer of each boxer image from the BOXER_TORSO pool; the gloves and
	 * shorts layers are painted later by drawItems into views found by id in the activity.
	 */
	private void drawBoxer(View leftContainer, View rightContainer,
			FightSettings settings) {
		ImageView imageView;
		Drawable drawable;
		BitmapPool bitmapPool = BitmapPoolFactory
				.getPool(BitmapType.BOXER_TORSO);
		RingSide ringSide = RingSide.LEFT;
		Boxer boxer = settings.getBoxer(ringSide);
		imageView = (ImageView) leftContainer
				.findViewById(R.id.fight_boxer_left_portrait);
		drawable = bitmapPool.getDrawable(
				boxer.getBoxerImg().getImgResId(BoxerImgLayer.MAIN), resources);
		imageView.setImageDrawable(drawable);
		ringSide = RingSide.RIGHT;
		boxer = settings.getBoxer(ringSide);
		imageView = (ImageView) rightContainer
				.findViewById(R.id.fight_boxer_right_portrait);
		drawable = bitmapPool.getDrawable(
				boxer.getBoxerImg().getImgResId(BoxerImgLayer.MAIN), resources);
		imageView.setImageDrawable(drawable);
	}

	/**
	 * Uses getName, whereas the draw presentation screen shows getLastName.
	 */
	private void drawBoxerNames(FightSettings settings) {
		TextView textView;
		textView = (TextView) activity.findViewById(R.id.fight_boxer_left_name);
		textView.setText(settings.getBoxer(RingSide.LEFT).getName());
		textView = (TextView) activity
				.findViewById(R.id.fight_boxer_right_name);
		textView.setText(settings.getBoxer(RingSide.RIGHT).getName());
	}

}
