/*
 * Maps each of 36 numbered enum constants to Android drawable resource IDs for four image layers:
 * a portrait, a head, a shorts image and a gloves image, where shorts and gloves each come in four
 * variants. Callers choose a layer through the two getImgResId overloads. The one-argument form
 * finds portrait and head by switching on the stored number. The two-argument form finds shorts or
 * gloves by testing which constant this is and then which Permission was passed. getByInt turns a
 * plain int back into a constant, and every lookup ends in a catch-all branch rather than an
 * exception.
 */
package com.lanvario.boxingmanager.squad;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.shop.Permission;

/**
 * Constants are declared in the order of their numbers, so each value equals ordinal() plus one.
 * Nothing here reads ordinal(): every lookup goes through the value field or through constant
 * identity. A new constant needs its own branch in getShortsImg, getGlovesImg, getMainImg,
 * getHeadImg and getByInt. Until it has them, it gets B36's portrait, head, shorts and gloves,
 * because each lookup's catch-all points at boxer36. It is also never returned by getByInt, whose
 * catch-all is B36 itself.
 */
public enum BoxerImg {

    /**
     * ONE carries 1, the lowest number. It is the first test in getByInt and heads both ternary
     * chains in getShortsImg and getGlovesImg, so it resolves after a single identity comparison.
     * Each later constant needs one more comparison than the one before it.
     */
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6),
    SEVEN(7),
    EIGHT(8),
    NINE(9),
    TEN(10),
    ELEVEN(11),
    TWELVE(12),
    /**
     * The numbering continues at 13 without a gap, although the naming style changes here. The
     * lookups treat B13 exactly like TWELVE: the switches match it on case 13, the ternary chains
     * match it on the constant itself, and its drawables keep the boxer13_ prefix.
     */
    B13(13),
    B14(14),
    B15(15),
    B16(16),
    B17(17),
    B18(18),
    B19(19),
    B20(20),
    B21(21),
    B22(22),
    B23(23),
    B24(24),
    B25(25),
    B26(26),
    B27(27),
    B28(28),
    B29(29),
    B30(30),
    B31(31),
    B32(32),
    B33(33),
    B34(34),
    /**
     * B35 is the last constant with its own explicit test in getShortsImg, getGlovesImg and
     * getByInt. Anything that fails B35's test in those chains is handled as B36, so the position
     * of this entry marks where the explicit tests stop.
     */
    B35(35),
    /**
     * B36 is the catch-all constant. getByInt returns it for any unmatched int, and getMainImg and
     * getHeadImg fall back to its resources. In getShortsImg and getGlovesImg it has no test of
     * its own and is reached only after all 35 other constants have been ruled out. The semicolon
     * after it ends the constant list; Java requires it before the field and method declarations
     * that follow.
     */
    B36(36);

    /**
     * Holds the constant's image number, 1 to 36, set once by the constructor. getMainImg,
     * getHeadImg and getByInt select by this number alone. getShortsImg and getGlovesImg ignore it
     * and compare the constant itself. Changing one constant's number would therefore move its
     * portrait, its head and its getByInt match, but leave its shorts and gloves unchanged, and
     * the two sets of images would then disagree.
     */
    private int value;

    /**
     * An enum constructor runs once per constant while the class initialises. The argument is the
     * number written beside each constant, so ONE(1) stores 1 and B36(36) stores 36. No range
     * check is made here: the 1-to-36 range and the uniqueness of the numbers hold only because
     * the declarations above supply them.
     */
    BoxerImg(int i) {
        // This is the only assignment to value anywhere in the enum, so each constant keeps the
        // same number for the life of the program.
        value = i;
    }

    /**
     * Returns the stored number with no offset applied. getByInt reads the same number from each
     * constant it compares, so passing getValue() back into getByInt returns the original
     * constant. For example, SEVEN.getValue() is 7, and getByInt(7) is SEVEN.
     */
    public int getValue() {
        return value;
    }

    /**
     * Resolves the single-image layers. MAIN and HEAD are tested explicitly, and every other layer
     * argument, null included, gets the portrait. Shorts and gloves need a Permission, so they go
     * through the two-argument overload instead. Asking this overload for GLOVES returns the
     * portrait, not a gloves image.
     */
    public int getImgResId(BoxerImgLayer boxerImgLayer) {
        // Calling equals on the MAIN constant rather than on the argument keeps a null layer from
        // throwing. Under the equals contract, MAIN.equals(null) is false, so null simply falls
        // through to the later checks.
        if (BoxerImgLayer.MAIN.equals(boxerImgLayer)) {
            // Example: B14 with MAIN calls getMainImg, whose switch matches case 14 and returns
            // boxer14_portrait.
            return getMainImg();
        }

        // HEAD is the only layer that yields a head image. It is tested after MAIN, but one
        // argument cannot equal both, so the order of these two tests does not change the result.
        if (BoxerImgLayer.HEAD.equals(boxerImgLayer)) {
            // Example: TWO with HEAD calls getHeadImg, which matches case 2 and returns
            // boxer2_head.
            return getHeadImg();
        }



        // Catch-all for any layer not matched above, such as GLOVES or null. It calls the same
        // method as the MAIN branch, so such callers get the portrait instead of an error.
        return getMainImg();
    }

    /**
     * Resolves the outfit layers. Only GLOVES is tested, and every other layer, including MAIN,
     * HEAD and null, is routed to the shorts lookup. The permission is passed on unchecked and is
     * never compared with the layer. A caller can therefore pair GLOVES with a SHORTS_ permission:
     * the gloves lookup finds none of GLOVES_0, GLOVES_1 or GLOVES_2 and returns the variant-3
     * gloves image.
     */
    public int getImgResId(BoxerImgLayer boxerImgLayer, Permission permission) {
        // Example: B20.getImgResId(GLOVES, GLOVES_1) takes the gloves branch. getGlovesImg passes
        // ONE through B19, matches B20, fails GLOVES_0, matches GLOVES_1 and returns
        // boxer20_gloves1. The same constant with HEAD and SHORTS_2 takes the shorts branch and
        // returns boxer20_shorts2.
        return BoxerImgLayer.GLOVES.equals(boxerImgLayer) ? getGlovesImg(permission) : getShortsImg(permission);
    }




    /**
     * A two-level lookup written as one nested conditional. The outer level tests this constant
     * against ONE through B35 in declaration order. The inner level tests the permission against
     * SHORTS_0, SHORTS_1 and SHORTS_2. A constant that fails every outer test is B36, and a
     * permission that fails every inner test gets the variant-3 image. The method therefore always
     * returns a resource ID, even for a null or unrelated permission.
     */
    private int getShortsImg(Permission permission) {
        // The number of comparisons grows with the constant's position: ONE needs one identity
        // test before its permission tests, B35 needs 35, and B36 is reached after all 35 fail.
        // Example: FIVE with SHORTS_2 fails ONE to FOUR, matches FIVE, fails SHORTS_0 and
        // SHORTS_1, matches SHORTS_2 and returns boxer5_shorts2. FIVE with null or with any
        // GLOVES_ permission returns boxer5_shorts3.
        return
                ONE.equals(this) ?
                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer1_shorts0 :
                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer1_shorts1 :
                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer1_shorts2 :
                                                R.drawable.boxer1_shorts3 :
                        TWO.equals(this) ?
                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer2_shorts0 :
                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer2_shorts1 :
                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer2_shorts2 :
                                                        R.drawable.boxer2_shorts3 :
                                THREE.equals(this) ?
                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer3_shorts0 :
                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer3_shorts1 :
                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer3_shorts2 :
                                                                R.drawable.boxer3_shorts3 :
                                        FOUR.equals(this) ?
                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer4_shorts0 :
                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer4_shorts1 :
                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer4_shorts2 :
                                                                        R.drawable.boxer4_shorts3 :
                                                FIVE.equals(this) ?
                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer5_shorts0 :
                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer5_shorts1 :
                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer5_shorts2 :
                                                                                R.drawable.boxer5_shorts3 :
                                                        SIX.equals(this) ?
                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer6_shorts0 :
                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer6_shorts1 :
                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer6_shorts2 :
                                                                                        R.drawable.boxer6_shorts3 :
                                                                SEVEN.equals(this) ?
                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer7_shorts0 :
                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer7_shorts1 :
                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer7_shorts2 :
                                                                                                R.drawable.boxer7_shorts3 :
                                                                        EIGHT.equals(this) ?
                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer8_shorts0 :
                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer8_shorts1 :
                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer8_shorts2 :
                                                                                                        R.drawable.boxer8_shorts3 :
                                                                                NINE.equals(this) ?
                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer9_shorts0 :
                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer9_shorts1 :
                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer9_shorts2 :
                                                                                                                R.drawable.boxer9_shorts3 :
                                                                                        TEN.equals(this) ?
                                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer10_shorts0 :
                                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer10_shorts1 :
                                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer10_shorts2 :
                                                                                                                        R.drawable.boxer10_shorts3 :
                                                                                                ELEVEN.equals(this) ?
                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer11_shorts0 :
                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer11_shorts1 :
                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer11_shorts2 :
                                                                                                                                R.drawable.boxer11_shorts3 :
                                                                                                        TWELVE.equals(this) ?
                                                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer12_shorts0 :
                                                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer12_shorts1 :
                                                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer12_shorts2 :
                                                                                                                                        R.drawable.boxer12_shorts3 :
                                                                                                                B13.equals(this) ?
                                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer13_shorts0 :
                                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer13_shorts1 :
                                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer13_shorts2 :
                                                                                                                                                R.drawable.boxer13_shorts3 :
                                                                                                                        B14.equals(this) ?
                                                                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer14_shorts0 :
                                                                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer14_shorts1 :
                                                                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer14_shorts2 :
                                                                                                                                                        R.drawable.boxer14_shorts3 :
                                                                                                                                B15.equals(this) ?
                                                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer15_shorts0 :
                                                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer15_shorts1 :
                                                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer15_shorts2 :
                                                                                                                                                                R.drawable.boxer15_shorts3 :
                                                                                                                                        B16.equals(this) ?
                                                                                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer16_shorts0 :
                                                                                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer16_shorts1 :
                                                                                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer16_shorts2 :
                                                                                                                                                                        R.drawable.boxer16_shorts3 :
                                                                                                                                                B17.equals(this) ?
                                                                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer17_shorts0 :
                                                                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer17_shorts1 :
                                                                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer17_shorts2 :
                                                                                                                                                                                R.drawable.boxer17_shorts3 :
                                                                                                                                                        B18.equals(this) ?
                                                                                                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer18_shorts0 :
                                                                                                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer18_shorts1 :
                                                                                                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer18_shorts2 :
                                                                                                                                                                                        R.drawable.boxer18_shorts3 :
                                                                                                                                                                B19.equals(this) ?
                                                                                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer19_shorts0 :
                                                                                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer19_shorts1 :
                                                                                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer19_shorts2 :
                                                                                                                                                                                                R.drawable.boxer19_shorts3 :
                                                                                                                                                                        B20.equals(this) ?
                                                                                                                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer20_shorts0 :
                                                                                                                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer20_shorts1 :
                                                                                                                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer20_shorts2 :
                                                                                                                                                                                                        R.drawable.boxer20_shorts3 :
                                                                                                                                                                                B21.equals(this) ?
                                                                                                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer21_shorts0 :
                                                                                                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer21_shorts1 :
                                                                                                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer21_shorts2 :
                                                                                                                                                                                                                R.drawable.boxer21_shorts3 :
                                                                                                                                                                                        B22.equals(this) ?
                                                                                                                                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer22_shorts0 :
                                                                                                                                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer22_shorts1 :
                                                                                                                                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer22_shorts2 :
                                                                                                                                                                                                                        R.drawable.boxer22_shorts3 :
                                                                                                                                                                                                B23.equals(this) ?
                                                                                                                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer23_shorts0 :
                                                                                                                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer23_shorts1 :
                                                                                                                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer23_shorts2 :
                                                                                                                                                                                                                                R.drawable.boxer23_shorts3 :
                                                                                                                                                                                                        B24.equals(this) ?
                                                                                                                                                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer24_shorts0 :
                                                                                                                                                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer24_shorts1 :
                                                                                                                                                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer24_shorts2 :
                                                                                                                                                                                                                                        R.drawable.boxer24_shorts3 :
                                                                                                                                                                                                                B25.equals(this) ?
                                                                                                                                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer25_shorts0 :
                                                                                                                                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer25_shorts1 :
                                                                                                                                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer25_shorts2 :
                                                                                                                                                                                                                                                R.drawable.boxer25_shorts3 :
                                                                                                                                                                                                                        B26.equals(this) ?
                                                                                                                                                                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer26_shorts0 :
                                                                                                                                                                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer26_shorts1 :
                                                                                                                                                                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer26_shorts2 :
                                                                                                                                                                                                                                                        R.drawable.boxer26_shorts3 :
                                                                                                                                                                                                                                B27.equals(this) ?
                                                                                                                                                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer27_shorts0 :
                                                                                                                                                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer27_shorts1 :
                                                                                                                                                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer27_shorts2 :
                                                                                                                                                                                                                                                                R.drawable.boxer27_shorts3 :
                                                                                                                                                                                                                                        B28.equals(this) ?
                                                                                                                                                                                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer28_shorts0 :
                                                                                                                                                                                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer28_shorts1 :
                                                                                                                                                                                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer28_shorts2 :
                                                                                                                                                                                                                                                                        R.drawable.boxer28_shorts3 :
                                                                                                                                                                                                                                                B29.equals(this) ?
                                                                                                                                                                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer29_shorts0 :
                                                                                                                                                                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer29_shorts1 :
                                                                                                                                                                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer29_shorts2 :
                                                                                                                                                                                                                                                                                R.drawable.boxer29_shorts3 :
                                                                                                                                                                                                                                                        B30.equals(this) ?
                                                                                                                                                                                                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer30_shorts0 :
                                                                                                                                                                                                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer30_shorts1 :
                                                                                                                                                                                                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer30_shorts2 :
                                                                                                                                                                                                                                                                                        R.drawable.boxer30_shorts3 :
                                                                                                                                                                                                                                                                B31.equals(this) ?
                                                                                                                                                                                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer31_shorts0 :
                                                                                                                                                                                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer31_shorts1 :
                                                                                                                                                                                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer31_shorts2 :
                                                                                                                                                                                                                                                                                                R.drawable.boxer31_shorts3 :
                                                                                                                                                                                                                                                                        B32.equals(this) ?
                                                                                                                                                                                                                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer32_shorts0 :
                                                                                                                                                                                                                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer32_shorts1 :
                                                                                                                                                                                                                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer32_shorts2 :
                                                                                                                                                                                                                                                                                                        R.drawable.boxer32_shorts3 :
                                                                                                                                                                                                                                                                                B33.equals(this) ?
                                                                                                                                                                                                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer33_shorts0 :
                                                                                                                                                                                                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer33_shorts1 :
                                                                                                                                                                                                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer33_shorts2 :
                                                                                                                                                                                                                                                                                                                R.drawable.boxer33_shorts3 :
                                                                                                                                                                                                                                                                                        B34.equals(this) ?
                                                                                                                                                                                                                                                                                                Permission.SHORTS_0.equals(permission) ? R.drawable.boxer34_shorts0 :
                                                                                                                                                                                                                                                                                                        Permission.SHORTS_1.equals(permission) ? R.drawable.boxer34_shorts1 :
                                                                                                                                                                                                                                                                                                                Permission.SHORTS_2.equals(permission) ? R.drawable.boxer34_shorts2 :
                                                                                                                                                                                                                                                                                                                        R.drawable.boxer34_shorts3 :
                                                                                                                                                                                                                                                                                                B35.equals(this) ?
                                                                                                                                                                                                                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer35_shorts0 :
                                                                                                                                                                                                                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer35_shorts1 :
                                                                                                                                                                                                                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer35_shorts2 :
                                                                                                                                                                                                                                                                                                                                R.drawable.boxer35_shorts3 :
                                                                                                                                                                                                                                                                                                        Permission.SHORTS_0.equals(permission) ? R.drawable.boxer36_shorts0 :
                                                                                                                                                                                                                                                                                                                Permission.SHORTS_1.equals(permission) ? R.drawable.boxer36_shorts1 :
                                                                                                                                                                                                                                                                                                                        Permission.SHORTS_2.equals(permission) ? R.drawable.boxer36_shorts2 :
                                                                                                                                                                                                                                                                                                                                R.drawable.boxer36_shorts3;
    }

    /**
     * Works like getShortsImg, but for the gloves drawables. The same outer identity chain runs
     * over ONE to B35 with B36 as the final else. The inner chain tests GLOVES_0, GLOVES_1 and
     * GLOVES_2, and the variant-3 gloves image is its else. The two tables are written out
     * separately, so editing a constant's shorts entry does not touch its gloves entry, and a new
     * constant needs a branch in both.
     */
    private int getGlovesImg(Permission permission) {
        // Example: B36 with GLOVES_0 fails all 35 identity tests, lands in the last branch,
        // matches GLOVES_0 and returns boxer36_gloves0. THREE with SHORTS_1 matches THREE but none
        // of the GLOVES_ tests, so it returns boxer3_gloves3. The inner tests call equals on the
        // Permission constants, so a null permission behaves like any other unmatched one.
        return
                ONE.equals(this) ?
                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer1_gloves0 :
                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer1_gloves1 :
                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer1_gloves2 :
                                                R.drawable.boxer1_gloves3 :
                        TWO.equals(this) ?
                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer2_gloves0 :
                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer2_gloves1 :
                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer2_gloves2 :
                                                        R.drawable.boxer2_gloves3 :
                                THREE.equals(this) ?
                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer3_gloves0 :
                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer3_gloves1 :
                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer3_gloves2 :
                                                                R.drawable.boxer3_gloves3 :
                                        FOUR.equals(this) ?
                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer4_gloves0 :
                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer4_gloves1 :
                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer4_gloves2 :
                                                                        R.drawable.boxer4_gloves3 :
                                                FIVE.equals(this) ?
                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer5_gloves0 :
                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer5_gloves1 :
                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer5_gloves2 :
                                                                                R.drawable.boxer5_gloves3 :
                                                        SIX.equals(this) ?
                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer6_gloves0 :
                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer6_gloves1 :
                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer6_gloves2 :
                                                                                        R.drawable.boxer6_gloves3 :
                                                                SEVEN.equals(this) ?
                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer7_gloves0 :
                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer7_gloves1 :
                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer7_gloves2 :
                                                                                                R.drawable.boxer7_gloves3 :
                                                                        EIGHT.equals(this) ?
                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer8_gloves0 :
                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer8_gloves1 :
                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer8_gloves2 :
                                                                                                        R.drawable.boxer8_gloves3 :
                                                                                NINE.equals(this) ?
                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer9_gloves0 :
                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer9_gloves1 :
                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer9_gloves2 :
                                                                                                                R.drawable.boxer9_gloves3 :
                                                                                        TEN.equals(this) ?
                                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer10_gloves0 :
                                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer10_gloves1 :
                                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer10_gloves2 :
                                                                                                                        R.drawable.boxer10_gloves3 :
                                                                                                ELEVEN.equals(this) ?
                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer11_gloves0 :
                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer11_gloves1 :
                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer11_gloves2 :
                                                                                                                                R.drawable.boxer11_gloves3 :
                                                                                                        TWELVE.equals(this) ?
                                                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer12_gloves0 :
                                                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer12_gloves1 :
                                                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer12_gloves2 :
                                                                                                                                        R.drawable.boxer12_gloves3 :
                                                                                                                B13.equals(this) ?
                                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer13_gloves0 :
                                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer13_gloves1 :
                                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer13_gloves2 :
                                                                                                                                                R.drawable.boxer13_gloves3 :
                                                                                                                        B14.equals(this) ?
                                                                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer14_gloves0 :
                                                                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer14_gloves1 :
                                                                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer14_gloves2 :
                                                                                                                                                        R.drawable.boxer14_gloves3 :
                                                                                                                                B15.equals(this) ?
                                                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer15_gloves0 :
                                                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer15_gloves1 :
                                                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer15_gloves2 :
                                                                                                                                                                R.drawable.boxer15_gloves3 :
                                                                                                                                        B16.equals(this) ?
                                                                                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer16_gloves0 :
                                                                                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer16_gloves1 :
                                                                                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer16_gloves2 :
                                                                                                                                                                        R.drawable.boxer16_gloves3 :
                                                                                                                                                B17.equals(this) ?
                                                                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer17_gloves0 :
                                                                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer17_gloves1 :
                                                                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer17_gloves2 :
                                                                                                                                                                                R.drawable.boxer17_gloves3 :
                                                                                                                                                        B18.equals(this) ?
                                                                                                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer18_gloves0 :
                                                                                                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer18_gloves1 :
                                                                                                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer18_gloves2 :
                                                                                                                                                                                        R.drawable.boxer18_gloves3 :
                                                                                                                                                                B19.equals(this) ?
                                                                                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer19_gloves0 :
                                                                                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer19_gloves1 :
                                                                                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer19_gloves2 :
                                                                                                                                                                                                R.drawable.boxer19_gloves3 :
                                                                                                                                                                        B20.equals(this) ?
                                                                                                                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer20_gloves0 :
                                                                                                                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer20_gloves1 :
                                                                                                                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer20_gloves2 :
                                                                                                                                                                                                        R.drawable.boxer20_gloves3 :
                                                                                                                                                                                B21.equals(this) ?
                                                                                                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer21_gloves0 :
                                                                                                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer21_gloves1 :
                                                                                                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer21_gloves2 :
                                                                                                                                                                                                                R.drawable.boxer21_gloves3 :
                                                                                                                                                                                        B22.equals(this) ?
                                                                                                                                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer22_gloves0 :
                                                                                                                                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer22_gloves1 :
                                                                                                                                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer22_gloves2 :
                                                                                                                                                                                                                        R.drawable.boxer22_gloves3 :
                                                                                                                                                                                                B23.equals(this) ?
                                                                                                                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer23_gloves0 :
                                                                                                                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer23_gloves1 :
                                                                                                                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer23_gloves2 :
                                                                                                                                                                                                                                R.drawable.boxer23_gloves3 :
                                                                                                                                                                                                        B24.equals(this) ?
                                                                                                                                                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer24_gloves0 :
                                                                                                                                                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer24_gloves1 :
                                                                                                                                                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer24_gloves2 :
                                                                                                                                                                                                                                        R.drawable.boxer24_gloves3 :
                                                                                                                                                                                                                B25.equals(this) ?
                                                                                                                                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer25_gloves0 :
                                                                                                                                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer25_gloves1 :
                                                                                                                                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer25_gloves2 :
                                                                                                                                                                                                                                                R.drawable.boxer25_gloves3 :
                                                                                                                                                                                                                        B26.equals(this) ?
                                                                                                                                                                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer26_gloves0 :
                                                                                                                                                                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer26_gloves1 :
                                                                                                                                                                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer26_gloves2 :
                                                                                                                                                                                                                                                        R.drawable.boxer26_gloves3 :
                                                                                                                                                                                                                                B27.equals(this) ?
                                                                                                                                                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer27_gloves0 :
                                                                                                                                                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer27_gloves1 :
                                                                                                                                                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer27_gloves2 :
                                                                                                                                                                                                                                                                R.drawable.boxer27_gloves3 :
                                                                                                                                                                                                                                        B28.equals(this) ?
                                                                                                                                                                                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer28_gloves0 :
                                                                                                                                                                                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer28_gloves1 :
                                                                                                                                                                                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer28_gloves2 :
                                                                                                                                                                                                                                                                        R.drawable.boxer28_gloves3 :
                                                                                                                                                                                                                                                B29.equals(this) ?
                                                                                                                                                                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer29_gloves0 :
                                                                                                                                                                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer29_gloves1 :
                                                                                                                                                                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer29_gloves2 :
                                                                                                                                                                                                                                                                                R.drawable.boxer29_gloves3 :
                                                                                                                                                                                                                                                        B30.equals(this) ?
                                                                                                                                                                                                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer30_gloves0 :
                                                                                                                                                                                                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer30_gloves1 :
                                                                                                                                                                                                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer30_gloves2 :
                                                                                                                                                                                                                                                                                        R.drawable.boxer30_gloves3 :
                                                                                                                                                                                                                                                                B31.equals(this) ?
                                                                                                                                                                                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer31_gloves0 :
                                                                                                                                                                                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer31_gloves1 :
                                                                                                                                                                                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer31_gloves2 :
                                                                                                                                                                                                                                                                                                R.drawable.boxer31_gloves3 :
                                                                                                                                                                                                                                                                        B32.equals(this) ?
                                                                                                                                                                                                                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer32_gloves0 :
                                                                                                                                                                                                                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer32_gloves1 :
                                                                                                                                                                                                                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer32_gloves2 :
                                                                                                                                                                                                                                                                                                        R.drawable.boxer32_gloves3 :
                                                                                                                                                                                                                                                                                B33.equals(this) ?
                                                                                                                                                                                                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer33_gloves0 :
                                                                                                                                                                                                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer33_gloves1 :
                                                                                                                                                                                                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer33_gloves2 :
                                                                                                                                                                                                                                                                                                                R.drawable.boxer33_gloves3 :
                                                                                                                                                                                                                                                                                        B34.equals(this) ?
                                                                                                                                                                                                                                                                                                Permission.GLOVES_0.equals(permission) ? R.drawable.boxer34_gloves0 :
                                                                                                                                                                                                                                                                                                        Permission.GLOVES_1.equals(permission) ? R.drawable.boxer34_gloves1 :
                                                                                                                                                                                                                                                                                                                Permission.GLOVES_2.equals(permission) ? R.drawable.boxer34_gloves2 :
                                                                                                                                                                                                                                                                                                                        R.drawable.boxer34_gloves3 :
                                                                                                                                                                                                                                                                                                B35.equals(this) ?
                                                                                                                                                                                                                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer35_gloves0 :
                                                                                                                                                                                                                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer35_gloves1 :
                                                                                                                                                                                                                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer35_gloves2 :
                                                                                                                                                                                                                                                                                                                                R.drawable.boxer35_gloves3 :
                                                                                                                                                                                                                                                                                                        Permission.GLOVES_0.equals(permission) ? R.drawable.boxer36_gloves0 :
                                                                                                                                                                                                                                                                                                                Permission.GLOVES_1.equals(permission) ? R.drawable.boxer36_gloves1 :
                                                                                                                                                                                                                                                                                                                        Permission.GLOVES_2.equals(permission) ? R.drawable.boxer36_gloves2 :
                                                                                                                                                                                                                                                                                                                                R.drawable.boxer36_gloves3;
    }

    /**
     * Looks up the portrait by the stored number rather than by the constant. Each case from 1 to
     * 36 assigns the matching boxerN_portrait and then breaks. Without a break, control would run
     * on into the next case's assignment and overwrite mainImg with the wrong portrait.
     */
    private int getMainImg() {

        int mainImg = R.drawable.boxer36_portrait;
        // Only value decides the branch here. For example, B13 holds 13 and selects case 13,
        // whatever its name looks like.
        switch (value) {
            // Case 1 belongs to ONE. Trace: ONE.getImgResId(MAIN) arrives here with value 1,
            // assigns boxer1_portrait and breaks out to the return.
            case 1:
                mainImg = R.drawable.boxer1_portrait;
                break;
            case 2:
                mainImg = R.drawable.boxer2_portrait;
                break;
            case 3:
                mainImg = R.drawable.boxer3_portrait;
                break;
            case 4:
                mainImg = R.drawable.boxer4_portrait;
                break;
            case 5:
                mainImg = R.drawable.boxer5_portrait;
                break;
            case 6:
                mainImg = R.drawable.boxer6_portrait;
                break;
            case 7:
                mainImg = R.drawable.boxer7_portrait;
                break;
            case 8:
                mainImg = R.drawable.boxer8_portrait;
                break;
            case 9:
                mainImg = R.drawable.boxer9_portrait;
                break;
            case 10:
                mainImg = R.drawable.boxer10_portrait;
                break;
            case 11:
                mainImg = R.drawable.boxer11_portrait;
                break;
            case 12:
                mainImg = R.drawable.boxer12_portrait;
                break;
            // From 13 upward the constants are named B13 and onward, but the case labels stay
            // plain numbers and the drawables keep the boxerN_portrait pattern. Case N pairs with
            // boxerN throughout this switch.
            case 13:
                mainImg = R.drawable.boxer13_portrait;
                break;
            case 14:
                mainImg = R.drawable.boxer14_portrait;
                break;
            case 15:
                mainImg = R.drawable.boxer15_portrait;
                break;
            case 16:
                mainImg = R.drawable.boxer16_portrait;
                break;
            case 17:
                mainImg = R.drawable.boxer17_portrait;
                break;
            case 18:
                mainImg = R.drawable.boxer18_portrait;
                break;
            case 19:
                mainImg = R.drawable.boxer19_portrait;
                break;
            case 20:
                mainImg = R.drawable.boxer20_portrait;
                break;
            case 21:
                mainImg = R.drawable.boxer21_portrait;
                break;
            case 22:
                mainImg = R.drawable.boxer22_portrait;
                break;
            case 23:
                mainImg = R.drawable.boxer23_portrait;
                break;
            case 24:
                mainImg = R.drawable.boxer24_portrait;
                break;
            case 25:
                mainImg = R.drawable.boxer25_portrait;
                break;
            case 26:
                mainImg = R.drawable.boxer26_portrait;
                break;
            case 27:
                mainImg = R.drawable.boxer27_portrait;
                break;
            case 28:
                mainImg = R.drawable.boxer28_portrait;
                break;
            case 29:
                mainImg = R.drawable.boxer29_portrait;
                break;
            case 30:
                mainImg = R.drawable.boxer30_portrait;
                break;
            case 31:
                mainImg = R.drawable.boxer31_portrait;
                break;
            case 32:
                mainImg = R.drawable.boxer32_portrait;
                break;
            case 33:
                mainImg = R.drawable.boxer33_portrait;
                break;
            case 34:
                mainImg = R.drawable.boxer34_portrait;
                break;
            case 35:
                mainImg = R.drawable.boxer35_portrait;
                break;
            // Case 36 and the default both assign boxer36_portrait, so B36 and any unmatched
            // number produce the same image.
            case 36:
                mainImg = R.drawable.boxer36_portrait;
                break;
            // The default handles any number without its own case, for example 0 or 37, and gives
            // the boxer36 portrait. This matches getByInt, which also maps unmatched ints to B36.
            default:
                mainImg = R.drawable.boxer36_portrait;
                break;

        }
        // The result is an R.drawable ID, a plain int that identifies an image resource. It is not
        // the image itself, and this enum does no image loading.
        return mainImg;
    }

    /**
     * Looks up the head in the same way as getMainImg: a switch on the stored number, one case per
     * number from 1 to 36 assigning boxerN_head, and a default that gives boxer36_head. The two
     * switches are separate copies. A change to one, such as swapping a drawable, must be repeated
     * in the other to keep each constant's portrait and head paired.
     */
    private int getHeadImg() {
        int headImg = R.drawable.boxer36_head;
        // As in getMainImg, the constant's identity is not consulted. HEAD lookups therefore
        // follow the same numbering as getByInt, but they would no longer agree with the shorts
        // and gloves chains if a constant's number changed.
        switch (value) {
            // Trace: TWO.getImgResId(HEAD) arrives with value 2 and leaves with boxer2_head.
            case 1:
                headImg = R.drawable.boxer1_head;
                break;
            case 2:
                headImg = R.drawable.boxer2_head;
                break;
            case 3:
                headImg = R.drawable.boxer3_head;
                break;
            case 4:
                headImg = R.drawable.boxer4_head;
                break;
            case 5:
                headImg = R.drawable.boxer5_head;
                break;
            case 6:
                headImg = R.drawable.boxer6_head;
                break;
            case 7:
                headImg = R.drawable.boxer7_head;
                break;
            case 8:
                headImg = R.drawable.boxer8_head;
                break;
            case 9:
                headImg = R.drawable.boxer9_head;
                break;
            case 10:
                headImg = R.drawable.boxer10_head;
                break;
            case 11:
                headImg = R.drawable.boxer11_head;
                break;
            case 12:
                headImg = R.drawable.boxer12_head;
                break;
            case 13:
                headImg = R.drawable.boxer13_head;
                break;
            case 14:
                headImg = R.drawable.boxer14_head;
                break;
            case 15:
                headImg = R.drawable.boxer15_head;
                break;
            case 16:
                headImg = R.drawable.boxer16_head;
                break;
            case 17:
                headImg = R.drawable.boxer17_head;
                break;
            case 18:
                headImg = R.drawable.boxer18_head;
                break;
            case 19:
                headImg = R.drawable.boxer19_head;
                break;
            case 20:
                headImg = R.drawable.boxer20_head;
                break;
            case 21:
                headImg = R.drawable.boxer21_head;
                break;
            case 22:
                headImg = R.drawable.boxer22_head;
                break;
            case 23:
                headImg = R.drawable.boxer23_head;
                break;
            case 24:
                headImg = R.drawable.boxer24_head;
                break;
            case 25:
                headImg = R.drawable.boxer25_head;
                break;
            case 26:
                headImg = R.drawable.boxer26_head;
                break;
            case 27:
                headImg = R.drawable.boxer27_head;
                break;
            case 28:
                headImg = R.drawable.boxer28_head;
                break;
            case 29:
                headImg = R.drawable.boxer29_head;
                break;
            case 30:
                headImg = R.drawable.boxer30_head;
                break;
            case 31:
                headImg = R.drawable.boxer31_head;
                break;
            case 32:
                headImg = R.drawable.boxer32_head;
                break;
            case 33:
                headImg = R.drawable.boxer33_head;
                break;
            case 34:
                headImg = R.drawable.boxer34_head;
                break;
            case 35:
                headImg = R.drawable.boxer35_head;
                break;
            // Case 36 and the default assign the same head, so this method's result cannot
            // distinguish B36 from an unmatched number.
            case 36:
                headImg = R.drawable.boxer36_head;
                break;
            // Any number outside 1 to 36 takes this branch and gets the boxer36 head, the same
            // catch-all choice made for portraits.
            default:
                headImg = R.drawable.boxer36_head;
                break;
        }
        // Returns a drawable resource ID. Within getImgResId, only the HEAD layer leads here.
        return headImg;
    }

    /**
     * Converts an int back to a constant by comparing it with each constant's value from ONE up to
     * B35 and returning the first that is equal. An int that matches none, such as 0, a negative
     * number or 37, yields B36 instead of null or an exception. Callers always get a usable
     * constant, but they cannot tell an unmatched input from a genuine 36.
     */
    public static BoxerImg getByInt(int randomImg) {
        // Trace: getByInt(7) fails the tests for 1 to 6, matches SEVEN and returns it.
        // getByInt(36) fails all 35 tests and reaches the final B36 branch, the same path
        // getByInt(100) takes. Because the values are unique and run from 1 to 36, at most one
        // test can succeed. The order of the tests affects only how many comparisons are made, not
        // the result.
        return ONE.getValue() == randomImg ? ONE :
                TWO.getValue() == randomImg ? TWO :
                        THREE.getValue() == randomImg ? THREE :
                                FOUR.getValue() == randomImg ? FOUR :
                                        FIVE.getValue() == randomImg ? FIVE :
                                                SIX.getValue() == randomImg ? SIX :
                                                        SEVEN.getValue() == randomImg ? SEVEN :
                                                                EIGHT.getValue() == randomImg ? EIGHT :
                                                                        NINE.getValue() == randomImg ? NINE :
                                                                                TEN.getValue() == randomImg ? TEN :
                                                                                        ELEVEN.getValue() == randomImg ? ELEVEN :
                                                                                                TWELVE.getValue() == randomImg ? TWELVE :
                                                                                                        B13.getValue() == randomImg ? B13 :
                                                                                                                B14.getValue() == randomImg ? B14 :
                                                                                                                        B15.getValue() == randomImg ? B15 :
                                                                                                                                B16.getValue() == randomImg ? B16 :
                                                                                                                                        B17.getValue() == randomImg ? B17 :
                                                                                                                                                B18.getValue() == randomImg ? B18 :
                                                                                                                                                        B19.getValue() == randomImg ? B19 :
                                                                                                                                                                B20.getValue() == randomImg ? B20 :
                                                                                                                                                                        B21.getValue() == randomImg ? B21 :
                                                                                                                                                                                B22.getValue() == randomImg ? B22 :
                                                                                                                                                                                        B23.getValue() == randomImg ? B23 :
                                                                                                                                                                                                B24.getValue() == randomImg ? B24 :
                                                                                                                                                                                                        B25.getValue() == randomImg ? B25 :
                                                                                                                                                                                                                B26.getValue() == randomImg ? B26 :
                                                                                                                                                                                                                        B27.getValue() == randomImg ? B27 :
                                                                                                                                                                                                                                B28.getValue() == randomImg ? B28 :
                                                                                                                                                                                                                                        B29.getValue() == randomImg ? B29 :
                                                                                                                                                                                                                                                B30.getValue() == randomImg ? B30 :
                                                                                                                                                                                                                                                        B31.getValue() == randomImg ? B31 :
                                                                                                                                                                                                                                                                B32.getValue() == randomImg ? B32 :
                                                                                                                                                                                                                                                                        B33.getValue() == randomImg ? B33 :
                                                                                                                                                                                                                                                                                B34.getValue() == randomImg ? B34 :
                                                                                                                                                                                                                                                                                        B35.getValue() == randomImg ? B35 :
                                                                                                                                                                                                                                                                                                B36;
    }
}
