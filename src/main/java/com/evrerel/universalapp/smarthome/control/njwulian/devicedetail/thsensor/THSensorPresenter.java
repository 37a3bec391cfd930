/*
 * Keeps a sensor screen's current temperature, humidity and connection state up to date. Between
 * onStart and onStop, a background thread calls fetchParameters about every five seconds. Each
 * call requests the device's parameters over HTTP and passes the parsed degC and relativeHumidity
 * values to the view on the main thread. While registered on the default EventBus, the presenter
 * also reacts to single-record history events and to online/offline pushes. Device-list events set
 * the connection indicator from SmartHomeDeviceManager.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.devicehistoryinfos.DeviceHistoryInfoRequest;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class THSensorPresenter extends PollingPresenter implements THSensorLifecycle {
    public THSensorView view;
    /**
     * Loop condition for refreshThread. onStart sets it true and onStop sets it false.
     */
    public boolean running = false;
    public Thread refreshThread;
    public EventBus eventBus;
    /**
     * The device id used for every parameter fetch. The connection checks below compare against
     * the deviceId field instead.
     */
    public String deviceId3;

    public THSensorPresenter(THSensorView view, String deviceId3) {
        this.view = view;
        eventBus = EventBus.getDefault();
        this.deviceId3 = deviceId3;
    }

    /**
     * Polling reuses the same fetch path as the refresh thread, always with the stored id.
     */
    @Override
    public void poll() {
        fetchParameters(deviceId3);
    }

    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent getDeviceListEvent) {
        //update view UI
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null && device.isConnected()) {
            view.ifConnect(true);
        }else{
            view.ifConnect(false);
        }
    }

    /**
     * The parameter shadows the field: the request uses the parameter and the observer tag uses
     * the field. Every caller in this class passes the field, so the two are equal in practice.
     */
    public void fetchParameters(String deviceId3){
        ObserverTag observerTag=new ObserverTag.Builder().setTag("espapi/cloud/json/devices/"+this.deviceId3+"/parameters").build();
        // The request runs on the io scheduler and onSuccess is delivered on the main thread.
        // Because of this, calling it from the refresh thread still updates the view safely.
        new SmDeviceHttpManager().getSmartHomeDevices(deviceId3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1,observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> o, String desc) {
                        // An empty result is ignored. Only the first device's parameters are read.
                        if (o.size() > 0) {
                            List<Parameter> parameters = o.get(0).getParameters();
                            // A value that fails to parse is caught and logged, and the view is
                            // then not updated for this fetch. A parameter that is missing stays
                            // null and is passed to the view as null.
                            try {
                                Float temperature =null;
                                Float humidity = null;
                                for (Parameter param : parameters) {
                                    switch (param.getName()) {
                                        case "degC":
                                            temperature = Float.parseFloat(param.getValue());
                                            break;

                                        case "relativeHumidity":
                                            humidity = Float.parseFloat(param.getValue());
                                            break;

                                    }
                                }
                                view.updateTHData(temperature, humidity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceHistoryInfoRequest event) {
        List<DeviceHistoryInfo> historyInfos = event.getData();
        // Only a one-record history result counts as a current reading. Longer lists are left to
        // the history presenter, which receives the same event.
        if (historyInfos != null && historyInfos.size() == 1) {
            DeviceHistoryInfo info = historyInfos.get(0);
            Float temperature = null;
            Float humidity = null;
            for (Parameter param : info.getParams()) {
                switch (param.getName()) {
                    case "degC":
                        // Unlike fetchParameters, a parse failure here is not caught.
                        temperature = Float.parseFloat(param.getValue());
                        break;
                    case "relativeHumidity":
                        humidity = Float.parseFloat(param.getValue());
                        break;
                }
            }
            view.updateTHData(temperature, humidity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean online = event.isOnline();
        // This local shadows the deviceId3 field, which is why the fetch below uses
        // this.deviceId3.
        String deviceId3 = event.getDeviceId();
        if (!TextUtils.isEmpty(deviceId3) && deviceId3.equals(deviceId)) {
            view.ifConnect(online);
        }
        // A fetch is started for every online push, whichever device it names. Only the indicator
        // update is limited to the matching id.
        if (online) {
            fetchParameters(this.deviceId3);//fetch parameters
        }
    }

    @Override
    public void onStart() {
        running = true;
        // Each call creates and starts a new thread. Calling onStart twice without onStop leaves
        // two loops running, both reading the same flag.
        refreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    fetchParameters(deviceId3);
                    try {
                        // When onStop interrupts this sleep, the loop breaks at once instead of
                        // waiting for the next check of running.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
        refreshThread.start();

        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        // Clearing the flag stops the loop at its next check. The interrupt wakes a thread that is
        // sleeping, so it stops without waiting out the five seconds.
        running = false;
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
        }

        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }
}
