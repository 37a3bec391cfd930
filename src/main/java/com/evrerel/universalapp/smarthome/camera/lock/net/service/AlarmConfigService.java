package com.evrerel.universalapp.smarthome.camera.lock.net.service;

import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudEnableDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;

import io.reactivex.Observable;
import okhttp3.RequestBody;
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
}
