/*
 * Drives a sensor's About screen. It reads device parameters and shared-device lists over Rx
 * streams and pushes the results to the AboutSensorView. It forwards rename and delete to
 * SmartHomeDeviceManager, and the outcomes come back as EventBus events handled by the onEvent
 * methods. Those handlers are registered only after start, and onDetach unregisters them unless a
 * reconnect is under way. The addingDevice flag links reconnectDevice to the FinishEvent handler,
 * which ends the screen and reloads the device list once a re-add of the same device type
 * succeeds.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.sdk.QuitShareEvent;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.callback.OperationCallback;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.hjkh.data.SmSharedDeviceEntity;
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.FinishEvent;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 传感器详情-关于presenter实现类
 */
public class AboutSensorPresenterImpl implements AboutSensorPresenter {


    private Logger2 logger = Logger2.getLogger(AboutSensorPresenterImpl.class.getSimpleName());

    private AboutSensorView view;
    /**
     * Copied from the device passed to the constructor; the device object itself is not kept.
     */
    private String deviceId;
    private SmartHomeDeviceManager deviceControl;
    private int deviceTypeId;

    private CompositeDisposable disposables;

    /**
     * Last values read by requestFirmwareVersion. They persist between calls, so a response that
     * lacks a parameter leaves the earlier value in place, and an empty value is shown as V1.0.
     */
    private String softVersion = "";
    private String firmwareVersion = "";

    private SmHistoryApi deviceManager;

    private ControlModel controlModel;

    /**
     * True from reconnectDevice until a matching successful FinishEvent or the next start. While
     * it is true, onDetach keeps the EventBus registration so that event can still arrive.
     */
    private boolean addingDevice;

    /**
     * The view is also handed to SmDeviceHttpManager, and the CompositeDisposable created here is
     * disposed in onDetach.
     */
    public AboutSensorPresenterImpl(AboutSensorView AboutSensorView, SmartHomeDeviceManager deviceControl, SmartHomeDevice device, ControlModel controlModel) {
        this.view = AboutSensorView;
        this.deviceControl = deviceControl;
        this.deviceTypeId = device.getDeviceTypeId();
        this.deviceId = device.getId();
        this.controlModel = controlModel;
        this.disposables = new CompositeDisposable();
        this.deviceManager = new SmDeviceHttpManager(AboutSensorView);
        this.addingDevice = false;
    }


    /**
     * Fetches the devices shared with the user. For each entry whose device id equals this
     * presenter's, it reports the sharer's name with the role "receiver". A null or empty list, or
     * no match, leaves the view unchanged, and duplicate entries report more than once.
     */
    @Override
    public void requestSharedInfo() {
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/share/get")
                .build();
        // The view is cast to LifecycleProvider to bind the request to its lifecycle, so an
        // AboutSensorView that does not implement it fails here with ClassCastException.
        ShareDeviceManager.getInstance().fetchSharedDevices()
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                        .setProvider((LifecycleProvider) view)
                        .build())
                .subscribe(new ResponseObserver<List<SmSharedDeviceEntity>>(observerTag) {
                    @Override
                    public void onSuccess(List<SmSharedDeviceEntity> sharedDeviceEntities, String entity) {
                        if (sharedDeviceEntities != null && sharedDeviceEntities.size() > 0) {
                            for (SmSharedDeviceEntity info : sharedDeviceEntities) {
                                if (info.getDeviceId().equals(deviceId)) {
                                    String nickName = info.getShareFrom();
                                    view.upDateSharedDevice(nickName, "receiver");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Looks for a parameter whose name equals iotSimId in the first device returned for this
     * presenter's id and shows its value. The fetch runs on the io scheduler and the view is
     * updated on the main thread. Example: parameters [{name:"a", value:"1"}, {name:iotSimId,
     * value:"X"}] give "X"; no device, no parameters or no matching name give "".
     */
    @Override
    public void requestIotSimId(@NonNull final String iotSimId) {
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        deviceManager.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<SmartHomeDevice>, Observable<String>>() {
                    @Override
                    public Observable<String> apply(List<SmartHomeDevice> smartHomeDeviceList) throws Exception {
                        String iotId = "";
                        // Only the first device in the list is read.
                        if (smartHomeDeviceList.size() > 0) {
                            ArrayList<Parameter> parameters = smartHomeDeviceList.get(0).getParameters();
                            if (parameters.size() > 0) {
                                for (Parameter parameter : parameters) {
                                    if (iotSimId.equals(parameter.getName())) {
                                        iotId = parameter.getValue();
                                        // The first parameter with a matching name wins.
                                        break;
                                    }
                                }
                            }
                        }
                        return Observable.just(iotId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>(observerTag) {
                    @Override
                    public void onSuccess(String iotId, String entity) {
                        view.setIotSimId(iotId);
                    }
                });
    }

    @Override
    public void launchDevice(String deviceId, boolean newStatus) {

    }

    @Override
    public void closeDevice(String deviceId, boolean newStatus) {

    }

    @Override
    public void loadDevice(String deviceId) {

    }

    /**
     * Deletes the share of the device held in the deviceId field, with a progress view up during
     * the call. On success it dismisses the progress, posts a QuitShareEvent for the device,
     * fetches the shared-device list again with an observer that discards every callback, and
     * signals deleteFinish. On failure it shows a toast and dismisses the progress, and the screen
     * stays.
     */
    @Override
    public void cancelShare(String devId) {
        view.showProgressView(view.getResourceString(R.string.hardware_being_delete_device));
        ShareDeviceManager.getInstance().deleteShareByListener(deviceId, new OperationCallback() {

            @Override
            public void onSuccess(int responseCode, String responseMessage) {
                view.dismissProgressView();
                EventBus.getDefault().post(new QuitShareEvent(deviceId));
                ShareDeviceManager.getInstance().fetchSharedDevices().subscribe(new Observer<List<SmSharedDeviceEntity>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<SmSharedDeviceEntity> smSharedDeviceEntityList) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                view.deleteFinish();
            }

            @Override
            public void onFailed(int responseCode, String errorMessage) {
                ToastUtil2.showInfoRes(R.string.hardware_device_delete_false);
                view.dismissProgressView();
            }

        });
    }

    /**
     * Reads the softVersion and firmware parameters of the first device returned for this.deviceId
     * and stores them in the fields. The loop has no break, so the last parameter of each name
     * wins. onSuccess does not read the emitted string; it uses the fields and shows V1.0 for an
     * empty value. Example: on a first call, firmware "2.3" with no softVersion parameter shows
     * software V1.0 and firmware 2.3.
     */
    @Override
    public void requestFirmwareVersion(String deviceId) {
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + this.deviceId + "/parameters")
                .build();
        deviceManager.getSmartHomeDevices(this.deviceId)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<List<SmartHomeDevice>, Observable<String>>() {
                            @Override
                            public Observable<String> apply(List<SmartHomeDevice> smartHomeDeviceList) throws Exception {
                                if (smartHomeDeviceList.size() > 0) {
                                    ArrayList<Parameter> parameters = smartHomeDeviceList.get(0).getParameters();
                                    if (parameters.size() > 0) {
                                        for (Parameter parameter : parameters) {
                                            if ("softVersion".equals(parameter.getName())) {
                                                softVersion = parameter.getValue();
                                            } else if ("firmware".equals(parameter.getName())) {
                                                firmwareVersion = parameter.getValue();
                                            }
                                        }
                                    }
                                    return Observable.just(softVersion);
                                }
                                // An empty device list leaves both fields as they were.
                                return Observable.just("");
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseObserver<String>(observerTag) {
                            @Override
                            public void onSuccess(String s, String entity) {
                                if (TextUtils.isEmpty(softVersion)) {
                                    view.setSoftwireVersion("V1.0");
                                } else {
                                    view.setSoftwireVersion(softVersion);
                                }
                                if (TextUtils.isEmpty(firmwareVersion)) {
                                    view.setFirmwireVersion("V1.0");
                                } else {
                                    view.setFirmwireVersion(firmwareVersion);
                                }
                            }
                        });
    }

    /**
     * Shows a progress view, then picks a delete path. It first checks the factory of the given
     * type id, then whether the MAC contains "Xiaomi-", and otherwise deletes through
     * SmartHomeDeviceManager. Nothing in this method dismisses the progress view; onEvent for
     * DeleteDevice does.
     */
    @Override
    public void deleteDevice(int deviceTypeId, String deviceMac) {
        view.showProgressView(view.getResourceString(R.string.hardware_being_delete_device));
        Logger2.getLogger("AboutSensorPresenter").debug("START deleteSensor!!!!!!!!");
        if (SmartHomeDeviceUtil.getDeviceFactory(deviceTypeId) == "FACTORY_JD") {
            deleteJdDevice(deviceMac);
        } else if (deviceMac.contains("Xiaomi-")) {
            deleteXiaomiDevice(deviceMac);
        } else {
            deviceControl.deleteDevice(deviceMac);
        }
    }

    private void deleteJdDevice(String deviceMac) {
    }

    private void deleteXiaomiDevice(String deviceMac) {
    }

    /**
     * In this class the view's name is set only in onEvent for RenameDevice, which shows the
     * returned device's description.
     */
    @Override
    public void renameDevice(String deviceId, String name, boolean newStatus) {
        deviceControl.renameDevice(deviceId, name, newStatus);
    }

    /**
     * Marks a reconnect as in progress, opens the add-device flow for this sensor's cached type
     * and signals deleteFinish. If no type is cached for the id, nothing is opened, but
     * addingDevice is still left true.
     */
    @Override
    public void reconnectDevice(Activity context) {
        addingDevice = true;
        SmartHomeDeviceType type = DeviceTypeCache.getInstance().getDeviceTypeAt(deviceTypeId);
        if (type != null) {
            AddDeviceControllerActivity.startWithType(context, type);
            view.deleteFinish();
        }
    }

    /**
     * While a reconnect is pending, the presenter stays registered so that onEvent for FinishEvent
     * can still run after the screen goes away; that handler unregisters it itself.
     */
    @Override
    public void onDetach() {
        if (!addingDevice && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        disposables.dispose();
    }

    /**
     * Events with a null tag are ignored. Only status code "1000000" counts as success: the view
     * is tagged "delete", told deleteFinish, and the full device list is reloaded. Any other code
     * shows the no-network toast when the message is "no_network_connection" and a generic failure
     * toast otherwise. The progress view from deleteDevice is dismissed in both cases.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.DeleteDevice event) {
        logger.debug("GetApiKeyEvent");
        if (event.getTag() == null) {
            return;
        }
        view.dismissProgressView();
        if ("1000000".equals(event.getStatus().getCode())) {
            view.updateDeleteTag("delete");
            view.deleteFinish();
            deviceControl.getAllDeviceList(null, false);
        } else {
            if (event.getStatus().getMessage().equals("no_network_connection")) {
                view.showToast(R.string.network_no_connection);
            } else {
                view.showToast(R.string.network_access_fail);
            }
        }
    }

    /**
     * Follows the same tag and status rules as the delete handler. On success the event data is
     * cast to SmartHomeDevice and its description becomes the shown name, so data of another type
     * would throw ClassCastException.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.RenameDevice event) {
        logger.debug("RenameDevice");
        if (event.getTag() == null) {
            return;
        }
        if ("1000000".equals(event.getStatus().getCode())) {
            SmartHomeDevice smartHomeDevice = (SmartHomeDevice) event.getData();
            view.setName(smartHomeDevice.getDesc());
        } else {
            if (event.getStatus().getMessage().equals("no_network_connection")) {
                view.showToast(R.string.network_no_connection);
            } else {
                view.showToast(R.string.network_access_fail);
            }
        }
    }

    /**
     * Only failures are reported; a success status does nothing.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.SwitchDeviceEvent event) {
        logger.debug("GetApiKeyEvent");
        if (event.getTag() == null) {
            return;
        }
        if (!"1000000".equals(event.getStatus().getCode())) {
            if (event.getStatus().getMessage().equals("no_network_connection")) {
                view.showToast(R.string.network_no_connection);
            } else {
                view.showToast(R.string.network_access_fail);
            }
        }
    }

    /**
     * Acts only while a reconnect is pending and when the event's type id string equals this
     * sensor's; for example, deviceTypeId 12 matches "12" but not "012". A successful add ends the
     * reconnect, unregisters, tags the view "delete", signals deleteFinish and reloads the device
     * list. An unsuccessful one leaves addingDevice true and the registration in place.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent finishEvent) {
        if (addingDevice && finishEvent != null && finishEvent.getDeviceTypeId().equals(String.valueOf(deviceTypeId))) {
            if (finishEvent.isAddDeviceSuccess()) {
                addingDevice = false;
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
                view.updateDeleteTag("delete");
                view.deleteFinish();
                deviceControl.getAllDeviceList(null, false);
            }
        }
    }

    /**
     * Clears any pending reconnect and registers for events. The isRegistered check is needed
     * because EventBus throws when the same subscriber registers twice, which can happen when
     * onDetach kept the registration.
     */
    @Override
    public void start() {
        addingDevice = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
