package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.control.OpenDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.IFishEyeBindDoneView;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Bind-done presenter for cameras of the camera platform (zdk). The device id is the camera's mac
 * id: the platform renames the camera by it, DeviceManager lists it under it, and the smart-home
 * device that holds the camera is found by it for its name and room.
 */
public class MvpBindDonePresenterZdk implements IFishEyeBindDonePresenter {

    private final IFishEyeBindDoneView bindDoneView;
    private final String deviceTypeid;
    private final GuideModel guideModel;

    public MvpBindDonePresenterZdk(IFishEyeBindDoneView bindDoneView, String deviceTypeid) {
        this.bindDoneView = bindDoneView;
        this.deviceTypeid = deviceTypeid;
        guideModel = SmartHomeDeviceManager.getInstance().getGuideModel(deviceTypeid);
    }

    private interface DeviceFound {
        void onDevice(SmartHomeDevice device);
    }

    /**
     * Answers the smart-home device that holds the camera (fetching the device list when it holds
     * none yet), or null when the user has none.
     */
    private void findDevice(String deviceId, DeviceFound found) {
        SmartHomeDeviceManager.getInstance().findDeviceBySn(deviceId, new SmCallBackListener() {
            @Override
            public void onSuccess(String message, Object device) {
                found.onDevice((SmartHomeDevice) device);
            }

            @Override
            public void onFailure(String message, Object device) {
                found.onDevice(null);
            }
        });
    }

    /**
     * Opens the camera's page as its device card does, then answers the bound device.
     */
    @Override
    public void launch(String deviceId, Activity activity, SmCallBackListener listener) {
        findDevice(deviceId, device -> {
            if (device == null) {
                listener.onFailure("camera_bind_failed", "");
                return;
            }
            OpenDeviceControllerActivity.start(activity, device);
            listener.onSuccess("camera_bind_successfully", device);
        });
    }

    /**
     * The camera's mac id, which the platform's maintenance query takes.
     */
    @Override
    public Observable<String> changeDeviceId(String deviceId) {
        return Observable.just(deviceId);
    }

    /**
     * Renames the camera on the platform; once it has the name, the camera's DeviceManager entry and
     * its smart-home device take it too.
     */
    @Override
    public void changeDeviceName(String deviceId, String newName) {
        ApiClient.create().createService(CameraCloudApi.class).resetCameraShotImage(deviceId, "", newName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        if (!"0".equals(result.getCode())) {
                            ToastUtil2.showInfoRes(R.string.hekanhu_request_error);
                            return;
                        }
                        BindedDeviceModel model = DeviceManager.getInstance().findDeviceByMacId(deviceId);
                        if (model != null) {
                            model.setDeviceName(newName);
                            DeviceManager.getInstance().updateDevice(model);
                        }
                        findDevice(deviceId, device -> {
                            if (device != null) {
                                SmartHomeDeviceManager.getInstance().renameDevice(device.getId(), newName, false);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil2.showInfoRes(R.string.hekanhu_request_error);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void changeDeviceRoom(String deviceId, int roomId, RoomDevicesManager.RoomActionCallback listener) {
        findDevice(deviceId, device -> {
            if (device != null) {
                RoomDevicesManager.getInstance().addDeviceToRoom(roomId, device.getId(), listener, bindDoneView);
            } else {
                listener.onFailed(-1, "");
            }
        });
    }

    @Override
    public void calName(Context context, String name) {
        bindDoneView.onNameCal(MvpBindDonePresenterSD.defaultName(context, deviceTypeid, name));
    }

    /**
     * An empty device id creates the room with no devices; otherwise the room holds the camera's
     * smart-home device, and a camera the device list does not hold fails the listener.
     */
    @Override
    public void addDeviceRoom(String deviceId, String name, String icon, RoomDevicesManager.RoomActionCallback listener) {
        if (TextUtils.isEmpty(deviceId)) {
            RoomDevicesManager.getInstance().addRoom(name, icon, new ArrayList<>(), listener, bindDoneView);
            return;
        }
        findDevice(deviceId, device -> {
            if (device != null) {
                RoomDevicesManager.getInstance().addRoom(name, icon, Collections.singletonList(device.getId()), listener, bindDoneView);
            } else {
                listener.onFailed(-1, "");
            }
        });
    }

    @Override
    public GuideModel getGuideModel() {
        return guideModel;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
