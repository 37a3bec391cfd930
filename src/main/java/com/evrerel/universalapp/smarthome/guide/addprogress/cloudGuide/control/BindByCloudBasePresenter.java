/*
 * Drives the device-binding flow in which a phone sends Wi-Fi credentials to a new device and then
 * waits for it to appear online. Credentials and extras go into a lazily created AndlinkManager,
 * which reports back through the single IResultListener held in mAndlink3Listener. That listener
 * sets the shared result fields, and on failure failedCheck and toCloudFailedPage turn them into a
 * failure type, an error text and the failure page. In parallel, a countdown and a
 * NewDeviceCheckTask watch for the device, both started with mCountdownTimeLimit. Progress steps
 * shown in the waiting fragment are kept in mConnectingSteps, and reset must run before a new
 * attempt so that old listeners, timers and flags are cleared.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentWaitingConnect;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.BluetoothUtil;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkManager;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkDeviceParser;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.andlink.model.ConnectingStep;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.smarthome.util.StatReportUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindByCloudBasePresenter extends AddProgressBasePresenter {
    private static final Logger2 MY_LOGGER = Logger2.create(BindByCloudBasePresenter.class.getSimpleName());
    /**
     * Created on first use by getNewDeviceCheckTask and reused afterwards, so start and stop
     * always act on the same task.
     */
    private AddProgressBasePresenter.NewDeviceCheckTask mNewDeviceCheckTask;
    /**
     * Cached result of getEquivalentDeviceTypeIds; a non-empty array is returned as is on later
     * calls.
     */
    private String[] mEquivalentDeviceTypeIds;
    /**
     * SSID of the device's own access point, filled by connectDeviceApManually; while it is null,
     * isConnectedToDeviceAp is false.
     */
    private String mDeviceAp;
    private boolean mIsSingleProgressEnd;
    /**
     * Built once and reused, so later calls to connectDeviceApManually show the same dialog again.
     */
    private Dialog mDialogSwitchWifi;
    private boolean mIsSwitchToDeviceApFailed;
    private boolean mIsProgressFinished;
    /**
     * Set when a success event with a MAC arrives; failedCheck reads it to choose between the
     * bind-failed and wrong-network messages.
     */
    private boolean mIsReceiveQlinkSuccess;

    public IotDevice mIotDevice;
    /**
     * Passed unchanged both to the manager countdown and to the new-device check, so the two
     * windows have the same length.
     */
    public int mCountdownTimeLimit;
    public boolean mIsSelfDiscovered;
    public AndlinkManager mAndlinkManager;
    public String mWifiSsid;
    /**
     * Starts as empty text; the netinfo callbacks set it to the success or failed marker, or to
     * whatever result value the callback supplies, and failedCheck branches on it.
     */
    public String mSendNetInfoResult;
    /**
     * Ordered list of steps shown by the waiting fragment; the last entry is the one in progress.
     */
    public List<ConnectingStep> mConnectingSteps;
    public boolean mIsSearchDeviceTriggered;
    public boolean mIsStartConnecting;
    private SmartHomeDeviceBrand mDeviceBrand = DeviceTypeCache.getInstance().getBrandAt(mDeviceTypeId);

    /**
     * Copies the device and discovery flag from the data set and hands the net-info extras to the
     * manager before any sending can start.
     */
    public BindByCloudBasePresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);

        mIotDevice = dataSet.iotDevice;
        mIsSelfDiscovered = dataSet.isSelfDiscovered;
        mCountdownTimeLimit = dataSet.guideModel.getWindowPeriod();
        // A missing or non-positive window from the guide model falls back to 60, so a period of 0
        // becomes 60.
        if (mCountdownTimeLimit <= 0) {
            mCountdownTimeLimit = 60;
        }

        setNetInfoExtra(dataSet.getNetInfoExtras());

        mSendNetInfoResult = "";
        mIsSwitchToDeviceApFailed = false;
        mIsProgressFinished = false;
        mConnectingSteps = new ArrayList<>();
    }

    /**
     * A null map is replaced by an empty one, so the manager always receives a map.
     */
    public void setNetInfoExtra(Map<String, Object> netInfoExtra) {
        if (netInfoExtra == null) {
            netInfoExtra = new HashMap<>();
        }

        getAndlinkManager().setExtra(netInfoExtra);
    }

    /**
     * Prefers the type id string of the device in the data set, and otherwise formats the numeric
     * mDeviceTypeId, so 123 becomes "123".
     */
    public String getIotDeviceTypeIdInString() {
        if (mDataSet.iotDevice != null) {
            return mDataSet.iotDevice.getDeviceTypeId();
        }
        return String.valueOf(mDeviceTypeId);
    }

    /**
     * The data set is updated before the pending id is registered, because
     * getIotDeviceTypeIdInString reads the device from mDataSet and not from the field.
     */
    public void setIotDevice(IotDevice iotDevice) {
        this.mIotDevice = iotDevice;
        mDataSet.iotDevice = iotDevice;
        BindPopManager.getInstance().setPendingDeviceId(getIotDeviceTypeIdInString());
    }

    /**
     * Lazily creates the manager with the current device type; activityOnDestroy sets it to null,
     * so a later call builds a fresh one.
     */
    public AndlinkManager getAndlinkManager() {
        if (mAndlinkManager == null) {
            mAndlinkManager = new AndlinkManager();
            mAndlinkManager.setDeviceType(mDeviceTypeId);
        }
        return mAndlinkManager;
    }

    /**
     * Maps the manager result onto the caller's listener: success is passed on with code 0 and the
     * data cast to NetInfo, and any failure becomes code 1 with null data.
     */
    public void getNetInfo(final SmBaseListener<NetInfo> listener) {
        getAndlinkManager().resolveGatewayAddress(new SmBaseListener<Object>() {

            @Override
            public void onSuccess(int code, Object data) {
                listener.onSuccess(0, (NetInfo) data);
            }

            @Override
            public void onFailure(int errorCode, Object reason) {
                listener.onFailure(1, null);
            }
        });
    }

    /**
     * Only the SSID is kept here; failedCheck later compares it with the phone's current SSID.
     */
    public void updateWifiInfo(String wifiSsid, String wifiBssid, String wifiPass) {
        mWifiSsid = wifiSsid;
        getAndlinkManager().setNetInfo(wifiSsid, wifiBssid, wifiPass);
    }

    /**
     * Takes a string resource id and resolves it on the main thread, since the view's progress UI
     * is driven from there.
     */
    public void showProgress(final int progressDesc) {
        if (this.mView != null) {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    BindByCloudBasePresenter.this.mView.showProgress(BindByCloudBasePresenter.this.mView.getContext().getString(progressDesc));
                }

            });
        }
    }

    public void hideProgress() {
        if (this.mView != null) {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    BindByCloudBasePresenter.this.mView.hideProgress();
                }

            });
        }
    }

    /**
     * Marks the flow finished, stops the countdown and any send, and releases the manager before
     * stopping the device check and any Bluetooth link.
     */
    @Override
    public void activityOnDestroy() {
        super.activityOnDestroy();
        mIsProgressFinished = true;
        if (mAndlinkManager != null) {
            mAndlinkManager.cancelCountdown();
            mAndlinkManager.finishSend(null);
            mAndlinkManager = null;
        }

        stopCheckNewDevice();
        disconnectBluetoothDevice();
    }

    @Override
    public void activityOnStart() {
        super.activityOnStart();

        // Runs when the user comes back, for example from Wi-Fi settings, while the manual-switch
        // dialog is open and the phone is now on the device AP.
        if (mDialogSwitchWifi != null && mDialogSwitchWifi.isShowing() && isConnectedToDeviceAp()) {
            dismissSwitchWifiDialog();

            // The resend runs off the main thread; the countdown and the device check restart with
            // the full window before net info is sent again.
            AppExecutors.execute(new Runnable() {
                @Override
                public void run() {
                    addNewStep(4);
                    mIsSwitchToDeviceApFailed = false;

                    getAndlinkManager().startCountdown(mCountdownTimeLimit, mAndlink3Listener);
                    startCheckNewDevice(mCountdownTimeLimit);

                    getAndlinkManager().sendNetInfoToDevice(mAndlink3Listener);
                }
            });
        }
    }

    @Override
    public void onFragmentNext(String tag, Object... values) {
    }

    @Override
    public void startProgress() {
        reset();
    }

    /**
     * Clears the steps and failure info of a previous attempt, stops its countdown and sending,
     * and registers mAndlink3Listener again for device events. It then drops any Bluetooth link,
     * stops the device check and clears the per-attempt flags.
     */
    public void reset() {
        if (mConnectingSteps == null) {
            mConnectingSteps = new ArrayList<>();
        }
        mConnectingSteps.clear();
        getFailedInfo().reset();

        getAndlinkManager().cancelCountdown();
        getAndlinkManager().finishSend(null);
        getAndlinkManager().listenForDeviceEvents(mAndlink3Listener);

        disconnectBluetoothDevice();
        stopCheckNewDevice();

        mIsSearchDeviceTriggered = false;
        mIsSingleProgressEnd = false;
        mIsStartConnecting = false;
        mIsReceiveQlinkSuccess = false;
    }

    /**
     * Counts as finished when the view is gone or its activity is finishing.
     */
    private boolean isFinished() {
        return mView == null || mView.getActivity().isFinishing();
    }

    public void startCheckNewDevice(int timeout) {
        getNewDeviceCheckTask().start(timeout);
    }

    public void stopCheckNewDevice() {
        getNewDeviceCheckTask().stop();
    }

    /**
     * The task takes the equivalent ids that hold when it is first created; later changes to the
     * guide model do not reach an existing task.
     */
    private AddProgressBasePresenter.NewDeviceCheckTask getNewDeviceCheckTask() {
        if (mNewDeviceCheckTask == null) {
            mNewDeviceCheckTask = new AddProgressBasePresenter.NewDeviceCheckTask(getEquivalentDeviceTypeIds());
        }
        return mNewDeviceCheckTask;
    }

    /**
     * Reads a comma-separated list from the guide model with spaces removed, so "101, 102" becomes
     * ["101","102"]. Without such a list it falls back to the single current device type id.
     */
    public String[] getEquivalentDeviceTypeIds() {
        if (mEquivalentDeviceTypeIds != null && mEquivalentDeviceTypeIds.length > 0) {
            return mEquivalentDeviceTypeIds;
        }

        if (mGuideModel != null) {
            String equivalentTypeIdString = mGuideModel.getEquivalentDeviceType();
            if (!TextUtils.isEmpty(equivalentTypeIdString)) {
                equivalentTypeIdString = equivalentTypeIdString.replace(" ", "");
                return mEquivalentDeviceTypeIds = equivalentTypeIdString.split(",");
            }
        }
        mEquivalentDeviceTypeIds = new String[]{String.valueOf(mDeviceTypeId)};
        return mEquivalentDeviceTypeIds;
    }

    /**
     * Clears the device, the bind URL and the discovery flags and switches the data set to the
     * remote-gateway progress mode before showing the failure page. The connection-mode key is
     * filled from the current connect type only when none was set.
     */
    public void toCloudFailedPage() {
        mDataSet.iotDevice = null;
        mDataSet.bindUrl = "";
        mDataSet.isWithBindUrl = false;
        mDataSet.isSelfDiscovered = false;
        mDataSet.currentProgressMode = "progress.mode.remote.gateway";
        if (TextUtils.isEmpty(mDataSet.specifiedConnectionMode)) {
            mDataSet.specifiedConnectionMode = SmartHomeDeviceUtil.getConnectModeKey(mDataSet.currentConnectType);
        }

        // An error text set earlier wins; only when none exists is a default chosen, with a
        // separate string for devices whose manufacturer name contains "huawei".
        String description = getFailedInfo().failedDesc;
        if (TextUtils.isEmpty(description)) {
            // Sets the default log text only if no log text has been recorded, so an earlier, more
            // specific reason is kept.
            if (TextUtils.isEmpty(getFailedInfo().failedDescForLog)) {
                setErrorTextForLog("下发配网信息成功后超时");
            }

            String manufacture = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacture) || !manufacture.toLowerCase().contains("huawei")) {
                description = getString(R.string.hardware_add_device_failed_normal);
            } else {
                description = getString(R.string.hardware_add_device_failed_huawei);
            }
        }

        setErrorText(description);
        toFailedPage();
    }

    private int[] getAllDeviceConnectTypes() {
        return mDataSet.allDeviceConnectTypes;
    }

    /**
     * Returns the type after the current one and wraps to the first. For {1,3,4} and current 3,
     * index stops at 2 and 4 is returned. For current 4, index reaches 3, wraps to 0 and 1 is
     * returned. A current type not in the array also yields the first entry.
     */
    public int getNextConnectType() {
        int index = 0;
        for (int type : getAllDeviceConnectTypes()) {
            index++;
            if (mDataSet.currentConnectType == type) {
                break;
            }
        }

        if (index >= getAllDeviceConnectTypes().length) {
            index = 0;
        }

        return getAllDeviceConnectTypes()[index];
    }

    /**
     * Maps a step type from 1 to 7 to its label; any other value adds nothing. The label comes
     * from the view's activity, so the view must be set.
     */
    public void addNewStep(int stepType) {
        ConnectingStep step = null;
        switch (stepType) {
            case 1:
                step = new ConnectingStep(1,
                        mView.getActivity().getString(R.string.hardware_add_andlink3_progress_check_andlink_preparation));
                break;

            case 2:
                step = new ConnectingStep(2,
                        mView.getActivity().getString(R.string.hardware_add_andlink3_progress_get_wifi_info));
                break;

            case 3:
                step = new ConnectingStep(3,
                        mView.getActivity().getString(R.string.hardware_add_andlink3_progress_switch_wifi));
                break;

            case 4:
                step = new ConnectingStep(4,
                        mView.getActivity().getString(R.string.hardware_add_andlink3_progress_connecting));
                break;

            case 5:
                step = new ConnectingStep(5,
                        mView.getActivity().getString(R.string.hardware_add_andlink3_progress_connecting_via_andlink));
                break;

            case 6:
                step = new ConnectingStep(6,
                        mView.getActivity().getString(R.string.hardware_add_andlink3_progress_connecting_via_bluetooth));
                break;

            case 7:
                step = new ConnectingStep(7,
                        mView.getActivity().getString(R.string.hardware_add_andlink3_progress_after_scan_and_send_netinfo));
                break;
        }

        if (step != null) {
            addNewStep(step);
        }
    }

    /**
     * Refreshes the waiting fragment only when it is currently present; otherwise only the list
     * changes.
     */
    private void addNewStep(ConnectingStep newStep) {
        // earlier steps are marked as done once a new one begins
        for (ConnectingStep step : mConnectingSteps) {
            step.setStepStatus(2);
        }
        mConnectingSteps.add(newStep);

        FragmentWaitingConnect fragment = (FragmentWaitingConnect) getProgress("waiting.connect");
        if (fragment != null) {
            fragment.updateSteps(mConnectingSteps);
        }
    }

    /**
     * Changes only the first step with the given type; a null description keeps the current text.
     * The fragment is refreshed even when no step matches.
     */
    public void updateStep(int stepType, String stepDescription, int stepStatus) {
        if (mConnectingSteps != null) {
            for (ConnectingStep step : mConnectingSteps) {
                if (step.getStepType() == stepType) {
                    if (stepDescription != null) {
                        step.setStepDescription(stepDescription);
                    }
                    step.setStepStatus(stepStatus);
                    break;
                }
            }
        }

        FragmentWaitingConnect fragment = (FragmentWaitingConnect) getProgress("waiting.connect");
        if (fragment != null) {
            fragment.updateSteps(mConnectingSteps);
        }
    }

    /**
     * Cancels the countdown first so that the timeout cannot end the attempt while the user
     * switches networks by hand. If the device AP SSID cannot be read, the flow ends with failure
     * type 9.
     */
    public void connectDeviceApManually() {
        mIsSwitchToDeviceApFailed = true;
        getAndlinkManager().cancelCountdown();

        try {
            mDeviceAp = AndlinkDeviceParser.getSsid2(mDataSet.iotDevice);
        } catch (Exception e) {
            updateFailedReason(9,
                    mView.getContext().getString(R.string.hardware_add_device_failed_device_get_device_ap_failed),
                    true);
            e.printStackTrace();

            toCloudFailedPage();
            return;
        }

        // The dialog is posted only while the activity is alive; the activity is checked again on
        // the main thread, because it may finish in between.
        if (isFinished()) {
            return;
        }

        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                final Activity activity = mView.getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (mDialogSwitchWifi == null) {
                    mDialogSwitchWifi = PopupDialogs.createManualSwitchWifiDialog(activity, mDeviceAp,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatReportUtil.reportWithDeviceType("Hardware_Device_DeviceWiFi_Close", mDeviceTypeId);

                                    mSendNetInfoResult = "send.netinfo.failed";
                                    updateFailedReason(4,
                                            mView.getContext().getString(R.string.hardware_add_device_failed_manually_switch_wifi_failed), false);
                                    toCloudFailedPage();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatReportUtil.reportWithDeviceType("Hardware_Device_DeviceWiFi_ConnectDevice", mDeviceTypeId);
                                    if (activity.isFinishing()) {
                                        return;
                                    }

                                    if (activity.isFinishing()) {
                                        return;
                                    }

                                    // Opens the Wi-Fi settings screen, falls back to the standard
                                    // Android Wi-Fi settings action, and only if both fail shows a
                                    // toast.
                                    try {
                                        activity.startActivity(NetworkUtil.getWifiSettingsIntent());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        try {
                                            activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                                        } catch (Exception e2) {
                                            ToastUtil2.showInfo(mView.getContext().getString(R.string.hardware_wifi_open));
                                            e2.printStackTrace();
                                        }
                                    }
                                }

                            });
                }

                mDialogSwitchWifi.show();
            }

        });
    }

    /**
     * Acts only on Bluetooth devices whose wrapped BLE object is present; any other device is left
     * alone.
     */
    private void disconnectBluetoothDevice() {
        if (mDataSet.iotDevice != null && mDataSet.iotDevice.isBluetoothDevice()) {
            IotDevice.BluetoothDevice bleDevice = (IotDevice.BluetoothDevice) mDataSet.iotDevice.getIotObject();
            if (bleDevice != null && bleDevice.getBleDevice() != null) {
                BluetoothUtil.getInstance().disconnectDevice(bleDevice.getBleDevice());
            }
        }
    }

    /**
     * Compares with the phone's current SSID; false while no device AP is known.
     */
    private boolean isConnectedToDeviceAp() {
        return mDeviceAp != null && mDeviceAp.equals(WifiUtil.getInstance().getCurrentSsid());
    }

    /**
     * Posted to the main thread and guarded by isShowing, so calling it when the dialog is absent
     * or hidden does nothing.
     */
    private void dismissSwitchWifiDialog() {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (mDialogSwitchWifi != null && mDialogSwitchWifi.isShowing()) {
                    mDialogSwitchWifi.dismiss();
                }
            }

        });
    }

    /**
     * Chooses the failure reason. A failed send uses the send-failed text. After a successful
     * send, a Wi-Fi device with a known SSID that differs from the phone's current SSID gets type
     * 4 and the wrong-network text. Otherwise type 5 is set, with the bind-failed text if the
     * success event arrived. Every branch ends on the failure page.
     */
    public void failedCheck() {
        if ("send.netinfo.failed".equals(mSendNetInfoResult)) {
            MY_LOGGER.log("下发配网信息不成功，不检查当前设备列表");
            updateSendNetinfoFailedError();
        } else {
            MY_LOGGER.log("检查当前设备列表是否有绑定新设备：" + Arrays.toString(getEquivalentDeviceTypeIds()));
            if ("send.netinfo.success".equals(mSendNetInfoResult)) {
                if (mIotDevice == null || !mIotDevice.isWifiDevice() || TextUtils.isEmpty(mWifiSsid)
                        || mWifiSsid.equals(WifiUtil.getInstance().getCurrentSsid())) {
                    // The flag is read into a local before setConnectFailedTyped runs, and that
                    // value picks the message.
                    boolean isReceivedQlinkSuccess = mIsReceiveQlinkSuccess;
                    setConnectFailedTyped(5);
                    setErrorText(getString(isReceivedQlinkSuccess ? R.string.hardware_add_device_failed_remote_gateway_bind_failed : R.string.hardware_add_device_failed_not_connect_to_target_wifi));
                } else {
                    setConnectFailedTyped(4);
                    setErrorText(getString(R.string.hardware_add_device_failed_not_connect_to_target_wifi));
                }
            } else {
                // Any result other than the two markers, including the initial empty text, is
                // treated as a failed send.
                updateSendNetinfoFailedError();
            }
        }
        toCloudFailedPage();
    }

    /**
     * Connect type 4 gets the Bluetooth text; otherwise the manufacturer picks the "huawei" or the
     * normal text. Failure type 4 is set with trace on.
     */
    private void updateSendNetinfoFailedError() {
        String description;
        if (mDataSet.currentConnectType == 4) {
            description = mView.getContext().getString(R.string.hardware_add_device_failed_send_netinfo_failed_bluetooth);
        } else if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            description = mView.getContext().getString(R.string.hardware_add_device_failed_send_netinfo_failed_huawei);
        } else {
            description = mView.getContext().getString(R.string.hardware_add_device_failed_send_netinfo_failed_normal);
        }

        updateFailedReason(4, description, true);
    }

    /**
     * Applies the numeric "failed.type" entry when there is one, so "5" sets type 5; a value that
     * is not a number is caught and leaves the type unchanged.
     */
    public void updateFailedTypeFromCallback(Map<String, String> reason) {
        if (reason != null && reason.containsKey("failed.type")) {
            try {
                setConnectFailedTyped(Integer.valueOf(reason.get("failed.type")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the failure type, the displayed error text and the trace flag together.
     */
    private void updateFailedReason(int failedType, String failedDescription, boolean isAddAddTrace) {
        setConnectFailedTyped(failedType);

        setErrorText(failedDescription);
        setIsAddTrace(isAddAddTrace);
    }

    /**
     * One listener for every manager callback: success events record results or finish the flow,
     * failure events map to failure pages, and progress events are ignored.
     */
    public IResultListener mAndlink3Listener = new IResultListener() {
        @Override
        public void onSuccess(String actionKey, Map<String, String> extra) {
            switch (actionKey) {
                case "qlink/regist":
                    // Only a registration whose type equals this flow's device type ends the flow
                    // as a success; events for other types are ignored.
                    if (extra != null && extra.containsKey("device.type")) {
                        String deviceType = extra.get("device.type");
                        if (!TextUtils.isEmpty(deviceType) && deviceType.equals(getIotDeviceTypeIdInString())) {
                            mDeviceId = extra.get("device.id");
                            MY_LOGGER.log("收到coap广播qlink/regist(" + mDeviceId + ")");
                            toSuccessPage();
                        }
                    }
                    break;

                case "qlink/netinfo":
                    // A netinfo success without an explicit result entry counts as a successful
                    // send.
                    if (extra == null || !extra.containsKey("send.netinfo.result")) {
                        mSendNetInfoResult = "send.netinfo.success";
                    } else {
                        mSendNetInfoResult = extra.get("send.netinfo.result");
                    }
                    break;

                case "qlink/success":
                    // The MAC is stored in the data set only when it is not empty, but the flag is
                    // set as soon as the key exists.
                    if (extra != null && extra.containsKey("device.mac")) {
                        mIsReceiveQlinkSuccess = true;

                        String deviceMac = extra.get("device.mac");
                        if (!TextUtils.isEmpty(deviceMac)) {
                            mDataSet.deviceMac = deviceMac;
                        }
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String actionKey, Map<String, String> extra) {
            // The failure type from the callback is applied first; the branches below may replace
            // it with their own type.
            updateFailedTypeFromCallback(extra);
            switch (actionKey) {
                case "qlink/netinfo":
                    mSendNetInfoResult = "send.netinfo.failed";
                    failedCheck();
                    break;

                // This key fails straight to the failure page with type 4, without the checks in
                // failedCheck.
                case "qlink/wlantest?1":
                    updateFailedReason(4,
                            mView.getContext().getString(R.string.hardware_add_device_failed_get_netinfo_failed), false);
                    toCloudFailedPage();
                    break;

                // A failed automatic switch to the device AP falls back to asking the user to
                // switch by hand.
                case "action.key.switch.wifi":
                    connectDeviceApManually();
                    break;

                // Any other failure, such as a countdown ending, goes through failedCheck to pick
                // the reason.
                default:
                    failedCheck();
                    break;
            }
        }

        @Override
        public void onProgress(String actionKey, Map<String, String> extra) {

        }

    };
}
