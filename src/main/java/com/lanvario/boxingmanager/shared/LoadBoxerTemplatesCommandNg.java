/*
 * Builds random boxer templates per country from cached name lists. execute fetches forenames and
 * lastnames per country, plus one shared nickname list, from NameTemplatesCache. For each country
 * that has both forenames and lastnames, it creates a fixed number of templates. Each template
 * gets names drawn at random and a random boxer image for its country. All templates are gathered
 * into a single BoxerTemplates.
 */
package com.lanvario.boxingmanager.shared;

import android.content.Context;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.vos.BoxerTemplate;
import com.lanvario.boxingmanager.vos.BoxerTemplates;
import com.lanvario.boxingmanager.vos.CountryCode;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoadBoxerTemplatesCommandNg {

	private Context context;

	public LoadBoxerTemplatesCommandNg(Context context) {
		this.context = context;
	}

	public BoxerTemplates execute() throws FinderException {
		Map<CountryCode, List<String>> forenames = NameTemplatesCache.getForenames(context);
		Map<CountryCode, List<String>> lastnames = NameTemplatesCache.getLastnames(context);
		List<String> nicknames = NameTemplatesCache.getNicknames(context);

		return createBoxerTemplates(forenames, lastnames, nicknames);
	}

	private BoxerTemplates createBoxerTemplates(Map<CountryCode, List<String>> forenames,
			Map<CountryCode, List<String>> lastnames, List<String> nicknames) {

		BoxerTemplates boxerTemplates = new BoxerTemplates();

		// Only countries keyed in forenames are visited, so a country that has last names but no
		// forenames entry gets no templates.
		Set<CountryCode> countries = forenames.keySet();
		for (Iterator<CountryCode> iterator = countries.iterator(); iterator.hasNext();) {
			CountryCode countryCode = iterator.next();
			List<String> countryForenames = forenames.get(countryCode);
			// A country whose list on either side is null or empty is skipped, which keeps random
			// from being called on an empty list.
			if (countryForenames == null || countryForenames.isEmpty()) {
				continue;
			}

			List<String> countryLastnames = lastnames.get(countryCode);
			if (countryLastnames == null || countryLastnames.isEmpty()) {
				continue;
			}

			createCountryTemplates(countryCode, countryForenames, countryLastnames, nicknames, boxerTemplates);
		}

		return boxerTemplates;
	}

	private void createCountryTemplates(CountryCode countryCode, List<String> forenames, List<String> lastnames,
			List<String> nicknames, BoxerTemplates boxerTemplates) {
		// Names are drawn with replacement, so templates of one country can repeat names or whole
		// name pairs.
		int amount = getAmount(countryCode);
		for (int i = 0; i < amount; i++) {
			BoxerTemplate boxerTemplate = new BoxerTemplate();
			boxerTemplate.setFirstName(random(forenames));
			boxerTemplate.setLastName(random(lastnames));
			boxerTemplate.setNickName(random(nicknames));
			boxerTemplate.setCountryCode(countryCode);
			boxerTemplate.setBoxerImg(randomBoxerImg(countryCode));
			boxerTemplates.add(boxerTemplate);
		}
	}

	/**
	 * USA and GBR get 200 templates, DEU gets 100, the fourteen countries listed next get 20, and
	 * every other country gets 50.
	 */
	private int getAmount(CountryCode countryCode) {
		if (CountryCode.USA.equals(countryCode) || CountryCode.GBR.equals(countryCode)) {
			return 200;
		} else if (CountryCode.DEU.equals(countryCode)) {
			return 100;
		} else if (CountryCode.BGD.equals(countryCode) || CountryCode.ECU.equals(countryCode)
				|| CountryCode.SCT.equals(countryCode) || CountryCode.BGR.equals(countryCode)
				|| CountryCode.CHN.equals(countryCode) || CountryCode.CZE.equals(countryCode)
				|| CountryCode.GHA.equals(countryCode) || CountryCode.GRC.equals(countryCode)
				|| CountryCode.HUN.equals(countryCode) || CountryCode.IDN.equals(countryCode)
				|| CountryCode.ISR.equals(countryCode) || CountryCode.KAZ.equals(countryCode)
				|| CountryCode.NGA.equals(countryCode) || CountryCode.PHL.equals(countryCode)) {
			return 20;
		} else {
			return 50;
		}
	}

	private BoxerImg randomBoxerImg(CountryCode countryCode) {
		return BoxerImgToCountry.random(countryCode);
	}

	/**
	 * floor(size * random) gives an index from 0 to size - 1; for example, size 5 and random 0.99
	 * give 4. The list must not be empty, and the nickname list reaches here without any check.
	 */
	private String random(List<String> list) {
		int index = (int) (list.size() * Math.random());
		return list.get(index);
	}
}
