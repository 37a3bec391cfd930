/*
 * Static helpers over one private SharedPreferences file holding three kinds of device state. The
 * first is the set of authorized MACs, stored as one concatenated string. The second is per-MAC
 * device info cached under prefixed keys. The third is a rolling log of scan times used to
 * throttle scanning. Every call reopens the file through ApplicationContext.context, which must be
 * set before any method runs, and writes use commit, which blocks and reports success.
 */
package com.calrovia.android.ble.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.serializer.BleProtocol;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.util.List;

/**
 * 设备偏好设置
 *
 */
public class DevicePreferences {
    /**
     * Public and not final, so changing it points every method at a different preferences file.
     */
    public static String PREFERENCE_NAME = "TrineaAndroidCommon";

    private static final String ACL_DEVICE = "ACL_DEVICE";

    private static final String SCAN_CONTROL = "scan_control";

    private static final String DEVICE_NAME = "deviceName_";

    private static final String PROTOCOL_TYPE = "protocolType_";

    private static final String DEVICE_TYPE = "deviceType_";

    private static final String DEVICE_ID_CALLBACK = "deviceId_";

    /**
     * Appends the MAC with no separator, so each call lengthens the stored value, and a repeated
     * MAC is stored twice.
     */
    public static void addAuthDevice(String mac) {
        String authed = getString(ACL_DEVICE, "");
        authed = authed.concat(mac);
        putString(ACL_DEVICE, authed);
    }

    /**
     * Returns false when nothing is stored; otherwise it does a substring search in the
     * concatenated MACs.
     */
    public static boolean authedDevice(String mac) {
        String authed = getString(ACL_DEVICE);
        if (TextUtils.isEmpty(authed)) {
            return false;
        }
        return authed.contains(mac);
    }


    /**
     * Each field is stored under its prefix followed by the MAC, for example deviceName_ plus the
     * address. A null deviceId is skipped, so an id stored earlier stays in place.
     */
    public static void cacheDeviceInfo(String macAddress, DeviceInfo deviceInfo) {
        putString(DEVICE_NAME + macAddress, deviceInfo.getDeviceName());
        putString(PROTOCOL_TYPE + macAddress, deviceInfo.getProtocolType().name());
        putString(DEVICE_TYPE + macAddress, deviceInfo.getDeviceType().name());
        if (deviceInfo.getDeviceId() != null) {
            putString(DEVICE_ID_CALLBACK + macAddress, deviceInfo.getDeviceId());
        }
    }

    public static String getDeviceId(String macAddress) {
        return getString(DEVICE_ID_CALLBACK + macAddress);
    }

    public static String getDeviceName(String macAddress) {
        return getString(DEVICE_NAME + macAddress);
    }

    public static void clearDeviceName(List<String> macAddresss) {
        if (macAddresss == null || macAddresss.size() == 0) {
            return;
        }
        for (String mac : macAddresss) {
            // The Android Editor treats putString with null as removing the key, so getDeviceName
            // then returns null.
            putString(DEVICE_NAME + mac, null);
        }
    }

    public static DeviceType getDeviceType(String macAddress) {
        return DeviceType.valueOf(getString(DEVICE_TYPE + macAddress, BleProtocol.UNKNOWN.name()));
    }

    public static BleProtocol getProtocolType(String macAddress) {
        // With nothing cached, the default name UNKNOWN is parsed; a stored name that is not a
        // BleProtocol constant makes valueOf throw IllegalArgumentException.
        return BleProtocol.valueOf(getString(PROTOCOL_TYPE + macAddress, BleProtocol.UNKNOWN.name()));
    }


    public static int getInt(String key) {
        return getInt(key, -1);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static boolean putString(String key, String value) {
        SharedPreferences sharedPreferences = ApplicationContext.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sharedPreferences = ApplicationContext.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sharedPreferences = ApplicationContext.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences sharedPreferences = ApplicationContext.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * Logs a scan attempt and returns how many milliseconds to wait before scanning; the log is a
     * comma-separated list of millisecond times. On the first call it stores the current time and
     * returns 0. Later calls drop entries at least 30000 ms old. A stored entry that is not a
     * number makes parseLong throw.
     */
    public static long scanDelay() {
        String control = getString(SCAN_CONTROL);
        if (TextUtils.isEmpty(control)) {
            putString(SCAN_CONTROL, String.valueOf(System.currentTimeMillis()));
        } else {
            long now = System.currentTimeMillis();
            // 保留最近 30000ms 的记录
            List<Long> recentScan = Stream.of(control.split(","))
                    .map(Long::parseLong)
                    .filter(long_ -> isRecent(now, long_))
                    .toList();

            // Four or fewer recent entries mean this scan is at most the fifth in the window, so
            // its time is logged and the method returns 0.
            if (recentScan.size() <= 4) {
                recentScan.add(now);
                putString(SCAN_CONTROL, TextUtils.join(",", recentScan));
            } else {
                // 最近 30000ms 内已有 5 次及以上扫描的话，需要延迟到最早一次扫描的 30000ms 后再扫描
                long latest = recentScan.get(0);
                // For example, with five recent entries and the first one at now - 20000, delay =
                // 30000 - 20000 + 100 = 10100 ms. The planned time now + 10100 is logged so that
                // later calls count it.
                long delay = 30000 - (now - latest) + 100;
                final long nextScanTime = now + delay;
                recentScan.add(nextScanTime);
                putString(SCAN_CONTROL, TextUtils.join(",", recentScan));
                return delay;
            }
        }
        return 0;
    }

    private static boolean isRecent(long now, Long scanTime) {
        // A future time, such as a planned scan logged by scanDelay, gives a negative difference
        // and so counts as recent.
        return now - scanTime < 30000L;
    }


}
