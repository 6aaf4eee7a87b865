/*
 * Pairs a boxer's extended data with its training plan as one list item for the training screen's
 * adapter.
 */
package com.lanvario.boxingmanager.training;

import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.TrainingPlan;

class TrainingPlanViewData {
    private BoxerExt boxer;
    private TrainingPlan training;

    TrainingPlanViewData(BoxerExt boxer, TrainingPlan training) {
        this.boxer = boxer;
        this.training = training;
    }

    /**
     * Reaches the id through BoxerExt's wrapped Boxer, so it throws NullPointerException if either
     * is null.
     */
    BoxerId getBoxerId() {
        return getBoxer().getBoxer().getId();
    }

    BoxerExt getBoxer() {
        return boxer;
    }

    TrainingPlan getTrainingPlan() {
        return training;
    }
}
