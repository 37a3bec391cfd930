/*
 * Fetches a device's recent history and broadcasts it on the default EventBus instead of returning
 * it. Each load builds a RequestExtra through the HistoryServiceImpl singleton only to attach it
 * to the result. It then calls getDeviceHistoryByType on its own SmDeviceHttpManager with the same
 * range and interval. On success the list is wrapped in a DeviceHistoryInfoRequest with a fixed
 * status and posted. Only onSuccess is overridden, so failures are left to ResponseObserver's own
 * handling.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.presenter;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.http2extension.RequestExtra;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.HistoryService;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.HistoryServiceImpl;
import com.evrerel.universalapp.smarthome.devices.devicehistoryinfos.DeviceHistoryInfoRequest;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryLoaderImpl implements HistoryLoader {

    public LoadingView view;
    public HistoryService historyService;
    public SmHistoryApi httpManager;
    public HistoryLoaderImpl(LoadingView view) {
        this.historyService = HistoryServiceImpl.getInstance();
        this.view = view;
        // This HTTP manager is built with the loading view, unlike the no-argument one inside
        // HistoryServiceImpl.
        httpManager = new SmDeviceHttpManager(this.view);
    }

    @Override
    public void loadLastDay(String deviceId) {

        Calendar startCal = Calendar.getInstance();
        // The end is now and the start is one calendar day earlier. For example, a call at 10:00
        // covers 10:00 yesterday to 10:00 today, with interval 15.
        long endDate = startCal.getTimeInMillis();
        startCal.add(Calendar.DAY_OF_YEAR, -1);
        long startDate = startCal.getTimeInMillis();
        // The descriptor mirrors the range and interval of the real request and travels with the
        // posted event.
        final RequestExtra requestExtra = historyService.buildHistoryRequest(deviceId, startDate, endDate, null, 15);
        ObserverTag observerTag = new ObserverTag.Builder().setTag("").build();
        httpManager.getDeviceHistoryByType(deviceId, startDate, endDate, 15)
                .subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(observerTag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> changedDatas, String message) {
                        // The status is a fixed code with empty text, because this branch runs
                        // only on success.
                        DeviceHistoryInfoRequest event = new DeviceHistoryInfoRequest(changedDatas, new HttpStatus("1000000", ""), requestExtra);
                        EventBus.getDefault().post(event);
                    }
                });

    }

    @Override
    public void loadLastMonth(String deviceId) {
        Calendar startCal = Calendar.getInstance();
        long endDate = startCal.getTimeInMillis();
        // Thirty days back through DAY_OF_YEAR. Calendar carries across the year boundary, so a
        // call early in January reaches into December.
        startCal.add(Calendar.DAY_OF_YEAR, -30);

        long startDate = startCal.getTimeInMillis();
        final RequestExtra requestExtra = historyService.buildHistoryRequest(deviceId, startDate, endDate, null, 1440);

        ObserverTag observerTag = new ObserverTag.Builder().setTag("").build();

        // Unlike loadLastDay, this call explicitly subscribes on the io scheduler.
        httpManager.getDeviceHistoryByType(deviceId, startDate, endDate, 1440)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(observerTag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> changedDatas, String message) {
                        DeviceHistoryInfoRequest event = new DeviceHistoryInfoRequest(changedDatas, new HttpStatus("1000000", ""), requestExtra);
                        EventBus.getDefault().post(event);
                    }
                });
    }
}
