/*
 * Drives the quick Andlink add-device flow. The constructor registers a Wi-Fi check page, an
 * optional prepare page and an optional countdown connecting page as fragments, and onFragmentNext
 * moves between them by tag. When the check page advances, a background search starts on the
 * AndlinkManager and its results arrive in mAndlinkServerListener. On a qlink/success event the
 * flow either sends a server bind request or waits for qlink/regist, depending on isConfigFailed
 * and the old-device flag. Bind outcomes come back through EventBus to onEvent, which is
 * registered only between activityOnStart and activityOnStop.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.control;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceTypeDataSource;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceTypeRequestDataRepository;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.view.FragmentQuickAndlinkCheck;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkManager;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindByQuickAndlinkPresenter extends AddProgressBasePresenter {
    private GuidePage mPreparePage;
    private GuidePage mConnectPage;
    private IotDevice mIotDevice;
    private AndlinkManager mAndlinkManager;
    private EventBus mEventBus = EventBus.getDefault();
    private int timeLimit = 60;
    /**
     * When true, the check page jumps straight to the connecting page and skips the prepare page.
     */
    private boolean isSelfDiscoverd;

    /**
     * The same listener instance is passed to startWifiSearch in both listener positions.
     */
    private IResultListener mAndlinkServerListener = new IResultListener() {
        @Override
        public void onFailed(String eventType, Map<String, String> resultMap) {
            // A null map is swapped for an empty one, so the lookups below return null instead of
            // throwing.
            if (resultMap == null) {
                resultMap = new HashMap<>();
            }
            // The failed type is recorded before the switch, so it is updated even in branches
            // that end without showing the failure page.
            updateConnectFailedTypeFromCallback(resultMap);
            switch (eventType) {
                case "qlink/success":
                    // is.old.device  1.是  0.否
                    boolean isOldDevice = "1".equals(resultMap.get("is.old.device"));
                    // A failed qlink/success leads to the failure page only when configuration has
                    // not failed, the device is not old, and the reported type matches. For
                    // example, with mDeviceTypeId 20601 the map must hold device.type "20601".
                    if (!mAndlinkManager.isConfigFailed() && !isOldDevice) {
                        String deviceType = resultMap.get("device.type");
                        if (!TextUtils.isEmpty(deviceType) && ("" + mDeviceTypeId).equals(deviceType)) {
                            toFailedPage();
                        }
                    }
                    break;
                case "qlink/regist":
                    // For type id -712181 the reported type is compared with "30103"; every other
                    // id is compared with its own decimal string.
                    if ((-712181 == mDeviceTypeId ? String.valueOf(30103) : ("" + mDeviceTypeId)).equals(resultMap.get("device.type"))) {
                        toFailedPage();
                    }
                    break;
                // Any other event type goes straight to the failure page.
                default:
                    toFailedPage();
                    break;
            }
        }

        @Override
        public void onProgress(String eventType, Map<String, String> resultMap) {

        }

        @Override
        public void onSuccess(String eventType, Map<String, String> resultMap) {
            if (resultMap == null) {
                resultMap = new HashMap<>();
            }
            switch (eventType) {
                // 判断设备是否可绑定
                case "qlink/success":
                    // The MAC is stored before the branch below, so it is kept even when no bind
                    // request is sent.
                    if(resultMap.containsKey("device.mac")){
                        setDeviceMac(resultMap.get("device.mac"));
                    }
                    boolean isOldDevice = "1".equals(resultMap.get("is.old.device"));
                    // A server bind is requested only when configuration failed or the device is
                    // old. Otherwise nothing happens here, and completion is expected from a
                    // qlink/regist event.
                    if(mAndlinkManager.isConfigFailed() || isOldDevice){
                        String deviceId = resultMap.get("device.id");
                        // 绑定设备,请求服务器接口
                        if (!TextUtils.isEmpty(deviceId)) {
                            List<SmartHomeDeviceTypeRequestDataRepository.Property> bindProperties = new ArrayList<>();
                            // 补全CMCC开头的device_id
                            if (!deviceId.startsWith("CMCC")) {
                                deviceId = "CMCC" + deviceId;
                            }
                            // If reading the account throws, the exception is caught and the bind
                            // still goes ahead without the phone property.
                            try {
                                // 该设备类型需要传入当前登录的帐号
                                if (20601 == mDeviceTypeId) {
                                    bindProperties.add(new SmartHomeDeviceTypeRequestDataRepository.Property("phone", UserInfo2.getInstance().getAccount()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setDeviceId(deviceId);
                            // The result of this request returns as a ConnectDeviceResultEvent
                            // handled in onEvent.
                            SmartHomeDeviceTypeDataSource.getInstance().requestBindDevice(deviceId, "" + mDeviceTypeId, bindProperties);
                        }
                    }

                    break;
                // 添加设备成功
                case "qlink/regist":
                    String deviceType = resultMap.get("device.type");
                    //转成现有的设备ID
                    if((-712181 == mDeviceTypeId ? String.valueOf(30103) : ("" + mDeviceTypeId)).equals(deviceType)){
                        String deviceId = resultMap.get("device.id");
                        setDeviceId(deviceId);
                        toSuccessPage();
                    }
                    break;
            }
        }
    };



    public BindByQuickAndlinkPresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);

        // A window period of 0 keeps the default limit of 60.
        if (mGuideModel.getWindowPeriod() != 0) {
            timeLimit = mGuideModel.getWindowPeriod();
        }
        this.isSelfDiscoverd = dataSet.isSelfDiscovered;
        this.mIotDevice = dataSet.iotDevice;
        if(mIotDevice != null && ! TextUtils.isEmpty(mIotDevice.getDeviceMac())){
            setDeviceMac( mIotDevice.getDeviceMac());
        }

        mAndlinkManager = new AndlinkManager();

        addFragment(FragmentQuickAndlinkCheck.newFragment(
                "check.wifi",
                this, mDeviceTypeId + "", mDeviceTypeName));


        // If the guide has no page of type "prepareDevice", the first page in the list is used. A
        // null or empty list leaves no prepare fragment.
        mPreparePage = findGuidePageByPageType("prepareDevice");
        if (mPreparePage == null) {
            //没有默认显示的引导页时取第一页
            mPreparePage = mGuideModel.getPageList() != null && mGuideModel.getPageList().size() > 0
                    ? mGuideModel.getPageList().get(0) : null;
        }
        if (mPreparePage != null) {
            addFragment(FragmentPrepareDevice.newFragment("prepare.device",
                    this, mGuideModel, mPreparePage, "" + mDeviceTypeId, null, null, mDeviceTypeName));
        }
        // The connecting fragment is added only when the guide defines a "connecting" page.
        mConnectPage = findGuidePageByPageType("connecting");
        if (mConnectPage != null) {
            addFragment(FragmentCountDownConnectingDevice.newFragment
                    ("zigbee.connect.device", this, mGuideModel, mConnectPage, mDeviceTypeId + ""));
        }
    }

    /**
     * 根据回调结果更新连接失败类型及错误文案
     */
    private void updateConnectFailedTypeFromCallback(Map<String, String> resultMap) {
        // failed.type must parse as an integer. If it doesn't, the NumberFormatException is caught
        // before any setter runs, so the earlier failed type and texts stay in place.
        if (resultMap != null && resultMap.containsKey("failed.type")) {
            try {
                setConnectFailedTyped(Integer.valueOf(resultMap.get("failed.type")));
                setErrorText(mView.getContext().getResources().getString(R.string.hardware_connect_device_failed));
                setErrorTextForLog(mView.getContext().getResources().getString(R.string.hardware_connect_device_failed));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void activityOnDestroy() {
        super.activityOnDestroy();
    }

    @Override
    public void activityOnStart() {
        // The isRegistered check prevents a second register call, which EventBus rejects with an
        // exception.
        if (mEventBus != null && !mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    @Override
    public void activityOnStop() {
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    /**
     * MAIN mode delivers events on the main thread, so the page switches below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        String deviceId = event.getValue();
        String eventName = event.getType();
        // The event value is compared with the device type id, not a device id. Events for other
        // types are ignored.
        if (!("" + mDeviceTypeId).equals(deviceId)) {
            return;
        }
        switch (eventName) {
            case "connect.device.bind.success":
                toSuccessPage();
                break;
            case "connect.device.failed":
                // Both connect failure and bind failure use failed type 3 and differ only in their
                // error text.
                setConnectFailedTyped(3);
                setErrorText(mView.getContext().getResources().getString(R.string.hardware_connect_device_failed));
                toFailedPage();
                break;
            case "connect.device.already.bound":
                setConnectFailedTyped(8);
                setErrorText(mView.getContext().getResources().getString(R.string.hardware_already_bind));
                toFailedPage();
                break;
            case "connect.device.bind.failed":
                setConnectFailedTyped(3);
                setErrorText(mView.getContext().getResources().getString(R.string.hardware_bind_device_failed));
                toFailedPage();
                break;
        }
    }

    @Override
    public void onFragmentNext(String nextTag, Object... datas) {
        switch (nextTag) {
            case "check.wifi":
                // The search runs on a background executor, and the page switch below happens
                // right away without waiting for results.
                AppExecutors.execute(new Runnable() {
                    @Override
                    public void run() {
                        mAndlinkManager.startWifiSearch(mDeviceTypeId, mAndlinkServerListener, mAndlinkServerListener);
                    }
                });

                if (isSelfDiscoverd) {
                    mView.switchProgress(getProgress("zigbee.connect.device"));
                } else {
                    mView.switchProgress(getProgress("prepare.device"));
                }
                break;
            case "prepare.device":
                mView.switchProgress(getProgress("zigbee.connect.device"));
                break;
            case "zigbee.connect.device":
                if (datas != null && datas.length > 0) {
                    // The first extra must be an Integer, or the cast throws ClassCastException.
                    // Codes other than 1 are ignored.
                    int code = (int) datas[0];
                    if (code == 1) {
                        //connect timeout
                        setConnectFailedTyped(7);
                        setErrorText(mView.getContext().getResources().getString(R.string.hardware_connect_timeout));
                        setErrorTextForLog(mView.getContext().getResources().getString(R.string.hardware_connect_timeout));
                        toFailedPage();
                    }
                }
                break;
        }
    }

    @Override
    public void startProgress() {
        // The manager is handed to the check fragment before it is shown. The cast relies on the
        // constructor having registered a FragmentQuickAndlinkCheck under "check.wifi".
        FragmentQuickAndlinkCheck fragment = (FragmentQuickAndlinkCheck) getProgress("check.wifi");
        if (fragment != null) {
            fragment.setAndlinkMamager(mAndlinkManager);
        }
        mView.switchProgress(getProgress("check.wifi"));
    }
}
