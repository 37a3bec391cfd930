/*
 * Callbacks the presenter uses: deliver one day's records with the request's end timestamp, and
 * start or stop the refresh indicator.
 */
package com.evrerel.universalapp.smarthome.devices.devicehistoryinfos;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

public interface DeviceHistoryView extends LoadingView {
    public void setHistoryList(List<DeviceHistoryInfo> historyList, long currentRequestTimestamp);
    public void setRefreshing(boolean enabled);
}
