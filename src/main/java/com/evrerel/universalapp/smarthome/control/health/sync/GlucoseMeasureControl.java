/*
 * Reads one glucose-device record through a DataSyncCommand and turns it into one platform
 * parameter. syncData waits one second and picks a start timestamp from the device type id. It
 * then unpacks the result map into a MeasurementRecord, storing KEY_49 as weight and KEY_8C01 as
 * body fat. buildParameters publishes only the weight field, divided by ten, under a key taken
 * from the control model or a fixed default.
 */
package com.evrerel.universalapp.smarthome.control.health.sync;

import android.os.SystemClock;
import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.ble.command2.DataSyncCommand;
import com.evrerel.universalapp.smarthome.ble.command.DeviceCommand;
import com.evrerel.universalapp.smarthome.control.healthhistory.HistoryPresenter;
import com.evrerel.universalapp.smarthome.control.health.ble.measure.record.MeasurementRecord;
import com.evrerel.universalapp.smarthome.control.health.ble.measure.record.TimedRecord;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlucoseMeasureControl extends BaseMeasureControl {
    public DataSyncCommand glucoseDevice;

    public GlucoseMeasureControl(BleDevice bleDevice, ControlModel controlModel) {
        super(bleDevice, controlModel);
        // The cast holds because createDevice returns a DataSyncCommand; the field shares its
        // object with healthDevice.
        glucoseDevice = (DataSyncCommand) super.getDevice();
    }

    @Override
    public DeviceCommand createDevice(BleDevice bleDevice) {
        return new DataSyncCommand(bleDevice);
    }

    @Override
    public List<Parameter> buildParameters(TimedRecord record) {
        MeasurementRecord measurement = (MeasurementRecord) record;
        // The key stays "GlucoseValue" when the model, its health parameter, or that parameter's
        // blood glucose name is null or empty.
        String keyWeight = "GlucoseValue";
        if (controlModel != null && controlModel.getHealthDeviceControlParameter() != null &&
                !TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getBloodGlucose())) {
            keyWeight = controlModel.getHealthDeviceControlParameter().getBloodGlucose();
        }

        List<Parameter> params = new ArrayList<>();
        // Dividing by 10f gives one decimal place: a stored value of 56 becomes "5.6". The body
        // fat set in syncData is not included.
        Parameter weight = new Parameter(
                keyWeight,
                "0",
                String.valueOf(measurement.getWeight() / 10f),
                "",
                measurement.getTimeStampMs()
        );
        params.add(weight);
        return params;
    }

    @Override
    public void syncData(final ResultListener<TimedRecord> listener) {
        logger.info("等待1秒后开始同步数据");
        SystemClock.sleep(1000);

        // device type 501957 always syncs from the beginning
        long timestamp = String.valueOf(501957).equals(controlModel.getDeviceTypeId()) ? 0L : HistoryPresenter.lastTimestamp;
        glucoseDevice.syncData((byte) 1, (byte) 1, timestamp, new ResultListener<Object>() {
            @Override
            public void onSuccess(int bizCode, Object result) {
                try {
                    if (result != null && result instanceof Map<?, ?>) {
                        Map<String, Object> resultMap = (Map<String, Object>) result;
                        // A missing or wrongly typed entry throws during unboxing or the cast, and
                        // the catch below reports a failure.
                        int size = (int) resultMap.get(DeviceCommand.CMD_SIGNATURE);
                        if (size > 0) {
                            long timeStampMz = (long) resultMap.get(DataSyncCommand.KEY_22);
                            // The KEY_49 value is stored through setWeight, which is the field
                            // buildParameters later divides by ten. For example, 56 here becomes
                            // "5.6" there.
                            int b88_weight = (int) resultMap.get(DataSyncCommand.KEY_49);
                            int bodyfat = (int) resultMap.get(DataSyncCommand.KEY_8C01);
                            MeasurementRecord measurement = new MeasurementRecord(timeStampMz);
                            measurement.setWeight(b88_weight);
                            measurement.setBodyFat(bodyfat);
                            listener.onSuccess(0, measurement);
                        } else {
                            // Both an empty result and a non-map result report code 1 with null.
                            listener.onFailure(1, null);
                        }
                    } else {
                        listener.onFailure(1, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(1, null);
                }
            }

            @Override
            public void onResult2(int i, Object o) {
            }

            @Override
            public void onFailure(int resultCode, Object extraMsg) {
                // The device's code and message are discarded in favour of code 1.
                listener.onFailure(1, null);
            }
        });

    }

}
