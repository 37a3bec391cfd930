/*
 * Holds one vendor brand and defines its identity and its sort order. Two brands are equal when
 * their space-stripped IDs match, and hashCode follows the same ID. Sorting goes by brandAleph
 * ignoring case, then by brand ID as a number. A missing brandAleph turns into "ZZ" the first time
 * it is read, so such brands sort after most others.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * @Description 设备厂商品牌
 */
public class SmartHomeDeviceBrand implements Serializable, Comparable<SmartHomeDeviceBrand> {
    private String brandId;
    private String brandName;
    private String desc;
    private String brandAleph;
    private int index;

    @Override
    public int compareTo(@NonNull SmartHomeDeviceBrand r) {
        int comp = getBrandAleph().compareToIgnoreCase(r.getBrandAleph());
        if (comp != 0)
            return comp;

        // Tie-break parses the IDs as integers, so "9" sorts before "10", where string order would
        // put "10" first. Brand IDs must therefore be numeric for sorting to work.
        return Integer.compare(Integer.valueOf(getBrandId()), Integer.valueOf(r.getBrandId()));
    }

    @Override
    public boolean equals(Object r) {
        return r != null && r instanceof SmartHomeDeviceBrand && ((SmartHomeDeviceBrand)r).getBrandId().equals(this.getBrandId());
    }

    public String getBrandAleph() {
        // A null or empty value is replaced and stored, so the getter changes the field and every
        // later compareTo sees "ZZ".
        if (TextUtils.isEmpty(brandAleph))
            brandAleph = "ZZ";

        return brandAleph;
    }

    public String getBrandId() {
        // Spaces are stripped again on read, which also covers a field value that was not assigned
        // through setBrandId. The brand ID must be set before equals or compareTo is called.
        return brandId.replace(" ", "");
    }

    public String getBrandName() {
        return brandName;
    }

    public String getDesc() {
        return desc;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int hashCode() {
        // 与 equals 保持一致，按品牌ID计算
        return brandId == null ? 0 : getBrandId().hashCode();
    }

    public void setBrandAleph(String brandAleph) {
        this.brandAleph = brandAleph;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId.replace(" ", "");
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
