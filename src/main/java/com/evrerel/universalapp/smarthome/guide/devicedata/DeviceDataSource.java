/*
 * Contract for reading the smart-home device catalogue: categories, brands and device types.
 * Lookups over cached data return values directly, remote queries report back through an
 * OnRequestDataListener or SmBaseListener callback, and isBrandAvailable alone returns an
 * Observable. Parameters marked @NonNull must never be null; the unmarked ones may be.
 */
package com.evrerel.universalapp.smarthome.guide.devicedata;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import io.reactivex.Observable;

import java.util.List;

public interface DeviceDataSource {
    List<SmartHomeDeviceCategory> getCategories();

    /**
     * Takes a position index, whereas getCategoryName takes a category id.
     */
    boolean isSupportedCategory(int index);

    void queryDeviceType(String deviceType, SmBaseListener<SmartHomeDeviceType> listener);

    void requestDeviceTypesOfCategory(@NonNull String categoryId, @NonNull OnRequestDataListener<List<SmartHomeDeviceType>> listener);

    SmartHomeDeviceType findDeviceType(int deviceTypeId, boolean convertID);

    void requestBrandsOfCategory(@NonNull String categoryId, @NonNull OnRequestDataListener<List<SmartHomeDeviceBrand>> listener);

    void requestDeviceTypeById(int deviceTypeId, @NonNull OnRequestDataListener<SmartHomeDeviceType> listener);

    void requestDeviceTypesByBrandCategory(@NonNull String brandId, @NonNull String categoryId, @NonNull OnRequestDataListener<List<SmartHomeDeviceType>> listener);

    void requestDeviceTypesByCategoryModel(@NonNull String brandId, @NonNull String deviceCategoryId, String model, @NonNull OnRequestDataListener<List<SmartHomeDeviceType>> listener);

    /**
     * Reports its answer as a stream instead of through a listener callback.
     */
    Observable<Boolean> isBrandAvailable(String brand);

    void requestDeviceTypesByBrandModel(@NonNull String brandId, @NonNull String deviceCategoryId, @NonNull String model, @NonNull OnRequestDataListener<List<SmartHomeDeviceType>> listener);

    boolean hasCachedBrands();

    void syncDeviceData(boolean forceRefreshBrand, boolean forceRefreshType, String brandId, OnRequestDataListener<Object> listener);

    SmartHomeDeviceBrand getBrandOfType(SmartHomeDeviceType deviceType);

    SmartHomeDeviceType getDeviceTypeAt(int index);

    /**
     * model may be null here as well; only brandId, deviceTypeId and the listener are marked
     * non-null.
     */
    void requestDeviceTypesByModel(@NonNull String brandId, @NonNull String deviceTypeId, String model, @NonNull OnRequestDataListener<List<SmartHomeDeviceType>> listener);

    void requestDeviceTypesByBrand(@NonNull String brandId, @NonNull String categoryId, @NonNull OnRequestDataListener<List<SmartHomeDeviceType>> listener);

    void requestDeviceTypesByCategory(@NonNull String brandId, @NonNull String categoryId, @NonNull OnRequestDataListener<List<SmartHomeDeviceType>> listener);

    List<SmartHomeDeviceType> getDeviceTypes(int typeId);

    String getBrandIdByName(String brandName);

    List<SmartHomeDeviceBrand> getBrands();

    List<SmartHomeDeviceType> getCachedDeviceTypes();

    SmartHomeDeviceBrand getBrandAt(int index);

    boolean isDataReady();

    String getCategoryName(int categoryId);
}
