/*
 * Drives the guided flow for adding a device through its soft access point. Each guide page found
 * in the guide model becomes a fragment, and the fragments report back through onFragmentInitData,
 * onFragmentNext and onFragmentUIClicked, which move the view from scan or manual id entry to
 * prepare, Wi-Fi input, Wi-Fi switch and connecting. The prepare page's init has to come first,
 * because onStart saves the current BSSID and network and creates the HTTP manager that postToPP
 * and bindToPP use. Connecting chains delayed steps on mHandler; device callbacks then report ids
 * that are posted to the cloud, and each id it returns is bound to mDeviceId. Every outcome goes
 * through onConnectResult, which releases handler tasks, the protocol and the callbacks before
 * showing success, already-bound or failure.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.control.hisense.easylink.EasyLinkController;
import com.evrerel.universalapp.smarthome.control.hisense.easylink.NetWorkManager;
import com.evrerel.universalapp.smarthome.control.hisense.easylink.WifiHelper;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.FragmentApConnecting;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.FragmentApSwitchWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalManualInput;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalScanCode;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmRouterHttpManager;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.util.StringUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.hismart.easylink.localjni.DevCallBack;
import com.hismart.easylink.localjni.DevInfoLocal;
import com.hismart.easylink.localjni.DevStateRaw;
import com.hismart.easylink.localjni.EasylinkUtil;
import com.hismart.easylink.localjni.HiConnect;
import com.hismart.easylink.localjni.StatusCallBack;
import com.hismart.easylink.localjni.WiFiInfo;
import com.hismart.easylink.localjni.WiFiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Also serves as the StatusCallBack handed to WiFiManager.i in startSoftApConfig and to
 * WiFiManager.b on cleanup, so statusCb is invoked on this instance.
 */
public class BindByHaiXinPresenter extends AddProgressBasePresenter implements StatusCallBack {
    private static final String TAG = "BindByHaiXinPresenter";
    /**
     * Set from args[0] and args[1] of the input.wifi page; mPassword is later passed with its
     * length, so a null value ends in the caught exception in startSoftApConfig and a failure
     * result.
     */
    private String mSsid;
    private String mPassword;
    /**
     * Read in onStart while the phone is still on its original network; startSoftApConfig passes
     * it, with its length, next to the password.
     */
    private String mPreAPBssid;
    /**
     * Network the phone was on at onStart; resumeAp reconnects to its network id after the device
     * reports softap_config.
     */
    private WifiInfo mPreWifiInfo;
    /**
     * Used only in the timeout log text: the last matching wifi id sent to postToPP and the raw
     * token string the cloud returned.
     */
    private String errorLogWifiID;
    private String noBindwifiid;
    private NetWorkManager.Listener onNetChangeListener;
    private NetWorkManager netWorkManager = NetWorkManager.getInstance();
    /**
     * Null until onStart runs; it is built by casting the view's context to LoadingView, so that
     * context has to be one.
     */
    private SmRouterHttpManager smDeviceManager;
    private GuidePage mScanPage;
    private GuidePage mPreparePage;
    private GuidePage mInputWifiPage;
    private GuidePage mSwitchWifiPage;
    private GuidePage mConnectPage;
    private GuidePage mManualInputPage;
    /**
     * Expected type string from the guide model; devCb compares the string it maps from the
     * device's numeric type against this one before posting.
     */
    private String deviceType;
    /**
     * Numeric type of the last device reported to devCb; as a field it keeps its value between
     * callbacks.
     */
    private int hType;

    /**
     * Bundle key carrying a wifi id from sendSuccessMessage to the handler's bind branch.
     */
    public static final String WIFI_ID = "wifiId";
    /**
     * One instance, so the same object goes to EasylinkUtil.g when connecting and to
     * EasylinkUtil.f on cleanup.
     */
    private MyDevCallBack mDevCallBack = new MyDevCallBack();

    /**
     * Builds the fragment list in flow order. For each step the page type ending in _5 is tried
     * first and the plain name is the fallback; a step whose page is not found gets no fragment,
     * except manual input, which is added even when its lookup returns null.
     */
    public BindByHaiXinPresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
        mGuideModel = dataSet.guideModel;
        deviceType = mGuideModel.getDeviceType();

        mScanPage = findGuidePageByPageType("scanDevice_5");
        if (mScanPage == null) {
            mScanPage = findGuidePageByPageType("scanDevice");
        }
        if (mScanPage != null) {
            addFragment(FragmentUniversalScanCode.newFragment(
                    "scan.device",
                    BindByHaiXinPresenter.this, mScanPage, mDeviceTypeId + "", true));
        }
        mPreparePage = findGuidePageByPageType("prepareDevice_5");
        if (mPreparePage == null) {
            mPreparePage = findGuidePageByPageType("prepareDevice");
        }
        if (mPreparePage != null) {
            addFragment(FragmentPrepareDevice.newFragment(
                    "prepare.device", BindByHaiXinPresenter.this, mGuideModel,
                    mPreparePage, mDeviceTypeId + "", null, null, mDeviceTypeName));
        }
        mInputWifiPage = findGuidePageByPageType("inputWifi_5");
        if (mInputWifiPage == null) {
            mInputWifiPage = findGuidePageByPageType("inputWifi");
        }
        if (mInputWifiPage != null) {
            addFragment(FragmentInputWifi.newInstance(
                    "input.wifi",
                    BindByHaiXinPresenter.this, mInputWifiPage));
        }
        mSwitchWifiPage = findGuidePageByPageType("switchWifi_5");
        if (mSwitchWifiPage == null) {
            mSwitchWifiPage = findGuidePageByPageType("switchWifi");
        }
        if (mSwitchWifiPage != null) {
            addFragment(FragmentApSwitchWifi.newFragment("switch.wifi"
                    , this, mSwitchWifiPage, mDeviceTypeId + ""
                    , mDeviceTypeName
                    , TextUtils.isEmpty(mSwitchWifiPage.getWifiPrefix()) ? "HIS-" : mSwitchWifiPage.getWifiPrefix()));
        }

        mManualInputPage = findGuidePageByPageType("inputmac");
        addFragment(FragmentUniversalManualInput.newFragment("manually.input.device.id"
                , this, mManualInputPage, mGuideModel, mDeviceTypeId + ""));

    }

    /**
     * Starts the protocol and hands mDevCallBack to EasylinkUtil.g, then waits 8 s before the
     * soft-AP step; with the 3 s delay posted from the switch.wifi step, startSoftApConfig runs
     * about 11 s after the user continues. Both delayed runnables are dropped if
     * cleanConnectResources runs first.
     */
    private void startConnecting() {
        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE---  startConnectingHaiXin------- >------------");
        startProtocol();
        //注册海信设备状态回调
        EasylinkUtil.g(mDevCallBack);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSoftApConfig();
            }
        }, 8000);
    }


    @Override
    public void startProgress() {
        mView.switchProgress(getProgress("scan.device"));
    }

    @Override
    public void onFragmentInitData(String pageType, Object... args) {

        // Only the prepare page's init triggers onStart, so everything onStart sets up exists only
        // once that page has been shown.
        switch (pageType) {
            case "prepare.device":
                onStart();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentNext(String pageType, Object... args) {
        switch (pageType) {
            // Manual entry and scanning share one branch: args[0] is the device id, stored
            // lower-cased, e.g. AB12CD becomes ab12cd; with no args the view stays on the current
            // page.
            case "manually.input.device.id":
            case "scan.device":
                if (args != null && args.length > 0) {
                    String devId = (String) args[0];
                    setDeviceId(devId.toLowerCase());
                    mView.switchProgress(getProgress("prepare.device"));
                }
                break;
            case "prepare.device":
                mView.switchProgress(getProgress("input.wifi"));
                break;
            case "input.wifi":
                // Needs both ssid and password in args[0] and args[1]; fewer args leave the page
                // in place.
                if (args != null && args.length >= 2) {
                    mSsid = (String) args[0];
                    mPassword = (String) args[1];
                    mView.switchProgress(getProgress("switch.wifi"));
                }
                break;
            case "switch.wifi": {
                // The connecting fragment is created only here, after the switch page, so it gets
                // the ssid chosen on the input page.
                mConnectPage = findGuidePageByPageType("connecting_5");
                if (mConnectPage == null) {
                    mConnectPage = findGuidePageByPageType("connecting");
                }
                if (mConnectPage != null) {
                    addFragment(FragmentApConnecting.newFragment(
                            "ap.connect.device",
                            BindByHaiXinPresenter.this, mConnectPage, mGuideModel, mDeviceTypeId + "", mDeviceTypeName, mSsid));
                }
                Logger2.getLogger("FragmentApSwitchWifi").log("FragmentApSwitchWifi haixin switch");
                mView.switchProgress(getProgress("ap.connect.device"));
                // The 3 s delay lets the connecting page come up before startConnecting runs.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startConnecting();
                    }
                }, 3000);
            }
            break;
            case "ap.connect.device":
                // Any error id from the connecting page other than 7 is ignored here.
                if (args != null && args.length > 0) {
                    int errId = (int) args[0];
                    // 7: connection timed out
                    if (errId == 7) {
                        onTimeOut();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentUIClicked(String pageType, int viewId, Object... args) {
        switch (pageType) {
            case "scan.device":
                if (viewId == R.id.tv_title_to_input) {
                    mView.switchProgress(getProgress("manually.input.device.id"));
                }
                break;
            case "switch.wifi":
                if (viewId == R.id.sm_guide_next_btn) {
                    stopProtocol();
                    mView.getContext().startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void activityOnDestroy() {
        // Parent teardown runs first, then the same cleanup that every result path uses.
        super.activityOnDestroy();
        cleanConnectResources();
    }

    private void cleanConnectResources() {
        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE -- onStop ");
        // A null token removes every pending runnable and message, including the delayed connect
        // steps, the resume chain and any queued bind messages.
        mHandler.removeCallbacksAndMessages(null);
        stopProtocol();
        // Hands back the callback object given to EasylinkUtil.g and this presenter given to
        // WiFiManager.i.
        EasylinkUtil.f(mDevCallBack);
        WiFiManager.b(this);
    }

    /**
     * Single exit for the connect flow: cleanup runs before branching, so no delayed step or
     * queued bind outlives a result. Success shows the success page; BIND_BY_OTHER opens
     * AlreadyBindActivity with a phone number taken from msg, records type 8 and finishes the
     * view; every other code stores msg for display, errorLog for logging and resultCode as the
     * failure type. Each branch checks mView, but cleanup runs regardless.
     */
    private void onConnectResult(AddFlowConstant.ResultCode code, String msg, String errorLog, int resultCode) {
        Logger2.getLogger(TAG).log("onConnectResult:" + code);
        cleanConnectResources();
        switch (code) {
            case SUCCESS:
                if (mView != null) {
                    toSuccessPage();
                }
                break;
            case BIND_BY_OTHER:
                if (mView != null) {
                    String bindedUserName = StringUtil2.extractPhone(msg);
                    AlreadyBindActivity.startActivity(mView.getContext(), mDeviceTypeId + "", bindedUserName, mDeviceTypeName, mDeviceId);
                    setConnectFailedTyped(8);
                    mView.onFinished();
                }
                break;
            default:
                if (mView != null) {
                    setErrorText(msg);
                    setErrorTextForLog(errorLog);
                    setConnectFailedTyped(resultCode);
                    toFailedPage();
                }
                break;
        }
    }

    private void onTimeOut() {
        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE---  onTimeOut------- >------------");
        // Failure type 7; the log text appends the last matching wifi id and the token string, and
        // each prints as null if its step was never reached.
        onConnectResult(AddFlowConstant.ResultCode.FAILED,
                mView.getContext().getString(R.string.hardware_connect_timeout),
                mView.getContext().getString(R.string.hardware_connect_timeout)
                        + " errorLogWifiID: " + errorLogWifiID + ";noBindwifiid: " + noBindwifiid,
                7);

    }

    /**
     * Created with no Looper argument, so it runs on the looper of the thread that constructs the
     * presenter; every delayed step and both message codes go through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent from statusCb: stops the protocol, waits 6 s, rejoins the original network,
                // then waits 10 s more before restarting the protocol, so the restart comes about
                // 16 s after the status message.
                case 110101:
                    int timeDelay = 6000;
                    int has_postmsg = 10000;
                    Logger2.getLogger(TAG).d("ADDHAIXINDEVICE -- resumeAp 切换原来wifi");
                    stopProtocol();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            resumeAp();
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    startProtocol();
                                }
                            }, has_postmsg);
                        }
                    }, timeDelay);
                    break;

                // Sent once per wifi id by sendSuccessMessage; binds that id to the device id from
                // the scan or manual step.
                case 30005:
                    Bundle data = msg.getData();
                    String wifiId = data.getString(WIFI_ID);
                    bindToPP(mDeviceId, wifiId, mDeviceTypeId);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 发送消息，用获取到的wifiId开始绑定
     */
    private void sendSuccessMessage(String wifiId) {
        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE -- MyDevCallBack + onSuccess");
        //成功获取到wifiid,开始绑定
        Message message = new Message();
        message.what = 30005;
        Bundle data = new Bundle();
        data.putString(WIFI_ID, wifiId);
        message.setData(data);
        // Going through the handler instead of calling bindToPP directly means
        // cleanConnectResources can drop binds that are still queued.
        mHandler.sendMessage(message);
    }


    /**
     * 上报发现的wifiId，获取未绑定的wifiId列表
     */
    private void postToPP(String wifiidList) {
        // Posts the reported wifi id under wifiIdList; the code then reads the response's auth
        // token as a JSON array string of ids.
        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE -- postToPP+ wifiidList= " + wifiidList);
        HashMap<String, String> map = new HashMap<>();
        map.put("wifiIdList", wifiidList);
        ObserverTag observerTag = new ObserverTag.Builder().setTag("/espapi/cloud/json/devices").build();
        // The request runs on an io thread and the result arrives on the main thread, where the
        // fields and mHandler are used.
        smDeviceManager.sendBindBody("720c001", "21100", "true", RetrofitManager.buildPropertiesBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperBindRspEntity>(observerTag) {
                    @Override
                    public void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE -- postToPP + onFailed");
                    }

                    @Override
                    public void onSuccess(SmWrapperBindRspEntity rspEntity, String tag) {
                        // A null response or non-zero result code returns here without calling
                        // onConnectResult, and onFailed only logs, so neither path ends the flow.
                        if (rspEntity == null || rspEntity.getResultCode() != 0)
                            return;
                        noBindwifiid = rspEntity.getAuthToken();
                        if (!TextUtils.isEmpty(noBindwifiid)) {
                            try {
                                // Each element becomes one bind message, e.g. ["id1","id2"] queues
                                // two binds; an empty array or text that fails to parse queues
                                // none.
                                JSONArray jsonArray = new JSONArray(noBindwifiid);
                                int length = jsonArray.length();
                                if (length > 0) {

                                    for (int i = 0; i < length; i++) {
                                        String wifiID = jsonArray.getString(i);
                                        sendSuccessMessage(wifiID);

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE -- postToPP + noBindwifiid:=" + noBindwifiid);
                    }
                })
        ;

    }


    /**
     * 用户给设备绑定
     */

    public void bindToPP(String mDeviceId, String wifiid, int deviceTypeId) {
        // The parameter mDeviceId shadows the field, so the request uses the argument while the
        // result texts below read the field through BindByHaiXinPresenter.this.
        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE ---- bindToPP: --deviceid=" + mDeviceId + "--wifiid=" + wifiid + "---deviceTypeId=" + deviceTypeId);
        HashMap<String, String> body = new HashMap<>();
        body.put("wifiId", wifiid);
        ObserverTag observerTag = new ObserverTag.Builder().setTag("/espapi/cloud/json/devices").build();
        smDeviceManager.bindDeviceWithBody(mDeviceId, deviceTypeId + "", RetrofitManager.buildPropertiesBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperBindRspEntity>(observerTag) {

                    @Override
                    public void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE --bindToPP+  onFailed" + msg.toString());
                        // 22: device already bound by another user
                        if (errCode == 22) {
                            onConnectResult(AddFlowConstant.ResultCode.BIND_BY_OTHER, msg, msg + " ;wifiID: " + wifiid + " ;deviceId: " + BindByHaiXinPresenter.this.mDeviceId, 8);

                        } else {
                            onConnectResult(AddFlowConstant.ResultCode.THIRD_PART_ERROR, msg, msg + " ;wifiID: " + wifiid + " ;deviceId: " + BindByHaiXinPresenter.this.mDeviceId, 2);

                        }
                    }

                    @Override
                    public void onSuccess(SmWrapperBindRspEntity rspEntity, String t) {
                        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE -- bindToPP + onSuccess");
                        // Success passes the device id as both the message and the log text.
                        onConnectResult(AddFlowConstant.ResultCode.SUCCESS, BindByHaiXinPresenter.this.mDeviceId, BindByHaiXinPresenter.this.mDeviceId, 0);

                    }
                });

    }


    /**
     * 设备状态回调
     */
    @Override
    public void statusCb(DevStateRaw rawData) {
        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE -- statusCb: rawData=" + rawData.toString());
        // Only when rawData.g() equals softap_config does the resume sequence start; other states
        // are just logged, and sending a message moves the work onto mHandler's looper.
        if (rawData.g().equals("softap_config")) {
            mHandler.sendEmptyMessage(110101);
        }
    }

    /**
     * 接收设备回调的内容
     */

    public class MyDevCallBack implements DevCallBack {
        @Override
        public void devCb(WiFiInfo wifiInfo, boolean isNewDev) {
            Logger2.getLogger(TAG).d("ADDHAIXINDEVICE -- MyDevCallBack: info:" + wifiInfo.toString() + "online:" + isNewDev);
            // wifiInfo.a is the id that postToPP sends if the type matches.
            String wifiid = wifiInfo.a;
            String deviceType = null;
            // A positive wifiInfo.e is used as the type; otherwise the loop over wifiInfo.j
            // overwrites hType on each entry, so the last entry wins, e.g. e = 0 with entries 2
            // then 9 gives 9 and the washer string; an empty list leaves hType as an earlier
            // callback set it.
            if (wifiInfo.e > 0) {
                hType = wifiInfo.e;

            } else {
                for (DevInfoLocal localDevInfo : wifiInfo.j) {
                    hType = localDevInfo.c;
                }
            }
            // Numbers not listed leave the local deviceType null, which blocks posting below.
            switch (hType) {
                case 2:
                    deviceType = "TYPE_HAIXIN_REFRIGERATOR";

                    break;
                case 1:
                    deviceType = "TYPE_HAIXIN_AIR_CONDITIONER";
                    break;
                case 254:
                    deviceType = "TYPE_HAIXIN_GATEWAY";
                    break;
                case 4:

                    deviceType = "TYPE_HAIXIN_WATER_HEATER";
                    break;
                case 9:
                    deviceType = "TYPE_HAIXIN_WASHER";
                    break;
                case 23:
                    deviceType = "TYPE_AIR_CLEANER";
                    break;
                case 34:

                    deviceType = "TYPE_HAIXIN_COOKER";
                    break;
                case 35:

                    deviceType = "TYPE_HAIXIN_COOKHOOD";
                    break;

            }
            // This log prints the guide model's type, not the string just mapped.
            Logger2.getLogger(TAG).d("ADDHAIXINDEVICE ---- MyDevCallBack: --htype= " + hType + "--deviceType=" + BindByHaiXinPresenter.this.deviceType + "--online=:" + isNewDev);
            // Posts only for a new device whose mapped string equals the guide model's type, e.g.
            // guide type TYPE_HAIXIN_WASHER accepts hType 9 and rejects 2; the local deviceType
            // shadows the field, hence the explicit BindByHaiXinPresenter.this.
            if (isNewDev && mHandler != null && !TextUtils.isEmpty(BindByHaiXinPresenter.this.deviceType) && !TextUtils.isEmpty(deviceType) && BindByHaiXinPresenter.this.deviceType.equals(deviceType)) {

                errorLogWifiID = wifiid;
                postToPP(wifiid);
            }

        }
    }


    /**
     * Shared by onStart, startConnecting and the resume chain; stopProtocol undoes it before the
     * settings page, before resumeAp and on cleanup.
     */
    public void startProtocol() {
        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE---  startProtocol");
        EasyLinkController.getInstance().startProtocol(mView.getContext());
    }

    public void startSoftApConfig() {
        // Passes this presenter to WiFiManager.i, then passes 1, the BSSID from onStart and the
        // password, each with its length, to EasylinkUtil.a. Any exception, such as length() on a
        // null BSSID or password, becomes -1, which ends the flow as FAILED with type 2; any other
        // result leaves the flow running.
        WiFiManager.i(BindByHaiXinPresenter.this);
        int result =0;
        //连接设备
        try {
            Logger2.getLogger(TAG).d("ADDHAIXINDEVICE------startSoftApConfig:mPreAPBssid=" + mPreAPBssid);
            result = EasylinkUtil.a(1, mPreAPBssid, mPreAPBssid.length(), mPassword, mPassword.length());
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }

        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE------startSoftApConfig---result:" + result);
        if (-1 == result) {
            onConnectResult(AddFlowConstant.ResultCode.FAILED,
                    mView.getContext().getString(R.string.hardware_device_failed_distribution_network),
                    mView.getContext().getString(R.string.hardware_device_failed_distribution_network),
                    2);
        }
    }


    private void resumeAp() {
        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE-------resumeAp");
        // Passes WifiHelper.hisPrefix to removeNetworksBySsid first, then reconnects by the
        // network id saved in onStart; with nothing saved, only the removal runs.
        removeNetWorkConfig();
        if (mPreWifiInfo != null) {
            Logger2.getLogger(TAG).d("ADDHAIXINDEVICE-------switchAp----mPreWifiInfo:" + mPreWifiInfo.toString());
            WifiHelper.connectNetwork(mView.getContext(), mPreWifiInfo.getNetworkId());
        }
    }


    public void stopProtocol() {
        Logger2.getLogger(TAG).d("ADDHAIXINDEVICE---  stopProtocol");
        EasyLinkController.getInstance().stopProtocol();
    }

    /**
     * Runs from the prepare page's init, before the user switches Wi-Fi, so the BSSID and WifiInfo
     * it saves belong to the network that startSoftApConfig and resumeAp use later. It calls
     * HiConnect.a and starts the protocol first, then creates smDeviceManager, which postToPP and
     * bindToPP need.
     */
    public void onStart() {
        HiConnect.a();
        startProtocol();
        mPreAPBssid = EasyLinkController.getInstance().getBssid(mView.getContext());
        mPreWifiInfo = WifiHelper.getConnectionInfo2(mView.getContext());
        smDeviceManager = new SmRouterHttpManager((LoadingView) mView.getContext());
    }

    private void removeNetWorkConfig(){
        WifiHelper.removeNetworksBySsid(mView.getContext(), WifiHelper.hisPrefix);
    }

}
