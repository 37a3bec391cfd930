/*
 * Declares a Retrofit POST endpoint that sends a request body with an API_KEY header and emits the
 * parsed IrcodeDownload through an RxJava Observable.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.api;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.IrcodeDownload;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 红外控制的API
 */
public interface InfraredCodeService {

    @POST("integration/gubei/ircodeInfo")
    Observable<IrcodeDownload> fetchIrcodeInfo(@Header("API_KEY") String apiKey, @Body RequestBody JsonObjectRequestBody);

}
