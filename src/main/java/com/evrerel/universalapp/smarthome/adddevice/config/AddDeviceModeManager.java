/*
 * Looks up the network-setup modes a device supports and opens the matching screen.
 * queryAndOpenAddDevice clears addDeviceList and asks the camera cloud service for the modes on an
 * IO thread. The reply is handled on the main thread: one mode opens the ready screen directly,
 * several open the mode picker, and a failed or empty reply only logs and shows an error toast.
 * getAddDeviceList returns whatever list that call last stored.
 */
package com.evrerel.universalapp.smarthome.adddevice.config;

import android.content.Context;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceReadyActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.SelectAddDeviceModeActivity;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceModeManager {

    public Logger2 logger = Logger2.getLogger("AddDeviceModeManager");
    /**
     * Set once by getInstance; later calls return this instance and ignore their context argument,
     * so it keeps the first Context it was given.
     */
    public static AddDeviceModeManager instance;
    /**
     * Replaced with an empty list at the start of each query and with the server's list only on a
     * successful non-empty reply, so it stays empty after a failure.
     */
    public List<AddDeviceAllModel> addDeviceList;
    public Context context;

    public AddDeviceModeManager(Context context) {
        this.context = context;
    }

    public static AddDeviceModeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AddDeviceModeManager.class) {
                if (instance == null) {
                    instance = new AddDeviceModeManager(context);
                }
            }
        }
        return instance;
    }

    public List<AddDeviceAllModel> getAddDeviceList() {
        return addDeviceList;
    }

    public void queryAndOpenAddDevice(final MacModel deviceListModel, String deviceId, final String productID, final String typeCode) {
        addDeviceList = new ArrayList<>();
        CameraCloudApi service = ApiClient.create().createService(CameraCloudApi.class);
        service.getConnectNetPageInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<AddDeviceAllModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<AddDeviceAllModel>> result) {
                        // Code 0 alone is not enough: a null or empty data list also takes the
                        // failure branch, so both screens below are reached only with at least one
                        // mode.
                        if (result.getCode() == 0 && result.getData() != null && result.getData().size() > 0) {
                            addDeviceList = result.getData();
                            if (addDeviceList.size() == 1) {
                                //只有一种连接网络方式，直接进入配网页
                                AddDeviceReadyActivity.showActivity(context, deviceListModel, productID, typeCode, addDeviceList.get(0).getType());
                            } else {
                                // With two or more modes the list is not passed along; it stays in
                                // addDeviceList, where getAddDeviceList can read it.
                                SelectAddDeviceModeActivity.showActivity(context, deviceListModel, productID, typeCode);
                            }
                        } else {
                            logger.error("getAddDeviceInfo fail:" + result.getMsg());
                            ToastUtil2.showInfo(context.getApplicationContext().getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors show the same toast as a rejected reply but are not
                        // logged.
                        ToastUtil2.showInfo(context.getApplicationContext().getString(R.string.hekanhu_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
