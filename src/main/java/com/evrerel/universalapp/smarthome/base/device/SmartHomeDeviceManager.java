/*
 * Keeps the user's owned and shared smart-home devices in memory, loads them from the cloud with
 * RxJava, and answers lookups and XML config-model loads against those lists. A lazily created
 * singleton holds all state. Two read-write locks guard devices and sharedDevices separately, and
 * every lookup scans owned devices before shared ones. Fetch results pass through a type filter
 * (updateDeviceLists, or the same filter inline in fetchRemoteDeviceList), then reach queued
 * callbacks and EventBus events. Device, guide and control models are read from a file in the
 * download directory when it exists, otherwise from a relative path with configType 2, and the
 * file name usually comes from getBrandId.
 */
package com.evrerel.universalapp.smarthome.base.device;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.SessionCookieStore;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.http2extension.RequestExtra;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.LoginApi;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.SmWrapperApiKeyEntity;
import com.evrerel.universalapp.smarthome.base.RequestWithCallbacks;
import com.evrerel.universalapp.smarthome.StringCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;
import com.evrerel.universalapp.smarthome.http.manager.GuangdongAnfangManager;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.manager.SmRouterApi;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmRouterHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.AppInfoManager;
import com.evrerel.universalapp.smarthome.http.model.GetPropertyListener;
import com.evrerel.universalapp.smarthome.http.model.MiguSessionInfo;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.listener.SmartHomeOneDeviceListener;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.FinishEvent;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.MiguGetTokenListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.model.SmartHomePublicListener;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.smarthome.file.DeviceSortStore;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.smarthome.util.ConfigLoader;
import com.evrerel.universalapp.smarthome.util.appupdate.DownloadCache;
import com.evrerel.universalapp.auth.AuthCallback;
import com.evrerel.universalapp.auth.LoginHandler;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * SmartHome 连接设备管理
 */
public class SmartHomeDeviceManager {

    /**
     * Set by setApiKey after fetchApiKey succeeds and reset to empty by clearData; the timed
     * refresh checks the copy held by AppContextHolder, not this field.
     */
    public String apiKey = "";
    public String token = "";
    public String accessToken = "";
    /**
     * Owned devices, guarded by devicesLock. Each refresh clears and refills this same list under
     * the write lock, so readers must hold the read lock or work on a copy such as getMainDevices
     * returns.
     */
    public List<SmartHomeDevice> devices = new ArrayList<>();
    /**
     * Devices whose isShared() is true in the same fetch responses, guarded by sharedDevicesLock
     * and refilled together with devices.
     */
    public List<SmartHomeDevice> sharedDevices = new ArrayList<>();
    public List<Integer> deviceTypeIds = new ArrayList<>();

    public boolean brandRefreshed = false;

    public boolean loaded = false;

    public boolean dirty = false;
    public static final Logger2 log = Logger2.getLogger("SmartHomeDeviceManager");

    /**
     * 设备属性缓存
     */
    public HashMap<Integer, XmlProperty> propertyCache = new HashMap<>();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built manager.
     */
    public static volatile SmartHomeDeviceManager instance;

    /**
     * getNextTypeId returns one more than the largest value here. getTypeIdMap replaces the whole
     * map once from DeviceSortStore, so a reference taken earlier keeps the old map.
     */
    public HashMap<String, Integer> typeIdMap = new HashMap<>();
    public HashMap<String, Integer> typeIdCache = new HashMap<String, Integer>();

    /**
     * Callbacks waiting for the request started by fetchDeviceList; read and changed only under
     * this object's monitor.
     */
    public List<SmCallBackListener> deviceListListeners = new ArrayList<>();
    /**
     * Listeners waiting for fetchRemoteDeviceList; all of them are taken off and answered when
     * that request succeeds or fails.
     */
    public List<SmartHomePublicListener> remoteListeners = new ArrayList<>();

    public boolean refreshing = false;

    /**
     * Both are non-null while the timed refresh runs; startTimingRefresh treats either one being
     * set as already running, and stopTimingRefresh nulls both.
     */
    public ScheduledFuture refreshFuture;
    public ScheduledExecutorService refreshExecutor;

    public String[] encodedStrings = {
            "tDHv8yb8VG6W6knYtraCgJWnfD0U_wT4KwaGHVCeduQJ3bwRDG-w2cf8tKpUKizb",
            "O55eCPkNbow-N2dRtM8Qcc-PzKpbkG5lCh2XNZQjGyUbEHtOYhmufGX2tW0_jau6",
            "q4BlAjgrZPIg7twBtybulk-ireLHP1C9w-1urY0L5TuvLkYAfOuJRtxFS9oOxbl6",
            "4YSpmWszCOiyVnjSz_EyHMKxNjUC9r7VtL9yogUnT4x0OgXK4h9fAfETopw3zqyc",
            "9r2pkIfgqUcWRJIjtgytw5DEAAW1K6CQFEAS9XzBfFoJ3bwRDG-w2cf8tKpUKizb",
            "JUXA1a8gNC9UGjRH5kKnHsPsPk3RsBkZYnLm8RxLNkkJ3bwRDG-w2cf8tKpUKizb",
            "owS0B3y42c81zmXCWAOd-fc5G2FXwJKotMT97DN6MKgJ3bwRDG-w2cf8tKpUKizb",
            "cOuIkhuePtXlKNU0MkBuM3adB3hKVAAWn3z-l59Z9YeAABKLOK4UYKU__gIu6g9d"
    };

    /**
     * True from the moment fetchDeviceList sends its request until takeDeviceListListeners runs on
     * completion; both steps hold this object's monitor.
     */
    public boolean gettingAllDeviceList = false;
    /**
     * Plays the same role for fetchRemoteDeviceList: while true, new listeners only join
     * remoteListeners and no second request is sent.
     */
    public boolean fetchingRemote = false;
    /**
     * Filled only by cacheDevice and emptied by clearDeviceMap; it is not kept in step with
     * devices or sharedDevices, so an entry can outlive a refresh.
     */
    public Map<String, SmartHomeDevice> deviceById = new HashMap<>();
    /**
     * Stored and returned only; startTimingRefresh takes its period from its own timingTime
     * argument.
     */
    public int refreshInterval;//刷新间隔时间
    /**
     * Same instance as EventBus.getDefault(), which several methods call directly instead of using
     * this field.
     */
    public EventBus eventBus = EventBus.getDefault();
    public AppContextHolder userInfo = AppContextHolder.getInstance();

    /**
     * deviceApi serves the device-list, single-device, bind and device-update requests;
     * parameterApi is used only to post device parameters.
     */
    public SmRouterApi deviceApi;
    public SmHistoryApi parameterApi;

    /**
     * Separate locks let a writer on one list leave readers of the other unblocked. No method here
     * holds both at once; they are always taken one after the other.
     */
    public ReentrantReadWriteLock devicesLock;
    public ReentrantReadWriteLock sharedDevicesLock;


    /**
     * Double-checked locking: the unsynchronized test keeps the common path cheap, and the second
     * test inside the class lock stops two threads that both saw null from building two instances.
     */
    public static SmartHomeDeviceManager getInstance() {
        if (instance == null) {
            synchronized (SmartHomeDeviceManager.class) {
                if (instance == null) {
                    instance = new SmartHomeDeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the two HTTP managers and both locks; the lists and maps already come from field
     * initializers.
     */
    public SmartHomeDeviceManager() {
        deviceApi = new SmRouterHttpManager();
        parameterApi = new SmDeviceHttpManager();
        devicesLock = new ReentrantReadWriteLock();
        sharedDevicesLock = new ReentrantReadWriteLock();
    }

    /**
     * Returns a new list with owned devices of that type in list order; shared devices are not
     * searched, and an empty list means no match.
     */
    public List<SmartHomeDevice> getDevicesByTypeId(int deviceTypeId) {
        List<SmartHomeDevice> configuredDevices = new ArrayList<>();
        try {
            devicesLock.readLock().lock();
            for (SmartHomeDevice device : devices) {
                if (device.getDeviceTypeId() == deviceTypeId) {
                    configuredDevices.add(device);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }

        return configuredDevices;
    }

    /**
     * Resets session state: api key, both device lists, typeIdMap with its loaded flag, pending
     * listeners, both fetch flags and the interval. deviceById, propertyCache and any timed
     * refresh stay as they are.
     */
    public void clearData() {
        setApiKey("");
        refreshing = false;

        if (devices != null) {

            devices.clear();
        }

        if (sharedDevices != null) {
            sharedDevices.clear();
        }

        if (typeIdMap != null) {
            typeIdMap.clear();
        }

        // Cleared so the next getTypeIdMap call reloads the sort map from DeviceSortStore instead
        // of returning the emptied map.
        typeMapLoaded = false;

        // Same monitor as fetchDeviceList and takeDeviceListListeners. Callbacks dropped here are
        // never answered, and a request still in flight later finds an empty queue.
        synchronized (this) {
            gettingAllDeviceList = false;
            fetchingRemote = false;
            deviceListListeners.clear();
            remoteListeners.clear();
        }
        refreshInterval = 0;

        AppInfoManager.getInstance().clear();

        log.info("sdk clear datas");
    }

    /**
     * Passes the callback straight to AppContextHolder; nothing is stored here.
     */
    public void registerSessionListener(final StringCallback callback) {
        AppContextHolder.getInstance().registerListener(callback);
    }


    /**
     * Replaces the first owned entry whose id equals the argument's id, case-sensitively; shared
     * devices are not touched and nothing happens when no id matches. The device and its id must
     * be non-null.
     */
    public void updateDevice(SmartHomeDevice device) {

        String  deviceId = device.getId();
        try {
            devicesLock.writeLock().lock();
            for (int i = 0; i < devices.size(); i++) {
                if (deviceId.equals(devices.get(i).getId())) {
                    devices.set(i, device);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.writeLock().unlock();
        }
    }

    /**
     * Sends the bind request with the four fixed flags shown. On success it drops the device from
     * the owned list, removes the deviceId key from both lock preference stores, then posts
     * DeleteDevice with status "1000000". On failure it posts DeleteDevice with "-1". Both events
     * carry an empty string rather than the id.
     */
    public void deleteDevice(final String deviceId){

        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId).build() ;
        // There is no observeOn, so both handlers run on the io thread that made the call;
        // removeDevice takes its own write lock there.
        deviceApi.sendBindRequest(deviceId,String.valueOf(false),String.valueOf(false),String.valueOf(true),String.valueOf(true)).subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag){
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String originData) {
                        Logger2.getLogger("SmartHomeDeviceManager").info(" delete device onSuccess"+smBaseEntity.getResultCodeMessage());
                        SmartHomeDeviceEventRepertories.DeleteDevice deleteDeviceEvent = new SmartHomeDeviceEventRepertories.DeleteDevice("",
                                new HttpStatus("1000000", ""), new RequestExtra());
                        removeDevice(deviceId);
                        SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getContext(), "lock.agreement.status.pl").remove(deviceId);
                        SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getContext(), "lock.user.management.status.pl").remove(deviceId);
                        eventBus.post(deleteDeviceEvent);
                    }

                    @Override
                    public void onFailed(int code, String resultMessage) {
                        super.onFailed(code, resultMessage);
                        Logger2.getLogger("SmartHomeDeviceManager").info(" delete device onFailed"+resultMessage);
                        SmartHomeDeviceEventRepertories.DeleteDevice deleteDeviceEvent = new SmartHomeDeviceEventRepertories.DeleteDevice("",
                                new HttpStatus("-1", ""),new RequestExtra());
                        eventBus.post(deleteDeviceEvent);
                    }
                });
    }

    /**
     * Tries the substring match of findDeviceByIdFuzzy first. On a miss it refreshes through
     * fetchDeviceList and then looks up with findDeviceById, which needs the whole id ignoring
     * case. The callback can then get onSuccess with a null device. The callback must be non-null
     * on the first branch.
     */
    public void findDeviceBySn(String sn, final SmCallBackListener callback) {
        SmartHomeDevice deviceBySn = findDeviceByIdFuzzy(sn);

        Logger2.getLogger("SmartHomeDeviceManager").info("update data-----------> + findDeviceBySn = " + sn);
        if (deviceBySn != null) {
            callback.onSuccess("success", deviceBySn);
        } else {
            // fetchDeviceList observes on an io thread, so these handlers and the caller's
            // callback run off the main thread.
            fetchDeviceList(new SmCallBackListener() {

                @Override
                public void onSuccess(String result, Object object) {
                    SmartHomeDevice deviceBySn = findDeviceById(sn);
                    if (callback != null) {
                        callback.onSuccess("success", deviceBySn);
                    }
                }

                @Override
                public void onFailure(String result, Object object) {
                    if (callback != null) {
                        callback.onFailure("failed", null);
                    }
                }
            });
        }

    }

    /**
     * The file is named by the type id. For "123" it reads <download dir>/123.xml with configType
     * 1 if that file exists, else devices/123.xml with configType 2. An empty id returns null.
     */
    public DeviceModel loadDeviceModel(String brandName, String deviceTypeId) {
        DeviceModel model = null;
        if (TextUtils.isEmpty(deviceTypeId)) {
            log.debug("zhangsan brand null；deviceTypeId为" + deviceTypeId);
            return model;
        } else {
            String localPath = DownloadCache.getDownloadDir() + "/" + deviceTypeId + ".xml";
            int configType;
            File file = new File(localPath);
            if (file.exists()) {
                configType = 1;
            } else {
                localPath = "devices/" + deviceTypeId + ".xml";
                configType = 2;
            }
            model = ConfigLoader.getDeviceModel(deviceTypeId, localPath, configType);
        }
        return model;
    }

    /**
     * Returns the first owned device of that type in list order, or null; the early return inside
     * try still runs the finally block, so the read lock is always released.
     */
    public SmartHomeDevice findFirstDeviceByType(int deviceTypeId) {
        try {
            devicesLock.readLock().lock();
            for (SmartHomeDevice device : devices) {
                if (device.getDeviceTypeId() == deviceTypeId) {
                    return device;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }

        return null;
    }

    /**
     * Empties only deviceById; both device lists are left untouched.
     */
    public void clearDeviceMap() {
        if (deviceById != null) {
            deviceById.clear();
        }
    }

    /**
     * Same request and local cleanup as deleteDevice, but the observer is built with the extra
     * true argument, and both events are RequestWithCallbacks carrying the deviceId so subscribers
     * can tell which deletion finished.
     */
    public void deleteDeviceRemote(final String deviceId){

       final ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId).build() ;
        deviceApi.sendBindRequest(deviceId,String.valueOf(false),String.valueOf(false),String.valueOf(true),String.valueOf(true)).subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmBaseEntity>(true, tag){
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String originData) {
                        Logger2.getLogger("SmartHomeDeviceManager").info(" delete device onSuccess"+smBaseEntity.getResultCodeMessage());
                        RequestWithCallbacks deleteDeviceEvent = new RequestWithCallbacks(deviceId,
                                new HttpStatus("1000000", ""), new RequestExtra());
                        removeDevice(deviceId);
                        SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getContext(), "lock.agreement.status.pl").remove(deviceId);
                        SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getContext(), "lock.user.management.status.pl").remove(deviceId);
                        eventBus.post(deleteDeviceEvent);
                    }

                    @Override
                    public void onFailed(int code, String resultMessage) {
                        super.onFailed(code, resultMessage);
                        Logger2.getLogger("SmartHomeDeviceManager").info(" delete device onFailed"+resultMessage);
                        RequestWithCallbacks deleteDeviceEvent = new RequestWithCallbacks(deviceId,
                                new HttpStatus("-1", ""),new RequestExtra());
                        eventBus.post(deleteDeviceEvent);
                    }
                });
    }

    /**
     * Goes through getDeviceModelById, so the file is named by brand, not by type id as
     * loadDeviceModel names it.
     */
    public DeviceModel getDeviceModelByTypeId(final int deviceTypeId) {
        return getDeviceModelById(String.valueOf(deviceTypeId));
    }

    /**
     * Needs both names. For brand "abc" it reads <download dir>/abc_guide.xml if it exists, else
     * deviceguide/abc_guide.xml with configType 2, and picks the model for the type id through
     * ConfigLoader.
     */
    public final GuideModel loadGuideModel(String brandName, String deviceTypeId) {
        GuideModel model = null;
        if (TextUtils.isEmpty(brandName) || TextUtils.isEmpty(deviceTypeId)) {
            log.debug("设备厂商名称为" + brandName + "；deviceTypeId为" + deviceTypeId);
            return model;
        } else {
            String localPath = DownloadCache.getDownloadDir() + "/" + brandName + "_guide.xml";
            int configType;
            File file = new File(localPath);
            if (file.exists()) {
                configType = 1;
            } else {
                localPath = "deviceguide/" + brandName + "_guide.xml";
                configType = 2;
            }
            model = ConfigLoader.getGuideModel(deviceTypeId, localPath, configType);
        }
        return model;
    }


    /**
     * Compares whole ids ignoring case, first in owned devices and then in shared ones, skipping
     * null entries. A null id returns null right away; an early return still runs each finally
     * block, so both locks are released.
     */
    public SmartHomeDevice findDeviceById(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        //find in normal devices
        try {
            devicesLock.readLock().lock();
            for (SmartHomeDevice device : devices) {
                if (device != null && deviceId.equalsIgnoreCase(device.getId())) {
                    return device;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }

        //find in shared devices
        try {
            sharedDevicesLock.readLock().lock();
            if (sharedDevices != null) {
                for (SmartHomeDevice device : sharedDevices) {
                    if (device != null && deviceId.equalsIgnoreCase(device.getId())) {
                        return device;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sharedDevicesLock.readLock().unlock();
        }


        return null;
    }

    /**
     * Drops every waiting callback without answering it and lets the next fetchDeviceList or
     * fetchRemoteDeviceList send a fresh request; it shares the monitor used by fetchDeviceList.
     */
    public synchronized void resetFetchState() {
        gettingAllDeviceList = false;
        fetchingRemote = false;
        deviceListListeners.clear();
        remoteListeners.clear();
    }

    /**
     * Matches when either id contains the other, case-sensitively, and returns the first hit in
     * list order. For query "A1B2", a stored "XA1B2Y" matches, and so does a stored "A1". A null
     * entry or id throws inside the loop; the exception is caught and the search goes on with
     * shared devices.
     */
    public SmartHomeDevice findDeviceByIdFuzzy(String deviceId) {

        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }

        //find in normal devices
        try {
            devicesLock.readLock().lock();
            for (SmartHomeDevice device : devices) {
                if (device.getId().contains(deviceId) || deviceId.contains(device.getId())) {
                    return device;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }

        //find in shared devices
        try {
            sharedDevicesLock.readLock().lock();
            if (sharedDevices != null) {
                for (SmartHomeDevice device : sharedDevices) {
                    if (device.getId().contains(deviceId) || deviceId.contains(device.getId())) {
                        return device;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sharedDevicesLock.readLock().unlock();
        }

        return null;
    }

    /**
     * containsKey and get run under the map's own monitor, the lock every writer to propertyCache
     * also takes.
     */
    public XmlProperty getCachedProperty(int deviceTypeId) {
        synchronized (propertyCache) {
            if (propertyCache.containsKey(deviceTypeId)) {
                return propertyCache.get(deviceTypeId);
            }
        }
        return null;
    }

    /**
     * Synchronous form of fetchDeviceProperty: it loads the XML model on the caller's thread. Only
     * a non-null property is cached, so a missing model or property is looked up again on every
     * call.
     */
    public XmlProperty getProperty(int deviceTypeId) {
        XmlProperty cached = getCachedProperty(deviceTypeId);
        if (cached != null) {
            return cached;
        }

        DeviceModel model = getInstance().getDeviceModelByTypeId(deviceTypeId);
        if (model != null) {
            XmlProperty property = model.getDeviceInstantControlProperty();
            if (property != null) {
                synchronized (propertyCache) {
                    propertyCache.put(deviceTypeId, property);
                }
            }

            return property;
        }
        return null;
    }


    /**
     * Collects owned devices whose proxyId equals masterId, excluding the master itself; an empty
     * proxyId never matches, and shared devices are not searched.
     */
    public ArrayList<SmartHomeDevice> getChildDevices(String masterId) {

        ArrayList<SmartHomeDevice> childDevices = new ArrayList<>();
        try {
            devicesLock.readLock().lock();
            for (SmartHomeDevice device : devices) {
                if (!device.getId().equals(masterId) && !TextUtils.isEmpty(device.getProxyId())) {
                    if (device.getProxyId().equals(masterId)) {
                        childDevices.add(device);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }

        return childDevices;
    }

    /**
     * Copies owned devices, then shared ones, each under its own read lock one after the other. A
     * refresh that lands between the two copies can give a result that mixes an old list with a
     * new one.
     */
    public List<SmartHomeDevice> getAllDevices() {
        List<SmartHomeDevice> allDevices = new ArrayList();
        try {
            devicesLock.readLock().lock();
            allDevices.addAll(devices);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }

        try {
            sharedDevicesLock.readLock().lock();
            allDevices.addAll(sharedDevices);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sharedDevicesLock.readLock().unlock();
        }

        return allDevices;
    }

    /**
     * For brand "abc" it reads <download dir>/abc_control.xml if present, else
     * devicecontrol/abc_control.xml with configType 2. Either name empty returns null.
     */
    public final ControlModel loadControlModel(String brandName, String deviceTypeId) {
        ControlModel model = null;
        if (TextUtils.isEmpty(brandName) || TextUtils.isEmpty(deviceTypeId)) {
            log.debug("设备厂商名称为" + brandName + "；deviceTypeId为" + deviceTypeId);
            return model;
        } else {
            int configType;
            String localPath = DownloadCache.getDownloadDir() + "/" + brandName + "_control.xml";
            File configFile = new File(localPath);
            if (configFile.exists()) {
                configType = 1;
            } else {
                configType = 2;
                localPath = "devicecontrol/" + brandName + "_control.xml";
            }

            model = ConfigLoader.getControlModel(deviceTypeId, localPath, configType);
        }

        return model;
    }

    /**
     * The brand comes from getBrandId, so a light-app type gives a name such as
     * abc_lightapp_control.xml. When no brand is found, "all" is used if the version check passes,
     * else null is returned.
     */
    public ControlModel getControlModel(String deviceTypeId) {
        String brandId = getBrandId(deviceTypeId);
        if (TextUtils.isEmpty(brandId)) {
            if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                brandId = "all";
            } else {
                return null;
            }
        }
        return loadControlModel(brandId, deviceTypeId);
    }

    /**
     * Returns a copy of the owned list only; changing it leaves the manager's list unchanged.
     */
    public List<SmartHomeDevice> getMainDevices() {
        List<SmartHomeDevice> mainDevices = new ArrayList<>();
        try {
            devicesLock.readLock().lock();
            mainDevices.addAll(devices);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }

        return mainDevices;
    }

    /**
     * Every owned device in that room gets roomId -1. The set call stores the same object back, so
     * the list size never changes while the loop runs.
     */
    public void clearRoomId(int roomId) {
        try {
            devicesLock.writeLock().lock();
            for (int i = 0; i < devices.size(); i++) {
                if (roomId == devices.get(i).getRoomId()) {
                    SmartHomeDevice device = devices.get(i);
                    device.setRoomId(-1);
                    devices.set(i, device);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.writeLock().unlock();
        }
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }


    /**
     * A cache hit calls the listener at once on the caller's thread. A miss loads the model on an
     * AppExecutors thread and calls the listener there, with null when no model is found. The
     * listener must be non-null.
     */
    public void fetchDeviceProperty(final int deviceTypeId, final GetPropertyListener listener) {

        XmlProperty cached = getCachedProperty(deviceTypeId);
        if (cached != null) {
            listener.getDeviceProperty(cached);
        } else {
            AppExecutors.execute(new Runnable() {
                @Override
                public void run() {
                    DeviceModel model = SmartHomeDeviceManager.getInstance().getDeviceModelByTypeId(deviceTypeId);
                    if (model == null) {
                        listener.getDeviceProperty(null);
                        return;
                    }
                    XmlProperty property = model.getDeviceInstantControlProperty();
                    if (property != null) {
                        synchronized (propertyCache) {
                            propertyCache.put(deviceTypeId, property);
                        }
                    }
                    listener.getDeviceProperty(property);
                }
            });
        }
    }

    /**
     * Reads only the deviceById map filled by cacheDevice, never the device lists, so a device
     * present in devices can still return null here.
     */
    public SmartHomeDevice getDeviceFromCache(String deviceId) {
        if (deviceById != null) {
            return deviceById.get(deviceId);
        }
        return null;
    }

    /**
     * Does nothing while a schedule exists. The first tick runs 10 seconds after the call, then
     * every timingTime seconds; with 30 the ticks come at 10, 40, 70 seconds. timingTime must be
     * above zero, or scheduleAtFixedRate throws IllegalArgumentException.
     */
    public synchronized void startTimingRefresh(Context context, int timingTime) {

        log.info("startTimingRefreshDeviceList diaoyong,isRefreshNeed ? " + (refreshFuture != null || refreshExecutor != null));
        if (refreshFuture != null || refreshExecutor != null) {
            return;
        }

        log.info("startTimingRefreshDeviceList-------ok");
        final Runnable deviceMonitor = new Runnable() {
            @Override
            public void run() {

                log.info("startTimingRefreshDeviceList");
                // Each tick calls getAllDeviceList with isRefresh false, so every tick posts the
                // list event and checks for new devices. An empty key in AppContextHolder ends the
                // schedule from inside its own task.
                if (!TextUtils.isEmpty(AppContextHolder.getInstance().getApiKey())) {
                    SmartHomeDeviceManager.getInstance().getAllDeviceList(null, false);
                } else {
                    stopTimingRefresh();
                }
            }
        };

        // A single-thread executor runs the ticks one at a time; a slow tick delays the next
        // rather than overlapping it.
        refreshExecutor = Executors.newSingleThreadScheduledExecutor();

        refreshFuture = refreshExecutor.scheduleAtFixedRate(deviceMonitor, 10, timingTime, TimeUnit.SECONDS);

    }


    /**
     * Returns a copy of the shared list taken under its read lock; the local name hides the field
     * of the same name.
     */
    public List<SmartHomeDevice> getSharedDeviceList() {
        List<SmartHomeDevice> devices = new ArrayList<>();
        try {
            sharedDevicesLock.readLock().lock();
            devices.addAll(sharedDevices);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sharedDevicesLock.readLock().unlock();
        }

        return devices;
    }


    /**
     * Coalesces concurrent fetches into one request. Callbacks that arrive while a request is in
     * flight are queued in deviceListListeners. When it finishes, the queue is taken off and
     * gettingAllDeviceList is reset under the same lock, then every taken callback gets one
     * onSuccess or onFailure; one that asks again starts a new fetch.
     */
    public synchronized void fetchDeviceList(SmCallBackListener callback) {
        log.info("sdk 开始准备拉取设备列表update data");
        if (deviceListListeners != null && deviceListListeners.size() > 0) {
            log.info("sdk getDeviceListListener is not null update data");
            deviceListListeners.add(callback);
        }

        // The flag is read and written only under this method's monitor and
        // takeDeviceListListeners, so two threads cannot both see false and each send a request.
        if (gettingAllDeviceList) {
            log.info("sdk isGettingAllDeviceList is true return update data");
            return;
        }

        log.info("sdk 开始拉取设备列表update data");
        // The flag and the first callback are set together before the request, so
        // takeDeviceListListeners finds this callback when the response comes.
        gettingAllDeviceList = true;
        deviceListListeners.add(callback);

        ObserverTag tag = new ObserverTag.Builder().setTag("/espapi/cloud/json/devices").build() ;

        // Both subscribe and observe use io threads, so every queued callback and the posted event
        // run off the main thread.
        deviceApi.getFilteredDevices(true,true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(true,tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String result) {
                        // The queue is taken off before the lists are rebuilt, but the callbacks
                        // run only after updateDeviceLists, so each one that reads the lists sees
                        // the new data.
                        List<SmCallBackListener> waiting = takeDeviceListListeners();
                        log.info(
                                "getDeviceList new success----------------------> " + (smartHomeDevices == null ? -1 : smartHomeDevices.size()));
                        updateDeviceLists(smartHomeDevices);
                        if (waiting.size() > 0) {
                            for (SmCallBackListener callback : waiting) {
                                if (callback != null) {
                                    callback.onSuccess("", null);
                                }
                            }

                        }

                        // When isSpecialAccount is true, a further device sync runs after every
                        // successful fetch.
                        if (isSpecialAccount()) {
                            GuangdongAnfangManager.getInstance().syncDevices();
                        }

                        log.info("update data-----------> + getAllDeviceList success");

                        // Status "1000000" is the code every success event in this file uses; the
                        // event carries the raw response list, before the type filter.
                        SmartHomeDeviceEventRepertories.GetDeviceListEvent deviceListEvent = new SmartHomeDeviceEventRepertories.GetDeviceListEvent(smartHomeDevices,
                                new HttpStatus("1000000", "success"), new RequestExtra());
                        EventBus.getDefault().post(deviceListEvent);
                    }

                    @Override
                    public void onFailed(int code, String resultMessage) {
                        super.onFailed(code, resultMessage);
                        // Failure also goes through takeDeviceListListeners, which clears the
                        // in-flight flag; skipping that would block every later fetchDeviceList
                        // call.
                        List<SmCallBackListener> waiting = takeDeviceListListeners();
                        if (waiting.size() > 0) {
                            for (SmCallBackListener callback : waiting) {
                                if (callback != null) {
                                    callback.onFailure("", null);
                                }
                            }

                        }
                        log.info("getDeviceList failed ---------------------->;" + code + ":code message :" + resultMessage);

                        log.info("update data-----------> + getAllDeviceList failed");

                        SmartHomeDeviceEventRepertories.GetDeviceListEvent deviceListEvent = new SmartHomeDeviceEventRepertories.GetDeviceListEvent(null,
                                new HttpStatus("failed", "success"), new RequestExtra(), false);
                        EventBus.getDefault().post(deviceListEvent);
                    }
                });



    }

    /**
     * Ends the fetch in flight: its queued callbacks are taken off under fetchDeviceList's lock, so
     * completions on io threads never walk the queue while another thread adds to it or clears it.
     */
    private synchronized List<SmCallBackListener> takeDeviceListListeners() {
        List<SmCallBackListener> waiting = new ArrayList<>(deviceListListeners);
        deviceListListeners.clear();
        gettingAllDeviceList = false;
        return waiting;
    }

    /**
     * Unlike fetchDeviceList, this never merges calls: each call sends its own request, and
     * results come back on the main thread. isRefresh true skips the list event and the new-device
     * check, but the callback is still answered.
     */
    public void getAllDeviceList(final SmCallBackListener callback, final boolean isRefresh) {
        log.info("getAllDeviceList -start---------------------->;");
        ObserverTag tag = new ObserverTag.Builder().setTag("/espapi/cloud/json/devices").build() ;
        deviceApi.getFilteredDevices(true,true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(tag){
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String result) {
                        log.info("getDeviceList onSuccess ---------------------->;");
                        updateDeviceLists(smartHomeDevices);

                        if (!isRefresh) {
                            SmartHomeDeviceEventRepertories.GetDeviceListEvent deviceListEvent = new SmartHomeDeviceEventRepertories.GetDeviceListEvent(smartHomeDevices,
                                    new HttpStatus("1000000", "success"), new RequestExtra());
                            EventBus.getDefault().post(deviceListEvent);
                            // Only the first device flagged new gets handled: a FinishEvent
                            // carrying its type id as a string is posted, then
                            // AddDeviceSuccessActivity starts with its id, type id and
                            // description.
                            List<SmartHomeDevice> newDevices = getNewDeviceList();
                            if (newDevices.size() > 0) {
                                SmartHomeDevice device = newDevices.get(0);
                                if (device != null) {
                                    EventBus.getDefault().post(new FinishEvent(String.valueOf(device.getDeviceTypeId())));
                                    AddDeviceSuccessActivity.startActivity(CommonResource.getInstance().getContext(), device.getId(), device.getDeviceTypeId(),device.getDesc());
                                }
                            }
                        }

                        if (callback != null) {
                            callback.onSuccess("", null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String resultMessage) {
                        // On failure the callback runs first, and the failed list event is posted
                        // only when isRefresh is false, as on the success path.
                        super.onFailed(code, resultMessage);
                        if (callback != null) {
                            callback.onFailure("", null);
                        }
                        log.info("getDeviceList failed ---------------------->;" + code + ":code message :" + resultMessage);
                        if (!isRefresh) {
                            SmartHomeDeviceEventRepertories.GetDeviceListEvent deviceListEvent = new SmartHomeDeviceEventRepertories.GetDeviceListEvent(null,
                                    new HttpStatus("failed", "success"), new RequestExtra(), false);
                            EventBus.getDefault().post(deviceListEvent);
                        }
                    }
                });

    }

    public int getRefreshInterval() {
        return refreshInterval;
    }


    /**
     * Takes the uid from UserInfo2 and the app id from CommonResource and hands both, with the
     * callback, to LoginHandler.getToken.
     */
    public void requestToken(AuthCallback callback) {
        String uid = UserInfo2.getInstance().getUid();
        String appId = CommonResource.getInstance().getAppId();
        LoginHandler.getInstance().getToken(appId, uid, callback);
    }

    /**
     * The file is named by brand. For type "12" whose brand is "abc" it reads <download
     * dir>/abc.xml, else devices/abc.xml with configType 2. An empty brand, including an unknown
     * type, returns null.
     */
    public DeviceModel getDeviceModelById(String deviceTypeId) {
        DeviceModel model = null;
        String brandName = getBrandId(deviceTypeId);
        if (TextUtils.isEmpty(brandName)) {
            log.debug("zhangsan brand null；deviceTypeId为" + deviceTypeId);
            return model;
        } else {
            String localPath = DownloadCache.getDownloadDir() + "/" + brandName + ".xml";
            int configType;
            File file = new File(localPath);
            if (file.exists()) {
                configType = 1;
            } else {
                localPath = "devices/" + brandName + ".xml";
                configType = 2;
            }
            model = ConfigLoader.getDeviceModel(deviceTypeId, localPath, configType);
        }
        return model;
    }

    /**
     * Needs the session id held by SessionCookieStore. When it is empty, the callback gets
     * "session is null" at once and no event is posted. Otherwise the key request runs on io and
     * its result comes back on the main thread.
     */
    public void fetchApiKey(final StringCallback callback) {

        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/apikey").build() ;

        Logger2.getLogger("SmartHomeDeviceManager").info(
                "getSessionIdAndRemoteApiKey:  parseJSessionID");
        final String jsession = SessionCookieStore.getSessionId();

        if (TextUtils.isEmpty(jsession)) {
            if (callback != null) {
                callback.onFailure("session is null");
            }
            return;
        }

        Observable.just(jsession)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<SmWrapperApiKeyEntity>>() {
                    @Override
                    public Observable<SmWrapperApiKeyEntity> apply(String s) throws Exception {
                        Logger2.getLogger("SmartHomeDeviceManager").info("-------------APPLY -------------- ");
                        // The identity joins the session id, a fixed middle segment and
                        // BaseConfig.appVersionCode with colons.
                        final String identity = s + ":010108:" + BaseConfig.appVersionCode;

                        Observable<SmWrapperApiKeyEntity> observable = RetrofitManager.getInstance().createService(LoginApi.class).loginByKey(
                                identity, 0);
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperApiKeyEntity>(true,tag){
                    @Override
                    public void onSuccess(SmWrapperApiKeyEntity smWrapperApiKeyEntity, String originData) {
                        String apiKey = smWrapperApiKeyEntity.getKey();
                        log.info("getApikey onSuccess");
                        // The key is stored both here and in AppContextHolder; the timed refresh
                        // decides whether to go on by the AppContextHolder copy.
                        setApiKey(apiKey);
                        AppContextHolder.getInstance().setApiKey(apiKey);
                        if (callback != null) {
                            callback.onSuccess(apiKey);
                        }

                        SmartHomeDeviceEventRepertories.GetApiKeyEvent keyEvent = new SmartHomeDeviceEventRepertories.GetApiKeyEvent("", new HttpStatus("1000000", ""), new RequestExtra());
                        eventBus.post(keyEvent);
                    }

                    @Override
                    public void onFailed(int code, String resultMessage) {
                        super.onFailed(code, resultMessage);
                        log.info("getApikey onFailed:--- int code:" + code + "message" + resultMessage);
                        if (callback != null) {
                            callback.onFailure(resultMessage);
                        }
                        // Failure posts GetApiKeyEvent with status "-1"; the stored keys keep
                        // their previous values.
                        SmartHomeDeviceEventRepertories.GetApiKeyEvent keyEvent = new SmartHomeDeviceEventRepertories.GetApiKeyEvent("",
                                new HttpStatus(String.valueOf(-1), "the api key is result code is not 0"), new RequestExtra());
                        eventBus.post(keyEvent);
                    }
                });

    }

    /**
     * Null is ignored, and an id already in the owned list is not added again. The list event is
     * posted even when nothing was added.
     */
    public void addDevice(SmartHomeDevice device) {
        if (device == null) {
            return;
        }

        try {
            devicesLock.writeLock().lock();
            // containsDevice takes the read lock while this thread holds the write lock, which
            // ReentrantReadWriteLock allows for the writing thread.
            if (!containsDevice(device.getId())) {
                devices.add(device);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.writeLock().unlock();
        }

        Logger2.getLogger("SmartHomeDeviceManager").info("update data-----------> + addDevice " + device.getDesc());
        SmartHomeDeviceEventRepertories.GetDeviceListEvent deviceListEvent = new SmartHomeDeviceEventRepertories.GetDeviceListEvent(devices,
                new HttpStatus("1000000", "success"), new RequestExtra(), false);
        eventBus.post(deviceListEvent);
    }

    /**
     * Returns one more than the largest value in typeIdMap, and at least 1. Values {a:3, b:7} give
     * 8, and an empty map gives 1. It reads the field directly, so it does not trigger the lazy
     * load in getTypeIdMap.
     */
    public int getNextTypeId() {
        int nextId = 1;
        if (typeIdMap != null && typeIdMap.entrySet() != null) {
            for (Map.Entry<String, Integer> entry : typeIdMap.entrySet()) {
                if (entry.getValue() >= nextId) {
                    nextId = entry.getValue() + 1;
                }

            }
        }

        return nextId;
    }

    /**
     * Same as fetchRemoteDeviceList with timeout 0, so no Rx timeout is added.
     */
    public void getRemoteDeviceList(final SmartHomePublicListener callback) {
        fetchRemoteDeviceList(callback, 0);
    }


    /**
     * The brand comes from getBrandId; an empty or null brand returns null before any file is
     * checked.
     */
    public GuideModel getGuideModel(String deviceTypeId) {
        GuideModel model = null;
        String brandName = getBrandId(deviceTypeId);

        if (TextUtils.isEmpty(brandName)) {
            return model;
        }

        model = loadGuideModel(brandName, deviceTypeId);
        return model;

    }

    /**
     * The listener joins remoteListeners before the in-flight check, so a call made during a
     * request waits for that request's answer. A timeout above zero adds an Rx timeout in seconds,
     * and when it runs out the stream ends in error.
     */
    public void fetchRemoteDeviceList(final SmartHomePublicListener callback, int timeout) {

        Logger2.getLogger("SmartHomeDeviceManager").info("update data-----------> + getRemoteSmartHomeDeviceList");
        if (callback != null) {
            remoteListeners.add(callback);
        }

        if (fetchingRemote) {
            return;
        }

        fetchingRemote = true;

        ObserverTag tag = new ObserverTag.Builder().setTag("/espapi/cloud/json/devices").build() ;

        Observable<List<SmartHomeDevice>> devicesObservable = deviceApi.getDevices(true);


        // 设置超时时间
        if (timeout > 0) {
            devicesObservable = devicesObservable.timeout(timeout, TimeUnit.SECONDS);
        }

        // The filter and list update run inside flatMap on the io thread, before the observer's
        // handlers run on the main thread, so the lists are already replaced when listeners are
        // answered.
        devicesObservable.subscribeOn(Schedulers.io()).flatMap(new Function<List<SmartHomeDevice>, ObservableSource<List<SmartHomeDevice>>>() {
            @Override
            public ObservableSource<List<SmartHomeDevice>> apply(List<SmartHomeDevice> deviceList) throws Exception {

                // 按设备类型过滤，并区分共享设备
                List<SmartHomeDevice> shared = new ArrayList<SmartHomeDevice>();
                List<SmartHomeDevice> normal = new ArrayList<SmartHomeDevice>();

                for (SmartHomeDevice device : deviceList) {
                    if (device != null) {
                        SmartHomeDeviceType deviceType = null;
                        boolean exists = true;
                        if (DeviceTypeCache.getInstance().hasCachedBrands()) {
                            //请求过品牌类型型号了
                            deviceType = DeviceTypeCache.getInstance().findDeviceType(device.getDeviceTypeId(), false);
                        } else {
                            exists = false;
                        }
                        // A device is kept if enableCrash is set, if no brands are cached yet, or
                        // if the cache knows its type. With brands cached and type 42 unknown,
                        // that device is dropped unless enableCrash is set.
                        if (BaseConfig.enableCrash || deviceType != null || !exists) {
                            if (device.isShared()) {
                                shared.add(device);
                            } else {
                                normal.add(device);
                            }
                        }
                    }
                }

                try {
                    devicesLock.writeLock().lock();
                    devices.clear();
                    devices.addAll(normal);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    devicesLock.writeLock().unlock();
                }

                try {
                    sharedDevicesLock.writeLock().lock();
                    sharedDevices.clear();
                    sharedDevices.addAll(shared);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    sharedDevicesLock.writeLock().unlock();
                }

                return Observable.just(deviceList);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<List<SmartHomeDevice>>(tag) {
            @Override
            public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String originData) {
                log.info("SmartHomeHttpListener onSuccess--- deviceList size>;"
                        + (smartHomeDevices == null ? -1 : smartHomeDevices.size()));

                // The waiting listeners are taken off first: one that asks again starts a new fetch.
                List<SmartHomePublicListener> waiting = new ArrayList<>(remoteListeners);
                remoteListeners.clear();
                fetchingRemote = false;
                // Listeners get the filtered owned list, the live field itself, without shared
                // devices and without the raw response.
                if (waiting.size() > 0) {


                    if (devices == null) {
                        devices = new ArrayList<>();
                    }
                    for (SmartHomePublicListener callback : waiting) {
                        callback.onGetDeviceList(devices);
                    }
                }

                if (isSpecialAccount()) {
                    GuangdongAnfangManager.getInstance().syncDevices();
                }

                Logger2.getLogger("SmartHomeDeviceManager").info("update data-----------> + getRemoteSmartHomeDeviceList success");
                // The last argument is whether the first caller passed a listener.
                SmartHomeDeviceEventRepertories.GetDeviceListEvent deviceListEvent = new SmartHomeDeviceEventRepertories.GetDeviceListEvent(devices, new HttpStatus("1000000",
                        "success"), new RequestExtra(), callback != null);
                eventBus.post(deviceListEvent);
            }

            @Override
            public void onFailed(int code, String resultMessage) {
                super.onFailed(code, resultMessage);
                Logger2.getLogger("SmartHomeDeviceManager").info("update data-----------> + getRemoteSmartHomeDeviceList failed");
                // On failure the event goes out first, and then each waiting listener gets null;
                // the lists keep whatever the last success stored.
                SmartHomeDeviceEventRepertories.GetDeviceListEvent deviceListEvent = new SmartHomeDeviceEventRepertories.GetDeviceListEvent("", new HttpStatus("failed",
                        "failed"), new RequestExtra(), callback != null);
                eventBus.post(deviceListEvent);
                log.info("SmartHomeHttpListener onFailed---" + deviceListEvent.toString());

                List<SmartHomePublicListener> waiting = new ArrayList<>(remoteListeners);
                remoteListeners.clear();
                fetchingRemote = false;
                for (SmartHomePublicListener callback : waiting) {
                    callback.onGetDeviceList(null);
                }
            }
        });

    }

    /**
     * Whole-id, case-sensitive match on owned devices only. A null entry or id throws inside the
     * loop, is caught, and the method returns null.
     */
    public SmartHomeDevice findDeviceByIdExact(String deviceId) {
        try {
            devicesLock.readLock().lock();
            for (SmartHomeDevice device : devices) {
                if (device.getId().equals(deviceId)) {
                    return device;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }

        return null;
    }

    /**
     * Returns null for an empty id, "" when DeviceTypeCache has no brand for it or the id is not a
     * number, and otherwise the brand id, with "_lightapp" appended for light-app access types. An
     * exception after the brand is read returns the brand without the suffix.
     */
    public String getBrandId(String deviceTypeId) {
        if (TextUtils.isEmpty(deviceTypeId)) {
            return null;
        }

        String brandId = "";

        // This one type id is mapped to a fixed brand id without asking DeviceTypeCache.
        if ("-712181".equals(deviceTypeId)) {
            brandId = "-100";
        } else {
            try {
                SmartHomeDeviceBrand deviceBrand = DeviceTypeCache.getInstance().getBrandAt(Integer.parseInt(deviceTypeId));

                if (deviceBrand == null) {
                    log.debug("getTempBrandId deviceBrand = null");
                    return "";
                }

                brandId = deviceBrand.getBrandId();
                SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(Integer.parseInt(deviceTypeId));
                if (deviceType != null) {
                    String accessType = DeviceGuideHelper.getAttributeValue(deviceType, "accessType");
                    // Access types "5" and "6" both take the suffix: brand "abc" then becomes
                    // "abc_lightapp", and the control model is read from abc_lightapp_control.xml.
                    if (!TextUtils.isEmpty(accessType) && (String.valueOf(5).equals(accessType) || String.valueOf(6).equals(accessType))) {
                        // 轻应用接入，根据 accessType 判断
                        brandId = brandId + "_lightapp";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.debug("getTempBrandId error=" + e.getMessage());
            }


        }


        return brandId;
    }

    /**
     * Fetches one device and hands it to the listener on the main thread without merging it into
     * either list; failure gives null. The listener must be non-null.
     */
    public void fetchDevice(String deviceId, final SmartHomeOneDeviceListener listener) {
        ObserverTag tag = new ObserverTag.Builder().setTag("/espapi/cloud/json/devices").build() ;
        deviceApi.getDeviceByFlag(deviceId,true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmartHomeDevice>(tag){
                    @Override
                    public void onSuccess(SmartHomeDevice device, String resultMessage) {
                        log.info("SmartHomeOneDeviceListener onSuccess--- device名字;" + device.getDesc());
                        listener.onGetDevice(device);
                    }

                    @Override
                    public void onFailed(int code, String resultMessage) {
                        super.onFailed(code, resultMessage);
                        listener.onGetDevice(null);
                    }
                });
    }

    /**
     * The first call made while an account is set replaces typeIdMap with the stored sort map and
     * sets typeMapLoaded. Calls before then return the in-memory map and try again next time.
     * clearData resets the flag so the next session reloads.
     */
    public HashMap<String, Integer> getTypeIdMap() {
        if (typeIdMap != null) {
            if (!typeMapLoaded && !TextUtils.isEmpty(UserInfo2.getInstance().getAccount())) {
                typeIdMap = new DeviceSortStore().loadSortDevices();
                typeMapLoaded = true;
            }
            return typeIdMap;
        }

        return new HashMap<String, Integer>();
    }

    /**
     * Ignores an empty id or a null device and otherwise overwrites any earlier entry for that id.
     */
    public void cacheDevice(String deviceId, SmartHomeDevice device) {

        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        if (device == null) {
            return;
        }

        if (deviceById != null) {
            deviceById.put(deviceId, device);
        }
    }

    /**
     * A cold Observable: each subscription calls LoginHandler.getToken again. Success emits the
     * token with onNext and calls no onComplete; failure ends the stream with an Exception
     * carrying the error string.
     */
    public Observable<String> getTokenObservable() {
        Logger2.getLogger("SmartHomeDeviceManager").debug(" ITokenManager.getInstance().getTokenObservable----------------------------------");
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                Logger2.getLogger("SmartHomeDeviceManager").debug(
                        " ITokenManager.getInstance().getAccessToken----------------------------------");
                String uid = UserInfo2.getInstance().getUid();
                String appId = CommonResource.getInstance().getAppId();
                LoginHandler.getInstance().getToken(appId, uid, new AuthCallback() {
                    @Override
                    public void onSuccess(String token, String expiredTime, String openId) {
                        Logger2.getLogger("SmartHomeDeviceManager").info(" ITokenManager onTokenGot --》");
                        emitter.onNext(token);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorString) {
                        Logger2.getLogger("SmartHomeDeviceManager").info(" ITokenManager  onTokenGetFailed" + errorCode + ",s1:" + errorString);
                        emitter.onError(new Exception(errorString));
                    }
                });
            }
        });
        return observable;
    }

    /**
     * Wraps the access token from requestToken in a MiguSessionInfo. An empty token or a failed
     * request gives the listener null, and the listener must be non-null.
     */
    public void getMiguToken(String pid, String env, final MiguGetTokenListener listener) {

        SmartHomeDeviceManager.getInstance().requestToken(new AuthCallback() {

            @Override
            public void onSuccess(String accessToken, String expiredTime, String openId) {
                if (TextUtils.isEmpty(accessToken)) {
                    listener.getMiguToken(null);
                    log.info("access token is null.");
                } else {
                    listener.getMiguToken(new MiguSessionInfo(accessToken));
                }
            }

            @Override
            public void onFailed(String errorCode, String errorString) {
                listener.getMiguToken(null);
            }
        });
    }

    /**
     * 查看设备列表中是否已包含了该设备
     *
     * @return 是否包含了该设备
     */
    public boolean containsDevice(String deviceId) {

        try {
            devicesLock.readLock().lock();
            // Only owned devices are checked, with case-sensitive equals, so addDevice can still
            // add an id that differs only in case or that sits in sharedDevices.
            for (SmartHomeDevice device : devices) {
                if (device.getId().equals(deviceId)) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }

        return false;
    }


    /**
     * Posts one Param built from the key, null and the value, and the success handler does
     * nothing; the local device lists are not changed.
     */
    public void updateDeviceParameter(final String deviceId, String key, String value) {

        Param param = new Param(key, null, value);
        List<Param> params = new ArrayList<>();
        params.add(param);

        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build() ;

        parameterApi.postRequestBody(deviceId,RetrofitManager.buildParamsBody(params)).subscribe(new ResponseObserver<SmBaseEntity>(1,tag){
            @Override
            public void onSuccess(SmBaseEntity smBaseEntity, String originData) {

            }
        });
    }

    /**
     * True only when the user's province code is the string "50"; a null code gives false.
     */
    public boolean isSpecialAccount() {
        if ("50".equals(UserInfo2.getInstance().getProvinceCode())) {
            return true;
        } else {
            return false;
        }
    }

    //设备更名
    public void renameDevice(final String deviceId, final String newName, final boolean NewFlag) {

        JSONObject object = new JSONObject();
        JSONObject innerObject = new JSONObject();
        object.put("desc", newName);
        object.put("newDevice", NewFlag);
        innerObject.put("device", object);
        String params = innerObject.toJSONString();
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId).build() ;
        deviceApi.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag){
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String originData) {
                        SmartHomeDevice device = findDeviceById(deviceId);
                        if (device != null) {
                            device.setDesc(newName);
                            SmartHomeDeviceEventRepertories.RenameDevice renameDevice = new SmartHomeDeviceEventRepertories.RenameDevice(device,
                                    new HttpStatus("1000000", "success"), new RequestExtra());
                            eventBus.post(renameDevice);
                        }
                    }

                    @Override
                    public void onFailed(int code, String resultMessage) {
                        super.onFailed(code, resultMessage);
                        SmartHomeDeviceEventRepertories.RenameDevice renameDevice = new SmartHomeDeviceEventRepertories.RenameDevice("",
                                new HttpStatus("failed", "fail"), new RequestExtra());
                        eventBus.post(renameDevice);
                    }
                });
    }

    /**
     * Matches whole ids ignoring case, owned devices first and then shared ones, and returns that
     * device's isConnected(). An empty id or a device in neither list gives false.
     */
    public boolean isDeviceConnected(String deviceId) {
        if (TextUtils.isEmpty(deviceId) || devices == null) {
            return false;
        }
        //find in normal devices
        try {
            devicesLock.readLock().lock();
            for (SmartHomeDevice device : devices) {
                if (deviceId.equalsIgnoreCase(device.getId())) {
                    return device.isConnected();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }

        //find in shared devices
        try {
            sharedDevicesLock.readLock().lock();
            if (sharedDevices != null) {
                for (SmartHomeDevice device : sharedDevices) {
                    if (deviceId.equalsIgnoreCase(device.getId())) {
                        return device.isConnected();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sharedDevicesLock.readLock().unlock();
        }

        return false;
    }

    //设置新设备标记
    public void setNewDeviceFlag(String deviceId, boolean NewFlag) {

        JSONObject object = new JSONObject();
        JSONObject innerObject = new JSONObject();
        object.put("newDevice", NewFlag);
        innerObject.put("device", object);
        String params = innerObject.toJSONString();

        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId).build() ;
        deviceApi.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(true,tag){
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String resultMessage) {

                    }

                    @Override
                    public void onFailed(int code, String resultMessage) {

                    }
                });
    }

    /**
     * cancel(false) lets a tick already running finish. Nulling both fields lets a later
     * startTimingRefresh schedule again.
     */
    public synchronized void stopTimingRefresh() {
        if (refreshExecutor != null && refreshFuture != null) {
            refreshFuture.cancel(false);
            refreshExecutor.shutdown();
            refreshFuture = null;
            refreshExecutor = null;
        }
    }

    /**
     * False until getTypeIdMap has loaded the stored sort map for the current account; clearData
     * sets it back to false.
     */
    public boolean typeMapLoaded = false;

    /**
     * The filter keeps a device when enableCrash is set, no brands are cached yet, or its type is
     * known. With brands cached, input [A owned with a known type, B shared with an unknown type,
     * null] gives devices=[A] and sharedDevices=[]. The two lists are replaced under separate
     * locks, so a reader can briefly see the new owned list with the old shared one.
     */
    public final void updateDeviceLists(List<SmartHomeDevice> smDevices) {

        // 按设备类型过滤，并区分共享设备
        List<SmartHomeDevice> shared = new ArrayList<SmartHomeDevice>();
        List<SmartHomeDevice> normal = new ArrayList<SmartHomeDevice>();

        for (SmartHomeDevice device : smDevices) {
            if (device != null) {
                SmartHomeDeviceType deviceType = null;
                boolean exists = true;
                if (DeviceTypeCache.getInstance().hasCachedBrands()) {
                    deviceType = DeviceTypeCache.getInstance().findDeviceType(device.getDeviceTypeId(), false);
                } else {
                    exists = false;
                }

                if (BaseConfig.enableCrash || deviceType != null || !exists) {
                    if (device.isShared()) {
                        shared.add(device);
                    } else {
                        normal.add(device);
                    }
                }
            }
        }

        try {
            devicesLock.writeLock().lock();
            this.devices.clear();
            if (normal.size() > 0) {
                this.devices.addAll(normal);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.writeLock().unlock();
        }

        try {
            sharedDevicesLock.writeLock().lock();
            sharedDevices.clear();
            if (shared.size() > 0) {
                sharedDevices.addAll(shared);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sharedDevicesLock.writeLock().unlock();
        }


    }

    /**
     * Collects owned devices whose new flag is set; the lock is taken before try, so unlock runs
     * only after a successful lock.
     */
    public final List<SmartHomeDevice> getNewDeviceList() {
        Logger2.getLogger("SmartHomeDeviceManager").info("getNewDevice: -----------------------------");

        List<SmartHomeDevice> newDevices = new ArrayList<>();

        devicesLock.readLock().lock();
        try {
            for (SmartHomeDevice device : devices) {
                if (device.isNewDevice()) {
                    newDevices.add(device);
                }
            }
        } finally {
            devicesLock.readLock().unlock();
        }

        if (newDevices.size() > 0) {
            Logger2.getLogger("SmartHomeDeviceManager").info("getNewDeviceSuccess: -----------------------------" + newDevices.size());
        }

        return newDevices;
    }


    /**
     * 从本地设备列表中移除设备
     *
     * @param deviceId 设备id
     */
    public void removeDevice(String deviceId) {
        try {
            devicesLock.writeLock().lock();
            // The break right after remove keeps the for-each iterator from taking another step,
            // which would throw ConcurrentModificationException; only the first device with that
            // id is removed.
            for (SmartHomeDevice device : devices) {
                if (deviceId.equals(device.getId())) {
                    devices.remove(device);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.writeLock().unlock();
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Clears the new flag on the first owned device with that id. updateDevice takes the write
     * lock again, which is reentrant for this thread, and its set call does not change the list
     * size, so this loop is not disturbed.
     */
    public void markDeviceNotNew(String deviceId) {
        try {
            devicesLock.writeLock().lock();
            for (SmartHomeDevice device : devices) {
                if (device.getId().equals(deviceId)) {
                    device.setNewDevice(false);
                    updateDevice(device);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            devicesLock.writeLock().unlock();
        }
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }


    /**
     * Uses the given brand as is, skipping getBrandId, so no "_lightapp" suffix is added and there
     * is no "all" fallback.
     */
    public ControlModel getControlModelByType(String brandId, String deviceTypeId) {
        if (!TextUtils.isEmpty(brandId) && !TextUtils.isEmpty(deviceTypeId)) {
            return loadControlModel(brandId, deviceTypeId);
        }
        return null;
    }

    /**
     * Looks for the whole id ignoring case, and on a miss refreshes through fetchDeviceList and
     * looks again; the callback can then get onSuccess with null. Refresh results arrive on an io
     * thread, and the callback must be non-null on the first branch.
     */
    public void findDeviceByIdAsync(final String deviceId, final SmCallBackListener callback) {

        SmartHomeDevice deviceById = findDeviceById(deviceId);
        Logger2.getLogger("SmartHomeDeviceManager").info("update data-----------> + findDeviceById = " + deviceId);
        if (deviceById != null) {
            callback.onSuccess("success", deviceById);
            Logger2.getLogger("SmartHomeDeviceManager").info("update data-----------> + find success");
        } else {
            fetchDeviceList(new SmCallBackListener() {

                @Override
                public void onSuccess(String result, Object object) {
                    SmartHomeDevice deviceById = findDeviceById(deviceId);
                    if (callback != null) {
                        callback.onSuccess("success", deviceById);
                        Logger2.getLogger("SmartHomeDeviceManager").info("update data-----------> + find onSuccess");
                    }
                }

                @Override
                public void onFailure(String result, Object object) {
                    if (callback != null) {
                        callback.onFailure("failed", null);
                        Logger2.getLogger("SmartHomeDeviceManager").info("update data-----------> + find onFailure");
                    }
                }
            });
        }
    }
}
