/*
 * Lets a user rename a camera. saveRemarkName rejects blank input, then renameDevice sends the new
 * name to the camera cloud service. On a success code it copies the name into two local device
 * stores before telling the view. The request runs on the io scheduler, is bound to the view's
 * lifecycle through RxLifecycleTransformer, and delivers its result on the Android main thread, so
 * every view call in the observer happens on the UI thread. The progress indicator shown before
 * the request is hidden on both the result path and the error path, and failures become one of two
 * toasts through showRequestError.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.base.NoNetworkException;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.ICommonRenameContract;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;

public class RenamePresenter implements ICommonRenameContract.Presenter {

    public ICommonRenameContract.View view;
    /**
     * Serial number of the camera; it keys the cloud request and both local lookups done after a
     * successful rename.
     */
    public String deviceSn;
    public Logger2 logger = Logger2.getLogger(RenamePresenter.class.getSimpleName());

    public String deviceName;
    public Activity activity;

    public RenamePresenter(ICommonRenameContract.View view, String deviceName, String deviceSn, Activity activity) {
        this.view = view;
        this.deviceSn = deviceSn;
        this.activity = activity;
        this.deviceName = deviceName;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getMax() {
        // Fixed value handed to the rename contract, not derived from the device; getDif below is
        // likewise fixed at 3.
        return 30;
    }

    @Override
    public int getDif() {
        return 3;
    }

    @Override
    public ArrayList<InputFilter> getExtraFilter() {
        // Returns null rather than an empty list, so code that iterates this result has to check
        // for null first.
        return null;
    }

    @Override
    public void saveRemarkName(final String object) {
        // TextUtils.isEmpty catches null and "", and the trim check catches whitespace-only input
        // such as "   ". The untrimmed text is what gets sent, so " Hall " keeps its spaces.
        if(TextUtils.isEmpty(object) || object.trim().length() == 0){
            ToastUtil2.showInfo(CommonResource.getInstance().getContext().getString(R.string.hardware_no_input_tip));
            return;
        }
        renameDevice(object);
    }

    public final void renameDevice(final String deviceName) {
        // Inside this method deviceName is the parameter, which shadows the field of the same
        // name, so the callbacks below capture the new name and not the one given to the
        // constructor.
        view.showProgress("");

        // The second argument is always an empty string; only the serial number and the new name
        // vary between calls.
        ApiClient.create().createService(CameraCloudApi.class).resetCameraShotImage(deviceSn, "", deviceName).subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).<YooCamBaseResult>build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        showRequestError(e);
                        // hideProgress runs after the toast, so the indicator clears on every
                        // failure.
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(YooCamBaseResult result) {
                        view.hideProgress();

                        // Only code "0" counts as success; any other code leaves both local stores
                        // unchanged and shows the generic request-error toast.
                        if(result.getCode().equals("0")){ //rename success

                            // The cached bound-device model is updated only when one exists for
                            // this serial; a missing entry is skipped silently.
                            BindedDeviceModel model = DeviceManager.getInstance().findDeviceByMacId(deviceSn);
                            if(model != null){
                                model.setDeviceName(deviceName);
                                DeviceManager.getInstance().updateDevice(model);
                            }

                            SmartHomeDeviceManager.getInstance().findDeviceBySn(deviceSn,new SmCallBackListener() {
                                @Override
                                public void onFailure(String errMsg, Object t) {
                                    logger.info("findDeviceBySn#onFailure..." +errMsg);
                                }

                                @Override
                                public void onSuccess(String message, Object t) {
                                    logger.info("findDeviceBySn#onSuccess..." +message);
                                    // A null result means the second store has no device for this
                                    // serial, so its rename is skipped.
                                    if (t == null) {
                                        return;
                                    }
                                    SmartHomeDevice device = (SmartHomeDevice) t;
                                    SmartHomeDeviceManager.getInstance().renameDevice(device.getId(), deviceName, false);
                                    logger.info("findDeviceBySn#onSuccess...complete");
                                }
                            });

                            // Success is reported to the view right after findDeviceBySn is
                            // called, whatever its callback later reports.
                            view.setRenameSuccess();
                            logger.info("update device success");
                        }else{
                            view.showMsgToast(R.string.hekanhu_request_error);
                            logger.error("update fail:"+result.toString());
                        }
                    }
                });
    }

    public void showRequestError(Throwable e) {
        // No-network and refused-connection errors get the network message; any other throwable,
        // such as a socket timeout, gets the generic request message.
        if(e instanceof NoNetworkException || e instanceof ConnectException){
            view.showMsgToast(R.string.hekanhu_network_error);
        }else{
            view.showMsgToast(R.string.hekanhu_request_error);
        }
    }
}
