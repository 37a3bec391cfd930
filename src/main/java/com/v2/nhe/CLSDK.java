/*
 * Acts as the SDK's single entry point. Static init validates its arguments and builds one
 * instance under double-checked locking; the constructor then wires the subsystems in order: file
 * directories and DNS, HTTP clients, relay resolvers, the session router, statistics, remote
 * configuration and global-domain refresh. Two relay resolvers turn a device id into relay address
 * JSON by querying lookup servers, re-pulling regions when a device seems offline or moved. Native
 * TCP-buffer and websocket callbacks route messages to hole-punch, relay and event-log handlers.
 * Static settings such as enableAutoDns take effect only when set before init, and uninit tears
 * shared managers down and clears the instance.
 */
package com.v2.nhe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.RegionManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.DeviceRegionResult;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;
import com.bradevio.clhttpclient.api.model.GetRelayIpInfoListResult;
import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.bradevio.clhttpclient.api.model.RegionInfo;
import com.bradevio.clhttpclient.api.model.ServerAddresses;
import com.bradevio.clhttpclient.api.protocol.device.IBinder;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;
import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.FullRelayProxy;
import com.bradevio.clsdk.RelayInjectHelper;
import com.bradevio.clsdk.WebSocketSessionParam;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.session.CLSessionRouter;
import com.bradevio.clsdk.session.HolePunchManager;
import com.bradevio.clsdk.session.WebsocketSession;
import com.bradevio.httpclient.CLHttpClientManager;
import com.bradevio.httpclient.CLOnFailureCallback;
import com.bradevio.smartlinkopt.CLXSmartLinkOpt;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.model.NHEGetRelayIpListResult;
import com.bradevio.v4.http.api.protocol.relay.IRelay;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.NHEHttpClientManager;
import com.bradevio.v4.httpclient.OnResultListener;
import com.bradevio.v4.httpclient.RefreshTokenCallback;
import com.ts.fullrelayjni.AudioBufferProxy;
import com.ts.fullrelayjni.TCPBufferCallback;
import com.ts.fullrelayjni.TCPBufferProxy;
import com.v2.nhe.api.APIManager;
import com.v2.nhe.api.model.AssignRelayIpResult;
import com.v2.nhe.api.model.GetGlobalDomainsResult;
import com.v2.nhe.api.model.GlobalConfigResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.dispatch.IVIoTUserLoginListener;
import com.v2.nhe.common.dispatch.VIoTDispatcher;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.log.SessionLog;
import com.v2.nhe.common.utils.CLXSoLoader;
import com.v2.nhe.common.utils.FlowUtils;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.LocaleUtils;
import com.v2.nhe.common.utils.MD5Utils;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.dns.ServerConfigWrapper;
import com.v2.nhe.elk.CLStatistic;
import com.v2.nhe.elk.CLStatisticSender;
import com.v2.nhe.elk.VIoTGPManager;
import com.v2.nhe.model.DnsDomain;
import com.v2.nhe.model.DnsDomainInfos;
import com.v2.nhe.model.StreamStrategy;
import com.v2.nhe.model.VIoTSessionCmdMsg;
import com.v2.nhe.model.VIoTTCPBufferMsg;
import com.v2.nhe.player.CLXPlayer;
import com.v2.nhe.xmpp.MessageProcessor;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.IOpenModule;
import com.v2.proxy.nhe.SDKProtocolBase;
import com.v2.proxy.nhe.SharedTokenManager;
import com.v4.nhe.message.NHEWebSocketFactory;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK API入口类<br/>
 * <p>单例，统一管理SDK的初始化与释放</p>
 */
public final class CLSDK extends BaseSDK implements SDKProtocolBase {

    private static final String TAG = "NHESDK";

    /**
     * Volatile so the double-checked locking in init publishes a fully constructed instance to
     * other threads; uninit resets it to null.
     */
    private static volatile CLSDK instance;

    private Context mContext;

    /**
     * Set only through enableAutoDns and read by the constructor, so it must be assigned before
     * init for auto DNS to be enabled and for the DNS result to be reported.
     */
    private static CLXSDKInitCallback mCLXSDKInitCallback;

    /**
     * Retry count handed to CLDNS.updateGlobalDomains during construction; it defaults to 3 and,
     * like the init callback, only matters when changed before init.
     */
    private static int sRetryTimes = 3;

    /**
     * Registered with VIoTDispatcher in the constructor and removed in uninit, so login events
     * reach this object only between those two calls.
     */
    private static IVIoTUserLoginListener listener = new IVIoTUserLoginListener() {
        @Override
        public void onLoginError() {

        }

        @Override
        public void onLoginSuccess() {
            // Passing 2 refreshes the region list without blocking the login callback, because
            // updateRegion waits only when given 1.
            CLSDK.updateRegion(2);
        }

        @Override
        public void onLogoutSuccess() {
            // On logout the cloud session is dropped and queued SDK messages are cleared.
            logout();
        }
    };

    static {
        // Runs once, when the class is first initialized, so the native libraries are loaded
        // before any static method, including init, can reach code that depends on them.
        CLXSoLoader.loadLibrary("mv5_platform");
        CLXSoLoader.loadLibrary("c++_shared");
        CLXSoLoader.loadLibrary("IoTP2P");
        CLXSoLoader.loadLibrary("streambuffer");
        CLXSoLoader.loadLibrary("nheprotobuf");
        CLXSoLoader.loadLibrary("audrecbuffer");
    }

    /**
     * 初始化SDK
     *
     * @param context 上下文对象
     * @return 是否初始化成功.true:成功; false;失败
     */
    public static boolean init(Context context, String productKey, String secret, CLDNS.ServerEnv serverEnv) {
        // Rejects a null or empty argument with an exception rather than a false result. False is
        // kept for the already-initialized case.
        if (context == null || TextUtils.isEmpty(productKey) || TextUtils.isEmpty(secret) || serverEnv == null) {
            throw new InvalidParameterException("Params can not be null or empty.");
        }
        // Double-checked locking. Only the first successful call returns true; later calls log a
        // warning and return false, and their arguments, including a different serverEnv, are
        // ignored.
        if(instance == null) {
            synchronized (CLSDK.class) {
                if(instance == null) {
                    // The application context is stored so the singleton never keeps an Activity
                    // alive.
                    instance = new CLSDK(context.getApplicationContext(), productKey, secret, serverEnv);
                    return true;
                }
            }
        }
        CLLog.w(TAG, "Initialize failed: already initialized");
        return false;
    }

    /**
     * 释放相关资源，关闭SDK
     */
    public static void uninit() {
        // Pending handler messages are dropped first, so no queued UIHandler callback runs after
        // teardown.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        VIoTDispatcher.getInstance().removeUserLoginListener(listener);
        // Clearing the instance makes getInstance throw again and lets a later init build a fresh
        // instance.
        instance = null;
        CLMessageManager.getInstance().clear();
        CloudManager.getInstance().uninit();
        CLSessionRouter.getInstance().uninit();
        CLStatistic.unit();
        CLHttpClientManager.getInstance().uninit();
        ServerConfigWrapper.getInstance().uninit();
    }

    private CLSDK(Context context, String productKey, String productSecret, CLDNS.ServerEnv env) {
        super(productKey, productSecret);
        ApplicationInfo ai = null;
        try {
            // Reads the "SN" manifest meta-data entry. When it is non-empty, or the package info
            // cannot be read, the constructor returns before any subsystem below is set up, while
            // init still stores the object and reports true.
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String sn = ai.metaData != null ? ai.metaData.getString("SN") : null;
            if(!TextUtils.isEmpty(sn) && !sn.equalsIgnoreCase("")) {
                CLLog.e(TAG, "error: SN not match");
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }

        mContext = context;

        CLLog.d(TAG, String.format("SDK version=[%s]", getSdkVersion()));

        // The directory helper must be ready first, because CLDNS.init and the session router take
        // their paths from getAppFilesDir.
        NHEDirectoryUtils.init(context);
        CLDNS.init(NHEDirectoryUtils.getAppFilesDir(), env);

        // Only ProInt and StgInt count as international. That choice controls server files, the
        // domestic locale flag and which global domain list is used later.
        boolean isInternationalVersion = env == CLDNS.ServerEnv.ProInt || env == CLDNS.ServerEnv.StgInt;
        initServerFiles(context, true, isInternationalVersion);
        // Server files are prepared synchronously, but player and full-relay files are prepared on
        // a worker thread, so they may not exist yet when the constructor returns.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                initPlayerFiles(context, true);
                initFullrelayFiles(context, true);
            }
        });
        LocaleUtils.setIsDomestic(!isInternationalVersion);
        FlowUtils.init(context, "Android_SDK", LocaleUtils.getLocale(), "");
        // Uses the flow info and user agent that FlowUtils.init has just produced, so these two
        // calls must stay in this order.
        VIoTConfigCenter.getInstance().initConfig(SuperSDK.getProductKey(), SuperSDK.getProductSecret(),
                FlowUtils.getFlowInfo(mContext), FlowUtils.mUserAgent,
                SessionDef.getSelfSrcId(mContext));
        APIManager.getInstance().init();
        // Reads the protocol that globalConfig saved on an earlier run. The value fetched by this
        // run's globalConfig only takes effect on the next initialization.
        String httpProtocol = getHttpProtocol(mContext);
        CLLog.d(TAG, "httpProtocol : " + httpProtocol);
        //初始化CLHttpClientManager
        if (env == CLDNS.ServerEnv.Pro || env == CLDNS.ServerEnv.ProInt) {
            CLHttpClientManager.init(CLDNS.getDomainList(), true, dnsSelector, httpProtocol, new NHERefreshTokenCallback());
            NHEHttpClientManager.init(CLDNS.getDomainList(), true, dnsSelector, httpProtocol, new NHERefreshTokenCallback());
        } else {
            CLHttpClientManager.init(CLDNS.getDomainList(), false, dnsSelector, httpProtocol, new NHERefreshTokenCallback());
            NHEHttpClientManager.init(CLDNS.getDomainList(), false, dnsSelector, httpProtocol, new NHERefreshTokenCallback());
        }
        VIoTDispatcher.getInstance().addUserLoginListener(listener);


        // Resolver used by RelayInjectHelper. It reports P2P channel 0 and asks the relay API for
        // an IP list with the cloud token. Anything other than a code 200 result with data leaves
        // result null, which is then serialized.
        RelayInjectHelper.init(new SessionDef.IGetLogonServerInfo() {
            @Override
            public int getP2PChannel() {
                return 0;
            }

            @Override
            public String getRelayIpPort(String srcId, String deviceId, int streamType, String shareId, String token) {
                IRelay relay = CLInvocationHandler.getRelay();
                GetRelayIpInfoListResult result = null;
                if (relay != null) {
                    // The direction-flow flag is sent as "1" or "0". The token argument passed in
                    // is not used here; the CloudManager token is used instead.
                    NHEGetRelayIpListResult ipListResult = relay.getRelayIpList(CloudManager.getInstance().getToken(), srcId, SuperSDK.isEnableDirFlow() ? "1" : "0", shareId);
                    if (ipListResult != null && ipListResult.getCode() == 200 && ipListResult.getData() != null) {
                        result = GetRelayIpInfoListResult.parse(ipListResult);
                    }
                }
                return GsonUtils.toJson(result);
            }
        });

            // The session router gets a second resolver that reports channel 1 and resolves relays
            // per region, along with the websocket and TCP-buffer callbacks defined further down.
            CLSessionRouter.getInstance().init(context, SuperSDK.getProductKey(), CLDNS.getRealDnsPath(), NHEDirectoryUtils.getAppFilesDir() + "AudioTalkPlugin.ini",
                CLDNS.getLookupServer(), SuperSDK.isEnableDirFlow(),
                new SessionDef.IGetLogonServerInfo() {
                    @Override
                    public int getP2PChannel() {
                        return 1;
                    }

                    @Override
                    public String getRelayIpPort(String srcId, String deviceId, int streamType, String shareId, String token) {
                        String result = "";
                        // The device's current region label selects a RegionInfo. Any exception
                        // from the lookup, such as a missing region, leaves lookupServer empty
                        // instead of propagating.
                        String regionLabel = CloudManager.getInstance().getNowRegionMap(srcId);
                        String lookupServer = "";
                        try {
                            RegionInfo regionInfo = RegionManager.getInstance().getRegionInfo(regionLabel);
                            lookupServer = regionInfo.getServerAddresses().getLookupServer();
                        } catch (Exception e) {
                        }
                        CLLog.d(TAG, "getRelayIpPort flow srcId : " + srcId + " lookup : " + lookupServer + " shareId : " + shareId);
                        // A shared device uses the token stored for its share id when one exists;
                        // otherwise the caller's token is kept.
                        if (!TextUtils.isEmpty(shareId)) {
                            String sharedToken = SharedTokenManager.getSharedToken(shareId);
                            if (!TextUtils.isEmpty(sharedToken)) {
                                token = sharedToken;
                            }
                        }
                        if (!TextUtils.isEmpty(lookupServer)) {
                            result = getRelayInfo(lookupServer, token, regionLabel, srcId);
                            CLLog.d(TAG, String.format("getRelayIpPort result = %s", result));
                        } else {
                            // When no lookup server is known, this blocks for up to 5 seconds
                            // (needDelay 1) while the region list is refreshed, then tries the
                            // lookup once more. If it is still empty, null is returned.
                            updateRegion(1);
                            lookupServer = "";
                            try {
                                RegionInfo regionInfo = RegionManager.getInstance().getRegionInfo(regionLabel);
                                lookupServer = regionInfo.getServerAddresses().getLookupServer();
                            } catch (Exception e) {
                            }
                            if (TextUtils.isEmpty(lookupServer)) {
                                return null;
                            }
                            result = getRelayInfo(lookupServer, token, regionLabel, srcId);
                            CLLog.d(TAG, String.format("getRelayIpPort result = %s", result));
                        }
                        return result;
                    }
                }, new CLWebsocketCallback(), new CLTCPBufferCallback());
        // Statistics are delivered over the router's websocket session. The sendData result is
        // returned as is and logged with the payload length, using 0 for null data.
        CLStatistic.init(mContext, SessionDef.getSelfSrcId(mContext), "3.2.0.154-ea9c68e24", 0, new CLStatisticSender() {
            @Override
            public int sendLog(byte[] data) {
                int result = CLSessionRouter.getInstance().getWebsocketSession().sendData(data);
                CLLog.d(TAG, String.format("Fullink send log result = %s, data length = %s", result, data != null ? data.length : 0));
                return result;
            }
        });
        // Asynchronous: configuration values arrive later and are applied whenever the response
        // comes back.
        globalConfig();
        // Auto DNS is on only when enableAutoDns supplied a callback before init. The result is
        // then forwarded to that callback in onResult.
        boolean enableAutoDns = mCLXSDKInitCallback != null;
        boolean finalIsInternationalVersion = isInternationalVersion;
        CLDNS.updateGlobalDomains(enableAutoDns, sRetryTimes, new CLDNS.CLDNSDataSource() {
            @Override
            public List<DnsDomain> getDnsDomains() {
                // The request carries an MD5 of the current time in milliseconds and asks for the
                // "all" domain set. From a code 200 response, the abroad list is taken for
                // international environments and the China list otherwise; any other response
                // yields null.
                long nowTime = System.currentTimeMillis();
                String md5 = MD5Utils.md5(String.valueOf(nowTime));
                List<DnsDomain> result = null;
                String[] urls = new String[]{
                        "all"
                };
                GetGlobalDomainsResult domainsResult = APIManager.getInstance().getDnsRequestAPI().getGlobalDomains(md5, SessionDef.getSelfSrcId(mContext), "3.2.0.154-ea9c68e24", urls);
                if (domainsResult != null && domainsResult.getCode() == 200 && domainsResult.getData() != null && domainsResult.getData().getAddresses() != null) {
                    boolean isAbroad = finalIsInternationalVersion;
                    DnsDomainInfos domainInfos = domainsResult.getData().getAddresses();
                    result = isAbroad ? domainInfos.getAbroad() : domainInfos.getChina();
                }
                return result;
            }

            @Override
            public void onResult(boolean success, List<DnsDomain> dnsInfos) {
                // Forwards success and the domain list to the init callback when one was
                // registered; a null list is logged as size 0.
                CLLog.d(TAG, "onResult method start success : " + success + " list size : " + (dnsInfos == null ? 0 : dnsInfos.size()));
                if (mCLXSDKInitCallback != null) {
                    mCLXSDKInitCallback.onResult(success, dnsInfos);
                }
                CLLog.d(TAG, "onResult method end interface is null : " + (mCLXSDKInitCallback == null));
            }
        });
    }

    /**
     * Asks the server for six named configuration keys and applies each returned entry on its own.
     * A bad value for one key is caught and skipped, so the other keys are still applied; onError
     * does nothing.
     */
    private void globalConfig() {
        JSONArray array = new JSONArray();
        array.put("InitConfig");
        array.put("androidApp_camera_ver_map");
        array.put("userDimensionConfig");
        array.put("logLevel");
        array.put("logWebsocketNew");
        array.put("httpProtocol");
        APIManager.getInstance().getSoulRequestAPI().getGlobalConfig(array, new OnResultListener<GlobalConfigResult>() {
            @Override
            public void onError(NHEError e) {

            }

            @Override
            public void onResult(GlobalConfigResult result) {
                // Each entry is matched against every key check. "InitConfig" is compared
                // case-sensitively, while the other keys are compared ignoring case.
                if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                    for (GlobalConfigResult.BeanList list : result.getData().getList()) {
                        String key = list.getKey();
                        String value = list.getValue();
                        if ("InitConfig".equals(key)) {
                            try {
                                JSONObject json = new JSONObject(value);
                                //默认刷新时间为12小时
                                long thirdRefreshTime = json.optLong("thirdRefreshTime", 12 * 60 * 60);
                                // The value is in seconds and is converted to milliseconds. The
                                // default 12*60*60 = 43200 s becomes 43,200,000 ms.
                                VIoTUserInfoCenter.getInstance().setRefreshTokenInterval(thirdRefreshTime * 1000);
                            } catch (Exception e) {
                            }
                        }
                        if ("androidApp_camera_ver_map".equalsIgnoreCase(key)) {
                            try {
                                JSONArray array = new JSONArray(value);
                                // The raw JSON array is handed to CloudManager as the device SDK
                                // map.
                                CloudManager.getInstance().setDeviceSdkMap(array);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if ("userDimensionConfig".equalsIgnoreCase(key)) {
                            try {
                                JSONObject object = new JSONObject(value);
                                // Missing flags default to false, and a missing log level defaults
                                // to 0.
                                boolean isPrimary = object.optBoolean("primary", false);
                                boolean isShare = object.optBoolean("share", false);
                                VIoTUserInfoCenter.getInstance().setPrimary(isPrimary);
                                VIoTUserInfoCenter.getInstance().setShare(isShare);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if ("logLevel".equalsIgnoreCase(key)) {
                            try {
                                JSONObject object = new JSONObject(value);
                                int logLevel = object.optInt("level", 0);
                                VIoTUserInfoCenter.getInstance().setLogLevel(logLevel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if ("logWebsocketNew".equalsIgnoreCase(key)) {
                            try {
                                JSONObject object = new JSONObject(value);
                                boolean status = object.optBoolean("status", false);
                                VIoTUserInfoCenter.getInstance().setLogStatus(status);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if ("httpProtocol".equalsIgnoreCase(key)) {
                            try {
                                JSONObject object = new JSONObject(value);
                                // Falls back to okhttp's HTTP_2 enum name. The saved value is what
                                // getHttpProtocol returns during the next construction.
                                String httpProtocol = object.optString("httpProtocol", Protocol.HTTP_2.name());
                                saveHttpProtocol(mContext, httpProtocol);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    private static void logout() {
        CLLog.d(TAG, "logout");
        CloudManager.getInstance().logoutCloud();
        CLMessageManager.getInstance().clear();
    }

    /**
     * Throws IllegalStateException before init or after uninit instead of returning null.
     */
    public static CLSDK getInstance() {
        if(instance == null) {
            throw new IllegalStateException("Not initialized yet!!!");
        }
        return instance;
    }

    /**
     * @param needDelay 为1时最多等待5秒直到区域信息返回
     */
    private static void updateRegion(int needDelay) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        CLLog.d(TAG, "updateRegion start , " + needDelay);
        APIManager.getInstance().getSoulRequestAPI().getRegionInfo(new OnResultListener<RegionDescResult>() {
            @Override
            public void onError(NHEError error) {
                CLLog.d(TAG, "updateRegion onError");
                countDownLatch.countDown();
            }

            @Override
            public void onResult(RegionDescResult result) {
                CLLog.d(TAG, "updateRegion onResult");
                if (result != null && result.getCode() == 200) {
                    RegionDescResult.BeanData beanData = result.getData();
                    if (beanData != null) {
                        CLLog.d(TAG, "login callback setRegionInfoList");
                        RegionManager.getInstance().setRegionInfoList(beanData.getRegionInfoList());
                    }
                }
                countDownLatch.countDown();
            }
        });
        if (needDelay == 1) {
            try {
                countDownLatch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries the device's extra info from the given lookup server. If that info is missing or
     * shows onlineStatus 0, it pulls the device's region list. When the first, main region differs
     * from regionLabel, the region caches are updated and the query is repeated against the new
     * region's lookup server. Either way the result is parsed into relay JSON.
     */
    private String getRelayInfo(String lookupServer, String token, String regionLabel, String srcId) {
        IRelay relay = CLInvocationHandler.getRelay();
        String result;
        IOpenModule openModule = CLInvocationHandler.getOpenModule();
        NHEDeviceInfo info = relay.getDeviceExtraInfo(lookupServer, token, srcId);
        GetRelayIpInfoListResult getRelayIpInfoListResult = GetRelayIpInfoListResult.parse(srcId, info);
        CLLog.d(TAG, "getRelayInfo info is null ? " + (info == null));
        boolean needPullRegion = false;
        boolean regionChange = false;
        // A missing response and an online status of 0 both trigger the region pull; any other
        // status keeps the first result.
        if (info != null && info.getData() != null) {
            if (info.getData().getOnlineStatus() == 0) {
                needPullRegion = true;
            }
        } else {
            needPullRegion = true;
        }
        if (needPullRegion) {
            DeviceRegionResult regionResultV2 = openModule.createDeviceData().getCdn().getRegionListV2(srcId, 0L);
            if (regionResultV2 != null && regionResultV2.getData() != null && regionResultV2.getData().size() > 0) {
                // Only the first entry decides whether the region changed. For example,
                // regionLabel "A" with a first entry of "B" switches the device to "B", while a
                // first entry of "A" changes nothing.
                DeviceRegionResult.BeanData mainBeanData = regionResultV2.getData().get(0);
                if (mainBeanData != null && !TextUtils.equals(regionLabel, mainBeanData.getRegion())) {
                    regionChange = true;
                    CLLog.d(TAG, "getRelayInfo region change");
                    // The device's cached region is cleared and replaced. Then one RegionInfo for
                    // every returned entry that has server addresses is stored in the shared
                    // region map under srcId, replacing the previous list.
                    CloudManager.getInstance().clearRegionCache(srcId);
                    CloudManager.getInstance().putNowRegionMap(srcId, mainBeanData.getRegion());
                    Map<String, List<RegionInfo>> regionInfoMap = CloudManager.getInstance().getRegionMap();
                    List<RegionInfo> regionInfoList = new ArrayList<>();
                    for (DeviceRegionResult.BeanData beanData : regionResultV2.getData()) {
                        if (beanData.getServerAddresses() != null) {
                            ServerAddresses serverAddress = beanData.getServerAddresses();
                            RegionInfo regionInfo = new RegionInfo(beanData.getRegion(), serverAddress.getCdsServer(),
                                    beanData.getStartTime(), beanData.getEndTime(), serverAddress.getCdsServer(), serverAddress.getVrsServer());
                            regionInfoList.add(regionInfo);
                        }
                    }
                    regionInfoMap.put(srcId, regionInfoList);
                }
            }
        }
        if(regionChange) {
            RegionInfo regionInfo;
            // The new label is resolved through RegionManager. If that region has no lookup
            // server, null is returned instead of the first query's result.
            String newRegion = CloudManager.getInstance().getNowRegionMap(srcId);
            String newLookupServer = "";
            try {
                regionInfo = RegionManager.getInstance().getRegionInfo(newRegion);
                newLookupServer = regionInfo.getServerAddresses().getLookupServer();
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(newLookupServer)) {
                return null;
            }
            info = relay.getDeviceExtraInfo(newLookupServer, token, srcId);
            CLLog.d(TAG, "getRelayInfo info is null ? " + (info == null));
            getRelayIpInfoListResult = GetRelayIpInfoListResult.parse(srcId, info);
        }
        // Serializes whichever parse result is current, either the first query or the re-query
        // after a region change.
        result = GsonUtils.toJson(getRelayIpInfoListResult);
        return result;
    }

    @Override
    public IDeviceData createDeviceData() {
        return null;
    }

    /**
     * Only stores the values; the constructor reads them. It therefore has to be called before
     * init, and later calls have no effect on the current instance.
     */
    public static void enableAutoDns(CLXSDKInitCallback callback, int retryTimes) {
        CLLog.d(TAG, "enableAutoDns callback : " + (callback == null) + " retryTimes : " + retryTimes);
        mCLXSDKInitCallback = callback;
        sRetryTimes = retryTimes;
    }

    /**
     * 是否开启方向流
     * @param enabled true: 开启; false: 不开启
     */
    public static void enableDirectionalFlow(boolean enabled) {
        // Read by both relay resolvers and by the session router setup, so it should be set before
        // init.
        SuperSDK.setEnableDirFlow(enabled);
    }

    /**
     * 是否开启soLoader
     * @param enable true: 开启; false: 不开启
     */
    public static void enableSoLoader(boolean enable) {
        CLXSoLoader.enableSoLoder(enable);
    }

    //设置异常回调
    public static void setAbnormalNotifyCallback(CLXAbnormalNotifyCallback callback) {
        // Stored statically and read by NHERefreshTokenCallback each time a token is reported
        // invalid, so it can be set or replaced at any time.
        CLSDK.mCLXAbnormalNotifyCallback = callback;
    }

    private static CLXAbnormalNotifyCallback mCLXAbnormalNotifyCallback;

    /**
     * Handed to both HTTP client managers. It forwards invalid-token reports to the
     * abnormal-notify callback and ignores them when none is set; its private constructor limits
     * creation to CLSDK.
     */
    public static class NHERefreshTokenCallback implements RefreshTokenCallback {
        private NHERefreshTokenCallback() {
        }

        @Override
        public void tokenInValid(int code, String msg) {
            if (mCLXAbnormalNotifyCallback != null) {
                mCLXAbnormalNotifyCallback.onInvalidToken(code, msg);
            }
        }
    }

    /**
     * Runs on the main looper. Each message shows a long toast, reschedules itself one second
     * later and decrements count from 10. On the tenth message, about nine seconds after the
     * first, it logs the error and exits the process with status 0.
     */
    public static class UIHandler extends Handler {
        private Context mContext;
        private int count = 10;
        public UIHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = context;
        }
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(mContext.getApplicationContext(), "Initialization exception, error code is 59001",
                    Toast.LENGTH_LONG).show();
            sendEmptyMessageDelayed(0, 1000);
            count--;
            if(count == 0) {
                CLLog.e(TAG, "Initialization exception, error code is 59001");
                Runtime.getRuntime().exit(0);
            }
        }
    }


    private static UIHandler handler;

    /**
     * Both methods delegate to the shared CLHttpClientManager, so the callbacks outlive this
     * instance until they are removed or the manager is uninitialized.
     */
    public void addOnFailureCallback(CLOnFailureCallback callback) {
        CLHttpClientManager.getInstance().addOnFailureCallback(callback);
    }

    public void removeOnFailureCallback(CLOnFailureCallback callback) {
        CLHttpClientManager.getInstance().removeOnFailureCallback(callback);
    }

    /**
     * Adapts the given IDevice to the binder interface that CLXSmartLinkOpt expects. With a null
     * device, each call answers its callback with a null response instead of failing, and does
     * nothing when the callback is null too.
     */
    public static void setDeviceApi(IDevice device) {
        CLXSmartLinkOpt.init(new IBinder() {
            @Override
            public <T extends GetCheckIdResultInfo> void getCheckId(String id, String sn, String firmVersion,
                                                                    String odm, CLCallback<T> callback) {
                if (device != null) {
                    device.getCheckId(id, sn, firmVersion, odm, callback);
                } else {
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                }
            }

            @Override
            public <T extends BindWiredCameraInfoResult> void bindWiredCameraInfo(String miraType, String iotId, String sn,
                                                                                  String ppversion, String ecdhData, String ecdhSign, int codeId, CLCallback<T> callback) {
                if (device != null) {
                    device.bindWiredCameraInfo(miraType, iotId, sn, ppversion, ecdhData, ecdhSign, codeId, callback);
                } else {
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                }
            }
        });
    }

    /**
     * An inner class, not a static one, so it can reach the enclosing instance's
     * uploadTcpBufferLog through CLSDK.this.
     */
    public class CLTCPBufferCallback implements TCPBufferCallback {
        private static final String TAG = "CLTCPBufferCallback";

        private CLTCPBufferCallback() {
        }

        @Override
        public void HandleTCPBufferCB(int result, String errorMessage) {
            CLLog.d(TAG, "HandleTCPBufferCB result: " + result);
            // Result codes and error text from the TCP buffer are passed to FullRelayProxy as
            // audio-talk status changes.
            FullRelayProxy.getInstance().notifyAudioTalkStatusChanged(errorMessage, result);
        }

        @Override
        public void HandleTCPBufferCBCommon(String msg) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBCommon, data=[%s]", msg));

            // A non-empty message is offered to MessageProcessor first. Any message it does not
            // consume, including an empty or null one, is forwarded to FullRelayProxy.
            boolean processed = false;
            if (!TextUtils.isEmpty(msg)) {
                processed = MessageProcessor.processTCPBufferCommon(msg, TAG);
            }
            if(!processed) {
                FullRelayProxy.getInstance().notifyTCPBufferCommonMsg(msg);
            }
        }

        @Override
        public void HandleTCPBufferCBInternal(int type, String msg) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBInternal, type = [%s], data = [%s]", type, msg));

            // Only type 1 is handled: the message is passed to the router to update the relay
            // address. Every other type is only logged.
            switch (type) {
                case 1:
                    CLSessionRouter.getInstance().startUpdateRelayIpPort(msg, null);
                    break;
            }
        }

        @Override
        public void HandleTCPBufferCBType(int type, int errorCode, String msg, byte[] data) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBType, type=[%s],code=[%s],data=[%s]", type, errorCode, msg));
            // Types 0x12 and 0x13 go to the hole-punch manager, and 0x11 is uploaded and printed
            // as a buffer log. Every type, including these three, is then forwarded to
            // FullRelayProxy with its data bytes.
            if (type == 0x12) {
                HolePunchManager.getInstance().handleNewP2PChannelStatusMsg(errorCode, msg);
            } else if (type == 0x13) {
                HolePunchManager.getInstance().handleNewP2PChannelRTTMsg(errorCode, msg);
            } else if(type == 0x11){
                CLSDK.this.uploadTcpBufferLog(errorCode, msg);
                SessionLog.printTcpBufferLog(errorCode, msg);
            }
            FullRelayProxy.getInstance().notifyTCPBufferTypeMsg(type, errorCode, msg, data);
        }

        @Override
        public void HandleTCPBufferCBUserData(int userData, long errorCode) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBUserData, type=[%s], code=[%s] ", userData, errorCode));
        }
    }

    /**
     * Only errorCode 2 produces an event. The message's "reqid" becomes the request id and its
     * "data" string becomes the event body. If the JSON cannot be parsed, the event is still sent,
     * with a null request id and no body set.
     */
    private void uploadTcpBufferLog(int errorCode, String msg) {
        CLLog.d(TAG, String.format("uploadTcpBufferLog, type = %s, data = %s", errorCode, msg));
        switch (errorCode) {
            case 2:
                String reqId = null;
                VIoTTCPBufferMsg bufferMsg = (VIoTTCPBufferMsg) VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_BUFFER);
                try {
                    JSONObject json = new JSONObject(msg);
                    reqId = json.optString("reqid");
                    bufferMsg.setMsg(GsonUtils.fromJson(json.optString("data"), JsonObject.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_BUFFER, bufferMsg, reqId);
                break;
        }
    }

    /**
     * Handles websocket-side callbacks. Only common messages and internal type 0 do real work; the
     * other methods only log.
     */
    public class CLWebsocketCallback implements TCPBufferCallback {
        private static final String TAG = "CLWebsocketCallback";

        @Override
        public void HandleTCPBufferCB(int result, String errorMessage) {
            CLLog.d(TAG, String.format("HandleTCPBufferCB msg=[%s]", errorMessage));
        }

        @Override
        public void HandleTCPBufferCBCommon(String msg) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBCommon msg=[%s]", msg));
            // Empty messages are dropped. Otherwise common processing is tried first and
            // connection-message processing is the fallback, and every non-empty message is then
            // uploaded as a command log.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            if (!MessageProcessor.processTCPBufferCommon(msg, TAG)) {
                MessageProcessor.processConnectionMessage(msg, TAG);
            }
            CLSDK.this.uploadWebsocketLog(msg);
        }

        @Override
        public void HandleTCPBufferCBInternal(int type, String msg) {
            // msg carries a token, so only the type is logged
            CLLog.d(TAG, String.format("HandleTCPBufferCBInternal, type = [%s]", type));
            // Type 0 carries a JSON relay request. The relay address is either built locally or
            // fetched from the server, and in both cases it is handed to WebsocketSession.
            switch (type) {
                case 0:
                    if (!TextUtils.isEmpty(msg)) {
                        try {
                            //{"deviceid", DeviceId}, {"channelname", ""}, {"channelno", "0"}, {"token", Token} };
                            JSONObject jsonObject = new JSONObject(msg);
                            String deviceId = jsonObject.optString("deviceid");
                            String channelName = jsonObject.optString("channelname");
                            String channelNo = jsonObject.optString("channelno");
                            String token = jsonObject.optString("token");
                            // The local branch is taken only when there is no user token,
                            // websocket logging is on and the device id starts with "andrc" in any
                            // case. It picks a random entry from the comma-separated host:port
                            // key. For example, "h1:80,h2:81" may yield host h2 and port 81.
                            if (TextUtils.isEmpty(VIoTUserInfoCenter.getInstance().getToken()) && VIoTUserInfoCenter.getInstance().isLogStatus() && deviceId.toLowerCase().startsWith("andrc")) {
                                String relayIpPort = ServerConfigWrapper.getInstance().getWebsocketServerKey();
                                JSONObject resultObject = new JSONObject();
                                resultObject.put("sdkCode", 0);
                                // With an empty server key, only sdkCode 0 is sent, with no
                                // sdkData.
                                if (!TextUtils.isEmpty(relayIpPort)) {
                                    String[] tempArray = relayIpPort.split(",");
                                    String[] childArray = tempArray[new Random().nextInt(tempArray.length)].split(":");
                                    String tmpResult = String.format("{\n" +
                                            "    \"failflag\":\"0\",\n" +
                                            "    \"failmsg\":\"success\",\n" +
                                            "    \"relayhost\":\"%s\",\n" +
                                            "    \"publicIpV6\":\"\",\n" +
                                            "    \"relayport\":\"%s\",\n" +
                                            "    \"type\":0\n" +
                                            "}", childArray[0], childArray[1]);
                                    AssignRelayIpResult assignRelayIpResult = new Gson().fromJson(tmpResult, AssignRelayIpResult.class);
                                    resultObject.put("sdkData", GsonUtils.toJson(assignRelayIpResult));
                                }
                                WebsocketSession.getInstance().updateRelayIPAndPort(resultObject.toString(), -1);
                            } else {
                                // Otherwise the relay is assigned by the server with the token
                                // from the message. The host and port are recorded in
                                // WebSocketSessionParam before the session is updated. A null
                                // result leaves the session untouched.
                                APIManager.getInstance().getEsdAPI().assignRelayIp(token, channelName, channelNo, deviceId, new CLCallback<AssignRelayIpResult>() {
                                    @Override
                                    public void onResponse(AssignRelayIpResult result) {
                                        if (result != null) {
                                            WebSocketSessionParam.getInstance().setIp(result.getRelayhost());
                                            WebSocketSessionParam.getInstance().setPort(result.getRelayport());
                                            JSONObject object = new JSONObject();
                                            try {
                                                // A failflag equal to StreamStrategy.BUSY_CODE is
                                                // reported with the busy code, and any other flag
                                                // with code 0. A failflag that is not numeric throws
                                                // inside the try block, so the session is not
                                                // updated.
                                                if (Integer.parseInt(result.getFailflag()) == StreamStrategy.BUSY_CODE) {
                                                    object.put("sdkcode", StreamStrategy.ASSIGN_RELAY_IP_BUSY);
                                                    object.put("sdkData", GsonUtils.toJson(result));
                                                } else {
                                                    object.put("sdkCode", 0);
                                                    object.put("sdkData", GsonUtils.toJson(result));
                                                }
                                                WebsocketSession.getInstance().updateRelayIPAndPort(object.toString(), -1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }

        @Override
        public void HandleTCPBufferCBType(int type, int errorCode, String msg, byte[] data) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBType msg=[%s]", msg));
        }

        @Override
        public void HandleTCPBufferCBUserData(int userData, long errorCode) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBUserData msg=[%s]", userData));
        }
    }

    /**
     * Wraps a websocket message as an APP_CMD event with cmd -1 and type 2, using the message JSON
     * as the response body, and sends it with an empty request id.
     */
    private void uploadWebsocketLog(String msg) {
        VIoTSessionCmdMsg commandMsg = (VIoTSessionCmdMsg) VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_CMD);

        commandMsg.setCmd(-1);
        commandMsg.setType(2);
        commandMsg.setRes(GsonUtils.fromJson(msg, JsonObject.class));
        VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_CMD, commandMsg, "");
    }

    /**
     * Builds a newline-separated report that starts with a newline and lists the player, TCP
     * buffer, audio buffer, app SDK and websocket versions. Each part is read from its own
     * component every time this is called.
     */
    public static String getSDKVersion() {
        return "\nVideoPlayer: " + CLXPlayer.getSDKVersion() + "\n"
                + "TcpBuffer: " + TCPBufferProxy.AM_Tcp_Buffer_Get_Version() + "\n"
                + "AudioBuffer: " + AudioBufferProxy.AM_Audio_Buffer_Get_Version() + "\n"
                + "AppSDK: " + BaseSDK.sdkVersion + "\n"
                + "WebSocket: " + NHEWebSocketFactory.getVersion() + "\n";
    }
}
