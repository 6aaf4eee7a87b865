/*
 * Turns a signed amateur into a boxer owned by Constants.MY_COMPANY plus its skills. It adds a
 * growth-per-bullet value computed from those skills and a world-level range, and returns both as
 * one BoxerExt.
 */
package com.lanvario.boxingmanager.squad;

import com.lanvario.boxingmanager.shared.BoxerSkillsConfig;
import com.lanvario.boxingmanager.shared.SkillsMaxRange;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.Amateur;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerSkills;

public class AmateurHelper {

    public static BoxerExt toBoxer(final Amateur amateur) {
        Boxer boxer = amateur.toBoxer(Constants.MY_COMPANY);
        BoxerSkills skills = amateur.toBoxerSkills();

        // a boxer who has been employed gets a growth per bullet value.
        float growthPerBullet = BoxerSkillsConfig.calcGrowthPerBullet(skills,
                SkillsMaxRange.randomForWorldLevel());
        skills.setGrowthPerBullet(growthPerBullet);

        return new BoxerExt(boxer, skills);
    }
}
