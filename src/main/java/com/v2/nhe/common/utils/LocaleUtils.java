package com.v2.nhe.common.utils;

import java.util.Locale;

/**
 * The locale the SDK reports to the cloud and to cameras: Chinese for the domestic cloud, the
 * device's own locale for the international one.
 */
public class LocaleUtils {

    private static boolean isDomestic = true;

    public static void setIsDomestic(boolean domestic) {
        isDomestic = domestic;
    }

    /** As "zh_CN". */
    public static String getLocale() {
        return getLocale(false);
    }

    /**
     * @param language true for the language alone ("zh"), as cameras take it
     */
    public static String getLocale(boolean language) {
        Locale locale = isDomestic ? Locale.CHINA : Locale.getDefault();
        if (language) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
