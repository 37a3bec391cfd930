/*
 * Declares what a device-type data source must provide to the add-device flow. Network requests
 * are asynchronous and report through OnRequestDataListener or OnRequestDataListener2 callbacks.
 * Reads from bundled files and from the local database return their results directly, and the
 * has*InDB checks report whether the database already holds data. requestDeviceType is overloaded:
 * the int form returns a type synchronously, while the String form delivers it through a listener.
 * The two brand file reads return raw strings, so the caller does the parsing, whereas the
 * category file read returns parsed objects.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import com.evrerel.universalapp.smarthome.model.HyRouterType;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.List;

/**
 * @Description 获取设备相关信息数据来源接口, 定义查询、更新设备类型模块所需提供的接口
 */
public interface ISmartHomeDeviceTypeDataSource {
    // ------------------------------------------从网络获取设备信息数据------------------------------------------

    /**
     * 从网络获取设备分类列表
     *
     * @param listener
     */
    public void requestDeviceCategories(OnRequestDataListener<List<SmartHomeDeviceCategory>> listener);

    /**
     * 从网络获取设备品牌列表
     *
     * @param listener
     */
    public void requestDeviceBrands(OnRequestDataListener<List<SmartHomeDeviceBrand>> listener);

    /**
     * 根据deviceTypeId获取设备类型
     *
     * @param deviceTypeId
     * @return
     */
    public SmartHomeDeviceType requestDeviceType(int deviceTypeId);

    /**
     * 根据deviceTypeId从网络获取设备类型
     *
     * @param deviceTypeId
     * @param listener
     */
    public void requestDeviceType(String deviceTypeId, OnRequestDataListener<SmartHomeDeviceType> listener);

    /**
     * 从网络获取设备类型列表
     *
     * @param listener
     */
    public void requestDeviceTypes(OnRequestDataListener2<Boolean, List<SmartHomeDeviceType>> listener);

    /**
     * Binds a device using a brand ID, a sub-device ID, a direct-binding flag and a property list.
     * It returns void and takes no listener, so this contract gives the caller no completion or
     * error signal.
     */
    void requestBindDevice(String brandId, String subDeviceId, boolean isDirect, List<SmartHomeDeviceTypeRequestDataRepository.Property> properties);

    /**
     * Overload keyed by a request code, in place of the sub-device ID and the direct flag, with
     * the same property list type.
     */
    void requestBindDevice(String mRequestCode, String brandId, List<SmartHomeDeviceTypeRequestDataRepository.Property> properties);

    /**
     * Reports HyRouter types with the same two-value listener shape as requestDeviceTypes, a
     * Boolean delivered alongside the list.
     */
    public void requestHyRouterTypes(OnRequestDataListener2<Boolean, List<HyRouterType>> listener);

    /**
     * 查询Zigbee子设备
     *
     * @param brandId
     * @param listener
     */
    public void requestZigbeeChildDeviceTypes(String brandId, OnRequestDataListener<List<SmartHomeDeviceType>> listener);

    // ------------------------------------------从本地文件中获取设备信息数据------------------------------------------

    /**
     * 从本地文件中加载提供的设备品牌数据
     *
     * @return
     */
    public String readBrandsFromFile();

    /**
     * 从本地文件中加载提供的厂商品牌及热门品牌数据
     *
     * @return
     */
    public String readBrandsAndHotDevicesFromFile();

    /**
     * 从本地文件中加载提供的设备分类数据
     *
     * @return
     */
    public List<SmartHomeDeviceCategory> readDeviceCategoriesFromFile();

    // ------------------------------------------从本地数据库中获取设备信息数据------------------------------------------

    /**
     * 从本地数据库中加载提供的设备类型数据
     *
     * @return
     */
    public List<SmartHomeDeviceType> readDeviceTypeFromDB();

    /**
     * 从本地数据库中加载提供的HyRouter类型数据
     *
     * @return
     */
    public List<HyRouterType> readHyRouterTypesFromDB();

    // ------------------------------------------从本地缓存中获取设备信息数据------------------------------------------

    /**
     * 查询数据库中是否有设备信息数据
     *
     * @return
     */
    public boolean hasDeviceTypesInDB();

    /**
     * Counterpart to hasDeviceTypesInDB, covering the HyRouter types that readHyRouterTypesFromDB
     * returns.
     */
    public boolean hasHyRouterTypesInDB();
}
