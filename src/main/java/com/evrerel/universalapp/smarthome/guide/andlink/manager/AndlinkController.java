/*
 * Connects a JavaScript-bridge page, through CallBackFunction, to Andlink gateway checks and
 * device pairing, and answers each request with a small JSON string that holds resultCode and
 * resultCodeMessage. checkWifiGateway and checkLocalGateways decide whether the gateway on the
 * phone's Wi-Fi belongs to the logged-in account. bindDevice starts a Wi-Fi search and a
 * countdown, and both report their events to resultListener. Results that arrive on background
 * callbacks are posted to the main thread before the page is answered, and server binding results
 * come back through EventBus in onEvent. The stored callbacks, productId, deviceId and deviceBound
 * are shared across these steps, so bindDevice must run before listener or bind events mean
 * anything.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.request.RequestSender;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.GatewayModuleInterface;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceTypeDataSource;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceTypeRequestDataRepository;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * andlink快联网关管理和设备配置类
 */

public class AndlinkController {

    public static final Logger2 log = Logger2.getLogger(AndlinkController.class.getSimpleName());

    public static AndlinkController instance = null;

    /**
     * Static and so shared by every instance; each run of the constructor replaces it.
     */
    public static AndlinkManager gatewayManager;

    public EventBus eventBus;

    /**
     * Each holds the callback from the most recent checkWifiGateway or bindDevice call, and later
     * asynchronous results answer through whichever callback is stored at that moment.
     */
    public CallBackFunction gatewayCallback;
    public CallBackFunction deviceCallback;

    public GatewayModuleInterface gatewayModule;

    public String gatewayId;
    public boolean isOwnGateway = false;
    public boolean autoConnect = true;

    public String deviceId;
    public String productId;
    /**
     * Set when the gateway reports a device that matches productId, or when the server binding
     * succeeds; the countdown's zero tick reads it so that no timeout is sent after a success.
     */
    public boolean deviceBound = false;
    public boolean connecting = false;


    public static AndlinkManager getGatewayManager() {
        return gatewayManager;
    }

    /**
     * Registering with the default EventBus is what lets onEvent receive bind results; each
     * construction also replaces the static gatewayManager.
     */
    public AndlinkController() {

        eventBus = EventBus.getDefault();
        eventBus.register(this);
        gatewayManager = new AndlinkManager();

    }

    /**
     * Synchronized so that concurrent first calls create a single controller; later calls return
     * the same object.
     */
    public static synchronized AndlinkController getInstance(Context context) {
        if (instance == null) {
            instance = new AndlinkController();
        }
        return instance;
    }

    /**
     * For example, toCodeResultJson("2", "当前账户未绑定网关") produces an object with resultCode "2" and
     * that text as resultCodeMessage, serialized by fastjson.
     */
    public final String toCodeResultJson(String errorCode, String errorMessage) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultCode", errorCode);
        jsonObject.put("resultCodeMessage", errorMessage);
        return jsonObject.toJSONString();
    }

    /**
     * Same shape as toCodeResultJson plus deviceId; failure answers pass "" for it.
     */
    public final String toDeviceResultJson(String errorCode, String errorMessage, String deviceId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultCode", errorCode);
        jsonObject.put("resultCodeMessage", errorMessage);
        jsonObject.put("deviceId", deviceId);
        return jsonObject.toJSONString();
    }


    /**
     * 判断当前手机连接的Wifi中是否存在：与用户登录账号绑定的网关
     */
    public void checkWifiGateway(CallBackFunction callback) {
        // The callback is stored before any check so that checkLocalGateways and its asynchronous
        // listener can answer through it; a null module answers code 2 at once.
        gatewayModule = GatewayModuleInterface.getInstance();
        gatewayCallback = callback;
        if (null == gatewayModule) {
            log.debug("xiaoming mGatewayInterface null");
            gatewayCallback.onCallBack(toCodeResultJson("2", "当前账户未绑定网关"));
            return;
        }
        // Code 1 when the phone is not on Wi-Fi; otherwise the local gateway check runs and gives
        // the answer.
        if (WifiUtil.getInstance().isOnWifi()) {//手机已确认连接上wifi
            checkLocalGateways();
        } else {
            log.debug("xiaoming 手机未打开wifi");
            gatewayCallback.onCallBack(toCodeResultJson("1", "手机未打开wifi"));
        }
    }


    /**
     * 开始配置设备
     */
    public void bindDevice(String productId, int waitTime, CallBackFunction callBackFunction) {
        // Stored first so that even the parameter error is answered through the field that the
        // listener callbacks also use.
        deviceCallback = callBackFunction;
        if (TextUtils.isEmpty(productId)) {
            deviceCallback.onCallBack(toDeviceResultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, ""));
            return;
        }
        this.productId = productId;
        // productId must parse as an int, so a non-numeric value throws NumberFormatException here
        // after this.productId is already set; one listener receives both the search events and
        // the countdown events.
        gatewayManager.startWifiSearch(Integer.valueOf(productId), resultListener, resultListener);
        gatewayManager.startCountdown(waitTime, resultListener);
        // Reset for this pairing attempt so that the countdown's zero tick can report a timeout.
        deviceBound = false;
    }

    /**
     * 检查局域网的网关列表
     */
    public void checkLocalGateways() {
        // Two passes. The first requires any local gateway whose userId equals the account passId,
        // and otherwise answers code 2. Only then is the manager asked which gateway the Wi-Fi is
        // on.
        boolean existsGateway = false;
        isOwnGateway = false;
        final List<GateWayModel> gateways = GatewayModuleInterface.getInstance().getLocalGatewayList();
        log.debug("xiaoming addsmartgateway onEvent: ");
        if (gateways != null && gateways.size() > 0) {
            String curPassId = UserInfo2.getInstance().getPassId();
            for (GateWayModel gwItem : gateways) {
                if (curPassId.equals(gwItem.getUserId())) {
                    existsGateway = true;
                    break;
                }
            }
            if (!existsGateway) {//没有用户自己的网关
                log.debug("xiaoming no gateway");
                gatewayCallback.onCallBack(toCodeResultJson("2", "当前账户未绑定网关"));
                return;
            }

            // Asynchronous check. Only a success whose event is "is.gateway.available" gives an
            // answer, and it reads "gateway.id" from the data.
            gatewayManager.checkGatewayOnline(new IResultListener() {
                @Override
                public void onSuccess(String event, final Map<String, String> data) {
                    log.debug("xiaoming checkGateway success ");
                    // Every success event is forwarded to RequestSender with its data as JSON
                    // before the event name is filtered.
                    RequestSender.send("from andlink:" + event, "success", JSON.toJSONString(data));
                    if ("is.gateway.available".equals(event)) {
                        // Fields are updated and the page is answered on the main thread.
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                String gatewayId = data.get("gateway.id");
                                isOwnGateway = false;
                                AndlinkController.this.gatewayId = gatewayId;
                                log.debug("当前wifi的网关id" + AndlinkController.this.gatewayId);
                                String curPassId = UserInfo2.getInstance().getPassId();
                                // The second pass stops at the first gateway whose Did equals the
                                // Wi-Fi gateway id. Example: the list holds A owned by the user
                                // and B owned by someone else, and the Wi-Fi is on B. The first
                                // pass succeeds because of A, this pass finds B with the wrong
                                // user, so the answer is code 5. A Wi-Fi gateway id that matches
                                // no entry also gives code 5.
                                for (GateWayModel gwItem : gateways) {
                                    log.debug("网关列表中获取的ID为" + gwItem.getDid());
                                    if (gatewayId.equals(gwItem.getDid())) {//在本地网关列表中找到当前wifi的网关
                                        if (curPassId.equals(gwItem.getUserId())) {
                                            log.debug("是用户自己绑定的" + gwItem.getDid());
                                            isOwnGateway = true;
                                        }
                                        break;
                                    }
                                }

                                if (isOwnGateway) {
                                    gatewayCallback.onCallBack(toCodeResultJson("0", "可以快连"));
                                } else {
                                    log.debug("xiaoming getgatewaylist not mine");
                                    gatewayCallback.onCallBack(toCodeResultJson("5", "当前网关是分享的网关"));
                                }
                            }
                        });
                    }
                }

                @Override
                public void onProgress(String event, Map<String, String> data) {

                }

                @Override
                public void onFailed(String event, Map<String, String> data) {
                    log.debug("xiaoming checkGateway failed ");
                    RequestSender.send("xiaoming from andlink:" + event, "failed", JSON.toJSONString(data));
                    log.debug("xiaoming getgatewaylist failed ");
                    // Every failure of the online check answers code 4, whatever its event.
                    gatewayCallback.onCallBack(toCodeResultJson("4", "当前连接的wifi与绑定网关的ssid不符"));

                }
            });

        } else {
            // A null or empty local gateway list answers code 2.
            log.debug("xiaoming getgatewaylist failed ");
            gatewayCallback.onCallBack(toCodeResultJson("2", "当前账户未绑定网关"));
        }

    }

    /**
     * 配网操作监听器
     */
    public IResultListener resultListener = new IResultListener() {
        @Override
        public void onSuccess(String event, Map<String, String> data) {
            switch (event) {
                // A registration counts only when device.type equals the productId given to
                // bindDevice as a string, for example "20601" against "20601". deviceId and
                // deviceBound are set on the calling thread, and only the answer is posted to the
                // main thread.
                case "qlink/regist":
                    String productId = data.get("device.type");
                    if (AndlinkController.this.productId.equals(productId)) {
                        deviceId = data.get("device.id");
                        deviceBound = true;
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                log.debug("xiaoming success deviceId=" + deviceId);
                                deviceCallback.onCallBack(toDeviceResultJson("0", "快联成功", deviceId));
                            }
                        });

                    }
                    break;
                // Server binding starts only when the manager reports a configuration failure or
                // the device sends "is.old.device" as "1"; its result returns through onEvent.
                case "qlink/success":
                    boolean isOldDevice = "1".equals(data.get("is.old.device"));
                    if (gatewayManager.isConfigFailed() || isOldDevice) {
                        deviceId = data.get("device.id");

                        List<SmartHomeDeviceTypeRequestDataRepository.Property> properties = new ArrayList<>();
                        // The prefix is added once: "1234" becomes "CMCC1234", and "CMCC1234"
                        // stays as it is.
                        if (!deviceId.startsWith("CMCC")) {
                            deviceId = "CMCC" + deviceId;
                        }

                        // For product type 20601 the account is sent as a "phone" property; a
                        // productId that does not parse is swallowed and leaves the property list
                        // empty.
                        try {
                            int typeId = Integer.parseInt(AndlinkController.this.productId);
                            if (20601 == typeId) {
                                properties.add(new SmartHomeDeviceTypeRequestDataRepository.Property("phone", UserInfo2.getInstance().getAccount()));
                            }
                        } catch (Exception e) {

                        }

                        SmartHomeDeviceTypeDataSource.getInstance().requestBindDevice(deviceId, AndlinkController.this.productId, properties);
                    }
                    break;
            }
        }

        @Override
        public void onProgress(String event, Map<String, String> data) {
            // A timeout is reported only for "time.left.update" with time.left "0" while nothing
            // is bound yet; earlier ticks are ignored.
            if ("time.left.update".equals(event)
                    && "0".equals(data.get("time.left"))
                    && !deviceBound) {
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        log.debug("xiaoming failed");
                        deviceCallback.onCallBack(toDeviceResultJson("1", "连接超时", ""));
                    }
                });
            }
        }

        @Override
        public void onFailed(String event, Map<String, String> data) {
            // Every failure event answers -1 on the main thread, whatever its name.
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    log.debug("xiaoming failed");
                    deviceCallback.onCallBack(toDeviceResultJson("-1", "系统错误", ""));
                }
            });
        }
    };

    /**
     * Ignored until a bindDevice call has stored a callback. Event types other than the two below
     * get no answer, and success answers with the deviceId set during qlink/success.
     */
    @Subscribe(priority = 4)
    public void onEvent(final SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        if (null == deviceCallback) {
            return;
        }
        event.getValue();
        switch (event.getType()) {
            case "connect.device.bind.failed":
                deviceCallback.onCallBack(toDeviceResultJson("-1", "系统错误", ""));
                break;
            case "connect.device.bind.success":
                deviceCallback.onCallBack(toDeviceResultJson("0", "快联成功", deviceId));
                deviceBound = true;
                break;
        }
    }
}
