/*
 * Provisions a device onto Wi-Fi in several steps. It resolves cloud gateway addresses into the
 * shared netInfo, switches the phone to the device's access point and sends the network config
 * through GatewayClient, then rejoins the user's Wi-Fi. It also searches for and registers local
 * gateways, and listens on the client's CoAP server for device search and registration events. A
 * countdown on a background thread reports the seconds left and ends in a timeout failure. The
 * public fields deviceType, device, netInfo, gatewayFlag and the countdown flags are shared by
 * these paths, so set the device (or device type) and network info before any send. The package
 * listener classes reach this state through the static helpers at the end.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.GatewayModuleInterface;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceTypeDataSource;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceTypeRequestDataRepository;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.guide.andlink.model.ResultData;
import com.evrerel.universalapp.smarthome.guide.netsetup.GatewayClient;
import com.evrerel.universalapp.smarthome.http.api.GatewayApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.model.SmCheckGatewayAvailabilityEntity;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.CGW;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmGeneralListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.smarthome.util.WifiAutoConnectManager;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndlinkManager {

    /**
     * Shared by every manager; getLogger hands it to the listener classes, which have no instance
     * logger.
     */
    public static Logger2 logger = Logger2.getLogger(AndlinkManager.class.getSimpleName());

    /**
     * Cleared when sendWlantestRetries starts and set back to true by a successful wlantest reply,
     * which ends the retry loop early.
     */
    public boolean wlantestAllowed = true;

    /**
     * -1 means unset. While unset, sendWlantest fails with failed.type 9 and listenForDeviceEvents
     * drops every success event. setDevice parses it from the device type id; startWifiSearch
     * overwrites it with its filter type.
     */
    public int deviceType = -1;

    /**
     * Set true by checkLocalGateways when registration fails or returns no gateway id; apart from
     * setConfigFailed nothing here sets it back to false.
     */
    public boolean configFailed = false;

    /**
     * One client per manager carries all gateway and device messaging; its fallback address is
     * replaced before each netinfo send.
     */
    public GatewayClient andlinkClient = new GatewayClient();

    /**
     * Preferences file "andlink.config", read by fetchCloudGatewayAddress for preset gateway
     * addresses.
     */
    public SharedPreferencesHelper.PrefsEditor configStore;

    /**
     * Holds the credentials from setNetInfo plus the gateway addresses and api key written by
     * resolveGatewayAddress. The constructor gives it an empty CGW so those writes find a cgw to
     * fill.
     */
    public NetInfo netInfo;

    /**
     * Null makes sendWlantest fail with failed.type 9 and sendNetInfo with failed.type 4.
     */
    public IotDevice device;

    /**
     * Built lazily by getWifiAutoConnectManager; read it through that getter.
     */
    public WifiAutoConnectManager wifiAutoConnectManager;

    /**
     * Cached WifiUtil instance, filled lazily by getWifiUtil.
     */
    public WifiUtil wifiUtil;

    /**
     * When set and intercept returns true for an action, notifyFailure drops that failure: no
     * callback and no change to countdownIdle.
     */
    public Interceptor2 interceptor;

    /**
     * Seconds left in the countdown. The countdown thread decrements it; updateCountdown and
     * decrementCountdown also change it.
     */
    public int countdownSeconds;

    /**
     * True when no countdown runs or a terminal result (failure, regist, old-device success, QLINK
     * check failure) has arrived. A running countdown stops after its current one-second sleep
     * once this is true.
     */
    public boolean countdownIdle;

    /**
     * Set by cancelCountdown; the loop checks it at the top of every pass and then finishes
     * without a timeout failure.
     */
    public boolean countdownCancelled;

    /**
     * Incremented by each startCountdown. A countdown thread whose captured value no longer
     * matches exits without calling finishSend, so an old thread cannot stop the CoAP server a
     * newer countdown relies on. volatile lets the background thread see the increment.
     */
    private volatile int countdownGeneration;

    /**
     * When true, sendNetInfo skips resolving cloud addresses and sends whatever the CGW already
     * holds; it is also passed to GatewayClient.sendNetInfo.
     */
    public boolean gatewayFlag;

    /**
     * Opens the preferences at once, so AppContextHolder must already hold a context when a
     * manager is built.
     */
    public AndlinkManager() {
        netInfo = new NetInfo();
        netInfo.setCgw(new CGW());
        configStore = SharedPreferencesHelper.getPreferences(getContext(), "andlink.config");
        countdownIdle = true;
        countdownCancelled = false;
    }

    public boolean isConfigFailed() {
        return configFailed;
    }

    /**
     * Sends only the cloud gateway part of the config to a wired device. The device object must be
     * a CableDevice with a non-empty source address, deviceType must be set and a local api key
     * must exist; otherwise it fails with failed.type 9. On success, GatewayInfoListener sends to
     * that source address.
     */
    public void sendWlantest(final IResultListener listener) {
        if (device == null) {
            Map<String, String> data = new HashMap<>();
            data.put("failed.type", "9");
            notifyFailure(listener, "qlink/wlantest?1", data);
            return;
        }

        String sourceAddress = "";
        // A failed cast or lookup leaves sourceAddress empty, so it ends in the same failed.type 9
        // report below.
        try {
            IotDevice.CableDevice cable = (IotDevice.CableDevice) device.getIotObject();
            sourceAddress = cable.getDeviceSourceAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String apikey = SmartHomeModuleInterface.getInstance().getLocalApiKey();
        if (TextUtils.isEmpty(sourceAddress) || deviceType == -1 || TextUtils.isEmpty(apikey)) {
            Map<String, String> data = new HashMap<>();
            data.put("failed.type", "9");
            notifyFailure(listener, "qlink/wlantest?1", data);
            return;
        }

        resolveGatewayAddress(new GatewayInfoListener(this, sourceAddress, listener));
    }

    public void setExtra(Map<String, Object> extra) {
        netInfo.setExtra(extra);
    }

    /**
     * Needs a device and a non-empty SSID, otherwise fails with failed.type 4. With gatewayFlag
     * set it sends at once. Otherwise it resolves the addresses first and sends only when that
     * succeeds.
     */
    public void sendNetInfo(final IResultListener listener) {
        if (netInfo == null || device == null || TextUtils.isEmpty(netInfo.getSsid())) {
            log("获取网关当前热点配网信息失败");
            Map<String, String> data = new HashMap<>();
            data.put("failed.type", "4");
            notifyFailure(listener, "qlink/wlantest?1", data);
            return;
        }
        if (gatewayFlag) {
            sendNetInfoToDevice(listener);
        } else {
            resolveGatewayAddress(new SmBaseListener<Object>() {

                @Override
                public void onFailure(int errCode, Object result) {
                    // The map from resolveGatewayAddress carries failed.type 3 (address fetch
                    // failed) or 9 (empty api key).
                    notifyFailure(listener, "qlink/wlantest?1", (Map<String, String>) result);
                }

                @Override
                public void onSuccess(int errCode, Object result) {
                    sendNetInfoToDevice(listener);
                }
            });
        }
    }

    /**
     * Resolves the addresses, then BleDeviceListener writes the formatted config over a BLE
     * DeviceSession using lockType and infoVersion.
     */
    public void sendNetInfoBle(BleDevice bleDevice, final int lockType, final int infoVersion, final IResultListener listener) {
        resolveGatewayAddress(new BleDeviceListener(this, bleDevice, lockType, infoVersion, listener));
    }

    /**
     * Resolves the addresses, then BleHuaweiListener writes the config together with these
     * credentials. It picks the BLE write utility from the factory of deviceType.
     */
    public void sendNetInfoBleHuawei(BleDevice bleDevice, String ssid, String password, final IResultListener listener) {
        resolveGatewayAddress(new BleHuaweiListener(this, bleDevice, ssid, password, listener));
    }

    /**
     * Runs on the caller's thread. A failure marks the countdown idle before forwarding; progress
     * and success pass straight through.
     */
    public void sendQlinkCheck(final IResultListener listener) {
        andlinkClient.sendDeviceAck("XXXXXX", "QLINK", new IResultListener() {
            public void onFailed(String action, Map<String, String> data) {
                countdownIdle = true;
                listener.onFailed(action, data);
            }

            public void onProgress(String action, Map<String, String> data) {
                listener.onProgress(action, data);
            }

            public void onSuccess(String action, Map<String, String> data) {
                listener.onSuccess(action, data);
            }
        });
    }

    /**
     * Same QLINK ack as sendQlinkCheck, run on the background executor. Each failure also gets
     * failed.type 4, with a new map when the client passes null.
     */
    public final void sendQlinkCheckInBackground(@NonNull final IResultListener listener) {
        AppExecutors.execute(new Runnable() {
            public void run() {
                andlinkClient.sendDeviceAck("XXXXXX", "QLINK", new IResultListener() {
                    public void onFailed(String action, Map<String, String> data) {
                        if (data == null) {
                            data = new HashMap<>();
                        }
                        countdownIdle = true;
                        data.put("failed.type", "4");
                        listener.onFailed(action, data);
                    }

                    public void onProgress(String action, Map<String, String> data) {
                        listener.onProgress(action, data);
                    }

                    public void onSuccess(String action, Map<String, String> data) {
                        listener.onSuccess(action, data);
                    }
                });
            }
        });
    }

    /**
     * The device is stored before parsing, so a non-numeric type id throws NumberFormatException
     * and leaves the new device paired with the old deviceType.
     */
    public void setDevice(IotDevice device) {
        this.device = device;

        setDeviceType(Integer.parseInt(device.getDeviceTypeId()));
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Values are stored as given, with no checks; sendNetInfo only tests that the SSID is
     * non-empty.
     */
    public void setNetInfo(String ssid, String password, String encrypt) {
        netInfo.setSsid(ssid);
        netInfo.setPassword(password);
        netInfo.setEncrypt(encrypt);
    }

    /**
     * 解析获取网关地址
     */
    public void resolveGatewayAddress(SmBaseListener<Object> listener) {
        // Fills the CGW with two addresses and the local api key, then hands netInfo itself to the
        // listener with code 0. If the address fetch fails the listener gets errCode 1 with
        // failed.type 3. If the api key is empty it gets errCode 1 with failed.type 9. A null
        // listener turns every outcome into no callback.
        fetchCloudGatewayAddress(deviceType, new SmGeneralListener() {
            public void onFailure(int stateCode, final String data) {
                log("获取云网关地址失败");
                if (listener != null) {
                    Map<String, String> result = new HashMap<>();
                    result.put("failed.type", "3");
                    listener.onFailure(1, result);
                }
            }

            @Override
            public void onSuccess(int stateCode, String data) {
                String apikey = SmartHomeModuleInterface.getInstance().getLocalApiKey();
                if (TextUtils.isEmpty(apikey)) {
                    log("apikey为空");
                    if (listener != null) {
                        Map<String, String> result = new HashMap<>();
                        result.put("failed.type", "9");
                        listener.onFailure(1, result);
                    }
                    return;
                }

                // The fetched string needs at least two comma-separated parts: "a,b" gives
                // gwAddress "a" and gwAddress2 "b", and any further parts are ignored.
                String[] addresses = data.split(",");
                String gwAddress = addresses[0];
                String gwAddress2 = addresses[1];
                netInfo.getCgw().setGwAddress(gwAddress);
                netInfo.getCgw().setGwAddress2(gwAddress2);
                netInfo.getCgw().setUserKey(apikey);

                if (listener != null) {
                    listener.onSuccess(0, netInfo);
                }
            }
        });
    }

    /**
     * When both preset addresses are stored it answers synchronously with "first,second". For
     * deviceType 10074 the first part comes from the hardware config value instead, though the
     * stored first address must still be non-empty. Example: stored "x" and "y" with deviceType 1
     * gives "x,y". With either preset missing, GatewayAddressLoader answers into the same
     * callback.
     */
    public final void fetchCloudGatewayAddress(int deviceType, SmGeneralListener cb) {
        String presetGwAddress = configStore.getString("remote.gateway.address", "");
        String presetGwAddress2 = configStore.getString("remote.gateway.address.2", "");
        if (!TextUtils.isEmpty(presetGwAddress) && !TextUtils.isEmpty(presetGwAddress2)) {
            cb.onSuccess(0, (10074 == deviceType
                    ? ConfigUtil.getConfigValue(AppConfigManager.Module.HARDWARE, SmartHomeConstant.SM_KEY_NJWL_MINI_GATEWAY_ROMOTE_CLOUD_ADDRESS)
                    : presetGwAddress) + "," + presetGwAddress2);
        } else {
            new GatewayAddressLoader().fetchGatewayAddress(cb);
        }
    }

    /**
     * 获取自己名下的网关did
     */
    public List<String> getLocalGatewayDids() {
        // Returns an empty list when there are no local gateways. passId is the receiver of
        // equals, so gateways with a null user id are skipped, not matched.
        List<String> dids = new ArrayList<>();
        List<GateWayModel> allGateways = GatewayModuleInterface.getInstance().getLocalGatewayList();
        if (null == allGateways || allGateways.size() <= 0) {
            return dids;
        }
        String passId = UserInfo2.getInstance().getPassId();
        for (GateWayModel gw : allGateways) {
            String userId = gw.getUserId();
            if (passId.equals(userId)) {
                dids.add(gw.getDid());
            }
        }
        return dids;
    }

    public void sendNetInfoToDevice(final IResultListener listener) {
        // The password and api key are masked in the log. getExtra() must be non-null because
        // toString is called on it.
        log("获取网关当前热点配网信息：[ssid]" + this.netInfo.getSsid() + " [password]******" + " [encrypt]" + this.netInfo.getEncrypt() + " [gwAddress]" + this.netInfo.getCgw().getGwAddress() + " [gwAddress2]" + this.netInfo.getCgw().getGwAddress2() + " [apikey]******" + " [extra]" + this.netInfo.getExtra().toString());

        String wifiSsid = "";
        try {
            // If the device SSID cannot be derived, it fails with get.device.ssid.failed and
            // failed.type 9 and never touches Wi-Fi.
            wifiSsid = AndlinkDeviceParser.getSsid2(this.device);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> data = new HashMap<>();
            data.put("send.netinfo.result", "get.device.ssid.failed");
            data.put("failed.type", "9");
            notifyFailure(listener, "qlink/netinfo", data);
            return;
        }

        // When already on the device AP no join is attempted. Otherwise it tries up to three
        // times, 5 s each, blocking the caller for up to about 15 s.
        if (isConnectedTo(wifiSsid) || waitForWifiConnection(wifiSsid, "", 3, 5000)) {
            sendNetInfoViaAp(wifiSsid, listener);
        } else {
            notifySwitchApFailed(listener);
        }
    }

    /**
     * Reports failed.type 4 under action.key.switch.wifi, then blocks while trying to rejoin the
     * user's SSID, so the failure is delivered before reconnection.
     */
    public final void notifySwitchApFailed(IResultListener listener) {
        log("切换到设备ap失败");
        Map<String, String> data = new HashMap<>();//"切换设备ap失败"
        data.put("switch.wifi.result", "switch.to.device.ap.failed");
        data.put("failed.type", "4");
        notifyFailure(listener, "action.key.switch.wifi", data);
        connectToSsid();
    }

    public final void sendNetInfoViaAp(final String wifiSsid, final IResultListener listener) {
        String gatewayAddress = getWifiUtil().getGatewayIp();
        log("已连接设备ap，获取当前设备地址：" + gatewayAddress);

        int i = 30;
        while ("0.0.0.0".equals(gatewayAddress) && i > 0) {
            SystemClock.sleep(500);
            gatewayAddress = getWifiUtil().getGatewayIp();
            log("重新获取设备地址：" + gatewayAddress);
            i--;
        }
        if ("0.0.0.0".equals(gatewayAddress)) {
            log("获取设备地址失败");
            notifySwitchApFailed(listener);
        } else {
            log("等待1秒检查网络");
            SystemClock.sleep(1000);
            // A connection lost during the wait is reported as a switch failure, and nothing is
            // sent.
            if (!isConnectedTo(wifiSsid)) {
                notifySwitchApFailed(listener);
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("switch.wifi.result", "switch.to.device.ap.success");
            notifyProgress(listener, "action.key.switch.wifi", data);

            // The bare AP gateway IP is used with no port, unlike GatewayInfoListener, which
            // appends :5683.
            andlinkClient.setFallbackAddress(gatewayAddress);
            log("切换到设备ap成功，开始发送入网配置");
            andlinkClient.sendNetInfo(deviceType, gatewayFlag, netInfo.getSsid(), netInfo.getPassword(), netInfo.getEncrypt(), netInfo.getChannel(), netInfo.getCgw().getUserKey(), netInfo.getCgw().getGwAddress(), netInfo.getCgw().getGwAddress2(), netInfo.getExtra(), new IResultListener() {
                @Override
                public void onProgress(String action, Map<String, String> data) {
                    logMap(data);
                    notifyProgress(listener, action, data);
                }

                @Override
                public void onFailed(final String action, final Map<String, String> data) {
                    // Blocks 10 s, then decides by the current SSID. Still on the device AP is a
                    // real failure (failed.type 4). Having left it is reported through
                    // notifySuccess as send.netinfo.unknown. The client's map is copied, not
                    // changed.
                    SystemClock.sleep(10000);
                    log("等待10秒检查网络");
                    if (wifiSsid.equals(getWifiUtil().getCurrentSsid())) {
                        log("发送入网配置失败");
                        Map<String, String> result = new HashMap<>();//发送入网配置失败
                        if (data != null) {
                            result.putAll(data);
                        }
                        result.put("send.netinfo.result", "send.netinfo.failed");
                        result.put("failed.type", "4");
                        notifyFailure(listener, action, result);
                    } else {
                        log("发送入网配置状态不明");
                        Map<String, String> result = new HashMap<>();//发送入网配置状态不明
                        if (data != null) {
                            result.putAll(data);
                        }
                        result.put("send.netinfo.result", "send.netinfo.unknown");
                        notifySuccess(listener, action, result);
                    }
                    connectToSsid();
                }

                @Override
                public void onSuccess(String action, Map<String, String> data) {
                    log("发送入网配置成功");
                    if (data == null) {
                        data = new HashMap<>();
                    }
                    data.put("send.netinfo.result", "send.netinfo.success");
                    notifySuccess(listener, action, data);
                    connectToSsid();
                }
            });
        }
    }

    /**
     * Queries availability on the IO scheduler. It reports the server's flag only when the result
     * code is 0 and the flag is non-null; any other response and any failure report true.
     * listener.onFailure is therefore never called from here, and only an explicit false means
     * unavailable. Example: code 0 with false gives onSuccess(0, false); code 1 gives onSuccess(0,
     * true).
     */
    public final void checkGatewayAvailable(@NonNull String gatewayId, @NonNull final SmBaseListener<Boolean> listener) {
        ObserverTag observerTag = new ObserverTag.Builder().setTag("integration/app/gatewayChoose").build();
        GatewayApi sApi = RetrofitManager.getInstance().createAltApi(GatewayApi.class);
        sApi.checkGatewayAvailability(gatewayId)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmCheckGatewayAvailabilityEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmCheckGatewayAvailabilityEntity result, String message) {
                        Integer code = result.getResultCode();
                        Boolean available = result.isAvailable();
                        if (code != null && code == 0 && available != null) {
                            listener.onSuccess(0, available);
                        } else {
                            listener.onSuccess(0, true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get ResponseObserver's default handling, which calls onFailed
                        // below, so the gateway is reported as available.
                        super.onError(e);
                    }

                    @Override
                    public void onFailed(int stateCode, String data) {

                        listener.onSuccess(0, true);
                    }
                });
    }

    /**
     * Resets the flags, takes a new generation, then publishes time.left about once a second on
     * the executor. Example with 2: it reports 2, sleeps, goes to 1, reports 1, sleeps, goes to 0,
     * reports 0, breaks, calls finishSend and sends the timeout failure with failed.type 5. An
     * idle exit with seconds left calls finishSend but reports no timeout.
     */
    public void startCountdown(int seconds, @NonNull final IResultListener listener) {
        log("开始倒计时");
        countdownSeconds = seconds;
        countdownIdle = false;
        countdownCancelled = false;
        final int generation = ++countdownGeneration;
        AppExecutors.execute(new Runnable() {
            public void run() {
                // Cancellation and replacement are checked every pass; idle is only checked after
                // the sleep, so one more update may go out after a terminal result.
                while (countdownCancelled == false && generation == countdownGeneration) {
                    log("倒计时剩余：" + countdownSeconds);
                    notifyProgress(listener, "time.left.update", new ResultData("time.left", String.valueOf(countdownSeconds)).build());
                    if (countdownSeconds <= 0) {
                        break;
                    }
                    SystemClock.sleep(1000);
                    if (countdownIdle || generation != countdownGeneration) {
                        break;
                    }
                    countdownSeconds--;
                }
                if (generation != countdownGeneration) {
                    return;
                }
                // Stops the CoAP server whether the countdown was cancelled, went idle or
                // expired, unless a newer countdown has replaced this one.
                finishSend(listener);
                if (countdownCancelled) {
                    log("倒计时已取消");
                } else {
                    // Only an exact 0 counts as timeout; leaving early through idle reports
                    // nothing more.
                    if (countdownSeconds == 0) {
                        Map<String, String> data = new HashMap<>();//超时未发送发送成功失败信息
                        data.put("failed.type", "5");
                        notifyFailure(listener, "timeout", data);
                    }
                }
            }
        });
    }

    /**
     * Uses a 60-second countdown.
     */
    public void startDefaultCountdown(@NonNull IResultListener listener) {
        this.startCountdown(60, listener);
    }

    /**
     * Has no effect once countdownSeconds is 0; otherwise the running loop reports the new value
     * on its next pass.
     */
    public void updateCountdown(int seconds) {
        if (countdownSeconds != 0) {
            countdownSeconds = seconds;
        }
    }

    /**
     * Only sets the flag. The running thread sees it at its next loop check, up to about 1 s
     * later, then calls finishSend and logs the cancel without a timeout failure.
     */
    public void cancelCountdown() {
        if (!countdownIdle) {
            log("取消倒计时");
        }
        countdownCancelled = true;
    }

    public void finishSend(IResultListener listener) {
        // Stopping the CoAP server ends the event stream that listenForDeviceEvents set up.
        andlinkClient.stopCoapServer(listener);
    }

    /**
     * 检查本地网关是否可用
     */
    public void checkGatewayOnline(@NonNull final IResultListener listener) {
        // A null id list accepts whichever gateway id registration returns.
        checkLocalGateways(null, listener);
    }

    public void startWifiSearch(final int filterType, final IResultListener successListener, final IResultListener failedListener) {
        // Overwrites deviceType, which listenForDeviceEvents later uses to filter events.
        this.deviceType = filterType;
        // Search failure and search success both continue to handleSendError; progress is dropped.
        andlinkClient.searchGateway(new IResultListener() {
            public void onFailed(String action, Map<String, String> data) {
                handleSendError(filterType, successListener, failedListener);
            }

            public void onProgress(String action, Map<String, String> data) {
            }

            public void onSuccess(String action, Map<String, String> data) {
                handleSendError(filterType, successListener, failedListener);
            }
        });
    }

    /**
     * Starts the client's CoAP server and filters its events for the caller. Progress passes only
     * for qlink/searchgw with search key ANDLINK-DEVICE and a non-empty device type and source
     * address. Success events are matched against deviceType; failures always pass through
     * notifyFailure.
     */
    public void listenForDeviceEvents(final IResultListener listener) {
        andlinkClient.startCoapServer(new IResultListener() {

            public void onFailed(String action, Map<String, String> data) {
                notifyFailure(listener, action, data);
            }

            public void onProgress(String action, Map<String, String> data) {

                if ("qlink/searchgw".equals(action)) {
                    String searchKey = data.get("search.key");
                    String version = data.get("andlink.version");
                    String type = data.get("device.type");
                    String deviceAddress = data.get("source.address");

                    if ("ANDLINK-DEVICE".equals(searchKey) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(deviceAddress)) {
                        notifyProgress(listener, action, data);
                    }
                }
            }

            public void onSuccess(String action, Map<String, String> data) {
                if (deviceType == -1) return;

                switch (action) {
                    case "qlink/success":
                        String success = data.get("is.old.device");
                        // An old device skips the type check: it marks the countdown idle, reports
                        // success, then requests a bind by did. data must carry device.id, and the
                        // fixed prefix is added when the did lacks it; deviceType 20601 also sends
                        // the account as a phone property.
                        if ("1".equals(success)) {
                            countdownIdle = true;
                            notifySuccess(listener, action, data);
                            String did = data.get("device.id");
                            List<SmartHomeDeviceTypeRequestDataRepository.Property> property = new ArrayList<>();
                            if (!did.startsWith("CMCC")) {
                                did = "CMCC" + did;
                            }
                            if (20601 == deviceType) {
                                property.add(new SmartHomeDeviceTypeRequestDataRepository.Property("phone", UserInfo2.getInstance().getAccount()));
                            }
                            SmartHomeDeviceTypeDataSource.getInstance().requestBindDevice(did, String.valueOf(deviceType), property);
                            return;
                        }
                        String type = data.get("device.type");
                        // Example: deviceType 20601 with device.type "20601" is reported; "20602"
                        // or a missing type is dropped silently.
                        if (TextUtils.isEmpty(type) || !String.valueOf(deviceType).equals(type)) {
                            return;
                        }
                        notifySuccess(listener, action, data);
                        break;
                    case "qlink/regist":
                        // Unlike qlink/success, a matching regist also marks the countdown idle.
                        if (!String.valueOf(deviceType).equals(data.get("device.type"))) {
                            return;
                        }
                        countdownIdle = true;
                        notifySuccess(listener, action, data);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Only successes reach the listener; failures and progress are dropped, so a failed search
     * produces no callback.
     */
    public void waitForDeviceResponse(long timeout, final IResultListener listener) {
        andlinkClient.searchDevice(timeout, new IResultListener() {
            public void onFailed(String action, Map<String, String> data) {
            }

            public void onProgress(String action, Map<String, String> data) {
            }

            public void onSuccess(String action, Map<String, String> data) {
                notifySuccess(listener, action, data);
            }
        });
    }

    /**
     * For filter type 10074 it first starts the background wlantest retries. It then blocks the
     * caller for 1 s, starts listening for device events with successListener and sends the QLINK
     * check in the background with failedListener.
     */
    public final void handleSendError(int filterType, IResultListener successListener, IResultListener failedListener) {
        boolean localErrorCode = filterType == 10074;
        if (localErrorCode) {
            sendWlantestRetries();
        }
        SystemClock.sleep(1000);
        listenForDeviceEvents(successListener);
        sendQlinkCheckInBackground(failedListener);
    }

    /**
     * Makes up to 3 attempts, each on a fresh thread given 4 s, and stops early once a reply sets
     * wlantestAllowed. left is post-decremented, so the logged counts run 2, 1, 0.
     */
    public final void sendWlantestRetries() {
        log("发送wlantest指令");
        wlantestAllowed = false;
        AppExecutors.execute(new Runnable() {
            public void run() {
                int left = 3;
                while (left-- > 0 && !wlantestAllowed) {
                    log("mSendWlantestLeftTimes: " + left);

                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            andlinkClient.sendWlanTest(new IResultListener() {
                                public void onFailed(String action, Map<String, String> data) {
                                }

                                public void onProgress(String action, Map<String, String> data) {
                                }

                                public void onSuccess(String action, Map<String, String> data) {
                                    wlantestAllowed = true;
                                }
                            });
                        }
                    });
                    thread.start();
                    SystemClock.sleep(4000);
                    // interrupt only flags the thread; a send still in progress may go on after
                    // the next attempt starts.
                    if (thread.isAlive() && !thread.isInterrupted()) {
                        thread.interrupt();
                    }
                }
            }
        });
    }

    /**
     * Each attempt issues a connect, sleeps delay ms, then compares the current SSID, returning
     * true on the first match. Example: retry 3 with delay 5000 makes up to three connects over
     * about 15 s before returning false. A retry of 1 or less still makes one attempt.
     */
    public final boolean waitForWifiConnection(String ssid, String password, int retry, int delay) {
        int i = 1;
        while (true) {
            connectWifi(ssid, password);
            SystemClock.sleep(delay);
            if (ssid.equals(getWifiUtil().getCurrentSsid())) {
                return true;
            }
            if (i >= retry) {
                return false;
            }
            i++;
        }
    }

    public final void connectWifi(String ssid, String password) {
        // 获取加密类型
        WifiAutoConnectManager.WifiCipherType type = WifiAutoConnectManager.getCipherType(ssid);
        getWifiAutoConnectManager().connect(ssid, password, type);
    }

    public final void log(String msg) {
        logger.debug(msg);
    }

    public final void logMap(Map<String, String> data) {
        // Only the "log" entry is written; data must be non-null.
        if (data.containsKey("log")) {
            log(data.get("log"));
        }
    }

    public final void notifyProgress(IResultListener listener, String action, Map<String, String> data) {
        if (listener != null) {
            listener.onProgress(action, data);
        }
    }

    public final void notifySuccess(IResultListener listener, String action, Map<String, String> data) {
        if (listener != null) {
            listener.onSuccess(action, data);
        }
    }

    public final void notifyFailure(IResultListener listener, String action, Map<String, String> data) {
        // An interceptor that claims the action suppresses both the idle flag and the callback.
        if (interceptor != null && interceptor.intercept(action)) {
            return;
        }

        // Marks the countdown idle, so a running countdown stops after its current sleep and calls
        // finishSend without its timeout failure.
        countdownIdle = true;
        if (listener != null) {
            listener.onFailed(action, data);
        }
    }

    public final Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    public final WifiUtil getWifiUtil() {
        // Cached on first use; isConnectedTo still calls WifiUtil.getInstance directly.
        if (wifiUtil == null) {
            wifiUtil = WifiUtil.getInstance();
        }
        return wifiUtil;
    }

    public final WifiAutoConnectManager getWifiAutoConnectManager() {
        if (wifiAutoConnectManager == null) {
            // Created once per manager from the application context's WifiManager.
            wifiAutoConnectManager = new WifiAutoConnectManager((WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        }
        return wifiAutoConnectManager;
    }

    public void setInterceptor(Interceptor2 interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * On the wrapped executor it searches for a gateway, registers with the current passId, reads
     * gateway.id, optionally matches it against gatewayIds, then confirms availability with
     * checkGatewayAvailable. Each stage reports failure through listener.onFailed, bypassing
     * notifyFailure and its interceptor. Success goes out as is.gateway.available with the
     * registration data.
     */
    public void checkLocalGateways(final List<String> gatewayIds, @NonNull final IResultListener listener) {
        AppExecutors.executeWrapped(new Runnable() {
            public void run() {
                logger.debug("开始检查网关是否可用");

                andlinkClient.searchGateway(new IResultListener() {
                    public void onFailed(String action, Map<String, String> data) {
                        logger.debug("搜索本地网关失败");
                        listener.onFailed(action, data);
                    }

                    public void onProgress(String action, Map<String, String> data) {
                        listener.onProgress(action, data);
                    }

                    public void onSuccess(String action, Map<String, String> data) {
                        andlinkClient.registGateway(UserInfo2.getInstance().getPassId(), "123456", new IResultListener() {

                            public void onFailed(String action, Map<String, String> data) {
                                configFailed = true;
                                logger.debug(action + "失败");
                                listener.onFailed(action, data);
                            }

                            public void onProgress(String action, Map<String, String> data) {
                                listener.onProgress(action, data);
                            }

                            public void onSuccess(String action, final Map<String, String> data) {
                                logger.debug(action + "成功，data：" + data);

                                String gatewayId = data == null ? null : data.get("gateway.id");

                                // A missing or empty id counts as a configuration failure, just
                                // like a failed registration.
                                if (TextUtils.isEmpty(gatewayId)) {
                                    configFailed = true;
                                    logger.debug("没有获取到网关id");
                                    listener.onFailed(action, data);
                                    return;
                                }

                                // A null or empty list skips matching. Example: ids ["a","b"] with
                                // registered "b" matches; "c" fails with the registration data.
                                if (gatewayIds != null && gatewayIds.size() > 0) {
                                    logger.debug("开始网关id是否相符，目标网关id：" + String.valueOf(gatewayIds));
                                    boolean match = false;
                                    for (String id : gatewayIds) {
                                        if (gatewayId.equals(id)) {
                                            logger.debug("网关id相符");
                                            match = true;
                                            break;
                                        }
                                    }
                                    if (!match) {
                                        logger.debug("网关id不符");
                                        listener.onFailed(action, data);
                                        return;
                                    }
                                }

                                logger.debug("检查appcore和andlink是否可用");
                                checkGatewayAvailable(gatewayId, new SmBaseListener<Boolean>() {

                                    @Override
                                    public void onFailure(int errCode, Boolean isDoWith) {
                                        logger.debug("网关不可用");
                                        // Both unavailable paths report is.gateway.available with
                                        // null data.
                                        listener.onFailed("is.gateway.available", null);
                                    }

                                    @Override
                                    public void onSuccess(int errCode, Boolean isDoWith) {
                                        logger.debug("网关可用");
                                        if (isDoWith) {
                                            listener.onSuccess("is.gateway.available", data);
                                        } else {
                                            listener.onFailed("is.gateway.available", null);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Returning true makes notifyFailure swallow that action's failure entirely.
     */
    public interface Interceptor2 {
        boolean intercept(String action);
    }

    public static Logger2 getLogger() {
        return logger;
    }

    /**
     * Rejoins the Wi-Fi saved in netInfo and blocks for up to about 15 s; returns false without
     * trying when the SSID is empty.
     */
    public final boolean connectToSsid() {

        if (netInfo != null && !TextUtils.isEmpty(netInfo.getSsid())) {
            return waitForWifiConnection(netInfo.getSsid(), netInfo.getPassword(), 3, 5000);
        }
        return false;
    }

    public final boolean isConnectedTo(final String wifiSsid) {
        // wifiSsid must be non-null because it is the receiver of equals.
        return wifiSsid.equals(WifiUtil.getInstance().getCurrentSsid());
    }

    /**
     * Static bridges for the listener classes: each reads, writes or delegates to one member of
     * the given manager.
     */
    public static void forwardFailure(AndlinkManager andlinkManager, IResultListener listener,
                                      String action, Map result) {
        andlinkManager.notifyFailure(listener, action, result);
    }

    public static GatewayClient getAndlinkClient(AndlinkManager andlinkManager) {
        return andlinkManager.andlinkClient;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setConfigFailed(AndlinkManager andlinkManager, boolean v) {
        return andlinkManager.configFailed = v;
    }

    public static void forwardProcess(AndlinkManager andlinkManager, IResultListener listener,
                                      String action, Map result) {
        andlinkManager.notifyProgress(listener, action, result);
    }

    public static void forwardCheckGateway(AndlinkManager andlinkManager, String gatewayId,
                                           SmBaseListener listener) {
        andlinkManager.checkGatewayAvailable(gatewayId, listener);
    }

    public static void forwardSuccess(AndlinkManager manager, IResultListener listener, String action, Map data) {
        manager.notifySuccess(listener, action, data);
    }

    public static NetInfo getNetInfo(AndlinkManager andlinkManager) {
        return andlinkManager.netInfo;
    }

    public static boolean setWlantestAllowed(AndlinkManager andlinkManager, boolean v) {
        return andlinkManager.wlantestAllowed = v;
    }

    public static boolean isWlantestAllowed(AndlinkManager andlinkManager) {
        return andlinkManager.wlantestAllowed;
    }

    public static void forwardRetry(AndlinkManager andlinkManager, int filterType, IResultListener successListener, IResultListener failedListener) {
        andlinkManager.handleSendError(filterType, successListener, failedListener);
    }

    public static void forwardLog(AndlinkManager andlinkManager, String msg) {
        andlinkManager.log(msg);
    }

    public static boolean isCountdownCancelled(AndlinkManager andlinkManager) {
        return andlinkManager.countdownCancelled;
    }

    /**
     * Post-decrement: a value of 5 returns 5 and leaves 4.
     */
    public static int decrementCountdown(AndlinkManager andlinkManager) {
        return andlinkManager.countdownSeconds--;
    }

    public static boolean isCountdownIdle(AndlinkManager andlinkManager) {
        return andlinkManager.countdownIdle;
    }

    public static boolean setCountdownIdle(AndlinkManager andlinkManager, boolean v) {
        return andlinkManager.countdownIdle = v;
    }

    public static boolean retryConnectCheck(AndlinkManager andlinkManager) {
        return andlinkManager.connectToSsid();
    }

    public static WifiUtil forwardWifiUtil(AndlinkManager andlinkManager) {
        return andlinkManager.getWifiUtil();
    }

    public static int getDeviceType(AndlinkManager andlinkManager) {
        return andlinkManager.deviceType;
    }

    public static int getCountdownSeconds(AndlinkManager andlinkManager) {
        return andlinkManager.countdownSeconds;
    }

    public static void forwardLogMap(AndlinkManager andlinkManager, Map data) {
        andlinkManager.logMap(data);
    }

    public void setGatewayFlag(boolean gatewayFlag) {
        this.gatewayFlag = gatewayFlag;
    }
}
