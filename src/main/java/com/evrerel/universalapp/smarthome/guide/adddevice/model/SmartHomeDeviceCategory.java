/*
 * Models one node of a category tree. Each node has an ID, a name, a sort order, its child
 * categories and the device types filed under it, and parentCategoryId links a second-level
 * category to its parent. Sorting is ascending by categoryOrder. Both list getters create an empty
 * list on first use, so they never return null, and the setters copy elements into that owned list
 * instead of keeping the caller's list.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 设备分类信息，与{@link SmartHomeDeviceType} 关联，一个分类信息对应多个设备类型，一对多
 */
public class SmartHomeDeviceCategory implements Serializable, Comparable<SmartHomeDeviceCategory> {
    private String categoryId; // 分类ID
    private String categoryName; //分类名称
    private int categoryOrder; // 排列序号
    private List<SmartHomeDeviceCategory> subCategoryList; // 子分类列表
    private List<SmartHomeDeviceType> deviceTypeList; // 该分类下的设备类型
    private String parentCategoryId = null; //分类父Id,用于二级分类

    public SmartHomeDeviceCategory() {
    }

    public SmartHomeDeviceCategory(String categoryId, String categoryName, int categoryOrder) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryOrder = categoryOrder;
    }

    @Override
    public int compareTo(@NonNull SmartHomeDeviceCategory another) {
        // Subtraction gives ascending order, for example orders 2 and 5 compare as -3. Order
        // values must stay small enough that their difference fits in an int.
        return getCategoryOrder() - another.getCategoryOrder();
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryOrder() {
        return categoryOrder;
    }

    public List<SmartHomeDeviceType> getDeviceTypeList() {
        // Created on first access, so callers can add items without a null check.
        if (deviceTypeList == null)
            deviceTypeList = new ArrayList<>();

        return deviceTypeList;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public List<SmartHomeDeviceCategory> getSubCategoryList() {
        if (subCategoryList == null)
            subCategoryList = new ArrayList<>();

        return subCategoryList;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryOrder(int categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public void setDeviceTypeList(List<SmartHomeDeviceType> deviceTypeList) {
        // Clearing and refilling keeps the same list object, so a reference taken earlier from
        // getDeviceTypeList sees the new contents. Passing null leaves the list empty.
        getDeviceTypeList().clear();
        if (deviceTypeList != null)
            getDeviceTypeList().addAll(deviceTypeList);
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public void setSubCategoryList(List<SmartHomeDeviceCategory> subCategoryList) {
        // Same copy-in behaviour as setDeviceTypeList: the existing list is kept, cleared and
        // refilled, and null leaves it empty.
        getSubCategoryList().clear();
        if (subCategoryList != null)
            getSubCategoryList().addAll(subCategoryList);
    }
}
