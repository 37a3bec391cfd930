/*
 * Sets up the SDK once at startup. The caller's configuration is copied into static holders
 * (BaseConfig, HttpConfig2, Constant, SDKConfiguration), and an environment string picks one of
 * three endpoint sets. The module singletons, the web bridge, a connectivity receiver and the
 * scan-result interceptor are then wired up in a fixed order. Endpoint fields are assigned before
 * CloudHostSetting.apply and before SmartHomeConstant copies the service host, and the bridge is
 * built only after SmartHomeModuleInterface.init. An env value matching none of the three branches
 * leaves every endpoint field with whatever value it already held.
 */
package com.evrerel.universalapp.sdk;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.evrerel.universalapp.auth.LoginHandler;
import com.evrerel.universalapp.auth.TokenLoginHandler;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.HejiaqinRouteUrls;
import com.evrerel.universalapp.base.http2.HttpConfig2;
import com.evrerel.universalapp.base.http2.RequestManager2;
import com.evrerel.universalapp.config.CloudHostSetting;
import com.evrerel.universalapp.index.UrlRouter;
import com.evrerel.universalapp.index.bridge.DefaultJsApi;
import com.evrerel.universalapp.index.bridge.IndexCommandBus;
import com.evrerel.universalapp.index.jsbridge.core.HandlerRegistry;
import com.evrerel.universalapp.index.bridge2.HandlerListFactory;
import com.evrerel.universalapp.index.webview2.WebViewManager;
import com.evrerel.universalapp.index.webview2.WebViewProvider;
import com.evrerel.universalapp.index.webview.callnative.JsModuleRegistry;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.log.delegate.SdkLogDelegate;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.network.NetWorkMonitor;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.smarthome.bridge.HttpRequestHandler;
import com.evrerel.universalapp.smarthome.bridge.SystemInfoHandler;
import com.evrerel.universalapp.smarthome.guide.scan.ScanModel;
import com.evrerel.universalapp.smarthome.guide.scan.ScanResultInterceptorManager;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.module.DeviceJsBridge;
import com.evrerel.universalapp.smarthome.module.ScanHandlerFactory;
import com.evrerel.universalapp.smarthome.village.auth.VillageAuthModule;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.webview.RequestEventHolder;
import com.evrerel.universalapp.webview.ResponseEventSubscriber;
import com.evrerel.universalapp.zhangting.RouterDispatcher;

import org.greenrobot.eventbus.EventBus;

public class SDKInitializer {

    /**
     * Logger tagged with the class's simple name; in this class it writes only the banner at the
     * end of initialize.
     */
    private static final Logger2 LOGGER = Logger2.getLogger(SDKInitializer.class.getSimpleName());

    /**
     * Wires the native and WebView bridge, and within initialize runs after
     * SmartHomeModuleInterface.init(application) and all config assignments. WebViewManager.init
     * must come before the getInstance calls below, because the UrlRouter and the JS module
     * registry both attach to that singleton.
     */
    public static void initBridgeManager() {
        // The request holder and the subscriber are handed the same default EventBus instance
        // together with the shared user-info singleton.
        ResponseEventSubscriber.init(UserInfo2.getInstance(), new RequestEventHolder(RequestManager2.getInstance(), EventBus.getDefault()), EventBus.getDefault());

        WebViewManager.init(UserInfo2.getInstance());
        // ActionRouter gets a UrlRouter built on the WebViewManager singleton initialized on the
        // previous line.
        ActionRouter.setUrlRouter(new UrlRouter(WebViewManager.getInstance()));

        IndexCommandBus.getInstance().register(new DefaultJsApi());

        // Bridge handlers are set up on the smart-home module singleton before the handler-list
        // factory is registered with the core handler registry.
        SmartHomeModuleInterface.getInstance().initBridgeHandle();
        HandlerRegistry.getInstance().register(new HandlerListFactory());
        RouterDispatcher.getInstance().init();
        // Passes the same WebViewManager singleton, so the JS module registry lands on the
        // instance the UrlRouter uses.
        registerCallNativeJsDispatches(WebViewManager.getInstance());
    }


    /**
     * Synchronized on the class, so concurrent callers run one after another. Each call reassigns
     * every static field below, builds a new bridge and registers another new NetWorkMonitor
     * receiver.
     */
    public static synchronized void initialize(Application application, SDKConfiguration configuration) {
        // File logging is set up first, ahead of every other step in initialize.
        Log2File.init(application,configuration.isLog2File());
        CommonResource.getInstance().init(application);
        ToastUtil2.init(application);
        VillageModuleInterface.Companion.init(new VillageAuthModule());
        BaseConfig.debugMode = configuration.isDebugable();
        BaseConfig.channelId = configuration.getChannelId();
        BaseConfig.secretKey = configuration.getSecretKey();
        // A different channel reports its own app name as the source; otherwise the source is the
        // fixed "hejiaqin". For example, isDifChannel true with app name "X" gives sourceAppName
        // "X".
        BaseConfig.sourceAppName = configuration.isDifChannel() ? configuration.getAppName() : "hejiaqin";
        BaseConfig.appName = configuration.getAppName();
        BaseConfig.secretKey = configuration.getSecretKey();
        BaseConfig.appRequestDevice = configuration.getAppRequestDevice();
        // the partner the app requests devices as: the device-type attribute that lists a type for this app
        BaseConfig.partnerId = configuration.getAppRequestDevice();
        BaseConfig.roomVisible = configuration.isRoomVisible();
        BaseConfig.modifyDeviceNameOpen = configuration.isModifyDeviceNameOpen();
        BaseConfig.canShare = configuration.isCanShare();
        // A null cloud status falls back to the VERITFY status value, so CLOUD_STATUS is never
        // derived from a null enum.
        Constant.CLOUD_STATUS = configuration.getCloudStatus() == null ? SDKCloudStatus.VERITFY.getStatus() : configuration.getCloudStatus().getStatus();
        String env = configuration.getEnv();
        BaseConfig.env = env;
        // The env string is stored both in BaseConfig.env and in the static
        // SDKConfiguration.BUILD_TYPE, so the two always hold the same value.
        SDKConfiguration.BUILD_TYPE = env;
        BaseConfig.packageName = application.getPackageName();
        // the SDK's deep links are <package>://hejiaqinsdk/...
        BaseConfig.appScheme = application.getPackageName();

        BaseConfig.certFingerprint = "<APP_SIGNATURE_MD5>";
        BaseConfig.accessSecret = "";
        BaseConfig.accessKey = "";

        // The scheme strings are the same for every environment and are set before the
        // env-specific host and port.
        HttpConfig2.httpScheme = "http";
        HttpConfig2.httpsScheme = "https";

        HttpConfig2.certPassword = "<KEYSTORE_PASSWORD>";

        // Each comparison calls equals on the literal, so a null env matches no branch rather than
        // throwing. Only "dev", "test" and "release_xianshang" select an endpoint set.
        if ("dev".equals(env)) {
            HttpConfig2.certFileName = "cer_debug.bks";
            HttpConfig2.host = "203.0.113.9";
            HttpConfig2.port = 10443;
            HttpConfig2.envName = "dev";

            BaseConfig.gatewayHost = "http://203.0.113.5";
            BaseConfig.gatewayUrl = "http://203.0.113.5:8085";
            BaseConfig.gatewayPort = "8085";
            BaseConfig.presencePath = "";

            BaseConfig.serverEnvCode = 1;
            BaseConfig.openPlatformHost = "http://203.0.113.5";
            BaseConfig.openPlatformPort = "2080";

            BaseConfig.serviceHost = "http://203.0.113.5";
            BaseConfig.servicePort = "1080";
            BaseConfig.deviceDetailUrl = "https://test.service.example:10443/smarthomedev/DeviceDetailHwx?userId=${passId}&sid=${JSESSIONID}";
            BaseConfig.entryUrl = "https://test.service.example:10443/digitalhome/public/entry.html?type=";
            // The channel id is appended at assignment time, which depends on BaseConfig.channelId
            // having been set above. The ${...} markers stay literal in the stored string.
            BaseConfig.networkHallUrl = "https://test.service.example:10443/smarthomedev/networkHallHwx?env=0&userId=${passId}&sid=${JSESSIONID}&pv=791&mobile=${phoneNum}&channelId=" + BaseConfig.channelId;
            BaseConfig.lightAppEntryUrl = "https://test.service.example:10443/digitalhome/public/entry.html?type=lightapp&target=";
            BaseConfig.turnHost = "test.service.example";
            BaseConfig.turnEnv = "0";
            BaseConfig.turnPort = "8378";

            BaseConfig.linkServerUrl = "https://stg-link.devices.example:8353";
            Constant.SERVER_ADDRESS = "http://203.0.113.120:9001";
            Constant.VIDEO_SERVER_ADDRESS = "203.0.113.238";
            Constant.TURN_SERVER_ADDRESS = "203.0.113.129";
            Constant.AUT_SERVER_ADDRESS = "http://203.0.113.120:9001";
            Constant.OSS_FILE_SERVER_ADDRESS = "http://files.storage.example";
            Constant.DEVICE_ID_DECODE_SUFFIX = "_AWS";
            Constant.IS_XIANSHANG_ENV = false;
            // Derived from SERVER_ADDRESS, which must be assigned first. Here the result is the
            // dev server address followed by "/reactApp/sdkLogin".
            Constant.VALIDATE_URL = Constant.SERVER_ADDRESS + "/reactApp/sdkLogin";
            BaseConfig.mediaServerUrl = "https://media.camera.example";

        } else if ("test".equals(env)) {

            HttpConfig2.certFileName = "cer_test.bks";
            HttpConfig2.host = "test.service.example";
            HttpConfig2.port = 10443;
            HttpConfig2.envName = "test";

            BaseConfig.gatewayHost = "http://203.0.113.78";
            BaseConfig.gatewayUrl = "http://203.0.113.78:8085";
            BaseConfig.gatewayPort = "8085";

            BaseConfig.presencePath = "";
            BaseConfig.serverEnvCode = 3;
            BaseConfig.openPlatformHost = "http://203.0.113.78";
            BaseConfig.openPlatformPort = "1080";
            BaseConfig.serviceHost = "http://203.0.113.78";
            BaseConfig.servicePort = "1080";

            BaseConfig.deviceDetailUrl = "https://test.service.example:10443/smarthomedev/DeviceDetailHwx?userId=${passId}&sid=${JSESSIONID}";
            BaseConfig.entryUrl = "https://test.service.example:10443/digitalhome/public/entry.html?type=";
            // Same URL as in dev, so the test environment shares the dev web pages while its
            // gateway and service hosts differ.
            BaseConfig.networkHallUrl = "https://test.service.example:10443/smarthomedev/networkHallHwx?env=0&userId=${passId}&sid=${JSESSIONID}&pv=791&mobile=${phoneNum}&channelId=" + BaseConfig.channelId;
            BaseConfig.lightAppEntryUrl = "https://test.service.example:10443/digitalhome/public/entry.html?type=lightapp&target=";
            BaseConfig.turnHost = "test.service.example";
            BaseConfig.turnEnv = "0";
            BaseConfig.turnPort = "8378";

            BaseConfig.linkServerUrl = "https://stg-link.devices.example:8353";

            Constant.SERVER_ADDRESS = "http://203.0.113.136:10000";
            Constant.VIDEO_SERVER_ADDRESS = "203.0.113.238";
            Constant.TURN_SERVER_ADDRESS = "203.0.113.129";
            // In test the auth server address is simply the video server address assigned just
            // above.
            Constant.AUT_SERVER_ADDRESS = Constant.SERVER_ADDRESS;
            Constant.OSS_FILE_SERVER_ADDRESS = "http://files.storage.example";
            Constant.DEVICE_ID_DECODE_SUFFIX = "_AWS";
            Constant.IS_XIANSHANG_ENV = false;
            // Assigned after SERVER_ADDRESS, so it takes the test server address rather than the
            // dev one.
            Constant.VALIDATE_URL = Constant.SERVER_ADDRESS + "/reactApp/sdkLogin";
            BaseConfig.mediaServerUrl = "https://media-stg.camera.example";

        } else if ("release_xianshang".equals(env)) {

            HttpConfig2.certFileName = "cer_online_new.bks";
            HttpConfig2.host = "base.app.example";
            HttpConfig2.port = 443;
            HttpConfig2.envName = "xianshang";

            BaseConfig.gatewayHost = "https://link.app.example";
            BaseConfig.gatewayUrl = "https://link.app.example:443";
            BaseConfig.gatewayPort = "443";

            BaseConfig.presencePath = "presence/";
            BaseConfig.serverEnvCode = 5;
            BaseConfig.openPlatformHost = "https://open.app.example";
            BaseConfig.openPlatformPort = "443";

            BaseConfig.serviceHost = "https://service.example";
            BaseConfig.servicePort = "443";
            BaseConfig.deviceDetailUrl = "https://service.example:10444/smarthomedev/DeviceDetailHwx?userId=${passId}&sid=${JSESSIONID}";
            BaseConfig.entryUrl = "https://base.app.example/digitalhome/public/entry.html?type=";
            // Unlike the dev and test URLs, which carry a fixed pv number, the release URL keeps a
            // ${PV} marker, and it points at the smarthome path instead of smarthomedev.
            BaseConfig.networkHallUrl = "https://service.example:10444/smarthome/networkHallHwx?env=1&userId=${passId}&sid=${JSESSIONID}&pv=${PV}&mobile=${phoneNum}&channelId=" + BaseConfig.channelId;
            BaseConfig.lightAppEntryUrl = "https://base.app.example/digitalhome/public/entry.html?type=lightapp&target=";

            BaseConfig.turnHost = "client.app.example";
            BaseConfig.turnEnv = "1";
            BaseConfig.turnPort = "3478";

            BaseConfig.linkServerUrl = "https://link.devices.example:8243";

            Constant.SERVER_ADDRESS = "https://video.app.example";
            Constant.VIDEO_SERVER_ADDRESS = "video.app.example";
            Constant.TURN_SERVER_ADDRESS = "turn.relay.example";
            Constant.AUT_SERVER_ADDRESS = "https://video.app.example";
            Constant.OSS_FILE_SERVER_ADDRESS = "http://oss.app.example";
            // The device-id suffix differs by environment: dev and test use "_AWS", release uses
            // "_SLD".
            Constant.DEVICE_ID_DECODE_SUFFIX = "_SLD";
            Constant.IS_XIANSHANG_ENV = true;
            Constant.VALIDATE_URL = Constant.SERVER_ADDRESS + "/reactApp/sdkLogin";
            BaseConfig.mediaServerUrl = "https://media.camera.example";

        }
        // A "smarthome.cloud" setting points the hosts just set at another platform.
        CloudHostSetting.apply();
        // the static resources (device pictures, icons) are served by the smart-home service host
        SmartHomeConstant.SERVER_DOMAIN = BaseConfig.serviceHost;
        // Copied after CloudHostSetting.apply, so these constants take the service host and port
        // as they stand after any override.
        SmartHomeConstant.SERVER_PORT = BaseConfig.servicePort;
        AppContextHolder.init(new SdkLogDelegate());
        // sdk接口初始化
        SdkCallNativeInterface.init(new CmccPublicSdkUtil());
        // The module singleton is initialized with the Application before initBridgeManager calls
        // its getInstance.
        SmartHomeModuleInterface.init(application);
        // Login goes through the token-based handler installed as the LoginHandler instance.
        LoginHandler.setInstance(new TokenLoginHandler());
        // Runs after every host field has been assigned and after the cloud override has been
        // applied.
        HejiaqinRouteUrls.initUrls();
        initBridgeManager();
        NetWorkMonitor nwm = new NetWorkMonitor();
        IntentFilter it = new IntentFilter();
        it.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered dynamically on the Application for CONNECTIVITY_ACTION broadcasts, and each
        // initialize call registers a new NetWorkMonitor.
        application.registerReceiver(nwm, it);
        // 扫描结果
        ScanModel scanModel = new ScanResultInterceptorManager();
        // The listener is attached before the interceptor is handed to the module, so the module
        // never holds an interceptor without one.
        scanModel.setScanListener(new ScanHandlerFactory());
        SmartHomeModuleInterface.getInstance().setScaResultInterceptorManager(scanModel);
        // Startup banner written after every setup step has run.
        LOGGER.log("————————————————————————————————————————————————————————————");
        LOGGER.log("| VERSION: 2020-5-14 09:21:24 0.0.7");
        LOGGER.log("————————————————————————————————————————————————————————————");
    }

    /**
     * Builds a new JsModuleRegistry on each call, maps the keys "basic", "network" and "device" to
     * their handlers, and only then attaches it to the provider, so the provider is given the
     * registry with all three keys already in place.
     */
    private static void registerCallNativeJsDispatches(WebViewProvider webViewProvider) {

        JsModuleRegistry moduleRegistry = new JsModuleRegistry();
        SystemInfoHandler systemInfoHandler = new SystemInfoHandler();
        moduleRegistry.registerModule("basic", systemInfoHandler);

        HttpRequestHandler httpRequestModule = new HttpRequestHandler();
        moduleRegistry.registerModule("network", httpRequestModule);
        moduleRegistry.registerModule("device", new DeviceJsBridge());

        webViewProvider.setModuleRegistry(moduleRegistry);
    }

}
