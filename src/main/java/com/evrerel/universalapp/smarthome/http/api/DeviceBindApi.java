/*
 * Declares Retrofit calls that bind, update, query and unbind devices and manage infrared devices.
 * Four bind variants POST to the same devices path and differ only in whether authToken and a body
 * are sent. The two list queries share one GET path and differ in which flags go out. Nothing is
 * sent until the returned Observable is subscribed.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHyRouterRspEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths with a leading slash resolve against the host root, and the others resolve against the
 * base URL's path. The two forms reach the same resource only when the base URL has no path.
 */
public interface DeviceBindApi {

    /*设备绑定*/
    @POST("/espapi/cloud/json/devices")
    Observable<SmWrapperBindRspEntity> bindDevice(@Query("deviceId") String deviceId, @Query("deviceType") String type);

    /**
     * Posts to an infrared devices path rather than the bind path, and sends the caller-built body
     * as it is.
     */
    @POST("espapi/cloud/json/infrared/devices")
    Observable<SmBaseEntity> addInfraredDevice(@Body RequestBody body);

    /**
     * Retrofit drops a null authToken or type from the query string, so a null authToken turns
     * this into the same request as bindDevice.
     */
    @POST("/espapi/cloud/json/devices")
    Observable<SmWrapperBindRspEntity> bindDeviceWithAuth(@Query("deviceId") String deviceId, @Query("deviceType") String type, @Query("authToken") String authToken);

    /*设备绑定*/
    @POST("/espapi/cloud/json/devices")
    Observable<SmWrapperBindRspEntity> bindDeviceWithBody(@Query("deviceId") String deviceId, @Query("deviceType") String type, @Body RequestBody body);

    /**
     * Combines both optional parts: deviceId, type and authToken go in the URL, and the body is
     * sent unchanged.
     */
    @POST("/espapi/cloud/json/devices")
    Observable<SmWrapperBindRspEntity> bindDeviceWithAuthBody(@Query("deviceId") String deviceId, @Query("deviceType") String type, @Query("authToken") String authToken, @Body RequestBody body);
    /*设备更新*/
    @PUT("espapi/cloud/json/devices/{deviceId}")
    Observable<SmBaseEntity> updateDevice(@Path("deviceId") String deviceId, @Body RequestBody body);

    /*设备详情*/
    @GET("espapi/cloud/json/devices/{deviceId}")
    Observable<SmWrapperDeviceEntity> queryDeviceDetail(@Path("deviceId") String deviceId, @Query("checkConnected") boolean checkState);

    /*设备列表*/
    @GET("espapi/cloud/json/devices")
    Observable<SmWrapperDeviceRspEntity> queryDevices(@Query("checkPersistent") boolean checkPersisted, @Query("getShared") boolean isDisableShare);
    /*APP设备列表*/
    @GET("espapi/cloud/json/devices")
    Observable<SmWrapperDeviceRspEntity> queryDeviceList(@Query("checkPersistent") boolean checkPersistent, @Query("getAndMuCamera") boolean isMuCamera, @Query("getShared") boolean isDisableShare, @Query("getHyRouter") boolean isAp, @Query("isDescOrder") boolean isDescOrder);
    /**
     * The boolean flags here and in the list queries are primitives, so each is always sent as
     * true or false. In unbindDevice below, the isClear argument is sent as clear and
     * isClearDevice is sent as keepSlaveOnGateway.
     */
    @GET("espapi/cloud/json/ap/devices")
    Observable<SmWrapperHyRouterRspEntity> queryHyRouterDevices(@Query("checkPersistent") boolean checkPersistent, @Query("getShared") boolean isDisableShare, @Query("devMode") boolean devMode);
    /*解除设备绑定*/
    @DELETE("espapi/cloud/json/devices/{deviceId}")
    Observable<SmBaseEntity> unbindDevice(@Path("deviceId") String deviceId, @Query("keepOnAccount") String keepOnAccount, @Query("keepSlave") String keepSlave, @Query("clear") String isClear, @Query("keepSlaveOnGateway") String isClearDevice);

    /*更新红外网关远程控码*/
    @PUT("espapi/cloud/json/infrared/devices/{deviceId}/parameters")
    Observable<SmBaseEntity> updateInfraredParameters(@Path("deviceId") String deviceId, @Body RequestBody body);

}
