/*
 * View for the live sensor screen. Temperature or humidity may be null when the device did not
 * report that parameter.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

import com.evrerel.universalapp.base.view.LoadingView;

interface THSensorView extends LoadingView {
     void ifConnect(boolean connected);
     void updateTHData(Float temperature, Float humidity);
}
