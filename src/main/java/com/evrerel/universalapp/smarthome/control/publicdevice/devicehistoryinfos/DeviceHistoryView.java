/*
 * Screen contract for device history: the presenter delivers sorted readings with a range end
 * time, asks for refreshes when polling, and toggles the refresh indicator.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.devicehistoryinfos;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

/**
 * 历史数据
 */

public interface DeviceHistoryView extends LoadingView {

    public void setHistoryList(List<DeviceHistoryInfo> deviceHistoryInfos
            , long endTime);

    public void refreshData();
    void setRefreshing(boolean b);
}
