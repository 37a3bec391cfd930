package com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.control;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.PersonalInfo;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.LoginStateManager;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.MvpBindAddSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentQRCode;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTobeBind;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTobeBindResult;
import com.evrerel.universalapp.smarthome.hjkh.data.QRCodeInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.util.AesCrypto;
import com.evrerel.universalapp.smarthome.util.StringUtil2;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * QR-code guide for SD devices that are also bound on the ZY platform (guide model
 * isNeedSecondBind == 1). The SmartLink codes of the SD flow and the ZY platform's code are shown
 * in turn, so the camera reads the one its firmware knows. The SD side answers through the camera
 * messages handled by SDQrcodeBindPresenter; the ZY side is polled for a device waiting to be
 * bound, which is then added, as ZYQrcodeBindPresenter does. The first answer ends the flow.
 */
public class SDAndZYQrcodeBindPresenter extends SDQrcodeBindPresenter {
    private static final long TASK_DELAY = 100L;
    private static final long TASK_INTERVAL = 3000L;

    private Disposable mZYPolling;
    private final CompositeDisposable mZYRequests = new CompositeDisposable();

    public SDAndZYQrcodeBindPresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
    }

    /**
     * Fetches the ZY code for the same Wi-Fi and shows it after the SD codes. Without a ZY code
     * only the SD codes are shown, and the SD bind still works.
     */
    @Override
    public void showQrCodes(final String[] codes) {
        mView.showProgress("二维码准备中，请稍后...");
        Map<String, String> map = new HashMap<>();
        map.put("ssid", mSsid);
        map.put("pwd", mPassword);
        map.put("uid", (String) LoginStateManager.getInstance().prefs.get("key_zdk_user_id", ""));
        map.put("typeid", String.valueOf(mDeviceTypeId));
        if ("API_KEY".equals(mGuideModel.getSendExtraParam())) {
            map.put("andkey", SmartHomeModuleInterface.getInstance().getLocalApiKey());
        }
        String content;
        try {
            content = AesCrypto.encrypt(AesCrypto.key, new JSONObject(map).toString());
        } catch (Exception e) {
            myLogger.info("ZY qrcode content: " + e.getMessage());
            mView.hideProgress();
            super.showQrCodes(codes);
            return;
        }
        ApiClient.create().createService(CameraCloudApi.class).assembleQrCodeInfo(content)
                .compose(mView.<QRCodeInfoResult, ActivityEvent>bindUntilEvent2(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<QRCodeInfoResult>() {
                    @Override
                    public void onNext(QRCodeInfoResult result) {
                        mView.hideProgress();
                        myLogger.info("assembleQRCodeInfo result " + result);
                        List<String> zyCodes = result.getCode() == 0 && result.getData() != null ? result.getData().getQrcode() : null;
                        if (zyCodes == null || zyCodes.isEmpty()) {
                            SDAndZYQrcodeBindPresenter.super.showQrCodes(codes);
                            return;
                        }
                        List<String> allCodes = new ArrayList<>(Arrays.asList(codes));
                        allCodes.addAll(zyCodes);
                        ((FragmentQRCode) getProgress("qrcode")).updateQrCode(allCodes);
                        mView.switchProgress(getProgress("qrcode"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        myLogger.info("assembleQRCodeInfo error " + e.getMessage());
                        SDAndZYQrcodeBindPresenter.super.showQrCodes(codes);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Called when the user leaves the QR code for the connecting step: the ZY platform is polled
     * every 3 s, beside the SD camera messages.
     */
    @Override
    public void startPollingDevices() {
        super.startPollingDevices();
        if (mZYPolling == null) {
            mZYPolling = Observable.interval(TASK_DELAY, TASK_INTERVAL, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) {
                            queryZYDevice();
                        }
                    });
        }
    }

    /**
     * Status "1" starts the ZY bind. Status "2" is success if bound_myself is 1, otherwise bound by
     * another user. No device, status "0" or a non-"0" code keeps polling, and so does a network
     * error, since the SD side may still answer and the connecting countdown ends the flow. Any
     * other status is a failure.
     */
    private void queryZYDevice() {
        mZYRequests.add(ApiClient.create()
                .createService(CameraCloudApi.class)
                .getTobeBoundDevices(PersonalInfo.getInstance().getAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceTobeBindResult>() {
                    @Override
                    public void onNext(DeviceTobeBindResult result) {
                        myLogger.info("getTobeBoundDevices result " + result);
                        DeviceTobeBind device = result.getDeviceModel();
                        // An SD success has already opened the success page.
                        if (isBindSuccess || !"0".equals(result.getCode()) || device == null) {
                            return;
                        }
                        FailedreasonCodeEvent = device.getStatus();
                        if ("1".equals(device.getStatus())) {
                            mDeviceId = device.getMac_id();
                            stopZYPolling();
                            bindToZY();
                        } else if ("2".equals(device.getStatus())) {
                            mDeviceId = device.getMac_id();
                            if (device.getBound_myself() == 1) {
                                onConnectResult(AddFlowConstant.ResultCode.SUCCESS, "", "", 2);
                            } else {
                                String desc = device.getDesc() == null ? getString(R.string.hardware_device_failed_already_bind) : device.getDesc();
                                onConnectResult(AddFlowConstant.ResultCode.BIND_BY_OTHER, desc, desc, 8);
                            }
                        } else if (!"0".equals(device.getStatus())) {
                            String desc = device.getDesc() == null ? "" : device.getDesc();
                            onConnectResult(AddFlowConstant.ResultCode.FAILED, desc, desc, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        myLogger.info("getTobeBoundDevices error " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void bindToZY() {
        mZYRequests.add(ApiClient.create()
                .createService(CameraCloudApi.class)
                .addCamera(mDeviceId, PersonalInfo.getInstance().getAccount(), mDeviceTypeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        myLogger.info("addCamera result " + result);
                        if ("0".equals(result.getCode())) {
                            onConnectResult(AddFlowConstant.ResultCode.SUCCESS, "", "", 2);
                        } else {
                            String failureMsg = result.getMessage() == null ? getString(R.string.hardware_connect_third_part_error) : result.getMessage();
                            onConnectResult(AddFlowConstant.ResultCode.FAILED, failureMsg, "23", 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onConnectResult(AddFlowConstant.ResultCode.FAILED, e.getMessage(), "23", 2);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void stopZYPolling() {
        if (mZYPolling != null) {
            mZYPolling.dispose();
        }
    }

    /**
     * SUCCESS and BIND_BY_OTHER come from the ZY side only (the SD side opens its pages itself);
     * failures and the timeout take the SD handling. Every result ends the ZY polling.
     */
    @Override
    public void onConnectResult(AddFlowConstant.ResultCode resultCode, String title, String desc, int typed) {
        stopZYPolling();
        mZYRequests.clear();
        switch (resultCode) {
            case SUCCESS:
                isBindSuccess = true;
                DeviceManager.getInstance().fetchDeviceList();
                MvpBindAddSuccessActivity.launch(mView.getContext(), mDeviceTypeName, mDeviceId, mDeviceTypeName, mDeviceTypeId + "", "TYPE_ZDK_DEVICE");
                mView.onFinished();
                break;
            case BIND_BY_OTHER:
                AlreadyBindActivity.startActivity(mView.getContext(), mDeviceTypeId + "", StringUtil2.extractPhone(title), mDeviceTypeName, mDeviceId);
                setConnectFailedTyped(typed);
                mView.onFinished();
                break;
            default:
                super.onConnectResult(resultCode, title, desc, typed);
                break;
        }
    }

    @Override
    public void activityOnDestroy() {
        stopZYPolling();
        mZYRequests.dispose();
        super.activityOnDestroy();
    }
}
