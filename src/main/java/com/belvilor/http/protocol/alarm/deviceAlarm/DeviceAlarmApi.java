/*
 * Request for alarm statistics on one camera; cameraId is its only field and must be set before
 * the request is sent to the path from getApi.
 */
package com.belvilor.http.protocol.alarm.deviceAlarm;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

public class DeviceAlarmApi implements AcProtocol, IRequestApi {
    private String cameraId;
    @Override
    public String getApi() {
        return "/ecs/v1/api/alarm/statistics";
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }
}
