/*
 * Asks the camera cloud service for a device's association record and hands the outcome to a
 * callback. queryAssociate builds the request Observable: the network call runs on an IO thread,
 * is bound to the LoadingView's lifecycle through RxLifecycleTransformer, and delivers on the
 * Android main thread. loadAssociate subscribes to that Observable and turns the outcome into a
 * CommonCallback onSuccess or fail call.
 */
package com.evrerel.universalapp.smarthome.control.camera.manager;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.control.camera.model.AssociateEntity;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 解除关联
 */
public class AssociateManager {
    /**
     * View given to the lifecycle transformer; every query made by this instance is tied to it.
     */
    public LoadingView view;

    public AssociateManager(LoadingView view) {
        this.view = view;
    }

    /**
     * 查询是否绑定关系
     */
    public Observable<Result<AssociateEntity>> queryAssociate(String deviceId) {
        return ApiClient.create().createService(CameraCloudApi.class)
                .checkDisassociate(deviceId)
                .subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                        .bindView(view) // 关联的view
                        .build())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public void loadAssociate(String deviceId, final CommonCallback<AssociateEntity> commonCallback) {
        queryAssociate(deviceId).subscribe(new DisposableObserver<Result<AssociateEntity>>() {
            @Override
            public void onNext(Result<AssociateEntity> result) {
                // A null response or null data counts as failure, so onSuccess never receives
                // null.
                if (result != null && result.getData() != null) {
                    if (commonCallback != null) {
                        commonCallback.onSuccess(result.getData());
                    }
                } else {
                    if (commonCallback != null) {
                        commonCallback.fail("result == null");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (commonCallback != null) {
                    // Any upstream error reaches the callback as fail, with the exception message
                    // appended to the text.
                    commonCallback.fail("error == " + e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
