package com.evrerel.universalapp.smarthome.control.alarm.view;

import com.evrerel.universalapp.smarthome.data.device.record.model.TempRecord;

import java.util.List;

/**
 * The alarm statistics of a device as its chart page uses them: the per-day records of the last
 * week (null until loaded), and the start of loading.
 */
public interface AlarmView {

    List<TempRecord> getAlarmList();

    void showLoading();
}
