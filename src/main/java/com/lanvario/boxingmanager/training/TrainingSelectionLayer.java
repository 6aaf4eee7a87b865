package com.lanvario.boxingmanager.training;

import android.view.View;

import com.lanvario.boxingmanager.vos.TrainingPlan;
import com.lanvario.boxingmanager.vos.TrainingSlot;
import com.lanvario.boxingmanager.vos.TrainingType;

/**
 * select a training type.
 */
abstract class TrainingSelectionLayer {

    /** show the layer. */
    abstract void show(TrainingSlot slot, View container, TrainingPlan trainingPlan);


    /** callback interface for the related activities. */
    public interface TrainingTypeSelectionListener {

        /**
         * the training type was selected.
         *
         * @param trainingType the type of the training the user selected.
         * @param slot the slot the user clicked on
         * @param container the parent view of the selected ui element
         * @param trainingPlan the original trainings plan
         */
        void onSelected(TrainingSlot slot, TrainingType trainingType, View container, TrainingPlan trainingPlan);

        /**
         * the selection was cancelled.
         */
        void onCancelled();
    }
}
