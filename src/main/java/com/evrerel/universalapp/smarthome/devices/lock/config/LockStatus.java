package com.evrerel.universalapp.smarthome.devices.lock.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A device parameter shown in the lock's status line, and how its value becomes a tip:
 * mode 1 matches the value exactly against the listed values, mode 2 compares the number with
 * the target value ("true" when it is not above it, else "false"), mode 3 formats the first
 * value's tip with the parameter's value.
 */
public class LockStatus implements Serializable {
    private String key;
    private int mode;
    private int targetValue;
    private List<LockStatusValue> values;

    /** Mode 1: the value is matched exactly against the list. */
    public LockStatus(String key, List<LockStatusValue> values) {
        this.key = key;
        this.mode = 1;
        this.values = values;
    }

    /** Mode 2: the value is compared with targetValue, and "true" or "false" is matched. */
    public LockStatus(int targetValue, String key, List<LockStatusValue> values) {
        this.key = key;
        this.mode = 2;
        this.targetValue = targetValue;
        this.values = values;
    }

    /** Mode 3: the tip of the single value is a format pattern for the parameter's value. */
    public LockStatus(String key, LockStatusValue value) {
        this.key = key;
        this.mode = 3;
        this.values = new ArrayList<>();
        this.values.add(value);
    }

    public String getKey() {
        return key;
    }

    public int getMode() {
        return mode;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public List<LockStatusValue> getValues() {
        return values;
    }
}
