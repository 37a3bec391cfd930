/*
 * Declares the Retrofit calls that read and change a camera's alarm push settings: per-type push
 * switches, batch switch reads, push switches for shared cameras, and the push interval. Most
 * methods are Kotlin suspend functions seen from Java. The trailing Continuation receives the
 * Result, and the Object return is either that value or the coroutine-suspended marker, so Kotlin
 * coroutine code calls them directly. The last two methods repeat endpoints as RxJava Observables
 * for callers that do not use coroutines. Every request is a form-encoded POST, and int and
 * boolean fields are sent as their text form.
 */
package com.evrerel.universalapp.smarthome.camera.api;

import com.evrerel.universalapp.smarthome.control.camera.model.CameraPushBatchModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraPushIntervalModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraPushModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSharePushModel;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;

import io.reactivex.Observable;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The interval calls identify the camera by devSn and every other call by macId, so code using
 * both kinds of call needs both identifiers. setPushAlarmSwitch is declared three times and
 * setPushInterval twice. The deprecated copy's path has no leading slash, so Retrofit resolves it
 * under the base URL's path instead of the host root. The two shared-camera calls send the phone,
 * but setSelfCameraSharePushSwitch does not. The batch read sends all alarmTypes in one string
 * field and isQueryOwnerSetting as true or false.
 */
public interface CameraAlarmApi {


    /**
     * 查询摄像机推送间隔
     */
    @FormUrlEncoded
    @POST("/alarm/alarms/getPushInterval")
    @Nullable
    Object getPushInterval(
            @Field("devSn") @NotNull String devSn,
            @NotNull Continuation<? super Result<CameraPushIntervalModel>> continuation);

    /**
     * 用户修改消息推送类型开关
     */
    @FormUrlEncoded
    @POST("/camera/alarmClock/setPushAlarmSwitch")
    @Nullable
    Object setPushAlarmSwitchSuspend(
            @Field("macId") @NotNull String macId,
            @Field("alarmType") @NotNull String alarmType,
            @Field("status") int status,
            @NotNull Continuation<? super Result<Object>> continuation);

    /**
     * 用户修改消息推送类型开关
     */
    @kotlin.Deprecated(message = "重复")
    @FormUrlEncoded
    @POST("camera/alarmClock/setPushAlarmSwitch")
    @Nullable
    Object setPushAlarmSwitchDeprecated(
            @Field("macId") @NotNull String macId,
            @Field("alarmType") @NotNull String alarmType,
            @Field("status") int status,
            @NotNull Continuation<? super Result<Object>> continuation);

    /**
     * 批量获取摄像机推送开关
     */
    @FormUrlEncoded
    @POST("/camera/alarmClock/getPushAlarmSwitchBatch")
    @Nullable
    Object getPushAlarmSwitchBatch(
            @Field("macId") @NotNull String macId,
            @Field("alarmTypes") @NotNull String alarmTypes,
            @Field("isQueryOwnerSetting") boolean isQueryOwnerSetting,
            @NotNull Continuation<? super Result<List<CameraPushBatchModel>>> continuation);

    /**
     * 获取摄像机推送开关
     */
    @FormUrlEncoded
    @POST("/camera/alarmClock/getPushAlarmSwitch")
    @Nullable
    Object getPushAlarmSwitch(
            @Field("macId") @NotNull String macId,
            @Field("alarmType") @NotNull String alarmType,
            @NotNull Continuation<? super Result<CameraPushModel>> continuation);

    /**
     * 设置共享摄像机的推送配置
     */
    @FormUrlEncoded
    @POST("/open/app/setSharePushSwitch")
    @Nullable
    Object setSharePushSwitch(
            @Field("macId") @NotNull String macId,
            @Field("phone") @NotNull String phone,
            @Field("type") @NotNull String type,
            @Field("status") int status,
            @NotNull Continuation<? super Result<Object>> continuation);

    /**
     * 设置自己摄像机的分享推送开关（分享出去的用户是否收到推送）
     */
    @FormUrlEncoded
    @POST("/open/app/setSelfCameraSharePushSwitch")
    @Nullable
    Object setSelfCameraSharePushSwitch(
            @Field("macId") @NotNull String macId,
            @Field("type") @NotNull String type,
            @Field("status") int status,
            @NotNull Continuation<? super Result<Object>> continuation);

    /**
     * 查询共享摄像机的推送配置
     */
    @FormUrlEncoded
    @POST("/open/app/getSharePushSwitch")
    @Nullable
    Object getSharePushSwitch(
            @Field("macId") @NotNull String macId,
            @Field("phone") @NotNull String phone,
            @NotNull Continuation<? super Result<CameraSharePushModel>> continuation);

    /**
     * 调节推送间隔
     */
    @FormUrlEncoded
    @POST("/alarm/alarms/setPushInterval")
    @Nullable
    Object setPushIntervalSuspend(
            @Field("devSn") @NotNull String devSn,
            @Field("interval") int interval,
            @NotNull Continuation<? super Result<Object>> continuation);


    /**
     * 调节推送间隔
     */
    @FormUrlEncoded
    @POST("/alarm/alarms/setPushInterval")
    @NotNull
    Observable<Result<Object>> setPushInterval(
            @Field("devSn") @NotNull String devSn,
            @Field("interval") int interval);

    /**
     * 用户修改消息推送类型开关
     */
    @FormUrlEncoded
    @POST("/camera/alarmClock/setPushAlarmSwitch")
    @NotNull
    Observable<Result<Object>> setPushAlarmSwitch(
            @Field("macId") @NotNull String macId,
            @Field("alarmType") @NotNull String alarmType,
            @Field("status") int status);
}
