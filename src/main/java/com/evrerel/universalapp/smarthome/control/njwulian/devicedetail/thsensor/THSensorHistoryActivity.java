/*
 * Shows a sensor's temperature and humidity history in four line charts, each over 24 hours and 30
 * days, for the device id in the intent. onCreate creates THHistoryPresenterImpl and asks it for
 * both ranges. The presenter answers through the THHistoryView update methods, and each builds a
 * new chart wrapper around its LineChart with an HOUR or DAY interval. onStart and onStop are
 * forwarded to the presenter.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.chart.BaseLineChart;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.chart.HumidityLineChart;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.chart.TemperatureLineChart;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.DayChartPoint;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.MonthChartPoint;
import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

public class THSensorHistoryActivity extends ZBaseActivity implements THHistoryView {
    private String mDeviceId;

    private THHistoryPresenter mPresenter;

    private LineChart mLineChartTemperatureIn24h;
    private LineChart mLineChartTemperatureIn30d;

    private LineChart mLineChartHumidityIn24h;
    private LineChart mLineChartHumidityIn30d;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_njwl_thsensor_history;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new THHistoryPresenterImpl(this);
        mDeviceId = getIntent().getStringExtra("device.id");

        ((TextView)findViewById(R.id.text_view_common_title_bar_title)).setText(R.string.hardware_njwl_thsensor_history_title);
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both ranges are requested once per creation, not on each onStart, so a restart shows the
        // charts already drawn.
        mPresenter.loadHistoryIn24h(mDeviceId);
        mPresenter.loadHistoryIn30d(mDeviceId);

        mLineChartTemperatureIn24h = findViewById(R.id.line_chart_temperature_in_24h);
        mLineChartTemperatureIn30d = findViewById(R.id.line_chart_temperature_in_30d);

        mLineChartHumidityIn24h = findViewById(R.id.line_chart_humidity_in_24h);
        mLineChartHumidityIn30d = findViewById(R.id.line_chart_humidity_in_30d);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    /**
     * Temperature data arrives as MonthChartPoint for both ranges, while humidity uses
     * DayChartPoint for both; only the interval type tells the ranges apart. Each call wraps the
     * same LineChart again with fresh data.
     */
    @Override
    public void updateTemperatureDataIn24h(List<MonthChartPoint> temperatureList) {
        new TemperatureLineChart(this, mLineChartTemperatureIn24h, temperatureList, BaseLineChart.INTERVALTYPE.HOUR);
    }

    @Override
    public void updateTemperatureDataIn30d(List<MonthChartPoint> temperatureList) {
        new TemperatureLineChart(this, mLineChartTemperatureIn30d, temperatureList, BaseLineChart.INTERVALTYPE.DAY);
    }

    @Override
    public void updateHumidityDataIn24h(List<DayChartPoint> humidityList) {
        new HumidityLineChart(this, mLineChartHumidityIn24h, humidityList, BaseLineChart.INTERVALTYPE.HOUR);
    }

    @Override
    public void updateHumidityDataIn30d(List<DayChartPoint> humidityList) {
        new HumidityLineChart(this, mLineChartHumidityIn30d, humidityList, BaseLineChart.INTERVALTYPE.DAY);
    }

    /**
     * Passes only the device id; the detail screen calls this after its device type or control
     * model check.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, THSensorHistoryActivity.class);
        intent.putExtra("device.id", deviceId);
        activity.startActivity(intent);
    }
}
