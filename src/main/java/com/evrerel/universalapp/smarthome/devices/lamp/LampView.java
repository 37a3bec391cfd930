/*
 * Callbacks the lamp presenter drives: it calls the four state methods together with one
 * DeviceState (ON, OFF or OFFLINE) and passes brightness and color temperature as parsed numbers.
 */
package com.evrerel.universalapp.smarthome.devices.lamp;

import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

public interface LampView {
    void updateControlButtonStatus(SmartHomeConstant.DeviceState state);

    void updateStatusTips(SmartHomeConstant.DeviceState state, String msg);

    void updateViewPagerStatus(SmartHomeConstant.DeviceState state);

    void updateLambStatus(SmartHomeConstant.DeviceState state);

    void updateFragment(boolean shouldUpdate);

    void updateChangeableViews();

    void updateBrightness(Long brightness);

    void updateColorTemp(Long colorTemp);
}
