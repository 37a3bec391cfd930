package com.evrerel.universalapp.smarthome.util;

import java.util.Collection;
import java.util.List;

/**
 * List comparison for adapters that redraw only when their data changed, and joining the
 * elements of a collection into one string.
 */
public class ListUtils {

    /** Whether both lists are null, or hold equal items in the same order. */
    public static <T> boolean isEqual(List<T> first, List<T> second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null || first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            T a = first.get(i);
            T b = second.get(i);
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        return true;
    }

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
