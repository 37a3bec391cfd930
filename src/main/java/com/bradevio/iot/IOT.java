/*
 * Acts as the static entry point of the IoT SDK. It creates one shared VIoTSdkProtocol object
 * under a lock and exposes it through getInstance. The remaining static methods forward product
 * credentials, logging, DNS, native-loader and callback settings to SuperSDK, BaseSDK and CLSDK,
 * and hold no state of their own apart from that shared reference. init must succeed before
 * getInstance is called, and uninit clears the reference so that init can build a new one.
 * setDnsSelector spreads one DNS mode across three places: BaseSDK, the media player's HTTP DNS
 * mode and the TcpBufferSession IPv6 flag.
 */
package com.bradevio.iot;

import android.content.Context;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.AllowShareResult;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.ChangePasswordResult;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.EsdCheckCompatibilityRet;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.ForgetPasswordResult;
import com.bradevio.clhttpclient.api.model.GBGetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.GetProductKeyInfoResult;
import com.bradevio.clhttpclient.api.model.GetServerConfigByKeyResult;
import com.bradevio.clhttpclient.api.model.SMBCheckVerifyCodeResult;
import com.bradevio.clhttpclient.api.model.SMBGetDeviceListResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreAllCountResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreListResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.SMBLoginResult;
import com.bradevio.clhttpclient.api.model.SMBRequestResult;
import com.bradevio.clhttpclient.api.model.SMBSearchStoreListResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceResult;
import com.bradevio.clhttpclient.api.model.ShareIdToTokenResult;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;
import com.bradevio.clhttpclient.api.model.ShareTokenBatch;
import com.bradevio.clhttpclient.api.model.SmbDeleteGroupDeviceResult;
import com.bradevio.clhttpclient.api.model.SmbDeviceAddGroupResult;
import com.bradevio.clhttpclient.api.model.SmbGetShareDeviceInfo;
import com.bradevio.clhttpclient.api.model.SmbGroupDeviceListResult;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;
import com.bradevio.clhttpclient.api.model.TimelineShareFileResult;
import com.bradevio.clhttpclient.api.model.UpdateDeviceShareStatusResult;
import com.bradevio.clhttpclient.api.model.WiredDeviceBindStatus;
import com.bradevio.clhttpclient.api.model.gb.BeanBaseGb;
import com.bradevio.clhttpclient.api.model.gb.BeanDeviceStatusResult;
import com.bradevio.clhttpclient.api.model.gb.BeanRecorderResult;
import com.bradevio.clhttpclient.api.model.gb.BeanStreamInfoResult;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.clsdk.session.TcpBufferSession;
import com.bradevio.httpclient.http.DnsSelector;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEBindStatus;
import com.bradevio.v4.http.api.model.NHEDeviceAbility;
import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.http.api.model.NHEDeviceCanaryResult;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.model.NHEDeviceListResult;
import com.bradevio.v4.http.api.model.NHEDevicePackageResult;
import com.bradevio.v4.http.api.model.NHEDeviceSettingResult;
import com.bradevio.v4.http.api.model.NHEShareListResult;
import com.bradevio.v4.http.api.model.NHEShareTypeListResult;
import com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult;
import com.bradevio.v4.http.api.model.VIoTShareDeviceParams;
import com.bradevio.v4.httpclient.OnResultListener;
import com.ralrirel.MediaPlayer.CMMFMediaPlayer;
import com.v2.nhe.BaseSDK;
import com.v2.nhe.CLSDK;
import com.v2.nhe.CLXAbnormalNotifyCallback;
import com.v2.nhe.CLXSDKInitCallback;
import com.v2.nhe.SuperSDK;
import com.v2.nhe.dns.CLDNS;
import com.v2.proxy.nhe.NHEInvocationHandler;
import com.v4.nhe.component.VIoTSdkProtocol;

import java.util.List;

import org.json.JSONArray;

/**
 * Implements VIoTSdkProtocol so the class can stand for the interface, but callers get their
 * object from getInstance. This code itself never calls new IOT(); the shared object is whatever
 * NHEInvocationHandler.initSDK returns.
 */
public class IOT implements VIoTSdkProtocol {


    /**
     * The single reference shared by getInstance, isInited, init and uninit. Null means init has
     * not yet succeeded, or uninit has run since. volatile is needed for the double-checked
     * locking in init, so a thread reading it outside the lock sees either null or a fully
     * published reference.
     */
    private static volatile VIoTSdkProtocol instance = null;


    /**
     * Fails fast instead of handing out null. If it is called before init, or after uninit, it
     * throws IllegalStateException. Callers that cannot be sure of the order should check isInited
     * first.
     */
    public static VIoTSdkProtocol getInstance() {
        // A single volatile read. There is no lock here because the reference only changes in init
        // and uninit.
        if (instance == null) {
            throw new IllegalStateException("Not initialized yet!!!");
        } else {
            return instance;
        }
    }


    /**
     * Lets a caller test readiness without catching an exception. It is true from the call where
     * init returns true until uninit runs.
     */
    public static boolean isInited() {
        return instance != null;
    }

    /**
     * 此接口用户不需要调用，但要保留
     * @param productKey
     */
    public static void setProductKey(String productKey) {
        // The key is stored in SuperSDK, not in this class, so getProductKey reads back whatever
        // SuperSDK currently holds.
        SuperSDK.setProductKey(productKey);
    }

    public static String getProductKey() {
        // Reads SuperSDK's state directly, so the result reflects the last write made there,
        // whichever code path made it.
        return SuperSDK.getProductKey();
    }

    /**
     * 此接口用户不需要调用，但要保留
     * @param productSecret
     */
    public static void setProductSecret(String productSecret) {
        // Forwards to SuperSDK. This class has no matching getter, so the secret is only readable
        // through SuperSDK.
        SuperSDK.setProductSecret(productSecret);
    }

    /**
     * @param context           应用的Context上下文，不可为空
     * @param serverEnv         服务器环境
     * @return                  返回初始化SDK初始化情况
     */
    public static boolean init(Context context, String productKey, String nhe_intl, CLDNS.ServerEnv serverEnv) {
        // Double-checked locking. The outer check skips the lock once an instance exists. The
        // inner check stops two threads that both saw null from each building an instance. For
        // example, threads A and B both pass the outer check; A takes the lock, builds the
        // instance and returns true; B then takes the lock, sees non-null and falls through to
        // return false.
        if (instance == null) {
            synchronized (IOT.class) {
                if (instance == null) {
                    // A new handler is made for each successful initialisation. Its initSDK
                    // receives IOT.class together with all four arguments, and its return value
                    // becomes the shared instance.
                    NHEInvocationHandler nheInvocationHandler = new NHEInvocationHandler();
                    instance = nheInvocationHandler.initSDK(IOT.class,context,productKey,nhe_intl,serverEnv);
                    // Only the call that actually assigned the instance returns true.
                    return true;
                }
            }
        }
        // False means an instance already existed, and none of this call's arguments were used. To
        // change productKey, nhe_intl or serverEnv, call uninit first and then init again.
        return false;
    }

    /**
     * 销毁物联网SDK
     */
    public static void uninit() {
        // CLSDK is shut down before the reference is cleared. After this, isInited returns false
        // and getInstance throws until init succeeds again. This runs outside the IOT.class lock
        // used by init.
        CLSDK.uninit();
        instance = null;
    }

    /**
     * enable debug log
     *
     * @param isDebug debug flag
     */
    public static void enableDebugLog(boolean isDebug) {
        // Delegates straight to BaseSDK; nothing is stored here.
        BaseSDK.enableDebugLog(isDebug);
    }


    /**
     * Modify the log printing level
     *
     * @param logLevel Log printing level
     */
    public static void setDebugLogLevel(int logLevel) {
        // The level is passed through unchanged as an int. Its valid range is decided by BaseSDK.
        BaseSDK.setDebugLogLevel(logLevel);
    }


    /**
     * Set log storage path
     *
     * @param path The log file is stored in the path
     */
    public static void setLocalLogPath(String path) {
        // The path is handed to BaseSDK as given, without any checking here.
        BaseSDK.setLocalLogPath(path);
    }


    /**
     * enable AutoDns
     *
     * @param xSDKInitCallback init callback
     * @param waitTime wait time
     */
    public static void enableAutoDns(CLXSDKInitCallback xSDKInitCallback, final int waitTime) {
        // Both the callback and waitTime go to CLSDK unchanged. How the wait is measured and when
        // the callback fires is up to CLSDK.
        CLSDK.enableAutoDns(xSDKInitCallback, waitTime);
    }


    /**
     * enable directional flow
     *
     * @param enable enable directinal flow flag
     */
    public static void enableDirectionalFlow(boolean enable) {
        // Passes the flag through to CLSDK with no state kept in this class.
        CLSDK.enableDirectionalFlow(enable);
    }


    /**
     * enable so loader
     *
     * @param enable enable so loader flag
     */
    public static void enableSoLoader(boolean enable) {
        // Forwards the flag to CLSDK, which decides how native libraries are loaded.
        CLSDK.enableSoLoader(enable);
    }

    /**
     * compatible native path
     *
     */
    public static void compatNativePath() {
        // Delegates to BaseSDK. It takes no arguments, so there is nothing to validate here.
        BaseSDK.compatNativePath();
    }


    /**
     * set the abnormal notify call back
     *
     * @param notifyCallback set the abnormal notify callback
     */
    public static void setAbnormalNotifyCallback(CLXAbnormalNotifyCallback notifyCallback) {
        // The callback is registered with CLSDK, not held by this class.
        CLSDK.setAbnormalNotifyCallback(notifyCallback);
    }


    /**
     * get the SDK Version
     *
     * @return SDK Version
     */
    public static String getSDKVersion() {
        // Reads the version string from CLSDK on every call, with no caching here.
        return CLSDK.getSDKVersion();
    }

    public static void setDnsSelector(DnsSelector.Mode selector) {
        // BaseSDK receives the selector first, for every value. This includes values that match
        // none of the branches below and return early.
        BaseSDK.setDnsSelector(selector);
        // Holds the integer code for CMMFMediaPlayer.setHttpDnsMode. The branches map SYSTEM to 0,
        // IPV6_FIRST to 1, IPV4_FIRST to 2, IPV6_ONLY to 3 and IPV4_ONLY to 4.
        int newDnsSelector;
        // SYSTEM leaves TcpBufferSession.ipv6 at whatever it was before. For example, after
        // IPV6_ONLY and then SYSTEM, the player mode becomes 0 but the ipv6 flag stays 1.
        if (DnsSelector.Mode.SYSTEM == selector) {
            newDnsSelector = 0;
        } else if (DnsSelector.Mode.IPV6_FIRST == selector) {
            // Each IPv6 branch calls setHttpDnsMode itself and then sets the flag to 1 before
            // returning. So it skips the shared call at the end but leaves the same player mode as
            // if it had assigned newDnsSelector and fallen through.
            CMMFMediaPlayer.setHttpDnsMode(1);
            TcpBufferSession.ipv6 = 1;
            return;
        } else if (DnsSelector.Mode.IPV4_FIRST == selector) {
            // Each IPv4 branch sets the TcpBufferSession flag to 0 and falls through to the shared
            // setHttpDnsMode call.
            newDnsSelector = 2;
            TcpBufferSession.ipv6 = 0;
        } else if (DnsSelector.Mode.IPV6_ONLY == selector) {
            CMMFMediaPlayer.setHttpDnsMode(3);
            TcpBufferSession.ipv6 = 1;
            return;
        } else if (DnsSelector.Mode.IPV4_ONLY == selector) {
            newDnsSelector = 4;
            TcpBufferSession.ipv6 = 0;
        } else {
            // Reached by any selector that is not one of the five listed constants. BaseSDK has
            // already been updated, but the player mode and the TcpBufferSession flag keep their
            // previous values.
            return;
        }
        // Only reached from SYSTEM (0), IPV4_FIRST (2) and IPV4_ONLY (4). The IPv6 branches have
        // already returned.
        CMMFMediaPlayer.setHttpDnsMode(newDnsSelector);
    }

    /**
     * Bounded type parameters such as this let a caller pass a CLCallback typed to a subclass of
     * the named result class. The same pattern is used by the other callback-style overrides
     * below.
     */
    @Override
    public <T extends GBGetDeviceListResult> void gbGetDeviceList(String userId, String storeId, String name, String offset, CLCallback<T> callback) {

    }

    @Override
    public void registerCameraMessageListener(OnCameraMessageListener listener) {

    }

    @Override
    public void unRegisterCameraMessageListener(OnCameraMessageListener listener) {

    }

    @Override
    public <T extends ShareOrgBranch> void queryShareStoreByDeviceIds(String deviceIds, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBGetStoreListResult> void smbGetStoreList(String userId, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBGetDeviceListResult> void smbGetDeviceList(Context context, String userId, CLCallback<T> callback) {

    }

    @Override
    public <T extends BellWakeUpResult> void bellWakeUp(String deviceId, CLCallback<T> callback) {

    }

    @Override
    public <T extends ShareTokenBatch> void getShareTokenByBatch(String userId, JSONArray deviceIds, CLCallback<T> callback) {

    }

    @Override
    public ShareTokenBatch getShareTokenByBatchSync(String userId, JSONArray deviceIds) {
        return null;
    }

    @Override
    public ShareIdToTokenResult getSharedCameraTokenSync(String shareId) {
        return null;
    }

    @Override
    public void getSharedDeviceToken(String shareId, OnResultListener<NHESharedCameraDeviceResult> listener) {

    }

    @Override
    public NHESharedCameraDeviceResult getSharedDeviceTokenSync(String shareId) {
        return null;
    }

    @Override
    public <T extends ShareIdToTokenResult> void getSharedCameraToken(String shareId, CLCallback<T> callback) {

    }

    /**
     * This overload takes the devices as one deviceIds string plus a target user and reports
     * through CLCallback. The overload after it takes a list of VIoTShareDeviceParams and reports
     * through OnResultListener.
     */
    @Override
    public <T extends ShareDeviceByBatchResult> void shareDeviceByBatch(String userId, String deviceIds, String targetUserId, String productKey, CLCallback<T> callback) {

    }

    @Override
    public void shareDeviceByBatch(List<VIoTShareDeviceParams> paramsList, OnResultListener<NHEShareListResult> listener) {

    }

    @Override
    public void saveCanary(String deviceId, String classic, List<SettingAttributeModel> value, OnResultListener<NHEBaseModel> listener) {

    }

    @Override
    public void uploadWatermark(String deviceId, String productKey, String type, String isPublic, String watermarkKey, OnResultListener<NHEBaseModel> listener) {

    }

    @Override
    public void deleteWatermark(String deviceId, String productKey, String feature, String type, OnResultListener<NHEBaseModel> listener) {

    }

    @Override
    public <T extends SMBGetStoreAllCountResult> void getStoreAllDeviceCount(String userId, List<String> storeIds, CLCallback<T> callback) {

    }

    @Override
    public <T extends SmbStoreRoot> void getStoreRoot(CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBSearchStoreListResult> void smbGetQueryStore(String keyWords, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBGetStoreResult> void queryStore(String nextKey, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBGetStoreResult> void queryStoreByName(String storeName, String storeType, String storeCode, String orgNum, CLCallback<T> callback) {

    }

    @Override
    public void getServerConfigByKey(String key, CLCallback<GetServerConfigByKeyResult> callback) {

    }

    @Override
    public <T extends SMBGetDeviceListResult> void gbSmbDeviceInfoGB(String flowId, String cmdType, List<String> deviceIds, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBRequestResult> void smbLogout(String banch, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBLoginResult> void gbLogin(String productKey, String deviceId, String banch, String classic, String method, CLCallback<T> callback) {

    }

    @Override
    public <T extends SmbDeviceAddGroupResult> void smbDeviceAddGroup(String timer, String tags, String classic, String componentType, String artist, CLCallback<T> callback) {

    }

    @Override
    public <T extends SmbDeleteGroupDeviceResult> void smbDeleteGroupDevice(String Scsi, String tags, String classic, String componentType, CLCallback<T> callback) {

    }

    @Override
    public <T extends SmbGroupDeviceListResult> void smbGetGroupDeviceList(String tags, String classic, String componentType, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBRequestResult> void smbResetPassword(String tags, String componentType, String setting, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBRequestResult> void smbUpdateDeviceName(String userId, String deviceId, String name, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBRequestResult> void smbCancelShare(String classic, String category, String rowCount, String type, CLCallback<T> callback) {

    }

    @Override
    public <T extends SmbGetShareDeviceInfo> void smbGetSharedDeviceListGb(String shareId, String userId, CLCallback<T> callback) {

    }

    @Override
    public SmbGetShareDeviceInfo smbGetSharedDeviceListGbSync(String shareId, String userId) {
        return null;
    }

    @Override
    public GetDeviceListResult getDeviceListSync(String deviceId, List<Integer> types) {
        return null;
    }

    @Override
    public GetDeviceListResult getDeviceListSync(String deviceId, List<String> keys, List<String> values, String categoryId, List<Integer> types) {
        return null;
    }

    /**
     * This getDeviceList overload differs from the three others only by its parameter lists. The
     * one-argument form later on takes just the callback.
     */
    @Override
    public <T extends GetDeviceListResult> void getDeviceList(List<String> countryCodes, List<String> regions, String accountId, List<Integer> isAdmin, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(String serialNumber, List<String> skuModel, List<String> status, String lang, List<Integer> refreshTime, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(String serialNumber, CLCallback<T> callback) {

    }

    @Override
    public void gbDevicePlaybackControl(String version, String protocol, String scsi, String displayNamePrefix, String componentType, OnResultListener<BeanBaseGb> listener) {

    }

    @Override
    public void gbDeviceMediaRecordQuery(String version, long protocol, long displayNamePrefix, String deviceId, OnResultListener<BeanRecorderResult> listener) {

    }

    @Override
    public void gbDeviceStatusQuery(String version, OnResultListener<BeanDeviceStatusResult> listener) {

    }

    @Override
    public void gbDevicePtzControl(String direction, String channel, String command, int scsi, int protocol, OnResultListener<BeanBaseGb> listener) {

    }

    @Override
    public void gbDevicePlayStop(String deviceId, String protocol, OnResultListener<BeanBaseGb> listener) {

    }

    @Override
    public void gbDevicePlayStart(String deviceId, int version, long protocol, long displayNamePrefix, OnResultListener<BeanStreamInfoResult> listener) {

    }

    @Override
    public NHEDeviceSettingResult getDeviceSettingSync(String did, String productKey, String protocol, JSONArray deviceIds, JSONArray settingAttributes) {
        return null;
    }

    @Override
    public NHEDeviceCanaryResult getCanarySync(String did, String oobDeviceKey, List<Integer> type) {
        return null;
    }

    @Override
    public <T extends GetCheckIdResultInfo> void getCheckId(String deviceId, String productKey, String protocol, String attachment, CLCallback<T> callback) {

    }

    @Override
    public <T extends ForgetPasswordResult> void smbForgetPassword(String protocol, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBCheckVerifyCodeResult> void checkVerifyCode(String religion, String sysName, String verifyCode, CLCallback<T> callback) {

    }

    @Override
    public <T extends ChangePasswordResult> void smbGbChangePassword(String protocol, String oldPassword, String password, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetDeviceListResult> void smbGetDeviceSecondList(String code, String isPlaying, CLCallback<T> callback) {

    }

    @Override
    public void getWiredDeviceBindStatus(String deviceId, CLCallback<WiredDeviceBindStatus> callback) {

    }

    @Override
    public <T extends BindWiredCameraInfoResult> void bindWiredCameraInfo(String productKey, String deviceId, String appName, String attachment, String lang, String heading, int appShortName, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetProductKeyInfoResult> void getProductKeyInfoT(String productKey, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(CLCallback<T> callback) {

    }

    /**
     * This paged listing overload adds three filter lists to the shorter form that follows it. The
     * search variants below mirror the same pair, with a leading keyWords argument.
     */
    @Override
    public void getDeviceListPage(Long isChunkedUpload, int brand, List<String> componentType, List<String> scsi, List<Integer> entityType, OnResultListener<NHEDeviceListResult> listener) {

    }

    @Override
    public void getDeviceListPage(Long isChunkedUpload, int brand, OnResultListener<NHEDeviceListResult> listener) {

    }

    @Override
    public void searchDeviceListPage(String keyWords, Long isChunkedUpload, int brand, List<String> componentType, List<String> scsi, List<Integer> entityType, OnResultListener<NHEDeviceListResult> listener) {

    }

    @Override
    public void searchDeviceListPage(String keyWords, Long isChunkedUpload, int brand, OnResultListener<NHEDeviceListResult> listener) {

    }

    @Override
    public void getDeviceBindStatus(String deviceId, String browseId, OnResultListener<NHEBindStatus> listener) {

    }

    @Override
    public NHEDevicePackageResult getDevicePackageSync(String deviceId, String productKey, String locale, String scsi) {
        return null;
    }

    @Override
    public void getAttachmentDeviceDetail(JSONArray params, OnResultListener<NHEDeviceAttachment> listener) {

    }

    @Override
    public void getDeviceSetting(JSONArray deviceIds, JSONArray settingAttributes, OnResultListener<NHEDeviceSettingResult> listener) {

    }

    @Override
    public void confirmIfAllowShare(String serialNumber, String deviceId, CLCallback<AllowShareResult> callback) {

    }

    @Override
    public <T extends EsdRequestResult> void setDeviceWaterMark(String deviceId, String applicationToken, CLCallback<T> callback) {

    }

    @Override
    public <T extends EsdCheckCompatibilityRet> void checkCompatibility(String deviceId, String tmName, String[] date, boolean isProfessional, String mileage, String transmissionName, CLCallback<T> callback) {

    }

    @Override
    public void bindWiredCameraInfo(String productKey, String deviceId, String appName, String attachment, String lang, String heading, int appShortName, OnResultListener<NHEBaseModel> listener) {

    }

    @Override
    public <T extends TimelineShareFileResult> void shareFile(String range, String context, String productKey, String callback, String classic, CLCallback<T> listener) {

    }

    @Override
    public <T extends SMBGetStoreListResult> void gbGetStoreList(String callback, CLCallback<T> listener) {

    }

    @Override
    public <T extends ShareDeviceResult> void shareDevice(String component, String value, String version, CLCallback<T> listener) {

    }

    @Override
    public <T extends UpdateDeviceShareStatusResult> void updateDeviceShareStatus(String callback, String version, String gson, CLCallback<T> listener) {

    }

    @Override
    public <T extends EsdRequestResult> void cancelDeviceShare(String value, String version, int uri, CLCallback<T> listener) {

    }

    @Override
    public <T extends EsdRequestResult> void cancelDeviceShareByBatch(String version, String uri, String recursive, CLCallback<T> listener) {

    }

    @Override
    public <T extends EsdRequestResult> void unregisterDevice(String callback, String value, int shortName, int classic, CLCallback<T> listener) {

    }

    @Override
    public <T extends EsdRequestResult> void rebootDevice(String protocol, CLCallback<T> listener) {

    }

    @Override
    public void getLatestDeviceAbility(String deviceId, String productKey, List<Integer> type, OnResultListener<NHEDeviceAbility> listener) {

    }

    @Override
    public void getOnlineStatus(String deviceId, String productKey, CLCallback<NHEDeviceInfo> callback) {

    }

    @Override
    public void getDeviceListByAttachment(String[] attachments, List<Integer> protocolVersions, CLCallback<GetDeviceListResult> callback) {

    }

    @Override
    public void getSubDeviceStatus(String deviceId, CLCallback<String> result) {

    }

    @Override
    public void getDevicesUpdateInfo(List<String> deviceIds, List<Integer> types, CLCallback<CheckDeviceUpdateResult> callback) {

    }

    @Override
    public void getDeviceListByAttachment(String ownerId, String[] attachments, List<Integer> protocolVersions, CLCallback<GetDeviceListResult> callback) {

    }

    @Override
    public <T extends GetPrivateShareListResult> void getPrivateShareList(String componentType, CLCallback<T> listener) {

    }

    @Override
    public void queryDeviceSharedList(List<String> deviceIds, List<String> statusList, OnResultListener<NHEShareTypeListResult> listener) {

    }

}
