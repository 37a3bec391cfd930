/*
 * Loads a device's temperature and humidity history and routes the parsed series to the chart
 * view. The load calls are passed to a HistoryLoaderImpl built with the same view. Results are
 * handled when a DeviceHistoryInfoRequest event is posted to the default EventBus and the
 * presenter is registered, which happens between onStart and onStop. onEvent turns every record's
 * parameters into a temperature series and a humidity series. It then uses the request payload's
 * "interval" entry to pick either the 24-hour or the 30-day setters on the view.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

import com.evrerel.universalapp.base.http2extension.RequestExtra;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.presenter.HistoryLoader;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.presenter.HistoryLoaderImpl;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.DayChartPoint;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.MonthChartPoint;
import com.evrerel.universalapp.smarthome.devices.devicehistoryinfos.DeviceHistoryInfoRequest;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class THHistoryPresenterImpl implements THHistoryPresenter {
    public THHistoryView view;
    public HistoryLoader dataSource;
    public EventBus eventBus;


    /**
     * The loader receives the view as well, so it can drive the view directly, for example its
     * LoadingView side.
     */
    public THHistoryPresenterImpl(THHistoryView view) {
        this.view = view;
        eventBus = EventBus.getDefault();
        dataSource = new HistoryLoaderImpl(view);
    }

    @Override
    public void loadHistoryIn24h(String deviceId) {
        dataSource.loadLastDay(deviceId);
    }

    @Override
    public void loadHistoryIn30d(String deviceId) {
        dataSource.loadLastMonth(deviceId);
    }

    /**
     * Runs on the main thread, so the view setters below can touch the UI. THSensorPresenter
     * subscribes to the same event type, so both presenters receive every posted request while
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceHistoryInfoRequest event) {
        List<DeviceHistoryInfo> historyInfos = event.getData();

        List<MonthChartPoint> temperatureData = new ArrayList<>();
        List<DayChartPoint> humidityData = new ArrayList<>();
        for (DeviceHistoryInfo info : historyInfos) {
            for (Parameter param : info.getParams()) {
                float value;
                // A new Calendar is built for each parameter, so every point owns its date even
                // when two points share a record's timestamp.
                Calendar date = Calendar.getInstance();
                date.setTimeInMillis(info.getTimeStampMs());
                // Parameter names other than these two are skipped, so a record without them adds
                // no point.
                switch (param.getName()) {
                    case "degC":
                        // A value that does not parse as a float throws NumberFormatException,
                        // which is not caught in this handler.
                        value = Float.parseFloat(param.getValue());
                        temperatureData.add(new MonthChartPoint(date, value));
                        break;
                    case "relativeHumidity":
                        value = Float.parseFloat(param.getValue());
                        humidityData.add(new DayChartPoint(date, value));
                        break;
                }
            }
        }

        RequestExtra requestExtra = event.getTag();
        // The request's payload must be a HashMap. Without an "interval" key the interval stays -1
        // and the parsed series are dropped.
        HashMap<String,Object> tag= (HashMap<String, Object>) requestExtra.getPayload();
        int interval=-1;
        if(tag.containsKey("interval")){
            interval= (int) tag.get("interval");
        }
        // 1440 sends both series to the 30-day setters and 15 sends them to the 24-hour setters.
        // Any other value updates nothing.
        switch (interval){
            case 1440:
                view.updateTemperatureDataIn30d(temperatureData);
                view.updateHumidityDataIn30d(humidityData);
                break;
            case 15:
                view.updateTemperatureDataIn24h(temperatureData);
                view.updateHumidityDataIn24h(humidityData);
                break;
        }
    }


    /**
     * The isRegistered check lets onStart run more than once: EventBus throws if the same
     * subscriber is registered twice.
     */
    @Override
    public void onStart() {
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * The guard makes onStop a no-op when the presenter was never started or was already stopped.
     */
    @Override
    public void onStop() {
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }
}
