package com.evrerel.universalapp.smarthome.util;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.TraceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics of the smart-home pages (clicks, page times, shares): each event is reported
 * through the trace SDK (TraceUtil) with the user it concerns and its value (a count or a duration).
 */
public final class StatisticsUtil {

    private StatisticsUtil() {
    }

    public static void trackEvent(String eventId, String user, long value) {
        Map<String, String> params = new HashMap<>();
        params.put("user", user);
        params.put("value", String.valueOf(value));
        TraceUtil.traceWithParams(CommonResource.getInstance().getAppContext(), eventId, params);
    }

    public static void onEvent(String eventId, String user, long value) {
        trackEvent(eventId, user, value);
    }

    public static void record(String eventId, String user, long value) {
        trackEvent(eventId, user, value);
    }
}
