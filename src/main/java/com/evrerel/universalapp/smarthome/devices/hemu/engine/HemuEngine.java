/*
 * Holds one shared, process-wide set of camera settings and helpers, and reads and writes
 * per-device flags in shared preferences. getInstance returns a single lazily built object whose
 * public fields and storage helpers every caller shares. Each flag lives in a preferences file
 * named "sp_hemu" plus the device ID, so different IDs never share a file. The set and is pairs
 * for silence and flow read and write the same keys, and the wrapper methods at the end forward to
 * them.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.engine;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.base.ResponseCallbacks;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.log.HemuLogs;
import com.evrerel.universalapp.smarthome.devices.hemu.storage.HemuDeviceStorage;
import com.evrerel.universalapp.smarthome.devices.hemu.storage.HemuLogHolder;
import com.evrerel.universalapp.smarthome.devices.hemu.storage.HemuPhotoStorage;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.util.Logger2;
import com.facebook.soloader.SoLoader;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HemuEngine extends ResponseCallbacks {
    public String alarmTip;
    public int timeoutSeconds;
    public int retryCount;
    public SimpleDateFormat dateFormat;
    public Logger2 logger;
    public HeMuConstant.LoginStatus loginStatus;
    public boolean silent;
    public boolean flowEnabled;
    public Integer flowCount;
    public String currentValue;
    public HemuPhotoStorage photoStorage;
    public HemuDeviceStorage deviceStorage;
    public HemuLogHolder logHolder;
    public HemuPackageCache packageCache;

    /**
     * Reads the alarm text through the app-wide context holder, so that context has to be
     * available before the first getInstance call. The login status starts as UNLOGIN and the flow
     * counter at 0.
     */
    public HemuEngine() {
        this.alarmTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.hardware_cateye_door_alarm_tip);
        this.timeoutSeconds = 120;
        this.retryCount = 2;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        this.logger = HemuLogs.cameraLogger(HemuEngine.class.getSimpleName());
        this.loginStatus = HeMuConstant.LoginStatus.UNLOGIN;
        this.silent = false;
        this.flowEnabled = false;
        this.flowCount = 0;
        this.currentValue = "0";
        this.photoStorage = new HemuPhotoStorage();
        this.deviceStorage = new HemuDeviceStorage();
        this.logHolder = new HemuLogHolder();
        this.packageCache = new HemuPackageCache();
    }

    /**
     * The holder class is initialised only on first use, so the engine is built lazily and once,
     * under the JVM's class-initialisation lock.
     */
    public static class InstanceHolder {
        public static final HemuEngine INSTANCE = new HemuEngine();

        public static HemuEngine get() {
            return INSTANCE;
        }
    }

    public static HemuEngine getInstance() {
        return InstanceHolder.get();
    }

    public static void initSdk(Context context) {
    }

    public static void initNative(Context context) {
    }

    public static void loadLibrary(String filepath) {
        loadSoLibrary(filepath);
    }

    /**
     * An Exception while loading is printed and swallowed, so callers go on with their next step.
     */
    public static void loadSoLibrary(String filepath) {
        try {
            SoLoader.loadLibrary(filepath);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getName() {
        return "";
    }

    public int getMode() {
        return 0;
    }

    /**
     * Stores silence as mode == 0: mode 0 writes true and any other mode writes false. A null
     * context or empty device ID writes nothing. For example, device "cam1" writes to the file
     * "sp_hemucam1".
     */
    public void setSilentMode(Context context, String deviceId, int mode) {
        if (context != null && !TextUtils.isEmpty(deviceId)) {
            String spName = "sp_hemu".concat(deviceId);
            SharedPreferencesHelper.getPreferences(context, spName).putBoolean("sp_key_silence", mode == 0);
        }
    }

    /**
     * Stores a boolean, not the number: true when value is 0, otherwise false, under the caller's
     * key.
     */
    public void setIntValue(Context context, String deviceId, String key, int value) {
        if (context != null && !TextUtils.isEmpty(deviceId)) {
            String spName = "sp_hemu".concat(deviceId);
            SharedPreferencesHelper.getPreferences(context, spName).putBoolean(key, value == 0);
        }
    }

    public void setBooleanValue(Context context, String deviceId, String key, boolean value) {
        if (context != null && !TextUtils.isEmpty(deviceId)) {
            String spName = "sp_hemu".concat(deviceId);
            SharedPreferencesHelper.getPreferences(context, spName).putBoolean(key, value);
        }
    }

    public void setFlowEnabled(Context context, String deviceId, boolean enabled) {
        if (context != null && !TextUtils.isEmpty(deviceId)) {
            String spName = "sp_hemu".concat(deviceId);
            SharedPreferencesHelper.getPreferences(context, spName).putBoolean("sp_key_flow", enabled);
        }
    }

    /**
     * An empty ID gives false. With a valid ID and no stored value the device counts as silent,
     * since the default is true.
     */
    public boolean isSilent(Context context, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        } else {
            String spName = "sp_hemu".concat(deviceId);
            return SharedPreferencesHelper.getPreferences(context, spName).getBoolean("sp_key_silence", true);
        }
    }

    /**
     * Reads the caller's key with false as the default, and returns false for an empty ID.
     */
    public boolean getBooleanValue(Context context, String deviceId, String key) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        } else {
            String spName = "sp_hemu".concat(deviceId);
            return SharedPreferencesHelper.getPreferences(context, spName).getBoolean(key, false);
        }
    }

    public String getAlarmTip() {
        return "";
    }

    /**
     * Unlike isSilent, this also returns false for a null context, and an unset flag reads as off.
     */
    public boolean isFlowEnabled(Context context, String deviceId) {
        if (context != null && !TextUtils.isEmpty(deviceId)) {
            String spName = "sp_hemu".concat(deviceId);
            return SharedPreferencesHelper.getPreferences(context, spName).getBoolean("sp_key_flow", false);
        } else {
            return false;
        }
    }


    /**
     * Removing the key makes isSilent fall back to its default, so the device reads as silent
     * again.
     */
    public void clearSilentMode(Context context, String deviceId) {
        if (context != null && !TextUtils.isEmpty(deviceId)) {
            String spName = "sp_hemu".concat(deviceId);
            SharedPreferencesHelper.getPreferences(context, spName).remove("sp_key_silence");
        }
    }

    public HemuPhotoStorage getPhotoStorage() {
        return this.photoStorage;
    }


    public HemuDeviceStorage getDeviceStorage() {
        return this.deviceStorage;
    }

    /** Whether the mobile-data (flow) alert is on for the device: the flow setting of setFlowEnabled. */
    public boolean isFlowAlertEnabled(Context context, String deviceId) {
        return isFlowEnabled(context, deviceId);
    }

    /**
     * Writes the same "sp_key_flow" entry that isFlowAlertEnabled reads.
     */
    public void setFlowAlertEnabled(Context context, String deviceId, boolean enabled) {
        setFlowEnabled(context, deviceId, enabled);
    }

    /** Whether the device's sound is off: the silence setting of setSilentMode. */
    public boolean isMute(Context context, String deviceId) {
        return isSilent(context, deviceId);
    }

    /** Saves the device's volume: 0 is silent, any other value sound on (setSilentMode). */
    public void saveVolume(Context context, String deviceId, int volume) {
        setSilentMode(context, deviceId, volume);
    }
}
