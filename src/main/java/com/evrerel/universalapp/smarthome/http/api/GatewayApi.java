/*
 * Declares two GET calls with no body, both on paths relative to the base URL. One sends a
 * deviceId query parameter, and the other fetches a gateway address.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.http.model.SmAndlinkGwAddressEntity;
import com.evrerel.universalapp.smarthome.http.model.SmCheckGatewayAvailabilityEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GatewayApi {

    //查询智能网关ID
    @GET("integration/app/gatewayChoose")
    Observable<SmCheckGatewayAvailabilityEntity> checkGatewayAvailability(@Query("deviceId") String deviceId);

    @GET("espapi/m2m/rest/devices/cgw")
    Observable<SmAndlinkGwAddressEntity> fetchGatewayAddress();

}
