/*
 * Keeps an in-memory view of smart-home device types, brands, categories and router types and
 * answers lookups from it. One DeviceTypeCache object acts as the facade singleton from
 * getInstance() and lazily obtains four repositories; one of them is a second DeviceTypeCache from
 * getInstance(listener), which holds the raw type lists and maps. Most requests first go through
 * isBrandAvailable or syncDeviceData. These load or fetch brands, categories, types and router
 * types in that order, then call refreshCacheForProvince, whose rebuildCache filters the database
 * types and regroups them by brand and by main and sub category. A successful network fetch of
 * types calls onCacheUpdated(null), which clears the stored province so the next refresh rebuilds.
 * Blocking getters wait on these Rx chains through BlockingValue or BlockingResult.
 */
package com.evrerel.universalapp.smarthome.guide.cache.devicetype;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.rx.BlockingResult;
import com.evrerel.universalapp.smarthome.base.rx.SmHttpFailedThrowableRx;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener2;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.BrandRepository;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.CacheUpdateListener;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DataSourceHolder;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceCategoryRepository;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.RouterTypeCache;
import com.evrerel.universalapp.smarthome.guide.devicedata.DeviceDataSource;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.model.HyRouterType;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.CollectionUtils;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DeviceTypeCache extends DataSourceHolder implements DeviceDataSource, CacheUpdateListener {

    public static final Logger2 logger = Logger2.getLogger(DeviceTypeCache.class.getSimpleName());

    /**
     * Facade singleton created by getInstance(); volatile so the double-checked lock publishes a
     * fully constructed object to other threads.
     */
    public static volatile DeviceDataSource instance;

    /**
     * The repository fields stay null until their getters create them, each with this object as
     * its CacheUpdateListener, so read them only through the getters.
     */
    public DeviceCategoryRepository categoryCache;
    public BrandRepository brandCache;
    /**
     * Not this object: getTypeCache stores the separate DeviceTypeCache from
     * getInstance(listener), whose deviceTypes, localDeviceTypes and maps hold the actual data.
     */
    public DeviceTypeCache typeCache;
    public RouterTypeCache routerCache;
    /**
     * Province of the last rebuild. refreshCacheForProvince skips work when the argument equals
     * it, and onCacheUpdated(null) resets it so the next refresh rebuilds.
     */
    public String province;

    public static Logger2 getLogger() {
        return logger;
    }

    /**
     * Uses the no-argument constructor, so the facade's own listener field stays null; only the
     * type cache it creates later gets a listener.
     */
    public static DeviceDataSource getInstance() {
        if (instance == null) {
            synchronized (DeviceTypeCache.class) {
                if (instance == null) {
                    instance = new DeviceTypeCache();
                }
            }
        }
        return instance;
    }

    /**
     * Full brand list from the repository, as opposed to getBrands, which rebuildCache refills
     * with only the brands that matched a type.
     */
    public final List<SmartHomeDeviceBrand> getBrandList() {
        return getBrandCache().getBrands();
    }

    /**
     * Full category list; rebuildCache works on copies of it and also edits its first entry's
     * sub-list.
     */
    public final List<SmartHomeDeviceCategory> getCategoryList() {
        return getCategoryCache().getCategories();
    }

    public final List<HyRouterType> getRouterList() {
        return getRouterCache().getRouterTypes();
    }

    /**
     * Outer key is a main category id, or "-14" for types whose isHotDevice attribute is "1";
     * inner key is a sub category id, as filled by rebuildCache.
     */
    public synchronized Map<String, Map<String, List<SmartHomeDeviceType>>> getCategoryTypeMap() {
        return getTypeCache().getTypesByCategoryAndBrand();
    }

    /**
     * rebuildCache keys this map by each type's brandId attribute value.
     */
    public final Map<String, List<SmartHomeDeviceType>> getBrandTypeMap() {
        return getTypeCache().getTypesByCategory();
    }

    /**
     * Types whose appDisplayMode attribute is "0"; rebuildCache puts them here instead of into the
     * brand and category groups.
     */
    public final List<SmartHomeDeviceType> getAppDisplayTypeList() {
        return getTypeCache().getLocalDeviceTypes();
    }

    public final BrandRepository getBrandCache() {
        if (brandCache == null) {
            brandCache = BrandRepository.getInstance(this);
        }
        return brandCache;
    }

    public final DeviceCategoryRepository getCategoryCache() {
        if (categoryCache == null) {
            categoryCache = DeviceCategoryRepository.getInstance(this);
        }
        return categoryCache;
    }

    /**
     * Calls the listener-taking static overload, so the facade registers itself as the type
     * cache's listener on first use.
     */
    public final DeviceTypeCache getTypeCache() {
        if (typeCache == null) {
            typeCache = DeviceTypeCache.getInstance(this);
        }
        return typeCache;
    }

    public final RouterTypeCache getRouterCache() {
        if (routerCache == null) {
            routerCache = RouterTypeCache.getInstance(this);
        }
        return routerCache;
    }

    @Override
    public synchronized List<SmartHomeDeviceType> getCachedDeviceTypes() {
        return getTypeCache().getDeviceTypes();
    }

    @Override
    public boolean isDataReady() {
        // True only once a rebuild has produced at least one matched brand, one published category
        // and one type.
        return getBrands().size() > 0 && getCategories().size() > 0 && getCachedDeviceTypes().size() > 0;
    }

    @Override
    public boolean hasCachedBrands() {
        // Checks the type list, not the brand list.
        return getCachedDeviceTypes().size() > 0;
    }

    @Override
    public void onCacheUpdated(String province) {
        // The type cache calls this with null after each successful network fetch, so the next
        // refreshCacheForProvince rebuilds even when the province is unchanged.
        this.province = province;
    }

    /**
     * Turns an Observable into a blocking result. The constructor subscribes at once, and await
     * polls every 10 ms until the source has emitted, completed or failed. value stays null on
     * empty completion or on error, so await returns null in both cases. With a synchronous source
     * such as getDeviceTypeById, ready is already true when the constructor returns.
     */
    public static class BlockingValue<T> {

        public volatile T value;
        public volatile boolean ready = false;
        public Observable<T> source;

        public BlockingValue(Observable<T> source) {
            this.source = source;
            // Switching to a source that only completes leaves an empty source ending in
            // onComplete, the same as without it.
            source.switchIfEmpty(new ObservableSource<T>() {
                @Override
                public void subscribe(Observer<? super T> observer) {
                    observer.onComplete();
                }
            }).subscribe(new SimpleObserver<T>() {
                @Override
                public void onNext(T value) {
                    // value is written before ready, and both are volatile, so a thread that
                    // leaves await after seeing ready also sees the value.
                    BlockingValue.this.value = value;
                    ready = true;
                }

                @Override
                public void onError(Throwable error) {
                    // The error itself is dropped; await returns whatever value was set before,
                    // normally null.
                    ready = true;
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    ready = true;
                }
            });
        }

        /**
         * No timeout. The thread the source emits on must not be the one calling await, or the
         * loop never ends.
         */
        public T await() {
            while (!ready) {
                SystemClock.sleep(10);
            }
            return value;
        }
    }

    /**
     * Base observer that ignores onSubscribe and onComplete, so the anonymous subclasses below
     * only handle onNext and onError.
     */
    public abstract static class SimpleObserver<T> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onComplete() {
        }

        /**
         * Returns the code carried by SmHttpFailedThrowableRx, which fetchDeviceTypes raises on
         * network failure. Any other throwable, including the bare Throwable used for a type that
         * is not found, becomes "failed".
         */
        public String toErrorCode(Throwable throwable) {
            if (throwable instanceof SmHttpFailedThrowableRx) {
                return ((SmHttpFailedThrowableRx) throwable).getCode();
            } else {
                return "failed";
            }
        }
    }

    /**
     * 判断是否支持当前品类
     *
     * @param typeId 设备类型ID
     */
    @Override
    public boolean isSupportedCategory(int typeId) {
        // This id is accepted without consulting either list.
        if (30103 == typeId) {
            return true;
        }
        boolean inCachedTypes = false; //记录是否存在支持当前品类
        boolean inLocalTypes = false; // localTypes 中是否存在支持当前品类

        // Iterates a copy so the loop holds no lock and a concurrent rebuild cannot change the
        // list under it.
        List<SmartHomeDeviceType> deviceTypes = new ArrayList<>(getCachedDeviceTypes());
        for (SmartHomeDeviceType s : deviceTypes) {
            if (typeId == s.getId()) {
                inCachedTypes = true;
                break;
            }
        }
        if (inCachedTypes) {
            return true;
        }

        // Falls back to the appDisplayMode "0" types, which rebuildCache keeps out of the main
        // type list.
        List<SmartHomeDeviceType> localTypes = new ArrayList<>(getAppDisplayTypeList());
        for (SmartHomeDeviceType s : localTypes) {
            if (typeId == s.getId()) {
                inLocalTypes = true;
                break;
            }
        }

        return inLocalTypes;
    }

    @Override
    public String getCategoryName(int typeId) {
        // Passes true, which getTypeNameById forwards to getDeviceTypeById as cacheOnly, so only
        // the main type list is searched.
        return getTypeNameById(typeId, true);
    }

    /**
     * 根据类型ID获取类型名称
     *
     * @param typeId 类型ID
     */
    public String getTypeNameById(int typeId, boolean includeMeshChildOnReturn) {
        // The second parameter goes straight through as cacheOnly: true searches only the main
        // type list, while false also searches the local list and asks the data source. A found
        // type with a null name yields an empty string.
        return new BlockingResult<>(getTypeCache().getDeviceTypeById(typeId, includeMeshChildOnReturn)
                .flatMap(new Function<SmartHomeDeviceType, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(SmartHomeDeviceType type) throws Exception {
                        return getTypeCache().getDeviceTypeName(type);
                    }
                })).blockingGet();
    }

    /**
     * 根据ID获取设备
     *
     * @param typeId 设备类型ID
     */
    @Override
    public SmartHomeDeviceType findDeviceType(int typeId, boolean includeMeshChildOnReturn) {
        // The flag is inverted into cacheOnly. With true, the local-list and data-source fallbacks
        // are allowed; with false, only the main type list is searched. A miss yields null.
        return new BlockingValue<>(getTypeCache().getDeviceTypeById(typeId, !includeMeshChildOnReturn)).await();
    }

    @Override
    public synchronized List<SmartHomeDeviceCategory> getCategories() {
        // Live list that rebuildCache clears and refills with the categories that kept at least
        // one sub category holding types.
        return getCategoryCache().getCachedCategories();
    }

    @Override
    public synchronized List<SmartHomeDeviceBrand> getBrands() {
        // Live list that rebuildCache clears and refills with the brands matched by at least one
        // type.
        return getBrandCache().getBrandsByName();
    }

    /**
     * 根据主品类ID和子品类ID获取排序值
     */
    public final int getCategoryOrder(String mainCategoryId, String subCategoryId) {
        // 999999 is returned when the main and sub pair is not found. mainCategoryId and
        // subCategoryId must be non-null, and a main category without a sub-list is passed over.
        int order = 999999;
        List<SmartHomeDeviceCategory> mainCategories = new ArrayList<>(getCategoryList());
        for (SmartHomeDeviceCategory cate : mainCategories) {
            if (mainCategoryId.equals(cate.getCategoryId())
                    && cate.getSubCategoryList() != null) {
                List<SmartHomeDeviceCategory> smartHomeDeviceCategories = cate.getSubCategoryList();
                boolean isOrderFound = false;
                for (SmartHomeDeviceCategory c : smartHomeDeviceCategories) {
                    if (subCategoryId.equals(c.getCategoryId())) {
                        // The two orders are joined as text, not added. Main order 3 and sub order
                        // 12 give "312", parsed to 312, so the main order dominates. Text that
                        // does not fit an int makes Integer.valueOf throw NumberFormatException.
                        String orderStr = "" + cate.getCategoryOrder() + c.getCategoryOrder();
                        order = Integer.valueOf(orderStr).intValue();
                        isOrderFound = true;
                        break;
                    }
                }
                if (isOrderFound) {
                    break;
                }
            }
        }
        return order;
    }

    public final String getCategoryName(String mainCategoryId, String subCategoryId) {
        // Same search as getCategoryOrder; an empty string is returned when no sub category
        // matches.
        String categoryName = "";
        List<SmartHomeDeviceCategory> mainCategories = new ArrayList<>(getCategoryList());
        for (SmartHomeDeviceCategory cate : mainCategories) {
            if (mainCategoryId.equals(cate.getCategoryId())
                    && cate.getSubCategoryList() != null) {
                List<SmartHomeDeviceCategory> smartHomeDeviceCategories = cate.getSubCategoryList();
                boolean isNameFound = false;
                for (SmartHomeDeviceCategory c : smartHomeDeviceCategories) {
                    if (subCategoryId.equals(c.getCategoryId())) {
                        categoryName = c.getCategoryName();
                        isNameFound = true;
                        break;
                    }
                }
                if (isNameFound) {
                    break;
                }
            }
        }
        return categoryName;
    }

    public final void addTypeIfAbsent(SmartHomeDeviceType type) {
        // Relies on SmartHomeDeviceType equality through contains. A type reached by both the
        // brand step and the category step of rebuildCache is stored once.
        if (!getCachedDeviceTypes().contains(type)) {
            getCachedDeviceTypes().add(type);
        }
    }

    /**
     * synchronized on the facade, so two refreshes cannot interleave. The province is recorded
     * before the rebuild, so if rebuildCache throws, a later call with the same province returns
     * without rebuilding until onCacheUpdated clears it.
     */
    public final synchronized void refreshCacheForProvince(@NonNull String province) {
        logger.debug("开始更新当前内存缓存");
        if (this.province != null && this.province.equals(province)) { //省份未改变，不更新
            logger.debug("当前省份未改变，不更新内存缓存");
            return;
        } else {
            this.province = province;
        }
        // A reader of the type list (its copies are taken under the list's lock) waits for the
        // rebuild instead of finding the list half refilled.
        synchronized (getCachedDeviceTypes()) {
            rebuildCache();
        }
    }

    private void rebuildCache() {
        // Empties every derived collection first. Each getter returns the live collection, so
        // holders of these references see them empty until the pass refills them.
        getCachedDeviceTypes().clear();
        getAppDisplayTypeList().clear();
        getBrands().clear();
        getBrandTypeMap().clear();
        getCategories().clear();
        // The first category of the full list receives the hot sub categories created later in
        // this pass, so its previous sub-list is dropped here.
        if (getCategoryList().size() > 0) {
            getCategoryList().get(0).setSubCategoryList(null);
        }
        getCategoryTypeMap().clear();
        // Working copies of the full lists. Matched brands are removed from the brand copy, so
        // each brand is added to getBrands at most once per rebuild.
        List<SmartHomeDeviceBrand> brands = new ArrayList<>(getBrandList());
        List<SmartHomeDeviceCategory> categories = new ArrayList<>(getCategoryList());

        logger.debug("开始从数据库读取设备类型数据");
        // Reads the database directly rather than using the list emitted by the load or fetch
        // chain.
        List<SmartHomeDeviceType> allDeviceTypeList = getDataSource().readDeviceTypeFromDB();
        List<HyRouterType> routerTypes = new ArrayList<>(getRouterList());
        // Each router type whose id also appears in the database list is updated from that type
        // and dropped from the pending copy, and the loop stops once none are pending. Example:
        // router types 5 and 7 with only 5 in the database: 5 is updated in place, and 7 is built
        // into a new type and appended below.
        for (SmartHomeDeviceType dt : allDeviceTypeList) {
            for (HyRouterType rt : routerTypes) {
                if (dt.getId() == rt.getId()) {
                    rt.update(dt);
                    // The removal inside the for-each is followed at once by break, so the
                    // iterator is not used again.
                    routerTypes.remove(rt);
                    break;
                }
            }
            if (routerTypes.size() == 0) {
                break;
            }
        }
        if (routerTypes.size() > 0) {
            allDeviceTypeList.addAll(HyRouterType.build(routerTypes));
        }

        logger.debug("结束从数据库读取设备类型数据，开始匹配可用设备类型数据");
        for (SmartHomeDeviceType deviceType : allDeviceTypeList) {

            // Types without attributes get their map built before the attribute filters below read
            // it. The filters run in order, and the first that fails skips the type for every
            // group.
            if (deviceType.getAttributeMap() == null || deviceType.getAttributeMap().size() == 0) {
                deviceType.initAttributeMap();
            }

            //1、若属性中不包含当前partnerId，则跳过
            if (!deviceType.getAttributeMap().containsKey(BaseConfig.partnerId)) {
                // Only the presence of BaseConfig.partnerId as a key is checked, not its value.
                continue;
            }
            //2、若品牌id(Attribute key = "brandId")不存在，则跳过
            String brandId = "";
            if (deviceType.getAttributeMap().containsKey("brandId")) {
                SmartHomeDeviceType.Attribute brand = deviceType.getAttributeMap().get("brandId");
                brandId = brand.getValue();
            }
            if (TextUtils.isEmpty(brandId)) {
                continue;
            }
            //3、如果设备能力中定义了属性appDisplayMode，并且value为0 即本地设备，加入到本地设备 localDeviceTypeList中。若属性工作模式appDisplayMode不存在，或者为非0,则继续
            if (deviceType.getAttributeMap().containsKey("appDisplayMode")) {
                String appDisplayMode = deviceType.getAttributeMap().get("appDisplayMode").getValue();
                if (!TextUtils.isEmpty(appDisplayMode) && "0".equals(appDisplayMode)) {
                    // A local type goes only to the local list; it is never grouped or added to
                    // the main type list in this pass.
                    getAppDisplayTypeList().add(deviceType);
                    continue;
                }
            }
            //4.属性表中如果配置不能在app展示，跳过
            if (deviceType.getAttributeMap().containsKey("appBlackList")) {
                String appBlackList = deviceType.getAttributeMap().get("appBlackList").getValue();
                // A value of "1" or an empty value lets the type through; any other non-empty
                // value skips it.
                if (!TextUtils.isEmpty(appBlackList) && !"1".equals(appBlackList)) {
                    continue;
                }
            }
            //5、获取设备能力中定义的mainCategoryId和subCategoryId
            String mainCategoryId = "";
            if (deviceType.getAttributeMap().containsKey("mainCategoryId")) {
                SmartHomeDeviceType.Attribute mainCategory = deviceType.getAttributeMap().get("mainCategoryId");
                mainCategoryId = mainCategory.getValue();
            }
            String subCategoryId = "";
            if (deviceType.getAttributeMap().containsKey("subCategoryId")) {
                SmartHomeDeviceType.Attribute subCategory = deviceType.getAttributeMap().get("subCategoryId");
                subCategoryId = subCategory.getValue();
            }
            //6、按品牌分类设备。根据Attributes中的brandId 查找 brands： List<SmartHomeDeviceBrand>中是否存在对应的brandId，若有，则添加到对应的List<SmartHomeDeviceType> 中
            if (!getBrandTypeMap().containsKey(brandId)) {
                // First type seen for this brand id: the brand must still be in the working copy.
                // If no brand there has the id, the type stays out of the brand map and out of the
                // main list unless the category step below adds it.
                for (SmartHomeDeviceBrand brand : brands) {
                    if (brandId.equals(brand.getBrandId())) {
                        List<SmartHomeDeviceType> typeList = new ArrayList<>();
                        typeList.add(deviceType);
                        getBrandTypeMap().put(brandId, typeList);
                        getBrands().add(brand);
                        //7、品牌筛选出来的设备集合中不包含当前设备，则加入当前设备类型。
                        addTypeIfAbsent(deviceType);
                        //8、brands 移除对应的brand
                        brands.remove(brand);
                        break;
                    }
                }
            } else {
                //7、品牌筛选出来的设备集合中不包含当前设备，则加入当前设备类型。
                getBrandTypeMap().get(brandId).add(deviceType);
                // Later types of an already grouped brand are appended to the existing list.
                addTypeIfAbsent(deviceType);
            }
            //9、如果设备能力配置了mainCategoryId 和subCategoryId
            if (!TextUtils.isEmpty(mainCategoryId) &&
                    !TextUtils.isEmpty(subCategoryId)) {
                // Category grouping needs both ids, so a type lacking either one is kept only
                // through the brand step.
                SmartHomeDeviceCategory mcCategory = null;
                //遍历categories，根据能力属性中的mainCategoryId搜索
                //categories中的SmartHomeDeviceCategory，若能搜到则存储到Map
                for (SmartHomeDeviceCategory c : categories) {
                    // There is no break, so if several categories share the id the last one is
                    // used. The outer map entry is created even when the sub category later proves
                    // unknown.
                    if (mainCategoryId.equals(c.getCategoryId())) {
                        if (!getCategoryTypeMap().containsKey(mainCategoryId)) {
                            getCategoryTypeMap().put(mainCategoryId, new HashMap<String, List<SmartHomeDeviceType>>());
                        }
                        mcCategory = c;
                    }
                }
                if (mcCategory != null) {
                    //从map中取出之前存储的对应的SmartHomeDeviceCategory，对应其下属的子category。
                    Map<String, List<SmartHomeDeviceType>> deviceTypeMap = getCategoryTypeMap().get(mainCategoryId);
                    //能力属性中的subCategory若没在当前的map中，根据mainCategory拿到其下的subCategory集合，搜索是否能
                    //搜索到其与 能力属性中的subCategoryId相等的二级分类，若能搜索到，map中存放的Map的值设置为一个List<SmartHomeDeviceType>
                    if (!deviceTypeMap.containsKey(subCategoryId)) {
                        // A matched main category is expected to have a non-null sub-list here.
                        for (SmartHomeDeviceCategory child : mcCategory.getSubCategoryList()) {
                            if (subCategoryId.equals(child.getCategoryId())) {
                                deviceTypeMap.put(subCategoryId, new ArrayList<SmartHomeDeviceType>());
                            }
                        }
                    }
                    // A sub category id absent from the main category's sub-list ends processing
                    // of this type, including the hot-device step.
                    if (deviceTypeMap.containsKey(subCategoryId)) {
                        deviceTypeMap.get(subCategoryId).add(deviceType);
                        //将当前设备加入设备类型数据集合
                        addTypeIfAbsent(deviceType);
                    } else {
                        continue;
                    }

                    if (deviceType.getAttributeMap().containsKey("isHotDevice")) { //当前设备被标记为热销设备
                        String isHotDevice = deviceType.getAttributeMap().get("isHotDevice").getValue();
                        if ("1".equals(isHotDevice)) { //是热销设备
                            //第1级目录（标记为-14的第一级目录为热销的一级目录）
                            if (!getCategoryTypeMap().containsKey("-14")) {
                                Map<String, List<SmartHomeDeviceType>> map = new HashMap<>();
                                // Hot types are grouped a second time under the outer key "-14",
                                // keyed by the same sub category id as in their own category.
                                getCategoryTypeMap().put("-14", map);
                            }
                            //第2级目录（将当前设备对应二级品类下面的DeviceType加入）
                            Map<String, List<SmartHomeDeviceType>> map = getCategoryTypeMap().get("-14");
                            if (!map.containsKey(subCategoryId)) {
                                map.put(subCategoryId, new ArrayList<SmartHomeDeviceType>());
                                // The first time a sub id appears under "-14", a new category
                                // carrying the looked-up name and order is appended to the first
                                // category's sub-list, so the final pass can attach types to it.
                                SmartHomeDeviceCategory scy = new SmartHomeDeviceCategory(subCategoryId,
                                        getCategoryName(mainCategoryId, subCategoryId),
                                        getCategoryOrder(mainCategoryId, subCategoryId));
                                getCategoryList().get(0).getSubCategoryList().add(scy);
                            }
                            List<SmartHomeDeviceType> list = map.get(subCategoryId);
                            list.add(deviceType);
                        }
                    }
                }
            }
        }
        // Final pass: each category whose id has an entry in the grouping map keeps only the sub
        // categories that received types. It attaches their type lists, sorts them and is
        // published to getCategories. Hot sub categories appear only through a category whose id
        // is "-14". The sub-list is replaced on the category object itself, not on a copy.
        for (SmartHomeDeviceCategory category : getCategoryList()) {
            String categoryId = category.getCategoryId();
            if (getCategoryTypeMap().containsKey(categoryId)) {
                Map<String, List<SmartHomeDeviceType>> deviceTypeMap = getCategoryTypeMap().get(categoryId);
                List<SmartHomeDeviceCategory> subCategoryList = new ArrayList<>();
                for (SmartHomeDeviceCategory subCategory : category.getSubCategoryList()) {
                    String subCategoryId = subCategory.getCategoryId();
                    if (deviceTypeMap.containsKey(subCategoryId)) {
                        List<SmartHomeDeviceType> typeList = deviceTypeMap.get(subCategoryId);
                        subCategory.setDeviceTypeList(typeList);
                        subCategoryList.add(subCategory);
                    }
                }
                if (subCategoryList.size() > 0) {
                    // Ordering is whatever SmartHomeDeviceCategory's compareTo defines; the same
                    // holds for the sort of the published categories.
                    Collections.sort(subCategoryList);
                    category.setSubCategoryList(subCategoryList);
                    getCategories().add(category);
                }
            }
        }
        Collections.sort(getCategories());
        logger.debug("结束匹配可用设备类型数据");
        logger.debug("更新内存缓存结束");
    }

    /**
     * Forces a network round: brands, then categories, then types (a full update when
     * forceDeviceType is set), then router types (forced when forceRouterType is set). Each step
     * is subscribed only after the previous one emits. When the facade is the type cache's
     * listener, the type fetch clears the stored province, so the rebuild for province runs.
     * Rebuild exceptions are printed and swallowed, so the listener still gets onSuccess(null). A
     * failure in any fetch reaches onFailed with the code from toErrorCode. There is no observeOn,
     * and listener may be null.
     */
    @Override
    public void syncDeviceData(final boolean forceDeviceType, final boolean forceRouterType, final String province, final OnRequestDataListener<Object> listener) {
        logger.debug("开始从网络获取设备类型相关所有数据");
        getBrandCache().requestBrandsFromNetwork()
                .flatMap(new Function<List<SmartHomeDeviceBrand>, Observable<List<SmartHomeDeviceCategory>>>() {
                    @Override
                    public Observable<List<SmartHomeDeviceCategory>> apply(List<SmartHomeDeviceBrand> brands) throws Exception {
                        return getCategoryCache().requestCategoriesFromNetwork();
                    }
                }).flatMap(new Function<List<SmartHomeDeviceCategory>, ObservableSource<List<SmartHomeDeviceType>>>() {
                    @Override
                    public ObservableSource<List<SmartHomeDeviceType>> apply(List<SmartHomeDeviceCategory> categoryList) throws Exception {
                        return getTypeCache().fetchDeviceTypes(forceDeviceType);
                    }
                }).flatMap(new Function<List<SmartHomeDeviceType>, ObservableSource<List<HyRouterType>>>() {
                    @Override
                    public ObservableSource<List<HyRouterType>> apply(List<SmartHomeDeviceType> list) throws Exception {
                        return getRouterCache().fetchRouterTypes(forceRouterType);
                    }
                })
                .map(new Function<List<HyRouterType>, Object>() {
                    @Override
                    public Object apply(List<HyRouterType> list) throws Exception {
                        try {
                            refreshCacheForProvince(province);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return new Object();
                    }
                })
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onFailed(toErrorCode(e));
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        if (listener != null) {
                            listener.onSuccess(null);
                        }
                    }
                });
    }

    /**
     * Loads and rebuilds through isBrandAvailable, resolves brandName to a brand id, and returns a
     * copy of that brand's type list. An unknown brand gives an empty list, and the switchIfEmpty
     * also supplies an empty list if the name lookup emits nothing.
     */
    @Override
    public void requestDeviceTypesByBrand(@NonNull String province, @NonNull final String brandName, @NonNull final OnRequestDataListener<List<SmartHomeDeviceType>> listener) {
        isBrandAvailable(province).flatMap(new Function<Boolean, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Boolean aBoolean) throws Exception {
                return getBrandCache().getBrandIdByName(brandName);
            }
        }).map(new Function<String, List<SmartHomeDeviceType>>() {
            @Override
            public List<SmartHomeDeviceType> apply(String brandId) throws Exception {
                if (getBrandTypeMap().get(brandId) != null) {
                    return new ArrayList<>(getBrandTypeMap().get(brandId));
                } else {
                    return new ArrayList<>();
                }
            }
        })
                .switchIfEmpty(new ObservableSource<List<SmartHomeDeviceType>>() {
                    @Override
                    public void subscribe(Observer<? super List<SmartHomeDeviceType>> observer) {
                        observer.onNext(new ArrayList<SmartHomeDeviceType>());
                    }
                }).subscribe(new SimpleObserver<List<SmartHomeDeviceType>>() {
            @Override
            public void onNext(List<SmartHomeDeviceType> value) {
                listener.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailed(toErrorCode(e));
            }
        });
    }

    /**
     * Narrows the brand's types to those whose SmartHomeDeviceUtil.getDeviceType(id) equals
     * deviceTypeName. An empty deviceTypeName, or a type without such a value, matches nothing,
     * and failures pass through unchanged.
     */
    @Override
    public void requestDeviceTypesByModel(@NonNull String province, @NonNull String brandName, @NonNull final String deviceTypeName,
                                          @NonNull final OnRequestDataListener<List<SmartHomeDeviceType>> listener) {
        requestDeviceTypesByBrand(province, brandName, new OnRequestDataListener<List<SmartHomeDeviceType>>() {
            @Override
            public void onSuccess(List<SmartHomeDeviceType> list) {
                List<SmartHomeDeviceType> matchingTypes = new ArrayList<>();
                List<SmartHomeDeviceType> deviceTypes = new ArrayList<>(list);
                for (SmartHomeDeviceType dt : deviceTypes) {
                    if (!TextUtils.isEmpty(deviceTypeName)
                            && dt != null
                            && !TextUtils.isEmpty(SmartHomeDeviceUtil.getDeviceType(dt.getId()))
                            && deviceTypeName.equals(SmartHomeDeviceUtil.getDeviceType(dt.getId()))) {
                        matchingTypes.add(dt);
                    }
                }
                listener.onSuccess(matchingTypes);
            }

            @Override
            public void onFailed(String code) {
                listener.onFailed(code);
            }
        });
    }

    /**
     * brandName is used as the outer key and brandId as the inner key of getCategoryTypeMap, the
     * map rebuildCache fills with main and sub category ids. Any miss gives an empty list.
     */
    @Override
    public void requestDeviceTypesByBrandModel(@NonNull String province, @NonNull final String brandName, @NonNull final String brandId,
                                               @NonNull final OnRequestDataListener<List<SmartHomeDeviceType>> listener) {
        isBrandAvailable(province).subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                List<SmartHomeDeviceType> list = new ArrayList<>();
                Map<String, List<SmartHomeDeviceType>> mapList;
                if (getCategoryTypeMap().containsKey(brandName)) {
                    mapList = getCategoryTypeMap().get(brandName);
                    if (mapList != null) {
                        if (mapList.get(brandId) != null) {
                            list.addAll(mapList.get(brandId));
                        }
                    }
                }
                listener.onSuccess(list);
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailed(toErrorCode(e));
            }
        });
    }

    @Override
    public void requestDeviceTypesByCategory(@NonNull String province, @NonNull String categoryId, @NonNull final OnRequestDataListener<List<SmartHomeDeviceType>> listener) {
        getDataSource().requestZigbeeChildDeviceTypes(categoryId, listener);
    }

    /**
     * Asks the server for one device's type, bypassing every cache, and delivers the result on the
     * main thread. Both a failed request and a response without types report onFailure(1, null).
     */
    @Override
    public void queryDeviceType(@NonNull String deviceId, final SmBaseListener<SmartHomeDeviceType> listener) {
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("app/deviceId/attributes?deviceId=" + deviceId).build();
        new SmDeviceHttpManager(null, 0).getDeviceTypeInfo(deviceId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperDeviceTypeEntity>(tag) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        listener.onFailure(1, null);
                    }

                    @Override
                    public void onSuccess(SmWrapperDeviceTypeEntity entity, String message) {
                        getLogger().debug("onSuccess resultMessage: " + message);
                        if (entity != null && !CollectionUtils.isEmpty(entity.getDeviceTypes())) {
                            getLogger().debug("deviceTypeEntity: " + entity.toString());
                            // Only the first returned type is used; its attribute map is built
                            // when attributes are present so that attribute lookups work on it.
                            SmartHomeDeviceType type = entity.getDeviceTypes().get(0);
                            if (type != null && type.getAttributes() != null) {
                                type.initAttributeMap();
                            }
                            listener.onSuccess(0, type);
                        } else {
                            listener.onFailure(1, null);
                        }
                    }
                });
    }

    /**
     * Applies the same name filter as requestDeviceTypesByModel to the list that
     * requestDeviceTypesByBrandCategory returns for categoryId.
     */
    @Override
    public void requestDeviceTypesByCategoryModel(@NonNull String province, @NonNull String categoryId, @NonNull final String deviceTypeName, @NonNull final OnRequestDataListener<List<SmartHomeDeviceType>> listener) {
        requestDeviceTypesByBrandCategory(province, categoryId, new OnRequestDataListener<List<SmartHomeDeviceType>>() {
            @Override
            public void onSuccess(List<SmartHomeDeviceType> list) {
                List<SmartHomeDeviceType> matchingTypes = new ArrayList<>();
                List<SmartHomeDeviceType> deviceTypes = new ArrayList<>(list);
                for (SmartHomeDeviceType dt : deviceTypes) {
                    if (!TextUtils.isEmpty(deviceTypeName)
                            && dt != null
                            && !TextUtils.isEmpty(SmartHomeDeviceUtil.getDeviceType(dt.getId()))
                            && deviceTypeName.equals(SmartHomeDeviceUtil.getDeviceType(dt.getId()))) {
                        matchingTypes.add(dt);
                    }
                }
                listener.onSuccess(matchingTypes);

            }

            @Override
            public void onFailed(String code) {
                listener.onFailed(code);
            }
        });
    }

    /**
     * Uses the user's operator as the province. After loading, the type is looked up with
     * cacheOnly false, so the main list, the local list and finally the data source are tried. An
     * empty result becomes a bare Throwable, which the listener sees as "failed"; the outer
     * switchIfEmpty does the same if the load chain completes without a value.
     */
    @Override
    public void requestDeviceTypeById(final int typeId, @NonNull final OnRequestDataListener<SmartHomeDeviceType> listener) {
        isBrandAvailable(UserInfo2.getInstance().getOperator())
                .flatMap(new Function<Boolean, ObservableSource<SmartHomeDeviceType>>() {
                    @Override
                    public ObservableSource<SmartHomeDeviceType> apply(Boolean aBoolean) throws Exception {
                        return getTypeCache().getDeviceTypeById(typeId, false)
                                .switchIfEmpty(new ObservableSource<SmartHomeDeviceType>() {
                                    @Override
                                    public void subscribe(Observer<? super SmartHomeDeviceType> observer) {
                                        observer.onError(new Throwable());
                                    }
                                });
                    }
                }).switchIfEmpty(new ObservableSource<SmartHomeDeviceType>() {
            @Override
            public void subscribe(Observer<? super SmartHomeDeviceType> observer) {
                observer.onError(new Throwable());
            }
        })
                .subscribe(new SimpleObserver<SmartHomeDeviceType>() {
                    @Override
                    public void onNext(SmartHomeDeviceType value) {
                        listener.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailed(toErrorCode(e));
                    }
                });
    }

    /**
     * Looks categoryId up in getBrandTypeMap, which rebuildCache keys by brandId; a miss gives an
     * empty list.
     */
    @Override
    public void requestDeviceTypesByBrandCategory(@NonNull String province, @NonNull final String categoryId,
                                                  @NonNull final OnRequestDataListener<List<SmartHomeDeviceType>> listener) {
        isBrandAvailable(province).subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                if (getBrandTypeMap().get(categoryId) != null) {
                    listener.onSuccess(new ArrayList<>(getBrandTypeMap().get(categoryId)));
                } else {
                    listener.onSuccess(new ArrayList<SmartHomeDeviceType>());
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailed(toErrorCode(e));
            }
        });
    }

    @Override
    public void requestDeviceTypesOfCategory(@NonNull String province, @NonNull final OnRequestDataListener<List<SmartHomeDeviceType>> listener) {
        isBrandAvailable(province).subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                // Hands out a copy, so later rebuilds do not change what the listener received.
                listener.onSuccess(new ArrayList<>(getCachedDeviceTypes()));
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailed(toErrorCode(e));
            }
        });
    }

    @Override
    public void requestBrandsOfCategory(@NonNull String province,
                                        @NonNull final OnRequestDataListener<List<SmartHomeDeviceBrand>> listener) {
        isBrandAvailable(province).subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                // Unlike the type lists, the brand list is passed on without taking a copy here.
                listener.onSuccess(getBrands());
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailed(toErrorCode(e));
            }
        });
    }

    @Override
    public String getBrandIdByName(String brandName) {
        // Blocks on getBrandCache().getBrandNameById called with the given brand name. An empty or
        // failed lookup returns null.
        return new BlockingValue<>(getBrandCache().getBrandNameById(brandName)).await();
    }

    @Override
    public SmartHomeDeviceType getDeviceTypeAt(int typeId) {
        // With cacheOnly false, a type missing from both in-memory lists is requested from the
        // data source on the calling thread before await returns; null if it is still not found.
        return new BlockingValue<>(getTypeCache().getDeviceTypeById(typeId, false)).await();
    }

    @Override
    public SmartHomeDeviceBrand getBrandAt(int typeId) {
        // Searches only the main type list; null if the type or its brand is not found.
        return new BlockingValue<>(getTypeCache().getCachedDeviceTypeById(typeId)
                .flatMap(new Function<SmartHomeDeviceType, ObservableSource<SmartHomeDeviceBrand>>() {
                    @Override
                    public ObservableSource<SmartHomeDeviceBrand> apply(SmartHomeDeviceType type) throws Exception {
                        return getBrandCache().getBrandOfDeviceType(type);
                    }
                })).await();
    }

    @Override
    public List<SmartHomeDeviceType> getDeviceTypes(int typeId) {
        List<SmartHomeDeviceType> list = new ArrayList<>();
        // Matches with String.contains on the attribute text, so typeId 12 also matches a
        // dependencyDeviceTypes value of "312" or "120".
        for (SmartHomeDeviceType deviceType : new ArrayList<>(getCachedDeviceTypes())) {
            String dependencyTypes = deviceType.getAttributeValue("dependencyDeviceTypes");
            if (!TextUtils.isEmpty(dependencyTypes) && dependencyTypes.contains(String.valueOf(typeId))) {
                list.add(deviceType);
            }
        }
        return list;
    }

    @Override
    public SmartHomeDeviceBrand getBrandOfType(SmartHomeDeviceType type) {
        // Blocks until the brand repository resolves the brand; null on an empty result or an
        // error.
        return new BlockingValue<>(getBrandCache().getBrandOfDeviceType(type)).await();
    }

    @Override
    public Observable<Boolean> isBrandAvailable(final String province) {

        // Runs each repository's load method in sequence (brands, categories, device types, router
        // types), then rebuilds for province and emits TRUE. For device types, loadDeviceTypes
        // stops at the first source that has data. Rebuild exceptions are printed and swallowed,
        // so TRUE is emitted even then, while an error from any loader reaches the subscriber
        // instead.
        return getBrandCache().loadBrands()
                .flatMap(new Function<List<SmartHomeDeviceBrand>, ObservableSource<List<SmartHomeDeviceCategory>>>() {
                    @Override
                    public ObservableSource<List<SmartHomeDeviceCategory>> apply(List<SmartHomeDeviceBrand> list) throws Exception {
                        return getCategoryCache().getCategoriesWithCache();
                    }
                })
                .flatMap(new Function<List<SmartHomeDeviceCategory>, ObservableSource<List<SmartHomeDeviceType>>>() {
                    @Override
                    public ObservableSource<List<SmartHomeDeviceType>> apply(List<SmartHomeDeviceCategory> list) throws Exception {
                        return getTypeCache().loadDeviceTypes();
                    }
                }).flatMap(new Function<List<SmartHomeDeviceType>, ObservableSource<List<HyRouterType>>>() {
                    @Override
                    public ObservableSource<List<HyRouterType>> apply(List<SmartHomeDeviceType> list) throws Exception {
                        return getRouterCache().loadRouterTypes();
                    }
                }).map(new Function<List<HyRouterType>, Boolean>() {
                    @Override
                    public Boolean apply(List<HyRouterType> list) throws Exception {
                        try {
                            refreshCacheForProvince(province);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return Boolean.TRUE;
                    }
                });
    }

    // ---- type cache (getTypeCache) ----


    /**
     * The type cache that getTypeCache hands out; the holder's own instance is {@link #instance}.
     */
    public static DeviceTypeCache typeCacheInstance;

    /**
     * Public and mutable; each getInstance(listener) call replaces it.
     */
    public CacheUpdateListener listener;

    /**
     * Main type list, a Vector created lazily by getDeviceTypes. Vector methods lock the list
     * itself, and refreshCacheForProvince relies on that lock to make readers' copies wait for a
     * rebuild.
     */
    public List<SmartHomeDeviceType> deviceTypes;
    // 本地设备类型集合
    public List<SmartHomeDeviceType> localDeviceTypes;

    /**
     * Outer key main category id, inner key sub category id, filled through the facade's
     * getCategoryTypeMap.
     */
    public Map<String, Map<String, List<SmartHomeDeviceType>>> typesByCategoryAndBrand;
    /**
     * Keyed by brandId, filled through the facade's getBrandTypeMap.
     */
    public Map<String, List<SmartHomeDeviceType>> typesByCategory;

    public DeviceTypeCache() {
    }

    public DeviceTypeCache(CacheUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the type cache once; every later call swaps in the given listener, so only the most
     * recent caller's listener receives onCacheUpdated from fetchDeviceTypes.
     */
    public static DeviceTypeCache getInstance(CacheUpdateListener listener) {
        if (typeCacheInstance == null) {
            synchronized (DeviceTypeCache.class) {
                if (typeCacheInstance == null) {
                    typeCacheInstance = new DeviceTypeCache(listener);
                }
            }
        } else {
            typeCacheInstance.listener = listener;
        }

        return typeCacheInstance;
    }

    /**
     * Emits the database list when the data source reports stored types; otherwise completes empty
     * so that a following concat source is tried.
     */
    public final Observable<List<SmartHomeDeviceType>> loadDeviceTypesFromDb() {
        return Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceType>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SmartHomeDeviceType>> emitter) throws Exception {
                if (getDataSource().hasDeviceTypesInDB()) {
                    LOG.log("\u68c0\u67e5\u5230\u6709\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u5e93\u7f13\u5b58");
                    // Emits without onComplete; inside loadDeviceTypes this keeps concat from
                    // subscribing to the network fetch.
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
        // concat subscribes to each source only after the previous one completes. The memory and
        // database sources complete only on a miss and call onNext without onComplete on a hit.
        // The first source with data therefore ends the search, and the network fetch, a full
        // update, runs only when memory and database are both empty.
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceType>>() {

                    @Override
                    public void subscribe(ObservableEmitter<List<SmartHomeDeviceType>> emitter) throws Exception {
                        // The memory cache counts as present only when the main list and both maps
                        // are non-empty.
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
     * synchronized on the type cache object, so two first callers cannot create separate Vectors.
     */
    public synchronized List<SmartHomeDeviceType> getDeviceTypes() {
        if (deviceTypes == null) {
            deviceTypes = new Vector<>();
        }
        return deviceTypes;
    }

    public Observable<List<SmartHomeDeviceType>> fetchDeviceTypes(final boolean fullUpdate) {
        // Deferred and run on the io scheduler: no request is sent until subscription. A full
        // update resets the stored refresh time before the request; an incremental one keeps it.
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
                        // Notifies the current listener with null before emitting; for the facade
                        // this clears the stored province so the next refresh rebuilds. The data
                        // source's list is emitted and the stream is not completed.
                        if (null != listener) {
                            listener.onCacheUpdated(null);
                        }
                        emitter.onNext(deviceTypes);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        LOG.log("\u4ece\u7f51\u7edc\u83b7\u53d6\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u5931\u8d25");
                        // Wrapping the message in SmHttpFailedThrowableRx lets
                        // SimpleObserver.toErrorCode return it as the error code.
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
        // Observable.just defers the search to subscription time, so the lists are read when the
        // caller subscribes, not when this method is called.
        return Observable.just(typeId).flatMap(new Function<Integer, ObservableSource<SmartHomeDeviceType>>() {
            @Override
            public ObservableSource<SmartHomeDeviceType> apply(Integer integer) throws Exception {
                // Search order is the main list, then, unless cacheOnly, the local list, then the
                // data source's requestDeviceType, which runs synchronously on the subscribing
                // thread. Copies are iterated, so the Vector lock is held only while copying.
                List<SmartHomeDeviceType> deviceTypes = getDeviceTypes();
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

                    SmartHomeDeviceType deviceType = getDataSource().requestDeviceType(integer.intValue());
                    if (deviceType != null) {
                        return Observable.just(deviceType);
                    }
                }
                // Nothing found: completes empty, which BlockingValue turns into null and
                // requestDeviceTypeById turns into a "failed" error.
                return Observable.empty();
            }
        });
    }

    /**
     * 获取设备品牌ID
     */
    public Observable<String> getBrandId(final SmartHomeDeviceType deviceType) {
        // Emits the brandId attribute value, or an empty string when the attribute is missing,
        // null or empty. It emits once and never calls onComplete.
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
     * 设备类型名称
     */
    public Observable<String> getDeviceTypeName(SmartHomeDeviceType type) {
        // A null name becomes an empty string, since Observable.just rejects null.
        return Observable.just(type.getName() == null ? "" : type.getName());
    }

    /**
     * 根据ID获取设备类型，先从缓存中提取，如果能提取到便返回，如果不能，则会返回Observable.empty()
     */
    public Observable<SmartHomeDeviceType> getCachedDeviceTypeById(int typeId) {
        // Same as getDeviceTypeById with cacheOnly true: only the main type list is searched, and
        // a miss completes empty.
        return getDeviceTypeById(typeId, true);
    }

    public synchronized Map<String, Map<String, List<SmartHomeDeviceType>>> getTypesByCategoryAndBrand() {
        // Created lazily under the type cache object's lock, so concurrent first callers share one
        // map.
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
        // A Vector, like the main list, so a single add or copy locks the list.
        if (localDeviceTypes == null) {
            localDeviceTypes = new Vector<>();
        }
        return localDeviceTypes;
    }
}
