/*
 * Holds one shared in-memory list of AppInfo entries loaded by a remote app-list query, and looks
 * entries up by company id. fetchAppInfos and refreshAppInfos both post the same fixed JSON body
 * with the signed-in user's pass id. Each runs the call on the RxJava IO scheduler and handles the
 * reply on the Android main thread. A reply with code "1000000" and non-null app data stores the
 * current time under "xml_refresh_time" and replaces the list. queryByCompanyId reads the list
 * directly only when that stored time falls on the same day as now and the list is non-empty;
 * otherwise it fetches first and then searches the result.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.http.retrofit.RetrofitClient;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.http.api.AppConfigApi;
import com.evrerel.universalapp.smarthome.http.model.AppInfo;
import com.evrerel.universalapp.smarthome.http.model.SmPluginListEntity;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.util.ConfigLoader;
import com.evrerel.universalapp.smarthome.util.appupdate.DownloadCache;
import com.evrerel.universalapp.util.DirectoryUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AppInfoManager {
    /**
     * Starts as an empty list and is replaced whole, never merged, by each successful reply. After
     * a fetch it is the list object taken from the response, so clear() and getAppInfos() act on
     * that object.
     */
    private List<AppInfo> appInfos = new ArrayList<>();
    private static AppInfoManager instance;

    /**
     * 整个方法加锁，同一时间只有一个线程访问。
     */
    public static AppInfoManager getInstance() {

        // Every call takes the class lock. The nested check-and-lock inside therefore runs under
        // the same reentrant monitor, and the instance is created at most once.
        synchronized (AppInfoManager.class) {

            if (instance == null) {
                synchronized (AppInfoManager.class) {
                    if (instance == null) {
                        instance = new AppInfoManager();
                    }
                }
            }

            return instance;

        }
    }

    /**
     * The callback receives the held list after the reply whether or not it was replaced. A failed
     * call, a non-success code or missing data hands back whatever list was held before, possibly
     * empty. The callback runs on the main thread.
     */
    public void fetchAppInfos(final AppInfoListCallback callback) {
        String jsonData = "{\"placeId\":\"WZ1011\",\"appType\":\"EQP-XML\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonData);
        RetrofitClient.getRetrofit().create(AppConfigApi.class).queryAppList(UserInfo2.getInstance().getPassId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<SmPluginListEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<SmPluginListEntity> result) {

                        // Any other code leaves both the list and the stored refresh time
                        // untouched.
                        if ("1000000".equals(result.getCode())) {

                            SmPluginListEntity data = result.getData();

                            // The refresh time is written with commit(), which writes
                            // synchronously, and this happens before the list is swapped. Null
                            // data or null app data keeps the old list.
                            if (data != null && data.getAppData() != null) {
                                //获取最新的版本，记录
                                CommonResource.getInstance().getSharedPreferences().edit().putLong("xml_refresh_time", System.currentTimeMillis()).commit();
                                appInfos = data.getAppData();
                            }
                        }

                        callback.onResult(appInfos);

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Reporting the cached list on error means callers of fetchAppInfos always
                        // get an answer, even when the network call fails.
                        callback.onResult(appInfos);


                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }


    /**
     * Sends the same request as fetchAppInfos but reports to no one, and ignores errors. A
     * successful reply also calls ConfigLoader.clearVersionCache() after the list is replaced.
     */
    public void refreshAppInfos() {
        String jsonData = "{\"placeId\":\"WZ1011\",\"appType\":\"EQP-XML\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonData);
        RetrofitClient.getRetrofit().create(AppConfigApi.class).queryAppList(UserInfo2.getInstance().getPassId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<SmPluginListEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<SmPluginListEntity> result) {

                        if ("1000000".equals(result.getCode())) {

                            SmPluginListEntity data = result.getData();

                            if (data != null && data.getAppData() != null) {
                                //获取最新的版本，记录
                                CommonResource.getInstance().getSharedPreferences().edit().putLong("xml_refresh_time", System.currentTimeMillis()).commit();
                                appInfos = data.getAppData();

                                //清理以前的
                                ConfigLoader.clearVersionCache();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {


                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Returns the held list itself, not a copy, so changes made by a caller are seen by every
     * other caller.
     */
    public List<AppInfo> getAppInfos() {
        return appInfos;
    }

    public interface AppInfoListCallback {
        void onResult(List<AppInfo> appInfos);
    }

    public interface AppInfoCallback {
        void onResult(AppInfo info);
    }


    /**
     * Returns the first entry whose company id equals the given id. Null entries and entries with
     * an empty id are skipped. Example: with ids ["A", "", "B"] and "B", the third entry is
     * returned. A null or empty list, an empty id, or no match all give null.
     */
    private AppInfo findByCompanyId(List<AppInfo> appInfos, String companyId) {
        if (appInfos == null || appInfos.size() == 0 || TextUtils.isEmpty(companyId)) {
            return null;
        }
        for (AppInfo info : appInfos) {
            if (info != null && !TextUtils.isEmpty(info.getCompanyId()) && companyId.equals(info.getCompanyId())) {
                return info;
            }
        }
        return null;
    }


    /**
     * Does not reset "xml_refresh_time". A same-day queryByCompanyId after this sees an empty list
     * and fetches again.
     */
    public void clear() {
        appInfos.clear();
    }


    /**
     * For company id "X1" this deletes three files in the download directory: "X1_guide.xml",
     * "X1_control.xml" and "X1.xml". An empty or null id deletes nothing.
     */
    public void deleteXmlFiles(String companyId) {
        if (!TextUtils.isEmpty(companyId)) {

            String guideFileName = DownloadCache.getDownloadDir() + "/" + companyId + "_guide.xml";
            String ctrlFileName = DownloadCache.getDownloadDir() + "/" + companyId + "_control.xml";
            String otherfileName = DownloadCache.getDownloadDir() + "/" + companyId + ".xml";

            DirectoryUtil.deleteFile(guideFileName);
            DirectoryUtil.deleteFile(ctrlFileName);
            DirectoryUtil.deleteFile(otherfileName);
        }
    }

    /**
     * 查询缓存
     */
    public void queryByCompanyId(final String companyId, final AppInfoCallback callback) {

        // An empty id is answered with null at once, without touching the network.
        if (TextUtils.isEmpty(companyId)) {
            callback.onResult(null);
            return;
        }

        //要拿到 所有的，缓存在本地
        AppInfoListCallback callback1;

        // When no refresh time has been stored, the fixed default stands in for it and is compared
        // with the current time.
        if (!TimeUtil.isSameDay(CommonResource.getInstance().getSharedPreferences().getLong("xml_refresh_time", 948444387), System.currentTimeMillis())) {

            callback1 = new AppInfoListCallback() {
                @Override
                public void onResult(List<AppInfo> appInfos) {
                    callback.onResult(findByCompanyId(appInfos, companyId));
                }
            };

        } else {

            // Same day but no entries, for example after clear(): the list still has to be fetched
            // before a search can run.
            if (appInfos == null || appInfos.size() == 0) {

                callback1 = new AppInfoListCallback() {
                    @Override
                    public void onResult(List<AppInfo> appInfos) {
                        callback.onResult(findByCompanyId(appInfos, companyId));
                    }
                };
            } else {
                // Fresh and non-empty: the answer comes synchronously from memory, with no
                // request.
                AppInfo info = findByCompanyId(appInfos, companyId);
                callback.onResult(info);
                return;
            }
        }

        // Both fetch paths end here. The wrapper callback searches whatever list the fetch
        // reports, which on failure is the old cached one.
        fetchAppInfos(callback1);

    }
}
