/*
 * Base class for the measure controls. Its constructor copies the control model's type id onto the
 * BLE device and asks the subclass, through createDevice, for the command object that talks to the
 * device. It also keeps the model and its health parameters so buildParameters can read them.
 * initialize reports success at once unless a subclass overrides it, and getDevice returns the
 * command created here.
 */
package com.evrerel.universalapp.smarthome.control.health.sync;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.ble.command.DeviceCommand;
import com.evrerel.universalapp.smarthome.control.bodyfat.DeviceSyncController;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.HealthDeviceControlParameter;
import com.evrerel.universalapp.util.Logger2;

public abstract class BaseMeasureControl implements MeasureControl {
    public DeviceCommand healthDevice;
    public ControlModel controlModel;
    public HealthDeviceControlParameter deviceParameter;

    public BaseMeasureControl(BleDevice bleDevice, ControlModel controlModel) {
        // A type id that is not numeric makes Integer.parseInt throw NumberFormatException, and
        // that exception escapes the constructor.
        if (bleDevice != null && controlModel != null && !TextUtils.isEmpty(controlModel.getDeviceTypeId())) {
            // the device needs the type id of its control model
            bleDevice.setDeviceTypeId(Integer.parseInt(controlModel.getDeviceTypeId()));
        }
        // createDevice runs inside this constructor, before any subclass field is assigned, so
        // implementations must use only the device passed in.
        healthDevice = createDevice(bleDevice);
        this.controlModel = controlModel;
        // controlModel must be non-null: the check above guards only the type id copy, and this
        // line dereferences it without a check.
        deviceParameter = controlModel.getHealthDeviceControlParameter();
    }

    @Override
    public void initialize(ResultListener<Object> lis) {
        lis.onSuccess(0, "");
    }

    @Override
    public DeviceCommand getDevice() {
        return healthDevice;
    }

    public abstract DeviceCommand createDevice(BleDevice device);

    /**
     * Static, so every subclass shares this one logger, which is named after DeviceSyncController.
     */
    public static final Logger2 logger = Logger2.getLogger(DeviceSyncController.class.getSimpleName());

}
