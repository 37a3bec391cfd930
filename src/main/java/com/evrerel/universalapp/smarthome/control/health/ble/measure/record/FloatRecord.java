/*
 * A timed measurement that carries one float value and an int status, both fixed at construction
 * and read through getters.
 */
package com.evrerel.universalapp.smarthome.control.health.ble.measure.record;

public class FloatRecord extends TimedRecord {

    private float value;
    private int status;

    public FloatRecord(long timeStampMs, float value, int status) {
        super(timeStampMs);
        this.value = value;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public float getValue() {
        return value;
    }

}
