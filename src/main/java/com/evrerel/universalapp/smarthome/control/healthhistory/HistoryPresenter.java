/*
 * Drives the health device history screen: it pages one device's readings from the history
 * service, keeps those that carry a real value for the product type, merges blood pressure and
 * oxygen records that share a timestamp, and turns them into list rows with one date separator per
 * day, an optional offline row and a head item. refresh resets paging and clears the rows before
 * rebuilding, while loadMore appends the next page at an offset that grows by the page size; both
 * end in generateRecyData, which pushes recyData to the view. Multi-user devices first fetch the
 * newest reading to learn the user index, then page that user's readings. Device pushes arrive
 * over EventBus only between onStart and onStop and update the online state, connection progress,
 * battery and the list.
 */
package com.evrerel.universalapp.smarthome.control.healthhistory;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.control.healthdevice.model.DeviceHistoryListItemWrapper;
import com.evrerel.universalapp.smarthome.health.DeviceHistoryHolder;
import com.evrerel.universalapp.smarthome.health.EmptyMessage;
import com.evrerel.universalapp.smarthome.health.EmptyRequest;
import com.evrerel.universalapp.smarthome.health.HistoryHeadState;
import com.evrerel.universalapp.smarthome.health.IntResult;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.HealthDeviceControlParameter;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryPresenter implements HistoryView {
    private static final Logger LOG = Logger.getLogger(HistoryPresenter.class.getSimpleName());
    /**
     * Timestamp of the newest reading seen, set from the first record of each refreshed page and
     * from live device readings; being static and public, it is shared by every instance and
     * readable from other classes.
     */
    public static long lastTimestamp = 0;
    /**
     * Sender time of the last live-reading batch; a data-change push for this device within 10
     * seconds of it does not trigger a refresh.
     */
    private long lastEventTime=0;
    /**
     * A non-empty list sends loadMore down the per-user query, the same as a multi-user device.
     */
    private ArrayList<String> pendingDevices = new ArrayList<>();
    private String deviceId;
    private String productType;
    private SmHistoryApi httpManager;
    private int deviceType;
    private DeviceHistoryView view;
    /**
     * Rows handed to the view: the offline row (type 0), day separators (type 2) and reading rows
     * (types 3 to 7); it grows across pages and is cleared as a whole only on a successful
     * refresh.
     */
    private List<DeviceHistoryListItemWrapper> recyData = new ArrayList<>();
    private int pageSize = 12;
    /**
     * Record offset of the next page, not a page number: 0 after a reset, then 12, 24 and so on
     * after each successful fetch.
     */
    private int pageIndex = 0;
    /**
     * User whose readings are paged on multi-user devices; refresh takes it from the newest
     * reading, or "0" when that reading has no index.
     */
    private String userIndex = "";
    /**
     * Last known connection state, changed by push events and HistoryHeadState; devices without an
     * online status count as online regardless, see isDeviceOnline.
     */
    private boolean online = false;
    /**
     * When set, no offline row is ever added to the list.
     */
    private boolean readOnly = false;
    ControlModel controlModel;
    /**
     * False after refresh and true once loadMore runs; it is passed to generateRecyData as its
     * load-more flag, which skips the head update and the offline row.
     */
    private boolean loading = false;
    private HealthDeviceControlParameter healthParameter;

    /**
     * End-of-day keys of the date separators already in recyData, so a day spread over two pages
     * gets only one separator; cleared together with recyData.
     */
    private HashMap<Long, Long> timestampIndex = new HashMap<Long, Long>();

    /**
     * Nothing is fetched here; rows appear only after refresh or loadMore, and pushes only after
     * onStart. controlModel must not be null, since its health parameters are read at once.
     */
    public HistoryPresenter(DeviceHistoryView deviceHistoryActivity, String deviceId, int deviceType, String productType, boolean readOnly, ControlModel controlModel, boolean online) {
        this.view = deviceHistoryActivity;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.productType = productType;
        this.online = online;
        this.readOnly = readOnly;
        this.controlModel = controlModel;

        httpManager = new SmDeviceHttpManager(null);
        pageIndex = 0;

        healthParameter = controlModel.getHealthDeviceControlParameter();

    }

    /**
     * Fetches the next page at the current offset and appends its rows below the existing ones;
     * with loading now true, generateRecyData leaves the head and the offline row alone. Example:
     * after a refresh that returned 12 records, this asks for records 12 to 23 and moves the
     * offset to 24.
     */
    @Override
    public void loadMore() {

        if (!loading) loading = true;
        // Multi-user devices, or a non-empty pendingDevices, page the current user's readings; all
        // other cases page the whole device.
        if (pendingDevices.size() > 0 || healthParameter.isMultiUser()) {
            fetchReadingsByUser(deviceId, userIndex, pageSize, pageIndex, new DataCallback() {
                @Override
                public void onSuccess2(List<DeviceHistoryInfo> obj, String index) {
                    if (obj != null) {
                        // The offset grows by a full page even if fewer records came back or
                        // filtering dropped some, since it counts server records, not shown rows.
                        pageIndex += pageSize;
                        List<DeviceHistoryInfo> listDevice = filterRecords(obj);
                        generateRecyData(listDevice, loading);
                    }
                }

                // The offset is unchanged, so the next call asks for the same page again. The
                // list is handed back as it is, so the view ends its load-more.
                @Override
                public void onFailure(String errorMsg) {
                    view.updateDeviceHistoryList(recyData);
                }
            });

        } else {
            fetchReadings(deviceId, pageSize, pageIndex, new DataCallback() {
                @Override
                public void onSuccess2(final List<DeviceHistoryInfo> obj, final String index) {
                    if (obj != null) {
                        pageIndex += pageSize;
                        List<DeviceHistoryInfo> listDevice = filterRecords(obj);
                        generateRecyData(listDevice, loading);

                    }
                }

                // An empty or null page from fetchReadings also lands here, so reaching the end of
                // the history is handled like a failed page.
                @Override
                public void onFailure(String errorMsg) {
                    view.updateDeviceHistoryList(recyData);
                }
            });
        }
    }

    //过滤数据
    public List<DeviceHistoryInfo> filterRecords(List<DeviceHistoryInfo> obj) {

        // Returns a new list of the records that carry a real measurement for the product type;
        // the input is left as is, and any product type not listed below yields an empty list.
        List<DeviceHistoryInfo> listDevice = new ArrayList<>();
        // Both weight product types filter on the weight value, which must be present, non-empty
        // and not "0". Example: values "0", "" and "65.2" keep only the third record.
        if ("TYPE_WEIGHT_MACHINE".equals(productType)||"TYPE_WEIGHT_BODY_FAT_MACHINE".equals(productType)) {
            String weight=DeviceHistoryHelper.weightKey(controlModel);
            //体重
            for (DeviceHistoryInfo deviceHistoryInfo : obj) {
                if (!TextUtils.isEmpty(deviceHistoryInfo.getInfoParams().get(weight))
                        &&!"".equals(deviceHistoryInfo.getInfoParams().get(weight))
                        && !"0".equals(deviceHistoryInfo.getInfoParams().get(weight))) {
                    listDevice.add(deviceHistoryInfo);
                }
            }
        } else if ("TYPE_BLOODPRESS".equals(productType)) {
            //血压

            String lowPressureKey = DeviceHistoryHelper.bloodPressureLowKey(controlModel);
            String highPressureKey = DeviceHistoryHelper.bloodPressureHighKey(controlModel);
            String bloodOxyKey = DeviceHistoryHelper.bloodOxygenKey(controlModel);
            String heartRateKey = DeviceHistoryHelper.heartRateKey(controlModel);
            for (DeviceHistoryInfo history : obj) {
                // A blood pressure record stays if any of low pressure, high pressure, oxygen or
                // heart rate is present and not "0"; an empty string counts as a value here.
                if ((history.getInfoParams().containsKey(lowPressureKey)
                        && !history.getInfoParams().get(lowPressureKey).equals("0"))
                        || (history.getInfoParams().containsKey(highPressureKey)
                        && !history.getInfoParams().get(highPressureKey).equals("0"))
                        || (history.getInfoParams().containsKey(bloodOxyKey)
                        && !history.getInfoParams().get(bloodOxyKey).equals("0"))
                        || (history.getInfoParams().containsKey(heartRateKey)
                        && !history.getInfoParams().get(heartRateKey).equals("0"))) {
                    listDevice.add(history);
                }
            }
        } else if ("TYPE_BLOODOXY".equals(productType)) {
            //血氧
            String bloodOxyKey = DeviceHistoryHelper.bloodOxygenKey(controlModel);
            String heartRateKey = DeviceHistoryHelper.heartRateKey(controlModel);
            for (DeviceHistoryInfo deviceHistoryInfo : obj) {
                // An oxygen record stays if either oxygen or heart rate is non-empty and not "0".
                if ((!TextUtils.isEmpty(deviceHistoryInfo.getInfoParams().get(bloodOxyKey))
                        &&!deviceHistoryInfo.getInfoParams().get(bloodOxyKey).equals("")
                        && !deviceHistoryInfo.getInfoParams().get(bloodOxyKey).equals("0"))
                        || (!TextUtils.isEmpty(deviceHistoryInfo.getInfoParams().get(heartRateKey))
                        &&!deviceHistoryInfo.getInfoParams().get(heartRateKey).equals("")
                        && !deviceHistoryInfo.getInfoParams().get(heartRateKey).equals("0"))) {
                    listDevice.add(deviceHistoryInfo);
                }
            }

        } else if ("TYPE_BLOOD_GLUCOSE".equals(productType)){
            //血糖
            String glucoseKey = DeviceHistoryHelper.bloodGlucoseKey(controlModel);
            for (DeviceHistoryInfo info: obj) {
                // Glucose needs only a non-empty value, so a "0" reading is kept.
                if(!TextUtils.isEmpty(info.getInfoParams().get(glucoseKey))){
                    listDevice.add(info);
                }
            }
        }
        return listDevice;
    }

    /**
     * generateRecyData asks this to decide whether the offline row is added.
     */
    @Override
    public boolean isDeviceOnline() {
        if (SmartHomeDeviceUtil.isNoOnlineStatusDevice(deviceType)) {//没有在线状态的设备视为在线
            return true;
        }
        return online;
    }

    @Override
    public void refresh() {
        // Restarts paging from offset 0 and leaves load-more mode, so the result rebuilds the list
        // and replaces the head.
        pageIndex = 0;
        loading = false;
        // The user index is needed before paging, so the single newest reading is fetched first
        // and its "index" parameter picks the user whose history is shown.
        if(healthParameter.isMultiUser()){
            fetchLatestReading(deviceId, new DataCallback() {
                @Override
                public void onSuccess2(final List<DeviceHistoryInfo> obj, final String index) {
                    // fetchLatestReading calls onSuccess2 only with at least one record, so
                    // element 0 exists.
                    DeviceHistoryInfo info = obj.get(0);
                    userIndex = info.getInfoParams().get("index");
                    if (TextUtils.isEmpty(userIndex)) {
                        userIndex = "0";
                    }
                    view.updateDeviceUserIcon(userIndex);
                    // Passes the offset just reset to 0, so this is the first page of that user.
                    fetchReadingsByUser(deviceId, userIndex, pageSize, pageIndex, new DataCallback() {
                        @Override
                        public void onSuccess2(final List<DeviceHistoryInfo> obj, final String index) {
                            if (obj != null) {
                                //记录最新一条数据的时间戳
                                copyLatestTimestamp(obj);
                                // Rows and separator keys are cleared only once data has arrived,
                                // so a failed refresh keeps the old list on screen.
                                recyData.clear();
                                timestampIndex.clear();
                                // The offset becomes 12, the start of the page loadMore will ask
                                // for next.
                                pageIndex += pageSize;
                                List<DeviceHistoryInfo> listDevice = filterRecords(obj);
                                generateRecyData(listDevice, loading);
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // Nothing came back for this user: no record rows are added, but the
                            // offline row may be, and the head is set to the placeholder item.
                            generateRecyData(null, loading);
                        }
                    });

                }

                @Override
                public void onFailure(String errorMsg) {
                    // Reached when the newest-reading request fails or returns nothing; the list
                    // stays and the head gets the placeholder.
                    generateRecyData(null, loading);
                }
            });

        } else {
            //常规设备
            fetchReadings(deviceId, pageSize, pageIndex, new DataCallback() {
                @Override
                public void onSuccess2(final List<DeviceHistoryInfo> obj, final String index) {
                    if (obj != null) {
                        //记录最新一条数据的时间戳
                        copyLatestTimestamp(obj);
                        recyData.clear();
                        timestampIndex.clear();
                        pageIndex += pageSize;

                        List<DeviceHistoryInfo> listDevice = filterRecords(obj);
                        generateRecyData(listDevice, loading);
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    generateRecyData(null, loading);
                }
            });
        }
    }

    @Override
    public String getOnlineText() {
        if (SmartHomeDeviceUtil.isNoOnlineStatusDevice(deviceType)) {//没有在线状态的设备不显示在线文字
            return "";
        }
        return getString3(R.string.hardware_online);
    }

    /**
     * Result of one history request: onSuccess2 gets a non-empty list and the response message as
     * index; onFailure gets an empty result or, for fetchLatestReading only, a request error.
     */
    interface DataCallback {
        void onSuccess2(final List<DeviceHistoryInfo> obj, String index);

        void onFailure(String errorMsg);
    }

    //设备实时上报数据上来的回调事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceHistoryHolder holder) {
        // Live readings pushed by the device are added without a refetch, in head-updating mode,
        // so the newest of them becomes the head item.
        if (holder != null && holder.devices != null && holder.devices.size() > 0) {
            // onEvent(DeviceDataChangePushEvent) compares the current time against this to skip
            // its refresh.
            lastEventTime = holder.timestamp;
            // Sorted newest first so that element 0 below holds the latest timestamp;
            // generateRecyData sorts its own merged copy again.
            Collections.sort(holder.devices, new Comparator<DeviceHistoryInfo>() {
                @Override
                public int compare(DeviceHistoryInfo o1, DeviceHistoryInfo o2) {
                    long o1L=o1.getTimeStampMs();
                    long o2L=o2.getTimeStampMs();
                    return Long.compare(o2L,o1L);
                }
            });
            lastTimestamp = holder.devices.get(0).getTimeStampMs();
            // Rows are appended after the existing ones, and a day already in timestampIndex gets
            // no new separator.
            generateRecyData(holder.devices, false);
        }
    }

    /**
     * EmptyMessage hides and EmptyRequest shows the connecting indicator; both skip the call when
     * no view is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyMessage msg) {
        if (view != null) {
            view.hideConnectProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyRequest req) {
        if (view != null) {
            view.showConnectProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntResult result) {
        view.updateBatteryLevel(result.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryHeadState state) {
        // The pushed connection state replaces online, which isDeviceOnline and the offline-row
        // logic read.
        online = state.connected;
        view.updateHistoryHeadLayout(state.connected, state);
        // The failure dialog appears only when an attempt was made and has ended without a
        // connection; a state still connecting shows nothing.
        if (state.connectAttempted&&!state.connecting&&!state.connected) {

            view.showConnectFailedDialog();
        }
    }

    //设备数据推送的回调事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceDataChangePushEvent event) {
        Logger.getLogger("DeviceDataChangePushEvent:").debug(event.toString());
        // tem is true while the last live batch is at most 10 seconds old: a batch stamped 4000 ms
        // ago suppresses the refresh, one 11000 ms ago does not; with no live batch yet
        // (lastEventTime 0), every push for this device refreshes.
        boolean tem=(lastEventTime>0&&(Calendar.getInstance().getTimeInMillis()-lastEventTime)<=10000);

        if (event.getDeviceId().equals(deviceId)&&!tem) {
            refresh();
        }
    }

    //设备掉线的回调事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOfflinePushEvent event) {
        Logger.getLogger("DeviceOfflinePushEvent:").debug(event.toString());
        // Acts only on a change from online, so repeated offline pushes do nothing; the offline
        // row is matched by equals on a new wrapper, so it is appended at most once.
        if (event.getDeviceId().equals(deviceId) && online) {
            online = false;
            view.updateHistoryHeadLayout(false);
            if (!readOnly && !recyData.contains(new DeviceHistoryListItemWrapper("", 0))) {
                recyData.add(new DeviceHistoryListItemWrapper("", 0));
                view.updateDeviceHistoryList(recyData);
            }
        }
    }

    //设备上线的回调事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlinePushEvent event) {
        Logger.getLogger("DeviceOnlinePushEvent:").debug(event.toString());
        // Undoes the offline handling: the offline row is removed if present and the list is
        // pushed again.
        if (event.getDeviceId().equals(deviceId) && !online) {
            online = true;
            view.updateHistoryHeadLayout(true);
            if (recyData.contains(new DeviceHistoryListItemWrapper("", 0))) {
                recyData.remove(new DeviceHistoryListItemWrapper("", 0));
                view.updateDeviceHistoryList(recyData);
            }
        }
    }

    //订阅所有通知
    @Override
    public void onStart() {
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //注销所有通知的订阅
    @Override
    public void onStop() {
        // No pushes are received while stopped; a later onStart registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public String getUserIndex() {
        return userIndex;
    }

    /**
     * Requests pageSize readings of the device starting at record offset pageIndex, ordered by
     * timestamp newest first, up to now. An empty or null page goes to onFailure, while a request
     * error reaches only the base observer's onFailed.
     */
    private void fetchReadings(String deviceId, int pageSize, int pageIndex, final DataCallback callback) {
        // The deprecated Date constructor counts the year from 1900 and the month from zero, so
        // this is local midnight on the first day of a year; older readings are not requested.
        long startDate = (new Date(117, 0, 01)).getTime();
        long endDate = new Date().getTime();
        // The set of reading properties requested depends on the device type.
        List<String> propertyNames = DeviceHistoryHelper.getHistoryPropertyNamesById(this.deviceType);
        String orderBy = "timeStampMs";
        String sortBy = "desc";
        String type = "readings";
        boolean withPublishTime = true;
        ObserverTag observerTag = new ObserverTag.Builder().setTag("").build();
        // observeOn moves delivery to the main thread, so the map and the subscriber run there.
        httpManager.getDeviceHistoryPaged(deviceId, startDate, endDate, propertyNames, withPublishTime, type, orderBy, sortBy, pageSize, pageIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<DeviceHistoryInfo>, List<DeviceHistoryInfo>>() {
                    @Override
                    public List<DeviceHistoryInfo> apply(List<DeviceHistoryInfo> devices) throws Exception {
                        return devices;
                    }
                })
                .subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> obj, String msg) {
                        Logger.getLogger("healthDevicehistory").debug("get device reading history success \uff1a\uff08\u65e0index\uff09");
                        if (callback != null) {
                            if (obj != null && obj.size() >= 1) {
                                callback.onSuccess2(obj, msg);
                            } else {
                                callback.onFailure(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                    }
                });
    }

    /**
     * The same query with page size 1 at offset 0, so its single result is the newest reading;
     * unlike the paging requests, a request error is also reported through callback.onFailure.
     * callback must not be null, since it is called without a check.
     */
    private void fetchLatestReading(String deviceId, final DataCallback callback) {
        long startDate = (new Date(117, 0, 01)).getTime();
        long endDate = new Date().getTime();
        List<String> propertyNames = DeviceHistoryHelper.getHistoryPropertyNamesById(this.deviceType);
        String orderBy = "timeStampMs";
        String sortBy = "desc";
        String type = "readings";
        boolean withPublishTime = true;
        int pageSizeTemp = 1;
        int pageIndexTemp = 0;
        ObserverTag observerTag = new ObserverTag.Builder().setTag("").build();
        httpManager.getDeviceHistoryPaged(deviceId, startDate, endDate, propertyNames, withPublishTime, type, orderBy, sortBy, pageSizeTemp, pageIndexTemp)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<DeviceHistoryInfo>, List<DeviceHistoryInfo>>() {
                    @Override
                    public List<DeviceHistoryInfo> apply(List<DeviceHistoryInfo> devices) throws Exception {
                        return devices;
                    }
                })
                .subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> obj, String msg) {
                        if (obj != null && obj.size() >= 1) {
                            callback.onSuccess2(obj, msg);
                        } else {
                            callback.onFailure(msg);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        callback.onFailure(msg);
                    }
                });
    }


    /**
     * Pages readings like fetchReadings but through the detailed query, which also passes
     * userIndex; the success and failure paths are the same as there.
     */
    private void fetchReadingsByUser(String deviceId, String userIndex, int pageSize, int pageIndex, final DataCallback callback) {
        long startDate = (new Date(117, 0, 01)).getTime();
        long endDate = new Date().getTime();
        List<String> propertyNames = DeviceHistoryHelper.getHistoryPropertyNamesById(this.deviceType);
        String orderBy = "timeStampMs";
        String sortBy = "desc";
        String type = "readings";
        boolean withPublishTime = true;
        ObserverTag observerTag = new ObserverTag.Builder().setTag("").build();
        httpManager.getDeviceHistoryDetailed(deviceId, startDate, endDate, propertyNames, withPublishTime, userIndex, type, orderBy, sortBy, pageSize, pageIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<DeviceHistoryInfo>, List<DeviceHistoryInfo>>() {
                    @Override
                    public List<DeviceHistoryInfo> apply(List<DeviceHistoryInfo> devices) throws Exception {
                        return devices;
                    }
                })
                .subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> obj, String msg) {
                        if (callback != null) {
                            if (obj != null && obj.size() >= 1) {
                                callback.onSuccess2(obj, msg);
                            } else {
                                callback.onFailure(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                    }
                });
    }

    /**
     * The requests order records newest first, so element 0 holds the latest timestamp; an empty
     * or null list leaves lastTimestamp as it was.
     */
    private void copyLatestTimestamp(List<DeviceHistoryInfo> deviceHistoryInfos) {
        if (deviceHistoryInfos != null && deviceHistoryInfos.size() > 0) {
            DeviceHistoryInfo deviceHistoryInfo = deviceHistoryInfos.get(0);
            lastTimestamp = deviceHistoryInfo.getTimeStampMs();

        }
    }

    /**
     * 血压和血氧数据按时间戳合并，再按时间倒序排列
     */
    private List<DeviceHistoryInfo> mergeBloodPressure(List<DeviceHistoryInfo> deviceHistoryInfos) {
        // Records with equal timeStampMs are folded into the first one seen, whose params list
        // gets the later records' params appended, so input records are changed in place. Example:
        // A at 1000 with two params and B at 1000 with one param give one record at 1000 with
        // three params.
        Map<Long, DeviceHistoryInfo> bpMap = null;
        List<DeviceHistoryInfo> newList = new ArrayList<>();

        if ("TYPE_BLOODPRESS".equals(productType) || "TYPE_BLOODOXY".equals(productType)) {

            bpMap = new HashMap<Long, DeviceHistoryInfo>();
            DeviceHistoryInfo deviceHistoryInfo;
            DeviceHistoryInfo bpDeviceHistoryInfo;
            for (int i = 0; i < deviceHistoryInfos.size(); i++) {
                deviceHistoryInfo = deviceHistoryInfos.get(i);
                Logger.getLogger("transformBloodPressDataByTime start").debug("time:" + deviceHistoryInfo.getTimeStampMs() + ", " + deviceHistoryInfo.getParams().size() + ", deviceHistoryInfos.size():" + deviceHistoryInfos.size());
                if (!bpMap.containsKey(deviceHistoryInfo.getTimeStampMs())) {
                    bpMap.put(deviceHistoryInfo.getTimeStampMs(), deviceHistoryInfo);
                    Logger.getLogger("transformBloodPressDataByTime !").debug("time:" + deviceHistoryInfo.getTimeStampMs() + ", " + deviceHistoryInfo.getParams().size());
                } else {
                    bpDeviceHistoryInfo = bpMap.get(deviceHistoryInfo.getTimeStampMs());
                    bpDeviceHistoryInfo.getParams().addAll(deviceHistoryInfo.getParams());
                    bpMap.put(deviceHistoryInfo.getTimeStampMs(), bpDeviceHistoryInfo);
                    Logger.getLogger("transformBloodPressDataByTime").debug("time:" + deviceHistoryInfo.getTimeStampMs() + ", " + bpDeviceHistoryInfo.getParams().size());
                }
            }

            // HashMap iteration has no defined order, which is why the list is sorted below.
            for (Map.Entry<Long, DeviceHistoryInfo> entry : bpMap.entrySet()) {
                deviceHistoryInfo = entry.getValue();
                deviceHistoryInfo.setParams(deviceHistoryInfo.getParams());
                newList.add(deviceHistoryInfo);
            }

        } else {
            // Other product types are copied unchanged and only sorted.
            newList.addAll(deviceHistoryInfos);
        }

        // Newest first, so the first record becomes the head item in generateRecyData.
        Collections.sort(newList, new Comparator<DeviceHistoryInfo>() {
            @Override
            public int compare(DeviceHistoryInfo o1, DeviceHistoryInfo o2) {
                long o1L=o1.getTimeStampMs();
                long o2L=o2.getTimeStampMs();
                return Long.compare(o2L,o1L);
            }
        });
        return newList;
    }

    /**
     * Appends rows for the given records to recyData and pushes the list to the view; when
     * isLoadMoreData is false it also picks the newest record as head item and, if the device is
     * offline, adds the offline row first. A null list adds no record rows but still pushes the
     * list and, outside load-more, the placeholder head.
     */
    void generateRecyData(List<DeviceHistoryInfo> deviceHistoryInfos, boolean isLoadMoreData) {

        Logger.getLogger("healthDevice:").debug("generateDeviceHistoryRecyData:" + productType);
        // Placeholder head item (type 1), kept when no record qualifies, such as a null list or an
        // unlisted product type.
        DeviceHistoryListItemWrapper bindItem = new DeviceHistoryListItemWrapper("", 1);
        DeviceHistoryInfo deviceHistoryInfo;
        //当前设备不在线的话，添加离线提示行
        if (!readOnly) {
            // The offline row goes in before this call's record rows, only once, and never in
            // load-more mode.
            if (!isDeviceOnline() && !isLoadMoreData && !recyData.contains(new DeviceHistoryListItemWrapper("", 0))) {
                recyData.add(new DeviceHistoryListItemWrapper("", 0));
            }
        }

        if (deviceHistoryInfos == null) {
            //无数据

        } else {

            int headlayoutTimes = 0;
            // After merging, the list is sorted newest first, which the head choice below relies
            // on.
            deviceHistoryInfos = mergeBloodPressure(deviceHistoryInfos);

            for (int i = 0; i < deviceHistoryInfos.size(); i++) {

                deviceHistoryInfo = deviceHistoryInfos.get(i);
                //时间显示刻度
                Calendar calendar = Calendar.getInstance();

                calendar.setTimeInMillis(deviceHistoryInfo.getTimeStampMs());

                // Example: readings at 08:15 and 21:40 on the same day both map to that day's
                // 23:59:59.999 in the default time zone, so they share one separator.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                //将时间显示刻度的毫秒时间戳 调整为当前数据所在日的23：59：59：999
                long timestamp = calendar.getTimeInMillis();

                // Keys persist across pages, so a day continued on the next page gets no second
                // separator.
                if (!timestampIndex.containsKey(timestamp)) {
                    timestampIndex.put(timestamp, timestamp);
                    recyData.add(new DeviceHistoryListItemWrapper(timestamp, 2));
                }

                // A record of a product type not listed below adds only its day separator.
                if ("TYPE_WEIGHT_MACHINE".equals(productType)) {
                    recyData.add(new DeviceHistoryListItemWrapper(deviceHistoryInfo, 3));
                    // headlayoutTimes limits the head to the first, newest record of a
                    // non-load-more call.
                    if (headlayoutTimes == 0 && !isLoadMoreData) {
                        bindItem = new DeviceHistoryListItemWrapper(deviceHistoryInfo, 3);
                        headlayoutTimes++;
                    }
                } else if ("TYPE_WEIGHT_BODY_FAT_MACHINE".equals(productType)) {
                    recyData.add(new DeviceHistoryListItemWrapper(deviceHistoryInfo, 6));
                    if (headlayoutTimes == 0 && !isLoadMoreData) {
                        bindItem = new DeviceHistoryListItemWrapper(deviceHistoryInfo, 6);
                        headlayoutTimes++;
                    }
                } else if ("TYPE_BLOODPRESS".equals(productType)) {

                    String bloodOxyKey = DeviceHistoryHelper.bloodOxygenKey(controlModel);
                    // Blood pressure records with an oxygen value other than "0" use the oxygen
                    // row type 5; the rest use the pressure row type 4.
                    if (deviceHistoryInfo.getInfoParams().containsKey(bloodOxyKey)
                            && !deviceHistoryInfo.getInfoParams().get(bloodOxyKey).equals("0")) {
                        recyData.add(new DeviceHistoryListItemWrapper(deviceHistoryInfo, 5));
                        if (headlayoutTimes == 0 && !isLoadMoreData) {
                            bindItem = new DeviceHistoryListItemWrapper(deviceHistoryInfo, 5);
                            headlayoutTimes++;
                        }
                    } else {
                        recyData.add(new DeviceHistoryListItemWrapper(deviceHistoryInfo, 4));
                        if (headlayoutTimes == 0 && !isLoadMoreData) {
                            bindItem = new DeviceHistoryListItemWrapper(deviceHistoryInfo, 4);
                            headlayoutTimes++;
                        }
                    }
                } else if ("TYPE_BLOODOXY".equals(productType)) {
                    //血氧心率
                    recyData.add(new DeviceHistoryListItemWrapper(deviceHistoryInfo, 5));
                    if (headlayoutTimes == 0 && !isLoadMoreData) {
                        bindItem = new DeviceHistoryListItemWrapper(deviceHistoryInfo, 5);
                        headlayoutTimes++;
                    }
                } else if ("TYPE_BLOOD_GLUCOSE".equals(productType)) {
                    recyData.add(new DeviceHistoryListItemWrapper(deviceHistoryInfo, 7));
                    if (headlayoutTimes == 0 && !isLoadMoreData) {
                        bindItem = new DeviceHistoryListItemWrapper(deviceHistoryInfo, 7);
                        headlayoutTimes++;
                    }
                }
            }
        }

        // Both branches push the list; only a non-load-more call replaces the head item, passing
        // the current userIndex with it.
        if (isLoadMoreData) {
            view.updateDeviceHistoryList(recyData);
        } else {
            view.updateDeviceHistoryList(recyData);
            view.updateDeviceHistoryHead(bindItem, userIndex);

            Logger.getLogger("healthDevice:").debug("\u5934\u90e8\u66f4\u65b0");
        }

    }

    /**
     * Resolves a string resource through the application context kept by AppContextHolder.
     */
    String getString3(int resId) {
        return AppContextHolder.getInstance().getAppContext().getString(resId);
    }
}
