/*
 * Keeps device-list state in one shared instance and fetches banner and hardware content for it.
 * Each fetch builds a request through SmRequestHelper from the user's pass id and a place or type
 * id. The request runs on the io scheduler, and its outcome arrives on the Android main thread.
 * Most results go to a SmCallBackListener; the daily banner is instead returned as an Observable
 * for the caller to subscribe to. getBannerById fills the bannerList cache and getBannerList sets
 * selectedBanner, which later calls read. Tab ordering lives in tabIndexMap, which getTabIndexMap
 * loads once from SpecialBusinessSortStore and getNextTabIndex extends.
 */
package com.evrerel.universalapp.devicelist;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.devicelist.model.DeviceTabModel;
import com.evrerel.universalapp.smarthome.file.SpecialBusinessSortStore;
import com.evrerel.universalapp.smarthome.http.SmRequestHelper;
import com.evrerel.universalapp.smarthome.model.HardwareModel;
import com.evrerel.universalapp.util.HexAesCrypto;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceRecommendManager {

    /**
     * Volatile, so the double-checked locking in getInstance never gives another thread a
     * reference to a partly built object.
     */
    public static volatile DeviceRecommendManager instance;
    /**
     * Cache of the last non-empty list fetched by getBannerById. It is searched before any request
     * is sent, and an empty or null response leaves the previous contents in place.
     */
    public List<BannerItem> bannerList = new ArrayList<BannerItem>();

    /**
     * Maps a tab key to its sort position. It starts empty and is replaced by the stored map the
     * first time getTabIndexMap runs.
     */
    public HashMap<String, Integer> tabIndexMap = new HashMap<String, Integer>();


    /**
     * 标记 tabIndexMap 是否已从本地加载
     */
    public boolean tabIndexLoaded = false;

    public List<BannerItem> recommendBanners = new ArrayList<BannerItem>();

    public List<BannerItem> hardwareBanners = new ArrayList<BannerItem>();



    public List<DeviceTabModel> deviceTabs = new ArrayList<DeviceTabModel>();

    public DeviceTabModel currentTab = null;

    /**
     * Set by getBannerList to the last response item whose place id matches the requested one. It
     * stays unchanged when the response is empty or has no match.
     */
    public BannerItem selectedBanner = null;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building an instance.
     */
    public static DeviceRecommendManager getInstance() {

        if (instance == null) {
            synchronized (DeviceRecommendManager.class) {
                if (instance == null) {
                    instance = new DeviceRecommendManager();
                }
            }
        }
        return instance;
    }

    public void clearDeviceTabs() {
        if (deviceTabs != null) {
            deviceTabs.clear();
        }
    }

    /**
     * description ： 获取banner数据，调用完毕后再更新banner的数据
     */
    public void getBannerById(final long bannerId, final SmCallBackListener callback) {
        // If bannerList already holds an item with this id, the callback runs at once on the
        // calling thread and no request is sent. Otherwise the place's banners are fetched, and
        // the main thread reports either the matching item or onFailure when the list is null,
        // empty or lacks the id. For example, with a cached item of id 12, asking for 12 answers
        // immediately, while asking for 13 triggers a fetch.
        Logger2.getLogger("DeviceRecommendInfoMana").info("getBannerList: start-----------------");
        // 请求坑位banner数据
        if (bannerList != null && bannerList.size() > 0) {
            for (BannerItem item : bannerList) {
                if (item.getBannerId() == bannerId) {
                    if (callback != null)
                       {callback.onSuccess("", item);}
                    return;
                }
            }
        }
        SmRequestHelper.getBannerContentList(UserInfo2.getInstance().getPassId(), "E2E7068", null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonHttpResult<List<BannerItem>> stringCommonHttpResult) {
                Logger2.getLogger("DeviceRecommendInfoMana").info("getBannerList: -----------------(------onNext:");
                List<BannerItem> list = stringCommonHttpResult.getData();
                boolean getSucess = false;
                if (list != null && list.size() > 0) {
                    // Replaced only on a non-empty response, so an empty fetch keeps the older
                    // cache for later lookups.
                    bannerList = list;
                    for (BannerItem item : list) {
                        if (item.getBannerId() == bannerId) {
                            if (callback != null)
                               {callback.onSuccess("", item);}
                            getSucess = true;
                            break;
                        }
                    }
                }
                if (!getSucess) {
                    if (callback != null)
                       {callback.onFailure("", null);}
                }

            }

            @Override
            public void onError(Throwable e) {
                Logger2.getLogger("DeviceRecommendInfoMana").error("getBannerList: -----------------(------------onError:");
                if (callback != null)
                   {callback.onFailure("", null);}
            }

            @Override
            public void onComplete() {
                Logger2.getLogger("DeviceRecommendInfoMana").info("getBannerList: -----------------(-----------onComplete:");
            }
        });
    }

    /**
     * description ： 获取banner数据，调用完毕后再更新banner的数据
     */
    public void getBannerList(final SmCallBackListener callback) {
        // Fetches banners for one place and records in selectedBanner the last item carrying that
        // same place id. onSuccess always receives null data, even for an empty response, so
        // callers read selectedBanner rather than the callback argument.
        Logger2.getLogger("DeviceRecommendInfoMana").info("getBannerList: start-----------------");
        // 请求坑位banner数据
        SmRequestHelper.getBannerContentList(UserInfo2.getInstance().getPassId(), "7D8721B", null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonHttpResult<List<BannerItem>> stringCommonHttpResult) {
                Logger2.getLogger("DeviceRecommendInfoMana").info("getBannerList: -----------------(------onNext:");
                List<BannerItem> list = stringCommonHttpResult.getData();
                if (list != null && list.size() > 0) {
                    Logger2.getLogger("DeviceRecommendInfoMana").info("getBannerList size: -----------------:" + list.size());
                    synchronized (this) {
                        clearHardwareBanners();
                        for (BannerItem item : list) {
                            // When several items match, each one overwrites the previous, so the
                            // final match wins.
                            if ("7D8721B".equals(item.getPlaceId())) {
                                selectedBanner = item;
                            }
                        }
                    }

                }
                if (callback != null)
                   {callback.onSuccess("", null);}

            }

            @Override
            public void onError(Throwable e) {
                Logger2.getLogger("DeviceRecommendInfoMana").error("getBannerList: -----------------(------------onError:");
                if (callback != null)
                   {callback.onFailure("", null);}
            }

            @Override
            public void onComplete() {
                Logger2.getLogger("DeviceRecommendInfoMana").info("getBannerList: -----------------(-----------onComplete:");
            }
        });
    }

    /**
     * description ： 获取硬件数据
     */
    public void getHardwareModel(String type, String placeId, String typeId, final SmCallBackListener callback) {
        // Requests hardware content for the given type, place and type id. The HardwareModel goes
        // to onSuccess as is and may be null when the response has no data; errors go to
        // onFailure.
        Logger2.getLogger("DeviceRecommendInfoMana").info("getBannerList: start-----------------");
        // 请求硬件数据
        SmRequestHelper.getDeviceContentList(UserInfo2.getInstance().getPassId(), type, placeId, typeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonHttpResult<HardwareModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonHttpResult<HardwareModel> stringCommonHttpResult) {
                Logger2.getLogger("DeviceRecommendInfoMana").info("getBannerList: -----------------(------onNext:");
                HardwareModel model = stringCommonHttpResult.getData();
                if (callback != null)
                   {callback.onSuccess("", model);}

            }

            @Override
            public void onError(Throwable e) {
                Logger2.getLogger("DeviceRecommendInfoMana").error("getBannerList: -----------------(------------onError:");
                if (callback != null)
                   {callback.onFailure("", null);}
            }

            @Override
            public void onComplete() {
                Logger2.getLogger("DeviceRecommendInfoMana").info("getBannerList: -----------------(-----------onComplete:");
            }
        });
    }

    /**
     * 获取每日banner数据
     */
    public Observable<CommonHttpResult<List<BannerItem>>> getDailyBannerObservable() {
        // Returns null, meaning nothing to fetch, in two cases: a successful fetch was already
        // recorded today for this account, or building the key or reading preferences throws.
        // Callers must check for null before subscribing.
        Observable<CommonHttpResult<List<BannerItem>>> ob = null;
        try {
            long currentTime = System.currentTimeMillis();
            String account = UserInfo2.getInstance().getAccount();
            // The per-account preference key is the account's bytes, AES encrypted and hex
            // encoded, so each account keeps its own last-fetch time. A null account throws here,
            // the catch swallows it, and the method returns null.
            String key = HexAesCrypto.bytesToHex(HexAesCrypto.aesEncrypt("AES/ECB/pkcs7padding", "KEY_PLACEHOLDER_".getBytes(), account.getBytes()));
            long lastTime = CommonResource.getInstance().getSharedPreferences().getLong("hardware_daily_banner_" + key, 0);
            if (!TimeUtil2.isSameDay(currentTime, lastTime)) {
                ob = SmRequestHelper.getBannerContentList(UserInfo2.getInstance().getPassId(), "WZ052", null).subscribeOn(Schedulers.io())
                        .map(new Function<CommonHttpResult<List<BannerItem>>, CommonHttpResult<List<BannerItem>>>() {
                            @Override
                            public CommonHttpResult<List<BannerItem>> apply(CommonHttpResult<List<BannerItem>> listCommonHttpResult) throws Exception {
                                // Only a response with this code stamps the time. Because the map
                                // runs on the io thread before observeOn, the synchronous commit
                                // stays off the main thread. Any other code passes through
                                // unrecorded, so the next call on the same day fetches again.
                                if ("1000000"
                                        .equals(listCommonHttpResult.getCode())) {
                                    //请求成功
                                    //记录时间
                                    CommonResource.getInstance().getSharedPreferences().edit()
                                            .putLong("hardware_daily_banner_" + key, System.currentTimeMillis()).commit();
                                }
                                return listCommonHttpResult;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        } catch (Exception e) {

        }
        return ob;
    }

    /**
     * description ： 获取智能硬件推荐banner
     */
    public void loadHardwareBanners(final SmCallBackListener callback) {
        // Fetches the recommended hardware banners and passes the raw list to onSuccess, even when
        // it is null or empty. Only a null result object or an error goes to onFailure.
        Logger2.getLogger("DeviceRecommendInfoMana").info("getBannerList: start-----------------");
        SmRequestHelper.getBannerContentList(UserInfo2.getInstance().getPassId(), "9D78DA8", null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonHttpResult<List<BannerItem>> stringCommonHttpResult) {
                Logger2.getLogger("DeviceRecommendInfoMana").info("getBannerList: -----------------(------onNext:");
                if (stringCommonHttpResult != null) {
                    List<BannerItem> list = stringCommonHttpResult.getData();
                    if (callback != null)
                       {callback.onSuccess("success", list);}
                } else {
                    if (callback != null)
                       {callback.onFailure("", null);}
                }

            }

            @Override
            public void onError(Throwable e) {
                Logger2.getLogger("DeviceRecommendInfoMana").error("getBannerList: -----------------(------------onError:");
                if (callback != null)
                   {callback.onFailure("", null);}
            }

            @Override
            public void onComplete() {
                Logger2.getLogger("DeviceRecommendInfoMana").info("getBannerList: -----------------(-----------onComplete:");
            }
        });
    }

    public void clearHardwareBanners() {
    }


    /**
     * Returns one more than the largest value in tabIndexMap, or 1 when the map is empty or every
     * value is below 1. For {a=2, b=5}, either iteration order ends with index 6. The method reads
     * the field directly, so stored positions count only after getTabIndexMap has loaded them.
     */
    public int getNextTabIndex() {
        int index = 1;
        HashMap<String, Integer> map = tabIndexMap;
        if (map != null && map.entrySet() != null) {
            for (HashMap.Entry<String, Integer> entry : map.entrySet()) {
                if (entry.getValue() >= index) {
                    index = entry.getValue() + 1;
                }
            }
        }
        return index;
    }

    /**
     * The first call loads the stored map and sets the flag, so later calls reuse the in-memory
     * map along with any edits made to it. If the field is null, a new empty map is returned
     * without being stored, and nothing is loaded.
     */
    public HashMap<String, Integer> getTabIndexMap() {
        if (tabIndexMap != null) {
            if (!tabIndexLoaded) {
                tabIndexMap = new SpecialBusinessSortStore().loadSortSpecialBusinesses();
                tabIndexLoaded = true;
            }
            return tabIndexMap;
        } else {
            return new HashMap<>();
        }
    }

}
