/*
 * Callbacks a parameter presenter uses to show fetched parameters, the device's connection state,
 * and a message after a parameter is set successfully.
 */
package com.evrerel.universalapp.smarthome.control.parameter.presenter;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

public interface ParameterView extends LoadingView {
    void updateData(List<Parameter> parameters);
    void ifConnect(boolean isConnect);
    public void onSuccess(String successText);
}
