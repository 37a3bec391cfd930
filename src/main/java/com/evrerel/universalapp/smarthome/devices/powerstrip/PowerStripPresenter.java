/*
 * Declares the controller operations a power strip screen calls: start and stop hooks, sending one
 * key/value control command, loading properties, renaming a device, and refreshing timing tasks.
 */
package com.evrerel.universalapp.smarthome.devices.powerstrip;

import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

/**
 * MVC控制器类
 */

public interface PowerStripPresenter {

    void onStart();

    void onStop();

    void sendControlCommand(String key, String value);

    void loadProperties(String date);

    void renameDevice(String deviceId, String value, String type);

    void refreshTimingTask(String productId, List<Parameter> parameters);

}
