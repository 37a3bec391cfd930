package com.calrovia.android.ble.core.util;

import java.util.List;

public class ListUtils {
    @SafeVarargs
    public static <E> List<E> newArrayList(E... items) {
        return Lists.newArrayList(items);
    }
}
