/*
 * Loads a device's history for one calendar day and hands it to the view. loadDayHistory turns the
 * day into start and end millis and, for the device-history type only, sends a request. The result
 * stops the refresh header, is optionally filtered, then sorted and delivered. poll repeats the
 * load only while the selected day is today, so a past day stays fixed. selectedDate is the
 * fragment's own Calendar, set through setSelectedDate, and must be set before poll runs.
 */
package com.evrerel.universalapp.smarthome.devices.devicehistoryinfos;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.base.BaseDevicePresenter;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicDeviceActivity;
import com.evrerel.universalapp.smarthome.SmartHomeObserver;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.util.DeviceParamUtil;
import com.evrerel.universalapp.smarthome.util.DateUtil;
import com.evrerel.universalapp.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class DeviceHistoryInfoPresenter extends BaseDevicePresenter {


    private static final Logger logger = Logger.getLogger(DeviceHistoryInfoPresenter.class.getSimpleName());
    private DeviceHistoryView view;
    private SmHistoryApi deviceManager;
    private Calendar selectedDate;
    private int deviceTypeId;
    private PublicDeviceActivity.HistoryInfoType historyInfoType;
    private HistoryFilter historyFilter;

    public DeviceHistoryInfoPresenter(DeviceHistoryView view, String deviceId, int deviceTypeId,
                                      PublicDeviceActivity.HistoryInfoType historyInfoType,HistoryFilter historyFilter) {
        this.view = view;
        // deviceId is a field inherited from BaseDevicePresenter; the HTTP manager is built around
        // the view.
        this.deviceId = deviceId;
        this.deviceTypeId = deviceTypeId;
        this.historyInfoType=historyInfoType;
        this.historyFilter=historyFilter;
        deviceManager = new SmDeviceHttpManager(view);
    }

    @Override
    public void poll() {
        Calendar today = Calendar.getInstance();
        // Compares only year, month and day, so the time of day held in selectedDate does not
        // matter.
        if (today.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == selectedDate.get(Calendar.DAY_OF_MONTH)) {
            loadDayHistory(today);
        }
    }

    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {

    }
    /**
     *
     *根据不同的设备查询相对应的数据
     * @param deviceId


     * @param beginTime

     * @param endTime

     */

    private void requestHistoryData(String deviceId, long beginTime, long endTime) {
        List<DeviceHistoryInfo> deviceInfoList = new ArrayList<>();
        // Which parameters are fetched depends only on the device type id.
        List<String> paramType = DeviceParamUtil.getHistoryParamTypes(deviceTypeId);
        ObserverTag tag = new ObserverTag.Builder().setTag("").build();
        // The refresh header is stopped on the main thread before the list is delivered. onSuccess
        // then runs on the main thread as well, so the view receives the list there.
        deviceManager.getDeviceHistoryBasic(deviceId, beginTime, endTime, paramType, true)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<DeviceHistoryInfo>, List<DeviceHistoryInfo>>() {
                    @Override
                    public List<DeviceHistoryInfo> apply(List<DeviceHistoryInfo> deviceHistoryInfos) throws Exception {
                        // map runs only for a delivered list, not on an error, and stops the
                        // header before onSuccess hands the list on.
                        view.setRefreshing(false);
                        return deviceHistoryInfos;
                    }
                })
                .subscribe(new SmartHomeObserver<List<DeviceHistoryInfo>>(tag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> obj, String msg) {

                        logger.debug("get device reading history success:");
                        List<DeviceHistoryInfo> list = new ArrayList<>();
                        if (historyFilter == null) {
                            // With no filter, the server list is copied into a new ArrayList,
                            // which the view can then shrink in place.
                            list.addAll(obj);
                        } else {
                            // With a filter, the list it returns is the one sorted and passed to
                            // the view, so it has to be mutable.
                            list = historyFilter.filterHistory(obj);
                        }

                        logger.debug("<<<<<<<<<<onResult: success:" + list.size());
                        // Sorts by the natural order of DeviceHistoryInfo.
                        Collections.sort(list);
                        // endTime, the end of the requested day as given by DateUtil.getEndOfDay,
                        // goes to the view as the request timestamp.
                        view.setHistoryList(list, endTime);

                    }

                    @Override
                    public void onFailed(int status, String errorMsg) {
                        logger.debug("get device reading history failure:" + status + ",message:" + errorMsg);
                        super.onFailed(status, errorMsg);
                    }
                });


    }



    public void loadDayHistory(Calendar date) {
        long beginTime = DateUtil.getStartOfDay(date.getTime()).getTimeInMillis();
        long endTime = DateUtil.getEndOfDay(date.getTime()).getTimeInMillis();
        logger.debug("getDeviceHistoryDatas date->: ,start:" + beginTime + "," + endTime);
        // Other history types send no request from here.
        if (historyInfoType == PublicDeviceActivity.HistoryInfoType.DEVICE_HISTORY) {
            requestHistoryData(deviceId, beginTime, endTime);
        }
    }

    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void onStart(){

        super.onStart();
    }

    public void onStop(){
        super.onStop();
    }


}
