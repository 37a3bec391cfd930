/*
 * Loads smart-home device types, networking router types, device categories and brands from the
 * server, caches them, and binds new devices. Server calls go through Retrofit services run with
 * RxJava. Device and router type lists are stored through DeviceTypeDao under one read-write lock,
 * while categories and brands go to file stores. Bind results are posted as
 * ConnectDeviceResultEvent on EventBus; the other requests answer through listeners. Concurrent
 * requestDeviceTypes or requestHyRouterTypes calls share one server call: callers queue in a
 * listener list, and takeListeners empties that list when the answer arrives.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.http.api.DeviceCategoryApi;
import com.evrerel.universalapp.smarthome.http.manager.ApiKeyRetryTransformer;
import com.evrerel.universalapp.smarthome.http.manager.BaseResultSubscriber;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmRouterApi;
import com.evrerel.universalapp.smarthome.http.manager.SmRouterHttpManager;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceCategoryEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHyRouterTypesRspEntity;
import com.evrerel.universalapp.smarthome.file.BrandStore;
import com.evrerel.universalapp.smarthome.file.DeviceCategoryStore;
import com.evrerel.universalapp.smarthome.model.HyRouterType;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.evrerel.universalapp.smarthome.provider.DeviceTypeDao;
import com.evrerel.universalapp.smarthome.util.RequestUtils;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

/**
 * 智能家居设备Provider
 */
public class SmartHomeDeviceTypeDataSource implements ISmartHomeDeviceTypeDataSource {
    /**
     * Tag for the loggers used on the bind path and the brand-and-hot-device file read; MY_LOGGER
     * below serves the DB and type-list paths.
     */
    private static final String TAG = "SmartHomeDeviceTypeData";
    private static final Logger2 MY_LOGGER = Logger2.getLogger(SmartHomeDeviceTypeDataSource.class.getSimpleName());
    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a reference to an instance whose constructor has not finished.
     */
    private static volatile ISmartHomeDeviceTypeDataSource mInstance;
    /**
     * Comma-separated attribute names sent with the full device-type query; it ends in a comma so
     * the constructor can append BaseConfig.partnerId as the last name, giving
     * "...,brandOwner,category," followed by the partner id.
     */
    private static String attrNameListPram = "appDisplayMode,blackProvinceList,whiteProvinceList," +
            "brandId,isHotDevice,mainCategoryId,subCategoryId,andMuCameraFliter,cmccAppVersion," +
            "accessType,dependencyDeviceTypes," +
            "cmccTypeListOrder,deviceIoProtocol,storeUrl,cloudName,brandOwner,category,";
    /**
     * Callers waiting on the device-type request now running; a non-empty list means a request is
     * in flight. Changed only inside synchronized methods of this object (requestDeviceTypes and
     * takeListeners).
     */
    private List<OnRequestDataListener2<Boolean, List<SmartHomeDeviceType>>> mRequestDeviceTypeListeners = new ArrayList<>();
    /**
     * Same role as the device-type list, for the networking router type request.
     */
    private List<OnRequestDataListener2<Boolean, List<HyRouterType>>> mRequestHyRouterTypeListeners = new ArrayList<>();
    /**
     * Set only while a router-type DB read runs, so a second reader arriving meanwhile returns an
     * empty list instead of reading the table again.
     */
    private boolean readHyRouterTypesFromDB = false;
    /**
     * Set only while a device-type DB read runs; a concurrent reader that sees it set returns an
     * empty list.
     */
    private boolean readDeviceTypeFromDB = false;
    private EventBus mEventBus;
    private SmRouterApi mSmDeviceManager;
    private RetrofitManager mRetrofit;
    private String attrNameList;
    private DeviceTypeDao mDBManager;
    /**
     * One lock for both tables: saves take the write lock, reads the read lock, and both reads and
     * saves return at once, without waiting, when a write lock is already held.
     */
    private ReentrantReadWriteLock mDbLock;

    /**
     * Builds the collaborators once for the singleton; attrNameList is fixed here, so the partner
     * id in effect at first use is the one sent afterwards.
     */
    private SmartHomeDeviceTypeDataSource() {
        this.mEventBus = EventBus.getDefault();
        this.mSmDeviceManager = new SmRouterHttpManager();
        this.mRetrofit = RetrofitManager.getInstance();
        this.attrNameList = attrNameListPram + BaseConfig.partnerId;
        this.mDBManager = new DeviceTypeDao();
        this.mDbLock = new ReentrantReadWriteLock();
    }

    /**
     * First null check avoids locking once the instance exists; the second, inside the class lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static ISmartHomeDeviceTypeDataSource getInstance() {
        if (mInstance == null) {
            synchronized (SmartHomeDeviceTypeDataSource.class) {
                if (mInstance == null) {
                    mInstance = new SmartHomeDeviceTypeDataSource();
                }
            }
        }
        return mInstance;
    }

    /**
     * 更新本地设备类型缓存数据
     */
    private void saveDeviceTypesToDB(List<SmartHomeDeviceType> deviceTypes) {
        // Runs on the io thread of the device-type request. If a write lock is held at this moment
        // the list is not saved at all rather than waiting; insert errors are printed and
        // swallowed, and finally always releases the lock.
        MY_LOGGER.info("保存设备类型数据到DB：开始");
        if (mDbLock.isWriteLocked()) {
            MY_LOGGER.info("保存设备类型数据到DB：已存在写锁，结束");
            return;
        }
        mDbLock.writeLock().lock();
        MY_LOGGER.info("保存设备类型数据到DB：获得写锁");
        try {
            // The DAO returns how many rows it inserted; that count is only logged.
            int insertCount = mDBManager.insertDeviceTypes(AppContextHolder.getInstance().getContext(), deviceTypes);
            MY_LOGGER.info("保存设备类型数据到DB：共插入数据" + insertCount + "条");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDbLock.writeLock().unlock();
            MY_LOGGER.info("保存设备类型数据到DB：释放写锁");
        }
        MY_LOGGER.info("保存设备类型数据到DB：结束");
    }

    /**
     * 更新本地组网设备缓存数据
     */
    private void saveHyRouterTypesToDB(List<HyRouterType> hyRouterTypes) {
        // Same rules as the device-type save, for the router type table: skipped while a write
        // lock is held, errors swallowed, lock released in finally.
        MY_LOGGER.info("保存组网设备类型数据到DB：开始");
        if (mDbLock.isWriteLocked()) {
            MY_LOGGER.info("保存组网设备类型数据到DB：已存在写锁，结束");
            return;
        }
        mDbLock.writeLock().lock();
        MY_LOGGER.info("保存组网设备类型数据到DB：获得写锁");
        try {
            int insertCount = mDBManager.insertHyRouterTypes(AppContextHolder.getInstance().getContext(), hyRouterTypes);
            MY_LOGGER.info("保存组网设备类型数据到DB：共插入数据" + insertCount + "条");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDbLock.writeLock().unlock();
            MY_LOGGER.info("保存组网设备类型数据到DB：释放写锁");
        }
        MY_LOGGER.info("保存组网设备类型数据到DB：结束");
    }

    /**
     * True when the device-type table has at least one row; requestDeviceType(int) uses it to
     * decide whether to query at all.
     */
    @Override public boolean hasDeviceTypesInDB() {
        int count = mDBManager.getDeviceTypeCount(AppContextHolder.getInstance().getContext());
        return count > 0;
    }

    /**
     * True when the router type table holds at least one row.
     */
    @Override public boolean hasHyRouterTypesInDB() {
        int count = mDBManager.getHyRouterTypeCount(AppContextHolder.getInstance().getContext());
        return count > 0;
    }

    /**
     * Returns the same BrandStore content as readBrandsFromFile, only with different logging;
     * requestDeviceBrands writes that content after a successful fetch.
     */
    @Override public String readBrandsAndHotDevicesFromFile() {
        Logger2.getLogger(TAG).info("readBrandsHotDeviceFromFile start ");
        BrandStore brandStore = new BrandStore();
        return brandStore.loadContent();
    }

    @Override public String readBrandsFromFile() {
        MY_LOGGER.info("从文件读取设备品牌数据：开始");
        BrandStore brandStore = new BrandStore();
        String json = brandStore.loadContent();
        MY_LOGGER.info("从文件读取设备品牌数据：结束");
        return json;
    }

    /**
     * Returns the categories last saved by requestDeviceCategories, which drops null entries
     * before saving.
     */
    @Override public List<SmartHomeDeviceCategory> readDeviceCategoriesFromFile() {
        DeviceCategoryStore categoryStore = new DeviceCategoryStore();
        return categoryStore.loadDeviceCategories();
    }

    /**
     * Always returns a new list. It is empty when a write lock is held, when another read is
     * already marked running, when the DAO throws, or when the table is empty, so callers cannot
     * tell these cases apart.
     */
    @Override public List<SmartHomeDeviceType> readDeviceTypeFromDB() {
        MY_LOGGER.info("从DB读取设备类型数据：开始");
        List<SmartHomeDeviceType> data = new ArrayList<>();
        if (mDbLock.isWriteLocked()) {
            MY_LOGGER.info("从DB读取设备类型数据：已存在写锁，结束");
            return data;
        }
        mDbLock.readLock().lock();
        MY_LOGGER.info("从DB读取设备类型数据：获取读锁");
        try {
            // The flag is cleared on both the normal and the exception path, so one failed read
            // does not make every later read return empty.
            if (!readDeviceTypeFromDB) {
                readDeviceTypeFromDB = true;
                data.addAll(mDBManager.readDeviceTypes(AppContextHolder.getInstance().getContext()));
                readDeviceTypeFromDB = false;
            }
        } catch (Exception e) {
            readDeviceTypeFromDB = false;
            e.printStackTrace();
        } finally {
            mDbLock.readLock().unlock();
            MY_LOGGER.info("从DB读取设备类型数据：释放读锁");
        }
        MY_LOGGER.info("从DB读取设备类型数据：结束");
        return data;
    }

    /**
     * Same flow as readDeviceTypeFromDB for the router type table: empty list under a write lock,
     * during a concurrent read or on failure.
     */
    @Override
    public List<HyRouterType> readHyRouterTypesFromDB() {
        MY_LOGGER.info("从DB读取组网设备类型数据：开始");
        List<HyRouterType> data = new ArrayList<>();
        if (mDbLock.isWriteLocked()) {
            MY_LOGGER.info("从DB读取组网设备类型数据：已存在写锁，结束");
            return data;
        }
        mDbLock.readLock().lock();
        MY_LOGGER.info("从DB读取组网设备类型数据：获取读锁");
        try {
            if (!readHyRouterTypesFromDB) {
                readHyRouterTypesFromDB = true;
                data.addAll(mDBManager.readHyRouterTypes(AppContextHolder.getInstance().getContext()));
                readHyRouterTypesFromDB = false;
            }
        } catch (Exception e) {
            readHyRouterTypesFromDB = false;
            e.printStackTrace();
        } finally {
            mDbLock.readLock().unlock();
            MY_LOGGER.info("从DB读取组网设备类型数据：释放读锁");
        }
        MY_LOGGER.info("从DB读取组网设备类型数据：结束");
        return data;
    }

    /**
     * Shortcut that binds with isFirst set to false.
     */
    @Override public void requestBindDevice(String deviceId, String deviceTypeId,
                                            List<SmartHomeDeviceTypeRequestDataRepository.Property> properties) {
        requestBindDevice(deviceId, deviceTypeId, false, properties);
    }

    /**
     * Turns the properties into a name-to-value map, sends deviceId, deviceTypeId and isFirst as
     * "true" or "false", and handles the answer on the main thread. Outcomes become
     * ConnectDeviceResultEvent posts carrying deviceTypeId.
     */
    @Override
    public void requestBindDevice(String deviceId, String deviceTypeId, boolean isFirst,
                                  List<SmartHomeDeviceTypeRequestDataRepository.Property> properties) {
        Logger2.getLogger(TAG).info("requestBindDevice------>");
        // A null list is treated as empty, which yields an empty property map.
        if (properties == null) {
            properties = new ArrayList<>();
        }
        HashMap<String, String> prop = new HashMap<>();
        // When two properties share a name, the later value overwrites the earlier one in the map.
        for (SmartHomeDeviceTypeRequestDataRepository.Property property : properties) {
            prop.put(property.getName(), property.getValue());
        }
        // The tag names the endpoint for ResponseObserver; it is not the request URL itself.
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("/espapi/cloud/json/devices")
                .build();
        mSmDeviceManager
                .sendBindBody(deviceId, deviceTypeId, String.valueOf(isFirst), RetrofitManager
                        .buildPropertiesBody(prop))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperBindRspEntity>(observerTag) {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger2.getLogger(TAG).error("requestBindDevice------>onError" + e.getMessage());
                        mEventBus.post(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent
                                ("connect.device.bind.failed", deviceTypeId));
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        Logger2.getLogger(TAG).error("requestBindDevice------>onFailed" + msg +",code"+errorCode);
                        // The code is compared as text: 22 posts the already-bound event with the
                        // server message, 100403 shows a toast before the failed event, and any
                        // other code falls through to the message parsing below.
                        if ("22".equals(String.valueOf(errorCode))) {
                            mEventBus.post(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent
                                    ("connect.device.already.bound", deviceTypeId, msg));
                        } else if("100403".equals(String.valueOf(errorCode))){
                            ToastUtil2.showInfoRes(R.string.hardware_wrong_entry_to_add_device);
                            mEventBus.post(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent
                                    ("connect.device.bind.failed", deviceTypeId, msg));
                        } else {
                            // The message may be a JSON body. The toast shows resultInfo only when
                            // both resultCode and resultInfo are present, and parse errors are
                            // caught so the failed event below is still posted.
                            if (!TextUtils.isEmpty(msg)) {
                                try {
                                    JSONObject json = JSON.parseObject(msg);
                                    if (json != null && (json.containsKey("resultCode") && json.containsKey("resultInfo"))) {
                                        json.getString("resultCode");
                                        ToastUtil2.showInfo(json.getString("resultInfo"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            mEventBus.post(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent
                                    ("connect.device.bind.failed", deviceTypeId, msg));
                        }
                    }

                    @Override
                    public void onSuccess(SmWrapperBindRspEntity data, String message) {
                        Logger2.getLogger(TAG).info("requestBindDevice------>onSuccess" + message);
                        // The success event carries the device id and auth token from the
                        // response; with a null body no event of any kind is posted.
                        if (data != null) {
                            mEventBus.post(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent
                                    ("connect.device.bind.success",
                                            deviceTypeId, data.getDeviceId(), data.getAuthToken()));
                        }

                    }
                });
    }

    /**
     * The service gets only STATIC_PREFIX; the built url is used just as the observer tag. There
     * is no observeOn, so the listener runs on the io thread. On a non-empty list the listener is
     * called first and the brands are then saved to BrandStore as JSON.
     */
    @Override public void requestDeviceBrands(final OnRequestDataListener<List<SmartHomeDeviceBrand>> listener) {
        String prefix = SmartHomeConstant.STATIC_PREFIX;
        // Fills the placeholder with the prefix, so a prefix "p/" gives
        // "p/appconfig/categories.json".
        String url = "{prefix}appconfig/categories.json".replace("{prefix}", prefix);
        ObserverTag observerTag = new ObserverTag.Builder().setTag(url).build();
        mRetrofit.createService(DeviceCategoryApi.class)
                .fetchDeviceBrands(prefix)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultSubscriber<SmartHomeDeviceBrands>(observerTag) {
                    // Two failure overloads exist, one for an int code and one for a String code;
                    // both pass only the message to the listener.
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        listener.onFailed(msg);
                    }

                    @Override
                    public void onFailed(String errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        listener.onFailed(msg);
                    }

                    @Override
                    public void onSuccess(SmartHomeDeviceBrands data, String message) {
                        List<SmartHomeDeviceBrand> brands = data.getBrands();
                        // A null or empty brand list reaches the listener as "no.data" and nothing
                        // is saved.
                        if (brands != null && brands.size() > 0) {
                            listener.onSuccess(brands);
                            BrandStore brandStore = new BrandStore();
                            brandStore.saveContent(brandStore.buildBrandsJson(brands));
                        } else if (listener != null) {
                            listener.onFailed("no.data");
                        }
                    }
                });
    }

    /**
     * Category results arrive on the main thread. A null body, a null list or an empty list all
     * report "no.data"; otherwise null entries are removed, the list is saved to
     * DeviceCategoryStore and then handed to the listener.
     */
    @Override public void requestDeviceCategories(final OnRequestDataListener<List<SmartHomeDeviceCategory>> listener) {
        String url = "/espapi/cmcc/json/app/categories";
        ObserverTag observerTag = new ObserverTag.Builder().setTag(url).build();
        RetrofitManager.getInstance()
                .createService(DeviceCategoryApi.class)
                .listDeviceCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperDeviceCategoryEntity>(true, observerTag) {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        if (listener != null) {
                            listener.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(SmWrapperDeviceCategoryEntity data, String message) {
                        if (data == null || data.getDeviceCategory() == null || data.getDeviceCategory()
                                .size() <=
                                0) {
                            if (listener != null) {
                                listener.onFailed("no.data");
                            }
                            return;
                        }
                        List<SmartHomeDeviceCategory> categoryList = data.getDeviceCategory();

                        //删除空的元素
                        for (int index = categoryList.size() - 1; index >= 0; index--) {
                            // The loop runs backwards so each removal shifts only entries already
                            // checked: for [a, null, b], index 2 keeps b, index 1 removes null,
                            // index 0 keeps a, leaving [a, b]. The response list itself is changed
                            // in place.
                            SmartHomeDeviceCategory deviceCategory = categoryList.get(index);
                            if (deviceCategory == null) {
                                categoryList.remove(index);
                            }
                        }

                        // Saved before the listener is called; the listener receives the same list
                        // that was stored.
                        DeviceCategoryStore categoryStore = new DeviceCategoryStore();
                        categoryStore.saveDeviceCategories(categoryList);
                        if (listener != null) {
                            listener.onSuccess(categoryList);
                        }
                    }
                });
    }

    /**
     * Synchronous DB lookup by numeric id without taking mDbLock; it returns null when the table
     * is empty, and otherwise whatever the DAO query yields.
     */
    @Override public SmartHomeDeviceType requestDeviceType(int deviceTypeId) {
        if (hasDeviceTypesInDB()) {
            return mDBManager.queryDeviceType(AppContextHolder.getInstance().getContext(), deviceTypeId);
        }
        return null;
    }

    @Override
    public void requestDeviceType(final String deviceTypeId,
                                  final OnRequestDataListener<SmartHomeDeviceType> listener) {
        // No observeOn, so the listener runs on the io thread; unlike the other failure handlers,
        // this one does not call super.onFailed.
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/deviceTypes").build();
        mRetrofit
                .createService(DeviceCategoryApi.class)
                .queryDeviceTypes(deviceTypeId)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmWrapperDeviceTypeEntity>(observerTag) {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        if (listener != null) {
                            listener.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(SmWrapperDeviceTypeEntity data, String message) {
                        // The wanted type is found by comparing deviceTypeId with
                        // String.valueOf(type.getId()), so the text must match exactly: "012"
                        // never matches id 12. No match gives "no.data", and a non-zero result
                        // code is passed on as text.
                        if (data.getResultCode() == 0) {
                            SmartHomeDeviceType deviceType = null;
                            for (SmartHomeDeviceType type : data.getDeviceTypes()) {
                                if (deviceTypeId.equals(String.valueOf(type.getId()))) {
                                    deviceType = type;
                                    break;
                                }
                            }
                            if (deviceType != null) {
                                if (listener != null) {
                                    listener.onSuccess(deviceType);
                                }
                            } else if (listener != null) {
                                listener.onFailed("no.data");
                            }
                        } else if (listener != null) {
                            listener.onFailed(String.valueOf(data.getResultCode()));
                        }
                    }
                });
    }

    @Override
    public synchronized void requestDeviceTypes(final OnRequestDataListener2<Boolean, List<SmartHomeDeviceType>> listener) {
        // Synchronized so joining and starting cannot interleave. A non-empty list means a request
        // is running, so the caller only queues. A null listener is never queued, so the request
        // it starts leaves the list empty and the next call starts another request.
        if (mRequestDeviceTypeListeners != null && mRequestDeviceTypeListeners.size() > 0) {
            if (listener != null) {
                mRequestDeviceTypeListeners.add(listener);
            }
            return;
        }
        if (listener != null) {
            mRequestDeviceTypeListeners.add(listener);
        }
        String url = "espapi/cloud/json/deviceTypes";
        ObserverTag observerTag = new ObserverTag.Builder().setTag(url).build();
        // The stored refresh time is read here only for the log line; this query sends
        // attrNameList.
        long lastUpdateTime = SmartHomeDeviceUtil.getDeviceTypeRefreshTime();
        MY_LOGGER.info("设备类型数据最后更新时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale
                .getDefault())
                .format(new Date(lastUpdateTime)));
        // ApiKeyRetryTransformer wraps the call before subscribeOn; with no observeOn, every
        // callback runs on the io thread.
        mRetrofit
                .createService(DeviceCategoryApi.class)
                .queryDeviceTypesSdk(attrNameList)
                .compose(new ApiKeyRetryTransformer<SmWrapperDeviceTypeEntity>())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmWrapperDeviceTypeEntity>(observerTag) {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        // On failure the waiting listeners are taken off, so later calls can start a
                        // new request, and each gets the message.
                        super.onFailed(errorCode, msg);
                        for (OnRequestDataListener2<Boolean, List<SmartHomeDeviceType>> listener :
                                takeListeners(mRequestDeviceTypeListeners)) {
                            listener.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(SmWrapperDeviceTypeEntity data, String message) {
                        // Listeners are taken before the data is handled, so a call arriving
                        // during the DB save starts a new request instead of joining this finished
                        // one.
                        List<OnRequestDataListener2<Boolean, List<SmartHomeDeviceType>>> waiting = takeListeners(mRequestDeviceTypeListeners);
                        if (data.getResultCode() == 0) {
                            List<SmartHomeDeviceType> deviceTypes = data.getDeviceTypes();
                            if (deviceTypes != null && deviceTypes.size() > 0) {
                                // The list is saved to the DB before the listeners run, and every
                                // listener gets true as the first argument.
                                saveDeviceTypesToDB(deviceTypes);
                                for (OnRequestDataListener2<Boolean, List<SmartHomeDeviceType>> listener : waiting) {
                                    listener.onSuccess(true, deviceTypes);
                                }
                                // Stores the server time plus one, falling back to the current
                                // time when the server sends zero or less: a server value of 1000
                                // stores 1001.
                                long lastUpdateTime = data.getLastUpdateTime();
                                if (lastUpdateTime <= 0) {
                                    lastUpdateTime = System.currentTimeMillis();
                                }
                                SmartHomeDeviceUtil.setDeviceTypeRefreshTime(lastUpdateTime + 1);
                            } else {
                                for (OnRequestDataListener2<Boolean, List<SmartHomeDeviceType>> listener : waiting) {
                                    listener.onFailed("no.data");
                                }
                            }
                        } else {
                            for (OnRequestDataListener2<Boolean, List<SmartHomeDeviceType>> listener : waiting) {
                                listener.onFailed(String.valueOf(data.getResultCode()));
                            }
                        }
                    }
                });
    }

    @Override
    public synchronized void requestHyRouterTypes(final OnRequestDataListener2<Boolean, List<HyRouterType>> listener) {
        // Same merging of callers as requestDeviceTypes. Unlike that request, the stored router
        // refresh time is sent to the server as the query argument.
        if (mRequestHyRouterTypeListeners != null && mRequestHyRouterTypeListeners.size() > 0) {
            if (listener != null) {
                mRequestHyRouterTypeListeners.add(listener);
            }
            return;
        }
        if (listener != null) {
            mRequestHyRouterTypeListeners.add(listener);
        }
        String url = "espapi/cloud/json/ap/deviceTypes";
        ObserverTag observerTag = new ObserverTag.Builder().setTag(url).build();
        long lastUpdateTime = SmartHomeDeviceUtil.getRouterTypeRefreshTime();
        MY_LOGGER.info("组网设备类型数据最后更新时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale
                .getDefault())
                .format(new Date(lastUpdateTime)));
        mRetrofit.createService(DeviceCategoryApi.class)
                .queryHyRouterTypes(lastUpdateTime)
                .compose(new ApiKeyRetryTransformer<SmWrapperHyRouterTypesRspEntity>())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmWrapperHyRouterTypesRspEntity>(observerTag) {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        // The merged listeners are taken off, so a new request can start, and each
                        // gets the failure.
                        super.onFailed(errorCode, msg);
                        for (OnRequestDataListener2<Boolean, List<HyRouterType>> listener :
                                takeListeners(mRequestHyRouterTypeListeners)) {
                            listener.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(SmWrapperHyRouterTypesRspEntity body, String message) {
                        List<OnRequestDataListener2<Boolean, List<HyRouterType>>> waiting = takeListeners(mRequestHyRouterTypeListeners);
                        int resultCode = body.getResultCode();
                        if (resultCode == 0) {
                            // The updated flag from the server is passed to the listeners. The
                            // list is saved only when it is non-empty, whatever the flag says.
                            // Otherwise the listeners get a success with the flag and a new empty
                            // list, and the refresh time is not advanced: updated true with an
                            // empty list takes that path.
                            boolean updated = body.isUpdated();
                            List<HyRouterType> deviceTypes = body.getApDeviceTypes();
                            if ((updated || (deviceTypes != null && deviceTypes.size() > 0))
                                    && deviceTypes != null && deviceTypes.size() > 0) {
                                saveHyRouterTypesToDB(deviceTypes);
                                for (OnRequestDataListener2<Boolean, List<HyRouterType>> listener : waiting) {
                                    listener.onSuccess(updated, deviceTypes);
                                }
                                // Same arithmetic as for device types: a server time of 2000
                                // stores 2001, and zero or less uses the current time.
                                long lastUpdateTime = body.getLastUpdateTime();
                                if (lastUpdateTime <= 0) {
                                    lastUpdateTime = System.currentTimeMillis();
                                }
                                SmartHomeDeviceUtil.setRouterTypeRefreshTime(lastUpdateTime + 1);
                            } else {
                                for (OnRequestDataListener2<Boolean, List<HyRouterType>> listener : waiting) {
                                    listener.onSuccess(updated, new ArrayList<HyRouterType>());
                                }
                            }
                        } else {
                            // A non-zero result code goes to every waiting listener as text.
                            for (OnRequestDataListener2<Boolean, List<HyRouterType>> listener : waiting) {
                                listener.onFailed(String.valueOf(resultCode));
                            }
                        }
                    }
                });
    }

    /**
     * Ends a merged request: its listeners are taken off under the lock that the requests join
     * under, so an answer on an io thread never walks the list while another thread joins it.
     */
    private synchronized <T> List<T> takeListeners(List<T> listeners) {
        // Callers loop over this private copy after the monitor is released, so a listener that
        // calls requestDeviceTypes or requestHyRouterTypes again starts a fresh request rather
        // than joining the finished one.
        List<T> waiting = new ArrayList<>(listeners);
        listeners.clear();
        return waiting;
    }

    /**
     * Asks for types whose dependencyDeviceTypes attribute equals the given value, passing the app
     * version name as the third argument. Results arrive on the main thread, and failures and
     * empty lists go to the listener as the message, "no.data" or the result code.
     */
    @Override public void requestZigbeeChildDeviceTypes(final String dependencyDeviceType,
                                                        final OnRequestDataListener<List<SmartHomeDeviceType>> listener) {
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/deviceTypes").build();
        String appId = RequestUtils.getAppVersionName(AppContextHolder.getInstance().getContext());
        mRetrofit
                .createService(DeviceCategoryApi.class)
                .queryDeviceTypesByAttr("dependencyDeviceTypes", dependencyDeviceType, appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperDeviceTypeEntity>(observerTag) {

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        if (listener != null) {
                            listener.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(SmWrapperDeviceTypeEntity data, String message) {
                        if (data.getResultCode() == 0) {
                            List<SmartHomeDeviceType> deviceTypes = data.getDeviceTypes();
                            if (deviceTypes != null && deviceTypes.size() > 0) {
                                // Fills each type's attribute map from its attribute list, keyed
                                // by name; when two attributes share a name the later one wins.
                                for (SmartHomeDeviceType deviceType : deviceTypes) {
                                    for (SmartHomeDeviceType.Attribute attribute : deviceType.getAttributes()) {
                                        deviceType.getAttributeMap().put(attribute.getName(), attribute);
                                    }
                                }
                                if (listener != null) {
                                    listener.onSuccess(deviceTypes);
                                }
                            } else if (listener != null) {
                                listener.onFailed("no.data");
                            }
                        } else if (listener != null) {
                            listener.onFailed(String.valueOf(data.getResultCode()));
                        }
                    }
                });
    }

}
