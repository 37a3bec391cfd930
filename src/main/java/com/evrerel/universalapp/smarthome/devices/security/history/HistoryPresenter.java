/*
 * Presenter contract for security history: filter by a selected date, load pages of a given count,
 * and follow start and stop.
 */
package com.evrerel.universalapp.smarthome.devices.security.history;

import java.util.Calendar;

/**
 * 安防历史记录展示
 *
 */
public interface HistoryPresenter {

    /**
     * 过滤当前选中日期的数据
     */
    void setSelectedDate(Calendar calendar);

    void loadHistory(final int page, final long count);
    void onStart();
    void onStop();
}
