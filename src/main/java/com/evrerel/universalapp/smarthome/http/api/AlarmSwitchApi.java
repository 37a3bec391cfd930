/*
 * Declares Retrofit calls that read and update a single alarm switch setting; each request is sent
 * only when its Observable is subscribed.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperFJSwitchEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

/**
 * 安防开关
 */
public interface AlarmSwitchApi {

    @GET("espapi/cmcc/json/province/settings/alarmSwitch")
    Observable<SmWrapperFJSwitchEntity> queryAlarmSwitch();

    /**
     * Uses the same path as the GET, and the caller-built RequestBody is sent unchanged, without
     * passing through a converter.
     */
    @PUT("espapi/cmcc/json/province/settings/alarmSwitch")
    Observable<SmBaseEntity> updateAlarmSwitch(@Body RequestBody body);

}
