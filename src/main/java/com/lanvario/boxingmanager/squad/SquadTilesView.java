/*
 * Fills the squad screen's scrollable tiles with boxer panels, plus an idle panel for an empty
 * slot. createView gets a tile whose payload is a BoxerBasket, along with a container to reuse or
 * null. It inflates the panel only when needed and then overwrites the name, images, skills, age,
 * weight, ranking, flag, next fight, belts, record and menu with that boxer's data. Panel clicks
 * go out through the squad forwarder, while the idle panel's add button goes through the amateur
 * forwarder. Both kinds of panel are tagged under one view-tag key, which getTileTag returns.
 */
package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.menu.Menu;
import com.lanvario.boxingmanager.shared.BomaTile;
import com.lanvario.boxingmanager.shared.BomaTilesScrollView;
import com.lanvario.boxingmanager.shared.BoxerPainter;
import com.lanvario.boxingmanager.util.GameDate;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerBasket;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPerformance;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.FightScheduleBasket;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.HashMap;
import java.util.Map;

public class SquadTilesView extends BomaTilesScrollView {

	//attach to view containers
	public static Object IDLE_CONTAINER_TAG_VALUE = new Boxer(new BoxerId(-1L));
	/**
	 * View-tag key that every panel is tagged under. Boxer panels store their BoxerBasket with it,
	 * and idle panels store IDLE_CONTAINER_TAG_VALUE.
	 */
	private int BOXER_CONTAINER_TAG = R.id.boxer_view_id;
	/**
	 * Receives navigation requests from the fight-schedule head button and from the boxer menu
	 * listener.
	 */
	private SquadOverviewForwarder forwarder;
	/**
	 * Only used by the idle panel's add-boxer button.
	 */
	private AmateurOverviewForwarder amateurForwarder;
	
	public SquadTilesView(Context context, SquadOverviewForwarder forwarder, AmateurOverviewForwarder amateurForwarder) {
		super(context);		
		this.forwarder = forwarder;
		this.amateurForwarder = amateurForwarder;
	}

	@Override
	protected View createView(BomaTile tile, View boxerContainer, TimeSlot currentSlot) {
		
		// A non-null container is reused and still shows the previous boxer's values. That is why
		// every draw step below must set each widget it touches, including blanking text when
		// there is no fight.
		if(boxerContainer == null){
			//create Layout
			LayoutInflater inflater = LayoutInflater.from(getContext());
			boxerContainer = (View) inflater.inflate(R.layout.boxer_panel, null);
		}
		 
		//Merge data with layout
		BoxerBasket boxer = (BoxerBasket) tile.getPayload();
		final TextView boxerNameView = (TextView) boxerContainer.findViewById(R.id.boxer_panel_name);
		boxerNameView.setText(boxer.getBoxer().getName());
		
		// The draw steps touch separate widgets, so their order does not matter. addMenu needs the
		// basket for the boxer that this tile now shows.
		drawBoxerImages(boxer, boxerContainer);
		drawBoxerSkills(boxerContainer, boxer.getAdjustedSkills());
		drawAddInfo(boxerContainer, boxer, currentSlot);
		drawPerformance(boxerContainer, boxer.getPerformance());
		addMenu(boxerContainer, boxer);	


		//attach boxer to view
		boxerContainer.setTag(BOXER_CONTAINER_TAG,boxer);
		
		return boxerContainer;
	}
	
	private void drawBoxerImages(BoxerBasket boxer, View boxerContainer) {
		// Maps each image layer to the ImageView id it is painted into. BoxerPainter draws the
		// layers of boxerImg into those views, passing the boxer's permissions along.
		BoxerImg boxerImg = boxer.getBoxer().getBoxerImg();
		Map<BoxerImgLayer,Integer> resIds = new HashMap<BoxerImgLayer,Integer>();
		resIds.put(BoxerImgLayer.MAIN, R.id.boxer_panel_portrait);
		resIds.put(BoxerImgLayer.GLOVES, R.id.boxer_panel_gloves);
		resIds.put(BoxerImgLayer.SHORTS, R.id.boxer_panel_shorts);		
		BoxerPainter.drawBoxerImages(boxerImg, boxer.getBoxerPermissions(), boxerContainer, resIds, getResources());
	}


	/**
	 * Writes the rank number through the ranking_list_rank_pattern format string and shows the
	 * association icon from the shared BitmapCache.
	 */
	void drawRanking(View cont, BoxerRanking boxerRanking){
		String rankText = getResources().getString(R.string.ranking_list_rank_pattern, boxerRanking.getRank());
		TextView textView = (TextView)cont.findViewById(R.id.boxer_panel_ranking);
		textView.setText(rankText);
		ImageView imageView = (ImageView)cont.findViewById(R.id.boxer_panel_tear);
		int imgResId = boxerRanking.getAssociationTear().getImgResId();
		Drawable tearIcon = BitmapCache.getInstance().getBitmap(imgResId,this.getResources());
		imageView.setImageDrawable(tearIcon);
	}
	
	/**
	 * Fills the info row. The age is computed against currentSlot, so the same boxer can show a
	 * different age in a later slot.
	 */
	private void drawAddInfo(View cont, final BoxerBasket boxer, final TimeSlot currentSlot){
		
		TextView textView = (TextView)cont.findViewById(R.id.boxer_panel_date_of_birth);
		textView.setText(Integer.toString(boxer.getBoxer().getAge(currentSlot)));
		
		ImageView imageView = (ImageView)cont.findViewById(R.id.boxer_panel_weight);
		int imgResId = boxer.getBoxer().getWeightCategory().getImgResId();
		Drawable weightIcon = BitmapCache.getInstance().getBitmap(imgResId,this.getResources());
		imageView.setImageDrawable(weightIcon);
		
		drawRanking(cont, boxer.getRanking());
		
		// Flags come from the FLAG pool. The variable is then switched to the BOXER_HEAD pool,
		// which both fight branches use for the head image.
		BitmapPool bitmapPool = BitmapPoolFactory.getPool(BitmapType.FLAG);
		ImageView flagView = (ImageView)cont.findViewById(R.id.boxer_panel_flag);
		BitmapDrawable drawable = bitmapPool.getDrawable(boxer.getBoxer().getCountryCode().getImgResId(),this.getResources());
		flagView.setImageDrawable(drawable);
		
		bitmapPool = BitmapPoolFactory.getPool(BitmapType.BOXER_HEAD);
		
		//Set next scheduled fight
		if(boxer.hasFightSchedule()){
			// With a schedule, the head, rank and last name come from the opponent, and the date
			// from the schedule's start time, in short format.
			FightScheduleBasket scheduleBasket = boxer.getFightScheduleBasket();
			Boxer opponent = scheduleBasket.getOpponent();
			
			ImageView nextFightHeadView = (ImageView)cont.findViewById(R.id.boxer_panel_next_fight_head);
			BoxerImg boxerImg = opponent.getBoxerImg();
			drawable = bitmapPool.getDrawable(boxerImg.getImgResId(BoxerImgLayer.HEAD), getResources());		
			nextFightHeadView.setImageDrawable(drawable);
			// A new listener is set on every bind, capturing this call's boxer, so a reused
			// container never opens the schedule of the boxer it showed before. It opens the squad
			// boxer's schedule, not the opponent's.
			nextFightHeadView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					forwarder.toFightSchedule(boxer.getBoxer());
				}
			});
			
			BoxerRanking ranking = scheduleBasket.getOpponentsRanking();
			String rankText = getResources().getString(R.string.ranking_list_rank_pattern, ranking.getRank());
			TextView opponentRankView = (TextView)cont.findViewById(R.id.boxer_panel_scheduled_fight_opponent_rank);
			opponentRankView.setText(rankText);
			
			TextView opponentNameView = (TextView)cont.findViewById(R.id.boxer_panel_scheduled_fight_opponent_name);
			opponentNameView.setText(opponent.getLastName());
			
			TextView fightDateView = (TextView)cont.findViewById(R.id.boxer_panel_scheduled_fight_date);
			FightSchedule schedule = scheduleBasket.getSchedule();
			fightDateView.setText(GameDate.formatFightDateShort(schedule.getStartTime()));
		}else{
			// Without a schedule, a default head is shown and the same click target is kept. The
			// rank and date are set to empty strings so values from a reused container disappear.
			ImageView nextFightHeadView = (ImageView)cont.findViewById(R.id.boxer_panel_next_fight_head);
			drawable = bitmapPool.getDrawable(R.drawable.boxer0_head, getResources());		
			nextFightHeadView.setImageDrawable(drawable);
			nextFightHeadView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					forwarder.toFightSchedule(boxer.getBoxer());
				}
			});
			
			TextView opponentRankView = (TextView)cont.findViewById(R.id.boxer_panel_scheduled_fight_opponent_rank);
			opponentRankView.setText("");
			
			String notScheduledText = getContext().getString(R.string.next_fight_not_scheduled);
			TextView opponentNameView = (TextView)cont.findViewById(R.id.boxer_panel_scheduled_fight_opponent_name);
			opponentNameView.setText(notScheduledText);
			
			TextView fightDateView = (TextView)cont.findViewById(R.id.boxer_panel_scheduled_fight_date);
			fightDateView.setText("");
		}
	}
	
	/**
	 * Each of the three belt icons is belt_yes or belt_no, depending on the matching champion
	 * flag. The wins, losses and draws are shown as plain integers.
	 */
	private void drawPerformance(View cont, BoxerPerformance performance){
		ImageView imgView = (ImageView)cont.findViewById(R.id.boxer_panel_belt_world);
		int imgResId = (performance.isWorldChampion())?R.drawable.belt_yes:R.drawable.belt_no;
		Drawable beltIcon = BitmapCache.getInstance().getBitmap(imgResId,this.getResources());		
		imgView.setImageDrawable(beltIcon);
		
		imgView = (ImageView)cont.findViewById(R.id.boxer_panel_belt_continental);
		imgResId = (performance.isContinentChampion())?R.drawable.belt_yes:R.drawable.belt_no;
		beltIcon = BitmapCache.getInstance().getBitmap(imgResId,this.getResources());		
		imgView.setImageDrawable(beltIcon);
		
		imgView = (ImageView)cont.findViewById(R.id.boxer_panel_belt_country);
		imgResId = (performance.isCountryChampion())?R.drawable.belt_yes:R.drawable.belt_no;
		beltIcon = BitmapCache.getInstance().getBitmap(imgResId,this.getResources());		
		imgView.setImageDrawable(beltIcon);
		
		TextView winView = (TextView)cont.findViewById(R.id.boxer_panel_performance_win);
		winView.setText(Integer.toString(performance.getWin()));
		TextView lossView = (TextView)cont.findViewById(R.id.boxer_panel_performance_loss);
		lossView.setText(Integer.toString(performance.getLoss()));
		TextView drawView = (TextView)cont.findViewById(R.id.boxer_panel_performance_draw);
		drawView.setText(Integer.toString(performance.getDraw()));
	}

	/**
	 * Receives the adjusted skills from createView. The int cast drops any fractional part, so
	 * 72.9 is shown as "72".
	 */
	private void drawBoxerSkills(View cont, BoxerSkills skills){
 		TextView attackView = (TextView)cont.findViewById(R.id.boxer_panel_attack);
 		attackView.setText(String.valueOf((int)skills.getAttack()));
 		
 		TextView defenseView = (TextView)cont.findViewById(R.id.boxer_panel_defense);
 		defenseView.setText(String.valueOf((int)skills.getDefense()));
 		
 		TextView strengthView = (TextView)cont.findViewById(R.id.boxer_panel_strength);
 		strengthView.setText(String.valueOf((int)skills.getStrength()));
 		
 		TextView staminaView = (TextView)cont.findViewById(R.id.boxer_panel_stamina);
 		staminaView.setText(String.valueOf((int)skills.getStamina()));
 		
 		TextView agilityView = (TextView)cont.findViewById(R.id.boxer_panel_agility);
 		agilityView.setText(String.valueOf((int)skills.getAgility()));
 	}	
	
	/**
	 * The Menu lives inside the panel layout, so it survives container reuse. Once it has been
	 * initialised, only the listener's boxer is swapped. Building it again would add a second set
	 * of sub buttons.
	 */
	private void addMenu(View boxerContainer, BoxerBasket boxer) {
		Menu menu = (Menu) boxerContainer.findViewById(R.id.boxer_panel_animation_menu);
		
		//reuse existing menu if possible
		if(menu.isInited()){
			// Relies on the else branch having installed a SquadBoxerMenuOnClickListener on this
			// same menu.
			SquadBoxerMenuOnClickListener listener = (SquadBoxerMenuOnClickListener) menu.getMenuOnClickListener();
			listener.setBoxer(boxer.getBoxer());
		}else{
						
			//set main menu button
			ImageView menuMainBtn = (ImageView) menu.findViewById(R.id.boxer_panel_animation_menu_btn);
			menu.setMainBtn(menuMainBtn);		
			
			//add sub buttons
			menu.addSubBtn(BitmapCache.getInstance().getBitmap(R.drawable.anim_menu_fight_schedule, getResources()));
			menu.addSubBtn(BitmapCache.getInstance().getBitmap(R.drawable.anim_menu_fight_history, getResources()));
			menu.addSubBtn(BitmapCache.getInstance().getBitmap(R.drawable.anim_menu_association_switch, getResources()));
			menu.addSubBtn(BitmapCache.getInstance().getBitmap(R.drawable.anim_menu_remove_boxer, getResources()));
			
			//init buttons
			menu.setMenuOnClickListener(new SquadBoxerMenuOnClickListener(boxer.getBoxer(), forwarder, getContext()));
		}
	}

	@Override
	protected View createIdleView() {
		// Builds a fresh idle panel on every call, without taking a container for reuse.
		View idleContainer = LayoutInflater.from(getContext()).inflate(R.layout.boxer_panel_idle, null);
		ImageView addBoxerButton = (ImageView) idleContainer.findViewById(R.id.boxerPanelIdle_add);
		addBoxerButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A new AddNewBoxerToSquadButler is created on each click to run the add-boxer
				// flow.
				new AddNewBoxerToSquadButler(getContext(), getResources(), amateurForwarder).addBoxerToSquad();
			}
		});
		// Uses the same tag key as the boxer panels. The sentinel Boxer, with id -1, marks this
		// container as an idle panel rather than one holding a BoxerBasket.
		idleContainer.setTag(BOXER_CONTAINER_TAG, IDLE_CONTAINER_TAG_VALUE);
		return idleContainer;
	}
	
	@Override
	protected int getTilesCount() {
		// The number of squad tiles is fixed at 8.
		return 8;
	}

	@Override
	protected int getTileTag() {
		return BOXER_CONTAINER_TAG;
	}


}
