package com.lanvario.boxingmanager.training;

import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.TaskSchedule;

import java.util.ArrayList;
import java.util.List;

/**
 * the training schedule was successfully
 * executed.
 *
 * this container will transport the updated
 * records to the listener.
 */
class TrainingUpdateContainer {
    private TaskSchedule trainingSchedule;
    /**
     * Starts empty and grows only through add(). getSkills() returns this same list instance.
     */
    private List<BoxerSkills> skills = new ArrayList<>();

    /**
     * constructor.
     *
     * @param trainingSchedule the current training schedule
     */
    TrainingUpdateContainer(TaskSchedule trainingSchedule) {
        this.trainingSchedule = trainingSchedule;
    }


    /** add the updated record. */
    void add(BoxerSkills record) {
        // No check is made for null or duplicate records.
        skills.add(record);
    }


    /** get the training schedule. */
    TaskSchedule getTrainingSchedule() {
        return trainingSchedule;
    }


    /**
     * get the updated boxer records.
     *
     * @return list of {@link BoxerSkills} objects,
     * does not return null, but the list may be empty
     */
    List<BoxerSkills> getSkills() {
        return skills;
    }
}
