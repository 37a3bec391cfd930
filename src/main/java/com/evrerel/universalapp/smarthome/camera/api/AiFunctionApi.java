/*
 * Declares two Retrofit form-encoded POST calls about a camera's AI features, each keyed by macId.
 * Each returns an RxJava Observable that sends the request when subscribed and emits the parsed
 * Result.
 */
package com.evrerel.universalapp.smarthome.camera.api;

import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AiFunctionConfig;
import com.evrerel.universalapp.smarthome.hjkh.data.AiPackageInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The package check also sends phone and iotProductId. The config call sends source as decimal
 * text and yields a list of configs.
 */
public interface AiFunctionApi {

    /**
     * 检测ai套餐开通的情况
     */
    @FormUrlEncoded
    @POST("/ai/package/supportAi")
    Observable<Result<AiPackageInfo>> checkSupportAi(
            @Field("macId") String macId,
            @Field("phone") String phone,
            @Field("iotProductId") String iotProductId);

    /**
     * 获取AI功能配置
     */
    @FormUrlEncoded
    @POST("/ai/app/getAIFuncConfig")
    Observable<Result<List<AiFunctionConfig>>> getAiFunctionConfig(
            @Field("macId") String macId,
            @Field("source") int source);
}
