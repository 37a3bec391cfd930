/*
 * Retrofit interface for two Andlink calls that each take the full request URL at call time:
 * sendNetInfo posts a raw body and getBindUrl sends a plain GET, and both return RxJava
 * Observables.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import com.evrerel.universalapp.smarthome.guide.andlink.model.GetBindUrlResponse;
import com.evrerel.universalapp.smarthome.guide.andlink.model.SendNetInfoResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AndlinkApi {
    /**
     * 发送网络配置到设备
     */
    @POST
    Observable<SendNetInfoResponse> sendNetInfo(@Url String url, @Body RequestBody request);

    /**
     * 获取绑定链接
     */
    @GET
    Observable<GetBindUrlResponse> getBindUrl(@Url String url);
}
