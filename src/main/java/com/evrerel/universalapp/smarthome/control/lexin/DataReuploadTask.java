/*
 * Runs after a successful parameter upload and reloads the matching history so the view shows the
 * new data. Heart-rate uploads reload heart-rate history, step uploads reload step history with
 * offset 0, and any other data type reloads nothing.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import com.calrovia.android.ble.core.application.model.DailyMeasureData;
import com.calrovia.android.ble.core.application.model.HeartRates;

class DataReuploadTask implements Runnable {
    final ParameterUploadCallback callback;

    public DataReuploadTask(ParameterUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The calendar is null before any history load and after onDestroy, so in those cases the
        // task does nothing.
        if (callback.controller.getCalendar() != null) {
            //心率数据上报重新拉取
            if (callback.data instanceof HeartRates) {
                callback.controller.loadHistory(callback.controller.getDeviceId(), callback.controller.getCalendar());
            } else if (callback.data instanceof DailyMeasureData) {
                //计步数据上报重新拉取
                callback.controller.loadStepHistory(callback.controller.getDeviceId(), callback.controller.getCalendar(), 0);
            }
        }
    }
}
