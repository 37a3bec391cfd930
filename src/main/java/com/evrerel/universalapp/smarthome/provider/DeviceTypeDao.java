package com.evrerel.universalapp.smarthome.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.model.HyRouterType;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.provider.UriHolder.DeviceTypeUri;
import com.evrerel.universalapp.smarthome.provider.UriHolder.HyRouterTypeUri;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the device-type and HY router-type tables through HardwareProvider URIs.
 * UriHolder must be initialised first, since every call goes through its static URIs.
 */
public class DeviceTypeDao {
    public static final Logger2 LOG = Logger2.getLogger(DeviceTypeDao.class
            .getSimpleName());

    /**
     * "1>0" is true for every row, so this empties the deviceType table.
     */
    public synchronized int deleteDeviceTypes() {
        Context context = AppContextHolder.getInstance().getAppContext();
        ContentResolver cr = context.getContentResolver();

        String where = "1>0";
        return cr.delete(DeviceTypeUri.deviceTypeUri, where, null);
    }

    /**
     * Returns 0 when the cursor is null or empty or the query throws; the exception is only
     * printed.
     */
    public int getDeviceTypeCount(Context context) {
        Object localObject = null;
        int i = 0;
        try {
            // The projection is the single count(id) column, so the count is read from index 0.
            localObject = context.getContentResolver().query(
                    DeviceTypeUri.deviceTypeUri, new String[]{"count(id)"}, null,
                    null, null);
            if ((localObject != null) && (((Cursor) localObject).moveToNext())) {
                i = ((Cursor) localObject).getInt(0);
            }
            LOG.d("getDeviceTypeNum sum = " + i);
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (localObject != null)
                ((Cursor) localObject).close();
        }
        return i;
    }

    /**
     * Replaces the whole table: existing rows are deleted before the new batch is inserted.
     * Returns the bulkInsert row count, or -1 for a null or empty list, in which case nothing is
     * deleted.
     */
    public int insertDeviceTypes(Context context,
                                 List<SmartHomeDeviceType> deviceTypes) {
        if ((deviceTypes != null) && (deviceTypes.size() > 0)) {
            // The delete result is only logged; the insert goes ahead whatever it returns.
            int j = deleteDeviceTypes();
            LOG.d("delete: -------------:" + j + "，and to insert:"
                    + deviceTypes.size());
            ContentValues[] arrayOfContentValues = new ContentValues[deviceTypes
                    .size()];
            for (int i = 0; i < deviceTypes.size(); i++) {
                SmartHomeDeviceType localDeviceType = deviceTypes.get(i);
                // Column mapping must mirror cursorToDeviceType: brandId goes in _data2,
                // appDisplayMode in _data1, appBlackList in _data3, andMuCameraFliter in _data4,
                // and the BaseConfig.partnerId attribute in GDHjqSDK.
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("id", Integer.valueOf(localDeviceType.getId()));
                localContentValues.put("name", localDeviceType.getName());
                localContentValues.put("accessType",
                        localDeviceType.getAttributeValue("accessType"));
                localContentValues.put("brandOwner",
                        localDeviceType.getAttributeValue("brandOwner"));
                // brandId has no column of its own; it is stored in the spare _data2 column.
                localContentValues.put("_data2",
                        localDeviceType.getAttributeValue("brandId"));
                localContentValues.put("category",
                        localDeviceType.getAttributeValue("category"));
                localContentValues.put("cloudName",
                        localDeviceType.getAttributeValue("cloudName"));
                localContentValues.put("cmccAppCategory",
                        localDeviceType.getAttributeValue("cmccAppCategory"));
                localContentValues.put("cmccManufacture",
                        localDeviceType.getAttributeValue("cmccManufacture"));
                localContentValues.put("cmccTypeListOrder",
                        localDeviceType.getAttributeValue("cmccTypeListOrder"));
                localContentValues.put("commandStatus",
                        localDeviceType.getAttributeValue("commandStatus"));
                localContentValues.put("defaultDescription",
                        localDeviceType.getAttributeValue("defaultDescription"));
                localContentValues.put("dependencyDeviceTypes",
                        localDeviceType.getAttributeValue("dependencyDeviceTypes"));
                localContentValues.put("deviceIoProtocol",
                        localDeviceType.getAttributeValue("deviceIoProtocol"));
                localContentValues.put("storeUrl",
                        localDeviceType.getAttributeValue("storeUrl"));
                // These four are always written, but the reader drops them when empty, so an empty
                // value reads back as an absent attribute.
                localContentValues.put("mainCategoryId",
                        localDeviceType.getAttributeValue("mainCategoryId"));
                localContentValues.put("subCategoryId",
                        localDeviceType.getAttributeValue("subCategoryId"));
                localContentValues.put("isHotDevice",
                        localDeviceType.getAttributeValue("isHotDevice"));
                localContentValues.put("cmccAppVersion",
                        localDeviceType.getAttributeValue("cmccAppVersion"));
                // From here on empty attributes are not put, so their columns stay NULL and
                // cursorToDeviceType omits them.
                String whiteProvinceList = localDeviceType
                        .getAttributeValue("whiteProvinceList");
                if (!TextUtils.isEmpty(whiteProvinceList)) {
                    localContentValues.put("whiteProvinceList", whiteProvinceList);
                }
                String blackProvinceList = localDeviceType
                        .getAttributeValue("blackProvinceList");
                if (!TextUtils.isEmpty(blackProvinceList)) {
                    localContentValues.put("blackProvinceList", blackProvinceList);
                }
                String partnerId = localDeviceType
                        .getAttributeValue(BaseConfig.partnerId);
                if (!TextUtils.isEmpty(partnerId)) {
                    localContentValues.put("GDHjqSDK", partnerId);
                }
                String appDisplayMode = localDeviceType.getAttributeValue("appDisplayMode");
                if (!TextUtils.isEmpty(appDisplayMode)) {
                    localContentValues.put("_data1", appDisplayMode);
                }
                String appBlackList = localDeviceType.getAttributeValue("appBlackList");
                if (!TextUtils.isEmpty(appBlackList)) {
                    localContentValues.put("_data3", appBlackList);
                }
                String andMuCameraFliter = localDeviceType.getAttributeValue("andMuCameraFliter");
                if (!TextUtils.isEmpty(andMuCameraFliter)) {
                    localContentValues.put("_data4", andMuCameraFliter);
                }
                // Every slot is filled before bulkInsert, so the array holds no null entries.
                arrayOfContentValues[i] = localContentValues;
            }
            return context.getContentResolver().bulkInsert(
                    DeviceTypeUri.deviceTypeUri, arrayOfContentValues);
        }

        return -1;
    }

    /**
     * Returns the first row whose id matches, or null when none matches or the query throws.
     */
    public SmartHomeDeviceType queryDeviceType(Context context,
                                               int deviceTypeId) {
        LOG.d("read single DeviceType from db start ----》");
        SmartHomeDeviceType localDeviceType = null;
        Cursor localCursor = null;
        // Built from an int, so the selection needs no quoting or selection arguments.
        String selection = "id=" + deviceTypeId;
        try {
            localCursor = context.getContentResolver().query(DeviceTypeUri.deviceTypeUri,
                    null, selection, null, null);
            if ((localCursor != null) && localCursor.moveToNext()) {
                localDeviceType = cursorToDeviceType(localCursor);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (localCursor != null)
                localCursor.close();
        }
        return localDeviceType;
    }

    /**
     * Throws IllegalArgumentException if the cursor lacks any column read here, so callers must
     * query with a null projection or include every column.
     */
    public final SmartHomeDeviceType cursorToDeviceType(Cursor cursor)
            throws IllegalArgumentException {
        SmartHomeDeviceType localDeviceType = new SmartHomeDeviceType();
        SmartHomeDeviceType.Attribute localAttribute = new SmartHomeDeviceType.Attribute();
        localDeviceType.setId(cursor
                .getInt(cursor.getColumnIndexOrThrow("id")));
        localDeviceType.setName(cursor.getString(cursor
                .getColumnIndexOrThrow("name")));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("accessType", cursor
                        .getString(cursor.getColumnIndexOrThrow("accessType"))));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("accessType", cursor
                        .getString(cursor.getColumnIndexOrThrow("accessType"))));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("brandOwner", cursor
                        .getString(cursor.getColumnIndexOrThrow("brandOwner"))));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("brandId", cursor
                        .getString(cursor.getColumnIndexOrThrow("_data2"))));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("category", cursor
                        .getString(cursor.getColumnIndexOrThrow("category"))));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("cloudName", cursor
                        .getString(cursor.getColumnIndexOrThrow("cloudName"))));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("cmccAppCategory", cursor
                        .getString(cursor.getColumnIndexOrThrow("cmccAppCategory"))));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("cmccManufacture", cursor
                        .getString(cursor.getColumnIndexOrThrow("cmccManufacture"))));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("cmccTypeListOrder", cursor
                        .getString(cursor.getColumnIndexOrThrow("cmccTypeListOrder"))));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("commandStatus", cursor
                        .getString(cursor.getColumnIndexOrThrow("commandStatus"))));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("defaultDescription", cursor
                        .getString(cursor.getColumnIndexOrThrow("defaultDescription"))));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("dependencyDeviceTypes", cursor
                        .getString(cursor.getColumnIndexOrThrow("dependencyDeviceTypes"))));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("deviceIoProtocol", cursor
                        .getString(cursor.getColumnIndexOrThrow("deviceIoProtocol"))));
        localDeviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("storeUrl",
                        cursor.getString(cursor.getColumnIndexOrThrow("storeUrl"))));
        // From here on an attribute is added only when its column is non-empty, so NULL and ""
        // both read back as absent.
        String mainCategoryId = cursor.getString(cursor
                .getColumnIndexOrThrow("mainCategoryId"));
        if (!TextUtils.isEmpty(mainCategoryId)) {
            localDeviceType.addAttribute(new SmartHomeDeviceType.Attribute("mainCategoryId",
                    mainCategoryId));
        }
        String subCategoryId = cursor.getString(cursor
                .getColumnIndexOrThrow("subCategoryId"));
        if (!TextUtils.isEmpty(subCategoryId)) {
            localDeviceType.addAttribute(new SmartHomeDeviceType.Attribute("subCategoryId",
                    subCategoryId));
        }
        String isHotDevice = cursor.getString(cursor
                .getColumnIndexOrThrow("isHotDevice"));
        if (!TextUtils.isEmpty(isHotDevice)) {
            localDeviceType.addAttribute(new SmartHomeDeviceType.Attribute("isHotDevice",
                    isHotDevice));
        }
        String cmccAppVersion = cursor.getString(cursor
                .getColumnIndexOrThrow("cmccAppVersion"));
        if (!TextUtils.isEmpty(cmccAppVersion)) {
            localDeviceType.addAttribute(new SmartHomeDeviceType.Attribute("cmccAppVersion",
                    cmccAppVersion));
        }
        String whiteProvinceList = cursor.getString(cursor
                .getColumnIndexOrThrow("whiteProvinceList"));
        if (!TextUtils.isEmpty(whiteProvinceList)) {
            localDeviceType.addAttribute(new SmartHomeDeviceType.Attribute("whiteProvinceList",
                    whiteProvinceList));
        }
        String blackProvinceList = cursor.getString(cursor
                .getColumnIndexOrThrow("blackProvinceList"));
        if (!TextUtils.isEmpty(blackProvinceList)) {
            localDeviceType.addAttribute(new SmartHomeDeviceType.Attribute("blackProvinceList",
                    blackProvinceList));
        }

        // Spare columns map back to their attribute names; keep this in step with
        // insertDeviceTypes.
        String appDisplayMode = cursor.getString(cursor.getColumnIndexOrThrow("_data1"));
        if (!TextUtils.isEmpty(appDisplayMode)){
            localDeviceType.addAttribute(new SmartHomeDeviceType.Attribute("appDisplayMode", appDisplayMode));
        }

        String appBlackList = cursor.getString(cursor.getColumnIndexOrThrow("_data3"));
        if (!TextUtils.isEmpty(appBlackList)){
            localDeviceType.addAttribute(new SmartHomeDeviceType.Attribute("appBlackList", appBlackList));
        }

        String andMuCameraFliter = cursor.getString(cursor.getColumnIndexOrThrow("_data4"));
        if (!TextUtils.isEmpty(andMuCameraFliter)){
            localDeviceType.addAttribute(new SmartHomeDeviceType.Attribute("andMuCameraFliter", andMuCameraFliter));
        }
        // The partner id is stored under the key held in BaseConfig.partnerId, matching the insert
        // side.
        String partnerId = cursor.getString(cursor.getColumnIndexOrThrow("GDHjqSDK"));
        if (!TextUtils.isEmpty(partnerId)){
            localDeviceType.addAttribute(new SmartHomeDeviceType.Attribute(BaseConfig.partnerId, partnerId));
        }
        return localDeviceType;
    }

    /**
     * Empties the hyRouterTypes table with the same all-rows condition as deleteDeviceTypes.
     */
    public synchronized int deleteHyRouterTypes() {
        Context context = AppContextHolder.getInstance().getAppContext();
        ContentResolver cr = context.getContentResolver();

        String where = "1>0";
        return cr.delete(HyRouterTypeUri.hyRouterTypesUri, where, null);
    }

    /**
     * Same contract as getDeviceTypeCount, against hyRouterTypes.
     */
    public int getHyRouterTypeCount(Context context) {
        Object localObject = null;
        int i = 0;
        try {
            localObject = context.getContentResolver().query(
                    HyRouterTypeUri.hyRouterTypesUri, new String[]{"count(id)"}, null,
                    null, null);
            if ((localObject != null) && (((Cursor) localObject).moveToNext())) {
                i = ((Cursor) localObject).getInt(0);
            }
            LOG.d("getDeviceTypeNum sum = " + i);
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (localObject != null)
                ((Cursor) localObject).close();
        }
        return i;
    }

    /**
     * Same replace-all contract as insertDeviceTypes: -1 and no delete for a null or empty list.
     */
    public int insertHyRouterTypes(Context context,
                                   List<HyRouterType> routerTypes) {
        if ((routerTypes != null) && (routerTypes.size() > 0)) {
            int j = deleteHyRouterTypes();
            LOG.d("delete: -------------:" + j + "，and to insert:"
                    + routerTypes.size());
            ContentValues[] arrayOfContentValues = new ContentValues[routerTypes
                    .size()];
            for (int i = 0; i < routerTypes.size(); i++) {
                HyRouterType localHyRouterType = routerTypes.get(i);
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("id", Integer.valueOf(localHyRouterType.getId()));
                localContentValues.put("name", localHyRouterType.getName());
                localContentValues.put("ifProtocol",
                        localHyRouterType.getIfProtocol());
                arrayOfContentValues[i] = localContentValues;
            }
            return context.getContentResolver().bulkInsert(
                    HyRouterTypeUri.hyRouterTypesUri, arrayOfContentValues);
        }
        return -1;
    }

    /**
     * Throws IllegalArgumentException if id, name or ifProtocol is missing from the cursor.
     */
    public final HyRouterType cursorToHyRouterType(Cursor cursor)
            throws IllegalArgumentException {
        HyRouterType localHyRouterType = new HyRouterType();
        localHyRouterType.setId(cursor.getInt(cursor
                .getColumnIndexOrThrow("id")));
        localHyRouterType.setName(cursor.getString(cursor
                .getColumnIndexOrThrow("name")));
        localHyRouterType.setIfProtocol(cursor.getString(cursor
                .getColumnIndexOrThrow("ifProtocol")));
        return localHyRouterType;
    }

    /**
     * Returns an empty list when the query fails; if mapping throws partway, rows already read are
     * kept and the rest dropped.
     */
    public List<SmartHomeDeviceType> readDeviceTypes(Context context) {
        LOG.d("readDeviceTypes from db start: ");
        List<SmartHomeDeviceType> localList = new ArrayList<SmartHomeDeviceType>();
        Cursor localCursor = null;
        try {
            localCursor = context.getContentResolver().query(DeviceTypeUri.deviceTypeUri,
                    null, null, null, null);
            if (localCursor != null)
                while (localCursor.moveToNext()) {
                    SmartHomeDeviceType localDeviceType = cursorToDeviceType(localCursor);
                    localList.add(localDeviceType);
                }
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (localCursor != null)
                localCursor.close();
        }
        return localList;
    }

    /**
     * Same behaviour as readDeviceTypes, for hyRouterTypes.
     */
    public List<HyRouterType> readHyRouterTypes(Context context) {
        LOG.d("readHyRouterTypes from db start: ");
        List<HyRouterType> localList = new ArrayList<HyRouterType>();
        Cursor localCursor = null;
        try {
            localCursor = context.getContentResolver().query(HyRouterTypeUri.hyRouterTypesUri,
                    null, null, null, null);
            if (localCursor != null)
                while (localCursor.moveToNext()) {
                    HyRouterType localHyRouterType = cursorToHyRouterType(localCursor);
                    localList.add(localHyRouterType);
                }
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (localCursor != null)
                localCursor.close();
        }
        return localList;
    }

}
