/*
 * Declares Retrofit calls for device parameters, alerts and device detail that return the raw
 * ResponseBody and leave parsing to the caller. The caller must read or close each body so the
 * connection is released.
 */
package com.evrerel.universalapp.smarthome.http.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DeviceParameterApi {

    /**
     * startDate is boxed, so a null value fails the call instead of building a URL. Each options
     * entry becomes one query parameter, and Retrofit rejects null keys or values in the map.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<ResponseBody> queryParametersByDate(@Path("deviceId") String deviceId, @Path("startDate") Long startDate, @QueryMap Map<String, Object> options);

    /**
     * Query parameters follow argument order, so the options entries come before the repeated
     * paramName entries.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<ResponseBody> queryParametersByDateFiltered(@Path("deviceId") String deviceId, @Path("startDate") Long startDate, @QueryMap Map<String, Object> options, @Query("paramName") List<String> paramName);

    /**
     * startDate is a primitive here, so it is always sent as a query value, unlike the boxed path
     * value above.
     */
    @GET("espapi/cloud/json/alerts")
    Observable<ResponseBody> queryAlerts(@Query("deviceId") String deviceId, @Query("startDate") long startDate, @QueryMap Map<String, Object> options);

    /**
     * Each list becomes a repeated parameter, e.g. paramName=a&paramName=b; an empty or null list
     * adds nothing.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parameters")
    Observable<ResponseBody> queryParameters(@Path("deviceId") String deviceId, @Query("paramName") List<String> paramNames, @Query("paramIndex") List<String> paramIndices);

    @PUT("espapi/cloud/json/devices/{deviceId}/parameters")
    Observable<ResponseBody> updateParameters(@Path("deviceId") String deviceId, @Body RequestBody body);

    /**
     * Uses the same path as DeviceBindApi.queryDeviceDetail, but returns the reply unparsed.
     */
    @GET("espapi/cloud/json/devices/{deviceId}")
    Observable<ResponseBody> queryDevice(@Path("deviceId") String deviceId, @Query("checkConnected") boolean isCheckConnected);
}
