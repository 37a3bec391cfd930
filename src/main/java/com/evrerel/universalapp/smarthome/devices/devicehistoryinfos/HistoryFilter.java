/*
 * Optional step the presenter applies to server records before it sorts and delivers the list this
 * returns.
 */
package com.evrerel.universalapp.smarthome.devices.devicehistoryinfos;

import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

/**
 * 历史信息过滤接口
 */

public interface HistoryFilter {

    List<DeviceHistoryInfo> filterHistory(List<DeviceHistoryInfo> historyInfos);
}
