/*
 * Describes one scheduled task as a TaskType to run in a given TimeSlot. The type is fixed at
 * construction, and the schedule id stays 0 until setScheduleId assigns one.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

public class TaskSchedule implements Serializable{

    private int scheduleId;
    private TimeSlot timeSlot;
    private TaskType taskType;

    public TaskSchedule(TaskType taskType, TimeSlot timeSlot){
        this.taskType = taskType;
        this.timeSlot = timeSlot;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }
    public TimeSlot getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(TimeSlot timeSlot) {
        this.timeSlot = timeSlot;
    }

    public TaskType getTaskType() {
        return taskType;
    }
}
