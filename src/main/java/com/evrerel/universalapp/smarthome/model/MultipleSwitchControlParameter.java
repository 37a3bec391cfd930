package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * The switch part of a control model: whether the device offers timed switching.
 */
public class MultipleSwitchControlParameter implements Serializable {

    private boolean supportTimingFunction;

    public boolean isSupportTimingFunction() {
        return supportTimingFunction;
    }

    public void setSupportTimingFunction(boolean supportTimingFunction) {
        this.supportTimingFunction = supportTimingFunction;
    }
}
