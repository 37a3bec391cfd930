/*
 * Resumes the add-device flow on the main thread with a freshly fetched guide model. It stores the
 * model in the data set captured by the callback and then calls gotoGuideByModel with that
 * callback's saved arguments.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.model.GuideModel;

class GuideCallbackRunnable implements Runnable {
    public final GuideModelCallback guideModelCallback;
    public final GuideModel guideModel;

    public GuideCallbackRunnable(GuideModelCallback guideModelCallback, GuideModel guideModel) {
        this.guideModelCallback = guideModelCallback;
        this.guideModel = guideModel;
    }

    @Override
    public void run() {
        AddDeviceDataSet dataSet = guideModelCallback.dataSet;
        // The fetched model replaces whatever the data set held, even if it is null, so
        // gotoGuideByModel and the screens it opens see the same model.
        dataSet.guideModel = guideModel;
        DeviceGuideHelper.gotoGuideByModel(guideModelCallback.activity, dataSet, guideModelCallback.index, guideModelCallback.guideLink, guideModelCallback.progress, guideModelCallback.listener);
    }
}
