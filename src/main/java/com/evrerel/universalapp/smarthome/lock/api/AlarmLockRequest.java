/*
 * Wraps the alarm-push and lock-push cloud calls as RxJava Observables. Each method builds a fresh
 * service from ApiClient, calls one endpoint and returns the resulting stream. Every request is
 * subscribed on the io scheduler and observed on the Android main thread, so subscribers can
 * update views directly in their callbacks. The class holds no fields, so calls are independent
 * and may come in any order. The two methods that send a body first collect their arguments in a
 * map and serialize it to a UTF-8 JSON request body; the others pass their arguments straight to
 * the service method.
 */
package com.evrerel.universalapp.smarthome.lock.api;

import android.util.ArrayMap;

import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudEnableDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.lock.net.service.AlarmConfigService;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 报警推送和门锁推送相关接口
 */

public class AlarmLockRequest {

    /**
     * 获取设备信息
     * @param deviceId deviceId
     * @return DeviceSimpleInfoResult
     */
    public Observable<DeviceSimpleInfoResult> getDeviceSimpleInfo(String deviceId) {
        // This goes through the camera cloud API rather than the alarm service;
        // DeviceRequest.getDeviceSimpleInfoById makes the same call.
        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .getSimpleCameraInfo(deviceId)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上报报警推送状态
     *
     * @param userAccount userAccount
     * @param status status
     * @param timestamp timestamp
     * @return InnerBaseResult
     */
    public Observable<InnerBaseResult> reportStatus(String userAccount, int status, long timestamp) {
        // The keys are the JSON field names the endpoint receives, so renaming one changes the
        // request; timestamp stays a long and status an int in the JSON text.
        Map<String , Object> params = new ArrayMap<>();
        params.put("timestamp", timestamp);
        params.put("status", status);
        params.put("user_id", userAccount);

        // The body is posted as raw JSON text, not as form fields, which is why the service method
        // takes a single RequestBody.
        MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(jsonMediaType, new JSONObject(params).toString());

        // subscribeOn moves the network call onto the io scheduler and observeOn hands results
        // back to the main thread; without observeOn, callbacks would arrive on a background
        // thread.
        return ApiClient
                .create()
                .createService(AlarmConfigService.class)
                .reportAlarmStatus(body)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取存在云录像的时间
     *
     * @param userAccount userAccount
     * @param deviceId deviceId
     * @param userType time_type
     * @return CloudEnableDateResult
     */
    public Observable<CloudEnableDateResult> getCloudEnableDate(String userAccount,String deviceId,int userType){
        // This is the same call that PlaybackRequest.getCloudEnableDate makes, through
        // AlarmConfigService with the same three arguments.
        return ApiClient
                .create()
                .createService(AlarmConfigService.class)
                .getCloudEnableDate(userAccount, deviceId, userType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取录像标记及缩略图
     *
     * @param userAccount userAccount
     * @param deviceId deviceId
     * @param starTime starTime
     * @param endTime endTime
     * @param userType timeType
     * @param channel channel
     * @return CloudMarkDateResult
     */
    public Observable<CloudMarkDateResult> getCloudMarkDate(String userAccount, String deviceId, long starTime, long endTime, int userType, String[] channel){
        // The channel array passes through unchanged to the service method.
        return ApiClient
                .create()
                .createService(AlarmConfigService.class)
                .getCloudMarkDate(userAccount, deviceId, starTime, endTime, userType, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取开锁历史和报警历史信息
     *
     * @param userId    userId
     * @param deviceSn  deviceSn
     * @param lastId    lastId
     * @param number    number
     * @param alarmType alarmType
     * @param startTime startTime
     * @param endTime   endTime
     * @return Observable<AlarmAndLockResult>
     */
    public Observable<AlarmAndLockResult> getAlarmAndLockList(String userId,
                                                              String deviceSn,
                                                              String lastId,
                                                              String number,
                                                              List<String> alarmType,
                                                              Long startTime,
                                                              Long endTime) {
        // alarmType is a List, so JSONObject writes it as a JSON array, e.g. ["1","2"]; lastId and
        // number go out as strings, not numbers.
        Map<String, Object> params = new ArrayMap<>();
        params.put("devSn", deviceSn);
        params.put("user_id", userId);
        params.put("alarmType", alarmType);
        params.put("lastId", lastId);
        params.put("number", number);
        params.put("startTime", startTime);
        params.put("endTime", endTime);

        MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(jsonMediaType, new JSONObject(params).toString());
        return ApiClient
                .create()
                .createService(AlarmConfigService.class)
                .getAlarmAndLockList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除报警消息
     *
     * @param userId userId
     * @param deviceSn deviceSn
     * @param ids ids
     * @return InnerBaseResult
     */
    public Observable<InnerBaseResult> deleteAlarmMessages(String userId, String deviceSn, List<String> ids) {
        // The loop joins the ids into one comma-separated string, e.g. ["12", "34"] becomes
        // "12,34," here and "12,34" once the trailing comma is removed.
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            builder.append(id).append(",");
        }
        // This drops the trailing comma, so ids must hold at least one element: for an empty list
        // length() - 1 is -1 and deleteCharAt throws StringIndexOutOfBoundsException, while a null
        // list throws NullPointerException in the loop.
        builder.deleteCharAt(builder.length() - 1);
        return ApiClient
                .create()
                .createService(AlarmConfigService.class)
                .deleteAlarmMessages(userId, deviceSn, builder.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
