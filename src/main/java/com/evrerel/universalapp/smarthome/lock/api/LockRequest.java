/*
 * Wraps the door-lock calls on the LockApi service as RxJava Observables. Each is built from a
 * fresh ApiClient service, runs on the io scheduler and is delivered on the Android main thread.
 * No state is shared between methods. Each method forwards its arguments unchanged to one LockApi
 * method, whose name can differ from the wrapper's, so that LockApi method is what defines the
 * request.
 */
package com.evrerel.universalapp.smarthome.lock.api;

import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.lock.LockReocrdEnableDay;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.api.LockApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 门锁请求相关
 */

public class LockRequest {
    /**
     * @param mac mac
     * @return InnerBaseResult
     */
    public Observable<InnerBaseResult> deleteLockRecord(String mac) {
        // The endpoint reached is LockApi.isCameraAlive, with the mac as its only argument.
        return ApiClient
                .create()
                .createService(LockApi.class)
                .isCameraAlive(mac)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 同步设备时间
     *
     * @param id    id
     * @param year  year
     * @param month month
     * @param day   day
     * @param hour  hour
     * @param min   min
     * @param sec   sec
     * @param time  time
     * @return YooCamBaseResult
     */
    public Observable<YooCamBaseResult> getYooCamRecords(String id,
                                                         int year,
                                                         int month,
                                                         int day,
                                                         int hour,
                                                         int min,
                                                         int sec,
                                                         int time) {
        // All eight values go to LockApi.syncLockTime in the order given. Because the date and
        // clock fields are separate ints, callers must split a time into year, month, day, hour,
        // min and sec themselves, while time passes through as its own int.
        return ApiClient
                .create()
                .createService(LockApi.class)
                .syncLockTime(id, year, month, day, hour, min, sec, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改门锁昵称
     * @param mac mac
     * @param title title
     * @return InnerBaseResult
     */
    public Observable<InnerBaseResult> updateLockName(String mac, String title) {
        // mac and title are handed to LockApi.awakenIpc in that order.
        return ApiClient
                .create()
                .createService(LockApi.class)
                .awakenIpc(mac, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取门锁的开锁历史
     *
     * @param devSn devSn
     * @param limit limit
     * @param page  page
     * @return Result
     */
    public Observable<Result<List<LockOpenRecordEntity>>> getLockOpenRecords(String devSn, String limit, String page, String startTime, String endTime) {
        // limit, page and both time bounds are strings and pass through unparsed, so their format
        // is whatever the endpoint accepts.
        return ApiClient
                .create()
                .createService(LockApi.class)
                .getUnlockHistory(devSn, limit, page, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取门锁开锁历史记录的时间轴
     * @param devSn deviceSn
     * @return LockReocrdEnableDay
     */
    public Observable<Result<LockReocrdEnableDay>> getLockRecordEnableDay(String devSn) {
        // The returned Result wraps a LockReocrdEnableDay from LockApi.getLockRecordSpan.
        return ApiClient
                .create()
                .createService(LockApi.class)
                .getLockRecordSpan(devSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
