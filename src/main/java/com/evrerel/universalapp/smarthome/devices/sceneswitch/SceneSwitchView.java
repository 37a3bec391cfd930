/*
 * Callbacks the presenter uses to push online state and battery level.
 */
package com.evrerel.universalapp.smarthome.devices.sceneswitch;

import com.evrerel.universalapp.base.view.LoadingView;

public interface SceneSwitchView extends LoadingView {

    void isOnline(boolean isOnline);

    void setBattery(String battery);
}
