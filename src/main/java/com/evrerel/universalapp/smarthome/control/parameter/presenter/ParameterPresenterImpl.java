/*
 * Keeps a device parameter screen in sync with one device. onStart starts a background thread that
 * fetches the device's parameters every 5 seconds and registers with the default EventBus; onStop
 * ends that thread and unregisters, so each onStart needs a matching onStop. Parameter lists from
 * the fetch reply or from a single-entry history event reach the view through updateData, while
 * device-list and online/offline push events drive its connection flag. setParameter posts one
 * key/value pair and reports a caller-supplied message on success, and getButtons builds button
 * models from the control model.
 */
package com.evrerel.universalapp.smarthome.control.parameter.presenter;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ButtonItem;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButtonModel;
import com.evrerel.universalapp.smarthome.devices.devicehistoryinfos.DeviceHistoryInfoRequest;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ParameterPresenterImpl extends PollingPresenter implements ParameterPresenter {

    /**
     * Built with the view and used only by setParameter; fetchParameters creates its own manager
     * for each call.
     */
    public SmDeviceHttpManager httpManager;
    public ParameterView listener;
    public EventBus eventBus;
    /**
     * Device id given to the constructor, used by polls, request tags and setParameter; the
     * connection checks compare against the separate deviceId field instead.
     */
    public String deviceId2;
    /**
     * Supplies the switch buttons that getButtons turns into ButtonItem models.
     */
    public ControlModel controlModel;
    /**
     * Loop flag for pollingThread; onStop clears it, and an interrupt ends the loop.
     */
    public boolean polling2 = false;
    /**
     * Thread started by the latest onStart; onStop interrupts it if it is still alive.
     */
    public Thread pollingThread;

    /**
     * Takes the default EventBus here but registers nothing; registration waits for onStart.
     */
    public ParameterPresenterImpl(ParameterView listener, String deviceId, ControlModel controlModel) {
        this.httpManager = new SmDeviceHttpManager(listener);
        this.listener = listener;
        eventBus = EventBus.getDefault();
        deviceId2 = deviceId;
        this.controlModel = controlModel;
    }

    /**
     * Polling hook from the base class; does one parameter fetch for deviceId2.
     */
    @Override
    public void poll() {
        fetchParameters(deviceId2);
    }

    /**
     * Looks the device up by deviceId in the shared device manager and reports connected only if
     * it is found and connected; a missing device counts as disconnected.
     */
    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null && device.isConnected()) {
            listener.ifConnect(true);
        } else {
            listener.ifConnect(false);
        }

    }

    /**
     * Returns a new list on each call with one ButtonItem per switch button of the water purifier
     * control param, passing its index, label, request key and value, images, off-state flag and
     * type, plus false for the remaining flag; a null or empty switch list yields an empty list.
     */
    @Override
    public ArrayList<ControlButtonModel> getButtons() {
        ArrayList<ControlButtonModel> buttons = new ArrayList<>();

        List<AirConditionerAtomicButton> switchBtns = controlModel.getWaterPurifierControlParam().getSwitchBtns();
        if (switchBtns != null && switchBtns.size() > 0) {
            for (AirConditionerAtomicButton switchModel : switchBtns) {
                buttons.add(new ButtonItem(switchModel.getIndex(),
                        switchModel.getLabel(),
                        switchModel.getRequestKey(),
                        switchModel.getRequestValue(),
                        switchModel.getNormalImg(),
                        switchModel.getSelectedImg(),
                        switchModel.getDisableImg(),
                        switchModel.isCanUseWhenOff(),
                        false,
                        switchModel.getSingleButtonType()));
            }
        }
        return buttons;
    }

    @Override
    public void fetchParameters(String deviceId) {
        // For a deviceId2 of "abc" the tag reads espapi/cloud/json/devices/abc/parameters.
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId2 + "/parameters").build();
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread, so updateData runs there even when the polling thread started the fetch.
        new SmDeviceHttpManager()
                .getSmartHomeDevices(deviceId)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1, observerTag) {

                    @Override
                    public void onSuccess(List<SmartHomeDevice> data, String msg) {
                        // Passes the parameters of the first device in the reply straight to the
                        // view.
                        ArrayList<Parameter> parameters = data.get(0).getParameters();
                        listener.updateData(parameters);
                    }
                });
    }

    /**
     * Delivered on the main thread while registered; the params are applied only when the event
     * holds exactly one entry, so a null, empty or multi-entry list leaves the view unchanged.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(DeviceHistoryInfoRequest result) {
        List<DeviceHistoryInfo> infos = result.getData();
        if (infos != null && infos.size() == 1) {
            DeviceHistoryInfo info = infos.get(0);
            List<Parameter> list = info.getParams();
            listener.updateData(list);
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent result) {
        boolean online = result.isOnline();
        String deviceId = result.getDeviceId();
        // A null or empty id is skipped before equals is called; otherwise the view's connection
        // state changes only when the id matches this presenter's deviceId.
        if (!TextUtils.isEmpty(deviceId)) {
            if (deviceId.equals(this.deviceId)) {
                listener.ifConnect(online);
            }
        }
        // Every online event triggers a fresh fetch for deviceId2, whichever device it names.
        if (online) {
            fetchParameters(deviceId2);
        }

    }


    @Override
    public void onStart() {
        // Set before the thread starts so that its first loop check passes.
        polling2 = true;
        pollingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass fetches and then sleeps 5000 ms, so the first request goes out at once
                // and later ones follow about every 5 seconds.
                while (polling2) {
                    fetchParameters(deviceId2);
                    // An interrupt from onStop ends the loop here; one that arrives while
                    // fetchParameters runs sets the interrupt flag, which makes the next sleep
                    // throw immediately.
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }

                }
            }
        });
        pollingThread.start();
        // The isRegistered check keeps a repeated onStart from registering twice, which EventBus
        // rejects with an exception.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        // Clearing the flag stops the loop at its next check, and the interrupt wakes a sleeping
        // thread so it exits without waiting out the 5 seconds.
        polling2 = false;
        if (pollingThread != null && pollingThread.isAlive()) {
            pollingThread.interrupt();
        }
        // Unregistering stops history and push events from reaching a stopped screen.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }


    /**
     * Sends a single key/value Param as the request body for deviceId2 and, on success, hands
     * successText back to the view on the main thread; errors and failures go to the base
     * observer's handling.
     */
    @Override
    public void setParameter(final String key, final String value, final String successText) {
        Param param = new Param(key, value);
        List<Param> infos = new ArrayList<>();
        infos.add(param);
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId2 + "/parameters").build();
        httpManager.postRequestBody(deviceId2,
                RetrofitManager.buildParamsBody(infos))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(1, observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String msg) {
                        listener.onSuccess(successText);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                    }
                });
    }


}
