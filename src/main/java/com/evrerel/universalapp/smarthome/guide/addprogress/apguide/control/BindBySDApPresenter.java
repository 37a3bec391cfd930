/*
 * Drives the AP-mode device-add guide, guide type 5. The constructor builds the prepare, Wi-Fi
 * input and Wi-Fi switch pages from the guide model, and fragment callbacks move the progress
 * through them in that order. The entered SSID and password are kept and handed to the smart-link
 * AP object when the switch page initialises. Once the phone reports a Wi-Fi other than that SSID,
 * a connecting page is added and the AP link starts, after which a five-second poll asks for the
 * newly added camera. Camera messages, listened to between activity start and stop, also report
 * success or bind errors. Success from either route opens the success activity; errors lead to the
 * already-bound screen, a toast or the failed page.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.SmartLinkManager;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.AddCameraErr;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.MvpBindAddSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.FragmentApConnecting;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.FragmentApSwitchWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.smarthome.util.StringUtil2;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.smartlinkopt.CLXSmartLinkAp;
import com.bradevio.smartlinkopt.CLXSmartLinkCallback;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the callback target of every fragment it adds, passing itself to each, and as the
 * camera message listener registered in activityOnStart.
 */
public class BindBySDApPresenter extends AddProgressBasePresenter implements OnCameraMessageListener{
    private static final String TAG = "BindBySDPresenter";

    /**
     * Resolved only when the switch page reports next, trying the type-specific page type before
     * the generic one.
     */
    private GuidePage mConnectPage;
    private GuidePage mInputWifiPage;
    private GuidePage mPreparePage;
    private GuidePage mSwitchWifiPage;

    /**
     * Obtained in onFragmentInitData for the switch page; startApLink dereferences it, so that
     * init must run before the switch page's next.
     */
    private CLXSmartLinkAp clxSmartLinkAp;
    /**
     * Stored by the input page's next when it passes exactly two params; mSsid.equals in
     * onFragmentNext needs it set first.
     */
    private String mSsid;
    private String mPassword;
    /**
     * cancelGetSelfDevice disposes this handle but keeps the reference, and disposing an already
     * disposed RxJava subscription has no further effect.
     */
    private Disposable getSelfDeviceDispose;

    public BindBySDApPresenter(IAddProgress.View view, AddDeviceDataSet mDataSet) {
        super(view, mDataSet);

        // Set before any page lookup; the type-specific page names tried first carry the suffix
        // _5.
        mGuideModel.setGuideType(5);

        // The type-specific page wins and the generic one is the fallback; with neither, no
        // prepare fragment is added.
        mPreparePage = findGuidePageByPageType("prepareDevice_5");
        if (mPreparePage == null) {
            mPreparePage = findGuidePageByPageType("prepareDevice");
        }

        if (mPreparePage != null) {
            addFragment(FragmentPrepareDevice.newFragment("prepare.device", this, mGuideModel, mPreparePage, mDeviceTypeId + "", null, null,mDeviceTypeName));
        }


        mInputWifiPage = findGuidePageByPageType("inputWifi");
        if (mInputWifiPage != null) {
            addFragment(FragmentInputWifi.newInstance("input.wifi", this, mInputWifiPage));
        }

        mSwitchWifiPage = findGuidePageByPageType("switchWifi");
        if (mSwitchWifiPage != null) {
            // TextUtils.isEmpty covers null too, so the switch page always receives a non-empty
            // Wi-Fi name.
            String wifiName = TextUtils.isEmpty(mSwitchWifiPage.getWifiPrefix()) ? "CMCC" : mSwitchWifiPage.getWifiPrefix();
            addFragment(FragmentApSwitchWifi.newFragment("switch.wifi", this, mSwitchWifiPage, mDeviceTypeId + "", mDeviceTypeName,wifiName));
        }
    }

    /**
     * Every result code ends on the failed page while a view is attached: msg becomes the visible
     * text, detailMsg the logged text and errorType the failure type. With no view the call only
     * logs.
     */
    private void onConnectResult(AddFlowConstant.ResultCode resultCode, String msg, String detailMsg, int errorType) {
        Logger2.getLogger(TAG).info("onConnectResult:" + resultCode);
        switch (resultCode) {
            case FAILED:
                break;
        }

        if (mView != null) {
            setErrorText(msg);
            setErrorTextForLog(detailMsg);
            setConnectFailedTyped(errorType);
            toFailedPage();
        }
    }


    /**
     * Any non-null response, whatever its code, counts as started and begins polling; only a null
     * response fails, with failure type 5.
     */
    private void startApLink() {
        clxSmartLinkAp.start(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse response) {
                if (null != response) {
                    Logger2.getLogger("sd").info(" ap link start result:" + response.getCode());
                    beginGetSelfDeivice();
                } else {
                    Logger2.getLogger("sd").info("ap link start failed");
                    showToast(getString(R.string.hekanhu_request_error));
                    onConnectResult(AddFlowConstant.ResultCode.FAILED, "", "", 5);
                }
            }
        });
    }

    @Override
    public void activityOnStart() {
        super.activityOnStart();
        // Clears BindPopManager's pending device before registering, so the listener is only
        // active while the activity is started.
        BindPopManager.getInstance().clearPendingDevice();
        SDIotManager.getInstance().registerCameraMessageListener2(this);
    }

    @Override
    public void activityOnStop() {
        super.activityOnStop();
        // Stopping both the poll and the listener means results arriving after stop are not
        // handled by this presenter.
        cancelGetSelfDevice();
        SDIotManager.getInstance().unregisterCameraMessageListener(this);
    }


    public void beginGetSelfDeivice() {
        // Cancelling first keeps at most one poll running if the link callback fires more than
        // once.
        cancelGetSelfDevice();
        // poll every 5 seconds for the newly added camera
        getSelfDeviceDispose = Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Interval emits first after five seconds and then every five seconds,
                        // delivered on the main thread; the tick value is unused.
                        SDIotManager.getInstance().getNewAddCamera(new CommonCallback<CameraInfo>() {
                            @Override
                            public void onSuccess(final CameraInfo cameraInfo) {
                                Logger2.getLogger(TAG).info("getNewAddCamerainfo:");
                                // The launch and finish go through AppExecutor.runOnMain so they
                                // run on the main thread whichever thread calls onSuccess.
                                AppExecutor.runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The camera's srcId is passed as the device id. Nothing
                                        // here stops the interval; it keeps ticking until
                                        // cancelGetSelfDevice runs, which activityOnStop does.
                                        MvpBindAddSuccessActivity.launch(mView.getContext(), mDeviceTypeName,
                                                cameraInfo.getSrcId(), mDeviceTypeName, mDeviceTypeId + "", mGuideModel.getDeviceType());

                                        mView.onFinished();
                                    }
                                });

                            }

                            // A failed lookup is ignored, and the next tick simply asks again.
                            @Override
                            public void fail(String msg) {

                            }
                        }, "");
                    }
                });

    }

    public void cancelGetSelfDevice() {
        if (getSelfDeviceDispose != null){
            getSelfDeviceDispose.dispose();
        }
    }

    /**
     * Called by onCameraMessage either with succeeded status and the new id in msg, or with failed
     * status, errorValue -13 and a parsed AddCameraErr that may be null.
     */
    public void onCameraAdd(HeMuConstant.HeMuStatus hemuStatus, String msg, int errorValue, Object errorInfo) {
        Logger2.getLogger(TAG).debug("onCameraAdd");
        // On success msg carries the camera id handed to the success activity.
        if (hemuStatus.equals(HeMuConstant.HeMuStatus.CameraAddSucceed)) {


            MvpBindAddSuccessActivity.launch(mView.getContext(), mDeviceTypeName, msg, mDeviceTypeName, mDeviceTypeId + "", mGuideModel.getDeviceType());
            mView.onFinished();

        } else {
            // Every branch parses the error code with Integer.parseInt. A non-numeric code, or a
            // non-numeric third code under 1115, lands in the catch below, which shows the failed
            // page with the generic text.
            try {
                AddCameraErr cameraerr = (AddCameraErr) errorInfo;
                // Codes 1113 and 4106 open the already-bound screen with the old mobile passed
                // through maskMobile, record failure type 8, then reach onFinished below.
                if (cameraerr != null && !TextUtils.isEmpty(cameraerr.getErrorcode())
                        && (1113 == Integer.parseInt(cameraerr.getErrorcode()) || 4106 == Integer.parseInt(cameraerr.getErrorcode()))) {
                    String ali = StringUtil2.maskMobile(cameraerr.getOldmobile());
                    AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), ali, mDeviceTypeName, mDeviceId);
                    setConnectFailedTyped(8);

                } else if (cameraerr != null && !TextUtils.isEmpty(cameraerr.getErrorcode()) && !TextUtils.isEmpty(cameraerr.getDeviceid())
                        && 1112 == Integer.parseInt(cameraerr.getErrorcode())) {
                    // Code 1112 with a device id only shows a toast before finishing.
                    mView.showToast(R.string.hardware_mobaihe_you_has_bind_this_device);
                } else {
                    String errTxt;
                    // Code 1115 records failure type 2 and picks text by third code: 1001 and 1002
                    // map to their resource strings, any other number keeps the fixed text.
                    if (cameraerr != null && !TextUtils.isEmpty(cameraerr.getErrorcode()) && 1115 == Integer.parseInt(cameraerr.getErrorcode())) {
                        setConnectFailedTyped(2);
                        errTxt = "绑定失败";
                        if (1001 == Integer.parseInt(cameraerr.getThird_code())) {
                            errTxt = getString(R.string.hardware_camera_bind_net_error);
                        } else if (1002 == Integer.parseInt(cameraerr.getThird_code())) {
                            errTxt = getString(R.string.hardware_camera_bind_phone_error);
                        }
                    } else {
                        // With errorValue 4099 the method returns with no page change and no
                        // finish.
                        if (errorValue == 4099) {
                            return;
                        }
                        errTxt = "绑定设备失败";
                        // Example: error code 1200 is appended in full-width parentheses to the
                        // fixed text; a null error or empty code leaves the text bare.
                        if (cameraerr != null && !TextUtils.isEmpty(cameraerr.getErrorcode())) {
                            errTxt += "（" + cameraerr.getErrorcode() + "）";
                        }
                    }
                    setErrorText(errTxt);
                    toFailedPage();
                    // Returning here means only the already-bound and toast branches reach
                    // onFinished.
                    return;
                }
                mView.onFinished();
            } catch (Exception e) {
                e.printStackTrace();
                setErrorText("绑定设备失败");
                toFailedPage();
            }
        }
    }

    @Override
    public void onCameraMessage(MessageType messageType, Object o, Map<String, String> map) {
        Logger2.getLogger(TAG).verbose("onCameraMessage, messageType is <" + messageType + ">");
        Logger2.getLogger(TAG).verbose("onCameraMessage, Object is <" + o + ">");

        if (messageType == MessageType.AddNewCamera) {
            // For AddNewCamera the payload is cast to String and used as the new camera id.
            String addId = (String) o;
            Logger2.getLogger(TAG).verbose("new camera is added!" + "& addId: " + addId);

            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddSucceed, addId, 0, null);
        } else if (messageType == MessageType.DeleteCamera) {
            String deleteId = (String) o;
            Logger2.getLogger(TAG).verbose("camera is deleted" + "& deleteId: " + deleteId);
        } else if (messageType == MessageType.CameraMessage) {
            Logger2.getLogger(TAG).verbose("camera is " + "CameraMessage" + "& deleteId: " + messageType);
        } else if (messageType == MessageType.AddNewCameraError) {
            Logger2.getLogger(TAG).debug("AddNewCameraError: " + (o != null ? o.toString() : ""));
            AddCameraErr error = null;
            // A null payload or unparsable JSON leaves error null, which onCameraAdd turns into
            // its generic failure text on the failed page.
            if (o != null) {
                try {
                    error = JSON.parseObject(o.toString(), AddCameraErr.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddFailed, "", -13, error);

        } else if (messageType == MessageType.DownloadProgress) {
            // 下载进度
        }
    }



    @Override
    public void onCameraOffline(String s, String s1, Object o) {
        Logger2.getLogger(TAG).info("onCameraOffline, macId = " + s);
    }

    @Override
    public void onCameraOnline(String s, String s1, Object o) {
        Logger2.getLogger(TAG).info("onCameraOnline, macId = " + s);
    }





    @Override
    public void onFragmentInitData(String tag, Object... params) {
        // Only the switch page needs data at init.
        switch (tag) {
            case "switch.wifi":
                clxSmartLinkAp = SmartLinkManager.getInstance(mView.getContext().getApplicationContext()).getSmartLinkAp();

                // Reads mSsid and mPassword, so the input page's next must have stored them before
                // this page initialises; the security type comes from the current connection.
                clxSmartLinkAp.setWifiInfo(mSsid, mPassword, WifiUtil.getInstance().getCurrentSecurityType());
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentNext(String tag, Object... params) {
        switch (tag) {
            case "switch.wifi":
                mConnectPage = findGuidePageByPageType("connecting_5");
                // params[0] is the Wi-Fi name the phone is currently on.
                Logger2.getLogger(TAG).info("onFragmentNext:  current wifi  = " + params[0]);
                // Example: with mSsid "Home", reporting "Home" does nothing and the user stays on
                // this page; any other name adds the connecting page and starts the link.
                if (!mSsid.equals(params[0])) {

                    if (mConnectPage == null) {
                        mConnectPage = findGuidePageByPageType("connecting");
                    }

                    if (mConnectPage != null) {
                        addFragment(FragmentApConnecting.newFragment("ap.connect.device", this, mConnectPage, mGuideModel, mDeviceTypeId + "", mDeviceTypeName, mSsid));
                    }
                    // The progress switch happens even when no connecting page was found.
                    mView.switchProgress(getProgress("ap.connect.device"));
                    startApLink();
                }
                break;
            case "prepare.device":
                mView.switchProgress(getProgress("input.wifi"));
                // Prepares the AP link while the user enters Wi-Fi details, before the switch page
                // fetches the AP object in its init.
                SmartLinkManager.getInstance(mView.getContext().getApplicationContext()).prepareApLink();
                break;
            case "input.wifi":

                // Any other param count leaves the stored credentials unchanged and the progress
                // on the input page.
                if (params != null && params.length == 2) {
                    mSsid = (String) params[0];
                    mPassword = (String) params[1];

                    mView.switchProgress(getProgress("switch.wifi"));
                }
                break;
            case "ap.connect.device":
                // Value 7 from the connecting page is the timeout case and is also passed as the
                // failure type; other values are ignored.
                if (params != null && params.length > 0 && ((int) params[0] == 7)) {
                    Logger2.getLogger(TAG).debug("onTimeOut------- >------------");
                    onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getString(R.string.hardware_connect_timeout), mView.getContext().getString(R.string.hardware_connect_timeout), 7);

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFragmentUIClicked(String tag, int viewId, Object... params) {
        switch (tag) {
            case "switch.wifi":
                // Only the next button reacts, opening the system Wi-Fi settings; moving on still
                // comes through onFragmentNext with the current Wi-Fi name.
                if (viewId == R.id.sm_guide_next_btn) {
                    mView.getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void startProgress() {
        // Always starts at the prepare page's progress, even if that fragment was not added.
        mView.switchProgress(getProgress("prepare.device"));
    }
}
