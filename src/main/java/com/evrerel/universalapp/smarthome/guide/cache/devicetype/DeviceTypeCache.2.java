package com.evrerel.universalapp.smarthome.guide.cache.devicetype;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.base.rx.SmHttpFailedThrowableRx;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener2;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 设备类型缓存
 *
 */
public class DeviceTypeCache extends BaseTypeCache {

    public static DeviceTypeCache instance;

    public List<SmartHomeDeviceType> deviceTypes;
    // 本地设备类型集合
    public List<SmartHomeDeviceType> localDeviceTypes;

    public Map<String, Map<String, List<SmartHomeDeviceType>>> typesByCategoryAndBrand;
    public Map<String, List<SmartHomeDeviceType>> typesByCategory;

    public DeviceTypeCache(CacheUpdateListener listener) {
        super(listener);
    }

    /**
     * The first call's listener goes to the constructor; every later call replaces it, so only the
     * most recent caller is notified.
     */
    public static DeviceTypeCache getInstance(CacheUpdateListener listener) {
        if (instance == null) {
            synchronized (DeviceTypeCache.class) {
                if (instance == null) {
                    instance = new DeviceTypeCache(listener);
                }
            }
        } else {
            instance.listener = listener;
        }

        return instance;
    }

    /**
     * Emits the stored list as read, without copying it into the in-memory fields; with no stored
     * data it completes empty so an enclosing concat moves on.
     */
    public final Observable<List<SmartHomeDeviceType>> loadDeviceTypesFromDb() {
        return Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceType>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SmartHomeDeviceType>> emitter) throws Exception {
                if (getDataSource().hasDeviceTypesInDB()) {
                    LOG.log("\u68c0\u67e5\u5230\u6709\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u5e93\u7f13\u5b58");
                    emitter.onNext(getDataSource().readDeviceTypeFromDB());
                } else {
                    LOG.log("\u68c0\u67e5\u5230\u6ca1\u6709\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u5e93\u7f13\u5b58");
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * 加载设备类型，依次尝试内存缓存、数据库缓存和网络
     */
    public Observable<List<SmartHomeDeviceType>> loadDeviceTypes() {
        // concat subscribes each source only after the previous one completes. A hit emits without
        // completing, so later sources are never tried and the stream stays open; callers wanting
        // one result should take the first item.
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceType>>() {

                    @Override
                    public void subscribe(ObservableEmitter<List<SmartHomeDeviceType>> emitter) throws Exception {
                        // All three in-memory structures must be non-empty; a filled list with
                        // empty category maps counts as a miss.
                        if (getDeviceTypes().size() > 0 && getTypesByCategory().size() > 0 && getTypesByCategoryAndBrand().size() > 0) {
                            LOG.log("\u68c0\u67e5\u5230\u6709\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u5185\u5b58\u7f13\u5b58");
                            emitter.onNext(getDeviceTypes());
                        } else {
                            LOG.log("\u68c0\u67e5\u5230\u6ca1\u6709\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u5185\u5b58\u7f13\u5b58");
                            emitter.onComplete();
                        }
                    }
                }),
                loadDeviceTypesFromDb(),
                fetchDeviceTypes(true));
    }

    /**
     * Lazily creates a Vector so callers never see null; the same instance is returned on every
     * call.
     */
    public synchronized List<SmartHomeDeviceType> getDeviceTypes() {
        if (deviceTypes == null) {
            deviceTypes = new Vector<>();
        }
        return deviceTypes;
    }

    public Observable<List<SmartHomeDeviceType>> fetchDeviceTypes(final boolean fullUpdate) {
        // Runs on the io scheduler so the request starts off the subscribing thread.
        return Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceType>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<SmartHomeDeviceType>> emitter) throws Exception {
                LOG.log("\u5f00\u59cb\u4ece\u7f51\u7edc\u83b7\u53d6\u8bbe\u5907\u7c7b\u578b\u6570\u636e");
                if (fullUpdate) {
                    LOG.log("\u5168\u91cf\u66f4\u65b0\uff08\u8bbe\u5907\u7c7b\u578b\u6570\u636e\uff09");
                    // 作全量更新 要将最新更新时间设为0
                    SmartHomeDeviceUtil.setDeviceTypeRefreshTime(0L);
                } else {
                    LOG.log("\u589e\u91cf\u66f4\u65b0\uff08\u8bbe\u5907\u7c7b\u578b\u6570\u636e\uff09");
                }
                getDataSource().requestDeviceTypes(new OnRequestDataListener2<Boolean, List<SmartHomeDeviceType>>() {
                    @Override
                    public void onSuccess(Boolean hasUpdate, List<SmartHomeDeviceType> deviceTypes) {
                        LOG.log("\u4ece\u7f51\u7edc\u83b7\u53d6\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u6210\u529f\uff1a" + (hasUpdate ? "\u6709\u6570\u636e\u66f4\u65b0" : "\u6ca1\u6709\u6570\u636e\u66f4\u65b0"));
                        // The listener is told of an update before the list is emitted, and with
                        // null rather than the new data.
                        if (null != listener) {
                            listener.onCacheUpdated(null);
                        }
                        // Results go to the subscriber only; the in-memory fields are not written
                        // here, and the stream is not completed.
                        emitter.onNext(deviceTypes);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        LOG.log("\u4ece\u7f51\u7edc\u83b7\u53d6\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u5931\u8d25");
                        emitter.onError(new SmHttpFailedThrowableRx(errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 根据设备类型ID获取设备类型，如果缓存中没有，则会去网络中获取
     * @param typeId    设备类型ID
     * @param cacheOnly 不再尝试网络加载
     */
    public Observable<SmartHomeDeviceType> getDeviceTypeById(final int typeId, final boolean cacheOnly) {
        // Lookup order: memory list, then local types, then a data-source request for this single
        // id; nothing found gives an empty Observable. cacheOnly skips both the local list and the
        // request.
        return Observable.just(typeId).flatMap(new Function<Integer, ObservableSource<SmartHomeDeviceType>>() {
            @Override
            public ObservableSource<SmartHomeDeviceType> apply(Integer integer) throws Exception {
                List<SmartHomeDeviceType> deviceTypes = getDeviceTypes();
                // Iterating a snapshot keeps concurrent changes to the shared Vector from throwing
                // ConcurrentModificationException mid-loop.
                List<SmartHomeDeviceType> typesCopy = new ArrayList<>(deviceTypes);
                for(SmartHomeDeviceType t: typesCopy) {
                    if (integer.intValue() == t.getId()) {
                        return Observable.just(t);
                    }
                }
                if (!cacheOnly) {
                    List<SmartHomeDeviceType> localDeviceTypes = getLocalDeviceTypes();
                    List<SmartHomeDeviceType> localTypesCopy = new ArrayList<>(localDeviceTypes);
                    for(SmartHomeDeviceType t: localTypesCopy) {
                        if(integer.intValue() == t.getId()) {
                            return Observable.just(t);
                        }
                    }

                    // This call runs synchronously on whichever thread subscribes, as no scheduler
                    // is applied here.
                    SmartHomeDeviceType deviceType = getDataSource().requestDeviceType(integer.intValue());
                    if (deviceType != null) {
                        return Observable.just(deviceType);
                    }
                }
                return Observable.empty();
            }
        });
    }

    /**
     * 获取设备品牌ID
     */
    public Observable<String> getBrandId(final SmartHomeDeviceType deviceType) {
        // Always emits exactly one value and never completes: the brand id, or "" when the
        // attribute is absent, null or empty.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Map<String, SmartHomeDeviceType.Attribute> attributeMap = deviceType.getAttributeMap();
                if (attributeMap.containsKey("brandId") && attributeMap.get("brandId") != null) {
                    String brandId = attributeMap.get("brandId").getValue();
                    if (TextUtils.isEmpty(brandId)) {
                        emitter.onNext("");
                    } else {
                        emitter.onNext(brandId);
                    }
                } else {
                    emitter.onNext("");
                }
            }
        });
    }

    /**
     * 根据ID获取设备类型，先从缓存中提取，如果能提取到便返回，如果不能，则会返回Observable.empty()
     */
    public Observable<SmartHomeDeviceType> getCachedDeviceTypeById(int typeId) {
        return getDeviceTypeById(typeId, true);
    }

    public synchronized Map<String, Map<String, List<SmartHomeDeviceType>>> getTypesByCategoryAndBrand() {
        if (typesByCategoryAndBrand == null) {
            typesByCategoryAndBrand = new HashMap<>();
        }
        return typesByCategoryAndBrand;
    }

    public synchronized Map<String, List<SmartHomeDeviceType>> getTypesByCategory() {
        if (typesByCategory == null) {
            typesByCategory = new HashMap<>();
        }
        return typesByCategory;
    }

    public synchronized List<SmartHomeDeviceType> getLocalDeviceTypes() {
        if (localDeviceTypes == null) {
            localDeviceTypes = new Vector<>();
        }
        return localDeviceTypes;
    }

}
