/*
 * Wraps a serializable list of TrainingImpact records and offers two package-private views of it:
 * a lookup map keyed by boxer id, and the boxer ids in list order.
 */
package com.lanvario.boxingmanager.training;

import com.lanvario.boxingmanager.vos.BoxerId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainingImpactList implements Serializable {

    private List<TrainingImpact> data;

    TrainingImpactList(List<TrainingImpact> data) {
        this.data = data;
    }

    /**
     * Later records overwrite earlier ones with the same boxer id, so the map can be smaller than
     * the list.
     */
    Map<BoxerId, TrainingImpact> asMap() {
        Map<BoxerId, TrainingImpact> map = new HashMap<BoxerId, TrainingImpact>();
        for (TrainingImpact record : data) {
            map.put(record.getBoxerId(), record);
        }
        return map;
    }

    /**
     * Keeps list order and every duplicate id, unlike asMap.
     */
    List<BoxerId> getBoxerIdList() {
        List<BoxerId> ids = new ArrayList<BoxerId>();
        for (TrainingImpact record : data) {
            ids.add(record.getBoxerId());
        }
        return ids;
    }
}
