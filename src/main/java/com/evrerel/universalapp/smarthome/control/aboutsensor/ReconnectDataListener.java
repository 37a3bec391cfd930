/*
 * Receives the outcome of the device-type lookup started in AboutSensorActivity.onCreate and turns
 * it into a task posted through AppExecutors.postMain. Success posts ReconnectVisibilityTask to
 * decide whether the reconnect view shows, and failure posts HideReconnectTask. Its public fields
 * hold the view and click listener that those tasks use.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.view.View;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.util.AppExecutors;

class ReconnectDataListener implements OnRequestDataListener<SmartHomeDeviceType> {
    public final AboutSensorActivity activity;
    public final View reconnectView;
    public final AboutSensorActivity.ActionClickListener clickListener;

    public ReconnectDataListener(AboutSensorActivity activity,View reconnectView,AboutSensorActivity.ActionClickListener clickListener){
        this.activity = activity;
        this.reconnectView = reconnectView;
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(SmartHomeDeviceType deviceType) {
        AppExecutors.postMain(new ReconnectVisibilityTask(this,deviceType));
    }

    @Override
    public void onFailed(String errorMsg) {
        AppExecutors.postMain(new HideReconnectTask(this));
    }
}
