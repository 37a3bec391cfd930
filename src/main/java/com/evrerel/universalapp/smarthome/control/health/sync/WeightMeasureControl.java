/*
 * Reads a weight reading through a ConfigCommand and turns it into platform parameters. initialize
 * first syncs the device clock through HealthProtocolUtils. syncData waits one second, queries the
 * device, and packs time, weight and impedance into a FloatRecord. buildParameters emits two
 * parameters under fixed keys, "weight" and "impedanceOfLLRL", so it reads nothing from the
 * control model.
 */
package com.evrerel.universalapp.smarthome.control.health.sync;

import android.os.SystemClock;

import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.ble.command2.ConfigCommand;
import com.evrerel.universalapp.smarthome.health.HealthProtocolUtils;
import com.evrerel.universalapp.smarthome.ble.command.DeviceCommand;
import com.evrerel.universalapp.smarthome.control.health.ble.measure.record.FloatRecord;
import com.evrerel.universalapp.smarthome.control.health.ble.measure.record.TimedRecord;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeightMeasureControl extends BaseMeasureControl {
    public ConfigCommand weightDevice;

    public WeightMeasureControl(BleDevice bleDevice, ControlModel controlModel) {
        super(bleDevice, controlModel);
        // The cast holds because createDevice below returns a ConfigCommand.
        weightDevice = (ConfigCommand) super.getDevice();
    }

    @Override
    public DeviceCommand createDevice(BleDevice bleDevice) {
        return new ConfigCommand(bleDevice);
    }

    @Override
    public void initialize(ResultListener<Object> listener) {
        // The listener receives the result of the time sync instead of the immediate success given
        // by the base class.
        HealthProtocolUtils.syncTime(weightDevice, listener);
    }

    @Override
    public List<Parameter> buildParameters(TimedRecord record) {
        // The record must be a FloatRecord, or this cast throws ClassCastException.
        FloatRecord wr = (FloatRecord) record;
        List<Parameter> params = new ArrayList<>();
        Parameter weight = new Parameter(
                "weight",
                "0",
                String.valueOf(wr.getValue()),
                "",
                wr.getTimeStampMs()
        );
        params.add(weight);
        // The impedance value travels in the record's status slot, the third FloatRecord
        // constructor argument set in syncData.
        Parameter fat = new Parameter(
                "impedanceOfLLRL",
                "0",
                String.valueOf(wr.getStatus()),
                "",
                wr.getTimeStampMs()
        );
        params.add(fat);
        return params;
    }

    @Override
    public void syncData(final ResultListener<TimedRecord> listener) {
        logger.info("等待1秒后开始同步数据");
        SystemClock.sleep(1000);

        // Unlike the data-sync controls, this query passes no start timestamp, so
        // HistoryPresenter.lastTimestamp plays no part.
        weightDevice.queryConfig((byte) 1, (byte) 1, new ResultListener<Object>() {
            @Override
            public void onSuccess(int bizCode, Object result) {
                try {
                    if (result != null && result instanceof Map<?, ?>) {
                        Map<String, Object> resultMap = (Map<String, Object>) result;
                        int size = (int) resultMap.get(DeviceCommand.CMD_SIGNATURE);
                        if (size > 0) {
                            // Each value is cast to its exact boxed type, so a weight stored as
                            // anything but a Float throws ClassCastException and ends in
                            // onFailure.
                            long timeStampMz = (long) resultMap.get(ConfigCommand.CMD_18);
                            float b52_weight = (float) resultMap.get(ConfigCommand.KEY_34);
                            int cm31_impedance = (int) resultMap.get(ConfigCommand.CMD_31);
                            // For example, KEY_34 = 65.4f and CMD_31 = 500 give FloatRecord(time,
                            // 65.4, 500), which buildParameters turns into "65.4" and "500".
                            FloatRecord weightRecord = new FloatRecord(timeStampMz, b52_weight, cm31_impedance);
                            listener.onSuccess(0, weightRecord);
                        } else {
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
                // The device's code and message are replaced by code 1.
                listener.onFailure(1, null);
            }
        });

    }

}
