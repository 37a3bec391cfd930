package com.belvilor.http.util;

import java.util.Locale;

/**
 * The device language as the platform's Accept-Language header carries it. getLocationLanguage
 * reads it again, for use after the system language changed.
 */
public class LocationLanguageUtils {

    private static final LocationLanguageUtils INSTANCE = new LocationLanguageUtils();

    private volatile String language = "zh-CN";

    public static LocationLanguageUtils getInstance() {
        return INSTANCE;
    }

    public String getLocationLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        language = country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
        return language;
    }

    public String headerString() {
        return language;
    }
}
