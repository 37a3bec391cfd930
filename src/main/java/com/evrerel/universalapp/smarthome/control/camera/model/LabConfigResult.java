/*
 * Serializable holder for a named configuration entry and its integer status, with plain getters
 * and setters; toString renders both as LabConfigResult{configName='...', status=n}.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

public class LabConfigResult implements Serializable {
    private String configName;
    private int status;

    public String getConfigName() {
        return configName;
    }

    public int getStatus() {
        return status;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "LabConfigResult{" +
                "configName='" + configName + '\'' +
                ", status=" + status +
                '}';
    }
}
