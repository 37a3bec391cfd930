/*
 * Process-wide singleton over SDIotManager's camera data. getCachedDeviceList reads the cached
 * camera list synchronously and wraps each entry. The fetch methods query on an io thread and call
 * DeviceListListener on the main thread. For personal accounts, the fetch by id loads one camera
 * and then reports the whole cached list. Other accounts load the full list. Two helpers cover a
 * hardware-not-ready toast and the shared-device check.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.data.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceListListener;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DeviceListManager {
    public Logger2 logger = Logger2.getLogger(DeviceListManager.class.getSimpleName());

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first used. The JVM does that once
     * and thread-safely.
     */
    public static class InstanceHolder {
        public static final DeviceListManager INSTANCE = new DeviceListManager();

        public static DeviceListManager getInstance() {
            return INSTANCE;
        }
    }

    public DeviceListManager() {

    }

    public static DeviceListManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public List<DeviceInfoWrapper> getCachedDeviceList() {
        // A new list is built on every call, so callers may change it freely.
        List<DeviceInfoWrapper> deviceInfoList = new ArrayList<>();
        logger.debug("getCachedDeviceList size: " + deviceInfoList.size());

        List<CameraInfo> cameraInfos = SDIotManager.getInstance().getCameraList();
        // A null or empty cache gives an empty list, never null.
        if (cameraInfos != null && !cameraInfos.isEmpty()) {
            logger.debug("cameraInfos size: " + cameraInfos.size());
            DeviceInfoWrapper<CameraInfo> deviceInfo;
            for (CameraInfo cameraInfo : cameraInfos) {
                deviceInfo = new DeviceInfoWrapper<>();
                deviceInfo.setData(cameraInfo);
                deviceInfoList.add(deviceInfo);
            }
        }
        return deviceInfoList;
    }

    /**
     * 拉取设备列表，列表为空或出错时传入null
     *
     */
    public void fetchDeviceList(final DeviceListListener listener) {
        logger.debug("<fetchDeviceList>");

        // subscribeOn runs the query on an io thread. observeOn delivers each callback on the main
        // thread, so listeners can touch views.
        SDIotManager.getInstance().getDeviceListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CameraInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CameraInfo> cameraInfos) {
                        List<DeviceInfoWrapper> deviceInfoList = new LinkedList<>();
                        // An empty result is reported as null, the same as a failure, so the
                        // listener cannot tell the two apart.
                        if (null == cameraInfos || cameraInfos.isEmpty()) {
                            if (null != listener) {
                                listener.onDeviceListChanged(null);
                            }
                        }else{
                            if (null != listener) {
                                listener.onDeviceListChanged(cameraInfos);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != listener) {
                            listener.onDeviceListChanged(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * 个人账号按摄像头id拉取设备（id为空时直接返回缓存列表），否则拉取整个设备列表
     *
     */
    public void fetchDeviceListById(String camearId, final DeviceListListener listener) {
        logger.debug("<fetchDeviceList>");
        // Personal accounts take the single-camera path. Every other account loads the full list.
        if (UserInfo2.getInstance().isPersonalAccount()) {
            // With no id, the method answers at once from the cache and makes no request.
            if(TextUtils.isEmpty(camearId)){
                if (null != listener) {
                    listener.onDeviceListChanged(SDIotManager.getInstance().getCameraList());
                }
                return;
            }
            SDIotManager.getInstance().getCameraDeviceObservable(camearId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CameraInfo>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull CameraInfo deviceInfoList) {
                            if (null != listener) {
                                listener.onDeviceListChanged(SDIotManager.getInstance().getCameraList());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // On failure the cached list is still reported, so this path never
                            // passes null because of an error.
                            if (null != listener) {
                                listener.onDeviceListChanged(SDIotManager.getInstance().getCameraList());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            SDIotManager.getInstance().getDeviceListObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<CameraInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<CameraInfo> cameraInfos) {
                            List<DeviceInfoWrapper> deviceInfoList = new LinkedList<>();
                            // As in fetchDeviceList, an empty result becomes null.
                            if (null == cameraInfos || cameraInfos.isEmpty()) {
                                if (null != listener) {
                                    listener.onDeviceListChanged(null);
                                }
                            }else{
                                if (null != listener) {
                                    listener.onDeviceListChanged(cameraInfos);
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Unlike fetchDeviceList, an error here falls back to the cached list
                            // instead of null.
                            if (null != listener) {
                                listener.onDeviceListChanged(SDIotManager.getInstance().getCameraList());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }


    /**
     * 设备硬件未初始化时提示用户稍候，始终返回false
     */
    public boolean checkHardwareInitialized(Activity activity, SmartHomeDevice device) {
        // The toast appears only when this type's connect error code is -100 and the engine mode
        // is 0 or below. The result is false either way.
        if (SmartHomeDeviceUtil.getConnectErrorCode(device.getDeviceTypeId()) == -100) {
            if (HemuEngine.getInstance().getMode() <= 0) {
                ToastUtil2.showShortToast(activity, activity.getString(R.string.hardware_initialized_please_wait));
            }
        }
        return false;
    }

    /**
     * 判断设备是否是共享设备
     *
     * @param activity
     * @param device
     */
    public boolean isSharedDevice(Activity activity, SmartHomeDevice device) {
        // A shared device counts only in categories -2, -4 and -3. A shared device in any other
        // category returns false.
        if (!device.isShared()) {
            // 不是共享设备
            return false;
        }
        // 是共享设备，判断设备类型
        return device.getTypeCategory() == -2/* 分享的家庭 */
                || device.getTypeCategory() == -4/* 分享的群组 */
                || device.getTypeCategory() == -3/* 临时分享的设备 */;
    }
}
