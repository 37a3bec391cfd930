/*
 * Renames a camera in two separate places. One is the smart-home device record matched by the
 * camera's serial number, and the other is the camera's own title through SDIotManager. The two
 * requests run independently, and only the camera-title callback reports back to the view. If the
 * camera cannot be resolved, the constructor asks the view to finish.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.model.ICommonRenameContract;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.v2.nhe.model.CameraInfo;

import java.util.ArrayList;

public class CameraRenamePresenter implements ICommonRenameContract.Presenter {

    public Logger2 logger = Logger2.getLogger(CameraRenamePresenter.class.getSimpleName());

    public ICommonRenameContract.View view;

    public CameraInfo cameraInfo;

    public String deviceName;

    public CameraRenamePresenter(ICommonRenameContract.View v, String name, String deviceId, String cameraId) {
        // Camera info is resolved once by id. saveRemarkName reads its serial number and srcId.
        this.cameraInfo = SDIotManager.getInstance().getCameraInfo(cameraId);
        this.view = v;
        this.deviceName = name;

        if (cameraInfo == null) {
            view.finishActivity();
        }
    }

    @Override
    public int getDif() {
        return 3;
    }

    @Override
    public int getMax() {
        return 30;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void saveRemarkName(String name) {
        // Empty names and names made only of whitespace show a hint and stop before any request is
        // made.
        if (TextUtils.isEmpty(name) || name.trim().length() == 0) {
            ToastUtil2.showInfo(CommonResource.getInstance().getContext().getString(R.string.hardware_no_input_tip));
            return;
        }

        //修改智能家居设备名称
        SmartHomeDeviceManager.getInstance().findDeviceBySn(cameraInfo.getSerialNumber(), new SmCallBackListener() {
            @Override
            public void onSuccess(String msg, Object devices) {
                logger.info("findDeviceBySn#onSuccess..." + msg);
                if (devices == null) {
                    return;
                }
                SmartHomeDevice device = (SmartHomeDevice) devices;
                // The device found by serial number is renamed with the raw name, which is not
                // trimmed.
                SmartHomeDeviceManager.getInstance().renameDevice(device.getId(), name, false);
            }

            @Override
            public void onFailure(String errorMsg, Object errorCode) {
                logger.info("findDeviceBySn#onFailure..." + errorMsg);
            }
        });


        //修改摄像头设备名称
        if (cameraInfo != null) {
            SDIotManager.getInstance().setTitle(view, cameraInfo.getSrcId(), name, true, new CameraPreferenceCallback<String>() {
                @SuppressLint("CheckResult")
                @Override
                public void onSuccess(String pairId) {
                    // On success the camera's device data is refreshed by subscribing with no
                    // observer, and then the view is told the rename succeeded. On failure only
                    // the loading indicator is hidden.
                    view.hideLoading();
                    SDIotManager.getInstance().getCameraDeviceObservable(cameraInfo.getSrcId()).subscribe();
                    view.setRenameSuccess();
                }

                @Override
                public void fail(int code, String msg) {
                    view.hideLoading();
                }
            });
        }
    }

    @Override
    public ArrayList<InputFilter> getExtraFilter() {
        // Returns null rather than an empty list, so callers must treat null as meaning no extra
        // filters.
        return null;
    }
}
