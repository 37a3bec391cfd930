package com.v2.nhe.common.utils;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeZoneUtils {

    private static final Pattern ZONE_ID = Pattern.compile("[A-Za-z]+(?:/[A-Za-z0-9_+\\-]+)+");

    /**
     * The zone id ("Continent/Place") in a camera's time zone text, such as "Asia/Shanghai" in
     * "GMT+08:00 Asia/Shanghai"; "" when it names none.
     */
    public static String splitTimezoneContinentPlace(Context context, String timeZone) {
        if (timeZone == null) {
            return "";
        }
        Matcher matcher = ZONE_ID.matcher(timeZone);
        return matcher.find() ? matcher.group() : "";
    }
}
