/*
 * Callback through which a list of SmTimingEntity items is handed to a view.
 */
package com.evrerel.universalapp.smarthome.control.healthhistory;

import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;

import java.util.List;

public interface TimingDataView {
    void updateData(List<SmTimingEntity> entities);

}
