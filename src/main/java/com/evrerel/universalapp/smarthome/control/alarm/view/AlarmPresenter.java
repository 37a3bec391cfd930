package com.evrerel.universalapp.smarthome.control.alarm.view;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicSecurityEquipmentChartActivity;
import com.evrerel.universalapp.smarthome.data.device.record.model.TempRecord;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.util.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Counts a security device's alarms from its history of the last seven days: per hour of today
 * (the day chart) and per day (the week chart), and hands both, with the chart maxima and the
 * totals, to the alarm statistics page.
 */
public class AlarmPresenter implements AlarmView {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** The smallest top of a chart's Y axis, so that a few alarms don't fill the whole chart. */
    private static final int MIN_AXIS_MAX = 5;

    private final PublicSecurityEquipmentChartActivity view;
    private final String deviceId;
    private final SmHistoryApi historyManager;
    private List<TempRecord> alarmList;

    public AlarmPresenter(Context context, PublicSecurityEquipmentChartActivity view, String deviceId) {
        this.view = view;
        this.deviceId = deviceId;
        this.historyManager = new SmDeviceHttpManager(view);
    }

    @Override
    public List<TempRecord> getAlarmList() {
        return alarmList;
    }

    /** Loads the history of the last seven days (today included) and fills both charts. */
    @Override
    public void showLoading() {
        final long todayStart = TimeUtil.startOfDayMillis(System.currentTimeMillis());
        final long weekStart = todayStart - 6 * DAY_MS;
        long end = System.currentTimeMillis();
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        List<String> propertyNames = device == null ? new ArrayList<String>()
                : DeviceHistoryHelper.getHistoryPropertyNamesById(device.getDeviceTypeId());
        ObserverTag observerTag = new ObserverTag.Builder().setTag("").build();
        historyManager.getDeviceHistoryBasic(deviceId, weekStart, end, propertyNames, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(observerTag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> infos, String message) {
                        showCounts(infos, todayStart, weekStart);
                    }
                });
    }

    /** Counts the alarms (records with an alert type) per hour of today and per day of the week. */
    void showCounts(List<DeviceHistoryInfo> infos, long todayStart, long weekStart) {
        int[] perHour = new int[24];
        int[] perDay = new int[7];
        if (infos != null) {
            for (DeviceHistoryInfo info : infos) {
                if (info == null || TextUtils.isEmpty(info.getAlertType())) {
                    continue;
                }
                long time = info.getTimeStampMs() > 0 ? info.getTimeStampMs() : info.getReceivingDateMs();
                if (time < weekStart) {
                    continue;
                }
                int day = (int) ((TimeUtil.startOfDayMillis(time) - weekStart + DAY_MS / 2) / DAY_MS);
                if (day >= 0 && day < 7) {
                    perDay[day]++;
                }
                if (time >= todayStart && time < todayStart + DAY_MS) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(time);
                    perHour[calendar.get(Calendar.HOUR_OF_DAY)]++;
                }
            }
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = dayFormat.format(todayStart);
        List<TempRecord> dayRecords = new ArrayList<>();
        int dayCount = 0;
        int dayMax = 0;
        for (int hour = 0; hour < 24; hour++) {
            dayRecords.add(new TempRecord(today, String.valueOf(hour), String.valueOf(perHour[hour])));
            dayCount += perHour[hour];
            dayMax = Math.max(dayMax, perHour[hour]);
        }
        List<TempRecord> weekRecords = new ArrayList<>();
        int weekCount = 0;
        int weekMax = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(weekStart);
        for (int day = 0; day < 7; day++) {
            weekRecords.add(new TempRecord(dayFormat.format(calendar.getTime()), "0", String.valueOf(perDay[day])));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            weekCount += perDay[day];
            weekMax = Math.max(weekMax, perDay[day]);
        }
        alarmList = weekRecords;
        view.setDayLineCharParam(24 + 1, Math.max(MIN_AXIS_MAX, dayMax + 1));
        view.setWeekLineCharParam(Math.max(MIN_AXIS_MAX, weekMax + 1));
        view.updateDayChart(dayRecords);
        view.updateWeekChart(weekRecords);
        view.setDayAndWeekMaxCount(dayCount, weekCount);
    }
}
