/*
 * Keeps the signed-in account's in-memory registry of bound devices and answers lookups against
 * it. fetchDeviceList pulls the bound list from the cloud and sorts each device into mainDevices
 * or secondaryDevices by its control model. It merges in devices held by SDIotManager, then chains
 * fetchLockedDevices, queryCameraFlags and fetchCameraOrganizations, which fill lockInfos,
 * deviceConfigInfos, flagMap and the share lists. Each list has its own ReentrantReadWriteLock,
 * and lookups that search both lists scan mainDevices first, so a hit in the main list wins; in
 * manager mode, id lookups build models from VillageManager camera data instead. Snapshots persist
 * to per-account preferences and the sort order to HjkhSortStore, while network results reach
 * callers through EventBus events and callback listeners.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.api.DeviceApi;
import com.evrerel.universalapp.smarthome.lock.api.AlarmLockRequest;
import com.evrerel.universalapp.smarthome.lock.api.DeviceRequest;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.control.camera.util.NoticeTypeUtil;
import com.evrerel.universalapp.smarthome.file.HjkhSortStore;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmVideoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceConfigModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraFlagInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBindedResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceConfig;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceConfigInfos;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceListModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.DevicesLockInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.DevicesLockInfosResult;
import com.evrerel.universalapp.smarthome.hjkh.data.HjqLoginThirdResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacStatusModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareOrganization;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.DeviceListModelMapper;
import com.evrerel.universalapp.smarthome.http.api.ThirdPartyLoginApi;
import com.evrerel.universalapp.smarthome.http.manager.ModelManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.model.listener.ControlModelListener;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.ExpiredObject;
import com.evrerel.universalapp.smarthome.model.HjkhEventRepertories;
import com.evrerel.universalapp.smarthome.model.LockStatus;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ExpiredPreferenceUtil;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.village.domain.VillageManager;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ThreadTaskManager;
import com.evrerel.universalapp.util.concurrent.StringTask;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.ICameraInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Process-wide singleton reached through getInstance. All its state lives in public fields, so
 * other classes can read or replace them directly as well as through the methods here.
 */
public class DeviceManager {

    /**
     * volatile so that a thread seeing a non-null instance in the unsynchronized first check of
     * getInstance also sees the fully constructed manager.
     */
    public static volatile DeviceManager instance;
    public Logger2 logger = Logger2.getLogger(DeviceManager.class.getSimpleName());
    /**
     * Opened once in the constructor. It holds persisted snapshots under keys made of saveSnapShot
     * followed by the device id.
     */
    public SharedPreferences preferences;
    /**
     * Memory cache in front of preferences for snapshots, keyed by device id. saveSnapShot fills
     * it directly, and getSnapShot fills it lazily from preferences.
     */
    public HashMap<String, String> snapShots = new HashMap<>();
    /**
     * Maps a device id to its display sort index. nextDeviceIndex derives new indices from it and
     * saveDeviceIndexMap persists it through HjkhSortStore. getDeviceIndexMapOrFetch and
     * setDeviceIndexMap can replace the whole map object, so do not keep an old reference to it.
     */
    public HashMap<String, Integer> deviceIndexMap = new HashMap<>();
    public HashMap<String, DeviceStatus> deviceStatusMap = new HashMap<>();
    /**
     * Primary device list. It is read under mainLock's read lock and changed under its write lock.
     * fetchDeviceList swaps in a new list object, whereas updateMainDevices, clearDevices and
     * removeDevice change the existing one in place.
     */
    public List<BindedDeviceModel> mainDevices = new ArrayList<>();
    /**
     * Locks and smart lamps taken from the cloud list, plus SDIotManager's lock devices. Guarded
     * by secondaryLock in the same way mainDevices is guarded by mainLock.
     */
    public List<BindedDeviceModel> secondaryDevices = new ArrayList<>();
    // 临时存储Locks info
    public List<DevicesLockInfo> lockInfos;
    // 临时存储device info
    public List<DeviceConfigInfos> deviceConfigInfos;
    /**
     * Used by queryAlarms to fetch one day's alarm records for a device.
     */
    public AlarmLockRequest alarmApi = new AlarmLockRequest();
    public DeviceRequest lockApi = new DeviceRequest();
    /**
     * Stored and returned through setCurrentState and getCurrentState; nothing in this class
     * branches on its value.
     */
    public int currentState;
    /**
     * Parallel to shareOrganizations. Entries are appended in pairs while holding the monitor of
     * shareDeviceIds, so index i of both lists describes the same device.
     */
    public List<String> shareDeviceIds = new ArrayList<>();
    public List<ShareOrganization> shareOrganizations = new ArrayList<>();
    /**
     * The methods here never hold both locks at once. Each takes mainLock, releases it, and only
     * then takes secondaryLock, so secondaryDevices can change between the two scans of one
     * lookup.
     */
    public ReentrantReadWriteLock mainLock = new ReentrantReadWriteLock();
    public ReentrantReadWriteLock secondaryLock = new ReentrantReadWriteLock();
    /**
     * Greeting text from the latest device list response; it is reset to empty when the response
     * carries no hello model.
     */
    public String helloMsg = "";
    /**
     * Maps a mac id to whether the cloud reported flag status 1 for it. queryCameraFlags fills it
     * for force_cloud devices, and nothing here clears it.
     */
    public HashMap<String, Boolean> flagMap = new HashMap<>();
    /**
     * When true, findDeviceById and findDeviceByMacId ignore both lists and build models from
     * VillageManager camera data.
     */
    public boolean managerMode = false;

    /**
     * The preference file name is the current account followed by sp_name_app, so different
     * accounts' snapshots land in different files. The singleton is built only once, so the file
     * stays tied to whichever account was signed in at the first getInstance call.
     */
    public DeviceManager() {
        preferences = CommonResource.getInstance().getContext().getSharedPreferences(UserInfo2.getInstance().getAccount() + "sp_name_app", Context.MODE_PRIVATE);
    }

    /**
     * Names the SDK that drives a device. getDeviceSdk picks a value from
     * BindedDeviceModel.getType and falls back to UNKNOW when nothing matches.
     */
    public enum  DeviceSDK {
        DEVICE_SD,
        DEVICE_ZDK,
        DEVICE_HEMU,
        UNKNOW
    }

    /**
     * Double-checked locking. The outer null check skips the class monitor once the instance
     * exists. The inner check stops two threads that both saw null from each building a manager.
     */
    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the snapshot in the memory cache and writes it to preferences with apply. The value
     * is readable at once through getSnapShot, even before the disk write finishes.
     */
    public void saveSnapShot(String id, String data) {
        snapShots.put(id, data);
        preferences.edit().putString("saveSnapShot" + id, data).apply();
    }

    /**
     * Reads memory first, then preferences. A non-empty stored value is cached for later calls. A
     * missing id returns the empty default without caching it, so each call for that id reads
     * preferences again.
     */
    public String getSnapShot(String id) {
        if (snapShots != null && snapShots.containsKey(id)) {
            return snapShots.get(id);
        }
        String ss = preferences.getString("saveSnapShot" + id, "");
        if (!TextUtils.isEmpty(ss)) {
            snapShots.put(id, ss);
        }
        return ss;
    }

    public int counter = 1;

    /**
     * Returns one more than the largest stored index, or 1 when the map is null or empty. For
     * {a=1, b=3}, visiting a raises maxIndex to 2 and visiting b raises it to 4; visiting b first
     * gives 4 directly. Either way the next device gets 4, and gaps are not reused.
     */
    public int nextDeviceIndex() {
        int maxIndex = 1;
        if (deviceIndexMap != null && deviceIndexMap.entrySet() != null) {
            for (Map.Entry<String, Integer> entry : deviceIndexMap.entrySet()) {
                if (entry.getValue() >= maxIndex) {
                    maxIndex = entry.getValue() + 1;
                }
            }
        }
        return maxIndex;
    }

    /**
     * Persists on an AppExecutors thread. The task reads the field only when it runs, so it stores
     * whatever map deviceIndexMap points to at that moment, which may differ from the one present
     * at the call.
     */
    public void saveDeviceIndexMap() {
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                HjkhSortStore hjkhSortStore = new HjkhSortStore();
                hjkhSortStore.saveSortHjkh(deviceIndexMap);
            }
        });
    }

    /**
     * When nothing is in memory, the field takes whatever the store returns. If that is empty the
     * field becomes a new empty map, so entries the caller puts into it are kept.
     */
    public HashMap<String, Integer> getDeviceIndexMapOrFetch() {
        // A non-empty map already in memory is returned without touching the store. A map loaded
        // from the store becomes the field, so later calls skip the store as well.
        if (deviceIndexMap == null || deviceIndexMap.size() == 0) {
            HjkhSortStore hjkhSortStore = new HjkhSortStore();
            deviceIndexMap = hjkhSortStore.loadSortHjkh();
            if (deviceIndexMap != null && deviceIndexMap.size() != 0) {
                return deviceIndexMap;
            } else {
                deviceIndexMap = new HashMap<>();
                return deviceIndexMap;
            }
        } else {
            return deviceIndexMap;
        }
    }

    /**
     * An empty id gives null. Otherwise the lookup follows the current managerMode and uses
     * findDeviceById's rule: the stored id either equals the query or contains it.
     */
    public BindedDeviceModel getDeviceById(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        return findDeviceById(deviceId, managerMode);
    }

    /**
     * 通过younetodeviceId 获取备注名称
     */
    public String getCameraName(String deviceId) {
        // Looks the id up as a serial number in SDIotManager. An unknown camera yields an empty
        // name, not null.
        ICameraInfo cameraInfo = SDIotManager.getInstance().findCameraBySerial(deviceId);
        if (cameraInfo != null) {
            return cameraInfo.getName();
        }
        return "";
    }

    /**
     * 将多个deviceId 转换成对应的备注名称json
     */
    public String buildNameJson(String[] deviceIds) {
        // Builds one JSON object keyed by device id with each camera's name as the value. For
        // example, ids ["a","b"] where only a is known give {"a":"Front","b":""}. An empty array
        // returns an empty string, not {}. A null array throws inside the try and also ends in an
        // empty string. A repeated id simply overwrites its own key.
        JSONObject deviceNameObje = new JSONObject();
        try {
            if (deviceIds.length > 0) {
                for (int i = 0; i < deviceIds.length; i++) {
                    deviceNameObje.put(deviceIds[i], getCameraName(deviceIds[i]));
                }
                return deviceNameObje.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A bound model decides by type: 0 gives DEVICE_ZDK, 1 gives DEVICE_SD, 2 gives DEVICE_HEMU,
     * and any other value leaves UNKNOW. SDIotManager is asked only when no bound model matches,
     * and a hit there means DEVICE_SD. The lookup goes through findDeviceByMacId, so its
     * containment and managerMode rules apply.
     */
    public DeviceSDK getDeviceSdk(String deviceId) {
        DeviceSDK deviceSDK = DeviceSDK.UNKNOW;
        BindedDeviceModel bindedDeviceModel = findDeviceByMacId(deviceId);
        if (bindedDeviceModel != null) {
            switch (bindedDeviceModel.getType()) {
                case 0:
                    deviceSDK = DeviceSDK.DEVICE_ZDK;
                    break;
                case 1:
                    deviceSDK = DeviceSDK.DEVICE_SD;
                    break;
                case 2:
                    deviceSDK = DeviceSDK.DEVICE_HEMU;
                    break;
            }
        } else {
            if (SDIotManager.getInstance().getCameraInfo(deviceId) != null) {
                deviceSDK = DeviceSDK.DEVICE_SD;
            }
        }
        return deviceSDK;
    }

    /**
     * 获取所有组织
     */
    public void fetchCameraOrganizations() {
        // Clears the share results right away, then queries each eligible device on a background
        // task. The read lock covers only the clear and the copy of mainDevices. The task iterates
        // that copy, so later changes to mainDevices do not affect a pass that is already running.
        try {
            mainLock.readLock().lock();
            synchronized (shareDeviceIds) {
                shareDeviceIds.clear();
                shareOrganizations.clear();
            }
            // This return still passes through finally, so the read lock is released, and the
            // share lists stay empty.
            if (mainDevices.size() == 0) {
                return;
            }
            final List<BindedDeviceModel> devices = new ArrayList<>(mainDevices);
            ThreadTaskManager.getInstance().runThread(new StringTask("getCameraOrganizationList") {
                @Override
                public void execute() {
                    for (final BindedDeviceModel device : devices) {
                        // Only type 0 devices that are not shared with the account are queried;
                        // shared devices and other types never get share info.
                        if (device != null && device.getType() == 0 && !device.isSharedDevice()) {
                            JSONObject params = new JSONObject();
                            try {
                                params.put("macId", device.getDeviceId());
                                params.put("source", "1");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The request body is the JSON object {"macId": device id, "source":
                            // "1"} sent as UTF-8 JSON.
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                            ApiClient.create().createService(DeviceApi.class).queryShareInfoByMacId(requestBody).subscribe(new Observer<Result<List<ShareOrganization>>>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {

                                }

                                @Override
                                public void onNext(@NonNull Result<List<ShareOrganization>> listResult) {
                                    // Only code 0 with at least one organization counts, and only
                                    // the first organization of each device is kept. Failures and
                                    // errors leave the device out of both lists and post no event.
                                    if (listResult.getCode() == 0 && listResult.getData() != null && listResult.getData().size() > 0) {
                                        synchronized (shareDeviceIds) {
                                            shareDeviceIds.add(device.getDeviceId());
                                            shareOrganizations.add(listResult.getData().get(0));
                                        }
                                        HttpStatus httpStatus = new HttpStatus("1000000", "");
                                        // Each device that has an organization posts its own
                                        // GetOrganizationEvent, so listeners can receive several
                                        // events from one fetch.
                                        EventBus.getDefault().post(new HjkhEventRepertories.GetOrganizationEvent(device.getDeviceId(), httpStatus));
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    }
                }
            }, 3);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.readLock().unlock();
        }
    }

    public void setHelloMsg(String msg) {
        helloMsg = msg;
    }
    /**
     * Exact, case-sensitive match on getDeviceType, main list first. Returns the first matching
     * device, or null for an empty type or when nothing matches.
     */
    public BindedDeviceModel findDeviceByDeviceType(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        try {
            mainLock.readLock().lock();
            for (BindedDeviceModel bindedDeviceModel : mainDevices) {
                if (bindedDeviceModel != null && !TextUtils.isEmpty(bindedDeviceModel.getDeviceType()) && type.equals(bindedDeviceModel.getDeviceType())) {
                    return bindedDeviceModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.readLock().unlock();
        }
        try {
            secondaryLock.readLock().lock();
            if (secondaryDevices.size() == 0) {
                return null;
            }
            for (BindedDeviceModel bindedDeviceModel : secondaryDevices) {
                if (bindedDeviceModel != null && !TextUtils.isEmpty(bindedDeviceModel.getDeviceType()) && type.equals(bindedDeviceModel.getDeviceType())) {
                    return bindedDeviceModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            secondaryLock.readLock().unlock();
        }
        return null;
    }


    /**
     * Loads today's alarms for one device, from TimeUtil's start of the current day to its end,
     * and hands the listener a list. A null device gets an empty list at once and no request is
     * made.
     */
    public void queryAlarms(final BindedDeviceModel deviceModel, final SDIotManager.ListCallback listener) {
        if (deviceModel == null) {
            if (listener != null) {
                listener.onResult(new ArrayList<>());
            }
            return;
        }
        long timeInMillis = System.currentTimeMillis();
        long queryTimeStamp = 8;
        alarmApi.getAlarmAndLockList(UserInfo2.getInstance().getAccount(), deviceModel.getDeviceId(), "", "" + queryTimeStamp, new ArrayList<>(), TimeUtil.startOfDayMillis(timeInMillis), TimeUtil.endOfDayMillis(timeInMillis)).subscribe(new Observer<AlarmAndLockResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AlarmAndLockResult value) {
                // A raw List because it holds CommonNoticeModel entries or, in the no-alarm paths
                // below, the BindedDeviceModel itself.
                List list = new ArrayList<>();
                if (value != null && value.getCode() == 0 && value.getAlarms() != null) {
                    for (AlarmAndLockModel alarm : value.getAlarms()) {
                        CommonNoticeModel deviceNoticeModel = new CommonNoticeModel();
                        deviceNoticeModel.setEventTime(alarm.getvStartTime());
                        deviceNoticeModel.setEndTime(alarm.getvEndTime());
                        deviceNoticeModel.setDeviceId(deviceModel.getDeviceId());
                        deviceNoticeModel.setDeviceName(deviceModel.getDeviceName());
                        deviceNoticeModel.setDeviceType(CommonNoticeModel.TYPE_ZDK);
                        deviceNoticeModel.setEventId(alarm.getAlarmId());
                        // Several server spellings collapse into one event type. For example,
                        // ALARM and MoveDetection both become MoveDetection, and Voice, VOICE and
                        // VoiceDetection all become VoiceDetection. Any type not listed is kept
                        // exactly as received.
                        switch (alarm.getAlarmType()) {
                            case "ALARM":
                            case "MoveDetection":
                                deviceNoticeModel.setEventType("MoveDetection");
                                break;
                            case "VoiceDetection":
                            case "Voice":
                            case "VOICE":
                                deviceNoticeModel.setEventType("VoiceDetection");
                                break;
                            case "FACE":
                                deviceNoticeModel.setEventType("FaceDetection");
                                break;
                            case "PEOPLE":
                                deviceNoticeModel.setEventType("StrangerDetection");
                                break;
                            case "CRY":
                            case "CryVoiceDetect":
                                deviceNoticeModel.setEventType("CryVoiceDetect");
                                break;
                            case "LOCK_DOORBELL":
                                deviceNoticeModel.setEventType("LOCK_DOORBELL");
                                break;
                            case "ALERT":
                                deviceNoticeModel.setEventType("AlertDetection");
                                break;
                            default:
                                deviceNoticeModel.setSdEventType(-1);
                                deviceNoticeModel.setEventType(alarm.getAlarmType());
                                break;
                        }
                        // The numeric code comes from the raw server alarm type, not from the
                        // normalized event type set above. It is set for every alarm after the
                        // switch.
                        int evtCode = NoticeTypeUtil.toTypeCode(alarm.getAlarmType());
                        deviceNoticeModel.setSdEventType(evtCode);
                        deviceNoticeModel.setVideoUrl(alarm.getVideoUrl());
                        deviceNoticeModel.setThumbnail(alarm.getImageUrl());
                        list.add(deviceNoticeModel);
                    }
                    // A successful reply with no alarms is reported the same way as a reply with a
                    // non-zero code: a one-element list holding the device model. Only onError
                    // passes an empty list.
                    if (list.size() == 0) {
                        list.add(deviceModel);
                        if (listener != null) {
                            listener.onResult(list);
                        }
                    } else {
                        if (listener != null) {
                            listener.onResult(list);
                        }
                    }
                } else {
                    list.add(deviceModel);
                    if (listener != null) {
                        listener.onResult(list);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    List<Object> list = new ArrayList<>();
                    listener.onResult(list);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Maps a notice to display text. SD and HEMU notices carry their event type as a digit string
     * from 0 to 9; each digit maps to its own string resource, and anything else maps to the
     * generic other text. ZDK notices are named from their numeric sd event type through
     * NoticeTypeUtil. Any other device type gets the other text.
     */
    public static String getNoticeTypeText(CommonNoticeModel deviceNoticeModel) {
        if (deviceNoticeModel.getDeviceType() == CommonNoticeModel.TYPE_SD || deviceNoticeModel.getDeviceType() == CommonNoticeModel.TYPE_HEMU) {
            String type = deviceNoticeModel.getEventType();
            switch (type) {
                case "0":
                    //运动侦测
                    return ResourceUtil.getString(R.string.hardware_hemu_notice_type_motion);
                case "1":
                    //声音侦测
                    return ResourceUtil.getString(R.string.hardware_hemu_notice_type_sound);
                case "2":
                    //门铃提醒
                    return ResourceUtil.getString(R.string.hardware_hemu_notice_type_doorbell);
                case "3":
                    //红外侦测
                    return ResourceUtil.getString(R.string.hardware_hemu_notice_type_pir);
                case "4":
                    //人形侦测
                    return ResourceUtil.getString(R.string.hardware_hemu_notice_type_people);
                case "5":
                    //强拆
                    return ResourceUtil.getString(R.string.hardware_hemu_notice_type_force_destroy);
                case "6":
                    //人脸
                    return ResourceUtil.getString(R.string.hardware_hemu_notice_type_face);
                case "7":
                    //啼哭
                    return ResourceUtil.getString(R.string.hardware_hemu_notice_type_cry);
                case "8":
                    //区域入侵
                    return ResourceUtil.getString(R.string.hardware_hemu_notice_type_region_invasion);
                case "9":
                    //用户电子围栏
                    return ResourceUtil.getString(R.string.hardware_hemu_notice_type_electronic_mobile);
                default:
                    return ResourceUtil.getString(R.string.hardware_hemu_notice_type_other);
            }
        } else if (deviceNoticeModel.getDeviceType() == CommonNoticeModel.TYPE_ZDK) {
            return NoticeTypeUtil.getNoticeTypeName(deviceNoticeModel.getSdEventType());
        } else {
            //其他
            return ResourceUtil.getString(R.string.hardware_hemu_notice_type_other);
        }
    }

    /**
     * Replaces every occurrence of the literal ${macId} in input. For example, "cam/${macId}/snap"
     * with m1 gives "cam/m1/snap", and input without the placeholder is returned unchanged.
     * Matcher.replaceAll treats $ and backslash in the replacement specially, so a macId
     * containing them can throw; the catch then returns input as it was.
     */
    public String replaceMacId(String input, String macId) {
        try {
            Pattern pattern = Pattern.compile("(\\$\\{macId\\})");
            Matcher matcher = pattern.matcher(input);
            if (matcher.find()) {
                return matcher.replaceAll(macId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * SDIotManager's cameras are checked first. Failing that, a bound model of type 1 counts as a
     * camera, which is the same type getDeviceSdk maps to DEVICE_SD.
     */
    public boolean isCameraDevice(String deviceId) {
        if (SDIotManager.getInstance().getCameraInfo(deviceId) != null) {
            return true;
        } else {
            BindedDeviceModel deviceModel = findDeviceByMacId(deviceId);
            return deviceModel != null && 1 == deviceModel.getType();
        }
    }

    /**
     * Only the CATEYE mac type counts as low power, and an unknown device returns false. Each
     * branch logs its outcome before returning.
     */
    public boolean isLowPowerCamera(String deviceId) {
        BindedDeviceModel deviceModel = findDeviceByMacId(deviceId);
        if (deviceModel == null) {
            logger.info("[isLowPowerCameraDevice] device model is null -> anyDeviceId = " + deviceId);
            return false;
        }
        if (deviceModel.getMacType() == MacType.CATEYE) {
            logger.info("[isLowPowerCameraDevice] device model is null -> anyDeviceId = " + deviceId + ", macType = MacType.CATEYE");
            return true;
        }
        logger.info("[isLowPowerCameraDevice] device model is null -> anyDeviceId = " + deviceId + ", macType = " + deviceModel.getMacType().name());
        return false;
    }
    /**
     * Changes which source findDeviceById and findDeviceByMacId read on their next call; both
     * lists are left untouched.
     */
    public void setManagerMode(boolean mode){
        logger.info("setManagerMode "+mode);
        managerMode = mode;
    }


    /**
     * True only when a bound model is found and has a non-empty base URL. fetchDeviceList uses the
     * same field to batch status queries.
     */
    public boolean hasBaseUrl(String deviceId) {
        BindedDeviceModel deviceModel = findDeviceByMacId(deviceId);
        return deviceModel != null && !TextUtils.isEmpty(deviceModel.getBaseUrl());
    }

    /**
     * Derives a type id from the device id through CameraDeviceUtils, then asks
     * SmartHomeDeviceManager for that type's control model. Returns true only when the model
     * exists and its control type equals 52.
     */
    public boolean isSmartControl(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        int typeId = CameraDeviceUtils.getDeviceTypeId(deviceId);
        ControlModel controlModel = SmartHomeDeviceManager.getInstance().getControlModel("" + typeId);

        if (controlModel == null) {
            return false;
        }
        return controlModel.getControlType() == 52;
    }

    /**
     * Linear search of lockInfos by mac id. The list is filled only by a successful
     * fetchLockedDevices reply, so before that every id returns null.
     */
    public DevicesLockInfo findLockInfo(String deviceId) {
        if (lockInfos == null || lockInfos.size() <= 0) {
            return null;
        }
        for (DevicesLockInfo devicesLockInfo : lockInfos) {
            if (deviceId.equals(devicesLockInfo.getMacId())) {
                return devicesLockInfo;
            }
        }
        return null;
    }

    /**
     * Unlike findDeviceById, this compares ids exactly. The first device with the id decides:
     * getIsEncrypt equal to 1 means true, so a main-list entry shadows a secondary one. No match
     * returns false.
     */
    public boolean isEncrypted(String deviceId) {
        try {
            mainLock.readLock().lock();
            Iterator<BindedDeviceModel> deviceModelIterator = mainDevices.iterator();
            while (deviceModelIterator.hasNext()) {
                BindedDeviceModel deviceModel = deviceModelIterator.next();
                if (deviceModel.getDeviceId().equals(deviceId)) {
                    return deviceModel.getIsEncrypt() == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.readLock().unlock();
        }
        try {
            secondaryLock.readLock().lock();
            if (secondaryDevices.size() == 0) {
                return false;
            }
            Iterator<BindedDeviceModel> deviceModelIterator = secondaryDevices.iterator();
            while (deviceModelIterator.hasNext()) {
                BindedDeviceModel deviceModel = deviceModelIterator.next();
                if (deviceModel.getDeviceId().equals(deviceId)) {
                    return deviceModel.getIsEncrypt() == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            secondaryLock.readLock().unlock();
        }
        return false;
    }

    /**
     * Looks only at mainDevices, so devices in the secondary list are never reported as updating.
     * The early return on an empty list still releases the read lock in finally.
     */
    public boolean hasUpdatingDevice() {
        try {
            mainLock.readLock().lock();
            if (mainDevices.size() == 0) {
                return false;
            }
            Iterator<BindedDeviceModel> deviceModelIterator = mainDevices.iterator();
            while (deviceModelIterator.hasNext()) {
                BindedDeviceModel deviceModel = deviceModelIterator.next();
                if (deviceModel.getStatus() == DeviceStatus.deviceUpdating) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.readLock().unlock();
        }
        return false;
    }

    /**
     * Works in two modes. With managerModel true, both lists are skipped and a new
     * BindedDeviceModel is built from VillageManager's camera on every call, so edits to the
     * result are not kept here. Otherwise both lists are scanned, main first, for a stored id that
     * equals deviceId or contains it.
     */
    public BindedDeviceModel findDeviceById(String deviceId, boolean managerModel) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        if (managerModel) {
            CameraInfo cameraInfo = VillageManager.Companion.getInstance().findCameraBySrcId(deviceId);
            if (cameraInfo == null) {
                return null;
            }
            BindedDeviceModel deviceModel = new BindedDeviceModel();
            deviceModel.setDeviceId(cameraInfo.getSrcId());
            deviceModel.setDeviceName(cameraInfo.getName());
            deviceModel.setStatus(cameraInfo.isOnline() ? DeviceStatus.online : DeviceStatus.offline);
            deviceModel.setManagerBranchId(cameraInfo.getDeviceTag());
            // Setting extension 1001 supplies the base URL and 1002 the jwt token. A camera
            // without these entries leaves the fields unset.
            Map<Integer, String> strings = cameraInfo.getSettingExtends();
            if (strings != null) {
                if (strings.containsKey(1001)) {
                    deviceModel.setBaseUrl(strings.get(1001));
                }
                if (strings.containsKey(1002)) {
                    deviceModel.setJwtoken(strings.get(1002));
                }
            }
            deviceModel.setCloud_status((cameraInfo.getServiceStatusNew()));
            return deviceModel;
        }
        try {
            mainLock.readLock().lock();
            Iterator<BindedDeviceModel> deviceModelIterator = mainDevices.iterator();
            while (deviceModelIterator.hasNext()) {
                BindedDeviceModel deviceModel = deviceModelIterator.next();
                if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDeviceId())) {
                    // Substring match: the query "12" matches a stored id "ab12cd". A short query
                    // therefore returns the first device whose id merely contains it.
                    if (deviceId.equals(deviceModel.getDeviceId()) || deviceModel.getDeviceId().contains(deviceId)) {
                        return deviceModel;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.readLock().unlock();
        }
        try {
            secondaryLock.readLock().lock();
            if (secondaryDevices.size() == 0) {
                return null;
            }
            Iterator<BindedDeviceModel> deviceModelIterator = secondaryDevices.iterator();
            while (deviceModelIterator.hasNext()) {
                BindedDeviceModel deviceModel = deviceModelIterator.next();
                if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDeviceId())) {
                    if (deviceId.equals(deviceModel.getDeviceId()) || deviceModel.getDeviceId().contains(deviceId)) {
                        return deviceModel;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            secondaryLock.readLock().unlock();
        }
        return null;
    }

    /**
     * Exact match on srcId, skipping entries whose srcId is empty. Main list first; null when
     * nothing matches.
     */
    public BindedDeviceModel findDeviceBySrcId(String srcId) {
        if (TextUtils.isEmpty(srcId)) {
            return null;
        }
        try {
            mainLock.readLock().lock();
            Iterator<BindedDeviceModel> deviceModelIterator = mainDevices.iterator();
            while (deviceModelIterator.hasNext()) {
                BindedDeviceModel deviceModel = deviceModelIterator.next();
                if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getSrcId())) {
                    if (srcId.equals(deviceModel.getSrcId())) {
                        return deviceModel;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.readLock().unlock();
        }
        try {
            secondaryLock.readLock().lock();
            if (secondaryDevices.size() == 0) {
                return null;
            }
            Iterator<BindedDeviceModel> deviceModelIterator = secondaryDevices.iterator();
            while (deviceModelIterator.hasNext()) {
                BindedDeviceModel deviceModel = deviceModelIterator.next();
                if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getSrcId())) {
                    if (srcId.equals(deviceModel.getSrcId())) {
                        return deviceModel;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            secondaryLock.readLock().unlock();
        }
        return null;
    }

    /**
     * Matches the other way round from findDeviceById: the query must contain the stored id,
     * ignoring case. For example, the query "XYZ-AB12" matches a stored id "ab12", while the query
     * "ab" does not. In manager mode the call goes to findDeviceById instead.
     */
    public BindedDeviceModel findDeviceByMacId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        if (managerMode) {
            return findDeviceById(deviceId, managerMode);
        }
        try {
            mainLock.readLock().lock();
            Iterator<BindedDeviceModel> deviceModelIterator = mainDevices.iterator();
            while (deviceModelIterator.hasNext()) {
                BindedDeviceModel deviceModel = deviceModelIterator.next();
                if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDeviceId())) {
                    if (deviceId.toLowerCase().contains(deviceModel.getDeviceId().toLowerCase())) {
                        return deviceModel;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.readLock().unlock();
        }
        try {
            secondaryLock.readLock().lock();
            if (secondaryDevices.size() == 0) {
                return null;
            }
            Iterator<BindedDeviceModel> deviceModelIterator = secondaryDevices.iterator();
            while (deviceModelIterator.hasNext()) {
                BindedDeviceModel deviceModel = deviceModelIterator.next();
                if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDeviceId())) {
                    if (deviceId.toLowerCase().contains( deviceModel.getDeviceId().toLowerCase())) {
                        return deviceModel;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            secondaryLock.readLock().unlock();
        }
        return null;
    }

    /**
     * Reads function switches from the device's config entries, where a switchKey of on means
     * enabled. For 3 and 15, the result is on only when checkFlag is false. For 49, the config is
     * read only when checkFlag is false. Any other id ignores checkFlag. For 14, the linked
     * function 32 also counts.
     */
    public boolean isFunctionOn(String deviceId, String functionId, boolean checkFlag) {
        boolean isOpen = false;
        switch (functionId) {
            case "3": {
                BindedDeviceConfigModel config = findFunctionConfig(deviceId, functionId);
                isOpen = config != null && config.getSwitchKey().equals("on") && !checkFlag;
                break;
            }
            case "14": {
                BindedDeviceConfigModel config = findFunctionConfig(deviceId, functionId);
                BindedDeviceConfigModel linkedConfig = findFunctionConfig(deviceId, "32");

                // With 14 on, the result is !checkFlag or 32 on; with 14 off, it is 32 on.
                // Example: 14 on, 32 off and checkFlag true give false, while 14 off and 32 on
                // give true whatever checkFlag is.
                isOpen = config != null && config.getSwitchKey().equals("on") ? !checkFlag || (linkedConfig != null && linkedConfig.getSwitchKey().equals("on"))
                        : (linkedConfig != null && linkedConfig.getSwitchKey().equals("on"));
                break;
            }
            case "15": {
                BindedDeviceConfigModel config = findFunctionConfig(deviceId, functionId);
                isOpen = config != null && config.getSwitchKey().equals("on") && !checkFlag;
                break;
            }
            case "49":
                if (!checkFlag) {
                    BindedDeviceConfigModel config = findFunctionConfig(deviceId, functionId);
                    isOpen = config != null && config.getSwitchKey().equals("on");
                }
                break;
            default: {
                BindedDeviceConfigModel config = findFunctionConfig(deviceId, functionId);
                isOpen = config != null && config.getSwitchKey().equals("on");
                break;
            }
        }
        return isOpen;
    }

    /**
     * Resolves the device through findDeviceByMacId on the singleton, so its containment and
     * managerMode rules apply. Returns the first config entry whose function id equals functionId,
     * or null.
     */
    public final BindedDeviceConfigModel findFunctionConfig(String deviceId, String functionId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(deviceId);
        if (deviceModel != null && deviceModel.getFunctionConfig() != null) {
            for (BindedDeviceConfigModel config : deviceModel.getFunctionConfig()) {
                if (functionId.equals(config.getFunctionId())) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Exact id equality over both lists, main list first; null when nothing matches.
     */
    @Deprecated
    public BindedDeviceModel findDeviceInAll(String macId) {
        try {
            mainLock.readLock().lock();
            Iterator<BindedDeviceModel> deviceModelIterator = mainDevices.iterator();
            while (deviceModelIterator.hasNext()) {
                BindedDeviceModel deviceModel = deviceModelIterator.next();
                if (deviceModel != null && deviceModel.getDeviceId().equals(macId)) {
                    return deviceModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.readLock().unlock();
        }
        try {
            secondaryLock.readLock().lock();
            if (secondaryDevices.size() == 0) {
                return null;
            }
            Iterator<BindedDeviceModel> deviceModelIterator = secondaryDevices.iterator();
            while (deviceModelIterator.hasNext()) {
                BindedDeviceModel deviceModel = deviceModelIterator.next();
                if (deviceModel != null && deviceModel.getDeviceId().equals(macId)) {
                    return deviceModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            secondaryLock.readLock().unlock();
        }
        return null;
    }

    /**
     * Replaces, in place, the first entry with the same device id in each list. A device found in
     * neither list is not added, and a device stored in both lists is replaced in both.
     */
    public void updateDevice(BindedDeviceModel newDeviceModel) {
        try {
            mainLock.writeLock().lock();
            if (mainDevices != null && mainDevices.size() > 0) {
                for (int i = 0; i < mainDevices.size(); i++) {
                    if (mainDevices.get(i).getDeviceId().equals(newDeviceModel.getDeviceId())) {
                        mainDevices.set(i, newDeviceModel);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.writeLock().unlock();
        }
        try {
            secondaryLock.writeLock().lock();
            if (secondaryDevices != null && secondaryDevices.size() > 0) {
                for (int i = 0; i < secondaryDevices.size(); i++) {
                    if (secondaryDevices.get(i).getDeviceId().equals(newDeviceModel.getDeviceId())) {
                        secondaryDevices.set(i, newDeviceModel);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            secondaryLock.writeLock().unlock();
        }
    }

    /**
     * Joins the ids of type 0 devices in mainDevices with commas (for example, a, b and c become
     * "a,b,c") and requests their lock infos in one call. Nothing is sent when there are none. The
     * read lock covers only building the id string; the reply is handled later, after the lock is
     * released.
     */
    public void fetchLockedDevices() {
        try {
            mainLock.readLock().lock();
            List<String> lockedDeviceIds = new ArrayList<>();
            for (BindedDeviceModel deviceModel : mainDevices) {
                if (deviceModel != null && deviceModel.getType() == 0) {
                    lockedDeviceIds.add(deviceModel.getDeviceId());
                }
            }
            if (lockedDeviceIds.size() > 0) {
                String deviceIds = "";
                for (int i = 0; i < lockedDeviceIds.size(); i++) {
                    if (i != lockedDeviceIds.size() - 1) {
                        deviceIds += lockedDeviceIds.get(i) + ",";
                    } else {
                        deviceIds += lockedDeviceIds.get(i);
                    }
                }
                ApiClient.create().createService(DeviceApi.class).batchGetDevicesLockInfos(deviceIds).subscribeOn(AppExecutors.getRxScheduler()).subscribe(new Observer<DevicesLockInfosResult>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NotNull DevicesLockInfosResult devicesLockInfosResult) {
                        logger.info("getDevicesLockInfos " + devicesLockInfosResult.getCode() + " size " + (devicesLockInfosResult.getDevicesLockInfo() != null && devicesLockInfosResult.getDevicesLockInfo().getDevicesLockInfos() != null ? devicesLockInfosResult.getDevicesLockInfo().getDevicesLockInfos().size() : 0));
                        // The code is compared as the string "0", unlike the numeric code checks
                        // elsewhere. On success, lockInfos and deviceConfigInfos are both replaced
                        // from the same reply.
                        if ("0".equals(devicesLockInfosResult.getCode())) {
                            EventBus.getDefault().post(new HjkhEventRepertories.GetCameraLockedListEvent(null, new HttpStatus("1000000", "")));
                            if (devicesLockInfosResult.getDevicesLockInfo() != null) {
                                lockInfos = devicesLockInfosResult.getDevicesLockInfo().getDevicesLockInfos();
                                deviceConfigInfos = devicesLockInfosResult.getDevicesLockInfo().getDeviceConfigInfos();
                                if (deviceConfigInfos != null && deviceConfigInfos.size() > 0) {
                                    List<String> forceCloudIds = new ArrayList<>();
                                    // Inside this loop the name deviceConfigInfos refers to the
                                    // loop element, which shadows the field of the same name.
                                    for (DeviceConfigInfos deviceConfigInfos : deviceConfigInfos) {
                                        if (deviceConfigInfos.getDeviceConfigs() != null && deviceConfigInfos.getDeviceConfigs().size() > 0) {
                                            for (DeviceConfig deviceConfig : deviceConfigInfos.getDeviceConfigs()) {
                                                // A mac id is collected once for each force_cloud
                                                // entry whose value is yes, so a device listing the
                                                // key twice appears twice in the flag query.
                                                if ("force_cloud".equals(deviceConfig.getKey()) && "yes".equals(deviceConfig.getValue())) {
                                                    forceCloudIds.add(deviceConfigInfos.getMacId());
                                                }
                                            }
                                        }
                                    }
                                    // Called even when no device is force_cloud; queryCameraFlags
                                    // does nothing for an empty list.
                                    queryCameraFlags(forceCloudIds);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        // Errors are only printed. lockInfos and deviceConfigInfos keep their
                        // previous values and no event is posted.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.readLock().unlock();
        }
    }

    /**
     * 查询摄像机标识
     */
    public final void queryCameraFlags(List<String> cameraList) {
        // Sends the ids in comma-joined batches of at most 100. number counts ids in the current
        // batch and count counts ids overall. A batch is sent when it reaches 100 ids or when the
        // last id is added, and only ids that do not end a batch get a trailing comma. For 250 ids
        // this sends batches of 100, 100 and 50.
        if (cameraList != null && cameraList.size() > 0) {
            int batchNo = cameraList.size();
            int number = 0;
            int count = 0;
            String macIds = "";
            for (String macId : cameraList) {
                number++;
                count++;
                if (number < 100 && count < batchNo) {
                    macIds += macId + ",";
                } else {
                    macIds += macId;
                }
                if (number == 100 || count == batchNo) {
                    ApiClient.create().createService(DeviceApi.class).queryCameraFlagInfo(macIds).subscribeOn(AppExecutors.getRxScheduler()).subscribe(new Observer<Result<List<CameraFlagInfo>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Result<List<CameraFlagInfo>> listResult) {
                            if (listResult.getCode() == 0 && listResult.getData() != null && listResult.getData().size() > 0) {
                                for (CameraFlagInfo cameraFlagInfo : listResult.getData()) {
                                    // A later reply for the same mac id overwrites the earlier
                                    // flag. Flag status 1 stores true and any other value stores
                                    // false.
                                    flagMap.put(cameraFlagInfo.getMacId(), cameraFlagInfo.getFlagStatus() == 1);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed batch leaves the flags of its ids as they were.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    // Resetting number and macIds starts the next batch, while count keeps running
                    // so the last id can still be detected.
                    number = 0;
                    macIds = "";
                }
            }
        }

    }

    /**
     * Comma-joined ids of LOCK-type devices in mainDevices only, with the trailing comma removed.
     * Returns an empty string when there are none.
     */
    public String getLockDeviceIds() {
        String deviceIds = "";
        try {
            mainLock.readLock().lock();
            StringBuilder stringBuilder = new StringBuilder();
            if (mainDevices.size() == 0) {
                return deviceIds;
            }
            for (BindedDeviceModel bindedDeviceModel : mainDevices) {
                if (bindedDeviceModel.getMacType() == MacType.LOCK) {
                    stringBuilder.append(bindedDeviceModel.getDeviceId()).append(",");
                }
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            deviceIds = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.readLock().unlock();
        }
        return deviceIds;
    }

    /**
     * Empties both lists in place, each under its own write lock; the list objects themselves stay
     * the same.
     */
    public void clearDevices() {
        try {
            mainLock.writeLock().lock();
            mainDevices.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.writeLock().unlock();
        }
        try {
            secondaryLock.writeLock().lock();
            secondaryDevices.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            secondaryLock.writeLock().unlock();
        }
    }

    /**
     * Returns the list object the manager holds, not a copy, and the read lock is released as the
     * method returns. The final empty list is returned only if the try block throws.
     */
    public List<BindedDeviceModel> getMainDeviceList() {
        try {
            mainLock.readLock().lock();
            return mainDevices;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.readLock().unlock();
        }
        return new ArrayList<>();
    }

    /**
     * Same as getMainDeviceList, for secondaryDevices.
     */
    public List<BindedDeviceModel> getSecondaryDeviceList() {
        try {
            secondaryLock.readLock().lock();
            return secondaryDevices;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            secondaryLock.readLock().unlock();
        }
        return new ArrayList<>();
    }

    /**
     * Clears and refills the existing list object rather than swapping the reference, so holders
     * of the list from getMainDeviceList see the new contents. A null argument leaves the list
     * empty.
     */
    public void updateMainDevices(List<BindedDeviceModel> deviceModelList) {
        try {
            mainLock.writeLock().lock();
            mainDevices.clear();
            if (deviceModelList != null) {
                mainDevices.addAll(deviceModelList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mainLock.writeLock().unlock();
        }
    }

    /**
     * Same as updateMainDevices, for the secondary list.
     */
    public void updateSecondaryDevices(List<BindedDeviceModel> deviceModelList) {
        try {
            secondaryLock.writeLock().lock();
            secondaryDevices.clear();
            if (deviceModelList != null) {
                secondaryDevices.addAll(deviceModelList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            secondaryLock.writeLock().unlock();
        }
    }


    public void setCurrentState(int curState) {
        currentState = curState;
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Builds the lock status request for one mac id and the current account without starting it.
     * Once subscribed, it runs on the Rx scheduler and delivers on the Android main thread.
     */
    public Observable<Result<LockStatus>> getLockStatus(String macId) {
        return ApiClient.create().createService(CameraCloudApi.class).recompareBroadband(macId, UserInfo2.getInstance().getAccount()).subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * True for a fixed set of eleven MacModel constants; false for null or any other model.
     */
    @Deprecated
    public boolean isLegacyModel(MacModel model) {
        if (model == null) {
            return false;
        }
        return model == MacModel.U_30 || model == MacModel.U_50 || model == MacModel.G26C || model == MacModel.HDC_55_SW
                || model == MacModel.HDC_51_SW || model == MacModel.U_11 || model == MacModel.CMTP7C || model == MacModel.U_50_4G
                || model == MacModel.DS_2CD2325CV3_ZHY || model == MacModel.G33P || model == MacModel.DS_2CD2225C_ZHY;
    }

    /**
     * Third-party login with the current account and BaseConfig's key. The returned Observable has
     * no schedulers attached here.
     */
    public Observable<HjqLoginThirdResult> loginByToken() {
        logger.debug("loginBytoken");
        return ApiClient.create().createService(ThirdPartyLoginApi.class).loginByThirdObservable(UserInfo2.getInstance().getAccount(), BaseConfig.secretKey);
    }

    /**
     * Logs in again with a previously saved token in place of the configured key.
     */
    public Observable<HjqLoginThirdResult> refreshToken(String srcToken) {
        logger.debug("refreshToken");
        return ApiClient.create().createService(ThirdPartyLoginApi.class).loginByThird(UserInfo2.getInstance().getAccount(), srcToken);
    }


    /**
     * Chooses the call from the token saved under key_user_token. A non-empty saved token that has
     * expired goes through refreshToken. Every other case, whether no saved token or one still
     * valid, falls back to loginByToken.
     */
    public Observable<HjqLoginThirdResult> login() {
        logger.debug("login");
        ExpiredObject saved = ExpiredPreferenceUtil.getWithExpiry(CommonResource.getInstance().getContext(), "key_user_token", "");
        if (!TextUtils.isEmpty((String) saved.getOb()) && saved.isExpired()) {
            return refreshToken((String) saved.getOb());
        }
        return loginByToken();
    }

    /**
     * Fetches the bound device list with the arguments 1 and 100, rebuilds both lists from the
     * reply, then starts the lock, flag and organization follow-up queries. Callers learn the
     * outcome only through EventBus events.
     */
    public void fetchDeviceList() {
        final String phone = UserInfo2.getInstance().getAccount();
        ApiClient.create().createService(CameraCloudApi.class)
                .getBindedCameraList(UserInfo2.getInstance().getAccount(), "1", "100")
                .subscribeOn(AppExecutors.getRxScheduler()).subscribe(new Observer<DeviceBindedResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DeviceBindedResult result) {
                // The account captured before the request is compared with the current one. If it
                // is empty or has changed, the reply is dropped: the lists are untouched and no
                // event is posted.
                if (TextUtils.isEmpty(phone) || !phone.equals(UserInfo2.getInstance().getAccount())) {
                    logger.info("phone = " + phone + " zdk phone = " + UserInfo2.getInstance().getAccount());
                    return;
                }
                // Code 0 with an empty data list clears both lists. Only a non-zero code leaves
                // them as they were.
                if ("0".equals(result.getCode())) {
                    logger.debug("getDeviceList success");
                    if (result.getData() != null && result.getData().size() > 0) {
                        DeviceListModelMapper deviceTransformer = new DeviceListModelMapper();
                        DeviceListModel deviceListModel = deviceTransformer.transform(result);
                        DeviceManager.this.setHelloMsg(deviceListModel.getHelloMsgModel() == null ? "" : deviceListModel.getHelloMsgModel().getHelloMsg());
                        List<BindedDeviceModel> deviceModels = deviceListModel.getDeviceList();
                        List<BindedDeviceModel> tempMainList = new ArrayList<>();
                        List<BindedDeviceModel> tempHjkhList = new ArrayList<>();
                        List<BindedDeviceModel> tempDeviceList = new ArrayList<>();
                        List<Observable<Result<List<MacStatusModel>>>> list = new ArrayList<>();
                        String tempDomainUrl = "";
                        for (BindedDeviceModel deviceModel : deviceModels) {
                            // Looked up here, before the batching below, and used afterwards to
                            // find this device's type id.
                            SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(deviceModel.getDeviceId());
                            // Only devices with a base URL get a status query. They are gathered
                            // into batches that share one URL. A batch is sent once it reaches 10
                            // devices (size > 9) or when a device with a different URL appears.
                            // A full batch resets tempDomainUrl so the next device starts a new
                            // batch; a device with a different URL starts the new batch itself.
                            if (!TextUtils.isEmpty(deviceModel.getBaseUrl())) {
                                if (deviceModel.getBaseUrl().equals(tempDomainUrl) || TextUtils.isEmpty(tempDomainUrl)) {
                                    tempDeviceList.add(deviceModel);
                                    tempDomainUrl = deviceModel.getBaseUrl();
                                    if (tempDeviceList.size() > 9) {
                                        ArrayList<BindedDeviceModel> temp = new ArrayList<>(tempDeviceList);
                                        list.add(SelfCameraManager.getInstance().queryDeviceStatus(temp));
                                        tempDeviceList.clear();
                                        tempDomainUrl = "";
                                    }
                                } else {
                                    // The pending batch for the previous URL is sent and this
                                    // device starts a new one. Example: URLs A, A, B send one
                                    // query for the two A devices here, and B stays pending.
                                    ArrayList<BindedDeviceModel> temp = new ArrayList<>(tempDeviceList);
                                    list.add(SelfCameraManager.getInstance().queryDeviceStatus(temp));
                                    tempDeviceList.clear();
                                    tempDeviceList.add(deviceModel);
                                    tempDomainUrl = deviceModel.getBaseUrl();
                                }
                            }
                            String deviceTypeId;
                            // The type id comes from the fuzzy SmartHomeDeviceManager match when
                            // there is one, otherwise from SDIotManager's config for the device's
                            // model string. An empty id or -1 sends the device to the main list.
                            if (smartHomeDevice == null) {
                                deviceTypeId = SDIotManager.getInstance().getConfigValue(deviceModel.getMacModelString(), 0);
                            } else {
                                deviceTypeId = "" + smartHomeDevice.getDeviceTypeId();
                            }
                            if (!TextUtils.isEmpty(deviceTypeId) && !"-1".equals(deviceTypeId)) {
                                ControlModel controlModel = SmartHomeDeviceManager.getInstance().getControlModel(deviceTypeId);
                                if (controlModel != null) {
                                    deviceModel.setDeviceTemplate(controlModel.getProperty("deviceTemplate"));
                                    deviceModel.setLiveTemplate(controlModel.getProperty("newLiveTemplate"));
                                    String lockType = "TYPE_ZDK_LOCK";
                                    // Lock-type models go to the secondary list as LOCK unless
                                    // locks are hidden; then the device is left out of both lists.
                                    // Control type 7 marks SM_LAMP, which also goes to the
                                    // secondary list; everything else goes to the main list.
                                    if (lockType.equals(controlModel.getDeviceType())) {
                                        if (!CommonResource.getInstance().lockHidden) {
                                            deviceModel.setMacType(MacType.LOCK);
                                            tempHjkhList.add(deviceModel);
                                        }
                                    } else {
                                        if (7 == controlModel.getControlType()) {
                                            deviceModel.setMacType(MacType.SM_LAMP);
                                            tempHjkhList.add(deviceModel);
                                        } else {
                                            tempMainList.add(deviceModel);
                                        }
                                    }
                                } else {
                                    // Without a cached control model, the device still goes to the
                                    // main list with no templates set. The control model is
                                    // requested on a background task whose listener does nothing
                                    // here.
                                    tempMainList.add(deviceModel);
                                    final String finalDeviceTypeId = deviceTypeId;
                                    ThreadTaskManager.getInstance().runThread(new StringTask(deviceTypeId) {
                                        @Override
                                        public void execute() {
                                            ModelManager.getInstance().requestControlModel(String.valueOf(finalDeviceTypeId), new ControlModelListener() {
                                                @Override
                                                public void getControlModel(ControlModel controlModel) {

                                                }
                                            }, null);
                                        }
                                    }, 0);
                                }
                            } else {
                                tempMainList.add(deviceModel);
                            }
                        }
                        // Flushes the last, partly filled batch. For example, 13 devices on one
                        // URL give a batch of 10 inside the loop and a batch of 3 here.
                        if (tempDeviceList.size() > 0) {
                            ArrayList<BindedDeviceModel> temp = new ArrayList<>(tempDeviceList);
                            list.add(SelfCameraManager.getInstance().queryDeviceStatus(temp));
                            tempDeviceList.clear();
                        }
                        if (list.size() > 0) {
                            // zip waits until every batch query has emitted once, then collects
                            // their results in order. The results are not read here; success and
                            // error post the same GetDeviceStatusListEvent, so the event arrives
                            // either way.
                            Observable.zip(list, new Function<Object[], List<Result<List<MacStatusModel>>>>() {
                                @Override
                                public List<Result<List<MacStatusModel>>> apply(Object[] objects) throws Exception {
                                    List<Result<List<MacStatusModel>>> macStatusModels = new ArrayList<>();
                                    for (Object macStatus : objects) {
                                        macStatusModels.add((Result<List<MacStatusModel>>) macStatus);
                                    }
                                    return macStatusModels;
                                }
                            }).subscribe(new Observer<List<Result<List<MacStatusModel>>>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(List<Result<List<MacStatusModel>>> value) {
                                    EventBus.getDefault().post(new HjkhEventRepertories.GetDeviceStatusListEvent(null, new HttpStatus("1000000", "")));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    EventBus.getDefault().post(new HjkhEventRepertories.GetDeviceStatusListEvent(null, new HttpStatus("1000000", "")));
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                        // SDIotManager's devices are appended to the main list unless a device
                        // with the same mac id is already there; the comparison is exact.
                        List<BindedDeviceModel> smartDeviceList = new ArrayList<>(SDIotManager.getInstance().getOtherDevices());
                        for (BindedDeviceModel bindedDeviceModel : tempMainList) {
                            for (BindedDeviceModel smartDeviceModel : smartDeviceList) {
                                if (smartDeviceModel.getMacId().equals(bindedDeviceModel.getDeviceId())) {
                                    // The break right after remove matters: continuing the
                                    // for-each over smartDeviceList after removing an element
                                    // would throw ConcurrentModificationException.
                                    smartDeviceList.remove(smartDeviceModel);
                                    break;
                                }
                            }
                        }
                        tempMainList.addAll(smartDeviceList);
                        tempHjkhList.addAll(SDIotManager.getInstance().getLockDevices());
                        try {
                            mainLock.writeLock().lock();
                            // The new list object replaces the field under the write lock, so
                            // readers see either the old complete list or the new one, never one
                            // half-built.
                            mainDevices = tempMainList;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mainLock.writeLock().unlock();
                        }
                        try {
                            secondaryLock.writeLock().lock();
                            secondaryDevices = tempHjkhList;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            secondaryLock.writeLock().unlock();
                        }
                        // Runs after both lists are in place, because it reads mainDevices to pick
                        // the type 0 devices whose lock infos it fetches.
                        DeviceManager.getInstance().fetchLockedDevices();
                    } else {
                        try {
                            mainLock.writeLock().lock();
                            mainDevices.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mainLock.writeLock().unlock();
                        }
                        try {
                            secondaryLock.writeLock().lock();
                            secondaryDevices.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            secondaryLock.writeLock().unlock();
                        }
                    }
                    // Runs for every code 0 reply, after the lists were rebuilt or cleared. With
                    // an empty main list it only clears the share results.
                    DeviceManager.this.fetchCameraOrganizations();
                } else {
                    logger.debug("getDeviceList error");
                }
                // Posted for every reply that passed the account check, whether the code was 0 or
                // not; the HttpStatus here is the same in both cases.
                EventBus.getDefault().post(new HjkhEventRepertories.GetDeviceBindDataEvent(result, new HttpStatus("1000000", "")));
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors post the same event type, carrying the throwable and a failed
                // status.
                EventBus.getDefault().post(new HjkhEventRepertories.GetDeviceBindDataEvent(e, new HttpStatus("failed", "")));
                logger.debug("getDeviceList error");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取设备列表
     */
    public void fetchDeviceList(final SmCallBackListener listener) {
        // Same flow as fetchDeviceList() but reports to the listener; a null listener hands the
        // call to the no-argument version. An empty device list refills both lists from
        // SDIotManager and reports success with an empty list. fetchCameraOrganizations runs only
        // when devices were returned. A non-zero code or a transport error calls onFailure.
        if (listener == null) {
            fetchDeviceList();
            return;
        }
        final String phone = UserInfo2.getInstance().getAccount();
        ApiClient.create().createService(CameraCloudApi.class)
                .getBindedCameraList(UserInfo2.getInstance().getAccount(), "1", "100")
                .subscribeOn(AppExecutors.getRxScheduler()).subscribe(new Observer<DeviceBindedResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DeviceBindedResult result) {
                // Same account guard as the no-argument version; a dropped reply calls neither
                // listener method and posts no event.
                if (TextUtils.isEmpty(phone) || !phone.equals(UserInfo2.getInstance().getAccount())) {
                    logger.info("phone = " + phone + " zdk phone = " + UserInfo2.getInstance().getAccount());
                    return;
                }
                if ("0".equals(result.getCode())) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        logger.info("getDeviceList success size " + result.getData().size());
                        DeviceListModelMapper deviceTransformer = new DeviceListModelMapper();
                        DeviceListModel deviceListModel = deviceTransformer.transform(result);
                        DeviceManager.this.setHelloMsg(deviceListModel.getHelloMsgModel() == null ? "" : deviceListModel.getHelloMsgModel().getHelloMsg());
                        List<BindedDeviceModel> deviceModels = deviceListModel.getDeviceList();
                        List<BindedDeviceModel> tempMainList = new ArrayList<>();
                        List<BindedDeviceModel> tempHjkhList = new ArrayList<>();
                        List<BindedDeviceModel> tempDeviceList = new ArrayList<>();
                        List<Observable<Result<List<MacStatusModel>>>> list = new ArrayList<>();
                        String tempDomainUrl = "";
                        // Status batching and list classification below match the no-argument
                        // version step for step.
                        for (BindedDeviceModel deviceModel : deviceModels) {
                            SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(deviceModel.getDeviceId());
                            if (!TextUtils.isEmpty(deviceModel.getBaseUrl())) {
                                if (deviceModel.getBaseUrl().equals(tempDomainUrl) || TextUtils.isEmpty(tempDomainUrl)) {
                                    tempDeviceList.add(deviceModel);
                                    tempDomainUrl = deviceModel.getBaseUrl();
                                    if (tempDeviceList.size() > 9) {
                                        ArrayList<BindedDeviceModel> temp = new ArrayList<>(tempDeviceList);
                                        list.add(SelfCameraManager.getInstance().queryDeviceStatus(temp));
                                        tempDeviceList.clear();
                                        tempDomainUrl = "";
                                    }
                                } else {
                                    ArrayList<BindedDeviceModel> temp = new ArrayList<>(tempDeviceList);
                                    list.add(SelfCameraManager.getInstance().queryDeviceStatus(temp));
                                    tempDeviceList.clear();
                                    tempDeviceList.add(deviceModel);
                                    tempDomainUrl = deviceModel.getBaseUrl();
                                }
                            }
                            String deviceTypeId;
                            if (smartHomeDevice == null) {
                                deviceTypeId = SDIotManager.getInstance().getConfigValue(deviceModel.getMacModelString(), 0);
                            } else {
                                deviceTypeId = "" + smartHomeDevice.getDeviceTypeId();
                            }
                            if (!TextUtils.isEmpty(deviceTypeId) && !"-1".equals(deviceTypeId)) {
                                ControlModel controlModel = SmartHomeDeviceManager.getInstance().getControlModel(deviceTypeId);
                                if (controlModel != null) {
                                    deviceModel.setDeviceTemplate(controlModel.getProperty("deviceTemplate"));
                                    deviceModel.setLiveTemplate(controlModel.getProperty("newLiveTemplate"));
                                    String lockType = "TYPE_ZDK_LOCK";
                                    if (lockType.equals(controlModel.getDeviceType())) {
                                        if (!CommonResource.getInstance().lockHidden) {
                                            deviceModel.setMacType(MacType.LOCK);
                                            tempHjkhList.add(deviceModel);
                                        }
                                    } else {
                                        if (7 == controlModel.getControlType()) {
                                            deviceModel.setMacType(MacType.SM_LAMP);
                                            tempHjkhList.add(deviceModel);
                                        } else {
                                            tempMainList.add(deviceModel);
                                        }
                                    }
                                } else {
                                    tempMainList.add(deviceModel);
                                    final String finalDeviceTypeId = deviceTypeId;
                                    ThreadTaskManager.getInstance().runThread(new StringTask(deviceTypeId) {
                                        @Override
                                        public void execute() {
                                            ModelManager.getInstance().requestControlModel(String.valueOf(finalDeviceTypeId), new ControlModelListener() {
                                                @Override
                                                public void getControlModel(ControlModel controlModel) {

                                                }
                                            }, null);
                                        }
                                    }, 0);
                                }
                            } else {
                                tempMainList.add(deviceModel);
                            }
                        }
                        if (tempDeviceList.size() > 0) {
                            ArrayList<BindedDeviceModel> temp = new ArrayList<>(tempDeviceList);
                            list.add(SelfCameraManager.getInstance().queryDeviceStatus(temp));
                            tempDeviceList.clear();
                        }
                        if (list.size() > 0) {
                            Observable.zip(list, new Function<Object[], List<Result<List<MacStatusModel>>>>() {
                                @Override
                                public List<Result<List<MacStatusModel>>> apply(Object[] objects) throws Exception {
                                    List<Result<List<MacStatusModel>>> macStatusModels = new ArrayList<>();
                                    for (Object macStatus : objects) {
                                        macStatusModels.add((Result<List<MacStatusModel>>) macStatus);
                                    }
                                    return macStatusModels;
                                }
                            }).subscribe(new Observer<List<Result<List<MacStatusModel>>>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(List<Result<List<MacStatusModel>>> value) {
                                    EventBus.getDefault().post(new HjkhEventRepertories.GetDeviceStatusListEvent(null, new HttpStatus("1000000", "")));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    EventBus.getDefault().post(new HjkhEventRepertories.GetDeviceStatusListEvent(null, new HttpStatus("1000000", "")));
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                        List<BindedDeviceModel> smartDeviceList = new ArrayList<>(SDIotManager.getInstance().getOtherDevices());
                        for (BindedDeviceModel bindedDeviceModel : tempMainList) {
                            for (BindedDeviceModel smartDeviceModel : smartDeviceList) {
                                if (smartDeviceModel.getMacId().equals(bindedDeviceModel.getDeviceId())) {
                                    smartDeviceList.remove(smartDeviceModel);
                                    break;
                                }
                            }
                        }
                        tempMainList.addAll(smartDeviceList);
                        tempHjkhList.addAll(SDIotManager.getInstance().getLockDevices());
                        try {
                            mainLock.writeLock().lock();
                            mainDevices = tempMainList;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mainLock.writeLock().unlock();
                        }
                        try {
                            secondaryLock.writeLock().lock();
                            secondaryDevices = tempHjkhList;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            secondaryLock.writeLock().unlock();
                        }
                        DeviceManager.getInstance().fetchLockedDevices();
                        DeviceManager.this.fetchCameraOrganizations();
                        // The listener receives the devices mapped from the server reply, not the
                        // merged lists. It therefore includes locks hidden from the lists and
                        // excludes devices added from SDIotManager.
                        listener.onSuccess("", deviceListModel.getDeviceList());
                    } else {
                        // Unlike the no-argument version, an empty reply still leaves
                        // SDIotManager's other devices and lock devices in the lists.
                        try {
                            mainLock.writeLock().lock();
                            mainDevices.clear();
                            mainDevices.addAll(SDIotManager.getInstance().getOtherDevices());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mainLock.writeLock().unlock();
                        }
                        try {
                            secondaryLock.writeLock().lock();
                            secondaryDevices.clear();
                            secondaryDevices.addAll(SDIotManager.getInstance().getLockDevices());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            secondaryLock.writeLock().unlock();
                        }
                        listener.onSuccess("", new ArrayList<BindedDeviceModel>());
                    }
                } else {
                    logger.debug("getDeviceList error");
                    listener.onFailure("getDeviceList error", null);
                }
                // Posted for every reply that passed the account check, in addition to the
                // listener call made above.
                EventBus.getDefault().post(new HjkhEventRepertories.GetDeviceBindDataEvent(result, new HttpStatus("1000000", "")));
            }

            @Override
            public void onError(Throwable e) {
                // The failure event is posted before the listener is told of the failure.
                EventBus.getDefault().post(new HjkhEventRepertories.GetDeviceBindDataEvent(e, new HttpStatus("failed", "")));
                logger.debug("getDeviceList error");
                listener.onFailure("getDeviceList error", null);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Asks the cloud to create a playback for one device, sending macId, startTime and endTime as
     * form fields. The lifecycle transformer receives the loading view, and results arrive on the
     * main thread. onDataListener must not be null. A reply with a non-empty URL passes that URL
     * to onSuccess as the first argument; any other reply or error calls onFailure with an empty
     * message.
     */
    public void fetchAlarmVideoUrl(String deviceId, long startTime, long stopTime, LoadingView mLoadingView, final SmCallBackListener onDataListener) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("macId", deviceId);
        builder.add("startTime", "" + startTime);
        builder.add("endTime", "" + stopTime);
        FormBody requestBody = builder.build();
        ApiClient.create().createService(CameraCloudApi.class).createPlayback(requestBody)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().loadingView(mLoadingView).build())
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<AlarmVideoResult>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AlarmVideoResult result) {
                        if (result != null && result.getCode() == 0 && result.getData() != null && !TextUtils.isEmpty(result.getData().getUrl())) {
                            String videoUrl = result.getData().getUrl();
                            onDataListener.onSuccess(videoUrl, null);
                        } else {
                            onDataListener.onFailure("", null);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        onDataListener.onFailure("", null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Removes only the memory cache entry. The copy saved in preferences stays, so a later
     * getSnapShot for the same id loads it back.
     */
    public void removeSnapShot(String yunetoId) {
        logger.info("removeSnapShot deviceId: " + yunetoId);
        if (snapShots != null && snapShots.containsKey(yunetoId)) {
            snapShots.remove(yunetoId);
        }
    }

    /**
     * Replaces the map object and persists it in the background. The stored copy is whatever the
     * field holds when the background task runs.
     */
    public void setDeviceIndexMap(HashMap<String, Integer> deviceIndexMap) {
        this.deviceIndexMap = deviceIndexMap;
        saveDeviceIndexMap();
    }

    /** Takes a deleted device (exact device id) out of both bound-device lists. */
    public void removeDevice(String deviceId) {
        // Removes every entry whose id matches exactly, from both lists, through the iterator so
        // the list can change during the loop. There is no catch block: an exception reaches the
        // caller after finally releases the lock, and the secondary list is then not visited.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        try {
            mainLock.writeLock().lock();
            Iterator<BindedDeviceModel> iterator = mainDevices.iterator();
            while (iterator.hasNext()) {
                BindedDeviceModel deviceModel = iterator.next();
                if (deviceModel != null && deviceId.equals(deviceModel.getDeviceId())) {
                    iterator.remove();
                }
            }
        } finally {
            mainLock.writeLock().unlock();
        }
        try {
            secondaryLock.writeLock().lock();
            Iterator<BindedDeviceModel> iterator = secondaryDevices.iterator();
            while (iterator.hasNext()) {
                BindedDeviceModel deviceModel = iterator.next();
                if (deviceModel != null && deviceId.equals(deviceModel.getDeviceId())) {
                    iterator.remove();
                }
            }
        } finally {
            secondaryLock.writeLock().unlock();
        }
    }
}
