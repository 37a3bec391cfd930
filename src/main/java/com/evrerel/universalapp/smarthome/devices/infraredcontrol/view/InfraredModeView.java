/*
 * Contract for a screen that receives mode and wind-speed states as strings, plus hideLoading.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

public interface InfraredModeView extends LoadingView{
    public void setMode(String modeState);
    public void setWindSpeedMode(String windSpeedState);
}
