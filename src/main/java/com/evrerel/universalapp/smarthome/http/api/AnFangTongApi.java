/*
 * Declares Retrofit POST calls for device service lists, device business data, alarm device types
 * and alarm settings, each wrapped in CommonHttpResult with a payload type that differs per call.
 * Every path starts with a slash, so Retrofit resolves it against the host root and drops any path
 * on the base URL.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.smarthome.hjkh.data.AnFangTongAlarmModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AnFangTongSettingModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceAnFangTongModel;
import com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Des 安防通协议接口
 */
public interface AnFangTongApi {

    /**
     * passId fills one path segment and is URL-encoded, so a slash in it cannot add segments. A
     * null passId fails the call when Retrofit builds the URL.
     */
    @POST("/base/device/queryServiceList/{passId}")
    Observable<CommonHttpResult<List<HardwareBannerModel>>> queryServiceList(@Path("passId") String passId, @Body RequestBody body);

    @POST("/base/device/batchQueryDeviceBiz/{passId}")
    Observable<CommonHttpResult<List<DeviceAnFangYeWuModel>>> queryUserDeviceBiz(@Path("passId") String passId, @Body RequestBody body);

    @POST("/base/device/queryDeviceBizByCode/{passId}")
    Observable<CommonHttpResult<List<DeviceAnFangTongModel>>> queryDeviceBizByCode(@Path("passId") String passId, @Body RequestBody body);

    @POST("/care-app/alarmDeviceType/query")
    Observable<CommonHttpResult<AnFangTongAlarmModel>> queryAlarmDeviceType(@Body RequestBody body);

    /**
     * Uses the raw CommonHttpResult type, so the caller gets no typed payload and can only inspect
     * the wrapper itself.
     */
    @POST("/care-app/alarmDeviceType/addOrUpdate")
    Observable<CommonHttpResult> addOrUpdateAlarmDeviceType(@Body RequestBody body);

    @POST("/care-app/alarmDeviceSetting")
    Observable<CommonHttpResult<List<AnFangTongSettingModel>>> queryAlarmSetting(@Body RequestBody body);//查询定时报警接口

}
