/*
 * Declares Kotlin suspend Retrofit calls to create, query and close an RTMP live stream. Each call
 * posts a RequestBody that the caller builds and delivers its Result through the trailing
 * Continuation.
 */
package com.evrerel.universalapp.smarthome.camera.api;

import com.evrerel.universalapp.smarthome.control.camera.model.liveshare.RtmpLiveInfoModel;
import com.evrerel.universalapp.smarthome.control.camera.model.liveshare.RtmpLiveModel;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RtmpLiveApi {


    /**
     * The query returns RtmpLiveInfoModel, a different type from the RtmpLiveModel that create
     * returns.
     */
    @POST("/open/query_rtmp_live")
    @Nullable
    Object queryRtmpLive(
            @Body @NotNull RequestBody bodyJson,
            @NotNull Continuation<? super Result<RtmpLiveInfoModel>> continuation);

    /**
     * Close carries no typed data back, so success can only be read from the Result wrapper
     * itself.
     */
    @POST("/open/close_rtmp_live")
    @Nullable
    Object closeRtmpLive(
            @Body @NotNull RequestBody bodyJson,
            @NotNull Continuation<? super Result<Object>> continuation);

    /**
     * 创建直播（协程写法）
     */
    @POST("/open/create_rtmp_live")
    @Nullable
    Object createRtmpLive(
            @Body @NotNull RequestBody bodyJson,
            @NotNull Continuation<? super Result<RtmpLiveModel>> continuation);
}
