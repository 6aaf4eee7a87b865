/*
 * Turns name templates into new amateurs for the given time slot, one per template and in the same
 * order. toBoxer adds a date of birth derived from the slot and a weight category from
 * getRandomWeightCategory. toBoxerExt pairs that boxer with skills built from a world-level range.
 * craft then folds both into an Amateur.
 */
package com.lanvario.boxingmanager.squad;

import com.lanvario.boxingmanager.shared.BoxerSkillsConfig;
import com.lanvario.boxingmanager.shared.SkillsMaxRange;
import com.lanvario.boxingmanager.vos.Amateur;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.BoxerTemplate;
import com.lanvario.boxingmanager.vos.TimeSlot;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.List;

public class AmateurConfigurator {

    public List<Amateur> craft(final List<BoxerTemplate> templates, final TimeSlot timeSlot) {
        List<Amateur> result = new ArrayList<Amateur>();
        for (BoxerTemplate template : templates) {
            BoxerExt boxerExt = toBoxerExt(template, timeSlot);
            // Amateur takes both the boxer data and its skills, so the BoxerExt here only carries
            // them from toBoxerExt to this call.
            Amateur amateur = Amateur.fromBoxer(boxerExt.getBoxer(), boxerExt.getSkills());
            result.add(amateur);
        }
        return result;
    }

    private BoxerExt toBoxerExt(final BoxerTemplate template, final TimeSlot timeSlot) {
        Boxer boxer = toBoxer(template, timeSlot);
        SkillsMaxRange skillsMaxRange = SkillsMaxRange.randomForWorldLevel();
        BoxerSkills skills = BoxerSkillsConfig.createSkills(skillsMaxRange);

        return new BoxerExt(boxer, skills);
    }

    private Boxer toBoxer(final BoxerTemplate template, final TimeSlot currentSlot) {
        Long dateOfBirth = BoxerSkillsConfig.createAmateursDateOfBirth(currentSlot);
        WeightCategory weight = WeightCategory.getRandomWeightCategory();

        return Boxer.fromTemplate(template, dateOfBirth, weight);
    }
}
