package com.evrerel.universalapp.smarthome.util;

import java.util.List;

/**
 * List comparison for adapters that redraw only when their data changed.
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
}
