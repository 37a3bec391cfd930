/*
 * Sends statistics events through TraceUtil with the application context. Each event gets a fresh
 * parameter map holding "os"="android" and, for the device-type variants, a "devicetypeid" entry.
 * For example, reportWithDeviceType("hit", 12) sends {os=android, devicetypeid="12"}.
 */
package com.evrerel.universalapp.smarthome.util;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.util.TraceUtil;

import java.util.HashMap;
import java.util.Map;

public class StatReportUtil {

    public static Map<String, String> commonParams() {

        // Because each call gets a new map, entries added for one report never leak into another.
        Map<String, String> paramsMap  = new HashMap<>();
        paramsMap.put("os", "android");

        return paramsMap;
    }

    public static void report(String hit) {

        send(hit, commonParams());
    }

    public static void reportWithDeviceType(String hit, int deviceTypeId) {

        reportWithDeviceTypeId(hit, String.valueOf(deviceTypeId));
    }

    public static void reportWithDeviceTypeId(String hit, String deviceTypeId) {

        Map<String, String> params = commonParams();
        params.put("devicetypeid", deviceTypeId);

        send(hit, params);
    }

    public static void send(String hit, Map<String, String> params) {
        TraceUtil.traceWithParams(AppContextHolder.getInstance().getAppContext(),  hit, params);
    }
}
