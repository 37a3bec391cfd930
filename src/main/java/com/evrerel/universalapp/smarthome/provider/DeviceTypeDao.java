/*
 * Stores smart-home device types and router types through the content resolver, turning model
 * objects into rows and rows back into model objects. The insert methods replace a whole table:
 * they delete every row, then bulk-insert the new list, so after a successful insert the stored
 * set matches the last non-empty list handed in. insertDeviceTypes and cursorToDeviceType must
 * agree on the column each attribute uses, because several attributes live in generic columns such
 * as _data1 to _data4 and GDHjqSDK. The read and count methods catch exceptions and close any
 * cursor they opened, returning zero, null or a possibly partial list instead of throwing.
 */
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

public class DeviceTypeDao {
    public static final Logger2 LOG = Logger2.getLogger(DeviceTypeDao.class
            .getSimpleName());

    /**
     * Removes every row of the device type table, since the where clause 1>0 is true for each row,
     * and returns the count the provider reports. It takes the application context from
     * AppContextHolder, so callers pass no context. Being synchronized, it runs one at a time with
     * the other synchronized methods of the same instance.
     */
    public synchronized int deleteDeviceTypes() {
        Context context = AppContextHolder.getInstance().getAppContext();
        ContentResolver cr = context.getContentResolver();

        String where = "1>0";
        return cr.delete(DeviceTypeUri.deviceTypeUri, where, null);
    }

    /**
     * The projection is count(id) alone, so the single result row holds the total in column 0. A
     * null or empty cursor, or any exception, leaves the result at 0; the finally block closes the
     * cursor either way.
     */
    public int getDeviceTypeCount(Context context) {
        Object cursor = null;
        int i = 0;
        try {
            cursor = context.getContentResolver().query(
                    DeviceTypeUri.deviceTypeUri, new String[]{"count(id)"}, null,
                    null, null);
            if ((cursor != null) && (((Cursor) cursor).moveToNext())) {
                i = ((Cursor) cursor).getInt(0);
            }
            LOG.d("getDeviceTypeNum sum = " + i);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                ((Cursor) cursor).close();
        }
        return i;
    }

    /**
     * Replaces the device type table with the given list and returns the row count that bulkInsert
     * reports. A null or empty list returns -1 and leaves the table untouched. Each model becomes
     * one ContentValues row holding id, name and its attributes by key. Example: a list of three
     * types first deletes all stored rows, then inserts three rows and normally returns 3.
     */
    public int insertDeviceTypes(Context context,
                                 List<SmartHomeDeviceType> deviceTypes) {
        if ((deviceTypes != null) && (deviceTypes.size() > 0)) {
            // Old rows go first so that types missing from the new list do not survive; the
            // deleted count j is only logged.
            int j = deleteDeviceTypes();
            LOG.d("delete: -------------:" + j + "，and to insert:"
                    + deviceTypes.size());
            ContentValues[] arrayOfContentValues = new ContentValues[deviceTypes
                    .size()];
            for (int i = 0; i < deviceTypes.size(); i++) {
                SmartHomeDeviceType deviceType = deviceTypes.get(i);
                ContentValues values = new ContentValues();
                values.put("id", Integer.valueOf(deviceType.getId()));
                values.put("name", deviceType.getName());
                values.put("accessType",
                        deviceType.getAttributeValue("accessType"));
                values.put("brandOwner",
                        deviceType.getAttributeValue("brandOwner"));
                // The brandId attribute is stored in the generic _data2 column, and
                // cursorToDeviceType reads it back from there under the brandId key.
                values.put("_data2",
                        deviceType.getAttributeValue("brandId"));
                values.put("category",
                        deviceType.getAttributeValue("category"));
                values.put("cloudName",
                        deviceType.getAttributeValue("cloudName"));
                values.put("cmccAppCategory",
                        deviceType.getAttributeValue("cmccAppCategory"));
                values.put("cmccManufacture",
                        deviceType.getAttributeValue("cmccManufacture"));
                values.put("cmccTypeListOrder",
                        deviceType.getAttributeValue("cmccTypeListOrder"));
                values.put("commandStatus",
                        deviceType.getAttributeValue("commandStatus"));
                values.put("defaultDescription",
                        deviceType.getAttributeValue("defaultDescription"));
                values.put("dependencyDeviceTypes",
                        deviceType.getAttributeValue("dependencyDeviceTypes"));
                values.put("deviceIoProtocol",
                        deviceType.getAttributeValue("deviceIoProtocol"));
                values.put("storeUrl",
                        deviceType.getAttributeValue("storeUrl"));
                values.put("mainCategoryId",
                        deviceType.getAttributeValue("mainCategoryId"));
                values.put("subCategoryId",
                        deviceType.getAttributeValue("subCategoryId"));
                values.put("isHotDevice",
                        deviceType.getAttributeValue("isHotDevice"));
                values.put("cmccAppVersion",
                        deviceType.getAttributeValue("cmccAppVersion"));
                // From here on an attribute is put only when non-empty, so otherwise its column
                // stays null; cursorToDeviceType in turn adds no attribute for an empty column.
                String whiteProvinceList = deviceType
                        .getAttributeValue("whiteProvinceList");
                if (!TextUtils.isEmpty(whiteProvinceList)) {
                    values.put("whiteProvinceList", whiteProvinceList);
                }
                String blackProvinceList = deviceType
                        .getAttributeValue("blackProvinceList");
                if (!TextUtils.isEmpty(blackProvinceList)) {
                    values.put("blackProvinceList", blackProvinceList);
                }
                // The attribute key is BaseConfig.partnerId, and its value goes into the GDHjqSDK
                // column.
                String partnerId = deviceType
                        .getAttributeValue(BaseConfig.partnerId);
                if (!TextUtils.isEmpty(partnerId)) {
                    values.put("GDHjqSDK", partnerId);
                }
                // appDisplayMode, appBlackList and andMuCameraFliter go into _data1, _data3 and
                // _data4, matching the reads in cursorToDeviceType.
                String appDisplayMode = deviceType.getAttributeValue("appDisplayMode");
                if (!TextUtils.isEmpty(appDisplayMode)) {
                    values.put("_data1", appDisplayMode);
                }
                String appBlackList = deviceType.getAttributeValue("appBlackList");
                if (!TextUtils.isEmpty(appBlackList)) {
                    values.put("_data3", appBlackList);
                }
                String andMuCameraFliter = deviceType.getAttributeValue("andMuCameraFliter");
                if (!TextUtils.isEmpty(andMuCameraFliter)) {
                    values.put("_data4", andMuCameraFliter);
                }
                arrayOfContentValues[i] = values;
            }
            // The whole array is written in one bulk call, and its return value becomes the
            // method's result.
            return context.getContentResolver().bulkInsert(
                    DeviceTypeUri.deviceTypeUri, arrayOfContentValues);
        }

        return -1;
    }

    /**
     * Returns the first row whose id equals deviceTypeId, converted by cursorToDeviceType. It
     * returns null when no row matches, when the cursor is null or when anything throws. The
     * selection is built from an int, so it contains only digits and an optional minus sign.
     */
    public SmartHomeDeviceType queryDeviceType(Context context,
                                               int deviceTypeId) {
        LOG.d("read single DeviceType from db start ----》");
        SmartHomeDeviceType deviceType = null;
        Cursor cursor = null;
        String selection = "id=" + deviceTypeId;
        try {
            cursor = context.getContentResolver().query(DeviceTypeUri.deviceTypeUri,
                    null, selection, null, null);
            if ((cursor != null) && cursor.moveToNext()) {
                deviceType = cursorToDeviceType(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return deviceType;
    }

    /**
     * Builds a SmartHomeDeviceType from the cursor's current row, so the caller must already have
     * moved the cursor onto a row. Each column is found by name with getColumnIndexOrThrow, so the
     * cursor must contain every column read here, for example one queried with a null projection;
     * otherwise IllegalArgumentException is thrown. The columns from accessType to storeUrl are
     * always added as attributes, even when null, while the later ones are added only when
     * non-empty.
     */
    public final SmartHomeDeviceType cursorToDeviceType(Cursor cursor)
            throws IllegalArgumentException {
        SmartHomeDeviceType deviceType = new SmartHomeDeviceType();
        SmartHomeDeviceType.Attribute localAttribute = new SmartHomeDeviceType.Attribute();
        deviceType.setId(cursor
                .getInt(cursor.getColumnIndexOrThrow("id")));
        deviceType.setName(cursor.getString(cursor
                .getColumnIndexOrThrow("name")));
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("accessType", cursor
                        .getString(cursor.getColumnIndexOrThrow("accessType"))));
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("accessType", cursor
                        .getString(cursor.getColumnIndexOrThrow("accessType"))));
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("brandOwner", cursor
                        .getString(cursor.getColumnIndexOrThrow("brandOwner"))));
        // Reads _data2 back under the brandId key, the reverse of the mapping in
        // insertDeviceTypes.
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("brandId", cursor
                        .getString(cursor.getColumnIndexOrThrow("_data2"))));
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("category", cursor
                        .getString(cursor.getColumnIndexOrThrow("category"))));
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("cloudName", cursor
                        .getString(cursor.getColumnIndexOrThrow("cloudName"))));
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("cmccAppCategory", cursor
                        .getString(cursor.getColumnIndexOrThrow("cmccAppCategory"))));
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("cmccManufacture", cursor
                        .getString(cursor.getColumnIndexOrThrow("cmccManufacture"))));
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("cmccTypeListOrder", cursor
                        .getString(cursor.getColumnIndexOrThrow("cmccTypeListOrder"))));
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("commandStatus", cursor
                        .getString(cursor.getColumnIndexOrThrow("commandStatus"))));
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("defaultDescription", cursor
                        .getString(cursor.getColumnIndexOrThrow("defaultDescription"))));
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("dependencyDeviceTypes", cursor
                        .getString(cursor.getColumnIndexOrThrow("dependencyDeviceTypes"))));
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("deviceIoProtocol", cursor
                        .getString(cursor.getColumnIndexOrThrow("deviceIoProtocol"))));
        deviceType
                .addAttribute(new SmartHomeDeviceType.Attribute("storeUrl",
                        cursor.getString(cursor.getColumnIndexOrThrow("storeUrl"))));
        // From mainCategoryId on, a null or empty column adds no attribute for that key.
        String mainCategoryId = cursor.getString(cursor
                .getColumnIndexOrThrow("mainCategoryId"));
        if (!TextUtils.isEmpty(mainCategoryId)) {
            deviceType.addAttribute(new SmartHomeDeviceType.Attribute("mainCategoryId",
                    mainCategoryId));
        }
        String subCategoryId = cursor.getString(cursor
                .getColumnIndexOrThrow("subCategoryId"));
        if (!TextUtils.isEmpty(subCategoryId)) {
            deviceType.addAttribute(new SmartHomeDeviceType.Attribute("subCategoryId",
                    subCategoryId));
        }
        String isHotDevice = cursor.getString(cursor
                .getColumnIndexOrThrow("isHotDevice"));
        if (!TextUtils.isEmpty(isHotDevice)) {
            deviceType.addAttribute(new SmartHomeDeviceType.Attribute("isHotDevice",
                    isHotDevice));
        }
        String cmccAppVersion = cursor.getString(cursor
                .getColumnIndexOrThrow("cmccAppVersion"));
        if (!TextUtils.isEmpty(cmccAppVersion)) {
            deviceType.addAttribute(new SmartHomeDeviceType.Attribute("cmccAppVersion",
                    cmccAppVersion));
        }
        String whiteProvinceList = cursor.getString(cursor
                .getColumnIndexOrThrow("whiteProvinceList"));
        if (!TextUtils.isEmpty(whiteProvinceList)) {
            deviceType.addAttribute(new SmartHomeDeviceType.Attribute("whiteProvinceList",
                    whiteProvinceList));
        }
        String blackProvinceList = cursor.getString(cursor
                .getColumnIndexOrThrow("blackProvinceList"));
        if (!TextUtils.isEmpty(blackProvinceList)) {
            deviceType.addAttribute(new SmartHomeDeviceType.Attribute("blackProvinceList",
                    blackProvinceList));
        }

        // _data1, _data3 and _data4 are read back under the attribute names appDisplayMode,
        // appBlackList and andMuCameraFliter.
        String appDisplayMode = cursor.getString(cursor.getColumnIndexOrThrow("_data1"));
        if (!TextUtils.isEmpty(appDisplayMode)){
            deviceType.addAttribute(new SmartHomeDeviceType.Attribute("appDisplayMode", appDisplayMode));
        }

        String appBlackList = cursor.getString(cursor.getColumnIndexOrThrow("_data3"));
        if (!TextUtils.isEmpty(appBlackList)){
            deviceType.addAttribute(new SmartHomeDeviceType.Attribute("appBlackList", appBlackList));
        }

        String andMuCameraFliter = cursor.getString(cursor.getColumnIndexOrThrow("_data4"));
        if (!TextUtils.isEmpty(andMuCameraFliter)){
            deviceType.addAttribute(new SmartHomeDeviceType.Attribute("andMuCameraFliter", andMuCameraFliter));
        }
        // GDHjqSDK holds the value that was stored under the BaseConfig.partnerId key.
        String partnerId = cursor.getString(cursor.getColumnIndexOrThrow("GDHjqSDK"));
        if (!TextUtils.isEmpty(partnerId)){
            deviceType.addAttribute(new SmartHomeDeviceType.Attribute(BaseConfig.partnerId, partnerId));
        }
        return deviceType;
    }

    /**
     * Deletes all rows of the router type table, using the same approach as deleteDeviceTypes.
     */
    public synchronized int deleteHyRouterTypes() {
        Context context = AppContextHolder.getInstance().getAppContext();
        ContentResolver cr = context.getContentResolver();

        String where = "1>0";
        return cr.delete(HyRouterTypeUri.hyRouterTypesUri, where, null);
    }

    /**
     * Counts router type rows with count(id). It returns 0 for a null or empty cursor or on any
     * exception.
     */
    public int getHyRouterTypeCount(Context context) {
        Object cursor = null;
        int i = 0;
        try {
            cursor = context.getContentResolver().query(
                    HyRouterTypeUri.hyRouterTypesUri, new String[]{"count(id)"}, null,
                    null, null);
            if ((cursor != null) && (((Cursor) cursor).moveToNext())) {
                i = ((Cursor) cursor).getInt(0);
            }
            LOG.d("getDeviceTypeNum sum = " + i);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                ((Cursor) cursor).close();
        }
        return i;
    }

    /**
     * Replaces the router type table: it deletes every row, then bulk-inserts one row per entry
     * holding id, name and ifProtocol. It returns the inserted count, or -1 for a null or empty
     * list, in which case the table is not touched.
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
                HyRouterType routerType = routerTypes.get(i);
                ContentValues values = new ContentValues();
                values.put("id", Integer.valueOf(routerType.getId()));
                values.put("name", routerType.getName());
                values.put("ifProtocol",
                        routerType.getIfProtocol());
                arrayOfContentValues[i] = values;
            }
            return context.getContentResolver().bulkInsert(
                    HyRouterTypeUri.hyRouterTypesUri, arrayOfContentValues);
        }
        return -1;
    }

    /**
     * Maps the cursor's current row to a HyRouterType by column name, and throws
     * IllegalArgumentException if id, name or ifProtocol is missing from the cursor.
     */
    public final HyRouterType cursorToHyRouterType(Cursor cursor)
            throws IllegalArgumentException {
        HyRouterType routerType = new HyRouterType();
        routerType.setId(cursor.getInt(cursor
                .getColumnIndexOrThrow("id")));
        routerType.setName(cursor.getString(cursor
                .getColumnIndexOrThrow("name")));
        routerType.setIfProtocol(cursor.getString(cursor
                .getColumnIndexOrThrow("ifProtocol")));
        return routerType;
    }

    /**
     * Queries every device type row with a null projection, so cursorToDeviceType finds all its
     * columns. An exception stops the loop and returns the rows converted so far; a null cursor
     * yields an empty list.
     */
    public List<SmartHomeDeviceType> readDeviceTypes(Context context) {
        LOG.d("readDeviceTypes from db start: ");
        List<SmartHomeDeviceType> localList = new ArrayList<SmartHomeDeviceType>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DeviceTypeUri.deviceTypeUri,
                    null, null, null, null);
            if (cursor != null)
                while (cursor.moveToNext()) {
                    SmartHomeDeviceType deviceType = cursorToDeviceType(cursor);
                    localList.add(deviceType);
                }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return localList;
    }

    /**
     * Reads all router type rows in the order the provider returns them. An exception yields the
     * partial list built so far, and a null cursor yields an empty list.
     */
    public List<HyRouterType> readHyRouterTypes(Context context) {
        LOG.d("readHyRouterTypes from db start: ");
        List<HyRouterType> localList = new ArrayList<HyRouterType>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(HyRouterTypeUri.hyRouterTypesUri,
                    null, null, null, null);
            if (cursor != null)
                while (cursor.moveToNext()) {
                    HyRouterType routerType = cursorToHyRouterType(cursor);
                    localList.add(routerType);
                }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return localList;
    }

}
