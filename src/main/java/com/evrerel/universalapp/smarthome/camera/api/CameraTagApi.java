/*
 * Declares Retrofit calls that list, add, edit and delete a camera's purpose tags. The list is
 * offered both as an RxJava Observable and as a Kotlin suspend function on the same path. The
 * other calls are suspend functions whose trailing Continuation receives the Result. Add and edit
 * post a RequestBody that the caller builds, including its content type, while list and delete are
 * form-encoded with macId and userId.
 */
package com.evrerel.universalapp.smarthome.camera.api;

import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeTagModel;

import io.reactivex.Observable;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * deleteCameraTag packs all tag ids into the one tagIdList string, so several tags are removed in
 * a single request and the caller builds that string. Add and edit return only Result<Object>,
 * with no typed tag data.
 */
public interface CameraTagApi {


    /**
     * 获取用途标签列表
     */
    @FormUrlEncoded
    @POST("/camera/hjqApp/getCameraTagList")
    @NotNull
    Observable<Result<List<CameraPurposeTagModel>>> getCameraTagList(
            @Field("macId") @NotNull String macId,
            @Field("userId") @NotNull String userId);


    /**
     * 添加用途标签（协程写法）
     */
    @POST("/camera/hjqApp/addCameraTag")
    @Nullable
    Object addCameraTag(@Body @NotNull RequestBody bodyJson, @NotNull Continuation<? super Result<Object>> continuation);
    /**
     * 编辑用途标签（协程写法）
     */
    @POST("/camera/hjqApp/updateCameraTag")
    @Nullable
    Object updateCameraTag(@Body @NotNull RequestBody bodyJson, @NotNull Continuation<? super Result<Object>> continuation);


    /**
     * 获取用途标签列表（协程写法）
     */
    @FormUrlEncoded
    @POST("/camera/hjqApp/getCameraTagList")
    @Nullable
    Object getCameraTagListSuspend(
            @Field("macId") @NotNull String macId,
            @Field("userId") @NotNull String userId,
            @NotNull Continuation<? super Result<List<CameraPurposeTagModel>>> continuation);


    /**
     * 删除用途标签
     */
    @FormUrlEncoded
    @POST("/camera/hjqApp/deleteCameraTag")
    @Nullable
    Object deleteCameraTag(
            @Field("macId") @NotNull String macId,
            @Field("userId") @NotNull String userId,
            @Field("tagIdList") @NotNull String tagIdList,
            @NotNull Continuation<? super Result<Object>> continuation);
}
