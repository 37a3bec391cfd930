/*
 * Caches both directions of device sharing: devices the user shares with others, together with
 * their share records, and devices that others share with the user. fetchShareDevices and
 * fetchSharedDevices request these lists from ShareApi and rebuild the matching cache under the
 * instance lock. Each then posts a GetShareDeviceEvent on EventBus marking success or failure, and
 * emits a copy of the rebuilt list on the main thread. The delete, cancel and account calls send
 * one request each and report through a callback without touching the caches. isShareable combines
 * a built-in type list, the cached device type's category and brand, and a remotely configured
 * blacklist.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.http2extension.RequestExtra;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.ResultCallback;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.callback.OperationCallback;
import com.evrerel.universalapp.smarthome.camera.api.ShareApi;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.hjkh.data.SmDeviceShareEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmShareDeviceListRspEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmShareEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmSharedDeviceEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmSharedDeviceListRspEntity;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ShareDeviceManager {

    /**
     * 共享给别人的设备列表
     */
    public List<SmDeviceShareEntity> shareDevices = new ArrayList<>();

    public Set<String> deviceIdSet = new HashSet<>();

    /**
     * 自己共享给别人的设备映射 key:deviceId
     */
    public HashMap<String, List<SmShareEntity>> shareMap = new HashMap<>();

    /**
     * 别人共享给自己的设备映射 key:deviceId
     */
    public HashMap<String, SmSharedDeviceEntity> sharedDeviceMap = new HashMap<>();

    /**
     * 别人共享给自己的设备列表
     */
    public List<SmSharedDeviceEntity> sharedDevices = new ArrayList<>();

    /**
     * 用于区分共享设备信息更新并是否结束 默认为false
     */
    public boolean sharesLoaded = false;

    /**
     * volatile, so the double-checked getInstance never hands out a half-built instance.
     */
    public static volatile ShareDeviceManager instance;

    public static ShareDeviceManager getInstance() {
        if (instance == null) {
            synchronized (ShareDeviceManager.class) {
                if (instance == null) {
                    instance = new ShareDeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 黑名单，在此名单中的设备不允许共享
     */
    public String ignoredDeviceIds = "[20401,20402,20403,20404,20405,20406,20407,20408,20409,20410,20411,20412,20413,20414,20415,20416,20417,20418,20419,2042020301,28001,307163137730681]";

    /**
     * 品牌id黑名单
     */
    public List<String> brandIds = Arrays.asList(new String[]{"335"});

    /**
     * 猫眼、门铃和摄像头的category
     */
    public String[][] catEyeCategories = new String[][]{SmartHomeConstant.DEVICE_CATEGORY_CAT_EYE, SmartHomeConstant.DEVICE_CATEGORY_DOORBELL, SmartHomeConstant.DEVICE_CATEGORY_SMART_CAMERA};

    /**
     * A device type in any of these categories is never shareable, as checked in isShareable.
     */
    public String[][] smartLockCategories = new String[][]{SmartHomeConstant.DEVICE_CATEGORY_SMART_LOCK, SmartHomeConstant.DEVICE_CATEGORY_INFRARED_TRANSPONDER, SmartHomeConstant.DEVICE_CATEGORY_INFRARED_REPEATER, SmartHomeConstant.DEVICE_CATEGORY_SMART_SPEAKER, SmartHomeConstant.DEVICE_CATEGORY_SET_TOP_BOX};

    /**
     * 获取当前设备共享列表，内存获取
     *
     * @param deviceId 当前设备id
     * @return 当前设备的共享列表
     */
    @Deprecated
    public List<SmShareEntity> getShareList(String deviceId) {
        // Returns the live list held in the map, or null when the device has no share record or
        // the cache has not been loaded.
        return shareMap.get(deviceId);
    }

    /**
     * 自己共享给别人的设备列表
     */
    public Observable<List<SmDeviceShareEntity>> fetchShareDevices() {
        // A new service proxy is created on each call, and the returned chain does nothing until
        // it is subscribed.
        ShareApi shareApi = RetrofitManager.getInstance().createService(ShareApi.class);
        // This step runs before the switch to the main thread; it marks the shares as loaded and
        // rebuilds shareDevices and shareMap from the response, whatever its result code.
        return shareApi.getShareDeviceList().flatMap(shareDeviceListRspEntity -> {
            Logger2.getLogger("ShareDeviceManager").debug("---SmartHomeMsgManager GetShareDeviceEvent -----createReq:");
            sharesLoaded = true;
            refreshShareDevices(shareDeviceListRspEntity);
            return Observable.just(shareDeviceListRspEntity); // 传递给第二个观察者
        }).subscribeOn(Schedulers.io()) // 指定员订阅的线程
                .observeOn(AndroidSchedulers.mainThread())//指定观察者观察的线程
                .flatMap(shareDeviceListRspEntity -> {
                    // If the request fails, neither flatMap step runs, so the flag and caches keep
                    // their old values and the error goes straight to the subscriber.
                    sharesLoaded = true;
                    SmartHomeDeviceEventRepertories.GetShareDeviceEvent getShareDeviceEvent=null;
                    // Result code 0 posts an event with status 1000000 and message success, and
                    // any other code posts a failed status; both use an empty first argument and
                    // false.
                    if(shareDeviceListRspEntity.getResultCode() == 0 ) {
                        Logger2.getLogger("ShareDeviceManager").debug("---SmartHomeMsgManager GetShareDeviceEvent -----event:");
                        getShareDeviceEvent = new SmartHomeDeviceEventRepertories.GetShareDeviceEvent("", new HttpStatus("1000000", "success") , new RequestExtra(),false);

                    }else{
                        getShareDeviceEvent = new SmartHomeDeviceEventRepertories.GetShareDeviceEvent("", new HttpStatus("failed", "failed") , new RequestExtra(),false);
                    }
                    EventBus.getDefault().post(getShareDeviceEvent);
                    // Emits a copy taken under the lock, so a later refresh does not change the
                    // emitted list.
                    synchronized (ShareDeviceManager.this) {
                        return Observable.just(new ArrayList<>(shareDevices));
                    }
                });
    }

    /**
     * 删除一条自己分享设备的分享记录
     *
     * @param shareId  分享记录id
     * @param listener 结果回调
     */
    public void deleteShare(String shareId, final ResultCallback listener) {
        // On success the listener always gets code 0 rather than a server code, and the local
        // share caches are left unchanged.
        ObserverTag mObserverTag = new ObserverTag.Builder().setTag(" espapi/cloud/json/share/" + shareId).build();
        ShareApi shareApi = RetrofitManager.getInstance().createService(ShareApi.class);
        shareApi.deleteShare(shareId).subscribeOn(Schedulers.io()) // 指定员订阅的线程
                .observeOn(AndroidSchedulers.mainThread())//指定观察者观察的线程
                .subscribe(new ResponseObserver<SmBaseEntity>(true, mObserverTag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String msg) {
                        Logger2.getLogger("ShareDeviceManager").debug("-----deleteShareDevice: success");
                        if (listener != null) {
                            listener.onSuccess(0, msg);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // super.onFailed runs first, so ResponseObserver's own failure handling
                        // happens before the listener is told.
                        super.onFailed(code, msg);
                        Logger2.getLogger("ShareDeviceManager").error("-----deleteShareDevice: onFailed" + msg);
                        if (listener != null) {
                            listener.onFailed(code, msg);
                        }
                    }
                });
    }

    /**
     * 别人共享给自己的设备列表
     */
    public Observable<List<SmSharedDeviceEntity>> fetchSharedDevices() {
        ShareApi shareApi = RetrofitManager.getInstance().createService(ShareApi.class);
        return shareApi.getSharedDeviceList().subscribeOn(Schedulers.io()) // 指定员订阅的线程
                .flatMap(new Function<SmSharedDeviceListRspEntity, ObservableSource<SmSharedDeviceListRspEntity>>() {
                    @Override
                    public ObservableSource<SmSharedDeviceListRspEntity> apply(SmSharedDeviceListRspEntity sharedDeviceListRspEntity) throws Exception {
                        refreshSharedDevices(sharedDeviceListRspEntity);
                        return Observable.just(sharedDeviceListRspEntity); // 传递给第二个观察者
                    }
                }).observeOn(AndroidSchedulers.mainThread())//指定观察者观察的线程
                .flatMap(new Function<SmSharedDeviceListRspEntity, ObservableSource<List<SmSharedDeviceEntity>>>() {
                    @Override
                    public ObservableSource<List<SmSharedDeviceEntity>> apply(SmSharedDeviceListRspEntity sharedDeviceListRspEntity) throws Exception {
                        SmartHomeDeviceEventRepertories.GetShareDeviceEvent getShareDeviceEvent=null;
                        // Posts the same GetShareDeviceEvent type, with the same arguments, as
                        // fetchShareDevices, so the event alone does not tell which list finished.
                        if(sharedDeviceListRspEntity.getResultCode() == 0 ) {
                            getShareDeviceEvent = new SmartHomeDeviceEventRepertories.GetShareDeviceEvent("", new HttpStatus("1000000", "success") , new RequestExtra(),false);

                        }else{
                            getShareDeviceEvent = new SmartHomeDeviceEventRepertories.GetShareDeviceEvent("", new HttpStatus("failed", "failed") , new RequestExtra(),false);
                        }
                        EventBus.getDefault().post(getShareDeviceEvent);
                        // Same copy-under-lock as fetchShareDevices, taken on the main thread
                        // after the event is posted.
                        synchronized (ShareDeviceManager.this) {
                            return Observable.just(new ArrayList<>(sharedDevices));
                        }
                    }
                });
    }


    //region    刷新数据
    public void refreshShareDevices(SmShareDeviceListRspEntity entity) {
        // Both caches are cleared before rebuilding, so a null entity or a null device list leaves
        // them empty.
        synchronized (this) {
            shareDevices.clear();
            shareMap.clear();
            if (entity != null && entity.getDeviceList() != null) {
                List<SmDeviceShareEntity> list = entity.getDeviceList();
                for (SmDeviceShareEntity shareDeviceEntity : list) {
                    // A device with a null or empty share list never reaches addShare, so it is
                    // left out of both shareDevices and shareMap.
                    if (shareDeviceEntity.getDeviceShares() != null) {
                        for (SmShareEntity shareEntity : shareDeviceEntity.getDeviceShares()) {
                            addShare(shareDeviceEntity, shareDeviceEntity.getDeviceId(), shareEntity);
                        }
                    }
                }
            }
        }
    }

    public void refreshSharedDevices(SmSharedDeviceListRspEntity entity) {
        synchronized (this) {
            sharedDevices.clear();
            sharedDeviceMap.clear();
            if (entity != null && entity.getBeShareList() != null) {
                List<SmSharedDeviceEntity> list = entity.getBeShareList();
                for (SmSharedDeviceEntity sharedDeviceEntity : list) {
                    // Null entries are skipped, and each kept entry is indexed by its own device
                    // id.
                    if (sharedDeviceEntity != null) {
                        addSharedDevice(sharedDeviceEntity.getDeviceId(), sharedDeviceEntity);
                    }
                }
            }
        }
    }

    /**
     * Must be called while holding the lock on this, as the refresh methods do. The first share
     * for a device id creates its list and adds the device entity, while later shares only append.
     * For example, two entries with id A and shares s1 and s2 give shareMap A to [s1, s2], and
     * shareDevices holds only the first entry.
     */
    public final void addShare(SmDeviceShareEntity shareDevice, String deviceId, SmShareEntity shareEntity) {
        if (shareMap.containsKey(deviceId)) {
            shareMap.get(deviceId).add(shareEntity);
        } else {
            List<SmShareEntity> list = new ArrayList<>();
            list.add(shareEntity);
            shareMap.put(deviceId, list);
            shareDevices.add(shareDevice);
        }
    }

    /**
     * Also relies on the caller holding the lock. A repeated device id keeps the first entity in
     * sharedDevices while the map points to the last one, so entries x then y for id A leave x in
     * the list and y in the map.
     */
    public final void addSharedDevice(String deviceId, SmSharedDeviceEntity device) {
        if (!sharedDeviceMap.containsKey(deviceId)) {
            sharedDevices.add(device);
        }
        sharedDeviceMap.put(deviceId, device);
    }
//endregion

    /**
     * 删除自己分享设备
     */
    public void deleteShareByListener(String shareId, OperationCallback callback) {
        // Sends the same delete request as deleteShare, but reports through an OperationCallback
        // and builds ResponseObserver without the boolean argument.
        ObserverTag mObserverTag = new ObserverTag.Builder().setTag(" espapi/cloud/json/share/" + shareId).build();
        ShareApi shareApi = RetrofitManager.getInstance().createService(ShareApi.class);
        shareApi.deleteShare(shareId).subscribeOn(Schedulers.io()) // 指定员订阅的线程
                .observeOn(AndroidSchedulers.mainThread())//指定观察者观察的线程
                .subscribe(new ResponseObserver<SmBaseEntity>(mObserverTag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String msg) {
                        Logger2.getLogger("ShareDeviceManager").debug("-----deleteShareDevice: success");
                        if (callback != null) callback.onSuccess(0, msg);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        Logger2.getLogger("ShareDeviceManager").error("-----deleteShareDevice: onFailed" + msg);
                        if (callback != null) callback.onFailed(code, msg);
                    }
                });
    }

    /**
     * 删除别人共享给自己的设备
     */
    public void unshareDevice(String account, String deviceId,  final ResultCallback listener) {
        // Cancels the share of deviceId for account; ShareApi takes the device id first. Success
        // reports code 0, and the cached shared-device list is not changed.
        ObserverTag mObserverTag = new ObserverTag.Builder().setTag(" espapi/cloud/json/share/" + deviceId).build();
        ShareApi shareApi=RetrofitManager.getInstance().createService(ShareApi.class);
        shareApi.cancelShareAccount(deviceId, account).subscribeOn(Schedulers.io()) // 指定员订阅的线程
                .observeOn(AndroidSchedulers.mainThread())//指定观察者观察的线程
                .subscribe(new ResponseObserver<SmBaseEntity>(true,mObserverTag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String msg) {
                        Logger2.getLogger("ShareDeviceManager").debug("-----deleteShareDevice: success");
                        if (listener != null)
                            listener.onSuccess(0, msg);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        Logger2.getLogger("ShareDeviceManager").error("-----deleteShareDevice: onFailed" + msg);
                        if (listener != null)
                            listener.onFailed(code, msg);
                    }
                });

    }

    public interface ShareResultListener {
        void onSuccess(int code, String msg);

        void onFailed(int code, String msg);
    }

    /**
     * 按账号添加设备分享
     */
    public void revokeShare(String account, String deviceId, final ShareResultListener listener) {
        // Calls getShareByAccount and, unlike the other calls, passes the server's own result code
        // and message to the listener on success.
        ObserverTag mObserverTag = new ObserverTag.Builder().setTag("/espapi/cloud/json/share/" + deviceId).build();
        ShareApi shareApi = RetrofitManager.getInstance().createService(ShareApi.class);
        // There is no observeOn here, so the listener is not moved to the main thread and runs on
        // whichever thread ResponseObserver is invoked.
        shareApi.getShareByAccount(deviceId, account).subscribeOn(Schedulers.io()).subscribe(new ResponseObserver<SmBaseEntity>(mObserverTag) {
            @Override
            public void onSuccess(SmBaseEntity result, String msg) {
                if (listener != null)
                    listener.onSuccess(result.getResultCode(), result.getResultCodeMessage());
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                if (listener != null) listener.onFailed(code, msg);
            }
        });
    }

    public void unshareDeviceByListener(String account, String deviceId, OperationCallback callback) {
        // Same request as unshareDevice, reporting to an OperationCallback and built without the
        // boolean argument.
        ObserverTag mObserverTag = new ObserverTag.Builder().setTag(" espapi/cloud/json/share/" + deviceId).build();
        ShareApi shareApi=RetrofitManager.getInstance().createService(ShareApi.class);
        shareApi.cancelShareAccount(deviceId, account).subscribeOn(Schedulers.io()) // 指定员订阅的线程
                .observeOn(AndroidSchedulers.mainThread())//指定观察者观察的线程
                .subscribe(new ResponseObserver<SmBaseEntity>(mObserverTag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String msg) {
                        Logger2.getLogger("ShareDeviceManager").debug("-----deleteShareDevice: success");
                        if (callback != null)
                            callback.onSuccess(0, msg);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        Logger2.getLogger("ShareDeviceManager").error("-----deleteShareDevice: onFailed" + msg);
                        if (callback != null)
                            callback.onFailed(code, msg);
                    }
                });

    }


    /**
     * 判断设备能不能被共享
     *
     * @param deviceTypeId 设备类型id
     */
    public boolean isShareable(int deviceTypeId) {
        // Matches by substring on the bracketed text, not by whole entries, so any id whose digits
        // appear inside an entry also returns false, for example 2040 inside 20401.
        if (ignoredDeviceIds.contains(String.valueOf(deviceTypeId))) {
            return false;
        }
        // When the type is not cached, the category and brand checks are skipped and only the
        // configured blacklist decides.
        SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(deviceTypeId);
        if (deviceType != null) {
            // 智能门锁及其相关的一些category（红外转发器，智能音箱等）不允许共享
            if (SmartHomeDeviceUtil.isCategoryIn(deviceType, smartLockCategories)) {
                return false;
            }
            // 品牌id
            String brandId = deviceType.getAttributeValue("brandId");
            // An absent brandId is not in the list, so it does not block sharing.
            if (brandIds.contains(brandId)) {
                return false;
            }
        }
        // Fetched on each call from the hardware module config; an empty or null value makes the
        // type shareable once the checks above have passed.
        String blackList = ConfigUtil.getConfigValue(AppConfigManager.Module.HARDWARE, SmartHomeConstant.SM_KEY_SHARE_DEVICE_BLACK_LIST);
        // 不在不能被共享的黑名单里，则可以被共享
        if (TextUtils.isEmpty(blackList) || !containsId(blackList, deviceTypeId)) {
            return true;
        } else {
            // 在不能被共享的黑名单里，则不能共享
            return false;
        }
    }

    /**
     * Splits on runs of non-digits and compares whole tokens: "[101, 202]" yields "", "101" and
     * "202", so 202 matches but 20 does not. A negative id never matches, because its minus sign
     * cannot appear in a token.
     */
    private static boolean containsId(String list, int id) {
        String value = String.valueOf(id);
        for (String token : list.split("\\D+")) {
            if (token.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断设备是否已共享
     *
     * @param deviceId 设备id
     */
    public boolean isDeviceShared(String deviceId) {
        // Reads the shared flag from SmartHomeDeviceManager rather than from the share caches; an
        // empty id or an unknown device gives false.
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null) {
            return device.isShared();
        }
        return false;
    }

}
