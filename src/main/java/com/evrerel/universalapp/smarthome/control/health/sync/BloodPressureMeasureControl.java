/*
 * Reads one blood pressure reading from a BLE device through a DataSyncCommand and turns it into
 * platform parameters. syncData waits one second and asks the device for data since
 * HistoryPresenter.lastTimestamp. It unpacks the result map into a MeasurementRecord and hands
 * that record to the listener. buildParameters then turns the record into three Parameters
 * (systolic, diastolic, heart rate), keyed by names from the device parameter.
 */
package com.evrerel.universalapp.smarthome.control.health.sync;

import android.os.SystemClock;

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

public class BloodPressureMeasureControl extends BaseMeasureControl {
    public DataSyncCommand bloodPressureDevice;

    public BloodPressureMeasureControl(BleDevice bleDevice, ControlModel controlModel) {
        super(bleDevice, controlModel);
        // The cast holds because createDevice below returns a DataSyncCommand; this field is a
        // typed reference to the same object as healthDevice.
        bloodPressureDevice = (DataSyncCommand) super.getDevice();
    }

    @Override
    public DeviceCommand createDevice(BleDevice bleDevice) {
        return new DataSyncCommand(bleDevice);
    }

    @Override
    public List<Parameter> buildParameters(TimedRecord record) {
        // The record must be the MeasurementRecord built by syncData, or this cast throws
        // ClassCastException.
        MeasurementRecord measurement = (MeasurementRecord) record;
        List<Parameter> params = new ArrayList<>();
        // Each parameter key comes from deviceParameter, and all three parameters carry the
        // measurement's one timestamp. For example, a record with systolic 120, diastolic 80 and
        // heart rate 72 gives the values "120", "80" and "72".
        Parameter systolic = new Parameter(
                deviceParameter.getBloodPressureHigh(),
                "0",
                String.valueOf(measurement.getSystolic()),
                "",
                measurement.getTimeStampMs()
        );
        params.add(systolic);
        Parameter diastolic = new Parameter(
                deviceParameter.getBloodPressureLow(),
                "0",
                String.valueOf(measurement.getDiastolic()),
                "",
                measurement.getTimeStampMs()
        );
        params.add(diastolic);
        Parameter hr = new Parameter(
                deviceParameter.getHeartRate(),
                "0",
                String.valueOf(measurement.getHeartRate()),
                "",
                measurement.getTimeStampMs()
        );
        params.add(hr);
        return params;
    }

    @Override
    public void syncData(final ResultListener<TimedRecord> listener) {
        logger.info("等待1秒后开始同步数据");
        // Blocks the calling thread for one second before the request is sent.
        SystemClock.sleep(1000);
        // lastTimestamp is a static field read at the moment of the call, so it sets where this
        // sync starts.
        bloodPressureDevice.syncData((byte) 1, (byte) 1, HistoryPresenter.lastTimestamp, new ResultListener<Object>() {
            @Override
            public void onSuccess(int bizCode, Object result) {
                try {
                    if (result != null && result instanceof Map<?, ?>) {
                        Map<String, Object> resultMap = (Map<String, Object>) result;
                        // Unboxing a missing key throws NullPointerException, and a value of
                        // another type throws ClassCastException. The catch below turns both into
                        // a failure.
                        int size = (int) resultMap.get(DeviceCommand.CMD_SIGNATURE);
                        if (size > 0) {
                            logger.info("开始向平台上传数据  size:" + size);
                            // Only one record is built per callback, whatever the size. A map with
                            // size 3, KEY_48 = 120, KEY_41 = 80 and KEY_53 = 72 yields a single
                            // record with systolic 120, diastolic 80 and heart rate 72.
                            long timeStampMz = (long) resultMap.get(DataSyncCommand.KEY_22);
                            int b53_hr = (int) resultMap.get(DataSyncCommand.KEY_53);
                            int b41_dbp = (int) resultMap.get(DataSyncCommand.KEY_41);
                            int b48_sbp = (int) resultMap.get(DataSyncCommand.KEY_48);
                            MeasurementRecord measurement = new MeasurementRecord(timeStampMz);
                            measurement.setHeartRate(b53_hr);
                            measurement.setDiastolic(b41_dbp);
                            measurement.setSystolic(b48_sbp);
                            listener.onSuccess(0, measurement);
                        } else {
                            logger.info("同步数据列表size为0");
                            // Every failure path reports code 1 with null, so the listener cannot
                            // tell an empty result from a parse error or a device failure.
                            listener.onFailure(1, null);
                        }
                    } else {
                        logger.info("同步数据为空");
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
                // The device's own result code and message are dropped and replaced by code 1.
                listener.onFailure(1, null);
            }
        });

    }

}
