/*
 * Declares one POST that fetches a user's sensor data by passId, on a path that starts at the host
 * root.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.smarthome.http.model.UserSenor;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 用户设备数接口
 */
public interface UserSensorApi {

    /**
     * The NotNull annotations add no runtime check, so a null passId still fails when Retrofit
     * builds the path.
     */
    @NotNull
    @POST("/hjqapi/boss-platform/sensor/getUserSenor/{passId}")
    Observable<CommonHttpResult<UserSenor>> queryUserSensor(@Body @NotNull RequestBody body, @Path("passId") @NotNull String passId);

}
