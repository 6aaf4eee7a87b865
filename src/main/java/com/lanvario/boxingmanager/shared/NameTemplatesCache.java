/*
 * Loads name lists from text assets under data/ on first request and keeps them in static fields
 * for the rest of the process. Forename and last-name files are grouped into per-country lists,
 * while nicknames stay one flat list. Each getter loads only while its field is null, so a failed
 * load leaves the field null and the next call tries again.
 */
package com.lanvario.boxingmanager.shared;

import android.content.Context;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.vos.CountryCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NameTemplatesCache {

	private static Map<CountryCode, List<String>> forenames;
	private static Map<CountryCode, List<String>> lastnames;
	private static List<String> nicknames;

	/**
	 * The same map instance is returned on later calls, so changes a caller makes to it are seen
	 * by every later caller.
	 */
	static Map<CountryCode, List<String>> getForenames(Context context) throws FinderException {
		if (forenames == null) {
			List<String> lines = readFromFile("forenames.txt", context);
			forenames = distributeToCountries(lines);
		}
		return forenames;
	}

	static Map<CountryCode, List<String>> getLastnames(Context context) throws FinderException {
		if (lastnames == null) {
			List<String> lines = readFromFile("lastnames.txt", context);
			lastnames = distributeToCountries(lines);
		}
		return lastnames;
	}

	static List<String> getNicknames(Context context) throws FinderException {
		if (nicknames == null) {
			nicknames = readFromFile("nicknames.txt", context);
		}
		return nicknames;
	}

	/**
	 * Trims each line and drops blank lines and lines starting with #; an IOException from opening
	 * or reading the asset becomes a FinderException.
	 */
	private static List<String> readFromFile(String fileName, Context context) throws FinderException {
		List<String> result = new ArrayList<String>();
		try {
			InputStream is = context.getAssets().open("data/" + fileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) continue;
				result.add(line);
			}
			return result;
			} finally {
				// Closes the asset stream whether reading finished or failed.
				is.close();
			}
		} catch (IOException e) {
			throw new FinderException("failed to load boxer pool from xml", e);
		}
	}

	/**
	 * Each line must be exactly two whitespace-separated tokens, a name and then an integer
	 * country code. For example, "Juan 3" adds Juan to the list for CountryCode.fromInt(3). Names
	 * with spaces and lines with a non-numeric code are skipped without notice.
	 */
	private static Map<CountryCode, List<String>> distributeToCountries(List<String> lines) {
		Map<CountryCode, List<String>> result = new HashMap<CountryCode, List<String>>();
		for (String s : lines) {
			String[] splited = s.split("\\s+");
			if (splited.length != 2) continue;
			int parseInt;
			try {
				parseInt = Integer.parseInt(splited[1]);
			} catch (NumberFormatException e) {
				continue;
			}
			CountryCode countryCode = CountryCode.fromInt(parseInt);
			List<String> list = result.get(countryCode);
			if (list == null) {
				list = new ArrayList<String>();
				result.put(countryCode, list);
			}
			list.add(splited[0]);
		}
		return result;
	}

}
