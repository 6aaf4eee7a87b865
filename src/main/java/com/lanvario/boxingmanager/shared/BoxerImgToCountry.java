/*
 * Picks a random boxer portrait for a country code. A static initializer sorts BoxerImg constants
 * into five groups: 14, 12, 4, 4 and 2 images. It then concatenates groups into regional pools:
 * ALL 36, EUROPE 20, ASIA 10, SAMERICA 20 and AFRICA 14. random maps the code to one pool and
 * draws an index uniformly from it. Codes not listed, and null, use ALL.
 */
package com.lanvario.boxingmanager.shared;

import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.vos.CountryCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvario.boxingmanager.squad.BoxerImg.*;

class BoxerImgToCountry {

    /**
     * Filled once by the static initializer; random only reads them.
     */
    private static List<BoxerImg> ALL;
    private static List<BoxerImg> EUROPE;
    private static List<BoxerImg> ASIA;
    private static List<BoxerImg> SAMERICA;
    private static List<BoxerImg> AFRICA;

    /**
     * Serves only as the key for the temporary grouping map inside the static initializer.
     */
    private enum Ethnicity {
        WHITE,
        BLACK,
        HISPANIC,
        ASIAN,
        ARAB;
    }

    static {
        // Local to the initializer and discarded once the pools are built.
        Map<Ethnicity, List<BoxerImg>> map = new HashMap<>();

        List<BoxerImg> imgWhite = new ArrayList<>();
        imgWhite.add(TWO);
        imgWhite.add(FOUR);
        imgWhite.add(SEVEN);
        imgWhite.add(TEN);
        imgWhite.add(TWELVE);
        imgWhite.add(B13);
        imgWhite.add(B15);
        imgWhite.add(B17);
        imgWhite.add(B19);
        imgWhite.add(B24);
        imgWhite.add(B25);
        imgWhite.add(B29);
        imgWhite.add(B35);
        imgWhite.add(B36);
        map.put(Ethnicity.WHITE, imgWhite);

        List<BoxerImg> imgBlack = new ArrayList<>();
        imgBlack.add(ONE);
        imgBlack.add(SIX);
        imgBlack.add(NINE);
        imgBlack.add(ELEVEN);
        imgBlack.add(B14);
        imgBlack.add(B16);
        imgBlack.add(B21);
        imgBlack.add(B23);
        imgBlack.add(B26);
        imgBlack.add(B28);
        imgBlack.add(B30);
        imgBlack.add(B32);
        map.put(Ethnicity.BLACK, imgBlack);

        List<BoxerImg> imgHispanic = new ArrayList<>();
        imgHispanic.add(FIVE);
        imgHispanic.add(B20);
        imgHispanic.add(B22);
        imgHispanic.add(B27);
        map.put(Ethnicity.HISPANIC, imgHispanic);

        List<BoxerImg> imgAsian = new ArrayList<>();
        imgAsian.add(THREE);
        imgAsian.add(B18);
        imgAsian.add(B31);
        imgAsian.add(B34);
        map.put(Ethnicity.ASIAN, imgAsian);

        List<BoxerImg> imgArab = new ArrayList<>();
        imgArab.add(EIGHT);
        imgArab.add(B33);
        map.put(Ethnicity.ARAB, imgArab);

        // #####################################
        // management of boxer images is below
        // #####################################

        ALL = new ArrayList<>();
        // ALL holds every grouped image exactly once, in the order the groups are added.
        ALL.addAll(map.get(Ethnicity.WHITE));
        ALL.addAll(map.get(Ethnicity.BLACK));
        ALL.addAll(map.get(Ethnicity.HISPANIC));
        ALL.addAll(map.get(Ethnicity.ASIAN));
        ALL.addAll(map.get(Ethnicity.ARAB));

        EUROPE = new ArrayList<>();
        // EUROPE and SAMERICA are built from the same three groups in the same order, so they hold
        // identical images.
        EUROPE.addAll(map.get(Ethnicity.WHITE));
        EUROPE.addAll(map.get(Ethnicity.HISPANIC));
        EUROPE.addAll(map.get(Ethnicity.ARAB));

        ASIA = new ArrayList<>();
        ASIA.addAll(map.get(Ethnicity.HISPANIC));
        ASIA.addAll(map.get(Ethnicity.ASIAN));
        ASIA.addAll(map.get(Ethnicity.ARAB));

        SAMERICA = new ArrayList<>();
        SAMERICA.addAll(map.get(Ethnicity.WHITE));
        SAMERICA.addAll(map.get(Ethnicity.HISPANIC));
        SAMERICA.addAll(map.get(Ethnicity.ARAB));

        AFRICA = new ArrayList<>();
        AFRICA.addAll(map.get(Ethnicity.BLACK));
        AFRICA.addAll(map.get(Ethnicity.ARAB));
    }

    static BoxerImg random(CountryCode countryCode) {
        BoxerImg result;
        int index;
        // equals is called on the constant, so a null countryCode matches no branch and falls
        // through to ALL.
        if(CountryCode.AUS.equals(countryCode) ||
                CountryCode.AUT.equals(countryCode) ||
                CountryCode.BEL.equals(countryCode) ||
                CountryCode.BGR.equals(countryCode) ||
                CountryCode.BLR.equals(countryCode) ||
                CountryCode.CHE.equals(countryCode) ||
                CountryCode.CZE.equals(countryCode) ||
                CountryCode.DEU.equals(countryCode) ||
                CountryCode.DNK.equals(countryCode) ||
                CountryCode.ESP.equals(countryCode) ||
                CountryCode.FIN.equals(countryCode) ||
                CountryCode.FRA.equals(countryCode) ||
                CountryCode.GRC.equals(countryCode) ||
                CountryCode.HUN.equals(countryCode) ||
                CountryCode.IRL.equals(countryCode) ||
                CountryCode.ISR.equals(countryCode) ||
                CountryCode.ITA.equals(countryCode) ||
                CountryCode.NLD.equals(countryCode) ||
                CountryCode.POL.equals(countryCode) ||
                CountryCode.PRT.equals(countryCode) ||
                CountryCode.ROM.equals(countryCode) ||
                CountryCode.RUS.equals(countryCode) ||
                CountryCode.SWE.equals(countryCode) ||
                CountryCode.TUR.equals(countryCode) ||
                CountryCode.UKR.equals(countryCode) ||
                CountryCode.SCT.equals(countryCode)) {

            // europe
            index = (int) (Math.random() * EUROPE.size());
            // Math.random() lies in [0,1), so the truncated product is always a valid index.
            // Example: 0.999 * 20 = 19.98 gives index 19 of the 20 EUROPE images.
            result = EUROPE.get(index);

        } else if(CountryCode.BGD.equals(countryCode) ||
                CountryCode.CHN.equals(countryCode) ||
                CountryCode.IDN.equals(countryCode) ||
                CountryCode.JPN.equals(countryCode) ||
                CountryCode.KAZ.equals(countryCode) ||
                CountryCode.KOR.equals(countryCode) ||
                CountryCode.PHL.equals(countryCode)) {

            // asia
            index = (int) (Math.random() * ASIA.size());
            // ASIA has 10 entries, so the index is between 0 and 9.
            result = ASIA.get(index);

        } else if(CountryCode.ARG.equals(countryCode) ||
                CountryCode.BRA.equals(countryCode) ||
                CountryCode.ECU.equals(countryCode) ||
                CountryCode.MEX.equals(countryCode) ||
                CountryCode.PER.equals(countryCode)) {

            // south america
            index = (int) (Math.random() * SAMERICA.size());
            // SAMERICA has 20 entries, so the index is between 0 and 19.
            result = SAMERICA.get(index);

        } else if(CountryCode.GHA.equals(countryCode) ||
                CountryCode.NGA.equals(countryCode)) {

            // africa
            index = (int) (Math.random() * AFRICA.size());
            // AFRICA has 14 entries, so the index is between 0 and 13.
            result = AFRICA.get(index);

        } else {

            index = (int) (Math.random() * ALL.size());
            // ALL has 36 entries, so the index is between 0 and 35.
            result = ALL.get(index);

        }

        return result;
    }

}
