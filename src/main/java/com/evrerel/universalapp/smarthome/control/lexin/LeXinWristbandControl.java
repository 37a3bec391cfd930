/*
 * Declares what a wristband controller offers: start and teardown, callbacks for measurement data
 * and BLE state changes, loading step or general history for a device and date, and refresh.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;

import java.util.Calendar;

public interface LeXinWristbandControl {
    void start();

    void onMeasureData(AbstractMeasureData measureData);

    void onBleStateChanged(boolean ble);

    void loadStepHistory(String deviceId, Calendar calendar, int unit);

    void loadHistory(String deviceId, Calendar calendar);

    void refresh();

    void onDestroy();

}
