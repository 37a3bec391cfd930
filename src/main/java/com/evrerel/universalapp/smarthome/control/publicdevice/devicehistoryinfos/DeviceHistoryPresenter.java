/*
 * Loads a device's reading history and hands it to DeviceHistoryView. loadHistoryDatas turns a day
 * into millisecond bounds and, for the device-history type only, calls loadDeviceHistory.
 * loadReadings instead asks for a count of readings up to a timestamp and holds the busy flag
 * until the reply arrives. Both paths stop the view's refresh indicator, apply the optional
 * HistoryFilter and sort before display. poll, an override of PollingPresenter, only asks the view
 * to refresh, and onStart and onStop delegate to the base class.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.devicehistoryinfos;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicDeviceActivity;
import com.evrerel.universalapp.smarthome.devices.devicehistoryinfos.HistoryFilter;
import com.evrerel.universalapp.smarthome.http.api.SmartDeviceApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.SmDeviceParamMatchListEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHistoryRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 历史数据
 */

public class DeviceHistoryPresenter extends PollingPresenter {
    public static final Logger2 logger = Logger2.getLogger(DeviceHistoryPresenter.class.getSimpleName());
    public DeviceHistoryView view;
    public int deviceType;
    /**
     * Null means readings are shown unfiltered.
     */
    public HistoryFilter historyFilter;
    /**
     * Only DEVICE_HISTORY makes loadHistoryDatas fetch anything.
     */
    public PublicDeviceActivity.HistoryInfoType historyInfoType;

    public SmHistoryApi historyManager;
    public Calendar selectedDate;

    public DeviceHistoryPresenter(DeviceHistoryView view, @NonNull String deviceId, int deviceType, PublicDeviceActivity.HistoryInfoType historyInfoType, HistoryFilter filter) {
        this.view = view;
        // deviceId is a base-class field; loadReadings reads it from there.
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.historyInfoType = historyInfoType;
        this.historyFilter = filter;
        this.historyManager = new SmDeviceHttpManager(view);
    }

    @Override
    public void poll() {
        // Each poll is handed to the view; the presenter starts no request here itself.
        view.refreshData();
    }

    public void onStart() {
        start2();
    }

    public void onStop() {
        stop2();
    }


    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent events) {
    }

    /**
     * Fetches readings between start and end in milliseconds. A null or empty device id returns
     * before any request or view update, so the refresh indicator is left as it was.
     */
    public final void loadDeviceHistory(final String deviceId, final long start, final long end) {

        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        List<DeviceHistoryInfo> infoList = new ArrayList<>();
        final List<String> propertyNames;
        // Ids starting with "MOCK" look up property names by id and type; all other ids look them
        // up by type alone.
        if (deviceId.startsWith("MOCK")) {
            propertyNames = DeviceHistoryHelper.getHistoryPropertyNames(deviceId, deviceType);
        } else {
            propertyNames = DeviceHistoryHelper.getHistoryPropertyNamesById(deviceType);
        }

        ObserverTag observerTag = new ObserverTag.Builder().setTag("").build();

        historyManager.getDeviceHistoryBasic(deviceId, start, end, propertyNames, true)
                .map(new Function<List<DeviceHistoryInfo>, List<DeviceHistoryInfo>>() {
                    @Override
                    public List<DeviceHistoryInfo> apply(List<DeviceHistoryInfo> deviceHistoryInfoList) throws Exception {

                        return deviceHistoryInfoList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(1, observerTag) {

                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfo, String message) {
                        view.setRefreshing(false);
                        getLogger().debug("get device reading history success:");
                        List<DeviceHistoryInfo> historyInfos = new ArrayList<>();
                        if (getFilter() == null) {
                            historyInfos.addAll(deviceHistoryInfo);
                        } else {
                            // A set filter supplies its own result list in place of the copy.
                            historyInfos = getFilter().filterHistory(deviceHistoryInfo);
                        }
                        getLogger().debug("<<<<<<<<<<onResult: success:" + historyInfos.size());
                        Collections.sort(historyInfos);
                        // The range end goes to the view with the list; loadReadings passes 0 here
                        // instead.
                        view.setHistoryList(historyInfos, end);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        view.setRefreshing(false);
                        getLogger().debug("get device reading history failure:" + code + ",message:" + message);
                        // The base handler runs only after the indicator has been stopped.
                        super.onFailed(code, message);
                    }

                });


    }


    /**
     * Reports only through onParamListener. A reply carrying a match map gives ("success", map),
     * and a reply without one calls nothing. Any error gives ("error", null) through the same
     * onSuccess method, so listeners must check the first argument. A null listener is skipped in
     * every case.
     */
    public void loadParamMatchList(String deviceId, List<Parameter> parameterList, long timeStampMs, int paramKey, SmCallBackListener onParamListener) {
        historyManager.getDeviceParamMatchList(deviceId, parameterList, timeStampMs, paramKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmDeviceParamMatchListEntity>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull SmDeviceParamMatchListEntity smDeviceParamMatchListEntity) {
                        if (smDeviceParamMatchListEntity.getMatchMap() != null && onParamListener != null) {
                            onParamListener.onSuccess("success", smDeviceParamMatchListEntity.getMatchMap());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (onParamListener != null) {
                            onParamListener.onSuccess("error", null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Any other historyInfoType only logs the bounds and loads nothing.
     */
    public void loadHistoryDatas(Calendar date) {
        long start = TimeUtil.startOfDay(date).getTimeInMillis();
        long end = TimeUtil.toEndOfDay(date).getTimeInMillis();
        getLogger().debug("getDeviceHistoryDatas date->: ,start:" + start + "," + end);
        if (historyInfoType == PublicDeviceActivity.HistoryInfoType.DEVICE_HISTORY) {
            // 获取实时数据:历史
            loadDeviceHistory(deviceId, start, end);
        }
    }


    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
    }

    public static Logger2 getLogger() {
        return logger;
    }


    /**
     * Requests count readings up to timeStampMs through a service made directly from
     * RetrofitManager rather than historyManager. The busy flag is set first, and both success and
     * failure clear it through postBusy with the default interval.
     */
    public void loadReadings(int count, long timeStampMs) {
        setBusy(true);
        List<String> propertyNames;
        // Applies the same MOCK rule as loadDeviceHistory to the deviceId set in the constructor.
        if (deviceId.startsWith("MOCK")) {
            propertyNames = DeviceHistoryHelper.getHistoryPropertyNames(deviceId, deviceType);
        } else {
            propertyNames = DeviceHistoryHelper.getHistoryPropertyNamesById(deviceType);
        }

        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId +
                "/parametersByCount/" + count).build();

        RetrofitManager.getInstance().createService(SmartDeviceApi.class).
                queryHistoryByCountRange(deviceId, count, null, timeStampMs, propertyNames).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResponseObserver<SmWrapperHistoryRspEntity>(observerTag) {

                    @Override
                    public void onSuccess(SmWrapperHistoryRspEntity deviceHistoryInfo, String message) {
                        view.setRefreshing(false);
                        // A null body skips the view update but still clears busy below.
                        if (deviceHistoryInfo != null) {
                            getLogger().debug("get device reading history success:");
                            List<DeviceHistoryInfo> deviceHistoryInfoList = deviceHistoryInfo.getReadings();
                            List<DeviceHistoryInfo> historyInfos = new ArrayList<>();
                            if (getFilter() == null) {
                                historyInfos.addAll(deviceHistoryInfoList);
                            } else {
                                historyInfos = getFilter().filterHistory(deviceHistoryInfoList);
                            }
                            getLogger().debug("<<<<<<<<<<onResult: success:" + historyInfos.size());
                            Collections.sort(historyInfos);
                            // This query is by count and has no range end, so 0 is passed.
                            view.setHistoryList(historyInfos, 0);
                        }

                        postBusy(false, getDefaultInterval());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        view.setRefreshing(false);
                        super.onFailed(code, message);
                        postBusy(false, getDefaultInterval());
                    }
                });
    }

    /**
     * Read when a response arrives, so a filter assigned after the request was sent still applies.
     */
    private HistoryFilter getFilter() {
        return historyFilter;
    }
}
