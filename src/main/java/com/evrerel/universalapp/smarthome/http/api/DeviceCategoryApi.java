/*
 * Declares Retrofit calls that list device categories and types, fetch a brand catalogue file, add
 * a device, and push or read device auth data. Most paths are relative to the base URL, but
 * listDeviceCategories and addDevice start at the host root.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrands;
import com.evrerel.universalapp.smarthome.http.model.DevicePushAuthEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceCategoryEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHyRouterTypesRspEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 设备类型
 */
public interface DeviceCategoryApi {

    /*设备大类*/
    @GET("/espapi/cmcc/json/app/categories")
    Observable<SmWrapperDeviceCategoryEntity> listDeviceCategories();

    /**
     * prefix is marked encoded, so its slashes stay literal, and it must end with a slash. For
     * example, prefix "cfg/" gives "cfg/appconfig/categories.json", while "cfg" gives
     * "cfgappconfig/categories.json".
     */
    @GET("{prefix}appconfig/categories.json")
    Observable<SmartHomeDeviceBrands> fetchDeviceBrands(@Path(value = "prefix", encoded = true) String prefix);

    @GET("espapi/cloud/json/deviceTypes")
    Observable<SmWrapperDeviceTypeEntity> queryDeviceTypes(@Query("deviceType") String type);

    /**
     * The devModeList argument is sent as the attrNameList query parameter.
     */
    @GET("espapi/cloud/json/deviceTypes/sdk")
    Observable<SmWrapperDeviceTypeEntity> queryDeviceTypesSdk(@Query("attrNameList") String devModeList);

    @GET("espapi/cloud/json/deviceTypes")
    Observable<SmWrapperDeviceTypeEntity> queryDeviceTypesByAttr(@Query("attrName") String attrName, @Query("attrValue") String attrValue, @Query("version") String version);

    /**
     * lastUpdateTime is a primitive, so it is always sent; a value of 0 goes out as "0".
     */
    @GET("espapi/cloud/json/ap/deviceTypes")
    Observable<SmWrapperHyRouterTypesRspEntity> queryHyRouterTypes(@Query("lastUpdateTime") long lastUpdateTime);

    /**
     * POSTs to the same path as the bind calls in DeviceBindApi but sends no deviceId. A null
     * authToken is left out of the query.
     */
    @POST("/espapi/cloud/json/devices")
    Observable<SmWrapperBindRspEntity> addDevice(@Query("deviceType") String deviceType, @Query("authToken") String authToken, @Body RequestBody body);

    @POST("espapi/cloud/json/deviceAuthPush")
    Observable<SmBaseEntity> pushDeviceAuth(@Body RequestBody body);

    @GET("espapi/cloud/json/getDevicePushAuth/{deviceId}")
    Observable<DevicePushAuthEntity> queryDevicePushAuth(@Path("deviceId") String deviceId);

}
