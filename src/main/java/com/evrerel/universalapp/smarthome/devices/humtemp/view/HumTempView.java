/*
 * Callbacks through which the presenter pushes the device title and its latest readings with
 * online state to the screen.
 */
package com.evrerel.universalapp.smarthome.devices.humtemp.view;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.model.Pm25HumTempAirControlParam;

public interface HumTempView extends LoadingView{
    void updateTitle(String title);
    void updateData(boolean isOnline,Pm25HumTempAirControlParam param);

}
