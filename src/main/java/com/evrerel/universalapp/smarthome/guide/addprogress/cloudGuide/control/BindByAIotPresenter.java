/*
 * Runs the AIot device-binding flow on top of the common binding presenter. When the data set's
 * AIot flag is set, starting the progress resets state and runs a one-item RxJava chain over the
 * first camera device. The chain shows a waiting-for-connection step on the main thread, then
 * sends network info on an IO thread. Success starts the countdown, and failure sets the flag
 * again and restarts the whole flow.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control;

import com.evrerel.universalapp.smarthome.control.device.CameraDeviceFinder;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * AIot新建流程presenter
 *
 */
public class BindByAIotPresenter extends BindByCommonPresenter {

    /**
     * mView and mDataSet used below are inherited through this super call.
     */
    public BindByAIotPresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
    }

    private void checkAIotDeviceReady() {
        // Cleared before the flow starts. The failure callback sets it again and calls
        // startProgress, which repeats the flow.
        mDataSet.isAIotSupported = false;
        // The first camera is read while the chain is being built, so an empty list makes this
        // call fail here, before anything subscribes.
        Observable.just(CameraDeviceFinder.getCameraDevices().get(0))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<SmartHomeDevice>() {// 切换到等待设备连接
                    @Override
                    public void accept(SmartHomeDevice smartHomeDevice) throws Exception {
                        // Runs on the main thread because of the observeOn above.
                        addNewStep(4);
                        mView.switchProgress(getProgress("waiting.connect"));
                    }
                }).observeOn(Schedulers.io())
                .doOnNext(new Consumer<SmartHomeDevice>() {
                    @Override
                    public void accept(SmartHomeDevice smartHomeDevice) throws Exception {
                        // 成功后开始倒计时，失败则重新开始流程
                        getAndlinkManager().sendNetInfo(new IResultListener() {
                            @Override
                            public void onFailed(String errMsg, Map<String, String> extra) {
                                mDataSet.isAIotSupported = true;
                                startProgress();
                            }

                            @Override
                            public void onSuccess(String result, Map<String, String> extra) {
                                startCountdown();
                            }

                            @Override
                            public void onProgress(String result, Map<String, String> extra) {
                            }
                        });
                    }
                }).subscribe(new Observer<SmartHomeDevice>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(SmartHomeDevice s) { }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void startProgress() {
        // While a flow is running the flag stays cleared, so repeat calls do nothing until a
        // failure sets it again.
        if(mDataSet.isAIotSupported) {
            reset();
            checkAIotDeviceReady();
        }
    }
}
