/*
 * Reads a multi-channel switch's parameters from the cloud and pushes them to a PowerStripView.
 * This happens on each poll, after a control command, and when a push event names this device.
 * Polling starts and stops through the base class's start2/stop2, which onStart/onStop call.
 * poll() chains two requests: when the parameters arrive, it refreshes the timing-task list and
 * only then gives the first device's parameters to the view, while refreshDeviceStatus skips the
 * timing step. A failed parameter read pushes null to the view, and rename results go to
 * RenameCallback, which reaches the view through the static getView accessor.
 */
package com.evrerel.universalapp.smarthome.control.newswitch;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.powerstrip.PowerStripPresenter;
import com.evrerel.universalapp.smarthome.devices.powerstrip.PowerStripView;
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

public class MultipleSwitchPresenter extends PollingPresenter implements PowerStripPresenter {

    /**
     * The view can be null; the parameter callbacks check it before use, so the presenter can
     * outlive it.
     */
    public PowerStripView view;
    /**
     * Looked up once in the constructor from SmartHomeDeviceManager's cache, so it is null when
     * the id is not cached at that time.
     */
    public SmartHomeDevice device;
    public int channel;
    public ControlModel controlModel;
    /**
     * Built around the view and used for every parameter, property, command and rename request in
     * this class.
     */
    public SmHistoryApi deviceManager;

    /**
     * context and deviceId are inherited fields, not declared here; poll() and the event handlers
     * read deviceId from them.
     */
    public MultipleSwitchPresenter(PowerStripView view, Context context, String deviceId, int channel, ControlModel controlModel) {
        this.view = view;
        this.context = context;
        this.deviceId = deviceId;
        this.channel = channel;
        this.controlModel = controlModel;
        deviceManager = new SmDeviceHttpManager(view);
        this.device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
    }

    /**
     * Overrides the base presenter's poll hook. It is also called directly 800 ms after a
     * successful command, at once after a failed one, and on online/offline events.
     */
    @Override
    public void poll() {
        // Each ResponseObserver gets a tag carrying the path of the request it handles, here the
        // parameters path for this device.
        ObserverTag tag2 = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        deviceManager.getSmartHomeDevices(this.deviceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(true, tag2) {
                    @Override
                    public void onSuccess(final List<SmartHomeDevice> data, String message) {
                        // An empty list changes nothing: the view keeps its previous state and no
                        // error is reported.
                        if (data.size() > 0) {
                            if (view != null) {
                                ObserverTag tag = new ObserverTag.Builder()
                                        .setTag("espapi/cloud/json/timeTask?deviceId=" + deviceId)
                                        .build();
                                // The view is updated only after the timing list refresh succeeds;
                                // this observer overrides only onSuccess, so on a failed refresh
                                // this poll's parameters are never shown.
                                SmTimingManager.getInstance().refreshTimingList()
                                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                                                .setView(view).build())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ResponseObserver<SmTimingListRspEntity>(true, tag) {
                                            @Override
                                            public void onSuccess(SmTimingListRspEntity entity,
                                                                  String message) {
                                                // Only the first returned device is used; data is
                                                // captured from the outer callback, hence its final
                                                // modifier.
                                                view.updateSwitchStatus(data.get(0).getParameters());
                                            }
                                        });
                            }
                        }
                    }

                    // The view must accept null, which it gets here whenever the parameters read
                    // fails.
                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        if (view != null) {
                            view.updateSwitchStatus(null);
                        }
                    }
                });
    }

    /**
     * Device list events are deliberately ignored by this presenter.
     */
    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent listEvent) {
    }

    /**
     * The deviceId parameter shadows the field. Unlike poll(), this sends the parameters straight
     * to the view without refreshing the timing list first.
     */
    public void refreshDeviceStatus(String deviceId) {
        ObserverTag tag2 = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        deviceManager.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(true, tag2) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> data, String message) {
                        if (data.size() > 0) {
                            SmartHomeDevice smartHomeDevice = data.get(0);
                            if (null != view) {
                                view.updateSwitchStatus(smartHomeDevice.getParameters());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        if (view != null) {
                            view.updateSwitchStatus(null);
                        }
                    }
                });
    }

    /**
     * Requests only the uname property; a null entity or null property list leaves the view
     * untouched.
     */
    @Override
    public void loadProperties(final String deviceId) {
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/properties")
                .build();
        deviceManager.getDeviceProperties(deviceId, "uname")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperDevicePropertiesEntity>(true, tag) {
                    @Override
                    public void onSuccess(SmWrapperDevicePropertiesEntity data, String message) {
                        if (data != null) {
                            List<Property> properties = data.getProperties();
                            if (properties != null) {
                                view.setPropertites(properties);
                            }
                        }
                    }

                    // A failure gets only the base observer's handling; the view is not told.
                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                    }
                });
    }

    /**
     * The id "default" targets this presenter's own device; any other id targets that device. For
     * example, ("default", json) posts json to deviceId, and ("abc", json) posts to abc. content
     * is sent unchanged as an application/json body.
     */
    @Override
    public void sendControlCommand(String id, String content) {
        String targetDeviceId;
        Logger2.getLogger("MultipleSwitchPresenter").log("sendControlCommand: " + content);
        if ("default".equals(id)){
            targetDeviceId = deviceId;
        }else{
            targetDeviceId = id;
        }
        ObserverTag tag2 = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + targetDeviceId + "/parameters")
                .build();

        // Like the other requests, this chain subscribes on io and observes on the main thread.
        deviceManager.postRequestBody(targetDeviceId, RequestBody.create(MediaType.parse("application/json"), content))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(true, tag2) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String message) {
                        // Calls the base postBusy with false and the default interval on both
                        // outcomes, before the state is read again.
                        postBusy(false, getDefaultInterval());
                        // After a success, state is read again 800 ms later on the main thread
                        // instead of at once.
                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                poll();
                            }
                        }, 800);
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // After a failure, poll runs at once so the view shows the state the cloud
                        // reports, not the one the command asked for.
                        super.onFailed(errorCode, message);
                        postBusy(false, getDefaultInterval());
                        poll();
                    }
                });
    }

    /**
     * Pushes the caller's parameters unchanged to the view, but only if the timing list refresh
     * succeeds; a failure leaves the view as it was.
     */
    @Override
    public void refreshTimingTask(final String deviceId, final List<Parameter> parameters) {
        final ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/timeTask?deviceId=" + deviceId)
                .build();
        SmTimingManager.getInstance().refreshTimingList()
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                        .setView(view).build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmTimingListRspEntity>(true, tag) {
                    @Override
                    public void onSuccess(SmTimingListRspEntity data,
                                          String message) {
                        view.updateSwitchStatus(parameters);
                    }
                });
    }

    /**
     * The progress dialog shown here is closed by RenameCallback's runnables on both success and
     * failure. Param takes the property name, the new value, then the old value.
     */
    @Override
    public void renameDevice(final String deviceId, final String oldName, final String newName) {
        view.showProgressDialog();
        final ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/properties")
                .build();
        List<Param> paramList = new ArrayList<>();
        paramList.add(new Param("uname", newName, oldName));
        deviceManager.sendParamList(deviceId, paramList)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RenameCallback(this,true,tag,newName,oldName));

    }
    /**
     * Runs on the main thread via EventBus. It ignores events with an empty id or for other
     * devices, then re-reads parameters without the timing step.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceDataChangePushEvent event) {
        String id = event.getDeviceId();
        if (!TextUtils.isEmpty(id) && id.equals(deviceId)) {
            refreshDeviceStatus(deviceId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        // 设备离线/上线
        boolean isOnline = event.isOnline();
        String id = event.getDeviceId();
        if (!TextUtils.isEmpty(id) && id.equals(deviceId)) {
            // The cached device's connected flag is set before updateBackGroundView so the view
            // can read the new state; if the device is not cached, nothing happens.
            SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
            if (smartHomeDevice != null) {
                smartHomeDevice.setConnected(isOnline);
                view.updateBackGroundView();
                this.poll();
            }
        }
    }
    @Override
    public void onStart() {
        super.start2();
    }

    @Override
    public void onStop() {
        super.stop2();
    }

    /**
     * Lets RenameCallback and its runnables reach the view without a reference to the field.
     */
    public static PowerStripView getView(MultipleSwitchPresenter presenter) {
        return presenter.view;
    }

    public static String getDeviceId(MultipleSwitchPresenter presenter) {
        return presenter.deviceId;
    }
}
