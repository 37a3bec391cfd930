/*
 * Drives a power strip screen by fetching the device's parameters, its "uname" property and the
 * shared timing list over HTTP, and by sending control and rename requests, pushing every result
 * into a PowerStripView. Each request runs on the io scheduler, delivers on the main thread and is
 * tagged with the path it hits. poll overrides the PollingPresenter hook; it is also re-run after
 * each control command and on online/offline pushes, while data-change pushes use the lighter
 * refreshDeviceParameters. Renames are finished by RenameCallback and its runnables, which reach
 * the view through getView. onStart and onStop delegate to the base start2 and stop2.
 */
package com.evrerel.universalapp.smarthome.devices.powerstrip;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PowerStripPresenter2 extends PollingPresenter implements PowerStripPresenter {
    /**
     * Looked up once in the constructor from SmartHomeDeviceManager and is null if the id is not
     * known there; the online/offline handler does its own fresh lookup instead of reading this
     * field.
     */
    public SmartHomeDevice device;
    public SmHistoryApi deviceApi;
    public PowerStripView view;
    public int channelIndex;
    public ControlModel controlModel;

    public PowerStripPresenter2(PowerStripView view, Context context, String deviceId, int channelIndex, ControlModel controlModel) {
        this.view = view;
        this.context = context;
        this.deviceId = deviceId;
        this.channelIndex = channelIndex;
        this.controlModel = controlModel;
        this.deviceApi = new SmDeviceHttpManager(view);
        this.device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);

    }

    /**
     * Static accessor used by RenameSuccessRunnable and RenameFailRunnable, which only hold the
     * presenter and need its view.
     */
    public static PowerStripView getView(PowerStripPresenter2 presenter) {
        return presenter.view;
    }

    @Override
    public void poll() {
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceApi.getSmartHomeDevices(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(tag) {

                    @Override
                    public void onSuccess(final List<SmartHomeDevice> devices, String responseString) {
                        // Only the first device in the response is used; an empty list or a
                        // detached view leaves the screen unchanged. The switch state is shown
                        // only after the timing list refresh also succeeds, so a failed timing
                        // refresh means no update from this poll.
                        if (devices.size() > 0 && view != null) {
                            ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask?deviceId=" + deviceId).build();
                            // The lifecycle binder ties this inner request to the view, and its
                            // success callback uses the parameters captured from the outer
                            // response rather than anything in the timing result.
                            SmTimingManager.getInstance().refreshTimingList().compose(
                                    new RxLifecycleTransformer.LifecycleBinderBuilder()
                                            .setView(view)
                                            .build()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ResponseObserver<SmTimingListRspEntity>(tag) {
                                                   @Override
                                                   public void onSuccess(SmTimingListRspEntity response, String msg) {
                                                       view.updateSwitchStatus(devices.get(0).getParameters());
                                                   }
                                               }
                                    );
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        if (view != null) {
                            // On a failed fetch the view gets null in place of a parameter list.
                            view.updateSwitchStatus(null);
                        }
                    }
                });
    }

    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {

    }

    /**
     * Same request as poll, but it updates the view straight from the response without waiting on
     * the timing list.
     */
    public void refreshDeviceParameters(String deviceId) {
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceApi.getSmartHomeDevices(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(tag) {

                    @Override
                    public void onSuccess(final List<SmartHomeDevice> devices, String responseString) {
                        if (devices.size() > 0 && view != null) {
                            view.updateSwitchStatus(devices.get(0).getParameters());
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        if (view != null) {
                            view.updateSwitchStatus(null);
                        }
                    }
                });
    }


    @Override
    public void loadProperties(String deviceId) {
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/properties").build();
        // Asks only for the "uname" property; a null response or a null property list leaves the
        // view untouched, and a failure goes only to the base observer.
        deviceApi.getDeviceProperties(deviceId, "uname")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperDevicePropertiesEntity>(tag) {
                    @Override
                    public void onSuccess(SmWrapperDevicePropertiesEntity rspEntity, String responseString) {
                        if (rspEntity != null) {
                            List<Property> properties = rspEntity.getProperties();
                            if (properties != null) {
                                view.setPropertites(properties);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                    }

                });

    }

    @Override
    public void sendControlCommand(String deviceId, final String command) {
        Logger2.getLogger("MultipleSwitchPresenter").log("sendControlCommand: " + command);
        // "default" stands for this presenter's own device
        if("default".equals(deviceId)){
            deviceId = this.deviceId;
        }

        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // The command string goes out as the raw JSON body, unchanged.
        deviceApi.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), command))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity rspEntity, String responseString) {
                        // Both outcomes call postBusy(false, ...) with the default interval before
                        // polling again; success waits 1500 ms before that poll, failure polls at
                        // once.
                        postBusy(false, getDefaultInterval());
                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                poll();
                            }
                        }, 1500L);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        postBusy(false, getDefaultInterval());
                        poll();
                    }

                });
    }

    @Override
    public void refreshTimingTask(String deviceId, final List<Parameter> parameters) {
        // deviceId only shapes the tag; the timing list refreshed is the manager's, and on success
        // the caller's parameters are pushed to the view unchanged, so a failed refresh skips that
        // update.
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask?deviceId=" + deviceId).build();
        SmTimingManager.getInstance().refreshTimingList().compose(
                new RxLifecycleTransformer.LifecycleBinderBuilder()
                        .setView(view)
                        .build()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmTimingListRspEntity>(tag) {
                               @Override
                               public void onSuccess(SmTimingListRspEntity response, String msg) {
                                   view.updateSwitchStatus(parameters);
                               }
                           }
                );

    }

    @Override
    public void renameDevice(String deviceId, String originDeviceName, String deviceName) {
        // The progress dialog opened here is closed by RenameSuccessRunnable or
        // RenameFailRunnable.
        view.showProgressDialog();
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/properties").build();
        List<Param> uNameParams = new ArrayList<>();
        // The Param carries both the new and the previous name under the "uname" key.
        uNameParams.add(new Param("uname", deviceName, originDeviceName));
        deviceApi.sendParamList(deviceId, uNameParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RenameCallback(this, true, tag, deviceName, originDeviceName));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(DevicePushEventRepertories.DeviceDataChangePushEvent event) {
        String changeDeviceId = event.getDeviceId();
        // Pushes with an empty id or for another device are ignored.
        if (!TextUtils.isEmpty(changeDeviceId)&&changeDeviceId.equals(deviceId)) {
            refreshDeviceParameters(deviceId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        final boolean onoff = event.isOnline();
        String changeDeviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(changeDeviceId) && changeDeviceId.equals(deviceId)) {
            SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
            if (device != null) {
                // The connected flag is set on the manager's device object before
                // updateBackGroundView and poll run; an unknown device gets neither.
                device.setConnected(onoff);
                view.updateBackGroundView();
                poll();
            }
        }
    }

    @Override
    public void onStart() {
        start2();
    }

    @Override
    public void onStop() {
        stop2();
    }
}
