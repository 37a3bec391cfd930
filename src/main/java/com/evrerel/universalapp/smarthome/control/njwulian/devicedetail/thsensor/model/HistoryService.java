/*
 * Contract for device history work: building a history request descriptor for a time range, and
 * posting a list of device parameters with a result callback, either with a default type or an
 * explicit one.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model;

import com.evrerel.universalapp.base.http2extension.RequestExtra;
import com.evrerel.universalapp.smarthome.base.ResultCallback;
import com.evrerel.universalapp.smarthome.http.model.Param;

import java.util.List;

public interface HistoryService {

    RequestExtra buildHistoryRequest(String deviceId, long startDate, Long endDate, Boolean isExtra, Integer interval);

    void postDeviceParameters(String deviceId, List<Param> params, ResultCallback callback);

    void postDeviceParametersAt(String devId, List<Param> infoParams, int type, ResultCallback callback);

}
