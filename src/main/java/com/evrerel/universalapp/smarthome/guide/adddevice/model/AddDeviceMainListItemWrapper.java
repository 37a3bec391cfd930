/*
 * Wraps one row of the add-device main list as an integer row kind plus a payload of any type, so
 * one recycler list can mix dividers, titles, brands and other rows. As a SectionItem it gives
 * each row a section index: brand rows use the brand's getBrandAleph value, and every other row
 * shares one star index, so all non-brand rows fall into a single group.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import com.evrerel.universalapp.base.view.stickyrecycler.SectionItem;

import java.io.Serializable;

/**
 * @Description 添加设备主列表 Recycler Item 包装类
 */
public class AddDeviceMainListItemWrapper<T> implements Serializable, SectionItem {
    public static final int ITEM_TYPE_DIVIDER = 0;
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_SELF_DISCOVERED_DEVICE = 2;
    /**
     * 已弃用
     */
    @Deprecated
    public static final int ITEM_TYPE_POPULAR_DEVICE = 3;
    public static final int ITEM_TYPE_DEVICE_BRAND = 4;
    /**
     * 已弃用
     */
    @Deprecated
    public static final int ITEM_TYPE_POPULAR_DEVICE_EMPTY = 5;

    public static final int ITEM_TYPE_FUNCTION_BUTTONS = 6;
    public static final int ITEM_TYPE_SELECT_DEVICE = 7;
    public static final int ITEM_TYPE_SUB_CATEGORY_TITLE = 8;
    public static final int ITEM_TYPE_DEVICE_TYPE = 9;

    /**
     * Holds one of the ITEM_TYPE_* values; the no-argument constructor leaves it at 0, which is
     * ITEM_TYPE_DIVIDER.
     */
    private int itemType;
    private T content;

    public AddDeviceMainListItemWrapper() {
    }

    public AddDeviceMainListItemWrapper(int itemType, T content) {
        this.itemType = itemType;
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    @Override
    public String getIndex() {
        // Brand rows must hold a SmartHomeDeviceBrand, because content is cast to that type here.
        if (ITEM_TYPE_DEVICE_BRAND == itemType)
            return ((SmartHomeDeviceBrand)content).getBrandAleph();

        return "☆"; // 非品牌项统一使用☆作为索引
    }

    public int getItemType() {
        return itemType;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
