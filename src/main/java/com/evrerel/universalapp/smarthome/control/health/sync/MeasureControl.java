/*
 * Contract for a measure control: initialize prepares the device, syncData delivers one
 * TimedRecord, and buildParameters turns that record into upload Parameters. Implementations cast
 * the record to their own record type, so a record must go back to the control that produced it.
 */
package com.evrerel.universalapp.smarthome.control.health.sync;

import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.ble.command.DeviceCommand;
import com.evrerel.universalapp.smarthome.control.health.ble.measure.record.TimedRecord;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

public interface MeasureControl {
    void initialize(ResultListener<Object> lis);

    void syncData(ResultListener<TimedRecord> listener);

    DeviceCommand getDevice();

    List<Parameter> buildParameters(TimedRecord record);
}
