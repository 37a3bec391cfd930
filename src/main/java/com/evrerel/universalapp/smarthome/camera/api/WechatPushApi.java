package com.evrerel.universalapp.smarthome.camera.api;

import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 微信推送开关相关请求
 */
public interface WechatPushApi {

    /**
     * 设置是否推送到微信
     */
    @FormUrlEncoded
    @POST("/open/app/setWechatPushSwitch")
    Observable<CameraStatusResult> setWechatPushSwitch(@Field("macId") String macId,
                                                       @Field("phone") String phone,
                                                       @Field("status") Integer status);

    /**
     * 获取是否推送到微信
     */
    @FormUrlEncoded
    @POST("/open/app/getWechatPushSwitch")
    Observable<CameraStatusResult> getWechatPushSwitch(@Field("macId") String macId,
                                                       @Field("phone") String phone);
}
