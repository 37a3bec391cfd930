package com.calrovia.android.ble.core.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Lists {
    /**
     * A mutable list holding the given items in order.
     */
    @SafeVarargs
    public static <E> List<E> newArrayList(E... items) {
        List<E> list = new ArrayList<>(items.length);
        Collections.addAll(list, items);
        return list;
    }
}
