package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import java.util.List;

/**
 * Answer to the timing list query.
 */
public class SmTimingListRspEntity extends SmBaseEntity {

    private List<SmTimingEntity> timeTasks;

    public List<SmTimingEntity> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<SmTimingEntity> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
