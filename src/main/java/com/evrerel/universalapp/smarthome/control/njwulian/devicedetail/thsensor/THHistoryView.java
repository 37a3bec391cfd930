/*
 * View for the history screen. It takes temperature as MonthChartPoint lists and humidity as
 * DayChartPoint lists for both time ranges, and it also has the loading calls of LoadingView.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.DayChartPoint;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.MonthChartPoint;

import java.util.List;

interface THHistoryView  extends LoadingView{
    void updateTemperatureDataIn24h(List<MonthChartPoint> data);
    void updateHumidityDataIn24h(List<DayChartPoint> data);

    void updateTemperatureDataIn30d(List<MonthChartPoint> data);
    void updateHumidityDataIn30d(List<DayChartPoint> data);
}
