/*
 * Drives the add-device flow for devices configured through the Tuya SDK. The constructor builds
 * up to three guide fragments (prepare, Wi-Fi entry, connecting countdown) from the guide pages it
 * finds, and onFragmentNext moves the view from one to the next. After the user enters Wi-Fi
 * credentials, the presenter asks the backend for a device token and passes SSID, password and
 * token to Tuya EZ configuration, while a new-device check task runs for the countdown limit.
 * Results arrive as EventBus events or as a status from the connecting fragment. Each goes through
 * onConnectResult, which stops configuration and unregisters before opening a result page.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.http.api.DeviceCategoryApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.evrerel.universalapp.smarthome.util.StringUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.tuya.smart.config.TuyaConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 涂鸦智能的设备
 */
public class BindByTuYaPresenter extends AddProgressBasePresenter {
    private static final String TAG = "BindByTuYaPresenter";
    /**
     * Created lazily by getNewDeviceCheckTask and then reused, so stopCheckNewDevice and
     * startCheckNewDevice always act on the same task.
     */
    private AddProgressBasePresenter.NewDeviceCheckTask mNewDeviceCheckTask;
    /**
     * Time limit handed to the new-device check, taken from the guide model's window period, with
     * 60 used when that is zero or negative.
     */
    public int mCountdownTimeLimit;

    /**
     * Guide pages looked up in the constructor; each stays null when the guide has no page of that
     * type, and then its fragment is not added.
     */
    private GuidePage mPreparePage;
    private GuidePage mInputWifiPage;
    private GuidePage mConnectPage;

    /**
     * Wi-Fi credentials captured at the input.wifi step and read later by startuSDK's success
     * callback when Tuya configuration starts.
     */
    private String mSsid;
    private String mPassword;

    public BindByTuYaPresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
        // Registered here so ConnectDeviceResultEvent reaches onEvent; the isRegistered check
        // avoids a double registration, and cleanConnectResources undoes it.
        if (!EventBus.getDefault().isRegistered(BindByTuYaPresenter.this)) {
            EventBus.getDefault().register(BindByTuYaPresenter.this);
        }
        mGuideModel.setDirectZigbee(true);
        mPreparePage = findGuidePageByPageType("prepareDevice");
        if(mPreparePage!=null){
            // The progress-type keys given to the fragments (prepare.device, input.wifi,
            // zigbee.connect.device) are the same strings used with getProgress and in the
            // onFragmentNext switch, so they must stay in sync.
            addFragment(FragmentPrepareDevice.newFragment("prepare.device",
                    this, mGuideModel, mPreparePage, mDeviceTypeId + "", null, null, mDeviceTypeName));
        }
        mInputWifiPage = findGuidePageByPageType("inputWifi");
        if(mInputWifiPage!=null) {
            addFragment(FragmentInputWifi.newInstance("input.wifi", this, mInputWifiPage));
        }
        mConnectPage = findGuidePageByPageType("connecting");
        if(mConnectPage!=null){
            addFragment(FragmentCountDownConnectingDevice.newFragment("zigbee.connect.device", BindByTuYaPresenter.this, mGuideModel, mConnectPage,
                    String.valueOf(mDeviceTypeId)));
        }
        // Example: a window period of 90 gives 90, while 0 or -5 falls back to 60.
        mCountdownTimeLimit = dataSet.guideModel.getWindowPeriod();
        if (mCountdownTimeLimit <= 0) {
            mCountdownTimeLimit = 60;
        }

    }

    /**
     * Stops Tuya configuration and detaches from EventBus; it runs on every connect result and on
     * activity destroy, so once the first result is handled no later event is received.
     */
    private void cleanConnectResources() {
        TuyaConfig.getEZInstance().stopConfig();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(BindByTuYaPresenter.this);
        }
    }

    @Override
    public void activityOnDestroy() {
        super.activityOnDestroy();
        cleanConnectResources();
    }

    @Override
    public void activityOnStop() {
        super.activityOnStop();
        // Only the check task is stopped here; Tuya configuration and the EventBus subscription
        // keep running until destroy or a result.
        stopCheckNewDevice();
    }

    @Override
    public void startProgress() {
        mView.switchProgress(getProgress("prepare.device"));
    }

    @Subscribe
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        // Events for other device types are dropped by comparing the event value with
        // mDeviceTypeId converted to a string.
        String deviceTypeId = event.getValue();
        String deviceId = event.getDeviceId();
        Logger2.getLogger(TAG).log("onEvent + " + event.getType() + ",deviceTypeId:" + deviceTypeId+",mDeviceTypeId:" + mDeviceTypeId);
        switch (event.getType()) {
            case "connect.device.already.bound":
                // An already-bound event is acted on only when it carries a device id, and that id
                // becomes the data passed on.
                if (String.valueOf(mDeviceTypeId).equals(deviceTypeId) && deviceId != null) {
                    onConnectResult(AddFlowConstant.ResultCode.BIND_BY_OTHER, deviceId,deviceId,8);
                }
                break;
            case "connect.device.bind.failed":
                if (String.valueOf(mDeviceTypeId).equals(deviceTypeId)) {
                    onConnectResult(AddFlowConstant.ResultCode.FAILED, "CONNECT_DEVICE_RESULT_TYPE_BIND_FAILED","CONNECT_DEVICE_RESULT_TYPE_BIND_FAILED",2);
                }
                break;
            case "connect.device.bind.success":
                if (String.valueOf(mDeviceTypeId).equals(deviceTypeId)) {
                    // Success reports this presenter's own mDeviceId, not the id carried by the
                    // event.
                    onConnectResult(AddFlowConstant.ResultCode.SUCCESS, mDeviceId,mDeviceId,0);
                }
                break;
        }
    }

    /**
     * data becomes the shown error text, groupId the logged text and failTyped the stored failure
     * type, all only on the failed path; the success path uses none of them.
     */
    private void onConnectResult(AddFlowConstant.ResultCode resultCode, String data,String groupId,int failTyped) {
        Logger2.getLogger(TAG).log("onConnectResult:" + resultCode);
        // Cleanup runs before routing, even when mView is null, so configuration never keeps
        // running after a result.
        cleanConnectResources();
        switch (resultCode) {
            case SUCCESS:
                if (mView != null) {
                    toSuccessPage();
                }
                break;
            case BIND_BY_OTHER:
                if (mView != null) {
                    // The already-bound screen gets the value StringUtil2.extractPhone pulls from
                    // data, along with this presenter's type and ids, and the guide then finishes
                    // instead of showing the failed page.
                    String deviceId = StringUtil2.extractPhone(data);
                    AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), deviceId, mDeviceTypeName, mDeviceId);
                    setConnectFailedTyped(8);
                    mView.onFinished();
                }
                break;
            case FAILED:
            // Any code other than SUCCESS and BIND_BY_OTHER takes the failed path.
            default:
                if (mView != null) {
                    setErrorText(data);
                    setErrorTextForLog(groupId);
                    setConnectFailedTyped(failTyped);
                    toFailedPage();
                }
                break;
        }
    }

    public void stopCheckNewDevice() {
        getNewDeviceCheckTask().stop();
    }

    public void startCheckNewDevice(final int timeLimit) {
        getNewDeviceCheckTask().start(timeLimit);
    }

    /**
     * Builds the base-class check task for this device type on first use, so calling
     * stopCheckNewDevice before any start still creates the task.
     */
    private AddProgressBasePresenter.NewDeviceCheckTask getNewDeviceCheckTask() {
        if (mNewDeviceCheckTask == null) {
            mNewDeviceCheckTask = new AddProgressBasePresenter.NewDeviceCheckTask(String.valueOf(mDeviceTypeId));
        }
        return mNewDeviceCheckTask;
    }
    @Override
    public void onFragmentNext(String progressType, Object... args) {
        switch (progressType) {
            case "prepare.device":
                mView.switchProgress(getProgress("input.wifi"));
                break;
            case "input.wifi":
                // With fewer than two arguments the user stays on the Wi-Fi page; otherwise
                // args[0] is the SSID and args[1] the password, cast directly, so values of
                // another type throw ClassCastException.
                if (args != null && args.length >= 2) {
                    mSsid =(String) args[0];
                    mPassword =(String) args[1];
                    mView.switchProgress(getProgress("zigbee.connect.device"));
                    // Runs after the switch, reading the credentials stored just above.
                    startuSDK();
                }
                break;
            case "zigbee.connect.device":
                if (args != null && args.length > 0) {
                    // Status 1 becomes a failure with the timeout string as both shown and logged
                    // text and failure type 7; any other status is ignored.
                    int status = (int) args[0];
                    if (status == 1) {
                        onConnectResult(AddFlowConstant.ResultCode.FAILED,
                                mView.getContext().getResources().getString(R.string.hardware_connect_timeout),
                                mView.getContext().getResources().getString(R.string.hardware_connect_timeout),
                                7);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentInitData(String progressType, Object... args) {
        switch (progressType) {
            // The new-device check starts when the connecting fragment initialises, not when the
            // Wi-Fi step ends, and runs for mCountdownTimeLimit.
            case "zigbee.connect.device":
                startCheckNewDevice(mCountdownTimeLimit);
                break;
        }
    }
    /**
     * Requests a device token from the backend for this device type with the body
     * {"properties":[{"name":"tokenType","value":"deviceToken"}]}, and on success starts Tuya EZ
     * configuration with that token.
     */
    private void startuSDK() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name","tokenType");
        jsonObject.put("value","deviceToken");
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(jsonObject);
        JSONObject param = new JSONObject();
        param.put("properties",jsonArray);
        // Set before the request, so a failure at this stage shows the token-timeout message; it
        // is replaced by the wait-for-push message once configuration starts.
        setErrorText(mView.getContext().getString(R.string.hardware_device_failed_get_token_timeout));
        ObserverTag tag = new ObserverTag.Builder().setTag("/espapi/cloud/json/devices").build();
        // The request runs on an IO thread, delivers on the main thread, and is bound to the
        // connecting fragment's lifecycle up to DESTROY, so its callbacks stop once that fragment
        // is destroyed.
        RetrofitManager.getInstance()
                .createService(DeviceCategoryApi.class)
                .addDevice(String.valueOf(mDeviceTypeId),"true",RequestBody.create(MediaType.parse("application/json"),param.toJSONString()))
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                        .setProvider(getProgress("zigbee.connect.device"))
                        .setFragmentEvent(FragmentEvent.DESTROY)
                        .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperBindRspEntity>(tag) {

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        Map<String,String> dic = new HashMap<>();
                        dic.put("TuyaToken","Failed");
                        // A request failure ends the flow as failed, with the server message as
                        // both texts and failure type 2.
                        onConnectResult(AddFlowConstant.ResultCode.FAILED,message,message,2);
                        Logger2.getLogger(TAG).log("handler:getAuthToken + onFailed");
                    }

                    @Override
                    public void onSuccess(SmWrapperBindRspEntity entity, String rawData) {
                        // Only a non-null entity with result code 0 is handled, and its auth token
                        // is used as the device token.
                        if (entity!=null && entity.getResultCode()==0 ) {
                            Logger2.getLogger(TAG).log("handler:getDeviceToken="+entity.getAuthToken());
                            String deviceToken = entity.getAuthToken();
                            if (deviceToken!=null) {
                                Map<String,String> dic = new HashMap<>();
                                dic.put("TuyaToken","Success");
                                //开始配网
                                TuyaConfig.getEZInstance().startConfig(mSsid,mPassword,deviceToken);
                                //设置提示文字
                                setErrorText(mView.getContext().getString(R.string.hardware_device_failed_wait_push));
                            } else {
                                Map<String,String> dic = new HashMap<>();
                                dic.put("TuyaToken","Failed");
                                // A missing token fails the flow with the get-token message and
                                // type 2, and Tuya configuration is never started.
                                onConnectResult(AddFlowConstant.ResultCode.FAILED,mView.getContext().getString(R.string.hardware_device_failed_get_token), mView.getContext().getString(R.string.hardware_device_failed_get_token),2);
                            }
                        }
                    }
                });

    }
}
