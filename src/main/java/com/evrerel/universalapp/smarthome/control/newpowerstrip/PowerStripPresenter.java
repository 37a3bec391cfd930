/*
 * Declares what a power-strip screen asks of its presenter: lifecycle start and stop, reading
 * switch names and countdown parameters, renaming switches, refreshing a device and saving its
 * parameters.
 */
package com.evrerel.universalapp.smarthome.control.newpowerstrip;

import android.util.ArrayMap;

import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.ArrayList;
import java.util.List;

public interface PowerStripPresenter {
    ArrayList<ArrayMap<String, String>> getSwitchNames();

    void onStart();

    void onStop();

    void setSwitchName(String deviceId, String devName, String switchName);

    ArrayList<ArrayMap<String, Object>> getCountDownParams();

    void refreshDevice(String deviceId);

    void renameSwitch(String deviceId, String swid);

    void saveParameters(String devId, List<Parameter> properties);
}
