/*
 * Loads a device's history records for the security history screen and hands them to a
 * HistoryView, either for one time range or as a page chosen by count and offset. requestHistory,
 * reached through setSelectedDate, goes through SmDeviceHttpManager, then filters and sorts the
 * result. loadHistory calls SmartDeviceApi directly and passes the readings on unsorted. Each
 * request calls setBusy(true) first and postBusy(false, ...) on both success and failure. poll()
 * hands control back to the view's refreshing, which picks the next request.
 */
package com.evrerel.universalapp.smarthome.devices.security;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.SmartHomeObserver;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.devices.devicehistoryinfos.HistoryFilter;
import com.evrerel.universalapp.smarthome.devices.security.history.HistoryPresenter;
import com.evrerel.universalapp.smarthome.devices.security.history.HistoryView;
import com.evrerel.universalapp.smarthome.http.api.SmartDeviceApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHistoryRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class DeviceHistoryPresenter extends PollingPresenter implements HistoryPresenter {
    public Logger2 logger = Logger2.getLogger(DeviceHistoryPresenter.class.getSimpleName());
    public HistoryView view;
    public SmDeviceHttpManager requestManager;
    /**
     * Device type id. In both request methods it picks, through DeviceHistoryHelper, the property
     * names to request.
     */
    public int deviceType;
    /**
     * 历史事件筛选器
     */
    public HistoryFilter historyFilter;

    /**
     * Sets deviceId, a field from the base class, and builds the HTTP manager from the view. A
     * null historyFilter makes requestHistory show every record unfiltered.
     */
    public DeviceHistoryPresenter(HistoryView view, String deviceId,
                                  int deviceType, HistoryFilter historyFilter) {
        this.view = view;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.historyFilter = historyFilter;
        requestManager = new SmDeviceHttpManager(view);
    }

    /**
     * This presenter ignores device-list events.
     */
    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
    }

    /**
     * 获取设备的历史信息
     *
     * @param deviceId  设备ID
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    public final void requestHistory(final String deviceId, long startDate, long endDate) {
        // Busy is set before the request. Both callbacks below pass false to postBusy, so a failed
        // request is matched the same way as a successful one.
        setBusy(true);
        final List<DeviceHistoryInfo> historyInfos = new ArrayList<DeviceHistoryInfo>();
        List<String> propertyNames = DeviceHistoryHelper.getHistoryPropertyNamesById(deviceType);
        ObserverTag observerTag = new ObserverTag.Builder().setTag("").build();
        // Fetches the records between startDate and endDate for the chosen property names. The map
        // step returns its input unchanged, and the subscription runs on the io scheduler.
        requestManager.getDeviceHistoryBasic(deviceId, startDate, endDate, propertyNames, true)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<DeviceHistoryInfo>, List<DeviceHistoryInfo>>() {
                    @Override
                    public List<DeviceHistoryInfo> apply(List<DeviceHistoryInfo> deviceHistoryInfos) throws Exception {
                        return deviceHistoryInfos;
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe(new SmartHomeObserver<List<DeviceHistoryInfo>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> historyInfos, String baseResp) {
                        logger.log("get device reading history success:");
                        List<DeviceHistoryInfo> infos = new ArrayList<>();
                        // Without a filter the records are copied into a new list. With a filter,
                        // its returned list is used instead, so a filter that drops every record
                        // gives updateUI an empty list.
                        if (historyFilter == null) {
                            infos.addAll(historyInfos);
                        } else {
                            infos = historyFilter.filterHistory(historyInfos);
                        }
                        logger.log("<<<<<<<<<<onResult: success:" + infos.size());
                        // Sorts by DeviceHistoryInfo's natural ordering. Collections.sort sorts in
                        // place, so the filter's returned list must be modifiable.
                        Collections.sort(infos);
                        // false marks these records as a whole range rather than a page, so the
                        // view replaces its contents.
                        view.updateUI(infos, false);
                        postBusy(false, getDefaultInterval());
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        logger.log("get device reading history failure:" + code + ",message:" + error);
                        // The base observer's failure handling runs before postBusy.
                        super.onFailed(code, error);
                        postBusy(false, getDefaultInterval());
                    }
                });
    }

    @Override
    public void poll() {
        this.view.refreshing();
    }

    @Override
    public void setSelectedDate(Calendar selectedDay) {
        // Turns one calendar day into millisecond bounds using TimeUtil's start and end of that
        // day. For example, a Calendar set to any hour of a date gives the bounds of that whole
        // date.
        Calendar dayStart = TimeUtil.startOfDay(selectedDay);
        Calendar dayEnd = TimeUtil.toEndOfDay(selectedDay);
        long start = dayStart.getTimeInMillis();

        long end = dayEnd.getTimeInMillis();
        logger.log("getDeviceHistoryDatas date->: ,start:" + start + "," + end);
        requestHistory(deviceId, start, end);
    }

    @Override
    public void loadHistory(int count, long offset) {
        setBusy(true);
        List<String> propertyNames = DeviceHistoryHelper.getHistoryPropertyNamesById(deviceType);
        // The observer tag builds a path string from the device id and the count.
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parametersByCount/" + count).build();
        SmartDeviceApi smartDeviceApi = RetrofitManager.getInstance().createService(SmartDeviceApi.class);
        smartDeviceApi.queryHistoryByCountRange(deviceId, count, null, offset, propertyNames)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SmartHomeObserver<SmWrapperHistoryRspEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmWrapperHistoryRspEntity smWrapperHistoryRspEntity, String baseResp) {
                        // A null response skips the view update but still reaches postBusy. true
                        // marks the readings as a page, so the view can append them.
                        if (smWrapperHistoryRspEntity != null) {
                            view.updateUI(smWrapperHistoryRspEntity.getReadings(), true);
                        }
                        postBusy(false, getDefaultInterval());
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        super.onFailed(code, error);
                        postBusy(false, getDefaultInterval());
                    }
                });
    }

    @Override
    public void onStart() {
        super.start2();
    }

    @Override
    public void onStop() {
        super.stop2();
    }
}
