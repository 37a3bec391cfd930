/*
 * Declares the Observable-based operations for listing routers and devices, fetching one device,
 * posting a raw request body for a serial, and binding a device to a gateway.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.HyRouter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface SmRouterApi {

    Observable<List<HyRouter>> getRouters();

    Observable<List<SmartHomeDevice>> getDevices(boolean working);

    Observable<SmBaseEntity> postRequestBody(String sn, RequestBody body);

    /**
     * Returns a single device for a serial, where getDevices and getFilteredDevices return lists.
     */
    Observable<SmartHomeDevice> getDeviceByFlag(String sn, boolean working);

    Observable<List<SmartHomeDevice>> getFilteredDevices(
            boolean isMatched, boolean working);

    /**
     * Binds using separate string fields and returns only a base entity.
     */
    Observable<SmBaseEntity> sendBindRequest(
            String gwId,
            String bindSname,
            String devType,
            String devMac,
            String channel
    );

    /**
     * Sends a request body instead of device type and channel fields, and returns a bind response
     * entity.
     */
    Observable<SmWrapperBindRspEntity> sendBindBody(
            String gwId,
            String bindSname,
            String devMac,
            RequestBody body
    );
}
