/*
 * Builds the push-switch service once per instance and wraps two calls for a device and owner: one
 * reads the switch state, the other sends a type through the setting call. Each returned
 * Observable runs the request on the io scheduler and delivers on the Android main thread, and it
 * is bound to the view's lifecycle only when a LoadingView was given.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.base.LifecycleComposer;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult;
import com.evrerel.universalapp.smarthome.camera.api.WechatPushApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CameraStatusManager {
    public WechatPushApi cameraApi;
    public LoadingView view;

    /**
     * With no view, both calls below skip the lifecycle binding and only switch schedulers.
     */
    public CameraStatusManager() {
        cameraApi = ApiClient.create().createService(WechatPushApi.class);
    }

    public CameraStatusManager(LoadingView v) {
        this.view = v;
        cameraApi = ApiClient.create().createService(WechatPushApi.class);
    }

    /**
     * 获取摄像机开关状态
     *
     * @param deviceId 设备id
     */
    public Observable<CameraStatusResult> getCameraStatus(String deviceId, String lifeOwner) {
        Observable<CameraStatusResult> observable = cameraApi.getWechatPushSwitch(deviceId, lifeOwner);
        if (view != null) {
            observable = observable.
                    compose(new LifecycleComposer.ComposerBuilder().setView(view).build());
        }
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 按类型获取摄像机开关状态
     *
     * @param deviceId 设备id
     */
    public Observable<CameraStatusResult> getCameraStatusByType(String deviceId, String lifeOwner, Integer type) {
        // Sends type through setWechatPushSwitch; the caller gets back the same CameraStatusResult
        // shape as the read above.
        Observable<CameraStatusResult> observable = cameraApi.setWechatPushSwitch(deviceId, lifeOwner, type);
        if (view != null) {
            observable = observable.
                    compose(new LifecycleComposer.ComposerBuilder().setView(view).build());
        }
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
