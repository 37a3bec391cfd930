/*
 * Drives cloud binding of a device through the input-wifi, waiting-connect and prepare-device
 * pages, whichever way it finds and reaches the device. startProgress either checks for a local
 * gateway or goes straight to the remote path in localGatewayNotAvailable. The local path searches
 * for the device, waits on the search, fetches Wi-Fi details from the gateway and connects.
 * Fragment callbacks and the scan dialog move between pages, and each path ends in connecting_,
 * which sends network info over BLE, Wi-Fi or cable and starts the registration countdown. The
 * scanner task and the polling loop share mIotDevice and mIsSearchDeviceFinished, and
 * mDataSet.isWithGateway decides whether Wi-Fi entry is skipped.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control;

import android.app.Dialog;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.ble.ScanRecord;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentWaitingConnect;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.BluetoothUtil;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.guide.discoverdevice.DeviceDiscoverer;
import com.evrerel.universalapp.smarthome.guide.discoverdevice.SearchDeviceDialog;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.huawei.speakersdk.SpeakerSdkApi;
import com.huawei.speakersdk.login.LoginDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用的云端绑定流程：扫描设备、输入wifi信息并连接设备。
 */
public class BindByCommonPresenter extends BindByCloudBasePresenter {
    private static final Logger2 MY_LOGGER = Logger2.getLogger(BindByCommonPresenter.class.getSimpleName());

    /**
     * 当前是否已经扫描完毕，用来获取网关信息，如果是直连的话，就无所谓了
     */
    private volatile boolean mIsSearchDeviceFinished;
    /**
     * Holds the id returned by DeviceDiscoverer.startSearch in localGatewayAvailable, so that
     * MyDeviceScannerListener.onScanning can stop that same search once a device turns up.
     */
    private String mDeviceScannerTaskIdForLocalGatewayProgress;
    /**
     * Kept so dismissSearchDialog can close the dialog from the scan result or the switch-style
     * button; it is set to null only after a successful dismiss.
     */
    private Dialog mSearchDialog;


    /**
     * Only the input.wifi and waiting.connect pages are registered here; prepare.device is added
     * later, and only when localGatewayNotAvailable needs it.
     */
    public BindByCommonPresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
        GuidePage guidePage = findGuidePageByPageType("inputWifi");
        addFragment(FragmentInputWifi.newInstance("input.wifi", this, guidePage));
        addFragment(FragmentWaitingConnect.newFragment("waiting.connect", this));
    }

    @Override
    public void startProgress() {
        super.startProgress();
        // Any mode other than the local-gateway mode skips the gateway check and goes straight to
        // the remote path.
        switch (mDataSet.currentProgressMode) {
            case "progress.mode.local.gateway":
                checkLocalGateway();
                break;
            default:
                localGatewayNotAvailable();
                break;
        }
    }

    /**
     * 检查本地是否具备获取网关信息的可能性。
     */
    private void checkLocalGateway() {
        // The waiting page is shown before the gateway check starts, so it stays visible while the
        // check runs.
        mView.switchProgress(getProgress("waiting.connect"));
        addNewStep(5);
        final long startTime = System.currentTimeMillis();
        getAndlinkManager().checkLocalGateways(getAndlinkManager().getLocalGatewayDids(), new IResultListener() {
            @Override
            public void onFailed(String action, Map<String, String> extras) {
                // Makes a failure take at least 3 seconds from the start of the check before the
                // flow switches. For example, a failure reported after 1200 ms loops 18 times at
                // 100 ms each, about 1.8 s more. The sleep blocks the thread that delivered the
                // callback.
                long elapsedTime = System.currentTimeMillis() - startTime;
                // 失败时至少等待3秒后再切换流程
                while (elapsedTime < 3000) {
                    SystemClock.sleep(100);
                    elapsedTime += 100;
                }
                localGatewayNotAvailable();
            }

            @Override
            public void onSuccess(String action, Map<String, String> extras) {
                // The flag is set before the device search, so later page choices in
                // onFragmentNext and onFragmentUIClicked skip Wi-Fi entry for this device.
                mDataSet.isWithGateway = true;
                localGatewayAvailable();
            }

            @Override
            public void onProgress(String action, Map<String, String> extras) {

            }
        });
    }

    /**
     * 捕获哪些网络信息，走哪个渠道连接设备。
     */
    private void connecting() {
        // connecting_ is handed to a background executor, so callers such as the main-thread
        // runnables below return at once.
        AppExecutors.executeWrapped(new Runnable() {
            @Override
            public void run() {
                connecting_();
            }
        });
    }

    private void connecting_() {
        // The send result is cleared so that only callbacks from this attempt fill it in.
        mIsStartConnecting = true;
        mSendNetInfoResult = "";

        // The gateway flag and the extras, including the location and SDK data stored earlier, are
        // pushed to the manager before any send starts.
        getAndlinkManager().gatewayFlag = mDataSet.isWithGateway;

        getAndlinkManager().setExtra(mDataSet.getNetInfoExtras());
        // With no device chosen there is nothing to connect to, so the flow goes straight to the
        // failure page.
        if (mIotDevice == null) {
            toCloudFailedPage();
            return;
        }
        if (!TextUtils.isEmpty(mIotDevice.getDeviceMac())) {
            mDataSet.deviceMac = mIotDevice.getDeviceMac();
        }
        //配置连接信息
        getAndlinkManager().setDevice(mIotDevice);
        if (mIotDevice.isBluetoothDevice()) {
            IotDevice.BluetoothDevice device = (IotDevice.BluetoothDevice) mIotDevice.getIotObject();
            if (device == null || device.getBleDevice() == null) {
                return;
            }
            //收到不同的蓝牙协议
            String cmriBleVersion = device.getCmriBleVersion();
            // Version "v2" uses the manager's plain BLE send. Every other version uses the service
            // and characteristic UUID pair below.
            switch (cmriBleVersion) {
                case "v2":
                    getAndlinkManager().sendNetInfoBle(device.getBleDevice(), 0, 0, mAndlink3Listener);
                    break;
                default:
                    // Wraps mAndlink3Listener so that BLE connect and send failures reach it as
                    // "qlink/netinfo", the same action as a network-info send failure. Success and
                    // progress are forwarded unchanged.
                    getAndlinkManager().sendNetInfoBleHuawei(device.getBleDevice(),
                            "0000ffe1-0000-1000-8000-00805f9b34fb",
                            "00002a06-0000-1000-8000-00805f9b34fb",
                            new IResultListener() {
                                @Override
                                public void onFailed(String action, Map<String, String> extras) {
                                    switch (action) {
                                        case "connect.ble.device.failed":
                                        case "send.message.to.ble.device.failed":
                                            action = "qlink/netinfo";
                                            break;
                                    }
                                    mAndlink3Listener.onFailed(action, extras);
                                }

                                @Override
                                public void onSuccess(String action, Map<String, String> extras) {
                                    mAndlink3Listener.onSuccess(action, extras);
                                }

                                @Override
                                public void onProgress(String action, Map<String, String> extras) {
                                    mAndlink3Listener.onProgress(action, extras);
                                }
                            });
                    break;
            }
            // For BLE the countdown starts right after the send is issued, not after any callback.
            startCountdown();
            return;
        } else if (mIotDevice.isWifiDevice()) {
            getAndlinkManager().sendNetInfo(new IResultListener() {
                @Override
                public void onFailed(String action, Map<String, String> extras) {
                    // The failure type is updated from the extras before the action is examined.
                    // Switching Wi-Fi falls back to manual AP connection, and "qlink/wlantest?1"
                    // fails at once with type 4. A netinfo failure is recorded and then, like any
                    // other action, goes to failedCheck.
                    updateFailedTypeFromCallback(extras);
                    switch (action) {
                        case "action.key.switch.wifi":
                            connectDeviceApManually();
                            return;
                        case "qlink/netinfo":
                            mSendNetInfoResult = "send.netinfo.failed";
                            break;
                        case "qlink/wlantest?1":
                            setConnectFailedTyped(4);
                            setErrorText(getString(R.string.hardware_add_device_failed_get_netinfo_failed));
                            toCloudFailedPage();
                            return;
                    }
                    failedCheck();
                }

                @Override
                public void onSuccess(String action, Map<String, String> extras) {
                    // Only the netinfo action records a result. If the extras carry none, it
                    // defaults to "send.netinfo.success".
                    if ("qlink/netinfo".equals(action)) {
                        if (extras.containsKey("send.netinfo.result")) {
                            mSendNetInfoResult = extras.get("send.netinfo.result");
                        } else {
                            mSendNetInfoResult = "send.netinfo.success";
                        }
                    }
                }

                @Override
                public void onProgress(String action, Map<String, String> extras) {
                    // The countdown waits until the phone has joined the device's access point.
                    // With a gateway it runs for 45; without one it adds step 4 and uses the
                    // default limit.
                    if ("action.key.switch.wifi".equals(action)) {
                        String result = extras.get("switch.wifi.result");
                        if ("switch.to.device.ap.success".equals(result)) {
                            if (mDataSet.isWithGateway) {
                                startCountdown(45);
                            } else {
                                addNewStep(4);
                                startCountdown();
                            }
                        }
                    }
                }
            });
            return;
        } else if (mIotDevice.isCableDevice()) {
            // Cable devices start the countdown first, then send the WLAN test through the shared
            // listener.
            startCountdown();
            getAndlinkManager().sendWlantest(mAndlink3Listener);
            return;
        }
        // A device that is neither Bluetooth, Wi-Fi nor cable is treated as a failure.
        toCloudFailedPage();
    }

    /**
     * 本地网关可用：搜索设备，再从网关获取wifi信息后连接设备。
     */
    private void localGatewayAvailable() {
        // A 15-second search for the equivalent device types starts only when no device is known
        // yet.
        if (mIotDevice == null) {
            mIsSearchDeviceFinished = false;
            mDeviceScannerTaskIdForLocalGatewayProgress = DeviceDiscoverer.getInstance().startSearch(new MyDeviceScannerListener(mDataSet.currentConnectType, getEquivalentDeviceTypeIds(), 15000));
        }
        // Polls every 200 ms, blocking this thread, until onScanning sets a device or a finish is
        // signalled by onScanning or a timed-out onResult.
        while (true) {
            if (mIotDevice != null) {
                break;
            }

            if (mIsSearchDeviceFinished) {
                break;
            }

            SystemClock.sleep(200);
        }

        // Even with a gateway present, a missing device records failure type 1 and its text,
        // resets, and falls back to the remote path instead of the failure page.
        if (mIotDevice == null) {
            //本地网关是存在的，但是没有搜索到设备
            setConnectFailedTyped(1);
            setErrorText(getString(R.string.hardware_add_device_failed_device_not_found));
            reset();
            localGatewayNotAvailable();
        } else {
            mDataSet.iotDevice = mIotDevice;
            AppExecutors.executeWrapped(new Runnable() {
                @Override
                public void run() {
                    // Gateway Wi-Fi details are fetched in the background. On success they become
                    // the Wi-Fi info and connecting starts on the main thread. On failure the
                    // gateway flag is cleared and the user is sent to enter Wi-Fi by hand.
                    SmartHomeModuleInterface.getInstance().getNetInfoFromGateway(new SmBaseListener<NetInfo>() {
                        @Override
                        public void onSuccess(int code, final NetInfo netInfo) {
                            AppExecutors.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    updateWifiInfo(
                                            netInfo.getSsid(),
                                            netInfo.getPassword(),
                                            netInfo.getEncrypt());

                                    connecting();
                                }
                            });
                        }

                        @Override
                        public void onFailure(int code, NetInfo info) {
                            AppExecutors.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    mDataSet.isWithGateway = false;
                                    mView.switchProgress(getProgress("input.wifi"));
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * 本地网关不可用时改走远程网关流程：已发现设备则输入wifi或直接连接，否则进入设备准备页面。
     */
    private void localGatewayNotAvailable() {
        // Records the switch to remote mode in the shared data set.
        mDataSet.currentProgressMode = "progress.mode.remote.gateway";

        // For a device already discovered, cable devices and 4G mode connect directly, with no
        // Wi-Fi entry; all others go to the Wi-Fi page.
        if (mIsSelfDiscovered) {
            if (mIotDevice.isCableDevice() || "mode.4g".equals(mDataSet.specifiedConnectionMode)) {
                addNewStep(4);
                mView.switchProgress(getProgress("waiting.connect"));
                connecting();
            } else {
                addNewStep(2);
                mView.switchProgress(getProgress("input.wifi"));
            }
        } else {
            // The prepare page is built once, on first use. Connect type 4 asks for the Bluetooth
            // page, falling back to prepareDeviceA3 and then to the first page in the guide. For
            // example, with type 4 and no Bluetooth page, the A3 page is used. If the guide has no
            // pages, no fragment is added.
            FragmentPrepareDevice fragmentPrepareDevice = (FragmentPrepareDevice) getProgress("prepare.device");
            if (fragmentPrepareDevice == null) {
                GuidePage guidePage = null;
                String pageType;
                if (mDataSet.currentConnectType == 4) {
                    pageType = "prepareDeviceBluetooth";
                } else {
                    pageType = "prepareDeviceA3";
                }
                guidePage = findGuidePageByPageType(pageType);
                // This check stops the A3 page from being looked up twice when it was the first
                // choice.
                if (guidePage == null && !"prepareDeviceA3".equals(pageType)) {
                    guidePage = findGuidePageByPageType("prepareDeviceA3");
                }
                if (guidePage == null && mGuideModel.getPageList() != null && mGuideModel.getPageList().size() > 0) {
                    guidePage = mGuideModel.getPageList().get(0);
                }
                if (guidePage != null) {
                    addFragment(FragmentPrepareDevice.newFragment("prepare.device", this, mGuideModel, guidePage, "" + mDeviceTypeId, null, null, mDeviceTypeName, false));
                }
            }
            mView.switchProgress(getProgress("prepare.device"));
        }
    }

    /**
     * Uses the inherited default time limit.
     */
    public void startCountdown() {
        startCountdown(mCountdownTimeLimit);
    }

    /**
     * 开启倒计时。连接设备或连接网关后，开始注册的工作。
     *
     * @param timeLimit 限定的时候内完成设备注册
     */
    private void startCountdown(int timeLimit) {
        // The manager's registration countdown and the new-device check run with the same limit.
        getAndlinkManager().startCountdown(timeLimit, mAndlink3Listener);

        startCheckNewDevice(timeLimit);
    }

    @Override
    public void onFragmentInitData(String tag, Object... params) {
        super.onFragmentInitData(tag, params);
        switch (tag) {
            // Each time the waiting page initialises, it is given the current list of connecting
            // steps.
            case "waiting.connect":
                FragmentWaitingConnect fragmentWaitingConnect = (FragmentWaitingConnect) getProgress("waiting.connect");
                if (fragmentWaitingConnect != null) {
                    fragmentWaitingConnect.updateSteps(mConnectingSteps);
                }
                break;
        }
    }

    @Override
    public void onFragmentNext(String tag, Object... params) {
        switch (tag) {
            case "prepare.device":
                if (mIotDevice != null) {
                    MY_LOGGER.debug("搜索到设备：" + mIotDevice.toString());
                    // A gateway, a cable device or 4G mode lets the flow connect directly with
                    // step 4. Otherwise the user enters Wi-Fi with step 2. Arriving here with no
                    // device counts as not found (type 1).
                    if (mDataSet.isWithGateway || mIotDevice.isCableDevice() || "mode.4g".equals(mDataSet.specifiedConnectionMode)) {
                        addNewStep(4);
                        mView.switchProgress(getProgress("waiting.connect"));
                        connecting();
                    } else {
                        addNewStep(2);
                        mView.switchProgress(getProgress("input.wifi"));
                    }
                } else {
                    setConnectFailedTyped(1);
                    setErrorText(getString(R.string.hardware_add_device_failed_device_not_found));
                    toCloudFailedPage();
                }
                break;
            case "input.wifi":
                // SSID and password are taken only when exactly two parameters arrive, with an
                // empty encryption value. Otherwise connecting uses the Wi-Fi info already stored.
                // Connect type 4 adds step 6; other types add step 3.
                if (params != null && params.length == 2) {
                    String ssid = (String) params[0];
                    String password = (String) params[1];
                    mWifiSsid = ssid;
                    updateWifiInfo(ssid, password, "");
                }
                addNewStep(mDataSet.currentConnectType == 4 ? 6 : 3);
                mView.switchProgress(getProgress("waiting.connect"));
                connecting();
                break;
            // Raised by the scan dialog's switch button after it has changed the connect type, so
            // the remote path is rebuilt for the new type.
            case "scan.to.other.style":
                reset();
                localGatewayNotAvailable();
                break;
        }
    }


    @Override
    public void onFragmentUIClicked(String tag, int id, Object... params) {
        switch (tag) {
            case "prepare.device":
                // A list item tagged "location" stores the user's longitude and latitude as
                // net-info extras, which connecting_ later passes to the manager.
                if (id == R.id.lvContent) {
                    if (params != null && params.length == 1) {
                        String tag_ = (String) params[0];
                        if (!TextUtils.isEmpty(tag_)) {
                            if ("location".equals(tag_)) {
                                mDataSet.putNetInfoExtra("longti", String.valueOf(UserInfo2.getInstance().getLongitude()));
                                mDataSet.putNetInfoExtra("lati", String.valueOf(UserInfo2.getInstance().getLatitude()));
                            }
                        }
                    }
                } else {
                    // Any other click either advances at once, when a gateway is known, or opens
                    // the scan dialog. For connect type 4, the dialog opens only once Bluetooth is
                    // confirmed on.
                    if (mDataSet.isWithGateway) {//该类型的网关在这里已经找到
                        onFragmentNext("prepare.device");
                    } else {//否则跳出扫描
                        if (mDataSet.currentConnectType == 4 && mView.getActivity() != null && !BluetoothUtil.getInstance().ensureBluetoothEnabled(mView.getActivity())) {
                            return;
                        }
                        if (!mIsSearchDeviceTriggered) {
                            mIsSearchDeviceTriggered = true;
                        }
                        showScanDialog();
                    }
                }
                break;
        }
    }

    /**
     * Shows the device search dialog. Scans last 60 s on Android P and later for connect type 1,
     * and 20 s otherwise. A result is acted on only when exactly one device comes back; zero or
     * several leave the dialog open.
     */
    private void showScanDialog() {
        SearchDeviceDialog searchDeviceDialog = new SearchDeviceDialog(mView.getActivity());
        final int nextConnectType = getNextConnectType();
        int scanTime;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && 1 == mDataSet.currentConnectType) {
            scanTime = 60000;
        } else {
            scanTime = 20000;
        }

        mSearchDialog = searchDeviceDialog.createDialog(mDataSet.currentConnectType, nextConnectType, String.valueOf(mDeviceTypeId), getEquivalentDeviceTypeIds(), scanTime, new ScanIotDevicesListener() {
            @Override
            public void onFailed(String emsg) {

            }

            @Override
            public void onScanning(IotDevice iotDevice) {

            }

            @Override
            public void onResult(final List<IotDevice> iotDeviceList) {
                // Handled on the main thread, since the dialog is dismissed and pages switched
                // from here.
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        if (iotDeviceList != null && iotDeviceList.size() == 1) {
                            dismissSearchDialog();
                            IotDevice iotDevice = iotDeviceList.get(0);
                            setIotDevice(iotDevice);
                            String deviceFactory = SmartHomeDeviceUtil.getDeviceFactory(mDeviceTypeId);
                            // Devices whose type maps to the Huawei factory must pass the speaker
                            // SDK login before the flow moves on. All others advance straight
                            // away.
                            if ("FACTORY_HUAWEI".equals(deviceFactory)) {
                                huaweiSpeakerOnClickNext(iotDeviceList.get(0));
                            } else {
                                onFragmentNext("prepare.device");
                            }
                        }
                    }
                });
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch button moves to the next connect type, chosen when the dialog was
                // built, then restarts the remote path.
                dismissSearchDialog();
                mDataSet.currentConnectType = nextConnectType;
                onFragmentNext("scan.to.other.style");
            }
        });

        // Anchors the dialog to the bottom of the screen at full width, with its height taken from
        // a dimension resource.
        Window window = mSearchDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams param = window.getAttributes();
            param.width = WindowManager.LayoutParams.MATCH_PARENT;
            param.height = Math.round(mView.getContext().getResources().getDimension(R.dimen.hardware_search_device_dialog_height));
            window.setAttributes(param);
        }

        mSearchDialog.show();
    }

    /**
     * 如果扫描结果是华为类型的音箱，那么就要执行下面这段华为统一认证的逻辑
     */

    private void huaweiSpeakerOnClickNext(IotDevice iotDevice) {
        // Name, MAC and the first manufacturer-specific data entry are read from the BLE scan
        // record. Login starts only when all three are present and an activity is available;
        // otherwise the method returns without advancing.
        BleDevice bleDevice = ((IotDevice.BluetoothDevice) iotDevice.getIotObject()).getBleDevice();
        String deviceMac = bleDevice.getMac();
        String deviceName = bleDevice.getName();
        byte[] manufacturerData = null;
        ScanRecord scanRecord = ScanRecord.parseFromBytes(bleDevice.getScanRecord());
        if (scanRecord.getManufacturerSpecificData() != null
                && scanRecord.getManufacturerSpecificData().size() > 0) {
            manufacturerData = scanRecord.getManufacturerSpecificData().valueAt(0);
        }
        if (!TextUtils.isEmpty(deviceName)
                && !TextUtils.isEmpty(deviceMac)
                && manufacturerData != null
                && mView.getActivity() != null) {
            SpeakerSdkApi.init(mView.getActivity());
            // A login failure with a message only shows a toast, so the flow stays where it is. On
            // success the SDK data is stored as net-info extras under "data" and "method", then
            // the flow advances as from the prepare page.
            SpeakerSdkApi.startLogin(mView.getActivity(), deviceName, manufacturerData, deviceMac, UserInfo2.getInstance().getAccount(), new LoginDataCallback() {
                @Override
                public void onFailure(String errorMsg) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                Toast
                                        .makeText(AppContextHolder.getInstance().getAppContext(), R.string.hardware_huawei_speaker_error,
                                                Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                    }
                }

                @Override
                public void onSuccess(String data) {
                    Map<String, Object> extras = new HashMap<>();
                    extras.put("data", data);
                    extras.put("method", "method");
                    mDataSet.setNetInfoExtras(extras);
                    onFragmentNext("prepare.device");
                }
            });
        }
    }

    private void dismissSearchDialog() {
        if (mSearchDialog != null) {
            // The dialog is dismissed only while the view is still alive; otherwise the reference
            // is kept.
            if (!mView.isFinished()) {
                mSearchDialog.dismiss();
                mSearchDialog = null;
            }
        }
    }

    /**
     * 本地网关流程中的设备扫描任务，发现指定类型的设备后停止扫描。
     */
    public class MyDeviceScannerListener extends DeviceDiscoverer.ScanTask {
        /**
         * Device type ids this scan accepts, taken from the presenter's equivalent type ids when
         * the search is started.
         */
        private String[] currentDeviceTypeIds;

        public MyDeviceScannerListener(int currentConnectType, String[] currentDeviceTypeIds, int timeoutInMills) {
            super(currentConnectType, timeoutInMills, true);
            this.currentDeviceTypeIds = currentDeviceTypeIds;
        }

        @Override
        public boolean isSpecifiedDevice(String deviceTypeId) {
            // Exact string match against each accepted id; an empty array matches nothing.
            for (String currentDeviceTypeId : currentDeviceTypeIds) {
                if (deviceTypeId.equals(currentDeviceTypeId)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public void onResult(boolean isTimeout, List<IotDevice> iotDevices) {
            // Only a timeout ends the wait here. A result without a timeout leaves the flag as is,
            // so the polling loop still depends on onScanning.
            if (isTimeout) {
                mIsSearchDeviceFinished = true;
            }
        }

        @Override
        public void onScanning(IotDevice iotDevice) {
            // The first matching device is kept, its search is stopped by task id, and the finish
            // flag is set, which releases the polling loop in localGatewayAvailable.
            mIotDevice = iotDevice;
            DeviceDiscoverer.getInstance().stopSearch(mDeviceScannerTaskIdForLocalGatewayProgress);
            mIsSearchDeviceFinished = true;
        }
    }
}
