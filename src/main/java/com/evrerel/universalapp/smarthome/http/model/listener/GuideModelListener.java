package com.evrerel.universalapp.smarthome.http.model.listener;

import com.evrerel.universalapp.smarthome.model.GuideModel;

/**
 * Receives a device type's add-device guide model read from its brand's XML, or null when there is none.
 */
public interface GuideModelListener {

    void getGuideModel(GuideModel guideModel);
}
