/*
 * Runs one scheduled training step for all boxers and stores the results. execute first trains my
 * company's boxers on their stored plans, then the pool boxers on generated pool plans, collecting
 * every changed skills object in one TrainingUpdateContainer. A single execUpdates call then
 * writes all skills and removes the schedule. Only my boxers' impacts are returned.
 */
package com.lanvario.boxingmanager.training;

import android.content.Context;

import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.TaskSchedule;
import com.lanvario.boxingmanager.vos.TimeSlot;
import com.lanvario.boxingmanager.vos.TrainingPlan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrainingEvaluator {

    private Context context;

    public TrainingEvaluator(Context context) {
        this.context = context;
    }

    public TrainingImpactList execute(TaskSchedule trainingSchedule) throws NoRunningGameException {
        TrainingUpdateContainer updateContainer = new TrainingUpdateContainer(trainingSchedule);

        // Both runs use the schedule's time slot, so age factors are taken at the same moment for
        // all boxers.
        TrainingImpactList impact = executeMyBoxerTraining(trainingSchedule.getTimeSlot(), updateContainer);
        executePoolBoxerTraining(trainingSchedule.getTimeSlot(), updateContainer); // impact of pool boxers is not returned

        // Persistence happens once, at the end; if loading or training throws earlier, nothing is
        // written and the schedule is not deleted.
        new TrainingEvaluatorCommand(context).execUpdates(updateContainer);

        return impact;
    }

    private void executePoolBoxerTraining(TimeSlot timeSlot, TrainingUpdateContainer updateContainer) throws NoRunningGameException {
        Map<BoxerId, BoxerExt> poolBoxer = new LoadTrainingPlanCommand(context).loadPoolBoxer();
        List<TrainingPlanExecData> data = createTrainingPlanData(poolBoxer);

        executeTrainingPlan(data, timeSlot, updateContainer);
    }

    private List<TrainingPlanExecData> createTrainingPlanData(Map<BoxerId, BoxerExt> poolBoxer) {
        List<TrainingPlanExecData> result = new ArrayList<TrainingPlanExecData>();

        for (BoxerId boxerId : poolBoxer.keySet()) {
            BoxerExt boxer = poolBoxer.get(boxerId);
            // Pool boxers have no stored plan; a fresh pool plan is created for each boxer on
            // every run.
            TrainingPlan plan = TrainingPlan.createPoolBoxerTraining(boxerId);

            TrainingPlanExecData data = new TrainingPlanExecData(boxer.getBoxer(), boxer.getSkills(), plan);
            result.add(data);
        }

        return result;
    }

    private TrainingImpactList executeMyBoxerTraining(TimeSlot timeSlot, TrainingUpdateContainer updateContainer) throws NoRunningGameException {
        List<TrainingPlanExecData> data = new TrainingEvaluatorCommand(context).loadTrainingPlanExecData(Constants.MY_COMPANY);
        return executeTrainingPlan(data, timeSlot, updateContainer);
    }

    private TrainingImpactList executeTrainingPlan(List<TrainingPlanExecData> data, TimeSlot timeSlot, TrainingUpdateContainer updateContainer) {
        List<TrainingImpact> impact = new TrainingEngine().execute(data, timeSlot);

        // Collected after the engine has run, so the container receives skills that already hold
        // this step's changes.
        for (TrainingPlanExecData planExecData : data) {
            updateContainer.add(planExecData.getSkills());
        }

        return new TrainingImpactList(impact);
    }
}
