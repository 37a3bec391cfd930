package com.evrerel.universalapp.smarthome.util;

import java.util.List;

/**
 * List helpers for the device control pages.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * True when both lists are null, or both hold equal elements in the same order.
     */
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
