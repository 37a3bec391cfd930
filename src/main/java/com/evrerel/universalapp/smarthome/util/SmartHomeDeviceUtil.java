/*
 * Answers questions about smart-home devices, mostly keyed by numeric device type id, by combining
 * three sources: DeviceModel data from SmartHomeDeviceManager, category and accessType attributes
 * of cached SmartHomeDeviceType entries, and hard-coded id lists that are checked first. It also
 * builds switch and protection Params and the on, off and label texts shown for them, and stores
 * two refresh timestamps in shared preferences. It also drives the choice of connect type while a
 * device is being added. In that flow initConnectType fills the AddDeviceDataSet's type list and
 * current type, which getDefaultConnectType and getCurrentConnectTypeName then read. Every method
 * is static and the class keeps no state of its own.
 */
package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.util.AddProgressUtil;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;
import com.evrerel.universalapp.smarthome.http.manager.ModelManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.listener.GetDeviceTypeListener;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.util.AppVersionUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设备的公共工具类
 */
public class SmartHomeDeviceUtil {

    /**
     * 是否为主版本为99或以上
     */
    public static boolean isVersionMajorAtLeast99() {
        // Only the part before the first dot counts: "100.2.1" gives 100 and returns true, while
        // "98.9" gives 98 and returns false.
        String version = AppVersionUtil.getVersionName();
        if (!TextUtils.isEmpty(version)) {
            String[] ver = version.split("\\.");
            // A first part that isn't a plain integer, such as "v99", or a name like "." that
            // splits into no parts, throws inside the try and yields false.
            try {
                String versionMajorString = ver[0];
                return Integer.parseInt(versionMajorString) >= 99;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 是否为直连设备
     *
     * @param device 设备
     * @return true表示直连设备
     */
    public static boolean isDirectDevice(@NonNull SmartHomeDevice device) {
        String proxyId = device.getProxyId();
        // A null proxy id counts the same as an empty one, so any device without a proxy is
        // treated as direct.
        return TextUtils.isEmpty(proxyId);
    }

    public static String getDeviceNameById(int deviceId) {
        // The numeric id is turned into the string key the manager takes. A missing model or an
        // empty name both fall back to the fixed placeholder name.
        DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelById(deviceId + "");
        if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDeviceName())) {
            return deviceModel.getDeviceName();
        } else {
            return "未知设备";
        }
    }

    public static String getDeviceTypeById(int deviceId) {
        // Same lookup as getDeviceType further down, returning "TYPE_UNKNOWN" when the model is
        // absent or its type is empty.
        DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelById(deviceId + "");
        if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDeviceType())) {
            return deviceModel.getDeviceType();
        } else {
            return "TYPE_UNKNOWN";
        }
    }

    /**
     * 获取其中一种设备默认的主属性
     *
     * @param deviceId 设备类型Id
     * @return 属性名，没有时返回null
     */
    public static String getInstantControlPropertyName(int deviceId) {
        // Unlike the name and type lookups, this one goes through getDeviceModelByTypeId. A
        // missing model or a model without an instant-control property both give null.
        DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelByTypeId(deviceId);
        XmlProperty xmlProperty = deviceModel == null ? null : deviceModel.getDeviceInstantControlProperty();
        return xmlProperty != null ? xmlProperty.getName() : null;
    }

    /**
     * only use it when deviceMac is unknown
     *
     * @param deviceId 设备类型Id
     * @return 设备类型
     */
    public static String getDeviceTypeByIdAny(int deviceId) {
        // An empty string is passed in place of the mac. A missing model or empty type falls back
        // to "TYPE_UNKNOWN" as in the other type lookups.
        DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().loadDeviceModel("", deviceId + "");
        if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDeviceType())) {
            return deviceModel.getDeviceType();
        } else {
            return "TYPE_UNKNOWN";
        }
    }

    public static String getConnectModeKey(int connectType) {
        // Only 4 maps to the bluetooth key; every other value, including 1 and unknown ones, maps
        // to the wifi key. These are the same strings initConnectType accepts in
        // specifiedConnectionMode.
        switch (connectType) {
            case 4:
                return "mode.bluetooth";
            default:
                return "mode.wifi";
        }
    }

    public static String getStringResource(final int resourceId) {
        // Resolves through the application-wide context held by AppContextHolder, so callers need
        // no Context of their own. An unknown id makes getString throw
        // Resources.NotFoundException.
        return AppContextHolder.getInstance().getContext().getString(resourceId);
    }

    public static String getConnectTypeName(int connectType) {
        String result;
        // Unlike getConnectModeKey, an unknown type gives an empty string here rather than the
        // wifi name.
        switch (connectType) {
            case 1:
                result = "wifi";
                break;
            case 4:
                result = "bluetooth";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * 根据设备的id判断是否为传感器设备
     *
     * @param deviceId 设备Id
     */
    public static boolean isSensorDevice(int deviceId) {
        // The type name from the device model is checked first, and any of the five sensor types
        // returns true at once.
        String deviceType = SmartHomeDeviceUtil.getDeviceType(deviceId);
        if ("TYPE_GAS_SENSOR".equals(deviceType)
                || "TYPE_WATER_SENSOR".equals(deviceType)
                || "TYPE_SMOKE_SENSOR".equals(deviceType)
                || "TYPE_DOOR_WINDOW_SENSOR".equals(deviceType)
                || "TYPE_INFRARED_SENSOR".equals(deviceType)) {
            return true;
        }
        // Otherwise the cached device type decides. An id with no cache entry, or a cached type
        // outside the five sensor categories, is not a sensor.
        SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(deviceId);
        if (smartHomeDeviceType != null) {
            String accessType = DeviceGuideHelper.getAttributeValue(smartHomeDeviceType, "accessType");
            if (isCategoryIn(smartHomeDeviceType, SmartHomeConstant.DEVICE_CATEGORY_DOOR_WINDOW_SENSOR,
                    SmartHomeConstant.DEVICE_CATEGORY_WATER_SENSOR,
                    SmartHomeConstant.DEVICE_CATEGORY_SMOKE_SENSOR,
                    SmartHomeConstant.DEVICE_CATEGORY_GAS_SENSOR,
                    SmartHomeConstant.DEVICE_CATEGORY_INFRARED_SENSOR)) {
                // Even inside a sensor category, an empty accessType or the value "2" returns
                // false; any other accessType, for example "1", returns true.
                if (TextUtils.isEmpty(accessType) || accessType.equals(String.valueOf(2))) {
                    return false;
                } else {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static boolean isNoOnlineStatusDevice(int deviceId) {
        String strs = ConfigUtil.getConfigValue(AppConfigManager.Module.HARDWARE, SmartHomeConstant.HARDWARE_NO_ONLINE_STATUS);
        if (!TextUtils.isEmpty(strs)) {
            // The first and last characters are dropped before splitting on commas, so
            // "[10001,10002]" becomes "10001" and "10002". Entries are compared as strings, so one
            // written with a space, such as " 10002", never matches.
            String[] deviceIds = strs.substring(1, strs.length() - 1).split(",");
            List list = Arrays.asList(deviceIds);
            if (list.size() > 0) {
                return list.contains(deviceId + "");
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 根据设备的id判断是否为父设备（网关）的设备
     *
     * @param deviceId 设备Id
     */
    public static boolean isParentDevice(int deviceId) {
        // These ids are parents regardless of any cached data; the same list opens
        // isGatewayDevice.
        if (deviceId == 10074
                || deviceId == 20101
                || deviceId == 20102
                || deviceId == 20122
                || deviceId == 12001
                || deviceId == 30187
                || deviceId == 20801
                || deviceId == 30513
                || deviceId == 30138
                || deviceId == 30129
                || deviceId == 30299
                || deviceId == 30417
                || deviceId == 21118
                || deviceId == 21101
                || deviceId == 21147) {
            return true;
        }
        // For other ids a gateway category in the device-type cache decides, using the sensor
        // check's accessType rule. An empty accessType or "2" returns false straight away, without
        // reaching the model fallback below.
        SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(deviceId);
        if (smartHomeDeviceType != null) {
            String accessType = DeviceGuideHelper.getAttributeValue(smartHomeDeviceType, "accessType");
            if (isCategoryIn(smartHomeDeviceType, SmartHomeConstant.DEVICE_CATEGORY_GATEWAY)) {
                if (TextUtils.isEmpty(accessType) || accessType.equals(String.valueOf(2))) {
                    return false;
                } else {
                    Logger2.getLogger("SmartHomeDeviceUtil").log("daimin isparent=true");
                    return true;
                }
            }
        }
        // Reached only when no cache entry exists or its category isn't gateway; the model's own
        // parent flag, looked up by type id, then decides.
        DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelByTypeId(deviceId);
        return deviceModel != null && deviceModel.isParent();
    }

    public static boolean isGatewayDevice(int deviceId) {
        // Same hard-coded ids as isParentDevice, but the cache check below ignores accessType and
        // there is no model fallback. A gateway-category type with accessType "2" is therefore a
        // gateway here yet not a parent.
        if (deviceId == 10074
                || deviceId == 20101
                || deviceId == 20102
                || deviceId == 20122
                || deviceId == 12001
                || deviceId == 30187
                || deviceId == 20801
                || deviceId == 30513
                || deviceId == 30138
                || deviceId == 30129
                || deviceId == 30299
                || deviceId == 30417
                || deviceId == 21118
                || deviceId == 21101
                || deviceId == 21147) {
            return true;
        }
        SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(deviceId);
        if (smartHomeDeviceType != null) {
            if (isCategoryIn(smartHomeDeviceType, SmartHomeConstant.DEVICE_CATEGORY_GATEWAY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为传感器或具有布防撤防属性
     */
    public static boolean isSensorOrProtectionDevice(int deviceTypeId) {
        // Short-circuits, so the protection-property scan runs only when the sensor check fails.
        return isSensorDevice(deviceTypeId) || hasProtectionStatusProperty(deviceTypeId);
    }

    /**
     * 判断设备是否带有布防撤防属性
     *
     * @param deviceId 设备类型Id
     * @return true表示带有布防撤防属性
     */
    public static boolean hasProtectionStatusProperty(int deviceId) {
        boolean result = false;
        // Looks the model up by id and scans its property list for a property named
        // protectionStatus. A missing model or property list gives false.
        DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelById("" + deviceId);
        if (deviceModel != null) {
            ArrayList<XmlProperty> xmlProperties = deviceModel.getPropertys();
            if (xmlProperties != null) {
                for (XmlProperty xmlProperty : xmlProperties) {
                    if ("protectionStatus".equals(xmlProperty.getName())) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public static boolean isTemperatureHumiditySensor(int deviceId) {
        // The model's type name is checked first. After that the result stays false unless the
        // cached type is in the temperature-humidity category with an accessType other than empty
        // or "2".
        String deviceType = SmartHomeDeviceUtil.getDeviceTypeById(deviceId);
        boolean result = false;
        if ("TYPE_TEMPERATURE_HUMIDITY_SENSOR".equals(deviceType)) {
            return true;
        }
        SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(deviceId);
        if (smartHomeDeviceType != null) {
            String accessType = DeviceGuideHelper.getAttributeValue(smartHomeDeviceType, "accessType");
            if (isCategoryIn(smartHomeDeviceType, SmartHomeConstant.DEVICE_CATEGORY_TEMPERATURE_HUMIDITY_SENSOR)) {
                if (TextUtils.isEmpty(accessType) || accessType.equals(String.valueOf(2))) {
                    result = false;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }


    /**
     * 获取部分特殊设备的错误码，其他设备返回0
     */
    public static int getConnectErrorCode(int deviceTypeId) {
        // Maps fixed id groups to codes: ids in the first group give -100, 21702 gives -3, 12210
        // gives -4, 22101 gives -2, 23209 gives -7, and any id not listed gives 0. 20122 is also
        // in the gateway id list, so that gateway gets -100.
        int result = 0;
        if (10086 == deviceTypeId
                || 10087 == deviceTypeId
                || 20124 == deviceTypeId
                || 10088 == deviceTypeId
                || 12201 == deviceTypeId
                || 10089 == deviceTypeId
                || 12208 == deviceTypeId
                || 10090 == deviceTypeId
                || 12200 == deviceTypeId
                || 20122 == deviceTypeId
                || 12202 == deviceTypeId
                || 12203 == deviceTypeId
                || 12205 == deviceTypeId
                || 20125 == deviceTypeId
                || 12206 == deviceTypeId
                || 12204 == deviceTypeId
                || 20126 == deviceTypeId
                || 12209 == deviceTypeId
                || 12304 == deviceTypeId
                || 12307 == deviceTypeId
                || 12211 == deviceTypeId) {
            result = -100;
        } else if (21703 == deviceTypeId
                || 21702 == deviceTypeId
                || 21701 == deviceTypeId) {
            result = -3;
        } else if (12207 == deviceTypeId
                || 12210 == deviceTypeId) {
            result = -4;
        } else if (22101 == deviceTypeId) {
            result = -2;
        } else if (23209 == deviceTypeId || 232016 == deviceTypeId) {
            result = -7;
        }
        return result;
    }

    /**
     * 获取当前连接方式之后的下一个连接方式，当前连接方式为最后一个或不在列表中时返回第一个
     *
     * @param addDeviceDataSet 添加设备的数据
     * @return 连接方式
     */
    public static int getDefaultConnectType(AddDeviceDataSet addDeviceDataSet) {
        // Without a data set the method falls back to 1, the value getConnectTypeName calls wifi.
        if (addDeviceDataSet == null) {
            return 1;
        }

        // With no list of types there is nothing to rotate through, so the current type is kept.
        if (addDeviceDataSet.allDeviceConnectTypes == null) {
            return addDeviceDataSet.currentConnectType;
        }

        // index ends one past the matched position. With types {1, 4}, current 1 stops at index 1
        // and returns 4. Current 4 stops at index 2, which is out of range, so the first type 1 is
        // returned. A current type not in the list also runs to index 2 and returns 1.
        int index = 0;
        for (Integer connectType : addDeviceDataSet.allDeviceConnectTypes) {
            index++;
            if (addDeviceDataSet.currentConnectType == connectType) {
                break;
            }
        }

        return addDeviceDataSet.allDeviceConnectTypes[index < addDeviceDataSet.allDeviceConnectTypes.length ?
                index : 0];
    }

    /**
     * 获取设备类型的刷新时间
     */
    public static long getDeviceTypeRefreshTime() {
        // Returns the value saved by setDeviceTypeRefreshTime under the same key, or the fixed
        // default when nothing has been saved yet.
        return CommonResource.getInstance().getSharedPreferences().getLong("device_type_refresh_time", 948384000000L);
    }

    public static Param createSwitchParam(int deviceTypeId, boolean isTurnOn) {
        DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelByTypeId(deviceTypeId);
        // Returns null when the model is missing or when it has neither an instant protect nor an
        // instant switch property. The protect property wins when both exist.
        if (deviceModel == null) {
            return null;
        }
        XmlProperty protectSwitch = deviceModel.getDeviceInstantProtectProperty();
        XmlProperty instantSwitch = deviceModel.getDeviceInstantSwitchProperty();
        String propertyName;
        if (protectSwitch != null) {
            propertyName = protectSwitch.getName();
        } else if (instantSwitch != null) {
            propertyName = instantSwitch.getName();
        } else {
            return null;
        }

        Param param;
        // The value encoding depends on the type id; ids not listed use "1" for on and "0" for
        // off.
        switch (deviceTypeId) {
            case 10082:
            case 30223:
            case 30232:
            case 30310:
                // For these ids the three-argument constructor is used, with "0" fixed as the
                // middle argument.
                param = new Param(propertyName, "0", isTurnOn ? "1" : "0");
                break;
            case 30396:
                new Param(propertyName, isTurnOn ? "0xff000000" : "0x00000000");
                // On is "0xff000000" and off is "0x00000000". isProtectionActive parses these in
                // base 16 for this id, so on reads back as active and off as inactive.
                param = new Param(propertyName, isTurnOn ? "0xff000000" : "0x00000000");
                break;
            case 20216:
                // This id uses "2", not "0", for off.
                param = new Param(propertyName, isTurnOn ? "1" : "2");
                break;
            case 30368:
                param = new Param(propertyName, isTurnOn ? "1" : "0");
                break;
            case 30203:
                param = new Param(propertyName, isTurnOn ? "1" : "0");
                break;
            default:
                param = new Param(propertyName, isTurnOn ? "1" : "0");
                break;
        }

        return param;
    }

    public static Param createProtectionStatusParam(boolean isTurnOn) {
        // Uses the same property name that hasProtectionStatusProperty looks for and that
        // getProtectionText treats as arm or disarm.
        return new Param("protectionStatus", isTurnOn ? "1" : "0");
    }

    /**
     * Only ids 30223, 30232 and 30310 have labels, for groups 0 to 4, and group 0 is the total
     * switch. For 30232, group 4 uses the USB label instead of a fourth switch. Any other id or
     * group gives null.
     */
    public static String getSwitchLabel(int deviceId, int groupId) {
        String label;
        if (deviceId == 30223) {
            if (groupId == 0) {
                label = getStringResource(R.string.hardware_switch_total);
            } else if (groupId == 1) {
                label = getStringResource(R.string.hardware_broad_link_switch_one);
            } else if (groupId == 2) {
                label = getStringResource(R.string.hardware_broad_link_switch_two);
            } else if (groupId == 3) {
                label = getStringResource(R.string.hardware_broad_link_switch_three);
            } else if (groupId == 4) {
                label = getStringResource(R.string.hardware_broad_link_switch_four);
            } else {
                label = null;
            }
        } else if (deviceId == 30232) {
            if (groupId == 0) {
                label = getStringResource(R.string.hardware_switch_total);
            } else if (groupId == 1) {
                label = getStringResource(R.string.hardware_broad_link_switch_one);
            } else if (groupId == 2) {
                label = getStringResource(R.string.hardware_broad_link_switch_two);
            } else if (groupId == 3) {
                label = getStringResource(R.string.hardware_broad_link_switch_three);
            } else if (groupId == 4) {
                label = getStringResource(R.string.hardware_broad_link_switch_usb);
            } else {
                label = null;
            }
        } else if (deviceId == 30310) {
            if (groupId == 0) {
                label = getStringResource(R.string.hardware_switch_total);
            } else if (groupId == 1) {
                label = getStringResource(R.string.hardware_broad_link_switch_one);
            } else if (groupId == 2) {
                label = getStringResource(R.string.hardware_broad_link_switch_two);
            } else if (groupId == 3) {
                label = getStringResource(R.string.hardware_broad_link_switch_three);
            } else if (groupId == 4) {
                label = getStringResource(R.string.hardware_broad_link_switch_four);
            } else {
                label = null;
            }
        } else {
            label = null;
        }
        return label;
    }

    public static String getDeviceTypeByIdAndMac(int deviceId, String deviceMac) {
        DeviceModel deviceModel = null;
        // Macs starting with "MOCK" load the model with the mac as well. Every other mac,
        // including null or empty, is looked up by id alone.
        if (!TextUtils.isEmpty(deviceMac) && deviceMac.startsWith("MOCK")) {
            deviceModel = SmartHomeDeviceManager.getInstance().loadDeviceModel(deviceMac, deviceId + "");
        } else {
            deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelById(deviceId + "");
        }
        if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDeviceType())) {
            return deviceModel.getDeviceType();
        } else {
            return "TYPE_UNKNOWN";
        }
    }

    public static String getControlStatusKey(ControlModel controlModel, int deviceId) {
        String key;
        // A control parameter name, when present, is used as is. Otherwise the factory check runs
        // before the id check, so a matching factory wins even for ids 10113 and 10114.
        if (controlModel != null && controlModel.getControlParameter() != null) {
            key = controlModel.getControlParameter().getParameterName();
        } else {
            String deviceFactory = getDeviceFactory(deviceId);
            if ("FACTORY_BROADLINK".equals(deviceFactory)
                    || "FACTORY_HONYAR".equals(deviceFactory)) {
                key = "outletStatus";//插座默认属性
            } else if ((deviceId == 10113) ||
                    (deviceId == 10114)) {
                key = "wulian.switchStatus";
            } else {
                key = "powerStatus";//默认属性
            }
        }
        return key;
    }


    /**
     * 根据属性名获取属性值
     *
     * @param parameterName 属性名
     * @param parameterList 属性列表
     * @return 属性值，找不到时返回null
     */
    public static String getParameterValue(String parameterName, List<Parameter> parameterList) {
        // Returns the value of the first parameter whose name matches. An empty name or a null
        // list gives null without scanning.
        String parameterValue = null;
        if (!TextUtils.isEmpty(parameterName) && parameterList != null) {
            for (Parameter parameter : parameterList) {
                if (parameter.getName().equals(parameterName)) {
                    parameterValue = parameter.getValue();
                    break;
                }
            }
        }

        return parameterValue;
    }

    public static String getProtectionText(String property, boolean isTurnOn) {
        String protectionActive;
        // The protectionStatus property gets arm and disarm wording; every other property gets
        // switched-on and switched-off wording.
        if ("protectionStatus".equals(property)) {//布防撤防
            protectionActive = isTurnOn ? "布防" : "撤防";
        } else {
            protectionActive = isTurnOn ? "已开启" : "已关闭";
        }

        return protectionActive;
    }

    /**
     * 获取设备类型
     */
    public static void fetchDeviceType(int deviceTypeId, GetDeviceTypeListener listener) {
        // Reads from ModelManager, not SmartHomeDeviceManager. It calls the listener once,
        // synchronously, before returning, passing "TYPE_UNKNOWN" and "FACTORY_UNKNOWN" when the
        // model or its type is missing.
        DeviceModel deviceModel = ModelManager.getInstance().getDeviceModel(deviceTypeId + "");
        String deviceType = "TYPE_UNKNOWN";
        String factory = "FACTORY_UNKNOWN";
        if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDeviceType())) {
            Logger2.getLogger("smarthomeutil").debug("daimin devicetype not null");
            deviceType = TextUtils.isEmpty(deviceModel.getDeviceType())?"TYPE_UNKNOWN":deviceModel.getDeviceType();
            factory = TextUtils.isEmpty(deviceModel.getDeviceFactorty())?"FACTORY_UNKNOWN":deviceModel.getDeviceFactorty();
        }
        listener.getDeviceType(deviceType,factory);
    }

    /**
     * 设置设备类型的刷新时间
     */
    public static void setDeviceTypeRefreshTime(long refreshTime) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // getDeviceTypeRefreshTime reads the same key.
        CommonResource.getInstance().getSharedPreferences().edit().putLong("device_type_refresh_time", refreshTime).apply();
    }

    /**
     * 是否兼容的设备
     */
    public static boolean isCompatibleDevice(int deviceTypeId) {
        // Any id with a nonzero connect error code counts as compatible, as do the negative values
        // -100, -3, -101 and -5 passed as ids.
        if (getConnectErrorCode(deviceTypeId) != 0 || deviceTypeId == -100 || deviceTypeId == -3 || deviceTypeId == -101 || deviceTypeId == -5) {
            return true;
        }

        // These ids are compatible regardless of cache or config.
        if (11002 == deviceTypeId
                || 11003 == deviceTypeId
                || 30584 == deviceTypeId
                || 21303 == deviceTypeId
                || 21306 == deviceTypeId
                || 31360 == deviceTypeId
                || 11004 == deviceTypeId
                || 31123 == deviceTypeId
                || 501578 == deviceTypeId
                || 20501 == deviceTypeId
                || 30624 == deviceTypeId
                || 30603 == deviceTypeId
                || 31221 == deviceTypeId
                || 31377 == deviceTypeId) {
            return true;
        }
        // Failing the lists, a cached type with sub-category "33" counts. After that, the
        // configured ids from isNoOnlineStatusDevice count, and anything else is incompatible.
        SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(deviceTypeId);
        if (smartHomeDeviceType != null) {
            if (isSubCategoryIn(smartHomeDeviceType, "33")) {
                return true;
            }
        }
        if (SmartHomeDeviceUtil.isNoOnlineStatusDevice(deviceTypeId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据属性值判断设备的布防或开关是否处于开启状态
     */
    public static boolean isProtectionActive(int deviceTypeId, String proterty, String value) {
        boolean protectionActive;
        // For 30203 and every unlisted id, only the exact string "1" is active.
        if (30203 == deviceTypeId) {
            protectionActive = "1".equals(value);
        } else if (30396 == deviceTypeId) {
            protectionActive = false;

            long values = 0L;
            try {
                // For 30396 a value containing "0x" is parsed as hex after the prefix is removed,
                // else as decimal, and any positive result is active. "0xff000000" gives
                // 4278190080 and true, while "0x00000000" and "-5" give false. A null value fails
                // the decimal parse and stays false in the catch below.
                if (!TextUtils.isEmpty(value) && value.contains("0x")) {
                    values = Long.parseLong(value.replace("0x", ""), 16);
                } else {
                    values = Long.parseLong(value, 10);
                }
                if (values > 0) {
                    protectionActive = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // When parsing fails, any non-empty value other than the listed zero forms counts
                // as active. Hex-prefixed values such as "0xff000000" are parsed in base 16 above
                // and do not normally reach here.
                if (!TextUtils.isEmpty(value) && !"0x00000000".equals(value)
                        && !"00000000".equals(value) && !"0".equals(value)) {
                    protectionActive = true;
                }
            }
        } else {
            protectionActive = "1".equals(value);
        }

        return protectionActive;
    }

    /**
     * 是否为特殊的品牌
     */
    public static boolean isSpecialBrand(SmartHomeDeviceBrand selectedBrand) {
        // Only brand ids "39" and "85" are special; a null brand is not.
        if (null != selectedBrand
                && ("39".equals(selectedBrand.getBrandId()) ||
                "85".equals(selectedBrand.getBrandId()))) {
            return true;
        }
        return false;
    }

    /**
     * 是否为设备ID为30103
     *
     * @param currentDevice 设备
     * @return true表示设备类型Id为30103
     */
    public static boolean isDeviceTypeId30103(SmartHomeDevice currentDevice) {
        return currentDevice != null && 30103 == currentDevice.getDeviceTypeId();
    }

    /**
     * 设备二级分类是否为指定分类
     *
     * @param deviceType     设备类型
     * @param subCategoryIds 二级分类,允许传入多个
     * @return true表示匹配指定的分类
     */
    public static boolean isSubCategoryIn(SmartHomeDeviceType deviceType, String... subCategoryIds) {
        // False for a null type or when no ids are given. Otherwise the type's subCategoryId
        // attribute must equal one of the ids exactly, and an empty attribute never matches.
        if (deviceType == null || subCategoryIds == null || subCategoryIds.length == 0) {
            return false;
        }

        String subCategoryId = DeviceGuideHelper.getAttributeValue(deviceType, "subCategoryId");
        if (TextUtils.isEmpty(subCategoryId)) {
            return false;
        }

        for (String subId : subCategoryIds) {
            if (subId.equals(subCategoryId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 设备主类和副类是否为指定分类
     *
     * @param deviceType        设备类型
     * @param categorySubGroups 主类,副类数组分组,允许传入多个组,每个类型格式为{mainCategoryId, subCategoryId}
     * @return 返回是否匹配指定类型
     */
    public static boolean isCategoryIn(SmartHomeDeviceType deviceType, String[]... categorySubGroups) {
        if (deviceType == null || categorySubGroups == null || categorySubGroups.length == 0) {
            return false;
        }

        // Both attributes are read from the type and handed to matchesCategory.
        String mainCategoryId = DeviceGuideHelper.getAttributeValue(deviceType, "mainCategoryId");
        String subCategoryId = DeviceGuideHelper.getAttributeValue(deviceType, "subCategoryId");
        return matchesCategory(mainCategoryId, subCategoryId, categorySubGroups);
    }

    public static boolean matchesCategory(String mainCategoryId, String subCategoryId, String[]... categorySubGroups) {
        // Empty ids on either side, or no groups at all, never match.
        if (TextUtils.isEmpty(mainCategoryId) || TextUtils.isEmpty(subCategoryId)
                || categorySubGroups == null || categorySubGroups.length == 0) {
            return false;
        }

        // A group matches when its first entry equals the main id and its second equals the sub
        // id. Null groups and groups shorter than two are skipped, and entries past the second are
        // ignored. For example, main "1" and sub "2" match {"1", "2"} but not {"2", "1"}.
        for (String[] category2Ids : categorySubGroups) {
            if (category2Ids != null && category2Ids.length >= 2
                    && mainCategoryId.equals(category2Ids[0])
                    && subCategoryId.equals(category2Ids[1])) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取路由器类型的刷新时间
     */
    public static long getRouterTypeRefreshTime() {
        // Kept under its own key, separate from the device-type refresh time, with the same
        // default; setRouterTypeRefreshTime writes it.
        return CommonResource.getInstance().getSharedPreferences().getLong("hy_router_type_refresh_time", 948384000000L);
    }

    public static String getDeviceFactory(int deviceTypeId) {
        DeviceModel deviceModel;
        // Falls back to "FACTORY_UNKNOWN" when the model or its factory is missing.
        // getControlStatusKey compares the result with known factory names.
        deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelById(deviceTypeId + "");
        if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDeviceFactorty())) {
            return deviceModel.getDeviceFactorty();
        } else {
            return "FACTORY_UNKNOWN";
        }
    }

    public static String getCurrentConnectTypeName(AddDeviceDataSet addDeviceDataSet) {
        // A null data set gives an empty string, the same as an unknown connect type.
        String result = "";
        if (addDeviceDataSet != null) {
            result = getConnectTypeName(addDeviceDataSet.currentConnectType);
        }
        return result;
    }

    /**
     * 根据设备的在线状态显示name，在线或者离线
     * @param isOnline 是否在线
     * @return 在线状态文字
     */
    public static String getOnlineStatusText(boolean isOnline) {
        return isOnline ? "在线" : "离线";
    }

    /**
     * 设置路由器类型的刷新时间
     *
     * @param refreshTime 刷新时间
     */
    public static void setRouterTypeRefreshTime(long refreshTime) {
        CommonResource.getInstance().getSharedPreferences().edit().putLong("hy_router_type_refresh_time", refreshTime).apply();
    }

    public static boolean isRouterDevice(@NonNull SmartHomeDevice device){
        // Only type ids 21602 and 21603 are routers.
        return device.getDeviceTypeId() == 21602
                || device.getDeviceTypeId() == 21603;
    }

    public static String getDeviceType(int deviceTypeId) {
        DeviceModel deviceModel;
        // Same lookup and fallback as getDeviceTypeById; isSensorDevice calls this one.
        deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelById(deviceTypeId + "");
        if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDeviceType())) {
            return deviceModel.getDeviceType();
        } else {
            return "TYPE_UNKNOWN";
        }
    }

    /**
     * 初始化addDeviceDataSet的currentType
     */
    public static void initConnectType(AddDeviceDataSet addDeviceDataSet) {
        // getDefaultConnectType and getCurrentConnectTypeName read the type list and current type
        // set here. The list always comes from the guide model, and a null data set is ignored.
        if (addDeviceDataSet != null) {
            addDeviceDataSet.allDeviceConnectTypes = AddProgressUtil.getAllDeviceConnectTypes(addDeviceDataSet.guideModel);
            // A found IoT device fixes the current type, and its mac replaces deviceMac only when
            // non-empty.
            if (addDeviceDataSet.iotDevice != null) {
                addDeviceDataSet.currentConnectType = addDeviceDataSet.iotDevice.getIotType();
                if (!TextUtils.isEmpty(addDeviceDataSet.iotDevice.getDeviceMac())) {
                    addDeviceDataSet.deviceMac = addDeviceDataSet.iotDevice.getDeviceMac();
                }
            } else {
                if (!TextUtils.isEmpty(addDeviceDataSet.specifiedConnectionMode)) {
                    // "mode.wifi" gives 1, while "mode.bluetooth" and "mode.4g" give 4. Any other
                    // mode string leaves currentConnectType unchanged.
                    switch (addDeviceDataSet.specifiedConnectionMode) {
                        case "mode.wifi":
                            addDeviceDataSet.currentConnectType = 1;
                            break;
                        case "mode.bluetooth":
                        case "mode.4g":
                            addDeviceDataSet.currentConnectType = 4;
                            break;
                    }
                } else {
                    // With no device and no specified mode, the first type in the guide's list is
                    // used.
                    addDeviceDataSet.currentConnectType = addDeviceDataSet.allDeviceConnectTypes[0];
                }
            }
        }
    }

}
