package com.evrerel.universalapp.smarthome.camera.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clsdk.CLMessageManager;
import com.evrerel.universalapp.smarthome.base.ResponseCallbacks;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity;
import com.evrerel.universalapp.smarthome.model.DeviceTypeResult;
import com.bradevio.cldevicedata.VIoTGeneralRequestParams;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.v4.nhe.component.VIoTSdk;
import com.bradevio.clsdk.model.PtzPositionInfo;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.ptz.db.PtzShortCutDao;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAssocatPacakgeResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentState;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.impl.device.Update;
import com.v2.nhe.Dns;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.model.CameraInfo;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v4.nhe.setting.VIoTSettingManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's hold on the SD (camera cloud) cameras: the signed-in session, the camera list the cloud
 * returns and the bound-device models made from it (cameras, other devices, lock-type devices),
 * the cameras' settings, share tokens, snapshots and flags. Cameras are found by their source id
 * (srcId), which is also their device id in the smart-home lists, or by their serial number.
 */
public class SDIotManager {

    private static final Logger2 logger = Logger2.getLogger(SDIotManager.class.getSimpleName());

    /**
     * The settings that are kept per user rather than per camera (push switches and times). The
     * push setting pages copy these ids from a camera's settings into the user's.
     */
    public static final List<Integer> userSettingCodes = Collections.unmodifiableList(Arrays.asList(
            SettingAttributeModel.AttributeId_PushInterval.getId(),
            SettingAttributeModel.AttributeId_PirDetection.getId(),
            SettingAttributeModel.AttributeId_FaceDetectPush.getId(),
            SettingAttributeModel.AttributeId_MotionDetection.getId(),
            SettingAttributeModel.AttributeId_SoundDetection.getId(),
            SettingAttributeModel.AttributeId_PeopleDetectionNotify.getId(),
            SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.getId()));

    private static final SDIotManager INSTANCE = new SDIotManager();

    /** Receives a list of notices (or, for some sources, the device model itself). */
    public interface ListCallback {
        void onResult(List<Object> list);
    }

    /** Set while a device list request is out; the list callbacks clear it. */
    public volatile boolean loadingDevices;
    private long lastSyncTime;
    private long lastDeviceListTime;
    private Long pageCursor;
    /** Serial numbers of the cameras that the cloud last reported in save-energy state. */
    private final Set<String> recentStateIds = Collections.synchronizedSet(new HashSet<String>());
    /** Source ids of the cameras whose live stream plays. */
    private final Set<String> playingStreams = Collections.synchronizedSet(new HashSet<String>());

    private final List<CameraInfo> cameraList = new CopyOnWriteArrayList<>();
    private final List<BindedDeviceModel> cameraDevices = new CopyOnWriteArrayList<>();
    private final List<BindedDeviceModel> otherDevices = new CopyOnWriteArrayList<>();
    private final List<BindedDeviceModel> lockDevices = new CopyOnWriteArrayList<>();
    private final Map<String, String> shareTokens = new ConcurrentHashMap<>();
    private final Map<String, String> deviceTypeIds = new ConcurrentHashMap<>();
    private volatile String currentShareToken = "";
    private volatile boolean managerMode;
    private volatile JSONArray autoDeleteArray = new JSONArray();
    private volatile JSONArray iotTypes = new JSONArray();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SDIotManager getInstance() {
        return INSTANCE;
    }

    public static Logger2 getLogger() {
        return logger;
    }

    // ----- pieces of the list loading (CameraListCallback, CameraPageRunnable, ...) -----

    static long getLastSyncTime(SDIotManager manager) {
        return manager.lastSyncTime;
    }

    static void setLastSyncTime(SDIotManager manager, long time) {
        manager.lastSyncTime = time;
    }

    static long getLastDeviceListTime(SDIotManager manager) {
        return manager.lastDeviceListTime;
    }

    static Set<String> getRecentStateIds(SDIotManager manager) {
        return manager.recentStateIds;
    }

    static void setPageCursorStatic(SDIotManager manager, Long cursor) {
        manager.pageCursor = cursor;
    }

    static void fetchCameraFlagsStatic(SDIotManager manager, List<CameraInfo> cameraInfos) {
        manager.fetchCameraFlags(cameraInfos);
    }

    // ----- session -----

    /**
     * Starts the camera SDK's cloud session with the smart-home account's token: the SDK's
     * requests carry it, and the camera list is loaded at once.
     */
    public void loginWithToken(String token) {
        if (TextUtils.isEmpty(token)) {
            logger.warn("loginWithToken: empty token");
            return;
        }
        String phone = com.evrerel.universalapp.base.BaseConfig.phoneNumber;
        // the SDK's login listeners (region refresh, session router) hear of the login
        VIoTUserInfoCenter.getInstance().setUserInfo(token, "", phone, "", "", 0);
        CloudManager.getInstance().getAccountInfo().setToken(token);
        CloudManager.getInstance().getAccountInfo().setPhoneNumber(phone);
        CloudManager.getInstance().getAccountInfo().setAccount(phone);
        loadCameraList();
    }

    public void login(String token) {
        loginWithToken(token);
    }

    /** The token interceptor's login when a request finds the SDK signed out: login, then the camera list. */
    public void loginWithTokenAndLoad(String token) {
        loginWithToken(token);
    }

    public boolean isLoggedIn() {
        return VIoTUserInfoCenter.getInstance().isLoggedIn();
    }

    public boolean isSdkLoggedIn() {
        return isLoggedIn();
    }

    public boolean isSessionActive() {
        return isLoggedIn();
    }

    /** The SDK's cloud token, or "" before a login. */
    public String getToken() {
        String token = VIoTUserInfoCenter.getInstance().getToken();
        return token == null ? "" : token;
    }

    /** Ends the cloud session and forgets every camera, device model and share token. */
    public void logout() {
        VIoTUserInfoCenter.getInstance().clearUserInfo();
        CloudManager.getInstance().logoutCloud();
        cameraList.clear();
        cameraDevices.clear();
        otherDevices.clear();
        lockDevices.clear();
        recentStateIds.clear();
        shareTokens.clear();
        currentShareToken = "";
        lastSyncTime = 0;
        lastDeviceListTime = 0;
        pageCursor = null;
    }

    public void logoutSd() {
        logout();
    }

    public void setManagerMode(boolean mode) {
        managerMode = mode;
        DeviceManager.getInstance().setManagerMode(mode);
    }

    // ----- camera list -----

    /**
     * Asks the camera cloud for the account's devices. The answer is handled by
     * CameraListCallback/CameraListRunnable, which fill the lists here and post
     * GetCameraListSDEvent. Nothing is sent without a session or while a request is out.
     */
    public void loadCameraList() {
        if (!isLoggedIn()) {
            logger.info("loadCameraList: not logged in");
            return;
        }
        if (loadingDevices) {
            return;
        }
        loadingDevices = true;
        lastDeviceListTime = System.currentTimeMillis();
        String phone = CloudManager.getInstance().getPhoneNumber();
        CLInvocationHandler.getDevices().getDeviceList(new CameraListCallback(this, phone));
    }

    public void refreshCameraList() {
        loadCameraList();
    }

    public void refreshDevices() {
        loadCameraList();
    }

    /**
     * Loads the device list and emits the cameras once they are in place; an error when the cloud
     * gives no list.
     */
    public Observable<List<CameraInfo>> getDeviceListObservable() {
        return Observable.<List<CameraInfo>>create(emitter -> {
            if (!isLoggedIn()) {
                emitter.onError(new IllegalStateException("not logged in"));
                return;
            }
            final String phone = CloudManager.getInstance().getPhoneNumber();
            CLInvocationHandler.getDevices().getDeviceList(new CLCallback<com.bradevio.clhttpclient.api.model.GetDeviceListResult>() {
                @Override
                public void onResponse(com.bradevio.clhttpclient.api.model.GetDeviceListResult result) {
                    new CameraListRunnable(new CameraListCallback(SDIotManager.this, phone), result).run();
                    if (result == null || result.getDevicelist() == null) {
                        emitter.onError(new IllegalStateException("device list failed"));
                    } else {
                        emitter.onNext(new ArrayList<>(cameraList));
                        emitter.onComplete();
                    }
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /** Reloads the list and emits the camera with this source id (an error when it is gone). */
    public Observable<CameraInfo> getCameraDeviceObservable(final String srcId) {
        return getDeviceListObservable().flatMap(list -> {
            CameraInfo info = getCameraInfo(srcId);
            return info == null ? Observable.<CameraInfo>error(new IllegalStateException("no camera " + srcId)) : Observable.just(info);
        });
    }

    public Observable<CameraInfo> refreshCameraInfo(String srcId) {
        return getCameraDeviceObservable(srcId);
    }

    public Observable<CameraInfo> fetchCameraInfo(String srcId) {
        return getCameraDeviceObservable(srcId);
    }

    /** The list's cameras; a camera listed again keeps the settings it had read, overlaid by those the list carries. */
    public void setCameraList(List<CameraInfo> list) {
        List<CameraInfo> previous = new ArrayList<>(cameraList);
        cameraList.clear();
        if (list != null) {
            for (CameraInfo info : list) {
                if (info != null) {
                    int known = previous.indexOf(info);
                    if (known >= 0 && previous.get(known).getSettingExtends() != null) {
                        Map<Integer, String> merged = new HashMap<>(previous.get(known).getSettingExtends());
                        if (info.getSettingExtends() != null) {
                            merged.putAll(info.getSettingExtends());
                        }
                        info.setSettingExtends(merged);
                    }
                    cameraList.add(info);
                }
            }
        }
    }

    public void setCachedCameraList(List<CameraInfo> list) {
        setCameraList(list);
    }

    public ArrayList<CameraInfo> getCameraList() {
        return new ArrayList<>(cameraList);
    }

    public List<CameraInfo> getSdCameraList() {
        return getCameraList();
    }

    public void updateCamera(CameraInfo info) {
        if (info == null || info.getSrcId() == null) {
            return;
        }
        for (int i = 0; i < cameraList.size(); i++) {
            if (info.getSrcId().equals(cameraList.get(i).getSrcId())) {
                cameraList.set(i, info);
                return;
            }
        }
        cameraList.add(info);
    }

    public void removeCamera(String srcId) {
        CameraInfo info = getCameraInfo(srcId);
        if (info != null) {
            cameraList.remove(info);
        }
        for (List<BindedDeviceModel> list : Arrays.asList(cameraDevices, otherDevices, lockDevices)) {
            for (BindedDeviceModel model : list) {
                if (model != null && srcId != null && srcId.equals(model.getDeviceId())) {
                    list.remove(model);
                }
            }
        }
    }

    /** The camera whose source id is this id, or null. */
    public CameraInfo getCameraInfo(String srcId) {
        if (TextUtils.isEmpty(srcId)) {
            return null;
        }
        for (CameraInfo info : cameraList) {
            if (srcId.equals(info.getSrcId())) {
                return info;
            }
        }
        return null;
    }

    public CameraInfo findCameraBySrcId(String srcId) {
        return getCameraInfo(srcId);
    }

    /** The camera with this serial number, or null. */
    public CameraInfo findCameraBySerial(String serial) {
        if (TextUtils.isEmpty(serial)) {
            return null;
        }
        for (CameraInfo info : cameraList) {
            if (serial.equals(info.getSerialNumber())) {
                return info;
            }
        }
        return null;
    }

    public CameraInfo getCameraInfoBySn(String serial) {
        return findCameraBySerial(serial);
    }

    /**
     * The camera for a device id: by source id, then by serial number. For a share account only
     * a shared camera counts.
     */
    public CameraInfo findCamera(String deviceId, boolean isShare) {
        CameraInfo info = getCameraInfo(deviceId);
        if (info == null) {
            info = findCameraBySerial(deviceId);
        }
        if (info != null && isShare && TextUtils.isEmpty(info.getShareId())) {
            return null;
        }
        return info;
    }

    public CameraInfo getDevice(String deviceId, boolean bySerialToo) {
        CameraInfo info = getCameraInfo(deviceId);
        return info == null && bySerialToo ? findCameraBySerial(deviceId) : info;
    }

    /** The first camera of the list, or null when there is none. */
    public CameraInfo getDefaultCamera() {
        return cameraList.isEmpty() ? null : cameraList.get(0);
    }

    public boolean isSrcIdRegistered(String srcId) {
        return getCameraInfo(srcId) != null;
    }

    // ----- bound-device models made from the camera list -----

    /**
     * The bound-device model of a camera: its device id is the source id, its mac id the serial
     * number. Doorbells are SM_DOORBELL, the rest SM_CAMERA.
     */
    public BindedDeviceModel toBindedDeviceModel(CameraInfo cameraInfo) {
        BindedDeviceModel model = new BindedDeviceModel();
        model.setDeviceId(cameraInfo.getSrcId());
        model.setSrcId(cameraInfo.getSrcId());
        model.setMacId(cameraInfo.getSerialNumber());
        model.setDeviceName(cameraInfo.getName());
        model.setShareId(cameraInfo.getShareId());
        model.setSharedDevice(!TextUtils.isEmpty(cameraInfo.getShareId()));
        model.setType(BindedDeviceModel.DEVICE_SD);
        model.setStatus(cameraInfo.isOnline() ? DeviceStatus.online : DeviceStatus.offline);
        model.setMacModelString(cameraInfo.getCameraModelAlias());
        model.setDeviceType(getConfigValue(cameraInfo.getCameraModelAlias(), 1));
        model.setCameraClosed(isCameraClosed(cameraInfo.getDeviceStatus()));
        model.setMacType(cameraInfo.isDoorbell() ? MacType.SM_DOORBELL : MacType.SM_CAMERA);
        String thumbnail = getThumbnailPath(cameraInfo.getSrcId());
        if (new File(thumbnail).exists()) {
            model.setPreviewImg(thumbnail);
        }
        return model;
    }

    /** Lock-type models (locks, doorbells, cat eyes, lamps) go to the lock list, the rest to the camera list. */
    public void splitBindedDevices(List<BindedDeviceModel> models) {
        List<BindedDeviceModel> cameras = new ArrayList<>();
        List<BindedDeviceModel> locks = new ArrayList<>();
        for (BindedDeviceModel model : models) {
            if (model == null) {
                continue;
            }
            MacType type = model.getMacType();
            if (MacType.SM_LOCK == type || MacType.SM_DOORBELL == type || MacType.SM_CAT_EYE == type || MacType.SM_LAMP == type) {
                locks.add(model);
            } else {
                cameras.add(model);
            }
        }
        cameraDevices.clear();
        cameraDevices.addAll(cameras);
        lockDevices.clear();
        lockDevices.addAll(locks);
    }

    public List<BindedDeviceModel> getCameraDevices() {
        return new ArrayList<>(cameraDevices);
    }

    public List<BindedDeviceModel> getLockDevices() {
        return new ArrayList<>(lockDevices);
    }

    public List<BindedDeviceModel> getOtherDevices() {
        return new ArrayList<>(otherDevices);
    }

    public List<BindedDeviceModel> getOtherDeviceList() {
        return getOtherDevices();
    }

    public void setOtherDevices(List<BindedDeviceModel> devices) {
        otherDevices.clear();
        if (devices != null) {
            otherDevices.addAll(devices);
        }
    }

    /** The smart-home device type id of a camera model (kind 1) or a bound device model (kind 0), "0" when unknown. */
    public String getConfigValue(String model, int kind) {
        if (TextUtils.isEmpty(model)) {
            return "0";
        }
        String id = deviceTypeIds.get(kind + ":" + model);
        return TextUtils.isEmpty(id) ? "0" : id;
    }

    public String getDeviceTypeId(String model, int kind) {
        return getConfigValue(model, kind);
    }

    /** Records the device type id of a camera model (kind 1) or bound device model (kind 0). */
    public void putConfigValue(String model, int kind, String deviceTypeId) {
        if (!TextUtils.isEmpty(model) && deviceTypeId != null) {
            deviceTypeIds.put(kind + ":" + model, deviceTypeId);
        }
    }

    /**
     * Starts the camera IoT SDK once, on the platform of the current env (SDKInitializer sets
     * Constant.IS_XIANSHANG_ENV): the production cloud online, staging otherwise.
     */
    public void initSdk(Context context) {
        // The app's product key pair, the one the village login registers with CloudManager.
        boolean created = com.bradevio.iot.IOT.init(context, "YOUR_PRODUCT_KEY", "YOUR_PRODUCT_SECRET",
                com.evrerel.universalapp.smarthome.hjkh.data.Constant.IS_XIANSHANG_ENV
                        ? com.v2.nhe.dns.CLDNS.ServerEnv.Pro : com.v2.nhe.dns.CLDNS.ServerEnv.Stg);
        logger.info("initSdk created=" + created);
    }

    /**
     * Reads the user's camera config from the hardware module of the app config: the device
     * types whose ids are deleted automatically and the iot types of the 2.0 platform
     * (CameraDeviceUtils.buildManualDeviceIotId reads both).
     */
    public void loadUserConfig() {
        autoDeleteArray = readConfigArray("autoDeleteArray");
        iotTypes = readConfigArray("iotTypes");
    }

    private static JSONArray readConfigArray(String key) {
        String value = com.evrerel.universalapp.smarthome.util.ConfigUtil.getConfigValue(
                com.evrerel.universalapp.config.AppConfigManager.Module.HARDWARE, key);
        if (TextUtils.isEmpty(value)) {
            return new JSONArray();
        }
        try {
            return com.alibaba.fastjson.JSON.parseArray(value);
        } catch (RuntimeException e) {
            logger.warn("bad config " + key + ": " + value);
            return new JSONArray();
        }
    }

    public JSONArray getAutoDeleteArray() {
        return autoDeleteArray;
    }

    public JSONArray getIotTypes() {
        return iotTypes;
    }

    // ----- flags and states -----

    /** A camera whose cloud entry carries a message is held by the cloud (force cloud). */
    public boolean isForceCloud(CameraInfo cameraInfo) {
        return cameraInfo != null && !TextUtils.isEmpty(cameraInfo.getExtraMsg());
    }

    /** Asks the smart-home cloud for the flags of these cameras (DeviceManager keeps them by serial). */
    public void fetchCameraFlags(List<CameraInfo> cameraInfos) {
        if (cameraInfos == null || cameraInfos.isEmpty()) {
            return;
        }
        List<String> serials = new ArrayList<>();
        for (CameraInfo info : cameraInfos) {
            if (info != null && !TextUtils.isEmpty(info.getSerialNumber())) {
                serials.add(info.getSerialNumber());
            }
        }
        DeviceManager.getInstance().queryCameraFlags(serials);
    }

    /** The recent states (save energy, ...) of the devices with these mac ids, comma separated. */
    public Observable<Result<List<RecentState>>> getRecentStates(String macIds) {
        return ApiClient.create().createService(CameraCloudApi.class).getRecentStates(macIds)
                .subscribeOn(Schedulers.io());
    }

    /** Whether the cloud last reported this device in save-energy state. */
    public boolean isRecentStateMatched(String serial) {
        return serial != null && recentStateIds.contains(serial);
    }

    /** The cloud package associated with a camera (status 1: one waits to be put to use). */
    public Observable<CameraAssocatPacakgeResult> queryAssociatePackage(String serial) {
        return ApiClient.create().createService(CameraCloudApi.class)
                .redirectNoAssocPage(com.evrerel.universalapp.login.model.UserInfo2.getInstance().getAccount(), serial)
                .subscribeOn(Schedulers.io());
    }

    public Observable<CameraAssocatPacakgeResult> queryAssociatedPackage(String serial) {
        return queryAssociatePackage(serial);
    }

    /** Whether the cloud has locked this camera; its message says why (isLockedByExtraMsg/getLockMsg). */
    public boolean isLockedByExtraMsg(CameraInfo cameraInfo) {
        return !TextUtils.isEmpty(getLockMsg(cameraInfo));
    }

    public String getLockMsg(CameraInfo cameraInfo) {
        return cameraInfo == null || cameraInfo.getExtraMsg() == null ? "" : cameraInfo.getExtraMsg();
    }

    public String getLockMsgBySerial(String serial) {
        return getLockMsg(findCameraBySerial(serial));
    }

    /** Device status 4 is "switched off" (1 is on). */
    public boolean isCameraClosed(int deviceStatus) {
        return deviceStatus == 4;
    }

    /** A battery camera (doorbell): it sleeps between uses. */
    public boolean isLowPowerCamera(String deviceId) {
        CameraInfo info = getCameraInfo(deviceId);
        if (info == null) {
            info = findCameraBySerial(deviceId);
        }
        return info != null ? info.isDoorbell() : DeviceManager.getInstance().isLowPowerCamera(deviceId);
    }

    /** A battery camera, or a device whose control model is the doorbell page (type 14). */
    public boolean isLowPowerCameraModel(String deviceId, ControlModel controlModel) {
        return isLowPowerCamera(deviceId) || (controlModel != null && controlModel.getControlType() == 14);
    }

    public boolean isDoorbell(String deviceId) {
        CameraInfo info = getCameraInfo(deviceId);
        return info != null && info.isDoorbell();
    }

    public boolean isDoorBellDevice(String deviceId, ControlModel controlModel) {
        return isDoorbell(deviceId);
    }

    public boolean isDoorbellType(CameraInfo cameraInfo) {
        return cameraInfo != null && cameraInfo.isDoorbell();
    }

    // ----- share tokens -----

    /** The token last fetched for a share id, or "" when there is none. */
    public String getShareToken(String shareId) {
        if (TextUtils.isEmpty(shareId)) {
            return "";
        }
        String token = shareTokens.get(shareId);
        return token == null ? "" : token;
    }

    /**
     * The token the cloud storage takes for a camera: the share token fetched for its share id
     * when it is a shared camera, else the account's own token.
     */
    public String getCloudToken(String shareId) {
        String token = getShareToken(shareId);
        return TextUtils.isEmpty(token) ? getToken() : token;
    }

    public void setShareToken(String shareId, String token) {
        if (!TextUtils.isEmpty(shareId)) {
            if (TextUtils.isEmpty(token)) {
                shareTokens.remove(shareId);
            } else {
                shareTokens.put(shareId, token);
            }
        }
    }

    /** The share token the player and playback requests use now ("" for an own camera). */
    public void setShareToken(String token) {
        currentShareToken = token == null ? "" : token;
    }

    public String getCurrentShareToken() {
        return currentShareToken;
    }

    public void clearShareTokens() {
        shareTokens.clear();
        currentShareToken = "";
    }

    /** The token of a shared camera, from those fetched already; fails when none is known. */
    public void fetchSharedCameraToken(String shareId, final CommonCallback<String> callback) {
        final String token = getShareToken(shareId);
        runOnMain(() -> {
            if (callback == null) {
                return;
            }
            if (TextUtils.isEmpty(token)) {
                callback.fail("no share token for " + shareId);
            } else {
                callback.onSuccess(token);
            }
        });
    }

    public void getSharedDeviceToken(String shareId, CommonCallback<String> callback) {
        fetchSharedCameraToken(shareId, callback);
    }

    /** Selects the share token that the camera requests use ("" for an own camera). */
    public void checkDeviceSupported(String shareToken) {
        setShareToken(shareToken);
    }

    public void checkSupportedDevice(String shareToken) {
        checkDeviceSupported(shareToken);
    }

    /*
     * The camera SDK's calls below take anonymous CLCallback classes, not lambdas: the request wrapper reads the
     * answer's type from the callback's generic interface, which a lambda does not carry.
     */

    /** The members a camera is shared with. */
    public Observable<GetPrivateShareListResult> getShareUserList(final String srcId) {
        return Observable.<GetPrivateShareListResult>create(emitter ->
                CLInvocationHandler.getDevices().getPrivateShareList(srcId, new CLCallback<GetPrivateShareListResult>() {
                    @Override
                    public void onResponse(GetPrivateShareListResult result) {
                        if (result == null) {
                            emitter.onError(new IllegalStateException("share list failed"));
                        } else {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }
                })).subscribeOn(Schedulers.io());
    }

    /** Shares a camera with the members of shareInfos (JSON) or with these user ids. */
    public Observable<ShareDeviceByBatchResult> shareDeviceByBatch2(final String srcId, final String userIds, final String shareInfos, final String invokeService) {
        return Observable.<ShareDeviceByBatchResult>create(emitter ->
                CLInvocationHandler.getDevices().shareDeviceByBatch(srcId, userIds, shareInfos, invokeService, new CLCallback<ShareDeviceByBatchResult>() {
                    @Override
                    public void onResponse(ShareDeviceByBatchResult result) {
                        if (result == null) {
                            emitter.onError(new IllegalStateException("share failed"));
                        } else {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }
                })).subscribeOn(Schedulers.io());
    }

    /** Ends one share of a camera (type: who ends it). */
    public void cancelDeviceShare2(String srcId, String shareId, int type, CLCallback<EsdRequestResult> callback) {
        CLInvocationHandler.getDevices().cancelDeviceShare(srcId, shareId, type, callback);
    }

    /** Ends the shares listed in shareIds (JSON) of one type. */
    public Observable<EsdRequestResult> cancelDeviceShareByBatch(final String srcId, final String shareIds, final String type) {
        return Observable.<EsdRequestResult>create(emitter ->
                CLInvocationHandler.getDevices().cancelDeviceShareByBatch(srcId, shareIds, type, new CLCallback<EsdRequestResult>() {
                    @Override
                    public void onResponse(EsdRequestResult result) {
                        if (result == null) {
                            emitter.onError(new IllegalStateException("cancel share failed"));
                        } else {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }
                })).subscribeOn(Schedulers.io());
    }

    /** The share member leaves the share (one share id). */
    public void cancelDeviceShareBatchCall(String srcId, String shareId, CLCallback<EsdRequestResult> callback) {
        CLInvocationHandler.getDevices().cancelDeviceShare(srcId, shareId, 5, callback);
    }

    // ----- device operations -----

    /** Unbinds the camera from the account; on success it leaves the lists. */
    public Observable<EsdRequestResult> unregisterDevice2(final CameraInfo cameraInfo) {
        return Observable.<EsdRequestResult>create(emitter ->
                CLInvocationHandler.getDevices().unregisterDevice(CloudManager.getInstance().getEmail(), cameraInfo.getSrcId(), 0, 1, new CLCallback<EsdRequestResult>() {
                    @Override
                    public void onResponse(EsdRequestResult result) {
                        if (result != null && result.getFailflag() == 0) {
                            removeCamera(cameraInfo.getSrcId());
                        }
                        if (result == null) {
                            emitter.onError(new IllegalStateException("unregister failed"));
                        } else {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }
                })).subscribeOn(Schedulers.io());
    }

    /** Whether a firmware update waits for the camera. */
    public Observable<CheckDeviceUpdateResult> checkDeviceUpdate(final String srcId) {
        return Observable.<CheckDeviceUpdateResult>create(emitter ->
                new Update(Dns.createInstance()).getDevicesUpdateInfo(Collections.singletonList(srcId), null, new CLCallback<CheckDeviceUpdateResult>() {
                    @Override
                    public void onResponse(CheckDeviceUpdateResult result) {
                        if (result == null) {
                            emitter.onError(new IllegalStateException("update check failed"));
                        } else {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }
                })).subscribeOn(Schedulers.io());
    }

    // ----- settings -----

    private static List<Integer> allSettingIds() {
        List<Integer> ids = new ArrayList<>();
        for (SettingAttributeModel model : SettingAttributeModel.values()) {
            if (model != SettingAttributeModel.AttributeId_Default && !ids.contains(model.getId())) {
                ids.add(model.getId());
            }
        }
        return ids;
    }

    /**
     * Reads the camera's settings (attribute id to JSON value) from the cloud; they also replace
     * the settings the camera info holds. The callback gets null when the camera is unknown.
     */
    public void getSettingExtends(final String srcId, final CLCallback<Map<Integer, String>> callback) {
        final CameraInfo info = getCameraInfo(srcId);
        if (info == null) {
            if (callback != null) {
                callback.onResponse(null);
            }
            return;
        }
        VIoTSettingManager.getInstance().getDeviceSetting(srcId, info.getShareId(), allSettingIds(), result -> {
            Map<Integer, String> settings = result;
            if (settings != null && !settings.isEmpty()) {
                Map<Integer, String> merged = new HashMap<>(info.getSettingExtends() == null ? new HashMap<Integer, String>() : info.getSettingExtends());
                merged.putAll(settings);
                info.setSettingExtends(merged);
                settings = merged;
            } else {
                settings = info.getSettingExtends();
            }
            if (callback != null) {
                callback.onResponse(settings);
            }
        });
    }

    public void fetchCameraSettings(String srcId, CLCallback<Map<Integer, String>> callback) {
        getSettingExtends(srcId, callback);
    }

    public void fetchSettingExtends(String srcId, CLCallback<Map<Integer, String>> callback) {
        getSettingExtends(srcId, callback);
    }

    public void loadSettingExtends(String srcId, CLCallback<Map<Integer, String>> callback) {
        getSettingExtends(srcId, callback);
    }

    public void getCameraSettings(CameraInfo cameraInfo, CLCallback<Map<Integer, String>> callback) {
        getSettingExtends(cameraInfo == null ? null : cameraInfo.getSrcId(), callback);
    }

    public void loadCameraSettings(CameraInfo cameraInfo, CLCallback<Map<Integer, String>> callback) {
        getCameraSettings(cameraInfo, callback);
    }

    /** The camera's settings as an Observable (an empty map for an unknown camera). */
    public Observable<Map<Integer, String>> getSettingObservable(final String srcId) {
        return Observable.<Map<Integer, String>>create(emitter -> getSettingExtends(srcId, result -> {
            emitter.onNext(result == null ? new HashMap<Integer, String>() : result);
            emitter.onComplete();
        }));
    }

    /**
     * Saves one setting of a camera (attribute id, JSON value) in the cloud. On success the value
     * also goes into the camera info's settings; the callback hears on the main thread.
     */
    public void setCameraSetting(Object view, final String srcId, final int attributeId, final String value, boolean immediately, final CameraPreferenceCallback<String> callback) {
        final CameraInfo info = getCameraInfo(srcId);
        if (info == null) {
            runOnMain(() -> {
                if (callback != null) {
                    callback.fail(-1, "no camera " + srcId);
                }
            });
            return;
        }
        SettingAttributeModel model = settingModel(attributeId, value);
        VIoTSettingManager.getInstance().saveDeviceSetting(srcId, info.getShareId(), model, settingSaved(info, attributeId, value, callback));
    }

    public void setCameraSetting(Object view, String srcId, int attributeId, String value, boolean immediately, boolean flag, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, immediately, callback);
    }

    public void setAttribute(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    public void setAttributeWithCallback(Object view, String srcId, int attributeId, String value, boolean immediately, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, immediately, callback);
    }

    public void setSettingAttribute(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    public void setSettingAttribute(Object view, String srcId, int attributeId, String value, boolean immediately, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, immediately, callback);
    }

    public void setSettingAttributeValue(Object view, String srcId, int attributeId, String value, boolean immediately, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, immediately, callback);
    }

    public void setTitleSetting(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    // The settings pages and live presenters save one attribute under these names too.

    public void setCameraAttribute(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    public void updateAttribute(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    public void updateSettingAttribute(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    public void updateCameraSetting(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    public void updateSetting(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    public void updateSettingJson(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    public void setSettingExtends(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    public void setDeviceSetting(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    public void saveSettingValue(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    public void saveSettingByType(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    public void setCameraStatusAttribute(Object view, String srcId, int attributeId, String value, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, false, callback);
    }

    public void updateAttributeWithOption(Object view, String srcId, int attributeId, String value, boolean immediately, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, immediately, callback);
    }

    public void modifySettingAttribute(Object view, String srcId, int attributeId, String value, boolean immediately, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, immediately, callback);
    }

    public void updateSettingValue(Object view, String srcId, int attributeId, String value, boolean immediately, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, immediately, callback);
    }

    public void saveSettingWithFlag(Object view, String srcId, int attributeId, String value, boolean immediately, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, immediately, callback);
    }

    public void setCameraAttributeValue(Object view, String srcId, int attributeId, String value, boolean immediately, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, immediately, callback);
    }

    public void saveCameraSetting(Object view, String srcId, int attributeId, String value, boolean immediately, boolean flag, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, immediately, callback);
    }

    public void setSetting(Object view, String srcId, int attributeId, String value, boolean immediately, boolean flag, CameraPreferenceCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, immediately, callback);
    }

    /** The same save for callers that take a CommonCallback: the failure's code is dropped, its text kept. */
    public void saveCameraSettingWithCommonCallback(Object view, String srcId, int attributeId, String value, boolean immediately, boolean flag, final CommonCallback<String> callback) {
        setCameraSetting(view, srcId, attributeId, value, immediately, new CameraPreferenceCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void fail(int code, String msg) {
                if (callback != null) {
                    callback.fail(msg);
                }
            }
        });
    }

    public void setSettingImmediately(Object view, String srcId, int attributeId, String value, boolean immediately, boolean flag, CommonCallback<String> callback) {
        saveCameraSettingWithCommonCallback(view, srcId, attributeId, value, immediately, flag, callback);
    }

    /**
     * Switches a camera on or off: its status attribute is saved as 1 (on) or 0 (asleep), as the
     * sleep page does; the callback hears whether the camera took it.
     */
    public void setDeviceStatus(String srcId, final boolean on, final ResponseCallbacks.DataCallback<Boolean> callback) {
        String value = CameraValueAttributeEntity.newValue(on ? 1 : 0).toJsonString();
        setCameraSetting(null, srcId, SettingAttributeModel.AttributeId_Status.getId(), value, true, new CameraPreferenceCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(on, result);
                }
            }

            @Override
            public void fail(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    public void setCameraSwitch(String srcId, boolean on, ResponseCallbacks.DataCallback<Boolean> callback) {
        setDeviceStatus(srcId, on, callback);
    }

    /** The smart-home device type of a camera found by its mac id (a scanned code names the camera only). */
    public Observable<DeviceTypeResult> getDeviceType(String macId) {
        return ApiClient.create().createService(CameraCloudApi.class).getTypeIdByMacId(macId)
                .subscribeOn(Schedulers.io());
    }

    // ----- camera messages (settings changed, zoom regions, talk stopped...) from the SDK -----

    public void registerCameraMessageListener(OnCameraMessageListener listener) {
        CLMessageManager.getInstance().addMessageListener(listener);
    }

    public void registerCameraMessageListener2(OnCameraMessageListener listener) {
        registerCameraMessageListener(listener);
    }

    public void registerCameraListener(OnCameraMessageListener listener) {
        registerCameraMessageListener(listener);
    }

    public void unregisterCameraMessageListener(OnCameraMessageListener listener) {
        CLMessageManager.getInstance().removeMessageListener(listener);
    }

    public void unregisterCameraListener(OnCameraMessageListener listener) {
        unregisterCameraMessageListener(listener);
    }

    /**
     * Renames a camera: the name is saved in the cloud and, on success, in the camera info and
     * its device model.
     */
    public void setTitle(Object view, final String srcId, final String name, boolean notify, final CameraPreferenceCallback<String> callback) {
        final CameraInfo info = getCameraInfo(srcId);
        if (info == null || TextUtils.isEmpty(name)) {
            runOnMain(() -> {
                if (callback != null) {
                    callback.fail(-1, "no camera " + srcId);
                }
            });
            return;
        }
        CLInvocationHandler.getSetting().saveSettingByPath(srcId, -1, "profile/general/name", name, new CLCallback<EsdRequestResult>() {
            @Override
            public void onResponse(EsdRequestResult result) {
                final boolean ok = result != null && result.getFailflag() == 0;
                if (ok) {
                    info.setName(name);
                    for (BindedDeviceModel model : cameraDevices) {
                        if (srcId.equals(model.getDeviceId())) {
                            model.setDeviceName(name);
                        }
                    }
                }
                runOnMain(() -> {
                    if (callback == null) {
                        return;
                    }
                    if (ok) {
                        callback.onSuccess(srcId);
                    } else {
                        callback.fail(result == null ? -1 : result.getFailflag(), result == null ? "no answer" : result.getFailmsg());
                    }
                });
            }
        });
    }

    // ----- snapshots -----

    private static File snapshotDir() {
        Context context = AppContextHolder.getInstance().getContext();
        File dir = new File(context.getFilesDir(), "sd_snapshot");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Where a camera's last live frame is kept. */
    public String getSnapshotPath(String srcId) {
        return new File(snapshotDir(), srcId + ".jpg").getAbsolutePath();
    }

    public String getLocalSnapshotPath(String srcId) {
        return getSnapshotPath(srcId);
    }

    /** Where a camera's list thumbnail is kept. */
    public String getThumbnailPath(String srcId) {
        return new File(snapshotDir(), srcId + "_thumb.jpg").getAbsolutePath();
    }

    public void saveThumbnail(String srcId, byte[] data) {
        writeFile(getThumbnailPath(srcId), data);
    }

    public void saveSnapshotBytes(String srcId, byte[] data) {
        writeFile(getSnapshotPath(srcId), data);
    }

    /** Keeps the frame as the camera's snapshot (JPEG). */
    public void saveSnapshot(String srcId, Bitmap bitmap) {
        if (bitmap == null || TextUtils.isEmpty(srcId)) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(getSnapshotPath(srcId))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            logger.error("saveSnapshot " + srcId, e);
        }
    }

    public void cacheSnapshot(String srcId, Bitmap bitmap) {
        saveSnapshot(srcId, bitmap);
    }

    public void updateCoverSnapshot(String srcId, Bitmap bitmap) {
        saveSnapshot(srcId, bitmap);
    }

    // ----- cloud recordings' events -----

    /**
     * The camera's cloud events counted per day (the playback calendar marks the days that have
     * any). A missing camera or a failed query gives an empty result, so callers that zip it with
     * other day lists still get a value. It comes on the main thread, where its callers mark the
     * calendar's days.
     */
    public Observable<GetEventSummaryResult> queryEventSummary(final CameraInfo cameraInfo) {
        return Observable.<GetEventSummaryResult>create(emitter -> {
            if (cameraInfo == null) {
                emitter.onNext(new GetEventSummaryResult());
                emitter.onComplete();
                return;
            }
            VIoTGeneralRequestParams params = new VIoTGeneralRequestParams();
            params.setDeviceId(cameraInfo.getSrcId());
            params.setCloudDid(cameraInfo.getCloudDid());
            params.setTimeZone(java.util.TimeZone.getDefault().getID());
            VIoTSdk.newCloudStorageInstance(cameraInfo.getShareId()).queryEventSummary(params, new OnResultListener<GetEventSummaryResult>() {
                @Override
                public void onResult(GetEventSummaryResult result) {
                    emitter.onNext(result == null ? new GetEventSummaryResult() : result);
                    emitter.onComplete();
                }

                @Override
                public void onError(NHEError error) {
                    logger.warn("queryEventSummary " + cameraInfo.getSrcId() + ": " + error);
                    emitter.onNext(new GetEventSummaryResult());
                    emitter.onComplete();
                }
            });
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<GetEventSummaryResult> getEventSummary(CameraInfo cameraInfo) {
        return queryEventSummary(cameraInfo);
    }

    public Observable<GetEventSummaryResult> queryEventTypeSummary(CameraInfo cameraInfo) {
        return queryEventSummary(cameraInfo);
    }

    // ----- PTZ shortcuts (a named pan/tilt position with its picture), per account and camera -----

    private final PtzShortCutDao ptzShortCutDao = new PtzShortCutDao();

    /** The shortcut table of the camera provider. */
    public PtzShortCutDao getStorageHelper() {
        return ptzShortCutDao;
    }

    /**
     * Saves a new shortcut for the signed-in account: its picture as a JPEG beside the snapshots,
     * its name and position in the shortcut table. Returns the new row's id, or -1 when the row
     * could not be written.
     */
    public long savePtzShortcut(Context context, Bitmap bitmap, CameraInfo cameraInfo, String name, PtzPositionInfo position) {
        if (cameraInfo == null) {
            return -1;
        }
        long now = System.currentTimeMillis();
        String picture = "";
        if (bitmap != null) {
            File file = new File(snapshotDir(), cameraInfo.getSrcId() + "_ptz_" + now + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                picture = file.getAbsolutePath();
            } catch (IOException e) {
                logger.error("savePtzShortcut " + cameraInfo.getSrcId(), e);
            }
        }
        PtzShortCutInfo info = new PtzShortCutInfo();
        info.setAccount(UserInfo2.getInstance().getPassId());
        info.setSrcId(cameraInfo.getSrcId());
        info.setName(name);
        info.setShortCutUrl(picture);
        info.setCreateTime(now);
        info.setPtzPositionInfo(position);
        android.net.Uri row = ptzShortCutDao.insertShortCut(context, info);
        return row == null ? -1 : android.content.ContentUris.parseId(row);
    }

    private static void writeFile(String path, byte[] data) {
        if (data == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException e) {
            logger.error("write " + path, e);
        }
    }

    // ----- cloud packages, locks and organisation shares (read from DeviceManager's lists) -----

    /** The value of a config key that the lock-info reply gave for this mac id, or null. */
    private static String getDeviceConfig(String macId, String key) {
        List<com.evrerel.universalapp.smarthome.hjkh.data.DeviceConfigInfos> infos = DeviceManager.getInstance().deviceConfigInfos;
        if (infos == null || macId == null) {
            return null;
        }
        for (com.evrerel.universalapp.smarthome.hjkh.data.DeviceConfigInfos info : infos) {
            if (macId.equals(info.getMacId()) && info.getDeviceConfigs() != null) {
                for (com.evrerel.universalapp.smarthome.hjkh.data.DeviceConfig config : info.getDeviceConfigs()) {
                    if (key.equals(config.getKey())) {
                        return config.getValue();
                    }
                }
            }
        }
        return null;
    }

    /** The camera plays live through the cloud only (config live_needCloud). */
    public boolean isCloudLiveNeeded(String macId) {
        return "yes".equals(getDeviceConfig(macId, com.evrerel.universalapp.smarthome.http.model.PropertyConstant.LIVE_NEEDCLOUD));
    }

    /** The camera is held by the cloud (config force_cloud). */
    public boolean isCloudLiveEnabled(String macId) {
        return "yes".equals(getDeviceConfig(macId, com.evrerel.universalapp.smarthome.http.model.PropertyConstant.FORCE_CLOUD));
    }

    /** A force-cloud camera that the camera flags mark (flag status 1): a community cloud camera. */
    public boolean isHexiaoquCloud(String macId) {
        return isCloudLiveEnabled(macId) && Boolean.TRUE.equals(DeviceManager.getInstance().flagMap.get(macId));
    }

    public boolean isHexiaoquDevice(String srcId) {
        return isHexiaoquCloud(srcId);
    }

    /** The lock-info reply holds a lock for this mac id. */
    public boolean isCmeiStateOn(String macId) {
        com.evrerel.universalapp.smarthome.hjkh.data.DevicesLockInfo lockInfo = macId == null ? null : DeviceManager.getInstance().findLockInfo(macId);
        return lockInfo != null && lockInfo.getLockInfo() != null && !lockInfo.getLockInfo().isEmpty();
    }

    /** The camera's package type is the Xueliang (public security) package. */
    public boolean isXueliangPackage(String macId) {
        return com.evrerel.universalapp.smarthome.http.model.PropertyConstant.LIVE_XUELIANG.equals(
                getDeviceConfig(macId, com.evrerel.universalapp.smarthome.http.model.PropertyConstant.PACKAGE_TYPE));
    }

    /** The camera is shared with an organisation (DeviceManager.fetchCameraOrganizations or checkShareBranch). */
    public boolean isSmbStored(String macId) {
        return DeviceManager.getInstance().shareDeviceIds.contains(macId);
    }

    public boolean isXueliangPackageNotShared(String macId) {
        return isXueliangPackage(macId) && !isSmbStored(macId);
    }

    /** Xueliang and community cloud cameras cannot sleep or be switched on a schedule. */
    public boolean isRestrictedPackage(String macId) {
        return isXueliangPackage(macId) || isHexiaoquCloud(macId);
    }

    /**
     * Asks the cloud which organisation the camera is shared with; a camera found shared joins
     * DeviceManager's shared list. The listener hears when the answer is in.
     */
    public void checkShareBranch(final String macId, final com.evrerel.universalapp.smarthome.model.SmBaseListener<Object> listener) {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("macId", macId);
            params.put("source", "1");
        } catch (org.json.JSONException e) {
            logger.warn("checkShareBranch params " + e);
        }
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), params.toString());
        ApiClient.create().createService(com.evrerel.universalapp.smarthome.camera.api.DeviceApi.class).queryShareInfoByMacId(body)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    DeviceManager manager = DeviceManager.getInstance();
                    if (result.getCode() == 0 && result.getData() != null && !result.getData().isEmpty() && !manager.shareDeviceIds.contains(macId)) {
                        manager.shareDeviceIds.add(macId);
                        manager.shareOrganizations.add(result.getData().get(0));
                    }
                    if (listener != null) {
                        listener.onSuccess(result.getCode(), result);
                    }
                }, error -> {
                    if (listener != null) {
                        listener.onFailure(-1, error);
                    }
                });
    }

    /** The latest values of these abilities of a device (key: ability id), through the camera SDK. */
    public void getLatestDeviceAbility2(String srcId, String shareToken, List<Integer> abilityIds, OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceAbility> listener) {
        com.bradevio.iot.IOT.getInstance().getLatestDeviceAbility(srcId, shareToken, abilityIds, listener);
    }

    // ----- the live pages: restrictions, latest events, PTZ positions, doorbell wake-up -----

    /** A camera whose live view the cloud holds back: locked by the cloud or on a restricted package. */
    public boolean isCameraRestricted(CameraInfo cameraInfo) {
        return cameraInfo != null && (isLockedByExtraMsg(cameraInfo) || isRestrictedPackage(cameraInfo.getSrcId()));
    }

    /** The camera's live stream plays (from its player's playing state until an error or release). */
    public boolean isLockCodeMatched(CameraInfo cameraInfo) {
        return cameraInfo != null && playingStreams.contains(cameraInfo.getSrcId());
    }

    public void setStreamPlaying(CameraInfo cameraInfo, boolean playing) {
        if (cameraInfo == null) {
            return;
        }
        if (playing) {
            playingStreams.add(cameraInfo.getSrcId());
        } else {
            playingStreams.remove(cameraInfo.getSrcId());
        }
    }

    /** The camera's cloud events between two times (ms), as the cloud storage pages them. */
    public void queryEventList(CameraInfo cameraInfo, long startTime, long endTime, int pageSize, String eventType,
                               OnResultListener<com.bradevio.clhttpclient.api.model.GetTimelineDataListResult> listener) {
        com.bradevio.cldevicedata.VIoTEventRequestParams params = new com.bradevio.cldevicedata.VIoTEventRequestParams();
        params.setDeviceId(cameraInfo.getSrcId());
        params.setCloudDid(cameraInfo.getCloudDid());
        params.setShareId(cameraInfo.getShareId());
        params.setPageSize(pageSize);
        params.setEventType(eventType);
        params.setTimeSection(new com.bradevio.cldevicedata.CLXTimeSection(startTime, endTime));
        VIoTSdk.newCloudStorageInstance(cameraInfo.getShareId()).queryEventList(params, listener);
    }

    private final Map<String, List<Object>> latestNotices = new ConcurrentHashMap<>();

    /**
     * Loads the camera's latest events of the last week (at most count); queryNoticeList then
     * hands them out as notices, newest first.
     */
    public void loadTimeline(final CameraInfo cameraInfo, int count, final com.evrerel.universalapp.smarthome.model.SmBaseListener listener) {
        long now = System.currentTimeMillis();
        queryEventList(cameraInfo, now - 7L * 24 * 3600 * 1000, now, count, "",
                new OnResultListener<com.bradevio.clhttpclient.api.model.GetTimelineDataListResult>() {
                    @Override
                    public void onResult(com.bradevio.clhttpclient.api.model.GetTimelineDataListResult result) {
                        if (result == null || (result.getCode() != 0 && result.getCode() != 200)) {
                            runOnMain(() -> listener.onFailure(result == null ? -1 : result.getCode(), null));
                            return;
                        }
                        List<Object> notices = new ArrayList<>();
                        if (result.getEvents() != null) {
                            for (EventInfo event : result.getEvents()) {
                                com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel notice = new com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel();
                                notice.setDeviceType(com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel.TYPE_SD);
                                notice.setDeviceId(cameraInfo.getSrcId());
                                notice.setDeviceName(cameraInfo.getName());
                                notice.setEventId(event.getEventId());
                                notice.setEventType(String.valueOf(event.getEventType()));
                                notice.setEventTime(event.getStartTime());
                                notice.setEndTime(event.getEndTime());
                                notice.setThumbnail(event.getThumbnailUrl());
                                notice.setVrsServer(event.getVrsServer());
                                notices.add(notice);
                            }
                        }
                        Collections.sort(notices, (a, b) -> Long.compare(
                                ((com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel) b).getEventTime(),
                                ((com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel) a).getEventTime()));
                        latestNotices.put(cameraInfo.getSrcId(), notices);
                        runOnMain(() -> listener.onSuccess(0, notices));
                    }

                    @Override
                    public void onError(NHEError error) {
                        runOnMain(() -> listener.onFailure(-1, null));
                    }
                });
    }

    /** The notices loadTimeline last loaded for this camera (empty before). */
    public void queryNoticeList(CameraInfo cameraInfo, ListCallback callback) {
        List<Object> notices = cameraInfo == null ? null : latestNotices.get(cameraInfo.getSrcId());
        callback.onResult(notices == null ? new ArrayList<>() : new ArrayList<>(notices));
    }

    /** Turns the camera to a stored pan/tilt position; false when the camera refuses. */
    public boolean setPtzPosition2(CameraInfo cameraInfo, PtzPositionInfo position) {
        if (cameraInfo == null || position == null || position.getPan() == null || position.getTilt() == null) {
            return false;
        }
        int[] target = {Integer.parseInt(String.valueOf(position.getPan())), Integer.parseInt(String.valueOf(position.getTilt()))};
        return com.bradevio.clsdk.session.CLSessionRouter.getInstance().getWebsocketSession()
                .setPtzPosition(cameraInfo.getSrcId(), com.bradevio.clsdk.CLXPTZType.CLXPTZTypeDoOnce, 0, target) == 0;
    }

    /** The camera's current pan/tilt position, or null when it gives none. */
    public PtzPositionInfo getPtzPosition2(CameraInfo cameraInfo) {
        int[] position = cameraInfo == null ? null
                : com.bradevio.clsdk.session.CLSessionRouter.getInstance().getWebsocketSession().getPtzPosition(cameraInfo.getSrcId());
        if (position == null || position.length < 2) {
            return null;
        }
        PtzPositionInfo info = new PtzPositionInfo();
        info.setPan(position[0]);
        info.setTilt(position[1]);
        return info;
    }

    /** The camera has a cloud recording plan (days of recordings kept in the cloud). */
    public boolean hasCloudService(String deviceId, ControlModel controlModel) {
        CameraInfo info = getCameraInfo(deviceId);
        return info != null && info.getServiceDays() > 0;
    }

    /** Wakes a sleeping doorbell through the camera SDK. */
    public void bellWakeUp2(String srcId, CLCallback<com.bradevio.clhttpclient.api.model.BellWakeUpResult> callback) {
        com.bradevio.iot.IOT.getInstance().bellWakeUp(srcId, callback);
    }

    // ----- recordings and notices of the cloud storage, faces of the notices -----

    private volatile List<EventInfo> eventInfos = new ArrayList<>();

    /** The events fetchNoticeList / fetchNoticeListInRange loaded (a later answer's event in place of one of its id). */
    public List<EventInfo> getEventInfos() {
        return eventInfos;
    }

    /** The recorded sections between two times (ms), as the cloud storage pages them. */
    public void querySectionList(CameraInfo cameraInfo, long startTime, long endTime, int pageSize,
                                 OnResultListener<com.bradevio.clhttpclient.api.model.GetTimelineDataListResult> listener) {
        com.bradevio.cldevicedata.VIoTSectionRequestParams params = new com.bradevio.cldevicedata.VIoTSectionRequestParams();
        params.setDeviceId(cameraInfo.getSrcId());
        params.setCloudDid(cameraInfo.getCloudDid());
        params.setShareId(cameraInfo.getShareId());
        params.setPageSize(pageSize);
        params.setTimeSection(new com.bradevio.cldevicedata.CLXTimeSection(startTime, endTime));
        VIoTSdk.newCloudStorageInstance(cameraInfo.getShareId()).querySectionList(params, listener);
    }

    /** The recordings of a national-standard (GB) camera between two times (ms). */
    public void queryGbRecords(CameraInfo cameraInfo, long startTime, long endTime,
                               OnResultListener<com.bradevio.clhttpclient.api.model.gb.BeanRecorderResult> listener) {
        new com.bradevio.v4.http.api.impl.gb.GbImpl(Dns.createInstance())
                .gbDeviceMediaRecordQuery(cameraInfo.getShareId(), startTime, endTime, "time", listener);
    }

    /** Deletes the recordings of one day (or any span) of the camera; emits whether the cloud did. */
    public Observable<Boolean> deleteTimelineSection(CameraInfo cameraInfo, long startTime, long endTime, String shareToken, int cloudDid) {
        return Observable.create(emitter -> {
            com.bradevio.cldevicedata.VIoTDeleteSectionRequestParams params = new com.bradevio.cldevicedata.VIoTDeleteSectionRequestParams();
            params.setDeviceId(cameraInfo.getSrcId());
            params.setCloudDid(cloudDid);
            params.setStartTime(startTime);
            params.setEndTime(endTime);
            VIoTSdk.newCloudStorageInstance(cameraInfo.getShareId()).deleteSection(params,
                    new OnResultListener<com.bradevio.clhttpclient.api.model.CloudRequestResult>() {
                        @Override
                        public void onResult(com.bradevio.clhttpclient.api.model.CloudRequestResult result) {
                            emitter.onNext(result != null && result.getCode() == 0);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(NHEError error) {
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                    });
        });
    }

    /** Deletes these events of the camera; emits the cloud's answer (code 0: deleted). */
    public Observable<com.bradevio.clhttpclient.api.model.CloudRequestResult> deleteEventsByList(CameraInfo cameraInfo, List<EventInfo> events, String shareId) {
        return Observable.create(emitter -> {
            com.bradevio.cldevicedata.VIoTDeleteEventRequestParams params = new com.bradevio.cldevicedata.VIoTDeleteEventRequestParams();
            params.setDeviceId(cameraInfo.getSrcId());
            params.setCloudDid(cameraInfo.getCloudDid());
            params.setLists(events);
            VIoTSdk.newCloudStorageInstance(shareId).deleteEvents(params,
                    new OnResultListener<com.bradevio.clhttpclient.api.model.CloudRequestResult>() {
                        @Override
                        public void onResult(com.bradevio.clhttpclient.api.model.CloudRequestResult result) {
                            if (result != null && result.getCode() == 0) {
                                eventInfos.removeAll(events);
                            }
                            emitter.onNext(result == null ? new com.bradevio.clhttpclient.api.model.CloudRequestResult() : result);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(NHEError error) {
                            emitter.onError(new IllegalStateException(String.valueOf(error)));
                        }
                    });
        });
    }

    /**
     * The camera's events between two times (ms), of the types in typeFilter (comma separated; empty:
     * all), under the camera's source id (newest first; the notice pages group them by day); they are
     * also kept for getEventInfos.
     */
    public Observable<HashMap<String, List<com.v2.nhe.model.TimelineEventInfo>>> fetchNoticeListInRange(final CameraInfo cameraInfo, long startTime, long endTime,
                                                                                                       int pageSize, String shareToken, String typeFilter, boolean onlyFaces) {
        return Observable.create(emitter -> queryEventList(cameraInfo, startTime, endTime, pageSize, typeFilter == null ? "" : typeFilter,
                new OnResultListener<com.bradevio.clhttpclient.api.model.GetTimelineDataListResult>() {
                    @Override
                    public void onResult(com.bradevio.clhttpclient.api.model.GetTimelineDataListResult result) {
                        if (result == null || (result.getCode() != 0 && result.getCode() != 200)) {
                            emitter.onError(new IllegalStateException("queryEventList " + (result == null ? "no answer" : result.getCode())));
                            return;
                        }
                        List<EventInfo> events = result.getEvents() == null ? new ArrayList<EventInfo>() : result.getEvents();
                        List<EventInfo> kept = new CopyOnWriteArrayList<>(events);
                        for (EventInfo held : eventInfos) {
                            if (kept.stream().noneMatch(event -> event.getEventId().equals(held.getEventId()))) {
                                kept.add(held);
                            }
                        }
                        eventInfos = kept;
                        HashMap<String, List<com.v2.nhe.model.TimelineEventInfo>> byCamera = new java.util.LinkedHashMap<>();
                        List<EventInfo> sorted = new ArrayList<>(events);
                        Collections.sort(sorted, (a, b) -> Long.compare(b.getStartTime(), a.getStartTime()));
                        List<com.v2.nhe.model.TimelineEventInfo> list = new ArrayList<>();
                        for (EventInfo event : sorted) {
                            list.add(new com.v2.nhe.model.TimelineEventInfo(event, result.getDownloadServer()));
                        }
                        byCamera.put(cameraInfo.getSrcId(), list);
                        emitter.onNext(byCamera);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(NHEError error) {
                        emitter.onError(new IllegalStateException(String.valueOf(error)));
                    }
                }));
    }

    /** A page of the camera's events before startTime (the last 30 days), as fetchNoticeListInRange gives them. */
    public Observable<HashMap<String, List<com.v2.nhe.model.TimelineEventInfo>>> fetchNoticeList(CameraInfo cameraInfo, Context context, long startTime, int pageSize,
                                                                                                String shareToken, String typeFilter, boolean fromCloud, boolean reload) {
        long end = startTime > 0 ? startTime : System.currentTimeMillis();
        return fetchNoticeListInRange(cameraInfo, end - 30L * 24 * 3600 * 1000, end, pageSize, shareToken, typeFilter, false);
    }

    private static Observable<com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraNoticeFaceInfoModel> faceInfo(String bodyJson) {
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), bodyJson);
        return ApiClient.create().createService(com.evrerel.universalapp.smarthome.camera.api.CameraFaceApi.class).getFaceInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** The faces the platform recognised in notices (request: mac id and event ids, as JSON). */
    public Observable<com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraNoticeFaceInfoModel> queryFaceInfo(String bodyJson) {
        return faceInfo(bodyJson);
    }

    public Observable<com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraNoticeFaceInfoModel> getNoticeFaceInfo(String bodyJson) {
        return faceInfo(bodyJson);
    }

    public Observable<com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraNoticeFaceInfoModel> queryFaceNotice(String bodyJson) {
        return faceInfo(bodyJson);
    }

    /** The names the user gave the faces of this camera. */
    public Observable<List<com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarksNameModel>> getFaceRemarksNames(String macId) {
        return ApiClient.create().createService(com.evrerel.universalapp.smarthome.camera.api.CameraFaceApi.class).getRemarks(macId)
                .map(result -> result.getData() == null ? new ArrayList<com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarksNameModel>() : result.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    // ----- push settings kept per user -----

    /** The user's own push settings of a camera (did), or null when the cloud holds none. */
    public void loadUserSetting(String did, final CLCallback<Map<Integer, String>> callback) {
        VIoTSettingManager.getInstance().getUserDeviceSettings(did, new ArrayList<>(userSettingCodes), com.bradevio.iot.IOT.getProductKey(),
                new OnResultListener<com.bradevio.v4.http.api.model.NHEGetCanaryEid>() {
                    @Override
                    public void onResult(com.bradevio.v4.http.api.model.NHEGetCanaryEid result) {
                        Map<Integer, String> settings = null;
                        if (result != null && result.getData() != null && result.getData().attributeList != null
                                && result.getData().attributeList.isJsonObject()) {
                            settings = new HashMap<>();
                            for (Map.Entry<String, com.google.gson.JsonElement> entry : result.getData().attributeList.getAsJsonObject().entrySet()) {
                                com.google.gson.JsonElement value = entry.getValue().isJsonObject() ? entry.getValue().getAsJsonObject().get("value") : entry.getValue();
                                settings.put(Integer.valueOf(entry.getKey()), value == null || value.isJsonNull() ? null : value.getAsString());
                            }
                            if (settings.isEmpty()) {
                                settings = null;
                            }
                        }
                        final Map<Integer, String> answer = settings;
                        runOnMain(() -> callback.onResponse(answer));
                    }

                    @Override
                    public void onError(NHEError error) {
                        runOnMain(() -> callback.onResponse(null));
                    }
                });
    }

    public void loadUserCameraSetting(String did, CLCallback<Map<Integer, String>> callback) {
        loadUserSetting(did, callback);
    }

    /** The camera's own settings (getSettingExtends). */
    public void loadDeviceSetting(String srcId, CLCallback<Map<Integer, String>> callback) {
        getSettingExtends(srcId, callback);
    }

    /** Saves one of the user's push settings of a camera; the camera's settings keep the value too. */
    public void saveUserSetting(Object view, String srcId, final int attributeId, final String value, final CameraPreferenceCallback<String> callback) {
        final CameraInfo info = getCameraInfo(srcId);
        if (info == null) {
            runOnMain(() -> {
                if (callback != null) {
                    callback.fail(-1, "no camera " + srcId);
                }
            });
            return;
        }
        SettingAttributeModel model = settingModel(attributeId, value);
        VIoTSettingManager.getInstance().saveUserDeviceSettings(info.getDid(), model, settingSaved(info, attributeId, value, callback));
    }

    /** The attribute model of this setting id (the default one for an id it does not name), holding value. */
    private static SettingAttributeModel settingModel(int attributeId, String value) {
        SettingAttributeModel model = SettingAttributeModel.AttributeId_Default;
        for (SettingAttributeModel candidate : SettingAttributeModel.values()) {
            if (candidate.getId() == attributeId) {
                model = candidate;
                break;
            }
        }
        model.setId(attributeId);
        model.setValue(value);
        return model;
    }

    /** A kept attribute with the sent fields put over it (what the camera supports stays); the sent value where either is no JSON object. */
    private static String keptWithSent(String kept, String sent) {
        try {
            com.alibaba.fastjson.JSONObject merged = com.alibaba.fastjson.JSON.parseObject(kept);
            merged.putAll(com.alibaba.fastjson.JSON.parseObject(sent));
            return merged.toJSONString();
        } catch (RuntimeException e) {
            return sent;
        }
    }

    /** Hears a setting save: on success the camera info keeps the value over what it holds; the callback hears on the main thread. */
    private OnResultListener<NHEBaseModel> settingSaved(final CameraInfo info, final int attributeId, final String value,
                                                       final CameraPreferenceCallback<String> callback) {
        return new OnResultListener<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel result) {
                final boolean ok = result != null && result.getCode() == 0;
                if (ok) {
                    Map<Integer, String> settings = new HashMap<>(info.getSettingExtends() == null ? new HashMap<Integer, String>() : info.getSettingExtends());
                    settings.put(attributeId, keptWithSent(settings.get(attributeId), value));
                    info.setSettingExtends(settings);
                }
                runOnMain(() -> {
                    if (callback == null) {
                        return;
                    }
                    if (ok) {
                        callback.onSuccess(value);
                    } else {
                        callback.fail(result == null ? -1 : result.getCode(), result == null ? "no answer" : result.getMsg());
                    }
                });
            }

            @Override
            public void onError(final NHEError error) {
                runOnMain(() -> {
                    if (callback != null) {
                        callback.fail(-1, String.valueOf(error));
                    }
                });
            }
        };
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Asks the camera to reboot (camera SDK); the callback hears on the main thread whether the platform took it. */
    public void rebootDevice2(final String srcId, final CommonCallback<String> callback) {
        // The SDK reads the answer's type from the callback's class, so the callback is an
        // anonymous class, not a lambda.
        com.bradevio.iot.IOT.getInstance().rebootDevice(srcId, new CLCallback<EsdRequestResult>() {
            @Override
            public void onResponse(EsdRequestResult result) {
                runOnMain(() -> {
                    if (callback == null) {
                        return;
                    }
                    if (result != null && result.getFailflag() == 0) {
                        callback.onSuccess(srcId);
                    } else {
                        callback.fail(result == null || result.getFailmsg() == null ? "" : result.getFailmsg());
                    }
                });
            }
        });
    }

    // ----- hub members for the hjkh pages (add-device wait, device list, sharing to stores) -----

    /** The step the add-device pages left to do (setOperation), done by handleOperation. */
    private int pendingOperation;
    private String pendingPhone = "";
    private String pendingMacId = "";
    private com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel pendingModel;
    /** The last page that handled operations, with its jump address and device model. */
    private java.lang.ref.WeakReference<android.app.Activity> operationHost;
    private String operationJumpUrl;
    private com.evrerel.universalapp.smarthome.hjkh.data.MacModel operationType;

    /**
     * Reloads the device list and hands the first camera that was not in the list before to the
     * callback (fail when there is none yet). verifyCode is the binding code the camera was given.
     */
    public void getNewAddCamera(final CommonCallback<CameraInfo> callback, String verifyCode) {
        final Set<String> known = new HashSet<>();
        for (CameraInfo info : cameraList) {
            known.add(info.getSrcId());
        }
        getDeviceListObservable().subscribe(list -> {
            for (CameraInfo info : list) {
                if (!known.contains(info.getSrcId())) {
                    callback.onSuccess(info);
                    return;
                }
            }
            callback.fail("no new camera");
        }, error -> callback.fail(error.getMessage()));
    }

    /** Keeps the next step of adding a device: 1 configure macId, 2 bound by phone, 3 bound by this user. */
    public void setOperation(int operation, String phone, String macId) {
        setOperationWithModel(operation, phone, macId, null);
    }

    public void setOperationWithModel(int operation, String phone, String macId,
                                      com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel model) {
        pendingOperation = operation;
        pendingPhone = phone == null ? "" : phone;
        pendingMacId = macId == null ? "" : macId;
        pendingModel = model;
        // The page that handles operations and is in front now does the step at once; a page in
        // the back does it when it resumes.
        final android.app.Activity host = operationHost == null ? null : operationHost.get();
        if (host != null && !host.isFinishing()
                && host == com.evrerel.universalapp.smarthome.base.ActivityStack.currentActivity()) {
            runOnMain(() -> handleOperation(host, operationJumpUrl, operationType));
        }
    }

    /**
     * Does the step kept by setOperation on the page that resumes (or is in front when it is set),
     * once: 1 opens the device configuration, 2 says who holds the device and 3 that this user
     * does, then both leave for the jump address (the device list when there is none).
     */
    public void handleOperation(final android.app.Activity activity, final String jumpUrl,
                                com.evrerel.universalapp.smarthome.hjkh.data.MacModel type) {
        operationHost = new java.lang.ref.WeakReference<>(activity);
        operationJumpUrl = jumpUrl;
        operationType = type;
        int operation = pendingOperation;
        pendingOperation = 0;
        switch (operation) {
            case 1:
                com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceConfigActivity.showActivity(
                        activity, pendingMacId, false, jumpUrl, type, pendingModel);
                break;
            case 2:
                com.evrerel.universalapp.base.view.CommonDialogs.createSingleButtonDialog(activity,
                        "该设备已被" + pendingPhone + "绑定", com.evrerel.universalapp.R.string.hekanhu_common_confirm,
                        () -> leaveAddDevice(activity, jumpUrl)).show();
                break;
            case 3:
                android.widget.Toast.makeText(activity, com.evrerel.universalapp.R.string.hekanhu_device_binded_by_self,
                        android.widget.Toast.LENGTH_SHORT).show();
                leaveAddDevice(activity, jumpUrl);
                break;
            default:
                break;
        }
    }

    private static void leaveAddDevice(android.app.Activity activity, String jumpUrl) {
        if (TextUtils.isEmpty(jumpUrl)) {
            com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceListActivity.showActivity(activity);
        } else {
            android.content.Intent intent = new android.content.Intent();
            intent.setData(android.net.Uri.parse(jumpUrl));
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /** Gives the list entry of a camera its picture: the camera's last snapshot, when there is one. */
    public void getPicUrl(CameraInfo cameraInfo, com.evrerel.universalapp.smarthome.hjkh.data.HikDevicePicModel model) {
        if (cameraInfo == null || model == null) {
            return;
        }
        String snapshot = getSnapshotPath(cameraInfo.getSrcId());
        if (new File(snapshot).exists()) {
            model.setPicUrl(snapshot);
            model.setPreviewImg(snapshot);
        }
    }

    // ----- the organization (store) tree of the business account, through the camera SDK -----

    /**
     * The SDK reads the answer's type from the callback's class (its type argument), so each call
     * hands it an anonymous CLCallback of the concrete type, whose answer goes to emit.
     */
    private static <T> void emit(io.reactivex.ObservableEmitter<T> emitter, T result, String what) {
        if (result == null) {
            emitter.onError(new IllegalStateException(what + " is null"));
        } else {
            emitter.onNext(result);
            emitter.onComplete();
        }
    }

    /** The root of the account's organization (its org id is in the extra entries). */
    public Observable<com.bradevio.clhttpclient.api.model.SmbStoreRoot> getStoreRoot2() {
        return Observable.create(emitter -> com.bradevio.iot.IOT.getInstance().getStoreRoot(new CLCallback<com.bradevio.clhttpclient.api.model.SmbStoreRoot>() {
            @Override
            public void onResponse(com.bradevio.clhttpclient.api.model.SmbStoreRoot result) {
                emit(emitter, result, "smbStoreRoot");
            }
        }));
    }

    /** The store with this id (next key) and its next level. */
    public Observable<com.bradevio.clhttpclient.api.model.SMBGetStoreResult> queryStore2(String storeId) {
        return Observable.create(emitter -> com.bradevio.iot.IOT.getInstance().queryStore(storeId, new CLCallback<com.bradevio.clhttpclient.api.model.SMBGetStoreResult>() {
            @Override
            public void onResponse(com.bradevio.clhttpclient.api.model.SMBGetStoreResult result) {
                emit(emitter, result, "smbGetStoreResult");
            }
        }));
    }

    /** The stores of the organization orgNum matching a name (under a tag chain) or a store code. */
    public Observable<com.bradevio.clhttpclient.api.model.SMBGetStoreResult> queryStoreByName2(String orgNum, String storeName, String tagChain, String storeCode) {
        return Observable.create(emitter -> com.bradevio.iot.IOT.getInstance().queryStoreByName(storeName, tagChain, storeCode, orgNum, new CLCallback<com.bradevio.clhttpclient.api.model.SMBGetStoreResult>() {
            @Override
            public void onResponse(com.bradevio.clhttpclient.api.model.SMBGetStoreResult result) {
                emit(emitter, result, "smbGetStoreResult");
            }
        }));
    }

    /** The stores a device is shared to. */
    public void queryShareStore(String deviceId, CLCallback<com.bradevio.clhttpclient.api.model.ShareOrgBranch> callback) {
        com.bradevio.iot.IOT.getInstance().queryShareStoreByDeviceIds(deviceId, callback);
    }
}
