/*
 * Fixes the set of countries a boxer can come from; each constant carries a numeric value, a
 * three-letter code and an Android drawable resource id for its flag. fromInt and getByLetterCode
 * turn a stored number or letter code back into a constant. Each tests every constant in turn with
 * a chained conditional in declaration order, and both fall back to USA when nothing matches.
 * Because the chains name each constant explicitly, a new constant must also be added to both
 * chains, or lookups for it will return USA.
 */
package com.lanvario.boxingmanager.vos;

import com.lanvario.boxingmanager.R;

/**
 * Each of the 44 constants has a distinct numeric value, and its letter code is the same text as
 * its constant name, so at most one constant can match either lookup.
 */
public enum CountryCode {
    /**
     * Each flag drawable name ends in the constant's numeric value padded to three digits; for
     * example, ARG has value 32 and flag_032. Nothing in the code checks that the value, the
     * letter code and the drawable stay in step, so each new entry must keep all three consistent.
     */
    ARG(32, "ARG", R.drawable.flag_032)
    , AUS(36, "AUS", R.drawable.flag_036)
    , AUT(40, "AUT", R.drawable.flag_040)
    , BEL(56, "BEL", R.drawable.flag_056)
    , BGD(50, "BGD", R.drawable.flag_050)
    , BGR(100, "BGR", R.drawable.flag_100)
    , BLR(112, "BLR", R.drawable.flag_112)
    , BRA(76, "BRA", R.drawable.flag_076)
    , CAN(124, "CAN", R.drawable.flag_124)
    , CHN(156, "CHN", R.drawable.flag_156)
    , CHE(756, "CHE", R.drawable.flag_756)
    , CZE(203, "CZE", R.drawable.flag_203)
    , DEU(276, "DEU", R.drawable.flag_276)
    , DNK(208, "DNK", R.drawable.flag_208)
    , ECU(218, "ECU", R.drawable.flag_218)
    , ESP(724, "ESP", R.drawable.flag_724)
    , FIN(246, "FIN", R.drawable.flag_246)
    , FRA(250, "FRA", R.drawable.flag_250)
    , GBR(826, "GBR", R.drawable.flag_826)
    , GHA(288, "GHA", R.drawable.flag_288)
    , GRC(300, "GRC", R.drawable.flag_300)
    , HUN(348, "HUN", R.drawable.flag_348)
    , IDN(360, "IDN", R.drawable.flag_360)
    , IRL(372, "IRL", R.drawable.flag_372)
    , ISR(376, "ISR", R.drawable.flag_376)
    , ITA(380, "ITA", R.drawable.flag_380)
    , JPN(392, "JPN", R.drawable.flag_392)
    , KAZ(398, "KAZ", R.drawable.flag_398)
    , KOR(410, "KOR", R.drawable.flag_410)
    , MEX(484, "MEX", R.drawable.flag_484)
    , NLD(528, "NLD", R.drawable.flag_528)
    , NGA(566, "NGA", R.drawable.flag_566)
    , PER(604, "PER", R.drawable.flag_604)
    , PHL(608, "PHL", R.drawable.flag_608)
    , POL(616, "POL", R.drawable.flag_616)
    , PRT(620, "PRT", R.drawable.flag_620)
    , ROM(642, "ROM", R.drawable.flag_642)
    , RUS(643, "RUS", R.drawable.flag_643)
    , SWE(752, "SWE", R.drawable.flag_752)
    , TUR(792, "TUR", R.drawable.flag_792)
    , UKR(804, "UKR", R.drawable.flag_804)
    , USA(840, "USA", R.drawable.flag_840)
    , ZAF(710, "ZAF", R.drawable.flag_710)
    , SCT(950, "SCT", R.drawable.flag_950);

    /**
     * The number fromInt searches for; it is unrelated to ordinal(), which follows declaration
     * position and shifts when constants are inserted or reordered.
     */
    private int value;
    /**
     * Matched case-insensitively by getByLetterCode; for every constant it equals name().
     */
    private String letterCode;
    /**
     * An R.drawable id resolved by the Android resource system; the enum only carries the int and
     * does not check that it refers to an existing drawable.
     */
    private int resId;

    CountryCode(int value, String letterCode, int resId) {
        // Values are stored exactly as listed; uniqueness of value and letterCode across constants
        // is kept only by the list above.
        this.value = value;
        this.letterCode = letterCode;
        this.resId = resId;
    }

    public int getValue() {
        return value;
    }

    public String getLetterCode() {
        return letterCode;
    }

    /**
     * The flag's drawable id as given in the constant list, for loading the country's flag image.
     */
    public int getImgResId() {
        return resId;
    }

    /**
     * Compares value with each constant in declaration order and returns the first one whose value
     * is equal, so fromInt(276) returns DEU after 13 comparisons. Any value not in the list, such
     * as 0 or a negative number, returns USA. fromInt(840) also returns USA, so the result alone
     * cannot tell a real USA from a miss. Up to 44 comparisons are made per call.
     */
    public static CountryCode fromInt(int value) {
        // The final else arm is the USA fallback; a new constant can be inserted anywhere in this
        // chain as long as its value is unique.
        return ARG.getValue() == value ? ARG :
                AUS.getValue() == value ? AUS :
                        AUT.getValue() == value ? AUT :
                                BEL.getValue() == value ? BEL :
                                        BGD.getValue() == value ? BGD :
                                                BGR.getValue() == value ? BGR :
                                                        BLR.getValue() == value ? BLR :
                                                                BRA.getValue() == value ? BRA :
                                                                        CAN.getValue() == value ? CAN :
                                                                                CHN.getValue() == value ? CHN :
                                                                                        CHE.getValue() == value ? CHE :
                                                                                                CZE.getValue() == value ? CZE :
                                                                                                        DEU.getValue() == value ? DEU :
                                                                                                                DNK.getValue() == value ? DNK :
                                                                                                                        ECU.getValue() == value ? ECU :
                                                                                                                                ESP.getValue() == value ? ESP :
                                                                                                                                        FIN.getValue() == value ? FIN :
                                                                                                                                                FRA.getValue() == value ? FRA :
                                                                                                                                                        GBR.getValue() == value ? GBR :
                                                                                                                                                                GHA.getValue() == value ? GHA :
                                                                                                                                                                        GRC.getValue() == value ? GRC :
                                                                                                                                                                                HUN.getValue() == value ? HUN :
                                                                                                                                                                                        IDN.getValue() == value ? IDN :
                                                                                                                                                                                                IRL.getValue() == value ? IRL :
                                                                                                                                                                                                        ISR.getValue() == value ? ISR :
                                                                                                                                                                                                                ITA.getValue() == value ? ITA :
                                                                                                                                                                                                                        JPN.getValue() == value ? JPN :
                                                                                                                                                                                                                                KAZ.getValue() == value ? KAZ :
                                                                                                                                                                                                                                        KOR.getValue() == value ? KOR :
                                                                                                                                                                                                                                                MEX.getValue() == value ? MEX :
                                                                                                                                                                                                                                                        NLD.getValue() == value ? NLD :
                                                                                                                                                                                                                                                                NGA.getValue() == value ? NGA :
                                                                                                                                                                                                                                                                        PER.getValue() == value ? PER :
                                                                                                                                                                                                                                                                                PHL.getValue() == value ? PHL :
                                                                                                                                                                                                                                                                                        POL.getValue() == value ? POL :
                                                                                                                                                                                                                                                                                                PRT.getValue() == value ? PRT :
                                                                                                                                                                                                                                                                                                        ROM.getValue() == value ? ROM :
                                                                                                                                                                                                                                                                                                                RUS.getValue() == value ? RUS :
                                                                                                                                                                                                                                                                                                                        SWE.getValue() == value ? SWE :
                                                                                                                                                                                                                                                                                                                                TUR.getValue() == value ? TUR :
                                                                                                                                                                                                                                                                                                                                        UKR.getValue() == value ? UKR :
                                                                                                                                                                                                                                                                                                                                                USA.getValue() == value ? USA :
                                                                                                                                                                                                                                                                                                                                                        ZAF.getValue() == value ? ZAF :
                                                                                                                                                                                                                                                                                                                                                                SCT.getValue() == value ? SCT : USA;
    }

    /**
     * Works like fromInt but matches letterCode with equalsIgnoreCase, so "deu", "Deu" and "DEU"
     * all return DEU. A null argument makes every equalsIgnoreCase call return false and yields
     * USA, as does any unknown code, so unlike Enum.valueOf this method never throws. Surrounding
     * spaces are not trimmed, so " DEU" also falls back to USA.
     */
    public static CountryCode getByLetterCode(String letterCode) {
        // The receiver of each equalsIgnoreCase call is the constant's own code, which is never
        // null, so the argument can be null without a NullPointerException.
        return ARG.getLetterCode().equalsIgnoreCase(letterCode) ? ARG :
                AUS.getLetterCode().equalsIgnoreCase(letterCode) ? AUS :
                        AUT.getLetterCode().equalsIgnoreCase(letterCode) ? AUT :
                                BEL.getLetterCode().equalsIgnoreCase(letterCode) ? BEL :
                                        BGD.getLetterCode().equalsIgnoreCase(letterCode) ? BGD :
                                                BGR.getLetterCode().equalsIgnoreCase(letterCode) ? BGR :
                                                        BLR.getLetterCode().equalsIgnoreCase(letterCode) ? BLR :
                                                                BRA.getLetterCode().equalsIgnoreCase(letterCode) ? BRA :
                                                                        CAN.getLetterCode().equalsIgnoreCase(letterCode) ? CAN :
                                                                                CHN.getLetterCode().equalsIgnoreCase(letterCode) ? CHN :
                                                                                        CHE.getLetterCode().equalsIgnoreCase(letterCode) ? CHE :
                                                                                                CZE.getLetterCode().equalsIgnoreCase(letterCode) ? CZE :
                                                                                                        DEU.getLetterCode().equalsIgnoreCase(letterCode) ? DEU :
                                                                                                                DNK.getLetterCode().equalsIgnoreCase(letterCode) ? DNK :
                                                                                                                        ECU.getLetterCode().equalsIgnoreCase(letterCode) ? ECU :
                                                                                                                                ESP.getLetterCode().equalsIgnoreCase(letterCode) ? ESP :
                                                                                                                                        FIN.getLetterCode().equalsIgnoreCase(letterCode) ? FIN :
                                                                                                                                                FRA.getLetterCode().equalsIgnoreCase(letterCode) ? FRA :
                                                                                                                                                        GBR.getLetterCode().equalsIgnoreCase(letterCode) ? GBR :
                                                                                                                                                                GHA.getLetterCode().equalsIgnoreCase(letterCode) ? GHA :
                                                                                                                                                                        GRC.getLetterCode().equalsIgnoreCase(letterCode) ? GRC :
                                                                                                                                                                                HUN.getLetterCode().equalsIgnoreCase(letterCode) ? HUN :
                                                                                                                                                                                        IDN.getLetterCode().equalsIgnoreCase(letterCode) ? IDN :
                                                                                                                                                                                                IRL.getLetterCode().equalsIgnoreCase(letterCode) ? IRL :
                                                                                                                                                                                                        ISR.getLetterCode().equalsIgnoreCase(letterCode) ? ISR :
                                                                                                                                                                                                                ITA.getLetterCode().equalsIgnoreCase(letterCode) ? ITA :
                                                                                                                                                                                                                        JPN.getLetterCode().equalsIgnoreCase(letterCode) ? JPN :
                                                                                                                                                                                                                                KAZ.getLetterCode().equalsIgnoreCase(letterCode) ? KAZ :
                                                                                                                                                                                                                                        KOR.getLetterCode().equalsIgnoreCase(letterCode) ? KOR :
                                                                                                                                                                                                                                                MEX.getLetterCode().equalsIgnoreCase(letterCode) ? MEX :
                                                                                                                                                                                                                                                        NLD.getLetterCode().equalsIgnoreCase(letterCode) ? NLD :
                                                                                                                                                                                                                                                                NGA.getLetterCode().equalsIgnoreCase(letterCode) ? NGA :
                                                                                                                                                                                                                                                                        PER.getLetterCode().equalsIgnoreCase(letterCode) ? PER :
                                                                                                                                                                                                                                                                                PHL.getLetterCode().equalsIgnoreCase(letterCode) ? PHL :
                                                                                                                                                                                                                                                                                        POL.getLetterCode().equalsIgnoreCase(letterCode) ? POL :
                                                                                                                                                                                                                                                                                                PRT.getLetterCode().equalsIgnoreCase(letterCode) ? PRT :
                                                                                                                                                                                                                                                                                                        ROM.getLetterCode().equalsIgnoreCase(letterCode) ? ROM :
                                                                                                                                                                                                                                                                                                                RUS.getLetterCode().equalsIgnoreCase(letterCode) ? RUS :
                                                                                                                                                                                                                                                                                                                        SWE.getLetterCode().equalsIgnoreCase(letterCode) ? SWE :
                                                                                                                                                                                                                                                                                                                                TUR.getLetterCode().equalsIgnoreCase(letterCode) ? TUR :
                                                                                                                                                                                                                                                                                                                                        UKR.getLetterCode().equalsIgnoreCase(letterCode) ? UKR :
                                                                                                                                                                                                                                                                                                                                                USA.getLetterCode().equalsIgnoreCase(letterCode) ? USA :
                                                                                                                                                                                                                                                                                                                                                        ZAF.getLetterCode().equalsIgnoreCase(letterCode) ? ZAF :
                                                                                                                                                                                                                                                                                                                                                                SCT.getLetterCode().equalsIgnoreCase(letterCode) ? SCT : USA;
    }
}
