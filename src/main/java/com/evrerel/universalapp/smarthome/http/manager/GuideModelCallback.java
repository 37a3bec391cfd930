/*
 * Receives the guide model requested by DeviceGuideHelper.requestGuideModel. It keeps every
 * argument of that request so the flow can continue later, and hands the model to
 * GuideCallbackRunnable on the main thread.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.app.Activity;

import com.evrerel.universalapp.smarthome.callback.ActionResultListener;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.http.model.listener.GuideModelListener;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.util.AppExecutors;

final class GuideModelCallback implements GuideModelListener {
    /**
     * All fields are captured at request time and passed through unchanged to gotoGuideByModel.
     */
    public final AddDeviceDataSet dataSet;
    public final Activity activity;
    public final int index;
    public final String guideLink;
    public final int progress;
    public final ActionResultListener listener;

    public GuideModelCallback(AddDeviceDataSet dataSet, Activity activity, int index, String guideLink, int progress, ActionResultListener listener) {
        this.dataSet = dataSet;
        this.activity = activity;
        this.index = index;
        this.guideLink = guideLink;
        this.progress = progress;
        this.listener = listener;
    }

    @Override
    public void getGuideModel(GuideModel guideModel) {
        // Posting through AppExecutors.postMain makes the dispatch, which starts activities, run
        // on the main thread whatever thread delivers the model.
        AppExecutors.postMain(new GuideCallbackRunnable(this,guideModel));
    }
}
