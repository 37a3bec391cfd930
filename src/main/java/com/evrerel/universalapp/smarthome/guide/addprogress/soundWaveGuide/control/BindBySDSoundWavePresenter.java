/*
 * Sound-wave binding for cameras managed through SDIotManager. The played string carries the
 * account, the encrypted token, the SSID and the encrypted password, and the whole string is
 * encrypted once more. While the activity is started, the presenter listens for camera messages. A
 * success message, or an error payload parsed from JSON, is mapped by onCameraAdd to a result
 * code. onConnectResult then opens the success page, the already-bound page or the failed page.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.soundWaveGuide.control;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.AddCameraErr;
import com.evrerel.universalapp.smarthome.devices.hemu.data.manager.DeviceListManager;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.MvpBindAddSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.camera.manager.InteractHjkhManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.util.StringUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.smartlinkopt.model.QRCodeInfoBase;

import java.util.Map;

/**
 * 声波配网
 */
public class BindBySDSoundWavePresenter extends BaseSoundWavePresenter implements OnCameraMessageListener {
    private static final Logger2 myLogger = Logger2.getLogger(BindBySDSoundWavePresenter.class.getSimpleName());

    /**
     * IMEI taken from an already-bound error and passed on to the already-bound page.
     */
    private String sn;

    public BindBySDSoundWavePresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
    }

    @Override
    public void activityOnStart() {
        super.activityOnStart();
        // On start, the presenter checks login, clears any pending bind device and registers for
        // camera messages. activityOnStop removes the listener again.
        InteractHjkhManager.getInstance().checkLoginOnly();
        BindPopManager.getInstance().clearPendingDevice();
        SDIotManager.getInstance().registerCameraMessageListener2(this);
    }

    @Override
    public void activityOnStop() {
        super.activityOnStop();
        SDIotManager.getInstance().unregisterCameraMessageListener(this);
    }

    public String getSn() {
        return sn;
    }

    @Override
    public String getSoundWaveString(String mSsid, String mPassword) {
        Logger2.getLogger("devuser").debug(UserInfo2.getInstance().getAccount() + "," + mSsid);
        // Joins four lines with newlines: account, encrypted token, SSID and encrypted password.
        // It then encrypts the whole string again. The local sn shadows the field, so the field is
        // not changed.
        String sn = UserInfo2.getInstance().getAccount() + "\n" + QRCodeInfoBase.strEncrytp(SDIotManager.getInstance().getToken()) + "\n" + mSsid + "\n" + QRCodeInfoBase.strEncrytp(mPassword);
        sn = QRCodeInfoBase.strEncrytp(sn);
        return sn;
    }

    public void onCameraAdd(HeMuConstant.HeMuStatus status, String cameraId, int errorInfo, Object object) {
        if (status.equals(HeMuConstant.HeMuStatus.CameraAddSucceed)) {
            // On success, the camera id becomes the device id used by the success page.
            setDeviceId(cameraId);
            onConnectResult(AddFlowConstant.ResultCode.SUCCESS, "", "", 0);
        } else {
            try {
                AddCameraErr err = (AddCameraErr) object;
                // A non-numeric error code makes parseInt throw. The exception is caught and
                // reported as the same failure as other errors.
                if (err != null && !TextUtils.isEmpty(err.getErrorcode()) && (1113 == Integer.parseInt(err.getErrorcode())
                || 4106 == Integer.parseInt(err.getErrorcode()))) {
                    // Error codes 1113 and 4106 mean the device is bound to another account. The
                    // IMEI and the previous mobile number from the error go to the already-bound
                    // result with report code 8.
                    setSn(err.getImei());
                    onConnectResult(AddFlowConstant.ResultCode.BIND_BY_OTHER, err.getOldmobile(), err.getOldmobile(), 8);
                } else if ((err != null) && !TextUtils.isEmpty(err.getErrorcode()) && !TextUtils.isEmpty(err.getDeviceid()) && 1112 == Integer.parseInt(err.getErrorcode())) {
                    setDeviceId(err.getDeviceid());
                    onConnectResult(AddFlowConstant.ResultCode.SUCCESS, "", "", 0);
                } else {
                    // Both branches produce the same timeout failure with report code 7, so 4099
                    // and every other code end the same way.
                    if (4099 == errorInfo) {
                        onConnectResult(AddFlowConstant.ResultCode.FAILED,
                                mView.getContext().getResources().getString(R.string.hardware_connect_timeout),
                                mView.getContext().getResources().getString(R.string.hardware_connect_timeout),
                                7);
                    } else {
                        onConnectResult(AddFlowConstant.ResultCode.FAILED,
                                mView.getContext().getResources().getString(R.string.hardware_connect_timeout),
                                mView.getContext().getResources().getString(R.string.hardware_connect_timeout),
                                7);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onConnectResult(AddFlowConstant.ResultCode.FAILED,
                        mView.getContext().getResources().getString(R.string.hardware_connect_timeout),
                        mView.getContext().getResources().getString(R.string.hardware_connect_timeout),
                        7);
            }
        }
    }

    @Override
    public void onCameraMessage(MessageType messageType, Object objMsg, Map<String, String> map) {
        myLogger.info("onCameraMessage, messageType is <" + messageType + ">");
        myLogger.info("onCameraMessage, Object is <" + objMsg + ">");
        if (messageType == MessageType.AddNewCamera) {
            // For AddNewCamera, the message object is the new camera's id as a string.
            String msg = (String) objMsg;
            myLogger.info("new camera is added!& addId: " + msg);
            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddSucceed, msg, 0, null);
        } else if (messageType == MessageType.AddNewCameraError) {
            myLogger.error("AddNewCameraError: " + (objMsg != null ? objMsg.toString() : ""));
            AddCameraErr err = null;
            if (objMsg != null) {
                try {
                    // If parsing fails, err stays null, so onCameraAdd falls through to the
                    // generic timeout failure. The error number -13 never matches 4099.
                    err = JSON.parseObject(objMsg.toString(), AddCameraErr.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddFailed, "", -13, err);
        }

    }

    /**
     * Online and offline events are only logged.
     */
    @Override public void onCameraOnline(String s, String s1, Object o) {
        myLogger.debug("onCameraOnline, macId = " + s);
    }

    @Override public void onCameraOffline(String s, String s1, Object o) {
        myLogger.debug("onCameraOffline, macId = " + s);
    }

    @Override
    public void stopVoicePlayer() {
        // Any exception while stopping playback is printed and swallowed.
        try {
            if (player != null && !player.isStopped()) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectResult(AddFlowConstant.ResultCode result, String displayInfo, String logInfo, int reportFlagCode) {
        myLogger.debug("onConnectResult:" + result);
        switch (result) {
            case BIND_BY_OTHER:
                if (mView == null) {
                    return;
                }
                // The previous owner's number is masked before it is shown. The page finishes
                // after the already-bound page opens, and failure type 8 is recorded.
                String phone = StringUtil2.maskMobile(displayInfo);
                AlreadyBindActivity.startActivity(mView.getContext(), mDeviceTypeId + "", phone, mDeviceTypeName, getSn());
                setConnectFailedTyped(8);
                break;
            case SUCCESS:
                if (mView == null) {
                    return;
                }
                // Refreshes the device list before the success page launches.
                updateDeviceList();
                // 添加结果页
                MvpBindAddSuccessActivity.launch(mView.getContext(), mDeviceTypeName, mDeviceId, mDeviceTypeName,
                        mDeviceTypeId + "", mGuideModel.getDeviceType());
                break;
            // Other results, such as FAILED and TIMEOUT, go to the failed page without finishing
            // the view; nothing happens once the view is gone.
            default:
                if (mView != null) {
                    setErrorText(displayInfo);
                    setErrorTextForLog(logInfo);
                    setConnectFailedTyped(reportFlagCode);
                    toFailedPage();
                }
                return;
        }
        // Reached only from the BIND_BY_OTHER and SUCCESS cases, both of which have already
        // checked that mView is not null.
        mView.onFinished();
    }

    @Override
    public void updateDeviceList() {
        // Fetches the device-list entry for the bound device id set in onCameraAdd.
        DeviceListManager.getInstance().fetchDeviceListById(mDeviceId, null);
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

}
