/*
 * Typed HTTP response that carries a list of DeviceHistoryInfo records together with its status
 * and request extras; the constructor only forwards all three to HttpResponse.
 */
package com.evrerel.universalapp.smarthome.devices.devicehistoryinfos;

import com.evrerel.universalapp.base.http2extension.HttpResponse;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.http2extension.RequestExtra;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

public class DeviceHistoryInfoRequest extends HttpResponse<List<DeviceHistoryInfo>> {

    public DeviceHistoryInfoRequest(List<DeviceHistoryInfo> obj, HttpStatus status, RequestExtra requestExtra) {
        super(obj, status, requestExtra);
    }
}
