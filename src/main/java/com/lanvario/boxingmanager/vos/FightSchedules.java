/*
 * Wraps a list of FightSchedule objects. getSchedules returns the wrapped list itself, while
 * getFightIds builds a fresh list.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FightSchedules implements Serializable {

    private List<FightSchedule> data;

    public FightSchedules(List<FightSchedule> data) {
        this.data = data;
    }

    public List<FightSchedule> getSchedules() {
        return data;
    }

    public int size() {
        return data.size();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * Keeps the list's order with one id per schedule, so an empty wrapper yields an empty list.
     */
    public List<FightId> getFightIds() {
        List<FightId> result = new ArrayList<>();
        for (FightSchedule fs : data) result.add(fs.getFightId());
        return result;
    }
}
