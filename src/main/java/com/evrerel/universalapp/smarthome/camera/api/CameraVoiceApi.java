/*
 * Declares form-encoded Retrofit calls for a camera's caution voices, all keyed by macId and
 * returned as RxJava Observables. They read the voice list and check, add and update custom voices
 * built from text content.
 */
package com.evrerel.universalapp.smarthome.camera.api;

import com.evrerel.universalapp.smarthome.hjkh.data.CameraCautionCustomVoiceResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraCautionVoiceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.TotalResult;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CameraVoiceApi {

    /**
     * 获取语音列表
     */
    @FormUrlEncoded
    @POST("/ai/app/voiceList")
    @NotNull
    Observable<TotalResult<List<CameraCautionVoiceModel>>> getVoiceList(
            @Field("macId") @NotNull String macId
    );

    /**
     * Sends only the text content for the check and returns the same result type as add and
     * update.
     */
    @FormUrlEncoded
    @POST("/ai/app/checkTextConvertAudio")
    @NotNull
    Observable<CameraCautionCustomVoiceResult> checkTextToAudio(
            @Field("macId") @NotNull String macId,
            @Field("content") @NotNull String content
    );

    /**
     * Creates a custom voice from the text and a voiceUrl together. No voiceId is sent, unlike
     * update.
     */
    @FormUrlEncoded
    @POST("/ai/app/addCustomVoice")
    @NotNull
    Observable<CameraCautionCustomVoiceResult> addCustomVoice(
            @Field("macId") @NotNull String macId,
            @Field("content") @NotNull String content,
            @Field("voiceUrl") @NotNull String voiceUrl
    );

    /**
     * Targets an existing custom voice by voiceId and sends its new content and voiceUrl in the
     * same request.
     */
    @FormUrlEncoded
    @POST("/ai/app/updateCustomVoice")
    @NotNull
    Observable<CameraCautionCustomVoiceResult> updateCustomVoice(
            @Field("macId") @NotNull String macId,
            @Field("voiceId") @NotNull String voiceId,
            @Field("content") @NotNull String content,
            @Field("voiceUrl") @NotNull String voiceUrl
    );
}
