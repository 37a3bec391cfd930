/*
 * Contract for a device parameter screen's presenter: fetch and set parameters, supply control
 * buttons, and start or stop with the screen's lifecycle.
 */
package com.evrerel.universalapp.smarthome.control.parameter.presenter;

import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButtonModel;

import java.util.ArrayList;

public interface ParameterPresenter {

    public void fetchParameters(String deviceId);

    ArrayList<ControlButtonModel> getButtons();

    public void onStart();

    public void onStop();

    public void setParameter(String key,String value,String successText);
}
