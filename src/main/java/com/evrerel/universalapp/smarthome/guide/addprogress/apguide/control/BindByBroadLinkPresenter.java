/*
 * Drives the add-device flow for devices paired through the BLSmartHomeAPI SDK. It has a prepare
 * page, a Wi-Fi input page and a countdown connecting page, each added only if the guide model
 * defines that page type. Fragments report back by label through onFragmentInitData and
 * onFragmentNext. The Wi-Fi step starts connecting: one thread runs SDK easy-config while another
 * probes the LAN for the device, pairs it and binds it to the server. The searching flag and
 * mDevAddr are shared across those threads, and onConnectResult cleans up first so that late
 * results are dropped.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control;

import android.Manifest;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.com.broadlink.smarthome.BLSmartHomeAPI;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevicePairInfo;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.http.api.DeviceBindApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.http.model.runnable.ThreadBean;
import com.evrerel.universalapp.smarthome.model.ConfigParam;
import com.evrerel.universalapp.smarthome.model.ConfigResult;
import com.evrerel.universalapp.smarthome.model.DeviceInfo;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.PairDescParam;
import com.evrerel.universalapp.smarthome.model.PairResult;
import com.evrerel.universalapp.smarthome.model.ProbeParam;
import com.evrerel.universalapp.smarthome.model.ProbeResult;
import com.evrerel.universalapp.smarthome.util.StringUtil2;
import com.evrerel.universalapp.smarthome.util.ThreadPoolManager;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class BindByBroadLinkPresenter extends AddProgressBasePresenter {
    private static final String TAG = "BindByBroadLinkPresenter";
    /**
     * Passed as the probe scan time on each of the up to 60 probe rounds in startConnecting.
     */
    private static final int SCAN_TIME = 60 * 100;
    private GuidePage mPreparePage;
    private GuidePage mInputWifiPage;
    private GuidePage mConnectPage;
    private String mSsid;
    private String mPassword;
    /**
     * Counts pair retries in formatPairResult and is reset to 0 before each pairing, so one device
     * gets at most 5 retries in total across both the status and empty-response cases.
     */
    private int retryTime = 0;
    /**
     * Limits the permission dialog to one request per presenter; after a denial the prepare
     * checkbox stays disabled even if the fragment initialises again.
     */
    private boolean hasRequestPermission = false;

    /**
     * Created in setNetworkAPI only once READ_PHONE_STATE is granted; while it is null,
     * startConnecting does nothing and cleanup skips the cancel call.
     */
    public BLSmartHomeAPI mNetworkAPI;
    /**
     * Written by the easy-config thread and compared with each probed device's LAN address on the
     * search thread, hence volatile.
     */
    public volatile String mDevAddr = "";
    public boolean isFound = false;
    /**
     * True while a connect attempt is live; cleanConnectResources clears it, which ends the probe
     * loop and makes the pair and bind callbacks return without reporting.
     */
    public volatile boolean searching = false;

    public BindByBroadLinkPresenter(IAddProgress.View baseView, AddDeviceDataSet dataSet) {
        super(baseView, dataSet);
        // Set on the guide model before the connecting fragment, which receives mGuideModel, is
        // created.
        this.mGuideModel.setDirectZigbee(true);

        // The string labels given to the fragments here are the keys later used by getProgress and
        // by the label switches below.
        mPreparePage = this.findGuidePageByPageType("prepareDevice");
        if (mPreparePage != null) {
            this.addFragment(FragmentPrepareDevice.newFragment("prepare.device",
                    this,
                    mGuideModel,
                    mPreparePage,
                    mDeviceTypeId + "",
                    null,
                    null,
                    mDeviceTypeName));
        }

        mInputWifiPage = this.findGuidePageByPageType("inputWifi");
        if (mInputWifiPage != null) {
            this.addFragment(FragmentInputWifi.newInstance("input.wifi",
                    this,
                    mInputWifiPage));
        }

        mConnectPage = this.findGuidePageByPageType("connecting");
        if (mConnectPage != null) {
            this.addFragment(FragmentCountDownConnectingDevice.newFragment("zigbee.connect.device",
                    this,
                    mGuideModel,
                    mConnectPage,
                    String.valueOf(mDeviceTypeId)
            ));
        }
    }

    @Override
    public void startProgress() {
        // The flow always opens on the prepare step, whose init triggers the permission check.
        mView.switchProgress(this.getProgress("prepare.device"));
    }

    @Override
    public void onFragmentInitData(String label, Object... param) {
        super.onFragmentInitData(label, param);
        switch (label) {
            case "prepare.device":
                // The checkbox is enabled only together with creating the SDK object in
                // checkPermission.
                setCheckBoxEnabled(false);
                checkPermission();
                break;
        }
    }

    @Override
    public void onFragmentNext(String label, Object... param) {
        switch (label) {
            case "prepare.device":
                mView.switchProgress(this.getProgress("input.wifi"));
                break;
            case "input.wifi":
                // The Wi-Fi fragment must pass exactly the SSID and the password, in that order;
                // any other shape leaves the flow on the input page.
                if (param != null && param.length == 2) {
                    mSsid = (String) param[0];
                    mPassword = (String) param[1];
                    mView.switchProgress(this.getProgress("zigbee.connect.device"));
                    startConnecting();
                }
                break;
            case "zigbee.connect.device":
                if (param != null && param.length > 0) {
                    // Only code 1 is handled; other codes from the countdown fragment are ignored.
                    int code = (int) param[0];
                    switch (code) {
                        // countdown timed out
                        case 1:
                            onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getResources().getString(R.string.hardware_connect_timeout), mView.getContext().getResources().getString(R.string.hardware_connect_timeout), 7);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void activityOnDestroy() {
        super.activityOnDestroy();
        // Cancels SDK config and stops the search loop so worker threads do not report into a
        // destroyed view.
        cleanConnectResources();
    }

    private void cleanConnectResources() {
        Logger2.getLogger(TAG).log("SDK Trace:==========SDK Cancel CONFIG==========");
        if (mNetworkAPI != null) {
            String stopSmartConnectionResult = mNetworkAPI.handleEasyConfig("ConfigCancel", "{}");
            Logger2.getLogger(TAG).log("SDK Trace:==========SDK Cancel CONFIG RESULT:" + stopSmartConnectionResult + "==========");
        }
        // Setting isFound and clearing searching stops the probe loop at its next check; later
        // pair and bind callbacks also see searching false and return.
        isFound = true;
        searching = false;
    }


    private void startConnecting() {
        if (mNetworkAPI != null) {
            // Set before either worker starts, so the probe loop's first check passes.
            searching = true;
            // Easy-config runs on its own thread and sends the SSID and password to the SDK. On
            // status 0 it records the address the probe thread looks for; any other status leaves
            // mDevAddr unchanged.
            AppExecutors.execute(new Runnable() {
                @Override
                public void run() {
                    Logger2.getLogger(TAG).log("SDK Trace:==========SDK CONFIG==========");
                    ConfigParam configParam = new ConfigParam();
                    configParam.setSsid(mSsid);
                    configParam.setPassword(mPassword);
                    configParam.setTimeout(100);
                    configParam.setCfgversion(3);
                    // the Wi-Fi password is left out of the log
                    Logger2.getLogger(TAG).log("SDK Trace:==========PARAM: ssid=" + mSsid + "==========");
                    final String startSmartConnectionResult = mNetworkAPI.handleEasyConfig("ConfigStart", JSON.toJSONString(configParam));
                    Logger2.getLogger(TAG).log("SDK Trace:==========SDK CONFIG RESULT:" + startSmartConnectionResult + "==========");
                    if (startSmartConnectionResult != null) {
                        ConfigResult configResult = JSON.parseObject(startSmartConnectionResult, ConfigResult.class);
                        if (configResult.getStatus() == 0) {
                            // The @80 suffix is added because the probe loop compares mDevAddr
                            // whole with lanaddr, ignoring case; a devaddr A is stored as A@80.
                            mDevAddr = configResult.getDevaddr() + "@80";
                        }
                    }
                }
            });

            // Runs in parallel with easy-config: up to 60 probe rounds, stopping early when a
            // device is found or searching is cleared.
            ThreadPoolManager.getInstance().runThread(new ThreadBean("broadlinksearch") {
                @Override
                public void run() {
                    isFound = false;
                    DeviceInfo finddeviceInfo = null;
                    for (int i = 0; i < 60 && searching; i++) {
                        ProbeParam probeParam = new ProbeParam();
                        probeParam.setScantime(SCAN_TIME);
                        probeParam.setVersion(1);

                        final String startProbeResult = mNetworkAPI.handleProbe("DeviceProbe", JSON.toJSONString(probeParam));
                        Logger2.getLogger(TAG).log("SDK Trace:==========SDK PROBE " + i + " RESULT:" + startProbeResult + "==========");
                        if (!TextUtils.isEmpty(startProbeResult)) {
                            ProbeResult probeResult = JSON.parseObject(startProbeResult, ProbeResult.class);
                            if (probeResult.getStatus() == 0 && probeResult.getList() != null) {
                                List<DeviceInfo> devicelist = probeResult.getList();
                                for (DeviceInfo deviceInfo : devicelist) {
                                    // A device reporting newconfig is taken at once, even before
                                    // easy-config has set mDevAddr; otherwise its LAN address must
                                    // equal mDevAddr.
                                    if (deviceInfo.isNewconfig()) {
                                        isFound = true;
                                        finddeviceInfo = deviceInfo;
                                        break;
                                    } else if (deviceInfo.getLanaddr().equalsIgnoreCase(mDevAddr)) {
                                        isFound = true;
                                        finddeviceInfo = deviceInfo;
                                        break;
                                    }
                                }
                                // Breaks the outer probe loop; the inner break only left the
                                // device list.
                                if (isFound) {
                                    break;
                                }
                            }
                        }
                    }

                    // If the loop ends with no device, this thread reports nothing; failure then
                    // depends on the countdown's code 1 path in onFragmentNext.
                    if (finddeviceInfo != null) {
                        PairDescParam pairDescParam = new PairDescParam();
                        pairDescParam.setDeviceInfo(finddeviceInfo);
                        // Resets the retry budget so that formatPairResult gets up to 5 retries
                        // for this device.
                        retryTime = 0;
                        PairResult pairResult = formatPairResult(JSON.toJSONString(pairDescParam));
                        // Pairing can sleep through retries, so if cleanup ran meanwhile (destroy
                        // or timeout) the result is dropped.
                        if (!searching) {
                            return;
                        }
                        if (pairResult == null) {
                            onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getString(R.string.hardware_add_device_failed_device_not_found), mView.getContext().getString(R.string.hardware_add_device_failed_device_not_found), 1);
                        } else {
                            if (pairResult.getStatus() == 0) {
                                // Binds the paired device to the server under the current device
                                // type; bindToPP ties the stream to the connecting fragment's
                                // lifecycle.
                                bindToPP(pairResult.getDevicePairedInfo(), mDeviceTypeId + "").subscribe(new Observer<SmWrapperBindRspEntity>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(SmWrapperBindRspEntity bindEntity) {
                                        if (!searching) {
                                            return;
                                        }
                                        // Result code 0 is success, and 22 is treated as bound by
                                        // another account, whose message onConnectResult extracts
                                        // the bound phone from. Any other code becomes a
                                        // third-party error.
                                        if (bindEntity.getResultCode() == 0) {
                                            mDeviceId = pairResult.getDevicePairedInfo().getDid();
                                            onConnectResult(AddFlowConstant.ResultCode.SUCCESS, pairResult.getDevicePairedInfo().getDid(), pairResult.getDevicePairedInfo().getDid(), 0);
                                        } else {
                                            if (bindEntity.getResultCode() == 22) {
                                                // Stored so that onConnectResult can pass the device
                                                // id to AlreadyBindActivity.
                                                mDeviceId = pairResult.getDevicePairedInfo().getDid();
                                                onConnectResult(AddFlowConstant.ResultCode.BIND_BY_OTHER, bindEntity.getResultCodeMessage(), bindEntity.getResultCodeMessage(), 8);
                                            } else {
                                                onConnectResult(AddFlowConstant.ResultCode.THIRD_PART_ERROR, bindEntity.getResultCodeMessage(), bindEntity.getResultCodeMessage(), 2);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (!searching) {
                                            return;
                                        }
                                        onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getString(R.string.hardware_add_device_failed_connect_failed), "bind failed" + e.getMessage(), 3);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            } else {
                                // Any non-zero pair status, including -4000 once its retries run
                                // out, is reported as a failure with the status in the text.
                                onConnectResult(AddFlowConstant.ResultCode.FAILED, "pair failed" + pairResult.getStatus(), "pair failed" + pairResult.getStatus(), 2);
                            }
                        }


                    }
                }
            }, 3);
        }
    }


    /**
     * Calls the SDK pair dispatch and retries by recursion. A status of -4000 waits 3 s, an empty
     * response waits 0.5 s, and both share retryTime, capped at 5. For example, with retryTime 0,
     * three empty replies and then a valid one, it sleeps 1.5 s in total and returns the parsed
     * result. If all six calls return empty, it returns null. It is called on the search worker
     * thread, so the sleeps block only that thread.
     */
    private PairResult formatPairResult(String pairParam) {
        String broadPairResult = mNetworkAPI.dispatchPair("DevicePair", pairParam);
        Logger2.getLogger(TAG).log("formatPairResult: " + broadPairResult);
        if (!TextUtils.isEmpty(broadPairResult)) {
            PairResult mPairResult = JSON.parseObject(broadPairResult, PairResult.class);
            if (mPairResult.getStatus() == -4000 && retryTime < 5) {
                Logger2.getLogger(TAG).log("formatPairResult: retry " + retryTime);
                SystemClock.sleep(3000);
                retryTime++;
                return formatPairResult(pairParam);
            } else {
                return mPairResult;
            }
        } else {
            if (retryTime < 5) {
                SystemClock.sleep(500);
                retryTime++;
                return formatPairResult(pairParam);
            }
            return null;
        }
    }

    /**
     * Builds the bind request from the paired info. The mac, the pid sent as type and the cookie
     * sent as token go in the properties body; the did, the device type id and the flag true go as
     * separate arguments. The compose step stops the stream at the connecting fragment's DESTROY
     * event.
     */
    private Observable<SmWrapperBindRspEntity> bindToPP(DevicePairInfo deviceInfo, String deviceTypeId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mac", deviceInfo.getMac());
        params.put("type", deviceInfo.getPid());
        params.put("token", deviceInfo.getCookie());
       return RetrofitManager.getInstance().createService(DeviceBindApi.class)
               .bindDeviceWithAuthBody(deviceInfo.getDid(), deviceTypeId, "true", RetrofitManager.buildPropertiesBody(params))
               .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setProvider(getProgress("zigbee.connect.device")).setFragmentEvent(FragmentEvent.DESTROY).build());

    }

    /**
     * Single exit for every connect outcome. It cleans up first, so the search thread and the bind
     * callbacks stop reporting. SUCCESS goes to the success page and BIND_BY_OTHER opens
     * AlreadyBindActivity. Everything else goes to the failure page, with the message, the log
     * text and the reason code stored on the base presenter. Each branch does nothing when mView
     * is null.
     */
    private void onConnectResult(AddFlowConstant.ResultCode resultCode, String message, String errorForLog, int reason) {
        Logger2.getLogger(TAG).log("onConnectResult:" + resultCode);
        cleanConnectResources();
        switch (resultCode) {
            case SUCCESS:
                if (mView != null) {
                    toSuccessPage();
                }
                break;
            case BIND_BY_OTHER:
                if (mView != null) {
                    String phoneNum = StringUtil2.extractPhone(message);
                    // Uses the overload that always reports the failure and passes no guide model;
                    // the phone comes from the bind message.
                    AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), phoneNum, mDeviceTypeName, mDeviceId);
                    this.setConnectFailedTyped(8);
                    mView.onFinished();
                }
                break;
            default:
                if (mView != null) {
                    this.setErrorText(message);
                    this.setErrorTextForLog(errorForLog);
                    this.setConnectFailedTyped(reason);
                    toFailedPage();
                }
                break;
        }
    }

    private void setCheckBoxEnabled(boolean isChecked) {
        // Does nothing if getProgress gives no fragment for the prepare label.
        FragmentPrepareDevice pd = (FragmentPrepareDevice) getProgress("prepare.device");
        if (pd != null) {
            pd.updateCheckBoxStatus(isChecked);
        }
    }

    /**
     * Enables the checkbox and creates the SDK object only once READ_PHONE_STATE is granted,
     * either already or from the dialog's callback.
     */
    private void checkPermission() {
        if (!PermissionUtils.hasPermissions(mView.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            if (!hasRequestPermission) {
                PermissionUtils.requestPermissions(mView.getContext(), new PermissionUtils.PermissionResultCallback() {
                    @Override
                    public void grantedState(List<String> permission, boolean isAllGranted) {
                        if (isAllGranted) {
                            setCheckBoxEnabled(true);
                            setNetworkAPI();
                        } else {
                            setCheckBoxEnabled(false);
                            ToastUtil2.showToastResAt(mView.getContext(), R.string.hardware_broadlink_permission);
                        }
                    }
                }, Manifest.permission.READ_PHONE_STATE);
                hasRequestPermission = true;
            }
        } else {
            setCheckBoxEnabled(true);
            setNetworkAPI();
        }
    }

    /**
     * Must run before startConnecting; both granted paths in checkPermission call it.
     */
    private void setNetworkAPI() {
        mNetworkAPI = BLSmartHomeAPI.getInstance(mView.getContext());
    }
}
