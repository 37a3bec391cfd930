package com.evrerel.universalapp.smarthome.util;

import java.util.Collection;

/**
 * Joins the elements of a collection into one string.
 */
public class ListUtils2 {

    /**
     * Each element's String.valueOf, separated by separator. A null or empty collection gives "".
     */
    public static String join(Collection<?> items, String separator) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        DelimitedJoiner joiner = new DelimitedJoiner(separator);
        for (Object item : items) {
            joiner.add(String.valueOf(item));
        }
        return joiner.toString();
    }

    public static String joinWithSeparator(Collection<?> items, String separator) {
        return join(items, separator);
    }
}
