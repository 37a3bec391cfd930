/*
 * Caches device categories in memory, fills them from a file or a network request, and exposes the
 * results as RxJava streams. Every fill goes through updateCategories, which replaces the contents
 * of one shared Vector, appends a locally built hot-device category and sorts the list.
 * getCategoriesWithCache tries memory first and then loadCategories, which tries the file and then
 * the network; concat moves on only when the current source completes without data. A successful
 * network fill also notifies the current CacheUpdateListener.
 */
package com.evrerel.universalapp.smarthome.guide.cache.devicetype;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.base.rx.SmHttpFailedThrowableRx;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class DeviceCategoryRepository extends BaseTypeCache {
    public static DeviceCategoryRepository instance;
    /**
     * Created lazily by the synchronized getCategories. Updates replace its contents in place
     * rather than swapping the reference, so a list handed out earlier follows later updates.
     */
    public volatile List<SmartHomeDeviceCategory> categories;
    /**
     * The memory check in getCategoriesWithCache needs this list and categories to be non-empty
     * together.
     */
    public List<SmartHomeDeviceCategory> cachedCategories;

    public DeviceCategoryRepository(CacheUpdateListener listener) {
        super(listener);
    }

    /**
     * Works like the brand cache: the first call builds the instance, and later calls replace its
     * listener, so notifications go to the latest caller.
     */
    public static DeviceCategoryRepository getInstance(CacheUpdateListener listener) {
        if (instance == null) {
            synchronized (DeviceCategoryRepository.class) {
                if (instance == null) {
                    instance = new DeviceCategoryRepository(listener);
                }
            }
        } else {
            instance.listener = listener;
        }

        return instance;
    }

    public static void applyCategories(DeviceCategoryRepository repository, List list) {
        repository.updateCategories(list);
    }

    public synchronized List<SmartHomeDeviceCategory> getCategories() {
        if (categories == null) {
            categories = new Vector<>();
        }

        return categories;
    }

    public synchronized List<SmartHomeDeviceCategory> getCachedCategories() {
        if (cachedCategories == null) {
            cachedCategories = new Vector<>();
        }

        return cachedCategories;
    }

    public final Observable<List<SmartHomeDeviceCategory>> loadCategories() {
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceCategory>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<SmartHomeDeviceCategory>> emitter) throws Exception {
                        LOG.log("尝试从文件缓存获取设备分类数据");
                        // This local variable shadows the cachedCategories field; the field is not
                        // written here.
                        List<SmartHomeDeviceCategory> cachedCategories = getDataSource().readDeviceCategoriesFromFile();
                        if (cachedCategories != null && cachedCategories.size() > 0) {
                            LOG.log("从文件获取设备分类数据成功");
                            applyCategories(DeviceCategoryRepository.this, cachedCategories);
                            // Emits the loaded categories. Because nothing completes, concat stops
                            // here and the network source is not subscribed.
                            emitter.onNext(getCategories());
                        } else {
                            LOG.log("从文件获取设备分类数据失败");
                            emitter.onComplete();
                        }
                    }
                }),
                requestCategoriesFromNetwork()
        );
    }

    public Observable<List<SmartHomeDeviceCategory>> requestCategoriesFromNetwork() {
        return Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceCategory>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<SmartHomeDeviceCategory>> emitter) throws Exception {
                LOG.log("开始从网络获取设备分类数据");
                getDataSource().requestDeviceCategories(new OnRequestDataListener<List<SmartHomeDeviceCategory>>() {
                    @Override
                    public void onSuccess(List<SmartHomeDeviceCategory> data) {
                        LOG.log("从网络获取设备分类数据成功");
                        // The data is stored through updateCategories, but the stream below emits
                        // the raw server list. Network subscribers therefore get the server's
                        // order and no hot-device entry, while file subscribers get the sorted
                        // list that includes it.
                        applyCategories(DeviceCategoryRepository.this, data);
                        if (listener != null) {
                            listener.onCacheUpdated(null);
                        }

                        emitter.onNext(data);
                    }

                    @Override
                    public void onFailed(String msg) {
                        LOG.log("从网络获取设备分类数据失败");
                        // An error here ends the whole concat chain, both in loadCategories and in
                        // getCategoriesWithCache.
                        emitter.onError(new SmHttpFailedThrowableRx(msg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<List<SmartHomeDeviceCategory>> getCategoriesWithCache() {
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceCategory>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<SmartHomeDeviceCategory>> emitter) throws Exception {
                        // Memory counts as a hit only when both lists are non-empty; otherwise the
                        // stream completes and loadCategories runs.
                        if (getCachedCategories().size() > 0 && getCategories().size() > 0) {
                            LOG.log("检查到有设备分类数据内存缓存");
                            emitter.onNext(getCategories());
                        } else {
                            LOG.log("检查到没有设备分类数据内存缓存");
                            emitter.onComplete();
                        }
                    }
                }),
                loadCategories(),
                requestCategoriesFromNetwork()
        );
    }

    /**
     * Synchronized on the instance so concurrent fills cannot interleave their clear, add and
     * sort; the nested synchronized getCategories calls re-enter the same lock. A null data list
     * makes addAll throw, and an incoming category with the same id as the appended one is not
     * removed.
     */
    public final synchronized void updateCategories(List<SmartHomeDeviceCategory> data) {
        getCategories().clear();
        getCategories().addAll(data);
        // Example: 5 categories from the server become a list of 6 after this add, ordered by
        // SmartHomeDeviceCategory's own comparison.
        SmartHomeDeviceCategory hotDevice = new SmartHomeDeviceCategory("-14", AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_category_hot_device), -1);
        getCategories().add(hotDevice);
        Collections.sort(getCategories());
    }
}
