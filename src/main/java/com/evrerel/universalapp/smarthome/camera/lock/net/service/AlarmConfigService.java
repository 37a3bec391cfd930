package com.evrerel.universalapp.smarthome.camera.lock.net.service;

import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmListResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudEnableDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.NotifyMethodResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service of the camera platform for alarm pushes and smart-lock records: the alarm push
 * state, the days and marks of cloud recordings, the alarm and unlock history and its deletion.
 */
public interface AlarmConfigService {

    /** Reports whether the user takes alarm pushes (JSON body: user_id, status, timestamp). */
    @POST("/alarm/alarms/reportStatus")
    Observable<InnerBaseResult> reportAlarmStatus(@Body RequestBody body);

    /** The days on which the camera has cloud recordings. */
    @GET("/camera/playback/getCloudEnableDate")
    Observable<CloudEnableDateResult> getCloudEnableDate(@Query("user_id") String userId,
                                                         @Query("mac_id") String deviceId,
                                                         @Query("time_type") int timeType);

    /** The recording marks (and their thumbnails) between two times, on the given channels. */
    @GET("/camera/playback/getCloudMarkDate")
    Observable<CloudMarkDateResult> getCloudMarkDate(@Query("user_id") String userId,
                                                     @Query("mac_id") String deviceId,
                                                     @Query("start_time") long startTime,
                                                     @Query("end_time") long endTime,
                                                     @Query("time_type") int timeType,
                                                     @Query("channel") String[] channel);

    /** A page of the lock's unlock and alarm history (JSON body: devSn, user_id, alarmType, lastId, number, startTime, endTime). */
    @POST("/locker/lock/getAlarmAndLockList")
    Observable<AlarmAndLockResult> getAlarmAndLockList(@Body RequestBody body);

    /** Deletes alarm messages; ids are joined with commas. */
    @FormUrlEncoded
    @POST("/alarm/alarms/delete")
    Observable<InnerBaseResult> deleteAlarmMessages(@Field("user_id") String userId,
                                                    @Field("devSn") String deviceSn,
                                                    @Field("ids") String ids);

    /** The camera's detection settings of one alarm type (JSON: switch, sensitivity, times...). */
    @GET("/alarm/alarms/getAlarmConfig")
    Observable<ResponseBody> getAlarmConfig(@Query("mac_id") String deviceId,
                                            @Query("alarm_type") String alarmType);

    /** Saves the camera's detection settings (JSON body built by the alarm set page). */
    @POST("/alarm/alarms/setAlarmConfig")
    Observable<InnerBaseResult> setAlarmConfig(@Query("mac_id") String deviceId, @Body RequestBody body);

    /** Whether pushes of the given alarm types (comma separated) are on for the device (JSON). */
    @GET("/alarm/alarms/getPushConfig")
    Observable<ResponseBody> getAlarmPushConfig(@Query("mac_id") String deviceId,
                                                @Query("alarm_type") String alarmTypes);

    /** Turns pushes of one alarm type on (1) or off (0) for the device. */
    @FormUrlEncoded
    @POST("/alarm/alarms/setPushConfig")
    Observable<InnerBaseResult> setAlarmPushConfig(@Field("mac_id") String deviceId,
                                                   @Field("alarm_type") String alarmType,
                                                   @Field("push") int push);

    /** How the user is told of the device's alarms. */
    @GET("/alarm/alarms/getNotifyMethod")
    Observable<NotifyMethodResponse> getNotifyMethod(@Query("user_id") String userId,
                                                     @Query("mac_id") String deviceId);

    /** A page of the device's alarms of one type between two times, after the alarm lastId ("" = first page). */
    @GET("/alarm/alarms/getAlarmList")
    Observable<AlarmListResult> getAlarmList(@Query("user_id") String userId,
                                             @Query("devSn") String deviceSn,
                                             @Query("lastId") String lastId,
                                             @Query("number") int number,
                                             @Query("alarmType") String alarmType,
                                             @Query("startTime") Long startTime,
                                             @Query("endTime") Long endTime);
}
