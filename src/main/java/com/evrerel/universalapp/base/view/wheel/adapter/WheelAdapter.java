package com.evrerel.universalapp.base.view.wheel.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a WheelView: the first length entries of the list.
 */
public class WheelAdapter<T> {

    private final List<T> items;
    private final int length;

    public WheelAdapter(List<T> items, int length) {
        this.items = items == null ? new ArrayList<T>() : items;
        this.length = Math.max(0, Math.min(length, this.items.size()));
    }

    public int getItemsCount() {
        return length;
    }

    public T getItem(int index) {
        return index >= 0 && index < length ? items.get(index) : null;
    }

    public int indexOf(Object item) {
        int index = items.indexOf(item);
        return index < length ? index : -1;
    }
}
