/*
 * Caches smart-home device brands and serves them as RxJava streams, falling back from memory to a
 * JSON file to a network request. loadBrands chains the three sources with concat: each source
 * either emits a list without completing, which ends the chain there, or completes empty so the
 * next source is tried. The file and network stages write the shared brands list that the id
 * lookups later search, and a network refresh also notifies the current CacheUpdateListener.
 * Lookups by name scan the separate brandsByName list instead.
 */
package com.evrerel.universalapp.smarthome.guide.cache.devicetype;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.base.rx.SmHttpFailedThrowableRx;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BrandRepository extends BaseTypeCache {
    public static BrandRepository instance;
    /**
     * Brands searched by id; getBrands creates it lazily as a Vector, but a file load swaps in the
     * parsed list itself.
     */
    public List<SmartHomeDeviceBrand> brands;
    /**
     * Brands searched by name; the memory stage of loadBrands counts as a hit only when both this
     * list and brands are non-empty.
     */
    public List<SmartHomeDeviceBrand> brandsByName;

    public BrandRepository(CacheUpdateListener listener) {
        super(listener);
    }

    /**
     * The first call builds the instance while holding the class lock, so two threads cannot both
     * construct it. Later calls replace the stored listener, so only the most recent caller
     * receives onCacheUpdated, and passing null stops notifications.
     */
    public static BrandRepository getInstance(CacheUpdateListener listener) {
        if (instance == null) {
            synchronized (BrandRepository.class) {
                if (instance == null) {
                    instance = new BrandRepository(listener);
                }
            }
        } else {
            instance.listener = listener;
        }

        return instance;
    }

    /**
     * Synchronized so that two first callers share one list instead of each creating its own.
     */
    public synchronized List<SmartHomeDeviceBrand> getBrands() {
        if (brands == null) {
            brands = new Vector<>();
        }

        return brands;
    }

    public synchronized List<SmartHomeDeviceBrand> getBrandsByName() {
        if (brandsByName == null) {
            brandsByName = new Vector<>();
        }

        return brandsByName;
    }

    public final Observable<List<SmartHomeDeviceBrand>> loadBrandsFromFile() {
        return Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceBrand>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SmartHomeDeviceBrand>> emitter) throws Exception {
                LOG.log("尝试从文件缓存获取设备品牌数据");

                // A null or empty file body leaves hasBrands false, so the stream completes and
                // concat moves on to the network.
                String brandContent = getDataSource().readBrandsFromFile();
                boolean hasBrands = false;
                if (!TextUtils.isEmpty(brandContent)) {
                    try {
                        JSONObject brandObject = JSON.parseObject(brandContent);
                        if (brandObject != null && brandObject.containsKey("brands")) {
                            String brandStr = brandObject.getString("brands");
                            // A missing or empty brands value is parsed as an empty string; a null
                            // or empty parse result again counts as no cached data.
                            if (TextUtils.isEmpty(brandStr)) {
                                brandStr = "";
                            }

                            List<SmartHomeDeviceBrand> brandList = JSON.parseArray(brandStr, SmartHomeDeviceBrand.class);
                            if (brandList != null && brandList.size() > 0) {
                                hasBrands = true;
                                // Replaces the brands reference rather than filling the existing
                                // list, so a caller still holding the old list does not see the
                                // file data.
                                setBrands(BrandRepository.this, brandList);
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON only prints the stack trace; hasBrands stays false, so it
                        // is treated as a cache miss rather than an error.
                        e.printStackTrace();
                    }
                }

                if (hasBrands) {
                    LOG.log("从文件缓存获取设备品牌数据成功");
                    // Emits without completing, so after a file hit concat in loadBrands never
                    // subscribes to the network stage.
                    emitter.onNext(brandsOf(BrandRepository.this));
                } else {
                    LOG.log("从文件缓存获取设备品牌数据失败");
                    emitter.onComplete();
                }
            }
        });
    }

    public Observable<List<SmartHomeDeviceBrand>> requestBrandsFromNetwork() {
        return Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceBrand>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<SmartHomeDeviceBrand>> emitter) throws Exception {
                LOG.log("开始从网络获取设备品牌数据");
                // subscribeOn below makes this call run on an io-scheduler thread; the stream then
                // stays open until one of the two callbacks fires.
                getDataSource().requestDeviceBrands(new OnRequestDataListener<List<SmartHomeDeviceBrand>>() {
                    @Override
                    public void onSuccess(List<SmartHomeDeviceBrand> data) {
                        LOG.log("从网络获取设备品牌数据成功");
                        // Clears and refills the same list object, so earlier holders of
                        // getBrands() see the new data; the listener hears about it only once the
                        // list is complete, and receives a null id.
                        getBrands().clear();
                        getBrands().addAll(data);
                        if (listener != null) {
                            listener.onCacheUpdated(null);
                        }

                        // Emits the live cached list, not a copy, and never completes, so
                        // loadBrands subscribers get one list and no completion signal.
                        emitter.onNext(getBrands());
                    }

                    @Override
                    public void onFailed(String msg) {
                        LOG.log("从网络获取设备品牌数据失败");
                        // Through loadBrands this stage runs only after both memory and file
                        // missed, so a failed request makes loadBrands fail as a whole.
                        emitter.onError(new SmHttpFailedThrowableRx(msg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<List<SmartHomeDeviceBrand>> loadBrands() {
        // Order matters: concat subscribes to each source only after the previous one completes,
        // so the first source with data wins and later sources never start. Example: memory is
        // empty and the file is readable, so the file list is emitted and no network call is made.
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceBrand>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<SmartHomeDeviceBrand>> emitter) throws Exception {
                        if (getBrandsByName().size() > 0 && getBrands().size() > 0) {
                            LOG.log("检查到有设备品牌数据内存缓存");
                            emitter.onNext(getBrands());
                        } else {
                            LOG.log("检查到没有设备品牌数据内存缓存");
                            emitter.onComplete();
                        }
                    }
                }),
                loadBrandsFromFile(),
                requestBrandsFromNetwork()
        );
    }

    public Observable<SmartHomeDeviceBrand> getBrandOfDeviceType(final SmartHomeDeviceType deviceType) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // If the device type has no brandId attribute, get returns null and getValue
                // throws; Observable.create turns that into onError.
                emitter.onNext(deviceType.getAttributeMap().get("brandId").getValue());
            }
        }).flatMap(new Function<String, ObservableSource<SmartHomeDeviceBrand>>() {
            @Override
            public ObservableSource<SmartHomeDeviceBrand> apply(String brandId) throws Exception {
                return getBrandById(brandId);
            }
        });
    }

    public Observable<SmartHomeDeviceBrand> getBrandById(final String brandId) {
        return Observable.create(new ObservableOnSubscribe<SmartHomeDeviceBrand>() {
            @Override
            public void subscribe(ObservableEmitter<SmartHomeDeviceBrand> emitter) throws Exception {
                // Iterates a snapshot copy so that a concurrent clear and addAll from the network
                // callback cannot break the loop mid-scan.
                for (SmartHomeDeviceBrand smartHomeDeviceBrand : new ArrayList<>(getBrands())) {
                    if (smartHomeDeviceBrand.getBrandId().equals(brandId)) {
                        emitter.onNext(smartHomeDeviceBrand);
                        return;
                    }
                }

                // No brand with that id ends in an error, unlike getBrandByName, which completes
                // empty; getBrandNameById inherits this error.
                emitter.onError(new Throwable());
            }
        });
    }

    public final Observable<SmartHomeDeviceBrand> getBrandByName(final String name) {
        return Observable.create(new ObservableOnSubscribe<SmartHomeDeviceBrand>() {
            @Override
            public void subscribe(ObservableEmitter<SmartHomeDeviceBrand> emitter) throws Exception {
                // Scans brandsByName directly, without a copy, and matches names exactly with
                // equals, so case matters.
                for (SmartHomeDeviceBrand smartHomeDeviceBrand : getBrandsByName()) {
                    if (smartHomeDeviceBrand.getBrandName().equals(name)) {
                        emitter.onNext(smartHomeDeviceBrand);
                        return;
                    }
                }

                // No match completes without emitting, so getBrandIdByName also yields nothing
                // rather than an error.
                emitter.onComplete();
            }
        });
    }

    public Observable<String> getBrandIdByName(String name) {
        return getBrandByName(name).map(new Function<SmartHomeDeviceBrand, String>() {
            @Override
            public String apply(SmartHomeDeviceBrand smartHomeDeviceBrand) throws Exception {
                return smartHomeDeviceBrand.getBrandId();
            }
        });
    }

    public Observable<String> getBrandNameById(String id) {
        return getBrandById(id).map(new Function<SmartHomeDeviceBrand, String>() {
            @Override
            public String apply(SmartHomeDeviceBrand smartHomeDeviceBrand) throws Exception {
                return smartHomeDeviceBrand.getBrandName();
            }
        });
    }

    /**
     * Static accessors used by the file-loading subscriber; setBrands returns the list it stored.
     */
    public static List brandsOf(BrandRepository repository) {
        return repository.brands;
    }

    public static List setBrands(BrandRepository repository, List brandList) {
        repository.brands = brandList;
        return brandList;
    }
}
