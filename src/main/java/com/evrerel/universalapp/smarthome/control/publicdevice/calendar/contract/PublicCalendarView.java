/*
 * Callbacks a calendar presenter uses to push a month of device history records, and the records
 * of one selected day, to the screen.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.calendar.contract;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

public interface PublicCalendarView extends LoadingView {
    //更新月份数据
    void updateMonthData(List<DeviceHistoryInfo> data);
    //更新选中天数数据
    void updateSelectDayListInfo(List<DeviceHistoryInfo> deviceHistoryInfoList);
}
