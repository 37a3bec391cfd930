/*
 * Builds the lamp controller: each call returns a new LampPresenter typed as LampControl, whatever
 * type is passed.
 */
package com.evrerel.universalapp.smarthome.devices.lamp;

import android.app.Activity;

import com.evrerel.universalapp.smarthome.model.ControlModel;

public class LampPresenterFactory {

    public static LampControl createPresenter(Activity activity, LampView view, int type, String deviceId, ControlModel controlModel){
        return new LampPresenter(activity, view, deviceId, controlModel);
    }
}
