/*
 * Drives a Bluetooth thermometer screen. startScan looks for the device whose MAC matches the one
 * given at construction and connects to it; from then on two listeners do the work. dataListener
 * turns each live reading into display text, a title colour and a running maximum, keeps the first
 * and every 24th reading in cacheTemps, and queues kept readings for upload in batches of ten.
 * connectStatusListener flushes that queue on disconnect. Readings from the device cache and from
 * today's server history join the same cacheTemps list, and each refresh rebuilds a 3600-slot day
 * chart that is passed to the view together with the indexes of empty slots.
 */
package com.evrerel.universalapp.smarthome.control.hardware.temp;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.ble.command2.DeviceConnector;
import com.evrerel.universalapp.smarthome.control.temperature.childtemp.view.ChildTempView;
import com.evrerel.universalapp.smarthome.control.temperature.childtemp.view.TempPoint;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.BluetoothUtil;
import com.evrerel.universalapp.smarthome.http.manager.HomeDataManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.proton.temp.connector.TempConnectorManager;
import com.proton.temp.connector.bean.ConnectionType;
import com.proton.temp.connector.bean.DeviceBean;
import com.proton.temp.connector.bean.TempDataBean;
import com.proton.temp.connector.bluetooth.BleConnector;
import com.proton.temp.connector.bluetooth.callback.OnScanListener;
import com.proton.temp.connector.interfaces.ConnectStatusListener;
import com.proton.temp.connector.interfaces.DataListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TempMeasurePresenter implements TempMeasureContract {
    private Logger2 logger = Logger2.getLogger(TempMeasurePresenter.class.getSimpleName());

    private ChildTempView view;
    private ZBaseActivity activity;
    private DeviceConnector historyUploader;
    /**
     * Used only by loadCacheTemps to fetch today's history from the server.
     */
    private SmDeviceHttpManager historyApi;

    /**
     * Devices seen in the current scan, each kept once; cleared at the start of every startScan.
     */
    private List<DeviceBean> deviceList = new ArrayList<>();
    private DeviceBean connectedDevice;
    /**
     * Target device; a scanned MAC with its colons removed matches when it is a substring of this
     * value.
     */
    private String macAddress;

    /**
     * Readings waiting for upload; cleared only after an upload succeeds, so after a failure they
     * stay queued and the queue keeps growing.
     */
    private List<Parameter> uploadParams = new ArrayList<>();
    /**
     * Highest algorithm temperature seen from live readings, the device cache and server history;
     * starts at 0 and is only ever raised.
     */
    private float maxAlgorithmTemp;
    /**
     * Counts live readings since the last kept one; wraps back to 0 at 24.
     */
    private int sampleCount;
    /**
     * All samples shown on the chart; loadCacheTemps returns this same instance, so a caller sees
     * later additions.
     */
    private ArrayList<TempDataBean> cacheTemps = new ArrayList<>();
    /**
     * Empty 3600-slot template for today; buildChartData works on a copy and never writes back, so
     * every rebuild starts from zero temperatures.
     */
    private List<TempPoint> chartDataList = new ArrayList<>();
    private List<TempPoint> chartDataSnapshot = new ArrayList<>();
    /**
     * Local midnight of the day the presenter was created; set by initChartList in the constructor
     * before getStartOfDayMillis can unbox it.
     */
    private Long startOfDayMillis;
    /**
     * Set by disconnectDevice so onDisconnect keeps the title colour; startScan resets it.
     */
    private boolean manuallyDisconnected = false;
    /**
     * Slot indexes without a valid value from the latest chart rebuild; refilled in place, so the
     * list returned by the getter stays current.
     */
    private List<Integer> whiteColorIndexes = new ArrayList<>();

    /**
     * Building the chart template here sets startOfDayMillis before any reading, history load or
     * getter can use it.
     */
    public TempMeasurePresenter(ChildTempView view, ZBaseActivity activity, String macAddress) {
        this.macAddress = macAddress;
        this.activity = activity;
        this.view = view;
        historyUploader = new DeviceConnector(view, macAddress);
        historyApi = new SmDeviceHttpManager(view);
        initChartList();
    }

    @Override
    public String getNoDeviceDescription() {
        return activity.getResources().getString(R.string.hardware_health_no_device_des);
    }

    @Override
    public String getNoDeviceImageName() {
        return "hardware_jiankang_pic_weisousuodao";
    }

    @Override
    public List<Integer> getWhiteColorIndexes() {
        return whiteColorIndexes;
    }

    /**
     * Resets state for a new attempt. If Bluetooth is not enabled, the no-device view is shown at
     * once and no scan runs. When a scan stops, the first found device with a matching MAC is
     * connected; if none matches, the no-device view and dialog appear.
     */
    @Override
    public void startScan(boolean isFromClick) {
        view.updateTitleColor(R.color.hardware_offline_color);
        manuallyDisconnected = false;
        deviceList.clear();
        view.showScanView(true);

        boolean isBluetoothEnable = BluetoothUtil.getInstance().ensureBluetoothEnabledWithPrompt(activity, isFromClick);
        if (!isBluetoothEnable) {
            view.showScanNoDeviceView(true);
            return;
        }

        // 10*1000 = 10000 ms connection timeout, set on the manager for macAddress before any
        // device is found.
        TempConnectorManager.getInstance(macAddress).setConnectTimeoutTime(10*1000);// 设置连接超时时间

        logger.debug("scanBegin");
        BleConnector.scanDevice(new OnScanListener() {
            @Override
            public void onDeviceFound(DeviceBean bean) {
                Logger2.getLogger("").info("扫描到的设备信息: "+bean.toString());
                // A device may be reported more than once during a scan; contains relies on
                // DeviceBean equality to keep one entry.
                if (!deviceList.contains(bean)) {
                    deviceList.add(bean);
                }
            }

            @Override
            public void onScanStopped() {
                super.onScanStopped();
                logger.debug("scanStopd  deviceList.size() = " + deviceList.size());
                boolean isSuccess = false;
                for (DeviceBean bean : deviceList) {
                    String currentDeviceMacAddress=bean.getMacaddress();
                    logger.debug("scanStopd  + mac : " + bean.getMacaddress());

                    if (currentDeviceMacAddress == null || TextUtils.isEmpty(currentDeviceMacAddress)) {
                        continue;
                    }

                    // For example, "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" and matches a
                    // macAddress of "AABBCCDDEEFF"; the comparison is case-sensitive.
                    currentDeviceMacAddress = currentDeviceMacAddress.replace(":", "");
                    if (!macAddress.contains(currentDeviceMacAddress)) {
                        continue;
                    }

                    logger.debug("scanStopd  success");
                    isSuccess = true;
                    // Must be set before connectDevice because the status callbacks log its MAC.
                    connectedDevice = bean;

                    view.updateTitleColor(R.color.hardware_low_temp_color);

                    connectDevice(connectedDevice);

                    // Only the first match is connected; remaining devices are ignored.
                    break;
                }
                if (!isSuccess) {
                    view.showScanNoDeviceView(true);
                    view.showScanNoDeviceDialog();
                }
            }
        });
    }

    /**
     * Connection events for the device passed to connectDevice; only success, failure and
     * disconnect do more than call super.
     */
    private ConnectStatusListener connectStatusListener = new ConnectStatusListener() {

        @Override
        public void onConnectFaild() {
            super.onConnectFaild();
            logger.debug("onConnectFaild  : " + connectedDevice.getMacaddress());
        }

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            view.showScanView(false);
            logger.debug("onConnectSuccess  : " + connectedDevice.getMacaddress());
        }

        @Override
        public void receiveReconnectTimes(int currentTimes, int maxTimes, long nextReconnectDelay) {
            super.receiveReconnectTimes(currentTimes, maxTimes, nextReconnectDelay);

        }

        @Override
        public void receiveNotSampleDevice(String errorType, String errorContent) {
            super.receiveNotSampleDevice(errorType, errorContent);

        }

        @Override
        public void showBeforeMeasureDisconnect() {
            super.showBeforeMeasureDisconnect();
        }


        @Override
        public void receiveDockerOffline(boolean richDeviceLinken) {
            super.receiveDockerOffline(richDeviceLinken);
        }

        @Override
        public void onDisconnect(boolean isInitiativeDisConnect) {
            super.onDisconnect(isInitiativeDisConnect);
            logger.debug("deviceDisConnect  : " + connectedDevice.getMacaddress());
            // After disconnectDevice the title keeps its current colour; any other disconnect
            // shows the offline colour.
            if (!manuallyDisconnected) {
                view.updateTitleColor(R.color.hardware_offline_color);
            }

            // Flushes the queued readings on disconnect; if the upload fails they stay queued for
            // the next upload attempt.
            if (uploadParams.size() > 0) {

                historyUploader.uploadHistoryParameters(macAddress, uploadParams, 0, new ResultListener<Object>() {
                    @Override
                    public void onSuccess(int CMD, Object bean) {
                        logger.debug("uploadHistory currentUpTempParams success , size:  " + uploadParams.size());
                        uploadParams.clear();
                    }

                    @Override
                    public void onFailure(int CMD, Object bean) {

                    }

                    @Override
                    public void onResult2(int CMD, Object bean) {

                    }
                });
            }
        }

    };

    private DataListener dataListener = new DataListener() {

        @Override
        public void receiveCurrentTemp(float currentTemp, float algorithmTemp) {
            super.receiveCurrentTemp(currentTemp, algorithmTemp);
            logger.debug("currentTemp: " + currentTemp + ", algorithmTemp : " + algorithmTemp);

            if (algorithmTemp > maxAlgorithmTemp) {
                maxAlgorithmTemp = algorithmTemp;
            }

            sampleCount++;

            // When the cache is empty, the first reading is stored so the chart gets a point at
            // once; this seeding reading is not queued for upload.
            if (cacheTemps.size() == 0) {
                long time =  System.currentTimeMillis();
                TempDataBean tempDataBean = new TempDataBean();
                tempDataBean.setAlgorithmTemp(algorithmTemp);
                tempDataBean.setTime(time);
                cacheTemps.add(tempDataBean);
                refreshChart(cacheTemps);
            }

            // Readings 1 to 23 only advance the counter; the 24th is stored with the current time,
            // queued as a "rawData" parameter, and the counter returns to 0.
            if (sampleCount >= 24) {
                sampleCount = 0;
                long time =  System.currentTimeMillis();
                TempDataBean tempDataBean = new TempDataBean();
                tempDataBean.setAlgorithmTemp(algorithmTemp);
                tempDataBean.setTime(time);
                cacheTemps.add(tempDataBean);
                uploadParams.add(new Parameter(String.valueOf(time), "rawData", String.valueOf(algorithmTemp)));
            }
            // Ten queued values means 240 counted readings after the seed; the chart is rebuilt
            // only here and on the first reading. While uploads fail, the queue stays at ten or
            // more, so each following reading uploads the whole queue again.
            if (uploadParams.size() >= 10) {
                refreshChart(cacheTemps);
                historyUploader.uploadHistoryParameters(macAddress, uploadParams, 0, new ResultListener<Object>() {
                    @Override
                    public void onSuccess(int CMD, Object bean) {
                        logger.debug("uploadHistory cacheTempList success , size:  " + uploadParams.size());
                        uploadParams.clear();

                    }

                    @Override
                    public void onFailure(int CMD, Object bean) {

                    }

                    @Override
                    public void onResult2(int CMD, Object bean) {

                    }
                });
            }

            // The pattern gives two decimals, e.g. 36.456 gives "36.46"; the added spaces produce
            // "36.46 / 37.20℃" in formatTempText.
            DecimalFormat formate = new DecimalFormat(".00");

            logger.debug("algorithmTemp: " + formate.format(algorithmTemp) + ", maxTemp : " + formate.format(maxAlgorithmTemp));
            view.updateData(formatTempText(formate.format(algorithmTemp) + " ", " " + formate.format(maxAlgorithmTemp)));

            // For example, 37.5 gives the high colour, 34.0 the low colour, and 36.8 the normal
            // colour.
            if (algorithmTemp >= 37.5) {
                view.updateTitleColor(R.color.hardware_high_temp_color);
            } else if (algorithmTemp <= 34.0) {
                view.updateTitleColor(R.color.hardware_low_temp_color);
            } else {
                view.updateTitleColor(R.color.hardware_normal_color);
            }

        }

        @Override
        public void judgeCarepatchEnable(boolean isEnable) {
            super.judgeCarepatchEnable(isEnable);
            logger.debug("isEnable  : " + isEnable);
            // Only a false flag changes the view; true is just logged.
            if (!isEnable) {
                view.showDeviceBroken();
            }
        }

        @Override
        public void receiveCacheTemp(List<TempDataBean> cacheTempList) {
            super.receiveCacheTemp(cacheTempList);
            logger.debug("receiveCacheTemp  cacheTemps.size() = " + cacheTempList.size());
            // Device-cached samples are uploaded with their own timestamps, can raise the maximum,
            // and are appended to the chart data. A failed upload queues them with the live
            // readings for a later retry.
            if (cacheTempList.size() > 0) {

                final List<Parameter> cacheParams = new ArrayList<>();

                for (TempDataBean tempDataBean : cacheTempList) {
                    if (maxAlgorithmTemp < tempDataBean.getAlgorithmTemp()) {
                        maxAlgorithmTemp = tempDataBean.getAlgorithmTemp();
                    }
                    cacheParams.add(new Parameter(String.valueOf(tempDataBean.getTime()), "rawData", String.valueOf(tempDataBean.getAlgorithmTemp())));
                }

                // Success here leaves uploadParams untouched; only on failure does this batch join
                // the live queue.
                historyUploader.uploadHistoryParameters(macAddress, cacheParams, 0, new ResultListener<Object>() {
                    @Override
                    public void onSuccess(int CMD, Object bean) {
                        //上传本地缓存数据成功
                    }

                    @Override
                    public void onFailure(int CMD, Object bean) {
                        uploadParams.addAll(cacheParams);
                    }

                    @Override
                    public void onResult2(int CMD, Object bean) {

                    }
                });

                // Samples are appended and charted even when the upload fails.
                cacheTemps.addAll(cacheTempList);
                refreshChart(cacheTemps);
            }
        }

        @Override
        public void receiveBattery(Integer battery) {
            super.receiveBattery(battery);
            logger.debug("updateBattery  : " + battery);
            view.updateBattery(battery);
        }

    };

    // Places the time-sorted samples into the day's chart slots and collects indexes of slots without a valid value
    private void buildChartData(ArrayList<TempDataBean> cacheList) {
        logger.debug("dealWithChatMap ,size = " + cacheList.size());

        // Sorting a copy leaves the caller's list in place. The slot cursor below only moves
        // forward, so samples must be in time order whether they come from live, device-cache or
        // server sources.
        List<TempDataBean> mTempList = new ArrayList<>();
        mTempList.addAll(cacheList);
        Collections.sort(mTempList, new Comparator<TempDataBean>() {
            @Override
            public int compare(TempDataBean o1, TempDataBean o2) {
                return Long.compare(o1.getTime(), o2.getTime());
            }
        });
        logger.debug("makeChatDataList ,size = " + mTempList.size());

        // Shared cursor across all samples: because samples are sorted, each search resumes at the
        // slot where the previous one stopped.
        int n = 0;
        // The copy starts all-zero; chartDataList must not be empty because get(0) is read.
        List<TempPoint> sourceChatList = new ArrayList<>();
        sourceChatList.addAll(chartDataList);
        List<Integer> mWhiteColorList = new ArrayList<>();

        for (int i = 0; i <= mTempList.size() - 1; i++) {
            // Samples earlier than the first slot, i.e. before midnight of the creation day, are
            // skipped without marking anything.
            if (mTempList.get(i).getTime() >= sourceChatList.get(0).getTime()) {
                int nCache = n;
                for (; n <= sourceChatList.size() - 1; n++) {
                    int end = n + 1;
                    // end is the next slot, clamped to the last one, so the last slot matches only
                    // a sample at exactly its time.
                    if (end >= sourceChatList.size() - 1) {
                        end = sourceChatList.size() - 1;
                    }
                    // A sample matches slot n when it lies between slot n and the next slot. For
                    // example, a sample at 60000 ms after midnight fails at slots 0 and 1 (0 and
                    // 24000 ms), which are marked white, and matches slot 2 (48000 to 72000 ms).
                    if (sourceChatList.get(n).getTime() <= mTempList.get(i).getTime() &&
                            sourceChatList.get(end).getTime() >= mTempList.get(i).getTime()) {

                        // Only values from 30 to 45 inclusive are stored, and a later sample in
                        // the same slot overwrites an earlier one. break leaves n on this slot, so
                        // the next sample may land there as well.
                        if (mTempList.get(i).getAlgorithmTemp() >= 30 && mTempList.get(i).getAlgorithmTemp() <= 45) {
                            sourceChatList.set(n, new TempPoint(sourceChatList.get(n).getTime(), mTempList.get(i).getAlgorithmTemp()));
                            break;
                        } else {
                            // An out-of-range sample marks its slot white only while the slot is
                            // still empty.
                            if (sourceChatList.get(n).getTemp() == 0) {
                                mWhiteColorList.add(n);
                            }
                        }
                        break;
                    }
                    // Slots passed over without a value are marked white.
                    if (sourceChatList.get(n).getTemp() == 0) {
                        mWhiteColorList.add(n);
                    }
                    nCache = n;
                }
                // If the search ran past the end because the sample is later than the last slot, n
                // falls back to the last slot examined, so later samples and the tail marking stay
                // inside the list.
                if (n > sourceChatList.size() - 1) {
                    n = nCache;
                }
            }
        }

        logger.debug("makeChat ,n = " + n + "mWhiteColorList ,size = " + mWhiteColorList.size());
        // Every slot after the cursor is white, e.g. with the last sample in slot 2, slots 3 to
        // 3599 are marked; with no samples at all, every slot from 1 on is marked.
        if (n < sourceChatList.size() - 1) {
            for (int i = n + 1; i <= sourceChatList.size() - 1; i++) {
                mWhiteColorList.add(i);
            }
        }

        whiteColorIndexes.clear();
        whiteColorIndexes.addAll(mWhiteColorList);

        chartDataSnapshot.clear();
        chartDataSnapshot.addAll(sourceChatList);

        logger.debug("makeChat ,size = " + sourceChatList.size());
        logger.debug("makeChat mWhiteColorList,size = " + mWhiteColorList.size());

        // The view receives the filled slots and the white indexes; slots outside that index list
        // carry values.
        view.updateCacheData(sourceChatList, mWhiteColorList);
    }

    /**
     * Builds today's slots from local midnight, 24000 ms apart: 3600 × 24 s = 86400 s, one day.
     * Slot i sits at midnight + 24000·i ms, so slot 150 is 01:00 and slot 3599 is 23:59:36.
     */
    private void initChartList() {
        chartDataList.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startOfDayMillis = calendar.getTimeInMillis();
        for (int i = 0; i <= 60 * 60 - 1; i++) {
            TempPoint tempDataBean = new TempPoint();
            tempDataBean.setTime(calendar.getTimeInMillis() + 24L * 1000L * i);
            tempDataBean.setTemp(0);
            chartDataList.add(tempDataBean);
        }

    }

    /**
     * Every chart refresh rebuilds from the whole sample list, not from the newest samples alone.
     */
    private void refreshChart(ArrayList<TempDataBean> cacheTempList) {
        buildChartData(cacheTempList);
    }

    @Override
    public long getStartOfDayMillis() {
        return startOfDayMillis;
    }

    @Override
    public float getMaxAlgorithmTemp() {
        return maxAlgorithmTemp;
    }

    @Override
    public SpannableStringBuilder getNoBluetoothTip() {

        String value = activity.getResources().getString(R.string.hardware_no_blutooth_device);
        SpannableStringBuilder style = new SpannableStringBuilder(value);
        // Colours the last four characters of the string, so it needs at least four; the
        // exclusive-inclusive flag also colours text appended at the end.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.hardware_cor1)), value.length() - 4, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Stops any running scan and, once a device was matched, disconnects it and drops its data
     * listeners; unlike disconnectDevice it leaves manuallyDisconnected unchanged.
     */
    @Override
    public void stopMeasure() {
        BleConnector.stopScan();
        if (connectedDevice != null) {
            TempConnectorManager.getInstance(connectedDevice).disConnect();

            TempConnectorManager.getInstance(connectedDevice).removeAllDataListener();
        }
    }

    @Override
    public SpannableStringBuilder formatTempText(String currentTemp, String maxTemp) {
        String value = currentTemp + "/" + maxTemp + "℃";
        SpannableStringBuilder style = new SpannableStringBuilder(value);
        // The size span starts where currentTemp ends, so the current value keeps the default size
        // while "/", the maximum and "℃" are drawn at 48 px.
        style.setSpan(new AbsoluteSizeSpan(48), currentTemp.length(), style.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return style;
    }

    @Override
    public String getServiceNumber() {
        return activity.getResources().getString(R.string.hardware_temp_severce_num);
    }

    @Override
    public void loadAdBanner() {

        // The request runs on the IO scheduler and its result arrives on the main thread; the view
        // gets the first item, or null for a null result, a code other than "1000000", null or
        // empty data, or an error.
        HomeDataManager.getInstance().fetchBanners("03DA4FB").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CommonHttpResult<List<BannerItem>>>() {
                    @Override
                    public void onNext(@NonNull CommonHttpResult<List<BannerItem>> listCommonHttpResult) {
                        if (listCommonHttpResult == null ||  !"1000000".equals(listCommonHttpResult.getCode()) || listCommonHttpResult.getData() == null || listCommonHttpResult.getData().size() <= 0) {
                            logger.debug("getADBanner failed : listCommonHttpResult == null? or code is not success or other");
                            view.updateBanner(null);
                            return;
                        }

                        BannerItem bannerItem = listCommonHttpResult.getData().get(0);
                        view.updateBanner(bannerItem);
                        logger.debug("getADBanner success :" + bannerItem.toString());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        logger.debug("getADBanner error :" + (e == null ? "Throwable == null" : e.getMessage()));
                        view.updateBanner(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onStart() {
        // nothing to start: scanning begins with startScan
    }

    @Override
    public void onStop() {
        // Closes the connector manager through its static close rather than for connectedDevice.
        TempConnectorManager.close();
    }

    @Override
    public ArrayList<TempDataBean> loadCacheTemps() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        ObserverTag tag = new ObserverTag.Builder()
                .setTag("")
                .build();

        // Requests history from local midnight with a count of 60 * 60, the same number as the
        // chart slots. The method returns cacheTemps at once, before this callback fills it.
        historyApi.getDeviceHistoryAggregate(macAddress, calendar.getTimeInMillis(), 60 * 60).subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(tag) {
            @Override
            public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfos, String message) {
                logger.debug("getCaCheTemp from sever success ,size = " + deviceHistoryInfos.size());

                if (deviceHistoryInfos.size() <= 0) {
                    return;
                }

                List<TempDataBean> tempDataBeans = new ArrayList<>();
                for (DeviceHistoryInfo deviceHistoryInfo : deviceHistoryInfos) {
                    // Records with null or empty params are skipped. Every value in a record gets
                    // that record's timestamp, so those values fall into one slot, where the last
                    // valid one in list order wins after the sort.
                    if (deviceHistoryInfo.getParams() != null && deviceHistoryInfo.getParams().size() > 0) {
                        List<Parameter> parameters = new ArrayList<>();
                        parameters.addAll(deviceHistoryInfo.getParams());
                        for (Parameter parameter : parameters) {
                            TempDataBean tempDataBean = new TempDataBean();
                            tempDataBean.setAlgorithmTemp(Float.parseFloat(parameter.getValue()));
                            if (maxAlgorithmTemp < tempDataBean.getAlgorithmTemp()) {
                                maxAlgorithmTemp = tempDataBean.getAlgorithmTemp();
                            }
                            tempDataBean.setTime(deviceHistoryInfo.getTimeStampMs());
                            tempDataBeans.add(tempDataBean);

                        }
                    }
                }

                if (tempDataBeans.size() > 0) {
                    cacheTemps.addAll(tempDataBeans);
                    // The 50 ms delayed run on the main thread reads cacheTemps when it fires, so
                    // samples added in the meantime are charted too.
                    AppExecutors.postMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshChart(cacheTemps);
                        }
                    }, 50);

                }
            }
        });

        return cacheTemps;
    }

    @Override
    public void disconnectDevice() {
        // Set before disconnecting so onDisconnect sees it and keeps the title colour; queued
        // readings are still flushed there.
        manuallyDisconnected = true;
        if (connectedDevice != null) {
            logger.debug("toDisConnectDevice  : " + connectedDevice.getMacaddress());
            TempConnectorManager.getInstance(connectedDevice).disConnect();
            TempConnectorManager.getInstance(connectedDevice).removeAllDataListener();
        }
    }

    private void connectDevice(DeviceBean deviceBean) {

        // Scanning stops before connecting. The manager for this device is set to Bluetooth and
        // given both listeners, so all later status events and readings arrive through them.
        BleConnector.stopScan();

        TempConnectorManager.getInstance(deviceBean)
                .setConnectionType(ConnectionType.BLUETOOTH)
                .connect(connectStatusListener, dataListener, true);
    }

    @Override
    public String getWarmTip() {
        return activity.getResources().getString(R.string.hardware_health_device_warm_tip);
    }
}
