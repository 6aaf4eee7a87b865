/*
 * Defines the shop catalogue as enum constants. Each constant carries a numeric id, string and
 * drawable resource ids, a PermissionValidity, a SkillImpactType and a coin price. The first
 * twenty constants form five four-tier families, tiers 0 to 3, which PermissionBundle groups; the
 * remaining constants stand alone. Callers turn a stored id back into a constant with getByInt,
 * which scans a static list that getAll fills on first use.
 */
package com.lanvario.boxingmanager.shop;

import com.lanvario.boxingmanager.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public enum Permission implements Serializable {

    /**
     * Every tier 0 (GLOVES_0, SHORTS_0, SHOES_0, SKILL_BOOST_0, HEALTH_EXTRA_RECOVERY_0) costs
     * CoinsAmount.zero(), uses common_negative_report as both name and description, and passes the
     * same drawable for the normal and XL images.
     */
    GLOVES_0(1,
        R.string.common_negative_report,
        R.drawable.item_glove0,
        R.drawable.item_glove0,
        R.string.common_negative_report,
        PermissionValidity.PERMANENT,
        SkillImpactType.DIRECTLY, CoinsAmount.zero()),
    /**
     * Glove prices rise from 120 to 270 to 450 coins; tiers 1 to 3 share shop_item_gloves_desc and
     * differ in id, name, images and price.
     */
    GLOVES_1(2,
        R.string.shop_item_gloves1_name,
        R.drawable.item_glove1,
        R.drawable.item_glove_xl_1,
        R.string.shop_item_gloves_desc,
        PermissionValidity.PERMANENT,
        SkillImpactType.DIRECTLY,
        new CoinsAmount(120)),
    GLOVES_2(3,
             R.string.shop_item_gloves2_name,
             R.drawable.item_glove2,
             R.drawable.item_glove_xl_2,
             R.string.shop_item_gloves_desc,
             PermissionValidity.PERMANENT,
             SkillImpactType.DIRECTLY,
             new CoinsAmount(270)),
    GLOVES_3(4,
             R.string.shop_item_gloves3_name,
             R.drawable.item_glove3,
             R.drawable.item_glove_xl_3,
             R.string.shop_item_gloves_desc,
             PermissionValidity.PERMANENT,
             SkillImpactType.DIRECTLY,
             new CoinsAmount(450)),
    SHORTS_0(5,
             R.string.common_negative_report,
             R.drawable.item_shorts0,
             R.drawable.item_shorts0,
             R.string.common_negative_report,
             PermissionValidity.PERMANENT,
             SkillImpactType.DIRECTLY, CoinsAmount.zero()),
    /**
     * Shorts and shoes use the same price ladder, 60, 150 and 300, so tier N of one costs the same
     * as tier N of the other.
     */
    SHORTS_1(6,
             R.string.shop_item_shorts1_name,
             R.drawable.item_shorts1,
             R.drawable.item_shorts_xl_1,
             R.string.shop_item_shorts_desc,
             PermissionValidity.PERMANENT,
             SkillImpactType.DIRECTLY,
             new CoinsAmount(60)),
    SHORTS_2(7,
             R.string.shop_item_shorts2_name,
             R.drawable.item_shorts2,
             R.drawable.item_shorts_xl_2,
             R.string.shop_item_shorts_desc,
             PermissionValidity.PERMANENT,
             SkillImpactType.DIRECTLY,
             new CoinsAmount(150)),
    SHORTS_3(8,
             R.string.shop_item_shorts3_name,
             R.drawable.item_shorts3,
             R.drawable.item_shorts_xl_3,
             R.string.shop_item_shorts_desc,
             PermissionValidity.PERMANENT,
             SkillImpactType.DIRECTLY,
             new CoinsAmount(300)),
    SHOES_0(9,
            R.string.common_negative_report,
            R.drawable.item_shoes0,
            R.drawable.item_shoes0,
            R.string.common_negative_report,
            PermissionValidity.PERMANENT,
            SkillImpactType.DIRECTLY, CoinsAmount.zero()),
    SHOES_1(10,
            R.string.shop_item_shoes1_name,
            R.drawable.item_shoes1,
            R.drawable.item_shoes_xl_1,
            R.string.shop_item_shoes_desc,
            PermissionValidity.PERMANENT,
            SkillImpactType.DIRECTLY,
            new CoinsAmount(60)),
    SHOES_2(11,
            R.string.shop_item_shoes2_name,
            R.drawable.item_shoes2,
            R.drawable.item_shoes_xl_2,
            R.string.shop_item_shoes_desc,
            PermissionValidity.PERMANENT,
            SkillImpactType.DIRECTLY,
            new CoinsAmount(150)),
    SHOES_3(12,
            R.string.shop_item_shoes3_name,
            R.drawable.item_shoes3,
            R.drawable.item_shoes_xl_3,
            R.string.shop_item_shoes_desc,
            PermissionValidity.PERMANENT,
            SkillImpactType.DIRECTLY,
            new CoinsAmount(300)),
    /**
     * Skill boosts and health recoveries are ONE_TIME, unlike the PERMANENT equipment tiers above,
     * and both ladders cost 15, 30 and 60 coins.
     */
    SKILL_BOOST_0(13,
                  R.string.common_negative_report,
                  R.drawable.item_boost_skills0,
                  R.drawable.item_boost_skills0,
                  R.string.common_negative_report,
                  PermissionValidity.ONE_TIME,
                  SkillImpactType.DIRECTLY, CoinsAmount.zero()),
    SKILL_BOOST_1(14,
                  R.string.shop_item_skill_boost1_name,
                  R.drawable.item_boost_skills1,
                  R.drawable.item_boost_skills_xl_1,
                  R.string.shop_item_skill_boost_desc,
                  PermissionValidity.ONE_TIME,
                  SkillImpactType.DIRECTLY,
                  new CoinsAmount(15)),
    SKILL_BOOST_2(15,
                  R.string.shop_item_skill_boost2_name,
                  R.drawable.item_boost_skills2,
                  R.drawable.item_boost_skills_xl_2,
                  R.string.shop_item_skill_boost_desc,
                  PermissionValidity.ONE_TIME,
                  SkillImpactType.DIRECTLY,
                  new CoinsAmount(30)),
    SKILL_BOOST_3(16,
                  R.string.shop_item_skill_boost3_name,
                  R.drawable.item_boost_skills3,
                  R.drawable.item_boost_skills_xl_3,
                  R.string.shop_item_skill_boost_desc,
                  PermissionValidity.ONE_TIME,
                  SkillImpactType.DIRECTLY,
                  new CoinsAmount(60)),
    HEALTH_EXTRA_RECOVERY_0(17,
                            R.string.common_negative_report,
                            R.drawable.item_health_extra_recovery0,
                            R.drawable.item_health_extra_recovery0,
                            R.string.common_negative_report,
                            PermissionValidity.ONE_TIME,
                            SkillImpactType.DIRECTLY, CoinsAmount.zero()),
    HEALTH_EXTRA_RECOVERY_1(18,
                            R.string.shop_item_health_recovery1_name,
                            R.drawable.item_health_extra_recovery1,
                            R.drawable.item_health_extra_recovery_xl_1,
                            R.string.shop_item_health_recovery_desc,
                            PermissionValidity.ONE_TIME,
                            SkillImpactType.DIRECTLY,
                            new CoinsAmount(15)),
    HEALTH_EXTRA_RECOVERY_2(19,
                  R.string.shop_item_health_recovery2_name,
                  R.drawable.item_health_extra_recovery2,
                  R.drawable.item_health_extra_recovery_xl_2,
                  R.string.shop_item_health_recovery_desc,
                  PermissionValidity.ONE_TIME,
                  SkillImpactType.DIRECTLY,
                  new CoinsAmount(30)),
    HEALTH_EXTRA_RECOVERY_3(20,
                  R.string.shop_item_health_recovery3_name,
                  R.drawable.item_health_extra_recovery3,
                  R.drawable.item_health_extra_recovery_xl_3,
                  R.string.shop_item_health_recovery_desc,
                  PermissionValidity.ONE_TIME,
                  SkillImpactType.DIRECTLY,
                  new CoinsAmount(60)),
    /**
     * From here to the end, every constant has SkillImpactType.NONE, and none of them appears in a
     * PermissionBundle family.
     */
    FIGHT_KO_RECOVERY(21,
            R.string.shop_card_fight_ko_recovery_name,
            R.drawable.card_fight_ko_recovery,
            R.drawable.card_fight_ko_recovery_xl,
            R.string.shop_card_fight_ko_recovery_desc,
            PermissionValidity.ONE_TIME,
            SkillImpactType.NONE,
            new CoinsAmount(90)),
    /**
     * Slots four and five share the name, images and description, so only the id (22 or 23) and
     * the price (300 or 450) tell them apart; compare constants or ids, not resources.
     */
    ENABLE_TRAINING_SLOT_FOUR(22,
                        R.string.shop_card_training_slot_enabling_name,
                        R.drawable.card_training_slot_enabling,
                        R.drawable.card_training_slot_enabling_xl,
                        R.string.shop_card_training_slot_enabling_desc,
                        PermissionValidity.PERMANENT,
                        SkillImpactType.NONE,
                        new CoinsAmount(300)),
    ENABLE_TRAINING_SLOT_FIVE(23,
                        R.string.shop_card_training_slot_enabling_name,
                        R.drawable.card_training_slot_enabling,
                        R.drawable.card_training_slot_enabling_xl,
                        R.string.shop_card_training_slot_enabling_desc,
                        PermissionValidity.PERMANENT,
                        SkillImpactType.NONE,
                        new CoinsAmount(450)),
    /**
     * Passes the same drawable for the normal and XL images.
     */
    ENABLE_TRAINING_CAMP(24,
                                R.string.shop_card_training_camp_enabling_name,
                                R.drawable.card_training_camp_enabling,
                                R.drawable.card_training_camp_enabling,
                                R.string.shop_card_training_camp_enabling_desc,
                                PermissionValidity.PERMANENT,
                                SkillImpactType.NONE,
                                new CoinsAmount(450)),
    /**
     * Reuses the training-slot small image with its own XL image, and is ONE_TIME, so the
     * PermissionOrder factory that takes a boxer rejects it.
     */
    UNLOCK_SQUAD_BOXER_SLOT(25,
            R.string.shop_card_squad_slot_enabling_name,
            R.drawable.card_training_slot_enabling,
            R.drawable.card_squad_slot_enabling_xl,
            R.string.shop_card_squad_slot_enabling_desc,
            PermissionValidity.ONE_TIME,
            SkillImpactType.NONE,
            new CoinsAmount(300)),
    /**
     * At 1500 coins, this is the highest price in the enum.
     */
    UNLOCK_ENDLES_GAME(26,
                  R.string.shop_card_unlock_game_end_name,
                  R.drawable.card_endless_game,
                  R.drawable.card_endless_game,
                  R.string.shop_card_unlock_game_end_desc,
                  PermissionValidity.PERMANENT,
                  SkillImpactType.NONE,
                  new CoinsAmount(1500)),
    /**
     * PERMANENT at 600 coins, with one drawable used for both image sizes.
     */
    DISABLE_COUNTDOWN(27,
                              R.string.shop_card_disable_countdown_name,
                              R.drawable.card_disable_countdown,
                              R.drawable.card_disable_countdown,
                              R.string.shop_card_disable_countdown_desc,
                              PermissionValidity.PERMANENT,
                              SkillImpactType.NONE,
                              new CoinsAmount(600)),
    /**
     * ONE_TIME at 45 coins; the semicolon after this constant closes the constant list.
     */
    BLITZ_FIGHT_CALCULATION(28,
                      R.string.shop_card_blitz_fight_calc_name,
                      R.drawable.card_blitz_fight_calc,
                      R.drawable.card_blitz_fight_calc_xl,
                      R.string.shop_card_blitz_fight_calc_desc,
                      PermissionValidity.ONE_TIME,
                      SkillImpactType.NONE,
                      new CoinsAmount(45));

    /**
     * Numeric key that getByInt matches. The constants use 1 to 28 in declaration order with no
     * repeats, so each id names at most one constant.
     */
    private int id;
    /**
     * These four fields are Android resource ids from R: string ids for the name and description,
     * and drawable ids for the normal and XL images.
     */
    private int nameResId;
    private int imgResId;
    private int xlImgResId;
    private int descResId;
    /**
     * PermissionOrder's two-argument factory accepts only PERMANENT here, and getValidityNoteResId
     * reads its note.
     */
    private PermissionValidity validity;
    /**
     * DIRECTLY for the twenty family tiers and NONE for the rest.
     */
    private SkillImpactType impactType;
    /**
     * CoinsAmount is mutable, so calling debit or credit on this object changes the price every
     * caller sees.
     */
    private CoinsAmount price;

    /**
     * Five int parameters sit side by side, so swapping two of them still compiles; the order must
     * stay id, name, image, XL image, description.
     */
    Permission(int id, int nameResId, int imgResId, int xlImgResId, int descResId,
               PermissionValidity validity, SkillImpactType impactType, CoinsAmount price) {
        this.id = id;
        this.nameResId = nameResId;
        this.imgResId = imgResId;
        this.xlImgResId = xlImgResId;
        this.descResId = descResId;
        this.validity = validity;
        this.impactType = impactType;
        this.price = price;
    }

    public int getNameResId() {
        return this.nameResId;
    }

    public int getImgResId() {
        return this.imgResId;
    }

    public int getXlImgResId() {
        return this.xlImgResId;
    }

    public int getDescResId() {
        return this.descResId;
    }

    /**
     * Delegates to the validity, so PERMANENT yields shop_item_permanent_desc and ONE_TIME yields
     * shop_item_one_time_desc.
     */
    public int getValidityNoteResId() {
        return this.validity.getNoteResId();
    }

    public PermissionValidity getValidity() {
        return this.validity;
    }

    /**
     * Returns the constant's own CoinsAmount instance, not a copy.
     */
    public CoinsAmount getPrice() {
        return this.price;
    }

    public int getId() {
        return this.id;
    }

    public SkillImpactType getSkillImpactType() {
        return this.impactType;
    }

    //////////////////////////////////////////////////////////////////////////
    // statics
    //////////////////////////////////////////////////////////////////////////

    private static List<Permission> ALL = new ArrayList<>();

    /**
     * Fills the shared list only while it is empty, in the order of the adds below, and returns
     * the list itself; anything a caller adds or removes changes later lookups.
     */
    private static List<Permission> getAll() {
        if (ALL.isEmpty()) {
            ALL.add(GLOVES_0);
            ALL.add(GLOVES_1);
            ALL.add(GLOVES_2);
            ALL.add(GLOVES_3);

            ALL.add(SHORTS_0);
            ALL.add(SHORTS_1);
            ALL.add(SHORTS_2);
            ALL.add(SHORTS_3);

            ALL.add(SHOES_0);
            ALL.add(SHOES_1);
            ALL.add(SHOES_2);
            ALL.add(SHOES_3);

            ALL.add(SKILL_BOOST_0);
            ALL.add(SKILL_BOOST_1);
            ALL.add(SKILL_BOOST_2);
            ALL.add(SKILL_BOOST_3);

            ALL.add(HEALTH_EXTRA_RECOVERY_0);
            ALL.add(HEALTH_EXTRA_RECOVERY_1);
            ALL.add(HEALTH_EXTRA_RECOVERY_2);
            ALL.add(HEALTH_EXTRA_RECOVERY_3);

            ALL.add(FIGHT_KO_RECOVERY);

            ALL.add(ENABLE_TRAINING_SLOT_FOUR);
            ALL.add(ENABLE_TRAINING_SLOT_FIVE);
            ALL.add(ENABLE_TRAINING_CAMP);
            ALL.add(BLITZ_FIGHT_CALCULATION);
        }
        return ALL;
    }

    /**
     * Scans the list in order and returns the first constant with a matching id, so getByInt(14)
     * returns SKILL_BOOST_1.
     */
    public static Permission getByInt(int idIn) {
        List<Permission> all = getAll();
        for (Permission permission: all) {
            if (permission.getId() == idIn) return permission;
        }
        // An id found in no listed constant, such as 0, ends in this RuntimeException naming that
        // id.
        throw new RuntimeException("failed to load permission=" + idIn);
    }

}
