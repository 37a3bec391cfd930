/*
 * Caches the lab feature switches fetched from the camera cloud service and answers whether a
 * named switch is on. getLabConfigs serves the cache once a fetch has succeeded and otherwise
 * calls fetchFromServer, which subscribes to the fetchLabConfigs Observable, then stores the list
 * and sets loaded when the response has data. isConfigEnabled and the four named checks read only
 * the cache, so they return false until a fetch has succeeded. Failures never reach callers as
 * errors; the callback gets onSuccess(null) instead.
 */
package com.evrerel.universalapp.smarthome.control.camera.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.control.camera.model.LabConfigResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LabConfigManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile LabConfigManager instance;
    public Logger2 logger = Logger2.getLogger(LabConfigManager.class.getSimpleName());
    /**
     * Last list received from the server; empty until the first successful fetch, then replaced
     * whole by setLabConfigs.
     */
    public List<LabConfigResult> labConfigs = new ArrayList<>();
    /**
     * Set only by a successful fetch and never reset, so from then on getLabConfigs never calls
     * the server again.
     */
    public boolean loaded;

    public static LabConfigManager getInstance() {
        if (instance == null) {
            synchronized (LabConfigManager.class) {
                if (instance == null) {
                    instance = new LabConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取在线体验配置数据
     */
    public Observable<Result<List<LabConfigResult>>> fetchLabConfigs(@Nullable LoadingView loadingView) {
        // The request runs on an IO thread and delivers its result on the main thread.
        Observable<Result<List<LabConfigResult>>> observable = ApiClient.create()
                .createService(CameraCloudApi.class)
                .getLabFunctionConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Lifecycle binding is optional; with a null view the request is not tied to any view.
        if (loadingView != null) {
            observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                    .bindView(loadingView) // 关联的view
                    .build());
        }
        return observable;
    }

    /**
     * 获取在线体验配置列表
     */
    public void getLabConfigs(@Nullable LoadingView loadingView,
                              @Nullable CommonCallback<List<LabConfigResult>> callback) {
        // The cached list is handed back synchronously on the caller's thread, whereas a fetch
        // calls back on the main thread.
        if (loaded) {
            if (callback != null) {
                callback.onSuccess(labConfigs);
            }
        } else {
            // 请求接口
            fetchFromServer(loadingView, callback);
        }
    }

    public final void setLabConfigs(List<LabConfigResult> labConfigs) {
        this.labConfigs = labConfigs;
    }

    /**
     * Empty or null names, an unloaded cache and unknown names all give false; the first entry
     * whose name matches decides, so later entries with the same name are ignored.
     */
    public final boolean isConfigEnabled(String configName) {
        boolean enabled = false;
        if (!TextUtils.isEmpty(configName)) {
            if (loaded && labConfigs != null) {
                for (LabConfigResult labConfig : labConfigs) {
                    if (configName.equals(labConfig.getConfigName())) {
                        // Only status 1 counts as enabled; status 0 or 2, for example, gives
                        // false.
                        enabled = labConfig.getStatus() == 1;
                        break;
                    }
                }
            }
        }
        return enabled;
    }

    /**
     * 从服务器拉取在线体验配置数据
     */
    public void fetchFromServer(@Nullable LoadingView loadingView,
                                @Nullable final CommonCallback<List<LabConfigResult>> commonCallback) {
        fetchLabConfigs(loadingView).subscribe(new DisposableObserver<Result<List<LabConfigResult>>>() {
            @Override
            public void onNext(Result<List<LabConfigResult>> result) {
                // A null result or null data leaves the cache and loaded unchanged, so the next
                // getLabConfigs asks the server again.
                if (result != null && result.getData() != null) {
                    logger.log("getLabFunctionConfig success");
                    // 更新在线体验数据列表
                    setLabConfigs(result.getData());
                    loaded = true;
                    if (commonCallback != null) {
                        commonCallback.onSuccess(result.getData());
                    }
                } else {
                    logger.log("getLabFunctionConfig error: result == null or list == null");
                    if (commonCallback != null) {
                        // Failure is reported as onSuccess(null), so callbacks must cope with a
                        // null list.
                        commonCallback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (commonCallback != null) {
                    // Errors follow the same convention: a null success, with the message only
                    // written to the log.
                    commonCallback.onSuccess(null);
                }
                logger.log("getLabFunctionConfig error:" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 人脸识别功能是否开启
     *
     * @return true:开启  false:不开启
     */
    public boolean isFaceDetectionEnabled() {
        // Reads the cached faceDetection entry; false until a fetch has succeeded or when that
        // entry is absent.
        return isConfigEnabled("faceDetection");
    }

    /**
     * 时间轴功能是否开启
     *
     * @return true:开启  false:不开启
     */
    public boolean isTimeTracksEnabled() {
        return isConfigEnabled("timeTracksSwitch");
    }

    /**
     * 新界面是否开启
     *
     * @return true:开启  false:不开启
     */
    public boolean isNewUiEnabled() {
        return isConfigEnabled("newUI");
    }

    /**
     * 在线学习功能是否开启
     *
     * @return true:开启  false:不开启
     */
    public boolean isOnlineStudyEnabled() {
        return isConfigEnabled("onlineStudy");
    }
}
