/*
 * Background thread that runs the whole game creation. It loads the boxer templates, builds the
 * pool boxers and the amateurs at the first time slot, and stores them with a new game under a
 * random name. It then applies long-standing training to each pool boxer in memory, writes their
 * updated skills, and creates the starting fight. Exactly one GameCreatedEvent is posted at the
 * end: a success event carrying the game and the fight, or a failure event.
 */
package com.lanvario.boxingmanager.creategame;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.shared.LoadBoxerTemplatesCommandNg;
import com.lanvario.boxingmanager.squad.AmateurConfigurator;
import com.lanvario.boxingmanager.training.TrainingEngine;
import com.lanvario.boxingmanager.util.AppConfig;
import com.lanvario.boxingmanager.vos.Amateur;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerTemplate;
import com.lanvario.boxingmanager.vos.BoxerTemplates;
import com.lanvario.boxingmanager.vos.CountryCode;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.GameDesc;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CreateGameTask extends Thread {
	
	private Context context;
	private Resources resources;
	// FIXME: implement interrupt method, override it in order to stop this currently running thread!
	CreateGameTask(Context context, Resources res) {
		this.context = context;
		this.resources = res;
	}
	
	/**
	 * The resource array must be non-empty. With 8 suggestions a draw of 0.9 gives index 7.
	 */
	private String getRandomGameName() {
		
		String[] gameNameSuggestions = resources.getStringArray(R.array.game_name_suggestion);
		int idx = (int)(Math.random()*gameNameSuggestions.length);
		return gameNameSuggestions[idx];
	}

	public void run() {
		
		GameCreatedEvent gameCreatedEvent;
		GameDesc gameDesc;
		
		try {
			TimeSlot today = TimeSlot.first();
			BoxerTemplates boxerTemplates = new LoadBoxerTemplatesCommandNg(context).execute();
			List<BoxerExt> boxers = PoolBoxerCreator.execute(boxerTemplates,today);
			List<Amateur> amateurs = createAmateurs(boxerTemplates,today);
			
			gameDesc = new CreateGameCommand(context).execute(getRandomGameName(),boxers,amateurs);
			
			// Training runs after CreateGameCommand, so it changes boxers that are already stored,
			// and UpdateBoxerSkillsCommand then writes the new skills.
			TrainingEngine trEngine = new TrainingEngine();
			for( BoxerExt boxer:boxers ) {
				trEngine.applyLongstandingTraining(boxer.getBoxer(), boxer.getSkills(),today);
			}
			
			new UpdateBoxerSkillsCommand(context).execute(boxers);
			FightSchedule fightSchedule = new CreateGameSettingCommand(context).execute();
			gameCreatedEvent = new GameCreatedEvent(gameDesc,fightSchedule);
		} catch (Exception e) {
			Log.e(getClass().getName(),"failed to create game",e);
			gameCreatedEvent = new GameCreatedEvent(false);
		}
		
		// Posted from this worker thread; subscribers declared with ThreadMode.MAIN receive it on
		// the main thread.
		EventBus.getDefault().post(gameCreatedEvent);
		
	}

	private List<Amateur> createAmateurs(BoxerTemplates templates,TimeSlot today) {
		
		List<BoxerTemplate> templateList = pickAmateurTemplates(templates);
		List<Amateur> amateurs = new AmateurConfigurator().craft(templateList,today);
		return amateurs;
	}

	/**
	 * Returns nine templates, picked with replacement so duplicates are possible: five from the
	 * device country, or from all templates if that country has none, then four from all
	 * templates.
	 */
	private List<BoxerTemplate> pickAmateurTemplates(BoxerTemplates templates) {

		List<BoxerTemplate> result = new ArrayList<BoxerTemplate>();
		
		Locale locale = AppConfig.getLocale();
		// getISO3Country gives a three-letter code, for example "DEU" for Locale.GERMANY, which is
		// then looked up as a CountryCode.
		CountryCode countryCode = CountryCode.getByLetterCode(locale.getISO3Country());
		
		List<BoxerTemplate> templateList = templates.getByCountryCode(countryCode);

		if(templateList.isEmpty()) {
			// no templates for the current country, fall back to all of them
			templateList = templates.getAll();
		}
		
		// 5 boxers from current country 
		for(int i=0;i<5;i++) {
			BoxerTemplate template = templateList.get((int)(Math.random()*templateList.size()));
			result.add(template);
		}

		// 4 boxers from the whole collection
		templateList = templates.getAll();
		for(int i=0;i<4;i++) {
			BoxerTemplate template = templateList.get((int)(Math.random()*templateList.size()));
			result.add(template);
		}
		
		return result;
	}
}
