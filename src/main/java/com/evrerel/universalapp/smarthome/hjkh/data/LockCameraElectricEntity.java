package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * The battery of a lock's camera, in percent.
 */
public class LockCameraElectricEntity implements Serializable {
    private String electricity_value;

    public String getElectricity_value() {
        return electricity_value;
    }

    public void setElectricity_value(String electricity_value) {
        this.electricity_value = electricity_value;
    }
}
