/*
 * Presenter base for a lock control page. It turns a device's parameter map and a per-type
 * LockControlConfig into status texts, flags and function lists for LockControlActivity. The
 * constructor builds the config, looks up the cached device and prepares the history loader and
 * user list. onResume starts a single-thread scheduler that fetches the device about every 5
 * seconds, then replaces the device field, refreshes the UI, reloads users and loads history;
 * onPause stops it. Because each poll replaces device, every getter reads the parameters of the
 * latest fetched copy.
 */
package com.evrerel.universalapp.smarthome.devices.lock.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockStatus;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockStatusValue;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockControlContract;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockControlModelBuilder;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockHistoryLoader;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.util.AppExecutors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class BaseLockPresenter implements LockControlContract {
    public LockControlActivity activity;
    public LockHistoryLoader lockControlUtil;

    public SmartHomeDevice device;
    public LockControlConfig config;
    public int deviceTypeId;
    public String deviceId;
    public String proxyId;

    /**
     * 定时轮询设备参数和开锁记录，间隔5秒
     */
    public ScheduledExecutorService scheduler;
    /**
     * Together with scheduler this is the running flag: both are null while not polling, and
     * startPolling and stopPolling test and reset them as a pair.
     */
    public ScheduledFuture pollingTask;

    public SmHistoryApi httpService;

    // 用户列表
    public List<LockUser> users;

    /**
     * 控制指令是否在执行中
     */
    public boolean processing;

    /**
     * Set by the page when it shows the warning function.
     */
    public boolean warningAvailable;

    /**
     * The config is built before any early return. With a null activity, or an id the device
     * manager cannot find, the constructor returns early and leaves device, proxyId,
     * lockControlUtil and users null.
     */
    public BaseLockPresenter(int deviceTypeId, String deviceId, LockControlActivity activity, ControlModel controlModel) {
        this.deviceTypeId = deviceTypeId;
        this.deviceId = deviceId;
        this.config = LockControlModelBuilder.createLockControlConfig(deviceTypeId, controlModel);

        processing = false;
        if (activity == null) {
            return;
        }
        this.activity = activity;

        device = SmartHomeDeviceManager.getInstance().findDeviceById(this.deviceId);
        if (device == null) {
            return;
        }
        proxyId = device.getProxyId();

        lockControlUtil = new LockHistoryLoader(this.activity, this.deviceId, this.deviceTypeId, this.config);

        users = new ArrayList<>();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
        // Paired with onPause, so polling only runs while the page is in the foreground.
        this.startPolling();
    }

    @Override
    public void onPause() {
        stopPolling();
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public SmartHomeDevice getDevice() {
        return device;
    }

    @Override
    public LockControlConfig getConfig() {
        return config;
    }

    @Override
    public boolean isLocked() {
        // A missing locked key counts as locked.
        if (!device.getParametersMap().containsKey(config.getIsLockedKey())) {
            return true;
        }

        try {
            // The value is parsed as an int and compared with the configured locked value, so
            // equal means locked. With a locked value of 1, "1" gives true and "0" gives false; a
            // null or non-numeric value lands in the catch and also gives true.
            return !(Integer.parseInt(device.getParametersMap().get(config.getIsLockedKey()).getValue()) != config.getIsLockedValue());
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public String getStatusText() {
        List<String> list = new ArrayList<>();

        if (!isConnected()) {
            list.add(getOfflineText());
        } else {
            list.add(getOnlineText());

            // 处理设备自定义属性状态
            if (device.getParametersMap() != null && device.getParametersMap().size() > 0 && config.getLockStatusList() != null) {
                for (LockStatus lockStatus : config.getLockStatusList()) {
                    if (device.getParametersMap().containsKey(lockStatus.getKey())) {
                        String paramValue = device.getParametersMap().get(lockStatus.getKey()).getValue();
                        LockStatusValue lockStatusValue = null;
                        // Mode 1 compares the raw parameter string with each configured value and
                        // takes the first exact match.
                        switch (lockStatus.getMode()) {
                            case 1:
                                for (LockStatusValue value : lockStatus.getValues()) {
                                    if (value.getValue().equals(paramValue)) {
                                        lockStatusValue = value;
                                        break;
                                    }
                                }

                                break;
                            case 2:
                                // 数值不超过目标值时匹配 "true"，否则（含解析失败）匹配 "false"
                                boolean isSafety = false;

                                try {
                                    // With a target of 20, "15" gives true and "25" gives false;
                                    // the boolean's string form is then matched against the
                                    // configured values "true" or "false".
                                    isSafety = Integer.parseInt(paramValue) <= lockStatus.getTargetValue();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                for (LockStatusValue value : lockStatus.getValues()) {
                                    if (String.valueOf(isSafety).equals(value.getValue())) {
                                        lockStatusValue = value;
                                        break;
                                    }
                                }

                                break;
                            case 3:
                                // Mode 3 uses only the first configured value. Its tip is a format
                                // string filled with the parameter value, or with that configured
                                // value when the parameter is empty.
                                if (lockStatus.getValues() == null || lockStatus.getValues().size() <= 0) {
                                    break;
                                }

                                LockStatusValue lockStatusValue1 = lockStatus.getValues().get(0);
                                String validValue = paramValue;
                                if (TextUtils.isEmpty(validValue)) {
                                    validValue = lockStatusValue1.getValue();
                                }
                                String validText = String.format(lockStatusValue1.getTip(), validValue);

                                // For battery and voltage keys, a non-zero last update time is
                                // appended, formatted by formatUpdateTime.
                                if ("batteryLevel".equals(lockStatus.getKey()) || "voltageStatus".equals(lockStatus.getKey())) {
                                    long lastUpdate = device.getParametersMap().get(lockStatus.getKey()).getLastUpdateTimeMs();
                                    if (lastUpdate != 0) {
                                        validText += (" " + getResString(R.string.hardware_lock_graphic_static_battery_update, formatUpdateTime(lastUpdate)));
                                    }
                                }
                                list.add(validText);
                                // The text has already been added, so the tip lookup below is
                                // skipped.
                                continue;
                            default:
                                break;
                        }

                        // An unknown mode, or a value with no match, adds no segment.
                        if (lockStatusValue != null) {
                            list.add(lockStatusValue.getTip());
                        }
                    }
                }
            }

        }

        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            // Skipping empty segments keeps separators from doubling. For example, "Online", ""
            // and "Closed" give "Online|Closed".
            if (TextUtils.isEmpty(s)) {
                continue;
            }

            if (sb.length() != 0) {
                sb.append("|");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    @Override
    public String getSecureStatusText() {
        // Each part is set only when its key is configured, present in the map, and its value
        // equals the string form of the configured int. When both parts are set, they are joined
        // with a full-width comma.
        String secureText = "";
        if (!TextUtils.isEmpty(config.getIsLockSecureKey()) && device.getParametersMap().containsKey(config.getIsLockSecureKey())) {
            String v = device.getParametersMap().get(config.getIsLockSecureKey()).getValue();
            if (String.valueOf(config.getIsLockSecuredValue()).equals(v)) {
                secureText = getResString(R.string.hardware_lock_is_secure);
            }
        }

        String locbkText = "";
        if (!TextUtils.isEmpty(config.getIsLockFromInsideKey()) && device.getParametersMap().containsKey(config.getIsLockFromInsideKey())) {
            String v = device.getParametersMap().get(config.getIsLockFromInsideKey()).getValue();
            if (String.valueOf(config.getIsLockFromInsideValue()).equals(v)) {
                locbkText = getResString(R.string.hardware_lock_is_locked_from_inside);
            }
        }

        if (!TextUtils.isEmpty(secureText) && !TextUtils.isEmpty(locbkText)) {
            return secureText + "，" + locbkText;
        } else if (!TextUtils.isEmpty(secureText)) {
            return secureText;
        } else if (!TextUtils.isEmpty(locbkText)) {
            return locbkText;
        }

        return "";
    }

    @Override
    public boolean hasBatteryStatus() {
        // Battery and signal support depend only on whether the config names a key, not on whether
        // the device has reported it.
        return !TextUtils.isEmpty(config.getBatteryKeyForGraphicStatus());
    }

    @Override
    public Float getSignalValue() {
        String key = config.getSignalKeyForGraphicStatus();

        // Returns null when the key is unset, absent from the map, or its value does not parse as
        // a float.
        if (!TextUtils.isEmpty(key) && device.getParametersMap() != null && device.getParametersMap().containsKey(key)) {
            try {
                return Float.valueOf(device.getParametersMap().get(key).getValue());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public boolean isCheckLockStatus() {
        return config.isCheckLockStatus();
    }

    @Override
    public boolean hasSignalStatus() {
        return !TextUtils.isEmpty(config.getSignalKeyForGraphicStatus());
    }

    @Override
    public String getRemoteUnlockPasswordInputTip() {
        return config.getRemoteUnlockPasswordInputTip();
    }

    @Override
    public int getRemoteUnlockPasswordMinLength() {
        return config.getRemoteUnlockPasswordMinLength();
    }

    @Override
    public int getRemoteUnlockPasswordMaxLength() {
        return config.getRemoteUnlockPasswordMaxLength();
    }

    @Override
    public List<LockControlConfig.LockFunctionButton> getLockFunctions() {
        return config.getLockFunctions();
    }

    @Override
    public ArrayList<AboutSensorActivity.AdditionalFunction> getAdditionalFunctions() {
        // User management, when supported, comes first. Codes from the config follow in their
        // configured order; codes other than 5 to 9 add nothing.
        ArrayList<AboutSensorActivity.AdditionalFunction> list = new ArrayList<>();

        if (config.getIsSupportUserManagement()) {
            list.add(new AboutSensorActivity.AdditionalFunction("additional.function.user.management", ""));
        }

        if (config.getLockAdditionalFunctions() != null && config.getLockAdditionalFunctions().length > 0) {
            for (int code : config.getLockAdditionalFunctions()) {
                switch (code) {
                    case 5:
                        // Carries the user list as JSON, as it stands when this method is called.
                        list.add(new AboutSensorActivity.AdditionalFunction<String>("additional.function.user.management.njwl", JSON.toJSONString(users)));
                        break;
                    case 6:
                        boolean isOn = false;
                        // The buckle switch is on only when its parameter is exactly "1".
                        if (device.getParametersMap().containsKey("wulian.lockBuckleStatus")) {
                            String openStatus = device.getParametersMap().get("wulian.lockBuckleStatus").getValue();
                            if (!TextUtils.isEmpty(openStatus) && "1".equals(openStatus)) {
                                isOn = true;
                            }
                        }

                        list.add(new AboutSensorActivity.AdditionalFunction<Boolean>("additional.function.setup.buckle", isOn));
                        break;
                    case 7:
                        list.add(new AboutSensorActivity.AdditionalFunction<Boolean>("additional.function.warning.setup", null));
                        break;
                    case 8:
                        list.add(new AboutSensorActivity.AdditionalFunction<Boolean>("additional.function.customer.service", null));
                        break;
                    case 9:
                        list.add(new AboutSensorActivity.AdditionalFunction<Boolean>("additional.function.smart.scene", null));
                        break;
                }
            }
        }
        return list;
    }

    @Override
    public void initData() {
        if (activity != null) {
            activity.updateUI();
        }
    }

    @Override
    public void setWarningAvailable(boolean available) {
        warningAvailable = available;
    }

    @Override
    public boolean getHistoryConfig() {
        // Returns the warningAvailable flag set through setWarningAvailable.
        return warningAvailable;
    }

    @Override
    public boolean isProcessing() {
        return processing;
    }

    @Override
    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    @Override
    public boolean shouldShowAgreement() {
        // The agreement stays shown until a true boolean is stored under this device id in that
        // preference file; with no stored value, the default of false means it is shown.
        return !SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getContext(), "lock.agreement.status.pl").getBoolean(deviceId, false);
    }

    public String getResString(int id) {
        return AppContextHolder.getInstance().getContext().getString(id);
    }

    public String getResString(int id, String formatArg) {
        return AppContextHolder.getInstance().getContext().getString(id, formatArg);
    }

    public final String formatUpdateTime(long timestamp) {
        // Picks a shorter pattern for closer times, using the default locale and time zone. A time
        // earlier today gives "HH:mm", such as "09:05"; one earlier this year gives "MM-dd";
        // anything else gives "yyyy-MM-dd".
        long t = System.currentTimeMillis();

        DateFormat fmt;
        Date d;

        if (TimeUtil.isSameDay(t, timestamp)) {
            fmt = new SimpleDateFormat("HH:mm");
            d = new Date(timestamp);
        } else if (TimeUtil.isSameYear(t, timestamp)) {
            fmt = new SimpleDateFormat("MM-dd");
            d = new Date(timestamp);
        } else {
            fmt = new SimpleDateFormat("yyyy-MM-dd");
            d = new Date(timestamp);
        }

        return fmt.format(d);
    }

    public void showProgress(final String msg) {
        // Posting to the main thread lets this be called from the polling thread; activity is
        // checked when the post runs, not when it is queued.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.showProgress(msg);
                }
            }
        });
    }

    public void hideProgress() {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.hideProgress();
                }
            }
        });
    }

    public SmHistoryApi getHttpService() {
        // Created on first use and reused by every later poll.
        if (httpService == null) {
            httpService = new SmDeviceHttpManager(activity);
        }

        return httpService;
    }

    public final void startPolling() {
        // If either field is set, polling is already running, so a repeated onResume does not
        // start a second scheduler.
        if (pollingTask != null || scheduler != null) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ObserverTag tag = new ObserverTag.Builder()
                        .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters")
                        .build();
                // The request runs on the io scheduler and its result arrives on the main thread,
                // so replacing device and calling updateUI happen there.
                getHttpService().getSmartHomeDevices(deviceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1, tag) {

                            @Override
                            public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String s) {
                                // An empty result leaves device unchanged. Otherwise the first
                                // entry replaces it, taking its connection state from the
                                // manager's cached device, or true if none is cached, plus this
                                // presenter's type id and proxy id.
                                if (smartHomeDevices.size() > 0) {
                                    device = smartHomeDevices.get(0);
                                    SmartHomeDevice deviceTemp = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
                                    if (deviceTemp != null) {
                                        device.setConnected(deviceTemp.isConnected());
                                    } else {
                                        device.setConnected(true);
                                    }

                                    device.setDeviceTypeId(deviceTypeId);
                                    device.setProxyId(getProxyId(BaseLockPresenter.this));
                                    // 刷新UI
                                    activity.updateUI();

                                    // 解析用户缓存信息
                                    if (device.getParametersMap().containsKey("wulian.users")) {
                                        String userStr = device.getParametersMap().get("wulian.users").getValue();
                                        try {
                                            // The user list is replaced only when the string is
                                            // non-empty and parses; a parse failure keeps the
                                            // previous list.
                                            if (!TextUtils.isEmpty(userStr)) {
                                                List<LockUser> users = JSON.parseArray(userStr, LockUser.class);
                                                getUsers(BaseLockPresenter.this).clear();
                                                getUsers(BaseLockPresenter.this).addAll(users);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });

                // History loading runs on the scheduler thread on each tick, without waiting for
                // the device request above.
                if (lockControlUtil != null) {
                    lockControlUtil.loadHistoryWithOptions(activity, 1, 3, 918840614000L, 7230274214000L, 1);
                }

            }
        };

        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run starts at once, and each later run starts 5 seconds after the previous one
        // returns. Since run returns after subscribing, responses can arrive after the next tick
        // starts.
        pollingTask = scheduler.scheduleWithFixedDelay(runnable, 0L, 5L, TimeUnit.SECONDS);
    }

    public final void stopPolling() {
        if (pollingTask == null || scheduler == null) {
            return;
        }

        // cancel(false) lets a tick already running finish, and shutdown ends the thread. Clearing
        // both fields lets the next startPolling create a new scheduler.
        pollingTask.cancel(false);
        scheduler.shutdown();
        pollingTask = null;
        scheduler = null;
    }

    /**
     * Static accessors that the anonymous observer in startPolling uses to reach this presenter's
     * fields.
     */
    public static String getProxyId(BaseLockPresenter presenter) {
        return presenter.proxyId;
    }

    public static List getUsers(BaseLockPresenter presenter) {
        return presenter.users;
    }
}
