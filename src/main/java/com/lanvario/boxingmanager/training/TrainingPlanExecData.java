/*
 * Bundles a boxer, its current skills and its training plan into one value for passing together;
 * the three are set once by the package-private constructor and only read back through getters.
 */
package com.lanvario.boxingmanager.training;

import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.TrainingPlan;

class TrainingPlanExecData {

    private Boxer boxer;
    private BoxerSkills skills;
    private TrainingPlan plan;

    TrainingPlanExecData(Boxer boxer, BoxerSkills skills, TrainingPlan plan) {
        this.boxer = boxer;
        this.skills = skills;
        this.plan = plan;
    }

    public Boxer getBoxer() {
        return boxer;
    }

    public BoxerSkills getSkills() {
        return skills;
    }

    public TrainingPlan getPlan() {
        return plan;
    }
}
