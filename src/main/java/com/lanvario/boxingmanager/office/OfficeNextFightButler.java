/*
 * Fills the office's next-fight panel for one of the player's boxers. execute picks the basket
 * whose scheduled fight starts earliest and writes its start time, both fighters' names, ranks,
 * layered images and adjusted skill values into fixed views, with the player's boxer on the right
 * and the opponent on the left. It then wires the panel's container click to toggle the skill
 * bars, which slide in or out while the rank labels puff in or out. When no boxer has a usable
 * schedule, a FinderException hands control to OfficeNextFightCleaner, which blanks the same
 * views. Every view lookup goes through the activity, so its layout must already be set.
 */
package com.lanvario.boxingmanager.office;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.Combinable;
import com.easyandroidanimations.library.ParallelAnimator;
import com.easyandroidanimations.library.PuffInAnimation;
import com.easyandroidanimations.library.PuffOutAnimation;
import com.easyandroidanimations.library.SlideInAnimation;
import com.easyandroidanimations.library.SlideOutAnimation;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.shared.BoxerPainter;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.util.GameDate;
import com.lanvario.boxingmanager.vos.BomaTime;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerBasket;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.FightScheduleBasket;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class OfficeNextFightButler {
	/**
	 * Source of every view and resource lookup, including those made later from the click listener
	 * and the posted animation.
	 */
	private Activity activity;

	OfficeNextFightButler(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Only FinderException is caught, so a missing view or a null field in the chosen basket still
	 * propagates. An empty set, or a set where no boxer has a scheduled fight, ends with the panel
	 * cleared.
	 */
	void execute(Set<BoxerBasket> boxerSet) {
		try {
			BoxerBasket boxerBasket = getNextFight(boxerSet);
			evalNextFight(boxerBasket);
		} catch (FinderException e) {
			Log.e(getClass().getName(), "failed to load next fight!");
			OfficeNextFightCleaner cleaner = new OfficeNextFightCleaner(activity);
			cleaner.execute();
		}
	}
	
	/**
	 * Expects a basket vetted by getNextFight, whose schedule basket and schedule are non-null,
	 * because the start-time read relies on both. The player's boxer fills the right-hand views,
	 * and the opponent data from the schedule basket fills the left-hand ones.
	 */
	private void evalNextFight(BoxerBasket boxerBasket) {
		FightScheduleBasket scheduleBasket = boxerBasket.getFightScheduleBasket();
		BomaTime startTime = scheduleBasket.getSchedule().getStartTime();
		TextView startTimeView = (TextView) activity.findViewById(R.id.office_next_fight_start_time);
		startTimeView.setText(GameDate.formatFightDate(startTime));
		
		Boxer boxer = boxerBasket.getBoxer();
		Boxer opponent = scheduleBasket.getOpponent();
		
		drawBoxerName(boxer, R.id.office_next_fight_boxer_right_name);
		drawBoxerName(opponent, R.id.office_next_fight_boxer_left_name);
		
		drawRank(boxerBasket.getRanking(), R.id.office_next_fight_boxer_right_rank);
		drawRank(scheduleBasket.getOpponentsRanking(), R.id.office_next_fight_boxer_left_rank);
		
		View container = activity.findViewById(R.id.office_next_fight_boxer_right_images);
		drawBoxerImages(boxer, 
						boxerBasket.getBoxerPermissions(), 
						container, 
						R.id.office_next_fight_boxer_right_portrait, 
						R.id.office_next_fight_boxer_right_gloves, 
						R.id.office_next_fight_boxer_right_shorts);
		
		BoxerPermissions opponentsPermissions = scheduleBasket.getOpponentsPermissions();
		container = activity.findViewById(R.id.office_next_fight_boxer_left_images);
		drawBoxerImages(opponent, 
						opponentsPermissions,
						container, 
						R.id.office_next_fight_boxer_left_portrait, 
						R.id.office_next_fight_boxer_left_gloves, 
						R.id.office_next_fight_boxer_left_shortes);
		// Adjusted skills are shown rather than raw ones; the order of the two calls does not
		// matter because each side writes only its own views.
		drawLeftBoxerSkillValues(scheduleBasket.getOpponentsAdjustedSkills());
		drawRightBoxerSkillValues(boxerBasket.getAdjustedSkills());
		
		addShowSkillsListener();
	}
	
	/**
	 * Maps each image layer to the view that shows it, then lets BoxerPainter draw the boxer's
	 * layers into the container, passing the permissions along with the images.
	 */
	private void drawBoxerImages(Boxer boxer, 
								 BoxerPermissions boxerPermissions, 
								 View container, 
								 int portraitViewResId, 
								 int glovesViewResId, 
								 int shortsViewResId) {
		Map<BoxerImgLayer, Integer> resIds = new HashMap<>();
		resIds.put(BoxerImgLayer.MAIN, portraitViewResId);
		resIds.put(BoxerImgLayer.GLOVES, glovesViewResId);
		resIds.put(BoxerImgLayer.SHORTS, shortsViewResId);
		BoxerPainter.drawBoxerImages(boxer.getBoxerImg(), 
									 boxerPermissions, 
									 container, 
									 resIds, 
									 activity.getResources());
	}
	
	/**
	 * Formats the rank with the ranking_list_rank_pattern resource, the same pattern the squad
	 * list rows use.
	 */
	private void drawRank(BoxerRanking ranking, int viewResId) {
		int rank = ranking.getRank();
		
		String rankFormatted = activity.getResources().getString(R.string.ranking_list_rank_pattern, rank);
		TextView rankView = (TextView) activity.findViewById(viewResId);
		rankView.setText(rankFormatted);
	}
	
	private void drawBoxerName(Boxer boxer, int viewResId) {
		TextView nameView = (TextView) activity.findViewById(viewResId);
		nameView.setText(boxer.getName());
	}
	
	/**
	 * The (int) cast drops any fractional part, so a skill of 7.9 would show as 7.
	 */
	private void drawLeftBoxerSkillValues(BoxerSkills skills) {
		TextView attack = (TextView) activity.findViewById(R.id.office_next_fight_boxer_left_attack);
		attack.setText(String.valueOf((int) skills.getAttack()));
		
		TextView defense = (TextView) activity.findViewById(R.id.office_next_fight_boxer_left_defense);
		defense.setText(String.valueOf((int) skills.getDefense()));
		
		TextView strength = (TextView) activity.findViewById(R.id.office_next_fight_boxer_left_strength);
		strength.setText(String.valueOf((int) skills.getStrength()));
		
		TextView stamina = (TextView) activity.findViewById(R.id.office_next_fight_boxer_left_stamina);
		stamina.setText(String.valueOf((int) skills.getStamina()));
		
		TextView agility = (TextView) activity.findViewById(R.id.office_next_fight_boxer_left_agility);
		agility.setText(String.valueOf((int) skills.getAgility()));
	}
	
	/**
	 * Mirror of drawLeftBoxerSkillValues for the right-hand views; keep both in step when a skill
	 * is added.
	 */
	private void drawRightBoxerSkillValues(BoxerSkills skills) {
		TextView attack = (TextView) activity.findViewById(R.id.office_next_fight_boxer_right_attack);
		attack.setText(String.valueOf((int) skills.getAttack()));
		
		TextView defense = (TextView) activity.findViewById(R.id.office_next_fight_boxer_right_defense);
		defense.setText(String.valueOf((int) skills.getDefense()));
		
		TextView strength = (TextView) activity.findViewById(R.id.office_next_fight_boxer_right_strength);
		strength.setText(String.valueOf((int) skills.getStrength()));
		
		TextView stamina = (TextView) activity.findViewById(R.id.office_next_fight_boxer_right_stamina);
		stamina.setText(String.valueOf((int) skills.getStamina()));;
		
		TextView agility = (TextView) activity.findViewById(R.id.office_next_fight_boxer_right_agility);
		agility.setText(String.valueOf((int) skills.getAgility()));
	}
	
	/**
	 * Each call replaces any earlier listener on the container, so repeated execute calls do not
	 * stack toggles; the cleaner detaches it again.
	 */
	private void addShowSkillsListener() {
		View contButton = activity.findViewById(R.id.office_next_fight_cont);
		contButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleSkillsBars();
			}
		});
	}
	
	/**
	 * The left skills container's visibility stands for the state of both sides. Only INVISIBLE
	 * counts as hidden, so VISIBLE or GONE both lead to hiding.
	 */
	private void toggleSkillsBars() {
		View skillsLeftContainer = activity.findViewById(R.id.office_next_fight_boxer_left_skills);
		
		if (skillsLeftContainer.getVisibility() == View.INVISIBLE) {
			showSkillsBars();
		} else {
			hideSkillsBars();
		}
	}
	
	/**
	 * Both skill bars slide in from opposite edges inside one ParallelAnimator. The rank labels
	 * puff in as separate animations with the same 500 ms, so all four run together once posted.
	 */
	private void showSkillsBars() {
		View layer = activity.findViewById(R.id.office_next_fight_boxer_left_skills);
		SlideInAnimation slideLeftAnim = new SlideInAnimation(layer);
		slideLeftAnim.setDirection(Animation.DIRECTION_LEFT);
		
		layer = activity.findViewById(R.id.office_next_fight_boxer_right_skills);
		SlideInAnimation slideRightAnim = new SlideInAnimation(layer);
		slideRightAnim.setDirection(Animation.DIRECTION_RIGHT);
		
		long animDuration = 500;
		layer = activity.findViewById(R.id.office_next_fight_boxer_left_rank);
		Animation puffLeftRankAnim = new PuffInAnimation(layer).setDuration(animDuration);
		layer = activity.findViewById(R.id.office_next_fight_boxer_right_rank);
		Animation puffRightRankAnim = new PuffInAnimation(layer).setDuration(animDuration);
		
		doAnimation(animDuration, new Animation[] { puffLeftRankAnim, puffRightRankAnim }, slideLeftAnim, slideRightAnim);
	}
	
	/**
	 * Reverse of showSkillsBars: the same views, directions and duration, using out-animations.
	 */
	private void hideSkillsBars() {
		View layer = activity.findViewById(R.id.office_next_fight_boxer_left_skills);
		SlideOutAnimation slideLeftAnim = new SlideOutAnimation(layer).setDirection(Animation.DIRECTION_LEFT);
		
		layer = activity.findViewById(R.id.office_next_fight_boxer_right_skills);
		SlideOutAnimation slideRightAnim = new SlideOutAnimation(layer).setDirection(Animation.DIRECTION_RIGHT);
		
		long animDuration = 500;
		layer = activity.findViewById(R.id.office_next_fight_boxer_left_rank);
		Animation puffLeftRankAnim = new PuffOutAnimation(layer).setDuration(animDuration);
		layer = activity.findViewById(R.id.office_next_fight_boxer_right_rank);
		Animation puffRightRankAnim = new PuffOutAnimation(layer).setDuration(animDuration);
		
		doAnimation(animDuration, new Animation[] { puffLeftRankAnim, puffRightRankAnim }, slideLeftAnim, slideRightAnim);
	}
	
	/**
	 * The combinables take their duration from the animator, while the standalone animations carry
	 * their own. The Handler binds to the calling thread's looper, which is the UI thread when
	 * reached from the click listener. Posting moves the start to a later pass of its message loop
	 * instead of running it inside the click callback.
	 */
	private void doAnimation(long animDuration, final Animation[] animations, Combinable ... combinables) {
		final ParallelAnimator animator = new ParallelAnimator().setDuration(animDuration);
		for (Combinable combinable : combinables) {
			animator.add(combinable);
		}
		Handler handler = new Handler();
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				animator.animate();
				for (Animation anim : animations) {
					anim.animate();
				}
			}
		});
	}
	
	/**
	 * Returns the basket whose fight starts earliest. Throws FinderException when the set is
	 * empty, or when the first basket after sorting has no schedule basket or no schedule.
	 */
	private BoxerBasket getNextFight(Set<BoxerBasket> boxerSet) throws FinderException {
		if (boxerSet.isEmpty()) {
			throw new FinderException();
		}
		// boxers with a scheduled fight come first, the earliest start time leading
		Set<BoxerBasket> set = new TreeSet<>(new Comparator<BoxerBasket>() {
			
			@Override
			public int compare(BoxerBasket bb1, BoxerBasket bb2) {
				// The comparator never returns 0, so the TreeSet keeps every basket even when
				// start times are equal. A tie returns 1, and so does any case where the first
				// basket lacks a schedule basket or a schedule, which pushes it behind.
				int retVal = 1;
				FightScheduleBasket fsb1 = bb1.getFightScheduleBasket();
				if (fsb1 != null) {
					FightScheduleBasket fsb2 = bb2.getFightScheduleBasket();
					if (fsb2 == null) {
						retVal = -1;
					} else {
						FightSchedule fs1 = fsb1.getSchedule();
						if (fs1 != null) {
							FightSchedule fs2 = fsb2.getSchedule();
							if (fs2 == null) {
								retVal = -1;
							} else {
								// An earlier start sorts first: with fs1 at 100 and fs2 at 300
								// this yields -1. Baskets starting at 300, at 100 and one with no
								// schedule basket end up ordered 100, 300, then the unscheduled
								// one.
								if (fs2.getStartTime().getValue() > fs1.getStartTime().getValue()) {
									retVal = -1;
								} else {
									retVal = 1;
								}
							}
						}
					}
				}
				return retVal;
			}
		});
		
		// Sorting happens on insertion into the new set; the caller's set is not reordered.
		set.addAll(boxerSet);
		Iterator<BoxerBasket> it = set.iterator();
		BoxerBasket boxerBasket;
		// Only the first element is inspected. Baskets with a schedule always sort ahead of those
		// without, so a missing schedule basket or schedule here means no basket in the set has a
		// scheduled fight.
		for (;it.hasNext();) {
			boxerBasket = it.next();
			
			FightScheduleBasket fsb = boxerBasket.getFightScheduleBasket();
			if (fsb == null) {
				throw new FinderException();
			}
			
			FightSchedule fs = fsb.getSchedule();
			if (fs == null) {
				throw new FinderException();
			}
			
			return boxerBasket;
		}
		
		throw new FinderException();
	}
}
