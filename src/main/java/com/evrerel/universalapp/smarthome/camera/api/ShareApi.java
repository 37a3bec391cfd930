/*
 * Declares device-sharing endpoints under espapi/cloud/json/share. Unlike the other interfaces
 * here, these paths have no leading "/", so Retrofit resolves them against the base URL, keeping
 * its path segments.
 */
package com.evrerel.universalapp.smarthome.camera.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmShareDeviceListRspEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmSharedDeviceListRspEntity;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Adding a share is a GET carrying shareAccount. deleteShare and cancelShareAccount hit the same
 * DELETE path and differ only by that query, so a null shareAccount makes both send the same
 * request.
 */
public interface ShareApi {

    /**
     * 获取分享的设备列表
     */
    @GET("espapi/cloud/json/share")
    Observable<SmShareDeviceListRspEntity> getShareDeviceList();

    /**
     * 获取分享给我的设备列表
     */
    @GET("espapi/cloud/json/share/get")
    Observable<SmSharedDeviceListRspEntity> getSharedDeviceList();

    /**
     * 添加设备分享
     */
    @GET("espapi/cloud/json/share/{deviceId}")
    Observable<SmBaseEntity> getShareByAccount(@Path("deviceId") String deviceId, @Query("shareAccount") String shareAccount);

    /**
     * 删除设备分享
     */
    @DELETE("espapi/cloud/json/share/{deviceId}")
    Observable<SmBaseEntity> deleteShare(@Path("deviceId") String deviceId);

    /**
     * 删除设备分享成员
     */
    @DELETE("espapi/cloud/json/share/{deviceId}")
    Observable<SmBaseEntity> cancelShareAccount(@Path("deviceId") String deviceId, @Query("shareAccount") String shareAccount);
}
