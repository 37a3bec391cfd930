package com.evrerel.universalapp.smarthome.http.model.listener;

import com.evrerel.universalapp.smarthome.model.ControlModel;

/**
 * Receives a device type's control model read from its brand's XML, or null when there is none.
 */
public interface ControlModelListener {

    void getControlModel(ControlModel controlModel);
}
