package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

/**
 * A key of an IR remote as listed for learning: its function name, status
 * (IrCodeDownloadPresenter.STATUS_...), icon and name.
 */
public class InfraredFunction implements Serializable {
    private String function;
    private int functionType;
    private int functionResource;
    private String name;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public int getFunctionResource() {
        return functionResource;
    }

    public void setFunctionResource(int functionResource) {
        this.functionResource = functionResource;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
