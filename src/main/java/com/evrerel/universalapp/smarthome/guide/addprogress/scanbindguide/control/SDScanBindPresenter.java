/*
 * Binds a camera from either a scanned QR string or a typed serial, and both paths end in
 * bindCameraWired. That method runs a smart-link prepare and then a start on a background thread,
 * and handles the returned code on the main thread. Code 0 moves to the connecting page, whose
 * data init starts a new-device check bounded by the countdown limit. The final outcome arrives
 * through the camera message listener registered in activityOnStart and removed in activityOnStop.
 * An add-camera message opens the success screen, while an add-camera error is routed by its error
 * code to the already-bound screen, a toast or the failed page.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.control;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http2.HttpConfig2;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.AddCameraErr;
import com.evrerel.universalapp.smarthome.devices.hemu.data.manager.DeviceListManager;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.MvpBindAddSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceListListener;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.util.StringUtil2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.smartlinkopt.CLXSmartLinkCallback;
import com.bradevio.smartlinkopt.CLXSmartLinkWr;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.ICameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc 摄像机的 扫码 或 输入序列号 绑定
 */
public class SDScanBindPresenter extends BaseScanBindPresenter implements OnCameraMessageListener {
    private static final Logger2 MY_LOGGER = Logger2
            .getLogger(SDScanBindPresenter.class.getSimpleName());
    /**
     * Created anew on each bindCameraWired subscription. The start call reuses the same instance
     * from inside the prepare callback.
     */
    private CLXSmartLinkWr smartLinkWr;
    /**
     * Key of the serial in a JSON QR payload; the API key is read from the sibling key P.
     */
    private static final String ID_KEY = "cameraID";

    /**
     * Created lazily by getNewDeviceCheckTask and reused by every later start and stop.
     */
    private NewDeviceCheckTask mNewDeviceCheckTask;

    public SDScanBindPresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
    }

    private void bindCameraWired(final String verifyCode, final String apiKey) {
            MY_LOGGER.debug("start bindCameraWired verifyCode " + verifyCode);
            // Empty input gets a toast and starts no bind and no navigation.
            if (TextUtils.isEmpty(verifyCode)) {
                mView.showToast("请输入设备序列号");
                return;
            }
            setDeviceMac(verifyCode);
            MY_LOGGER.debug("#bindCameraWired " + CommonResource.getInstance().getContext().getPackageName());
            // The stream never completes. A successful prepare calls start and each start response
            // is emitted as onNext, while a null or nonzero prepare result becomes onError.
            Observable.create(new ObservableOnSubscribe<CLXSmartLinkResponse>() {
                @Override
                public void subscribe(final ObservableEmitter<CLXSmartLinkResponse> emitter) throws Exception {

                    // Built from the logged-in account, the app package name, the serial and the
                    // API key; the remaining arguments are passed as fixed values.
                    smartLinkWr = new CLXSmartLinkWr(UserInfo2.getInstance().getAccount(), BaseConfig.packageName, "", "a1", verifyCode, apiKey,
                            1);
                    smartLinkWr.prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
                        @Override
                        public void onResponse(CLXSmartLinkResponse resultObj) {

                            if (resultObj != null) {
                                MY_LOGGER.debug("resultObj = " + resultObj.toString());
                                if (resultObj.getCode() == 0) {
                                    smartLinkWr.start(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
                                        @Override
                                        public void onResponse(CLXSmartLinkResponse response) {
                                            emitter.onNext(response);
                                        }
                                    });
                                } else {
                                    emitter.onError(new Exception("smartLinkWr.prepare failed"));
                                }
                            } else {
                                emitter.onError(new Exception("CLXSmartLinkResponse is null"));
                            }

                        }
                    });
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindUntilEvent2(ActivityEvent.DESTROY))
                    .subscribeWith(new DisposableObserver<CLXSmartLinkResponse>() {
                        @Override
                        public void onNext(CLXSmartLinkResponse response) {
                            MY_LOGGER.debug(String.format(">>>>>>> %s <<<<<<", response));
                            // Code 0 switches to the connecting page, whose data init starts the
                            // new-device check. Code 5019 is handled as already bound, with the
                            // bound account carried in the response data.
                            if (response.getCode() == 0) {
                                mView.switchProgress(getProgress("connecting.device"));
                            } else if (response.getCode() == 5019) {
                                MY_LOGGER.debug("已绑定");
                                String accountBind = response.getData();
                                // An empty bound account leaves the flow on the current page with
                                // no message.
                                if (!TextUtils.isEmpty(accountBind)) {
                                    // The same account gets a toast and the flow closes. Another
                                    // account goes through StringUtil2.extractPhone to the
                                    // already-bound screen, and failure type 8 is recorded.
                                    if (accountBind.equals(UserInfo2.getInstance().getAccount())) {
                                        mView.showToast(R.string.hardware_mobaihe_you_has_bind_this_device);
                                        mView.onFinished();
                                    } else {
                                        accountBind = StringUtil2.extractPhone(accountBind);
                                        AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), accountBind, mDeviceTypeName, false, verifyCode);
                                        setConnectFailedTyped(8);
                                        mView.onFinished();
                                    }
                                }
                            } else {
                                // Any other code shows a toast ending with the code, so code 5001
                                // gives the code-error text followed by 5001. Code 5018 uses its
                                // own text without the code.
                                String toastStr = getString(R.string.hekanhu_code_error) + " " + response.getCode();
                                if (response.getCode() == 5018) {
                                    toastStr = getString(R.string.hekanhu_code_error_frequent);
                                }
                                showToast(toastStr);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A failed prepare, a null prepare result or any other stream error
                            // all end on the failed page with the generic text.
                            MY_LOGGER.debug("bindCameraWired error " + throwable);
                            setErrorText("绑定设备失败");
                            toFailedPage();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

    }

    @Override
    public void activityOnStart() {
        super.activityOnStart();
        // Registered after super.activityOnStart, which may already have started an extraInfo
        // bind. The add result arrives through this listener.
        SDIotManager.getInstance().registerCameraMessageListener2(this);
    }

    @Override
    public void activityOnStop() {
        super.activityOnStop();
        SDIotManager.getInstance().unregisterCameraMessageListener(this);
        // Stopping creates the check task first if no check was ever started.
        stopCheckNewDevice();
    }

    @Override
    public void inputBindDevice(String verifyCode, String _ignore) {
        // The second argument is the pin from the manual input page and is passed on as the API
        // key.
        bindCameraWired(verifyCode, _ignore);
    }

    @Override
    public void scanBindDevice(String scanStr) {

        MY_LOGGER.debug("start bindCameraWired verifyCode " + scanStr);
        if (TextUtils.isEmpty(scanStr)) {
            ToastUtil2.showInfo("请输入设备序列号");
            return;
        } else {
            try {
                // A string that doesn't parse as a JSON object throws and falls into the
                // link-parameter branch below.
                JSONObject object = JSON.parseObject(scanStr);
                // Valid JSON without cameraID is rejected with a toast and doesn't fall back to
                // the link branch.
                if (object == null || !object.containsKey(ID_KEY)) {
                    mView.showToast(R.string.hardware_qr_code_not_available);
                    return;
                }
                if (object.containsKey(ID_KEY)) {
                    String vCode = object.getString(ID_KEY);
                    // P is passed as the API key, and fastjson's getString returns null when P is
                    // absent.
                    String ppp = object.getString("P");
                    bindCameraWired(vCode, ppp);
                } else {
                    String vCode = object.getString(ID_KEY);
                    bindCameraWired(vCode, "");
                }

            } catch (Exception e1) {
                //非 JSON 格式的二维码, 从链接参数中取 sn
                if (!scanStr.startsWith(HttpConfig2.HTTP_PROTOCOL) && !scanStr.startsWith(HttpConfig2.HTTPS_PROTOCOL)) {
                    // A bare string gets a fixed http prefix so its content is read as a query
                    // string. For example, sn=ABC123 yields the serial ABC123.
                    scanStr = "http://app.example:18080/appdl/redirect.html?" + scanStr;
                }
                // For a repeated key, the map keeps whatever getQueryParameter returns for that
                // key, which is its first value.
                Map<String, String> paramsMap = new HashMap<>();
                Uri uri = null;
                try {
                    uri = Uri.parse(scanStr);
                    Set<String> paramsSet = uri.getQueryParameterNames();
                    int paramsSize = paramsSet.size();
                    if (paramsSize > 0) {
                        Iterator iter = paramsSet.iterator();
                        while (iter.hasNext()) {
                            String key = (String) iter.next();
                            String value = uri.getQueryParameter(key);
                            paramsMap.put(key, value);
                        }
                    }
                    // Only the sn parameter is used, and it binds with an empty API key.
                    if (!TextUtils.isEmpty(paramsMap.get("sn"))) {
                        bindCameraWired(paramsMap.get("sn"), "");
                    } else {
                        mView.showToast(R.string.hardware_qr_code_not_available);
                    }

                } catch (Exception e) {
                    // A string whose URI or query can't be read is reported like any unusable
                    // code.
                    mView.showToast(R.string.hardware_qr_code_not_available);
                }
            }
        }
    }

    /**
     * Called from onCameraMessage with mid 0 on success and -13 on failure. On failure, object is
     * the parsed AddCameraErr, or null if parsing failed.
     */
    public void onCameraAdd(HeMuConstant.HeMuStatus status, String id, int mid,
                            Object object) {
        MY_LOGGER.info("onCameraAdd");

        if (status.equals(HeMuConstant.HeMuStatus.CameraAddSucceed)) {
            MvpBindAddSuccessActivity.launch(mView.getContext(),mDeviceTypeName, id, mDeviceTypeName, mDeviceTypeId + "", mGuideModel.getDeviceType());

            mView.onFinished();
        } else {
            AddCameraErr addCameraErr;
            try {
                addCameraErr = (AddCameraErr) object;
                // The error code is parsed as an int, so a non-numeric code jumps to the catch,
                // which shows the generic failure page.
                if (addCameraErr != null && !TextUtils.isEmpty(addCameraErr.getErrorcode()) && (1113 == Integer.parseInt(addCameraErr.getErrorcode()) || 4106 == Integer.parseInt(addCameraErr.getErrorcode()))) {
                    // Error codes 1113 and 4106 are handled as bound to another account. That
                    // account's number goes to the already-bound screen with failure type 8, and
                    // the flow then closes at the shared onFinished below.
                    String oldmobile = addCameraErr.getOldmobile();
                    oldmobile = StringUtil2.extractPhone(oldmobile);

                    AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), oldmobile, mDeviceTypeName, false, addCameraErr.getImei());
                    setConnectFailedTyped(8);

                } else {
                    String deeType = "";
                    if (addCameraErr != null && !TextUtils.isEmpty(addCameraErr.getErrorcode()) && !TextUtils.isEmpty(addCameraErr.getDeviceid()) && 1112 == Integer.parseInt(addCameraErr.getErrorcode())) {
                        // Error code 1112 with a device id only shows the own-device toast, and
                        // the flow then closes below.
                        mView.showToast(R.string.hardware_mobaihe_you_has_bind_this_device);
                    } else {
                        if (addCameraErr != null && !TextUtils.isEmpty(addCameraErr.getErrorcode()) && 1115 == Integer.parseInt(addCameraErr.getErrorcode())) {
                            // Error code 1115 records failure type 2 and takes its text from
                            // third_code, where 1001 and 1002 have their own strings.
                            setConnectFailedTyped(2);
                            // A null or non-numeric third_code gets the plain text.
                            String tId = addCameraErr.getThird_code();
                            if ("1001".equals(tId)) {
                                int errorD = R.string.hardware_camera_bind_net_error;
                                deeType = getString(errorD);
                            } else if ("1002".equals(tId)) {
                                int errorD = R.string.hardware_camera_bind_phone_error;
                                deeType = getString(errorD);
                            } else {
                                deeType = "绑定失败";
                            }
                        } else {
                            // A mid of 4099 returns with no UI change. onCameraMessage passes -13,
                            // so its errors never take this exit.
                            if (4099 == mid) {
                                return;
                            }
                            if (addCameraErr != null && !TextUtils.isEmpty(addCameraErr.getErrorcode())) {
                                // For example, error code 2001 gives 绑定设备失败（2001）.
                                deeType = "绑定设备失败（" + addCameraErr.getErrorcode() + "）";
                            } else {
                                deeType = "绑定设备失败";
                            }

                        }
                        setErrorText(deeType);
                        toFailedPage();
                        // Returns so the failed-page path doesn't also reach onFinished below.
                        return;
                    }

                }
                // Reached only after the already-bound screen or the own-device toast.
                mView.onFinished();
            } catch (Exception e) {
                // A non-numeric error code or a failing cast lands here and shows the generic
                // failed page.
                e.printStackTrace();
                setErrorText("绑定设备失败");
                toFailedPage();
            }
        }
    }

    @Override
    public void onCameraOnline(String deviceID, String deviceSid, Object object) {
        MY_LOGGER.debug("onCameraOnline, macId = " + deviceID);
    }

    @Override
    public void onCameraOffline(String deviceID, String deviceSid, Object object) {
        MY_LOGGER.debug("onCameraOffline, macId = " + deviceID);
    }

    @Override
    public void onCameraMessage(MessageType messageType, Object object,
                                Map<String, String> mapValue) {
        MY_LOGGER.verbose("onCameraMessage, messageType is <" + messageType + ">");
        MY_LOGGER.verbose("onCameraMessage, Object is <" + object + ">");

        if (messageType == MessageType.AddNewCamera) {
            // The message object is taken as the new camera's id.
            String addId = (String) object;
            MY_LOGGER.verbose("new camera is added!"
                    + "& addId: " + addId);
            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddSucceed,
                    addId, 0, null);
        } else if (messageType == MessageType.DeleteCamera) {
            MY_LOGGER.verbose("camera is deleted "
                    + "& deleteId: " + (String) object);
        } else if (messageType == MessageType.CameraMessage) {
            MY_LOGGER.verbose("camera is CameraMessage "
                    + "& deleteId: " + messageType);
        } else if (messageType == MessageType.AddNewCameraError) {
            MY_LOGGER.info("AddNewCameraError: " + (object != null ? object.toString() : ""));
            AddCameraErr addCameraErr = null;
            try {
                if (object != null) {
                    // A payload that fails to parse leaves addCameraErr null, which onCameraAdd
                    // turns into the plain 绑定设备失败 failed page.
                    addCameraErr = JSON.parseObject(object.toString(), AddCameraErr.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddFailed, "", -13, addCameraErr);

        }

    }

    @Override
    public void onFragmentInitData(String tag, Object... args) {
        super.onFragmentInitData(tag, args);

        switch (tag) {
            case "prepare.device":
                break;
            case "scan.device":
                break;
            case "manually.input.device.id":
                break;
            case "connecting.device":
                // Entering the connecting page starts the new-device check, with the countdown
                // limit as its seconds.
                startCheckNewDevice(mCountdownTimeLimit);
                break;
        }

    }


    @Override
    public void onConnectResult(AddFlowConstant.ResultCode resultCode, String errorMessage, String failtureReasonType, int didnotConnectReason) {
        MY_LOGGER.debug("onConnectResult:" + resultCode);
        switch (resultCode) {
            default:
                break;
        }


        if (mView != null) {

            // Reached on the connecting timeout from the base class. The alert text, the log
            // reason and the failure type are stored before the device list refresh.
            setErrorText(errorMessage);
            String reason = failtureReasonType;
            setErrorTextForLog(reason);

            setConnectFailedTyped(didnotConnectReason);

            //刷新设备列表后跳转失败页
            DeviceListManager.getInstance().fetchDeviceList(new DeviceListListener<CameraInfo>() {
                // The failed page is shown only once the refreshed device list reports back.
                @Override
                public void onDeviceListChanged(List cameraInfoList) {
                    toFailedPage();
                }
            });

        }

    }

    @Override
    public void toSuccessPage() {
        // Waits for a fresh device list so the camera can be looked up by mDeviceId. If it isn't
        // found, nothing is shown and the flow stays open.
        DeviceListManager.getInstance().fetchDeviceList(new DeviceListListener<CameraInfo>() {
            @Override
            public void onDeviceListChanged(List cameraInfoList) {

                ICameraInfo cameraInfo = SDIotManager.getInstance()
                        .getCameraInfo(mDeviceId);
                if (null != cameraInfo) {
                    MvpBindAddSuccessActivity.launch(mView.getContext(), mDataSet.getDeviceTypeName(), cameraInfo.getSrcId(), mDataSet.getDeviceTypeName(), mDeviceTypeId + "", mDataSet.guideModel.getDeviceType());
                    mView.onFinished();
                }
            }
        });

    }

    private NewDeviceCheckTask getNewDeviceCheckTask() {
        if (mNewDeviceCheckTask == null) {
            // Keyed by the device type id as a string.
            mNewDeviceCheckTask = new NewDeviceCheckTask(mDeviceTypeId + "");
        }
        return mNewDeviceCheckTask;
    }

    public void startCheckNewDevice(int seconds) {
        getNewDeviceCheckTask().start(seconds);
    }

    public void stopCheckNewDevice() {
        getNewDeviceCheckTask().stop();
    }


}
