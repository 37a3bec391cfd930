/*
 * Declares Retrofit calls for a camera's watch-out push, each returned as an RxJava Observable:
 * reading its switch, setting its push period and changing the switch. Both switch calls are
 * form-encoded with macId and phone, while the period call posts a RequestBody that the caller
 * builds.
 */
package com.evrerel.universalapp.smarthome.camera.api;

import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Setting the switch returns Result<Object>, while reading it and setting the period return
 * CameraStatusResult, so the responses are parsed into different types.
 */
public interface CameraWatchoutApi {

    /**
     * 查询看护推送状态
     */
    @FormUrlEncoded
    @POST("/open/app/getWatchoutPushSwitch")
    @NotNull
    Observable<CameraStatusResult> getWatchoutPushSwitch(@Field("macId") @NotNull String macId, @Field("phone") @NotNull String phone);


    /**
     * 设置看护推送时间段
     */
    @POST("/open/app/setWatchoutPushPeriod")
    @NotNull
    Observable<CameraStatusResult> setWatchoutPushPeriod(
            @Body @NotNull RequestBody bodyJson);


    /**
     * 看护推送改开关
     */
    @FormUrlEncoded
    @POST("/open/app/setWatchoutPushSwitch")
    @NotNull
    Observable<Result<Object>> setWatchoutPushSwitch(
            @Field("macId") @NotNull String macId,
            @Field("phone") @NotNull String phone,
            @Field("status") int status
    );
}
