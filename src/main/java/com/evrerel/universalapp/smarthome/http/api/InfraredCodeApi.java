/*
 * Declares Retrofit calls for an infrared device's learned codes and code info, each keyed by
 * deviceId in a path relative to the base URL.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeCookieInfoRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeLearnInfoRspEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 红外码工具
 */
public interface InfraredCodeApi {
    /**
     * GET, POST and PUT share the learnCode path and differ only in method and body, so the caller
     * chooses the verb. deviceId is URL-encoded, so a slash in it stays inside one segment.
     */
    @GET("espapi/cloud/json/infrared/learnCode/{deviceId}")
    Observable<SmIrcodeLearnInfoRspEntity> queryLearnCodeInfo(@Path("deviceId") String deviceId);

    @POST("espapi/cloud/json/infrared/learnCode/{deviceId}")
    Observable<SmBaseEntity> uploadLearnCode(@Path("deviceId") String deviceId, @Body RequestBody body);

    @PUT("espapi/cloud/json/infrared/learnCode/{deviceId}")
    Observable<SmBaseEntity> updateLearnCode(@Path("deviceId") String deviceId, @Body RequestBody body);

    @GET("espapi/cloud/json/infrared/irCodeInfo/{deviceId}")
    Observable<SmIrcodeCookieInfoRspEntity> queryIrCodeInfo(@Path("deviceId") String deviceId);

}
