/*
 * Keeps every added BoxerTemplate in one flat list and, in the same add call, also files it under
 * its country code, so that a lookup by country needs no scan.
 */
package com.lanvario.boxingmanager.vos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxerTemplates {

    private Map<CountryCode, List<BoxerTemplate>> map = new HashMap<>();
    private List<BoxerTemplate> all = new ArrayList<>();

    public void add(BoxerTemplate temp) {
        all.add(temp);
        // A template added twice appears twice in both places; a null country code is a valid
        // HashMap key and groups such templates under null.
        List<BoxerTemplate> sub = map.get(temp.getCountryCode());
        if (sub == null) {
            sub = new ArrayList<>();
            map.put(temp.getCountryCode(), sub);
        }
        sub.add(temp);
    }

    public List<BoxerTemplate> getAll() {
        // Returns the internal list itself, so changes made through it are not reflected in the
        // per-country map.
        return all;
    }

    public List<BoxerTemplate> getByCountryCode(CountryCode code) {
        List<BoxerTemplate> sub = map.get(code);
        if (sub == null) {
            // Returns a new empty list on every miss, so adding to it does not register anything
            // here.
            return new ArrayList<>();
        }
        return sub;
    }

}
