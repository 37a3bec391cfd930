package com.evrerel.universalapp.smarthome.lock.api;

import com.evrerel.universalapp.smarthome.hjkh.data.CloudEnableDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlayBackEventResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackCoverResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.lock.net.service.AlarmConfigService;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频回放相关接口
 */

public class PlaybackRequest {
    /**
     * 获取门锁云录像的相关信息
     * @param userId userId
     * @param deviceId deviceId
     * @return InnerBaseResult
     */
    public Observable<InnerBaseResult> getCloudPlaybackInfo(String userId,String deviceId){
        // Calls here only forward their arguments, run on the io scheduler and deliver on the main
        // thread. None of them validates input.
        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .getCloudPlaybackInfo(userId,deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取存在云录像的时间
     * @param userId userId
     * @param deviceId deviceId
     * @param userType userType
     * @return CloudEnableDateResult
     */
    public Observable<CloudEnableDateResult> getCloudEnableDate(String userId,String deviceId,int userType){
        // Unlike the other calls in this class, this one goes to AlarmConfigService. It is the
        // same call as AlarmLockRequest.getCloudEnableDate.
        return ApiClient
                .create()
                .createService(AlarmConfigService.class)
                .getCloudEnableDate(userId, deviceId, userType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除云录像
     * @param userId userId
     * @param deviceId deviceId
     * @param ID ID
     * @return InnerBaseResult
     */
    public Observable<InnerBaseResult> deleteCloudPlayback(String userId,String deviceId,long ID){
        // ID is a long and is passed unchanged to the delete call.
        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .deleteCloudPlayback(userId, deviceId, ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取云录像时间轴
     * @param userId userId
     * @param deviceId deviceId
     * @param beginTime beginTime
     * @param endTime endTime
     * @return CloudMarkDateResult
     */
    public Observable<CloudMarkDateResult> getCloudMarkDate(String userId,String deviceId,long beginTime, long endTime){
        // Four-argument form on CameraCloudApi. AlarmLockRequest.getCloudMarkDate uses
        // AlarmConfigService and also sends type and channel.
        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .getPlaybackCalendar(userId, deviceId, beginTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 查询门锁云播放地址
     * @param deviceId deviceId
     * @param startTime startTime
     * @param endTime endTime
     * @return CloudPlaybackResult
     */
    public Observable<CloudPlaybackResult> getCloudPlaybackUrl(String deviceId, String startTime, String endTime) {
        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .getLiveChannel(deviceId, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 门锁事件明细
     * @param deviceId deviceId
     * @param type type
     * @param page page
     * @param number number
     * @param beginTIme beginTIme
     * @param endTime endTime
     * @return CloudPlayBackEventResult
     */
    public Observable<CloudPlayBackEventResult> getCloudPlaybackEvents(String deviceId, String type, String page,
                                                                       String number, String beginTIme, String endTime) {
        // Times, type and page all go as strings. The caller formats them, and nothing here parses
        // them or checks their range.
        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .getEventList(deviceId, type, page, number, beginTIme, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询云录像回放时的封面
     *
     * @param deviceId deviceId
     * @param snapTime snapTime
     * @return CloudPlaybackCoverResult
     */
    public Observable<CloudPlaybackCoverResult> getCloudPlaybackCover(String deviceId, String snapTime) {
        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .getPlaybackSnapshot(deviceId, snapTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
