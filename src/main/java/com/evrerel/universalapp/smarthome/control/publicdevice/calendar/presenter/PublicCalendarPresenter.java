/*
 * Feeds a device-history calendar screen for one device. getMonthData fetches a month of readings.
 * It merges them and groups them by day into an in-memory cache keyed by month, then by day, and
 * reports the month to the view. getDayData serves the selected day from that cache and asks the
 * server directly only while nothing has been cached yet. Requests run on the IO scheduler and
 * results return on the Android main thread, where the nullable view is checked before every
 * update. For the blood pressure and blood oxygen types, records sharing a timestamp are merged,
 * and getStatusText picks an evaluation from their parameters.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.calendar.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.LifecycleListener;
import com.evrerel.universalapp.smarthome.control.publicdevice.calendar.contract.PublicCalendarView;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PublicCalendarPresenter implements LifecycleListener {

    /**
     * Checked for null before every update, including inside the request callbacks, so a null view
     * makes pending replies update nothing.
     */
    @Nullable
    public PublicCalendarView view;

    @NonNull
    public String deviceId;

    /**
     * Chooses which history property names DeviceHistoryHelper supplies for each request.
     */
    public int deviceType;

    /**
     * Compared with "TYPE_BLOODPRESS" and "TYPE_BLOODOXY" to decide merging in mergeHistory and
     * the evaluation in getStatusText; any other value gets the plain handling.
     */
    @NonNull
    public String typeName;

    @NonNull
    public String deviceKey;

    @NonNull
    public ControlModel controlModel;

    /**
     * Month key ("yyyy-MM") to day key ("yyyy-MM-dd") to that day's records. It is written only by
     * getMonthData's success callback and created lazily, so read it through getDataCache.
     */
    @Nullable
    public Map<String, Map<String, List<DeviceHistoryInfo>>> dataCache;

    /**
     * Built from the view in the constructor and shared by the day and month requests.
     */
    @NonNull
    public SmHistoryApi historyManager;

    /**
     * Shared by every instance; both keys use the default locale, so keys written by getMonthData
     * match those read by getDayData.
     */
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public Context context;

    public PublicCalendarPresenter(Context context, @NonNull PublicCalendarView view, @NonNull String deviceId, int deviceType, @NonNull String typeName, @NonNull ControlModel controlModel, @NonNull String deviceKey) {
        this.context = context;
        this.view = view;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.controlModel = controlModel;
        this.typeName = typeName;
        this.deviceKey = deviceKey;
        this.historyManager = new SmDeviceHttpManager(view);
    }

    public static SimpleDateFormat getDayFormat() {
        return dayFormat;
    }

    /**
     * A blood-pressure record with no blood-oxygen parameter is rated as blood pressure, and one
     * whose blood-oxygen value is anything but "0" is rated as blood oxygen. A "0" value falls
     * through to the generic normal label, as does every type other than the two blood types.
     * Blood-oxygen types always get the oxygen rating. The parameter name comes from the health
     * device settings held in controlModel.
     */
    @Nullable
    public String getStatusText(DeviceHistoryInfo info){
        if ("TYPE_BLOODPRESS".equals(typeName)) {
            String bloodOxygen = (controlModel).getHealthDeviceControlParameter().getBloodOxygen();
            if (!info.getInfoParams().containsKey(bloodOxygen)) {
                return DeviceHistoryHelper.getBloodPressureEvaluation(context, info, controlModel);
            } else if (!info.getInfoParams().get(bloodOxygen).equals("0")) {
                return DeviceHistoryHelper.getBloodOxygenEvaluation(context, info, controlModel);
            }
        } else if ("TYPE_BLOODOXY".equals(typeName)) {
            return DeviceHistoryHelper.getBloodOxygenEvaluation(context, info, controlModel);
        }
        return AppContextHolder.getInstance().getContext().getString(R.string.hardware_public_calendar_normal);
    }

    /**
     * Answers in two steps. It first pushes the cached records for the chosen day, or an empty
     * list, to the view at once. Then, only while no month is cached, it requests that single day
     * from the server and pushes the merged result again. The server result is not stored in the
     * cache.
     */
    public List<DeviceHistoryInfo> getDayData(Calendar calendar) {
        Logger2.getLogger("PublicCalendarPresenter").debug("getDayData: start-->");


        // Day bounds in milliseconds, used only by the server request below.
        long start = TimeUtil.startOfDay(calendar).getTimeInMillis();
        long end = TimeUtil.toEndOfDay(calendar).getTimeInMillis();

        ObserverTag observerTag = new ObserverTag.Builder().setTag("").build();

        String monthKey = monthFormat.format(calendar.getTime());
        String dayKey = dayFormat.format(calendar.getTime());

        // A month that is absent or empty leaves dataSet null, so the view gets an empty list.
        Map<String, List<DeviceHistoryInfo>> memoryCache = getDataCache().get(monthKey);

        List<DeviceHistoryInfo> dataSet = null;

        if (memoryCache != null && memoryCache.size() > 0) {
            dataSet = memoryCache.get(dayKey);
        }

        if (dataSet == null) {
            dataSet = new ArrayList<>();
        }
        // Sorts by DeviceHistoryInfo's own ordering; a list taken from the cache is sorted in
        // place, so the cache keeps this order.
        Collections.sort(dataSet);

        if (view != null) {
            view.updateSelectDayListInfo(dataSet);
        }

        // Falls back to the server only while the cache holds no month at all; once any month is
        // loaded, a day in an uncached month just shows the empty list pushed above.
        if (getDataCache() != null && getDataCache().size() == 0){

            List<DeviceHistoryInfo> infoList = new ArrayList<>();
            final List<String> propertyNames = DeviceHistoryHelper.getHistoryPropertyNamesById(deviceType);
            historyManager.getDeviceHistoryFiltered(deviceId, start, end, propertyNames, true, deviceKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(observerTag){

                        @Override
                        public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfos, String message) {
                            Logger2.getLogger("PublicCalendarPresenter").debug("getDayData onSuccess: ");

                            if(view != null) {
                                view.hideProgress();

                                // mergeHistory returns newest first, but the sort that follows
                                // reapplies DeviceHistoryInfo's own ordering, matching the cached
                                // path.
                                List<DeviceHistoryInfo> dayData = mergeHistory(deviceHistoryInfos);
                                Collections.sort(dayData);
                                view.updateSelectDayListInfo(dayData);
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            Logger2.getLogger("PublicCalendarPresenter").debug("getDayData onFailed: ");
                            if(view != null) {
                                view.hideProgress();
                                // A failed request shows an empty day, the same result the cache
                                // path gives when it has nothing.
                                view.updateSelectDayListInfo(new ArrayList<>());
                            }
                        }
                    });
        }
        return null;
    }


    /**
     * Creates the map on first use, so callers always get a non-null map.
     */
    @NonNull
    public final Map<String, Map<String, List<DeviceHistoryInfo>>> getDataCache() {
        if (dataCache == null) {
            dataCache = new HashMap<>();
        }
        return dataCache;
    }

    /**
     * Loads a month of records, from the cache when possible and otherwise from the server. The
     * range starts at the beginning of the month's 1st day. It ends at the end
     * of the month's last day. Like getDayData, it always returns null.
     */
    public List<DeviceHistoryInfo> getMonthData(Calendar calendar) {

        Logger2.getLogger("PublicCalendarPresenter").debug("getMonthData: start-->");

        // These set calls change the caller's Calendar. getActualMaximum gives the month's real
        // length, for example 30 for a 30-day month, so the range runs from day 1 through day 30.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long start = TimeUtil.startOfDay(calendar).getTimeInMillis();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        long end = TimeUtil.toEndOfDay(calendar).getTimeInMillis();
        List<DeviceHistoryInfo> infoList = new ArrayList<>();
        final List<String> propertyNames = DeviceHistoryHelper.getHistoryPropertyNamesById(deviceType);
        if (view != null) {
            view.showProgress("");
        }

        // Formatted after the day was moved to the month's last day; that day is in the same
        // month, so the key is unchanged.
        String monthKey = monthFormat.format(calendar.getTime());
        Map<String, List<DeviceHistoryInfo>> memoryCache = getDataCache().get(monthKey);

        List<DeviceHistoryInfo> dataSet = null;
        if (memoryCache != null && memoryCache.size() > 0) {
            dataSet = new ArrayList<>();
            // Cached days are joined in HashMap order without sorting, while the server path hands
            // over the newest-first merged list.
            for (String key : memoryCache.keySet()) {
                dataSet.addAll(memoryCache.get(key));
            }
            if (view != null) {
                view.updateMonthData(dataSet);
                view.hideProgress();
            }
        } else {
            ObserverTag observerTag = new ObserverTag.Builder().setTag("").build();
            historyManager.getDeviceHistoryFiltered(deviceId, start, end, propertyNames, true, deviceKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(observerTag){

                        @Override
                        public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfos, String message) {
                            Logger2.getLogger("PublicCalendarPresenter").debug("getMonthData onSuccess: ");

                           List<DeviceHistoryInfo> mergeDeviceHistoryInfos = mergeHistory(deviceHistoryInfos);

                            Map<String, List<DeviceHistoryInfo>> cacheDataSet = new HashMap<>();

                            // group the month's records by day
                            for (DeviceHistoryInfo info : mergeDeviceHistoryInfos) {
                                // Each timestamp is read in the default time zone, so its day key
                                // matches the keys getDayData formats from the selected Calendar.
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(info.getTimeStampMs());
                                String key = getDayFormat().format(calendar.getTime());
                                if (cacheDataSet.containsKey(key)) {
                                    cacheDataSet.get(key).add(info);
                                } else {
                                    List<DeviceHistoryInfo> dayData = new ArrayList<>();
                                    dayData.add(info);
                                    cacheDataSet.put(key, dayData);
                                }
                            }

                            // Replaces any earlier entry for this month. A month with no records
                            // stores an empty map, which later calls treat as a miss and fetch
                            // again, although it already counts as cached for getDayData's
                            // fallback test.
                            getDataCache().put(monthKey, cacheDataSet);

                            if(view != null) {
                                view.updateMonthData(mergeDeviceHistoryInfos);
                                view.hideProgress();
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            Logger2.getLogger("PublicCalendarPresenter").debug("getMonthData onFailed: ");
                            if(view != null) {
                                // Nothing is cached on failure, so the next call for this month
                                // tries the server again.
                                view.updateMonthData(new ArrayList<DeviceHistoryInfo>());
                                view.hideProgress();
                            }
                        }
                    });
        }
        return null;
    }

    /**
     * For the two blood types, records with equal timestamps collapse into one. For example, two
     * records at 100 with params [a] and [b] become one record at 100 with [a, b]. Other types are
     * copied unchanged. Either way the result is a new list sorted newest first.
     */
    public final List<DeviceHistoryInfo> mergeHistory(List<DeviceHistoryInfo> infos) {
        final List<DeviceHistoryInfo> historyInfoList = new ArrayList<>();
        if ("TYPE_BLOODPRESS".equals(typeName) || "TYPE_BLOODOXY".equals(typeName)) {
            // records sharing a timestamp are merged into one
            Map<Long, DeviceHistoryInfo> tempDeviceHistoryInfoMap = new HashMap<>();
            for (int i = 0; i < infos.size(); i++) {
                DeviceHistoryInfo info = infos.get(i);
                if (!tempDeviceHistoryInfoMap.containsKey(info.getTimeStampMs())) {
                    tempDeviceHistoryInfoMap.put(info.getTimeStampMs(), info);
                } else {
                    DeviceHistoryInfo oldInfo = tempDeviceHistoryInfoMap.get(info.getTimeStampMs());
                    // Appends to the first-seen record's own parameter list, so that input object
                    // is changed and stands for the merged record.
                    oldInfo.getParams().addAll(info.getParams());
                    tempDeviceHistoryInfoMap.put(info.getTimeStampMs(), oldInfo);
                }
            }
            Iterator it = tempDeviceHistoryInfoMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Long, DeviceHistoryInfo> entry = (Map.Entry<Long, DeviceHistoryInfo>) it.next();
                DeviceHistoryInfo info = (entry.getValue());
                info.setParams(info.getParams());
                historyInfoList.add(info);
            }
        } else {
            historyInfoList.addAll(infos);
        }

        // t1 is compared against the first argument, which gives descending order: timestamps 100,
        // 300, 200 come out as 300, 200, 100.
        Collections.sort(historyInfoList, new Comparator<DeviceHistoryInfo>() {
            @Override
            public int compare(DeviceHistoryInfo deviceHistoryInfo, DeviceHistoryInfo t1) {
                return Long.compare(t1.getTimeStampMs(), deviceHistoryInfo.getTimeStampMs());
            }
        });
        return historyInfoList;
    }

    @Override
    public void onStart() {
        // nothing to start: this presenter keeps no running work
    }

    @Override
    public void onStop() {
        // nothing to stop: this presenter keeps no running work
    }
}
