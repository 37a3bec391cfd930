/*
 * Screen callbacks the controller drives: step history (possibly null), the merged 288-slot
 * heart-rate grid with its white indices, battery info, the no-device dialog after the scan
 * timeout, and a failure flag that is true while a scan is starting.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.calrovia.android.ble.core.application.model.BatteryInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public interface LeXinView extends LoadingView {
    void updateStepHistoryInfo(List<DeviceHistoryInfo> response);

    void updateCacheData(List<LeXinCacheItem> sortedList, ArrayList<LeXinCacheItem> newItems, List<Integer> whiteColorList, Calendar calendar);

    void updateBattery(BatteryInfo data);

    void showScanNoDeviceDialog();

    void checkBleOnFailure(boolean retry);
}
