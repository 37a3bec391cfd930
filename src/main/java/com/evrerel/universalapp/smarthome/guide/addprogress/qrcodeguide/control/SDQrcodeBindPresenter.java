/*
 * Drives the QR-code step of adding a camera. It turns the Wi-Fi name and password into SmartLink
 * QR codes shown on the "qrcode" step. It then reacts to camera messages pushed through
 * SDIotManager, opening the success, already-bound or failure pages. The listener is registered in
 * activityOnStart and removed on stop and destroy, together with the new-device check task. When
 * the guide model's extra parameter is "API_KEY", a successful add also sends the local API key to
 * the camera. That send waits on a latch that onCameraOnline releases once the camera being bound
 * reports online, and the fields bindingCameraSrcId and cameraInfo link these steps.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.control;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.AddCameraErr;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NetCameraApiKey;
import com.evrerel.universalapp.smarthome.devices.hemu.data.manager.DeviceListManager;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.MvpBindAddSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentQRCode;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceListListener;
import com.evrerel.universalapp.smarthome.camera.manager.InteractHjkhManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.util.StringUtil2;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clsdk.model.IXmppResponse;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.smartlinkopt.CLXSmartLinkCallback;
import com.bradevio.smartlinkopt.CLXSmartLinkQr;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.v2.nhe.AsyncTask;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Extends the shared QR-code bind presenter; the state it reads but does not declare, such as
 * mView, mDataSet, mGuideModel, cameraInfo, mDeviceId, mDeviceTypeId and mCountdownTimeLimit, is
 * inherited.
 */
public class SDQrcodeBindPresenter extends BaseQrcodeBindPresenter implements OnCameraMessageListener {
    private static final String TAG = "SDQrcodeBindPresenter";
    public Logger2 myLogger = Logger2.getLogger(TAG);
    /**
     * Created lazily by getNewDeviceCheckTask and set back to null by stopCheckNewDevice, so the
     * next start builds a fresh task.
     */
    private AddProgressBasePresenter.NewDeviceCheckTask mNewDeviceCheckTask;
    /**
     * Id named by the latest AddNewCamera or AddNewCameraError message; compared in onCameraOnline
     * and tried first by toSuccessPage. It is empty until such a message arrives, so no online
     * event matches before then.
     */
    private String bindingCameraSrcId = "";
    /**
     * Count of one: onCameraOnline counts it down when the bound camera reports online, and the
     * API key task waits on it for at most 45 seconds before sending.
     */
    private CountDownLatch mNetCameraCountDownLatch = new CountDownLatch(1);
    /**
     * Kept as a field so the prepare callback can call start on the same instance it prepared.
     */
    private CLXSmartLinkQr smartLinkQr;

    public SDQrcodeBindPresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
    }

    @Override
    public void activityOnStart() {
        super.activityOnStart();
        // Clears any pending device left in BindPopManager before this bind starts listening for
        // camera messages.
        InteractHjkhManager.getInstance().checkLoginOnly();
        BindPopManager.getInstance().clearPendingDevice();

        // Paired with the unregister calls in activityOnStop and activityOnDestroy, so camera
        // events are handled only between start and stop.
        SDIotManager.getInstance().registerCameraMessageListener2(this);
    }

    @Override
    public void activityOnDestroy() {
        super.activityOnDestroy();
        SDIotManager.getInstance().unregisterCameraMessageListener(this);
        // stopCheckNewDevice runs even when no check was started; getNewDeviceCheckTask then
        // creates a task just to stop it, and the field is cleared.
        stopCheckNewDevice();
    }

    @Override
    public void activityOnStop() {
        super.activityOnStop();
        // Stop and destroy run the same teardown, so it happens whichever of the two comes first.
        SDIotManager.getInstance().unregisterCameraMessageListener(this);
        stopCheckNewDevice();
    }

    @Override
    public void startBindDevice(String ssid, String password) {

        // A CountDownLatch cannot be raised again after reaching zero, so each bind attempt needs
        // a new one; otherwise an earlier online event would release the API key wait at once.
        mNetCameraCountDownLatch = new CountDownLatch(1); // reset
        mView.showProgress("二维码准备中，请稍后...");
        // Emits only from SmartLink callbacks: prepare must answer code 0 before start is called,
        // start's answer becomes onNext, and a failed or null prepare answer becomes onError; no
        // path calls onComplete.
        Observable.create(new ObservableOnSubscribe<CLXSmartLinkResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<CLXSmartLinkResponse> emitter) throws Exception {

                // Built on the io scheduler from the account, the app package name, the SSID, the
                // password and the current Wi-Fi security type; the other arguments are fixed as
                // given.
                smartLinkQr = new CLXSmartLinkQr(UserInfo2.getInstance().getAccount(), BaseConfig.packageName, "", "a1", "", ssid, password, WifiUtil.getInstance().getCurrentSecurityType());
                GuideModel model = mDataSet.guideModel;
                // In API_KEY mode the QR payload also carries the local API key as user key. When
                // mDataSet.guideModel is null this is skipped.
                if (model != null && "API_KEY".equals(model.getSendExtraParam())) {
                    smartLinkQr.setUserKey(SmartHomeModuleInterface.getInstance().getLocalApiKey());
                }
                // Without a "qrcode" step no SmartLink call is made and the emitter receives
                // nothing.
                if (getProgress("qrcode") != null) {
                    smartLinkQr.prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
                        @Override
                        public void onResponse(CLXSmartLinkResponse response) {
                            if (response != null && response.getCode() == 0) {
                                myLogger.info("smartLinkQr start");
                                smartLinkQr.start(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
                                    @Override
                                    public void onResponse(CLXSmartLinkResponse response) {
                                        //获取二维码返回
                                        emitter.onNext(response);
                                    }
                                });
                            } else {
                                // Example: a prepare response with code 3 gives "网络异常，应用初始化失败:3",
                                // and a null response appends " null".
                                String error = "网络异常，应用初始化失败";
                                if (response == null) {
                                    error += " null";
                                } else {
                                    error += ":" + response.getCode();
                                }
                                emitter.onError(new Exception(error));
                            }
                        }
                    });
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<CLXSmartLinkResponse, ActivityEvent>bindUntilEvent2(ActivityEvent.DESTROY))
                .subscribe(new DisposableObserver<CLXSmartLinkResponse>() {
                    @Override
                    public void onComplete() {
                        myLogger.info("onComplete");
                    }

                    // Shows the exception's toString, which holds the class name and the message
                    // built in the prepare callback.
                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        showToast(e.toString());

                    }

                    @Override
                    public void onNext(CLXSmartLinkResponse clxSmartLinkResponse) {
                        // Every emitted response first closes the progress dialog. Code 0 with at
                        // least one code string switches to the QR step, code 5018 uses the
                        // too-frequent string resource, and other codes are shown after
                        // "二维码生成失败：".
                        mView.hideProgress();
                        myLogger.info(String.format(">>>>>>> %s <<<<<<", clxSmartLinkResponse));
                        if (clxSmartLinkResponse != null) {
                            if (clxSmartLinkResponse.getCode() == 0) {
                                myLogger.info("smartLinkQr success");
                                String[] codes = clxSmartLinkResponse.getQrCodeString();

                                // A null or empty code array with code 0 gives a toast instead of
                                // switching to the QR step.
                                if (codes != null && codes.length > 0) {
                                    showQrCodes(codes);
                                } else {
                                    showToast("二维码获取为空");
                                }
                            } else {
                                String error = "二维码生成失败：" + clxSmartLinkResponse.getCode();
                                if (clxSmartLinkResponse.getCode() == 5018) {
                                    error = getString(R.string.hekanhu_code_error_frequent);
                                }


                                showToast(error);
                            }
                        } else {
                            showToast("二维码生成失败");
                        }
                    }
                });


    }

    /**
     * Puts the SmartLink codes on the "qrcode" step and shows it.
     */
    public void showQrCodes(String[] codes) {
        ((FragmentQRCode) getProgress("qrcode")).updateQrCode(codes);
        // The step is looked up again for the switch; the cast above throws ClassCastException if
        // the step is not a FragmentQRCode.
        mView.switchProgress(getProgress("qrcode"));
    }

    @Override
    public void onFragmentInitData(String tag, Object... objs) {
        super.onFragmentInitData(tag, objs);
        // Only the "connecting.device" fragment starts polling, and other tags get just the base
        // handling. The check runs for mCountdownTimeLimit, the same limit toSuccessPage reuses
        // when no camera is found.
        switch (tag) {
            case "connecting.device":
                startCheckNewDevice(mCountdownTimeLimit);
                break;
        }

    }

    @Override
    public void onCameraMessage(OnCameraMessageListener.MessageType messageType, Object object, Map<String, String> map) {
        myLogger.verbose("onCameraMessage, messageType is <" + messageType + ">");
        myLogger.verbose("onCameraMessage, Object is <" + object + ">");
        // Types are tested in turn; only AddNewCamera and AddNewCameraError change state, and the
        // other types are logged or ignored.
        if (messageType == OnCameraMessageListener.MessageType.AddNewCamera) {
            // The payload is cast to String and taken as the new camera's id. It is stored before
            // onCameraAdd, so onCameraOnline and toSuccessPage can match it.
            String addId = (String) object;
            bindingCameraSrcId = addId;
            myLogger.verbose("new camera is added!& addId: " + addId);
            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddSucceed, addId, 0, null);
            return;
        }
        if (messageType == OnCameraMessageListener.MessageType.DeleteCamera) {
            String deleteId = (String) object;
            myLogger.verbose("camera is deleted & deleteId: " + deleteId);
            return;
        }
        if (messageType == OnCameraMessageListener.MessageType.CameraMessage) {
            myLogger.verbose("camera is CameraMessage & deleteId: " + messageType);
            return;
        }
        if (messageType == OnCameraMessageListener.MessageType.AddNewCameraError) {
            myLogger.debug("AddNewCameraError: " + (object != null ? object.toString() : ""));

            // A null payload, or JSON that fastjson cannot parse, leaves add_err null; the failure
            // is still reported, with an empty id and errCode -13.
            AddCameraErr add_err = null;
            try {
                if (object != null) {
                    add_err = JSON.parseObject(object.toString(), AddCameraErr.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bindingCameraSrcId = add_err != null ? add_err.getDeviceid() : "";
            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddFailed, add_err != null ? add_err.getDeviceid() : "", -13, add_err);
            return;
        }
        if (messageType == OnCameraMessageListener.MessageType.DownloadProgress) {
            return;
        }
    }

    @Override
    public void onCameraOnline(String macId, String displayNmae, Object net) {
        myLogger.info("onCameraOnline, macId = " + macId + ", bindingCameraSrcId = " + bindingCameraSrcId);
        // Only the id stored by the latest add message counts; an empty macId or any other camera
        // is ignored. Counting down a latch that is already at zero has no effect.
        if (!TextUtils.isEmpty(macId) && macId.equals(bindingCameraSrcId)) {
            mNetCameraCountDownLatch.countDown();
        }
    }

    @Override
    public void onCameraOffline(String macId, String str, Object net) {
        // Offline events are only logged and do not touch the latch.
        myLogger.info("onCameraOffline, macId = " + macId + ", bindingCameraSrcId = " + bindingCameraSrcId);
    }


    /**
     * Routes one add result: success goes to the API key step or straight to the success page, and
     * failure is classified by the code in the AddCameraErr object. extra is the camera id, and
     * errCode is only compared against 4099.
     */
    public void onCameraAdd(HeMuConstant.HeMuStatus status, String extra, int errCode, Object object) {
        myLogger.debug("onCameraAdd");
        if (status.equals(HeMuConstant.HeMuStatus.CameraAddSucceed)) {
            // In API_KEY mode success is not declared yet: onCameraAddExtend first sends the key
            // and reaches toSuccessPage only if the camera answers 0.
            if ("API_KEY".equals(mGuideModel.getSendExtraParam())) {
                onCameraAddExtend(extra);
            } else {
                MvpBindAddSuccessActivity.launch(mView.getContext(), mDeviceTypeName, extra, mDeviceTypeName, mDeviceTypeId + "", mGuideModel.getDeviceType());
                isBindSuccess = true;
                mView.onFinished();
            }
        } else {
            try {
                // The cast throws if object is not an AddCameraErr; like any other exception in
                // this block, it lands in the catch and shows the generic failure page.
                AddCameraErr add_err = (AddCameraErr) object;
                // Error codes 1113 and 4106 both open the already-bound page with the masked old
                // mobile, and record failure type 8. A non-numeric code makes parseInt throw, and
                // the catch at the end shows the generic failure page.
                if (add_err != null && !TextUtils.isEmpty(add_err.getErrorcode()) && (1113 == Integer.parseInt(add_err.getErrorcode()) || 4106 == Integer.parseInt(add_err.getErrorcode()))) { //设备已绑定
                    String mobile = StringUtil2.maskMobile(add_err.getOldmobile());
                    AlreadyBindActivity.startActivity(mView.getContext(), mDeviceTypeId + "", mobile, mDeviceTypeName, false, add_err.getImei());
                    setConnectFailedTyped(8);
                } else if (add_err != null && !TextUtils.isEmpty(add_err.getErrorcode()) && !TextUtils.isEmpty(add_err.getDeviceid()) && (1112 == Integer.parseInt(add_err.getErrorcode()))) {
                    if ("API_KEY".equals(mGuideModel.getSendExtraParam())) {
                        onCameraAddExtend(extra);
                        return;
                    } else {
                        MvpBindAddSuccessActivity.launch(mView.getContext(), mDeviceTypeName, add_err.getDeviceid(), mDeviceTypeName, mDeviceTypeId + "", mGuideModel.getDeviceType());
                        isBindSuccess = true;
                    }
                } else {
                    String errorText = "绑定设备失败";
                    // Example: errorcode "1115" with third_code "1002" sets failed type 2, keeps
                    // "1002" as FailedreasonCodeEvent and shows the phone error string. An unknown
                    // third code shows "绑定失败".
                    if (add_err != null && !TextUtils.isEmpty(add_err.getErrorcode()) && (1115 == Integer.parseInt(add_err.getErrorcode()))) {
                        setConnectFailedTyped(2);
                        FailedreasonCodeEvent = add_err.getThird_code();
                        if ("1001".equals(add_err.getThird_code())) {
                            errorText = getString(R.string.hardware_camera_bind_net_error);
                        } else if ("1002".equals(add_err.getThird_code())) {
                            errorText = getString(R.string.hardware_camera_bind_phone_error);
                        } else if ("1003".equals(add_err.getThird_code())) {
                            errorText = getString(R.string.hardware_camera_bind_channel_error);
                        } else {
                            errorText = "绑定失败";
                        }

                    } else {
                        // With errCode 4099 the method returns without setting any text or leaving
                        // the page.
                        if (4099 == errCode) {
                            return;
                        }

                        // Example: errorcode "2001" gives "绑定设备失败（2001）" with full-width brackets;
                        // with no code the text stays "绑定设备失败".
                        if (add_err != null && !TextUtils.isEmpty(add_err.getErrorcode())) {
                            errorText += "（" + add_err.getErrorcode() + "）";
                        }
                    }

                    setErrorText(errorText);
                    toFailedPage();
                    return;
                }
                // Reached only after the already-bound page or the non-API_KEY 1112 success, and
                // closes the guide view; every other branch has already returned.
                mView.onFinished();
            } catch (Exception e) {
                e.printStackTrace();
                setErrorText("绑定设备失败");
                toFailedPage();
            }
        }
    }

    /**
     * 摄像机上线后，把本地 API key 下发给摄像机
     */
    private void onCameraAddExtend(final String srcId) {
        // Runs once per successful add in API_KEY mode, and must be called after
        // bindingCameraSrcId is set so the latch it waits on can be released.
        myLogger.verbose("onCameraMessage, onCameraAddExtend APIKEY srcId:" + srcId);
        // The device list is refreshed for srcId first so findCameraBySrcId can resolve the
        // camera. If the camera is still unknown, no key is sent.
        DeviceListManager.getInstance().fetchDeviceListById(srcId, new DeviceListListener<CameraInfo>() {
            @Override
            public void onDeviceListChanged(List<CameraInfo> list) {
                cameraInfo = SDIotManager.getInstance().findCameraBySrcId(srcId);
                if (cameraInfo != null) {
                    NetCameraApiKey apiKey = new NetCameraApiKey();
                    // The payload holds cmd 1 and a value object carrying the local API key as
                    // user key, serialised to JSON by Gson.
                    apiKey.setCmd(1);
                    NetCameraApiKey.ValueBean bean = new NetCameraApiKey.ValueBean();
                    String localApiKey = SmartHomeModuleInterface.getInstance().getLocalApiKey();
                    bean.setUserKey(localApiKey);
                    apiKey.setValue(bean);
                    final String jsonStr = new Gson().toJson(apiKey);
                    AsyncTask<Void, Void, Integer> getApiKeyTask = new AsyncTask<Void, Void, Integer>() {
                        @Override
                        public Integer doInBackground(Void... voids) {
                            try {
                                // Blocks this background thread until onCameraOnline releases the
                                // latch or 45000 ms pass. A timeout or an interruption does not
                                // cancel anything: the command is sent either way.
                                mNetCameraCountDownLatch.await(45000, TimeUnit.MILLISECONDS); // wait for the binding camera to come online
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            myLogger.verbose("onCameraMessage, netcamera jsonObject is <" + jsonStr.length() + " chars>");
                            // Uses the shared cameraInfo field as it stands when this line runs.
                            IXmppResponse response = new CLXDeviceSession(cameraInfo).getCmdSession().setDeviceSelfDef(srcId, jsonStr);
                            myLogger.verbose("onCameraMessage, netcamera response is <" + response.toString() + ">");
                            return response.getResponse();
                        }

                        @Override
                        public void onPostExecute(Integer result) {
                            myLogger.verbose("onCameraMessage, netcamera result is <" + result + ">");
                            // Only result 0 leads on. The camera is looked up again, and the
                            // success page opens only when SmartHomeDeviceManager also finds its
                            // serial number; any other result, or a missing device, leaves the
                            // page as it is.
                            if (result == 0) {
                                cameraInfo = SDIotManager.getInstance().findCameraBySrcId(srcId);
                                if (cameraInfo == null) {
                                    return;
                                }
                                if (SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(cameraInfo.getSerialNumber()) != null) {
                                    toSuccessPage();
                                }
                                return;
                            }
                        }
                    };
                    getApiKeyTask.execute();
                }
            }
        });
    }

    @Override
    public void toSuccessPage() {
        myLogger.info("toSuccessPage...start");
        // A camera already resolved, for example by the API key path, is used directly. Otherwise
        // the list for mDeviceId is refreshed and the camera is looked up by bindingCameraSrcId
        // first, then by mDeviceId.
        if (cameraInfo != null) {
            MvpBindAddSuccessActivity.launch(mView.getContext(), mDataSet.getDeviceTypeName(), cameraInfo.getSrcId(), mDataSet.getDeviceTypeName(), mDeviceTypeId + "", mDataSet.guideModel.getDeviceType());
            isBindSuccess = true;
            mView.onFinished();
        } else {
            DeviceListManager.getInstance().fetchDeviceListById(mDeviceId, new DeviceListListener<CameraInfo>() {
                @Override
                public void onDeviceListChanged(List<CameraInfo> list) {
                    myLogger.info("c...onDeviceListChanged: deviceId = " + mDeviceId);
                    myLogger.info("c...onDeviceListChanged: bindingCameraSrcId = " + bindingCameraSrcId);
                    if (!TextUtils.isEmpty(bindingCameraSrcId)) {
                        cameraInfo = SDIotManager.getInstance().findCameraBySrcId(bindingCameraSrcId);
                    }

                    if (cameraInfo == null && !TextUtils.isEmpty(mDeviceId)) {
                        cameraInfo = SDIotManager.getInstance().getCameraInfo(mDeviceId);
                    }
                    if (cameraInfo != null) {
                        myLogger.info("toSuccessPage...cameraInfo != null");
                        MvpBindAddSuccessActivity.launch(mView.getContext(), mDataSet.getDeviceTypeName(), cameraInfo.getSrcId(), mDataSet.getDeviceTypeName(), mDeviceTypeId + "", mDataSet.guideModel.getDeviceType());
                        isBindSuccess = true;
                        mView.onFinished();
                    } else {
                        // With no camera yet, the new-device check starts again with the full
                        // mCountdownTimeLimit, reusing the existing task if there is one.
                        getNewDeviceCheckTask().start(mCountdownTimeLimit);
                    }
                }
            });
        }
    }

    @Override
    public void onConnectResult(AddFlowConstant.ResultCode resultCode, String title, String desc, int typed) {
        myLogger.info("onConnectResult:" + resultCode);
        // The switch has only a default branch, so every result code takes this path.
        switch (resultCode) {
            default:
                if (mView != null) {
                    setErrorText(title);
                    setErrorTextForLog(desc);
                    setConnectFailedTyped(typed);
                    // In API_KEY mode, a camera that is already resolved is unregistered and
                    // notTimeOutCheck is set before the failed page opens. Otherwise the failed
                    // page opens only after the device list for mDeviceId has refreshed.
                    if ("API_KEY".equals(mGuideModel.getSendExtraParam())) {
                        if (cameraInfo != null) {
                            deleteDeviceMine(cameraInfo);
                        }
                        mDataSet.notTimeOutCheck = true;
                        toFailedPage();
                    } else {
                        DeviceListManager.getInstance().fetchDeviceListById(mDeviceId, new DeviceListListener<CameraInfo>() {
                            @Override
                            public void onDeviceListChanged(List<CameraInfo> list) {
                                toFailedPage();
                            }
                        });
                    }
                }


                break;
        }
    }


    /**
     * Lazily creates one task keyed by the device type id as a string, so start and stop act on
     * the same instance until stopCheckNewDevice clears it.
     */
    private AddProgressBasePresenter.NewDeviceCheckTask getNewDeviceCheckTask() {
        if (mNewDeviceCheckTask == null) {
            mNewDeviceCheckTask = new AddProgressBasePresenter.NewDeviceCheckTask(String.valueOf(mDeviceTypeId));
        }
        return mNewDeviceCheckTask;
    }

    public void startCheckNewDevice(int timeoutMs) {
        getNewDeviceCheckTask().start(timeoutMs);
    }

    public void stopCheckNewDevice() {
        getNewDeviceCheckTask().stop();
        // Clearing the field makes the next start create a new task instead of reusing the stopped
        // one.
        mNewDeviceCheckTask = null;
    }

    private void deleteDeviceMine(CameraInfo cameraInfo) {
        // Unregistration runs on the io scheduler, results arrive on a new thread, and the
        // subscription is tied to mView's lifecycle. Every callback is empty, so the outcome of
        // the removal is not reported.
        SDIotManager.getInstance().unregisterDevice2(cameraInfo)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                        .setView(mView)
                        .build())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new DisposableObserver<EsdRequestResult>() {
                    @Override
                    public void onNext(EsdRequestResult result) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
