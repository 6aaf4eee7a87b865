/*
 * Builds 450 pool boxers in memory without storing them. The first 100 come from templates of the
 * device locale's country, or from all templates if that country has none; the next 350 come from
 * all templates. Templates are picked at random with replacement. Each boxer gets a random date of
 * birth based on now, a random weight category, and skills created from a random continental-level
 * maximum range.
 */
package com.lanvario.boxingmanager.creategame;

import com.lanvario.boxingmanager.shared.BoxerSkillsConfig;
import com.lanvario.boxingmanager.shared.SkillsMaxRange;
import com.lanvario.boxingmanager.util.AppConfig;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.BoxerTemplate;
import com.lanvario.boxingmanager.vos.BoxerTemplates;
import com.lanvario.boxingmanager.vos.CountryCode;
import com.lanvario.boxingmanager.vos.TimeSlot;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class PoolBoxerCreator {
	
	static List<BoxerExt> execute(BoxerTemplates boxerTemplates, TimeSlot now) {
		
		// local boxers
		List<BoxerExt> result = new ArrayList<BoxerExt>();
		
		Locale locale = AppConfig.getLocale();
		CountryCode countryCode = CountryCode.getByLetterCode(locale.getISO3Country());
		
		List<BoxerTemplate> records = boxerTemplates.getByCountryCode(countryCode);

		if(records.isEmpty()) {
			// no templates for the current country, fall back to all of them
			// FIXME: log this output error prior getAll()
			records = boxerTemplates.getAll();
		}
		
		BoxerTemplate template;
		SkillsMaxRange skillsMaxRange;
		for(int i=0;i<100;i++) {
			// records must be non-empty. With 20 templates a draw of 0.31 gives index 6.
			int idx = (int)(Math.random()*records.size());
			template = records.get(idx);
			skillsMaxRange = SkillsMaxRange.randomFromContinentalLevel();
			result.add(toBoxer(template,now,skillsMaxRange));
		}

		// international boxers
		records = boxerTemplates.getAll();
		for(int i=0;i<350;i++) {
			int idx = (int)(Math.random()*records.size());
			template = records.get(idx);
			skillsMaxRange = SkillsMaxRange.randomFromContinentalLevel(); // FIXME: instead of continental level a more higher one!
			result.add(toBoxer(template,now,skillsMaxRange));
		}
		
		return result;

	}
	
	/**
	 * Pairs the boxer built from the template with freshly created skills; the range is drawn anew
	 * for each boxer.
	 */
	private static BoxerExt toBoxer(BoxerTemplate template,TimeSlot now,SkillsMaxRange skillsMaxRange) {
		
		Boxer boxer = toBoxer(template,now);
		BoxerSkills skills = BoxerSkillsConfig.createSkills(skillsMaxRange);
		return new BoxerExt(boxer,skills);
		
	}
	
	private static Boxer toBoxer(BoxerTemplate template,TimeSlot now) {
		
		// The date of birth is derived from the current time slot, so each boxer's age is set
		// relative to the game's start.
		Long dateOfBirth = BoxerSkillsConfig.createRandomDateOfBirth(now);
		WeightCategory weight = WeightCategory.getRandomWeightCategory();
		return Boxer.fromTemplate(template,dateOfBirth,weight);
		
	}
}
