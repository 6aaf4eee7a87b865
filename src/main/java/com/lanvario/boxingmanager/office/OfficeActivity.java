/*
 * Drives the office screen. onCreate binds the music service and builds the animated menu once.
 * Each onResume runs eval, which registers with the default EventBus and starts background loads
 * for the company's boxers, the office statistics and pending user advices. Their results come
 * back as events on the main thread, where helper butlers fill the views. onPause closes the menu
 * and unregisters, so each registration is paired with one resume.
 */
package com.lanvario.boxingmanager.office;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyandroidanimations.library.PuffOutAnimation;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.audio.MusicServiceStub;
import com.lanvario.boxingmanager.back.MusicServiceHolder;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.main.MainActivity;
import com.lanvario.boxingmanager.menu.Menu;
import com.lanvario.boxingmanager.menu.MenuOnClickListener;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.shared.UserInstructor;
import com.lanvario.boxingmanager.shared.UserInstructorType;
import com.lanvario.boxingmanager.squad.AmateurOverviewForwarder;
import com.lanvario.boxingmanager.squad.AmateurOverviewParams;
import com.lanvario.boxingmanager.squad.BoxerLoadedEvent;
import com.lanvario.boxingmanager.squad.LoadBoxerTask;
import com.lanvario.boxingmanager.util.AppPreferences;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.util.GameDate;
import com.lanvario.boxingmanager.vos.BoxerBasket;
import com.lanvario.boxingmanager.vos.TimeSlot;
import com.lanvario.boxingmanager.vos.UserAdvice;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfficeActivity extends InGameActivity {

	private Menu menu;

	private MusicServiceStub musicServiceStub;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.office);

        musicServiceStub = new MusicServiceStub(this);
		musicServiceStub.doBindMusicService();
        
        createAnimMenu();
	}
	
	@Override
	protected void onNewIntent(Intent intent){
	     super.onNewIntent(intent);
	     // Storing the new intent lets the following onResume hand its extras to eval instead of
	     // those the activity was first started with.
	     setIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		eval(getIntent());
	}
	
	/**
	 * Registering before the loads start means an event from a fast task still finds a subscriber.
	 */
	private void eval(Intent intent) {
		resetViewElements();
		checkBgAudioEnableFlag();
		
		EventBus.getDefault().register(this);
		new LoadBoxerTask(this, Constants.MY_COMPANY).start();
		new OfficeStatisticsTask(this).start();
		new UserAdvicesTask(this).start();
		
		evalParams(intent);
	}
	
	/**
	 * Hides the skill and rank views of both next-fight boxers on every resume, before the new
	 * loads begin.
	 */
	private void resetViewElements() {
		findViewById(R.id.office_next_fight_boxer_left_skills).setVisibility(View.INVISIBLE);
		findViewById(R.id.office_next_fight_boxer_right_skills).setVisibility(View.INVISIBLE);
		findViewById(R.id.office_next_fight_boxer_left_rank).setVisibility(View.INVISIBLE);
		findViewById(R.id.office_next_fight_boxer_right_rank).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The announcement shows only when the intent carries OfficeParams with a time slot. It stays
	 * 750 ms, then puffs out over 500 ms.
	 */
	private void evalParams(Intent intent) {
		OfficeParams params = (OfficeParams) intent.getSerializableExtra(OfficeParams.class.getName());
		if(params != null && params.isTimeSlotAvailable()) {
			TimeSlot timeSlot = params.getTimeSlot();
			TextView view = (TextView) findViewById(R.id.office_date_announcement_txt);
			view.setText(GameDate.toOfficeDate(timeSlot));
			
			final View container = findViewById(R.id.office_date_announcement);
			container.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					new PuffOutAnimation(container)
						.setDuration(500)
						.animate();
				}
				
			}, 750L);
		}
	}
	
	@Subscribe( threadMode = ThreadMode.MAIN)
	public void onBoxerLoadedEvent(BoxerLoadedEvent event) {
		if(!event.isBoxerSuccessfulLoaded()) {
			Log.e(getClass().getName(), "failed to load my boxer!");
		} else {
			OfficeSquadButler.ClickListener clickListener = new OfficeSquadButler.ClickListener() {
				@Override
				public void onClick(BoxerBasket boxer) {
					toSquad(boxer);
				}
			};
			AmateurOverviewForwarder forwarder = new AmateurOverviewForwarder() {
				
				@Override
				public void toAmateurOverview() {
					startActivity(
							Forwarder.toAmateurOverview(
									new AmateurOverviewParams(), OfficeActivity.this));
				}
			};
			ViewGroup container = (ViewGroup) findViewById(R.id.office_squad_list_container);
			new OfficeSquadButler(this, this.getResources(), clickListener, forwarder).execute(
					event.getBoxer(), container);
			new OfficeNextFightButler(this).execute(event.getBoxer());
		}
	}
	
	@Subscribe( threadMode = ThreadMode.MAIN)
	public void onOfficeStatisticsLoadedEvent(OfficeStatisticsLoadedEvent event) {
		if(!event.isBoxerSuccessfulLoaded()) {
			Log.e(getClass().getName(), "failed to load office statistics!");
		} else {
			new OfficeStatisticsButler(this).execute(event.getOfficeStatistics());
		}
	}
	
	@Subscribe( threadMode = ThreadMode.MAIN)
	public void onUserAdvicesLoadedEvent(UserAdvicesLoadedEvent event) {
		showUserAdvice(event.getAdvices(), 0);
	}
	
	/**
	 * Shows advices one at a time: closing a dialog calls this again with the next index. With two
	 * advices, index 0 shows, its close shows index 1, and closing that passes 2, which ends the
	 * chain. An empty list shows nothing.
	 */
	private void showUserAdvice(final List<UserAdvice> advices, final int index) {
		if(index < advices.size()) {
			final UserAdvice advice = advices.get(index);
			final UserInstructorType instructorType = UserInstructorType.getByUserAdviceType(advice.getType());
			
			new UserInstructor(this, getResources(), 
				new UserInstructor.UserInstructorListener() {
					
					@Override
					public void onClose() {
						showUserAdvice(advices, index + 1);
					}
			}).show(advice.getMsg(), instructorType);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onPause() {
		// Menu.closeMenu ignores the request while an animation is still running.
		if(menu.isOpened()) {
			menu.closeMenu();
		}
		// Pairs with the register call in eval, so no events arrive while paused and the next
		// resume can register again.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		musicServiceStub.doUnbindMusicService();
		super.onDestroy();
	}
	
	/**
	 * The flag is cleared before music starts, so the restart happens on one resume only.
	 */
	private void checkBgAudioEnableFlag() {
		if(AppPreferences.isBgAudioRestartEnabled(this)) {
			AppPreferences.setBgAudioRestartEnabled(this, false);
			musicServiceStub.startMusic(MusicServiceHolder.ENVIRONMENT);	
		}
	}
	
	/**
	 * setMainBtn must run first because Menu.addSubBtn copies the main button's margins. The order
	 * of the addSubBtn calls fixes the indices the switch maps: training plan 0, squad 1, rankings
	 * 2, hall of fame 3.
	 */
	private void createAnimMenu() {
		// the animated menu
        menu = (Menu) findViewById(R.id.officeMenu);
        ImageView menuMainBtn = (ImageView) menu.findViewById(R.id.officeMenuMainBtn);
        menu.setMainBtn(menuMainBtn);
        menu.addSubBtn(BitmapCache.getInstance().getBitmap(R.drawable.anim_menu_training, getResources()));
        menu.addSubBtn(BitmapCache.getInstance().getBitmap(R.drawable.anim_menu_squad, getResources()));
        menu.addSubBtn(BitmapCache.getInstance().getBitmap(R.drawable.anim_menu_rankings, getResources()));
        menu.addSubBtn(BitmapCache.getInstance().getBitmap(R.drawable.anim_menu_hall_of_fame, getResources()));
        menu.setMenuOnClickListener(new MenuOnClickListener() {
			
			@Override
			public void onSubBtnClick(Menu menu, int i) {
				switch(i) {
					case 0:
						toTrainingPlan();
						break;
					case 1:
						toSquad();
						break;
					case 2:
						toRankingList();
						break;
					case 3:
						toHallOfFame();
						break;
				}
			}
		});
	}
	
	private void toTrainingPlan() {
		startActivity(Forwarder.toTrainingPlan(this));
	}
	
	private void toSquad() {
		startActivity(Forwarder.toSquad(this));
	}
	
	private void toSquad(BoxerBasket boxer) {
		startActivity(Forwarder.toSquad(boxer.getBoxer(), this));
	}
	
	private void toRankingList() {
		startActivity(Forwarder.toRankingList(this));	
	}
	
	private void toHallOfFame() {
		startActivity(Forwarder.toHallOfFame(this));
	}

	@Override
	public void onBackPressed() {
		// Back opens the main screen rather than just finishing this activity.
		startActivity(new Intent(this, MainActivity.class));
	}
	
}
