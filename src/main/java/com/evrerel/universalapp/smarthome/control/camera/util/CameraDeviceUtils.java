/*
 * Static helpers for the camera screens, built around `getDeviceSn`. `getDeviceSn` turns any
 * device key into a serial number by checking the SD camera registry first and then the
 * bound-device manager. The type-id, online-state, service-state and SD-device checks start from
 * that serial and repeat the same lookup order, so a device found in the SD registry never falls
 * through to the bound-device data. Other helpers decode JSON setting attributes into on/off
 * flags, move weekly schedules between bitmasks, day codes and display text, and scale points
 * between view pixels and ten-thousandths. The rest pick bind methods from guide models, choose
 * setting items from a capability set, and save images to the gallery after a runtime-permission
 * flow. The class keeps no state of its own beyond its logger; all device data is read from the
 * shared manager singletons on each call.
 */
package com.evrerel.universalapp.smarthome.control.camera.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.GuideBindMethod;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.BitFlags;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.SsoPreferenceUtil;
import com.evrerel.universalapp.smarthome.util.StringUtil2;
import com.evrerel.universalapp.smarthome.util.json.GsonHolder;
import com.evrerel.universalapp.smarthome.widget.area.IrregularCropImageView;
import com.evrerel.universalapp.util.ImageUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.CLXCameraCapability;
import com.v2.nhe.model.CameraInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 摄像机功能工具类 </br>
 */
public class CameraDeviceUtils {

    /**
     * One logger shared by every helper here, tagged with the simple class name, so all debug
     * lines from these methods appear under one tag.
     */
    public static final Logger2 LOG = Logger2.getLogger(CameraDeviceUtils.class.getSimpleName());

    /**
     * 打印指定对象的所有字段; 仅在开发测试环境中打印
     * @param object 指定对象
     * @param <T> 对象类型
     */
    public static <T> void dumpObjectInfo(@Nullable T object) {
        // Any exception thrown while reading fields, including a refused setAccessible, is caught
        // below and only logged, so a dump can never break the caller.
        try {
            // Dumping only runs for debug or test build types, or when the major version check
            // passes; in every other build the method does nothing at all.
            if (BaseConfig.buildType.startsWith("debug")
                    || SmartHomeDeviceUtil.isVersionMajorAtLeast99()
                    || BaseConfig.buildType.contains("test")) {
                if (object == null) {
                    LOG.debug("object == null");
                    return;
                }
                List<Field> allFields = new ArrayList<>();
                Class<?> targetClass = object.getClass();
                StringBuilder sb = new StringBuilder();
                sb.append(object.getClass().getSimpleName() + "{");
                // Walks up the class chain and stops before Object, so inherited private fields
                // are printed while Object's own fields are skipped.
                while ((targetClass != null) && (targetClass != Object.class)) {
                    allFields.addAll(Arrays.asList(targetClass.getDeclaredFields()));
                    targetClass = targetClass.getSuperclass();
                }
                for (Field field : allFields) {
                    // Needed because getDeclaredFields returns private members too; without it
                    // field.get would throw for them.
                    field.setAccessible(true);
                    sb.append(field.getName() + "=" + field.get(object) + ", ");
                }
                // Drops the trailing ", " left by the last field, giving output like Foo{a=1,
                // b=2}.
                String log = sb.substring(0, sb.length() - 2);
                LOG.debug(log + "}");
            }
        } catch (Exception e) {
            LOG.debug("log object info error:" + e.getMessage());
        }
    }

    /**
     * 判断设备的云服务是否在使用中
     */
    public static boolean isServiceInUse(String macId) {
        // A key that cannot be resolved to a serial counts as not in use.
        String deviceSn = getDeviceSn(macId);
        if (TextUtils.isEmpty(deviceSn)) {
            return false;
        }
        CameraInfo deviceBean = SDIotManager.getInstance().getCameraInfo(deviceSn);
        if (deviceBean != null) {
            // For SD cameras only service status 1 or 2 counts as in use; getServiceStatusText
            // treats 3 as long expired and any other value as none.
            return deviceBean.getServiceStatusNew() == 1 ||
                    deviceBean.getServiceStatusNew() == 2;
        } else {
            // Fallback for devices not known to the SD registry: the bound-device model is in use
            // only when its cloud status is exactly 1.
            BindedDeviceModel model = DeviceManager.getInstance().findDeviceByMacId(deviceSn);
            return model != null && model.getCloud_status() == 1;
        }
    }

    /**
     * 视频监控判断人形侦测通知消息开关是否已打开
     *
     * @param attributes 设备开关属性Map
     * @return true 已打开
     */
    public static boolean isPeopleDetectionNotifyEnabled(Map<Integer, String> attributes) {
        // Only a decoded status of exactly 1 counts as enabled; any other status is off. A null
        // attributes map throws here.
        int status = CameraStatusAttributeEntity.getStatusFromJson(
                attributes.get(SettingAttributeModel.AttributeId_PeopleDetectionNotify.getId()));
        return status == 1 ? true : false;
    }

    /**
     * 获取不可用功能
     */
    public static String getUnsupportedFunctions(ControlModel controlModel) {
        if (controlModel == null) {
            return "";
        }
        // Normalises a missing or empty property to "", so callers can run string checks without a
        // null test.
        String result = controlModel.getProperty("unSupportFunctions");
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        return result;
    }

    /**
     * 获取设备的 sn 码
     */
    public static String getDeviceSn(String macId) {
        // Resolution order is: a 16-character valid id, then the SD camera registry, then the
        // bound-device manager, else "".
        LOG.debug("getDeviceSn parameter = " + macId);
        if (TextUtils.isEmpty(macId)) {
            return "";
        }
        // A 16-character key that passes StringUtil2.isValid is taken as already being a serial
        // and returned unchanged, with no registry lookup.
        if (macId.length() == 16 && StringUtil2.isValid(macId)) {
            LOG.debug("getDeviceSn unknown device = " + macId);
            return macId;
        }
        // For SD cameras the key is replaced by the serial number stored in the CameraInfo.
        CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(macId);
        if (cameraInfo != null) {
            LOG.debug("getDeviceSn sd device = " + macId);
            return cameraInfo.getSerialNumber();
        }
        // For bound devices the device id serves as the serial.
        BindedDeviceModel zdkDevice = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (zdkDevice != null) {
            LOG.debug("getDeviceSn zdk device = " + macId);
            return zdkDevice.getDeviceId();
        }
        LOG.debug("getDeviceSn unknown device = " + macId);
        return "";
    }

    /**
     * 视频监控判断人脸侦测推送是否已打开
     *
     * @return true 已打开
     */
    public static boolean isFaceDetectPushEnabled(CameraInfo info) {
        if (info == null) {
            return false;
        }

        // Reads the setting from the CameraInfo's extended settings rather than from an attributes
        // map; a status of 1 means on.
        int status = CameraStatusAttributeEntity.getStatusFromJson(
                info.getSettingExtends(SettingAttributeModel.AttributeId_FaceDetectPush.getId()));
        return status == 1 ? true : false;
    }

    /**
     * 获取声音侦测开关是否已打开
     *
     * @param attributes 设备开关属性Map
     * @return true 已打开
     */
    public static boolean isSoundDetectionEnabled(Map<Integer, String> attributes) {
        // Same decoding as the other status toggles: a missing or non-1 status reads as off.
        int status = CameraStatusAttributeEntity.getStatusFromJson(
                attributes.get(SettingAttributeModel.AttributeId_SoundDetection.getId()));
        return status == 1 ? true : false;
    }

    /**
     * 获取设备的 typeId，支持 IOT 设备
     */
    public static int getDeviceTypeId(String macId) {
        // Returns 0 for an empty key or when no source knows the device; -1 is possible when a
        // config value is empty or not numeric.
        LOG.debug("getDeviceTypeId parameter = " + macId);
        if (TextUtils.isEmpty(macId)) {
            return 0;
        }
        String sn = getDeviceSn(macId);

        // The IOT device list is tried first and matched fuzzily on the serial, so an IOT entry
        // wins over any camera registry entry.
        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(sn);
        if (smartHomeDevice != null) {
            LOG.debug("getDeviceTypeId by iot = " + sn);
            return smartHomeDevice.getDeviceTypeId();
        }
        CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(sn);
        if (cameraInfo != null) {
            LOG.debug("getDeviceTypeId sd device = " + sn);
            // The type id comes from the SD configuration keyed by the camera model alias and is
            // parsed with toIntSafe.
            return toIntSafe(SDIotManager.getInstance().getConfigValue(cameraInfo.getCameraModelAlias(), 1));
        }
        BindedDeviceModel zdkDevice = DeviceManager.getInstance().findDeviceByMacId(sn);
        if (zdkDevice != null) {
            LOG.debug("getDeviceTypeId zdk device = " + sn);
            // Bound devices are looked up in the same configuration by their mac model string,
            // with 0 as the second argument instead of 1.
            return toIntSafe(SDIotManager.getInstance().getConfigValue(zdkDevice.getMacModelString(), 0));
        }
        LOG.debug("getDeviceTypeId known device = " + macId);
        return 0;
    }

    /**
     * 视频监控获区域入侵推送是否已打开
     *
     * @return true 已打开
     */
    public static boolean isRegionInvasionPushEnabled(CameraInfo info) {
        if (info == null) {
            return false;
        }
        // Unlike the status toggles, this setting is decoded as a value attribute; only a value of
        // 1 counts as pushed.
        int status = CameraValueAttributeEntity.getValueFromJson(
                info.getSettingExtends(SettingAttributeModel.AttributeId_RegionInvasionPushStatus.getId()));
        return status == 1 ? true : false;
    }

    /**
     * 配网方式类型
     *
     * @return -1:未知；0:有线配网；1:无线配网；2:有线无线都支持
     */
    public static int getBindMethodType(String macModel) {
        // The bind-method value can be a bitwise OR of several GuideBindMethod values; see
        // getGuideBindMethodValue.
        int bindMethodValue = getBindMethodValue(macModel);

        if (bindMethodValue == GuideBindMethod.UNKNOWN.getValue()) {
            return -1;
        }
        GuideBindMethod wireMethod = GuideBindMethod.WIRE;
        // Exactly WIRE gives 0; WIRE combined with other bits gives 2; any other known value
        // without the WIRE bit gives 1.
        if (bindMethodValue == wireMethod.getValue()) {
            return 0;
        } else if ((bindMethodValue & wireMethod.getValue()) == wireMethod.getValue()) {
            return 2;
        } else {
            return 1;
        }
    }

    public static boolean isSupportedByDevice(String macId) {
        return false;
    }

    /**
     * 智能摄像机设备类型（IOT 设备返回 false）
     */
    public static boolean isSdDevice(String macId) {
        // Unresolvable keys are treated as non-SD, which also covers IOT devices that have no
        // camera serial.
        String sn = getDeviceSn(macId);
        if (TextUtils.isEmpty(sn)) {
            return false;
        }
        // The SDK kind is looked up by serial, not by the original key.
        return DeviceManager.getInstance().getDeviceSdk(sn) == DeviceManager.DeviceSDK.DEVICE_SD;
    }

    /**
     * 是否使用 API_KEY
     *
     * @param macModel mac 型号
     */
    public static boolean usesApiKey(String macModel) {
        int deviceTypeId = getDeviceTypeId(macModel);
        // Guide models are keyed by the type id as a string; an unknown type id gives "0" or "-1"
        // as the key.
        GuideModel guideModel = SmartHomeDeviceManager.getInstance().getGuideModel(deviceTypeId + "");
        if (guideModel != null && "API_KEY".equals(guideModel.getSendExtraParam())) {
            return true;
        }
        return false;
    }

    /**
     * 设备是否在线，支持 IOT 设备。
     */
    public static boolean isDeviceOnline(String macId) {
        LOG.debug("isDeviceOnline parameter = " + macId);
        String sn = getDeviceSn(macId);
        if (TextUtils.isEmpty(sn)) {
            return false;
        }
        // SD devices report online state straight from CameraInfo.
        CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(sn);
        if (cameraInfo != null) {
            LOG.debug("isDeviceOnline sd device = " + sn);
            return cameraInfo.isOnline();
        }
        BindedDeviceModel zdkDevice = DeviceManager.getInstance().findDeviceByMacId(sn);
        if (zdkDevice != null) {
            LOG.debug("isDeviceOnline zdk device = " + sn);
            // Bound devices count as online only when their status equals DeviceStatus.online.
            return zdkDevice.getStatus() == DeviceStatus.online ? true : false;
        }
        LOG.debug("isDeviceOnline unknown device = " + sn);
        return false;
    }

    public static boolean isLegacyDevice(String macId) {
        return false;
    }

    /**
     * 字符串转整型
     * @param value 必须是整型字符串
     * @return 异常或传入空则 -1
     */
    public static int toIntSafe(String value) {
        // -1 is returned both for empty input and for text that is not an integer, e.g. "12" gives
        // 12 while "1.5" or "" give -1; a stored "-1" cannot be told apart from a failure.
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 处理错误SeekBar值，使其恢复为一个正确状态
     *
     * @param currentValue 当前SeekBar的值
     * @param seekValues   SeekBar分界点的值数组
     * @return 修复的seekbar值
     */
    public static int snapToSeekBarValue(int currentValue, @Nullable List<Integer> seekValues) {
        // Expects seekValues in ascending order; an empty or null list gives 0.
        if (seekValues == null || seekValues.size() == 0) {
            return 0;
        }
        // An exact boundary value is kept as is.
        if (seekValues.contains(currentValue)) {
            return currentValue;
        } else if (seekValues.size() == 1) {
            // With a single boundary every value snaps to it.
            return seekValues.get(0);
        } else {
            // Values outside the range clamp to the nearest end, e.g. with [0, 50, 100] the value
            // -5 gives 0 and 120 gives 100.
            try {
                //如果小于第一个or大于最后一个，修复
                if (currentValue < seekValues.get(0)) {
                    return seekValues.get(0);
                } else if (currentValue > seekValues.get(seekValues.size() - 1)) {
                    return seekValues.get(seekValues.size() - 1);
                }
                //不是seek的分界点，修复
                for (int i = 1; i < seekValues.size(); i++) {
                    // Each gap is split at its midpoint (integer division): with [0, 50, 100] the
                    // center of the first gap is 25, so 20 snaps to 0 and 30 snaps to 50; a value
                    // on the midpoint rounds up to the end.
                    int start = seekValues.get(i - 1);
                    int end = seekValues.get(i);
                    int center = start + (end - start) / 2;
                    if (currentValue >= start && currentValue < center) {
                        return start;
                    } else if (currentValue >= center && currentValue <= end) {
                        return end;
                    }
                }
            } catch (Exception e) {
                LOG.debug("dealIllegalSeekBarValue error !");
                // If reading the list throws, the middle element is used as a fallback, e.g. index
                // 1 for a three-element list.
                return seekValues.get(seekValues.size() / 2);
            }
        }
        // Only reached when no gap matched, which can happen only if the list is not ascending.
        return 0;
    }

    /**
     * 获取设备配网方式
     *
     * @param macId 设备关键字
     * @return 对应配网方式的值
     * @see GuideBindMethod#getValue()
     */
    public static int getBindMethodValue(String macId) {
        // Resolves the key to a type id first, so a key that is not recognised ends up with the
        // guide model stored under "0".
        return getGuideBindMethodValue(getDeviceTypeId(macId));
    }

    /**
     * 转化为万分比位置
     *
     * @param view 点所在的显示区域
     * @param p    区域内的点
     * @return 万分比位置
     */
    public static Point toNormalizedPoint(IrregularCropImageView view, Point p) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        try {
            // Coordinates are scaled to parts per ten thousand of the view size, e.g. (100, 150)
            // in a 400x300 view gives (2500, 5000); the result is truncated toward zero.
            float xPercent = p.x * 1.0F / viewWidth;
            float yPercent = p.y * 1.0F / viewHeight;
            return new Point((int) (xPercent * 10000.0F), (int) (yPercent * 10000.0F));
        } catch (Exception ex) {
            return new Point(0, 0);
        }
    }

    /**
     * 配网方式
     */
    public static GuideBindMethod getGuideBindMethod(@Nullable Integer guideId) {
        if (guideId == null) {
            return GuideBindMethod.UNKNOWN;
        }
        // Maps guide-type codes onto bind methods: 18 and 19 map to WAVE, 20 to WIRELESS, 21 to
        // WIRE and 5 to AP; any other code is UNKNOWN.
        switch (guideId) {
            case 18:
            case 19:
                return GuideBindMethod.WAVE;
            case 20:
                return GuideBindMethod.WIRELESS;
            case 21:
                return GuideBindMethod.WIRE;
            case 5:
                return GuideBindMethod.AP;
            default:
                return GuideBindMethod.UNKNOWN;
        }
    }

    /**
     * 获取属性列表中属性值
     *
     * @param statusAttributes 属性 JSON 字符串
     * @param attributesName   属性名
     * @param type             属性值类型的默认值
     * @return 属性值，失败时返回默认值
     */
    public static <T> T getAttributeValue(String statusAttributes, String attributesName, T type) {
        try {
            // A missing attribute gives a null element, and the exception this raises is caught so
            // the default is returned; unparsable JSON ends the same way.
            JsonElement jsonElement = new JsonParser().parse(statusAttributes).getAsJsonObject().get(attributesName);
            // The target type is chosen from the runtime class of the default, e.g.
            // ("{\"a\":true}", "a", false) returns true.
            if (type instanceof String) {
                // An empty string value is replaced by the default, so a String result is never ""
                // unless the default is "".
                if (TextUtils.isEmpty(jsonElement.getAsString())) {
                    return type;
                }
                return (T) jsonElement.getAsString();
            } else if (type instanceof Boolean) {
                return (T) (new Boolean(jsonElement.getAsBoolean()));
            } else if (type instanceof Integer) {
                return (T) (new Integer(jsonElement.getAsInt()));
            }
        } catch (Exception e) {
            LOG.error("[getAttributeValue] ERROR! => " + e.getMessage());
        }
        // Defaults of any type other than String, Boolean or Integer are returned unchanged.
        return type;
    }

    /**
     * Turns a weekday bitmask into a repeat mode for buildRepeatText and passes the mask along
     * with it.
     */
    public static String getRepeatText(Context context, int repeat) {
        int cameraRepeat = 0;
        // 0 means no repeat (mode 0); 127 is all seven low bits, 1+2+4+8+16+32+64 (mode 1); any
        // other mask lists single days (mode 2).
        if (repeat == 0) {
            cameraRepeat = 0;
        } else if (repeat == 127) {
            // 每天
            cameraRepeat = 1;
        } else {
            cameraRepeat = 2;
        }
        return buildRepeatText(context, cameraRepeat, repeat);
    }

    /**
     * 依据传入的重复模式，获取具体的中文描述
     */
    public static String buildRepeatText(Context context, int repeatMode, int mask) {
        // Without a Context no resources can be read, so the result is "".
        if (context == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        List<String> days = new ArrayList<>();
        boolean everyday = false;
        // Modes 0 and 1 return a single fixed string and never look at the mask.
        if (repeatMode == 0) {
            builder.append(context.getString(R.string.hardware_execute_only_once));
            return builder.toString();
        } else if (repeatMode == 1) {
            builder.append(context.getString(R.string.everyday));
            return builder.toString();
        } else if (repeatMode == 2) {
            // Seven BitFlags checks add the day names in order, Sunday first and Saturday last.
            // The everyday flag here only records that a day was already added, so a space goes
            // before every later name; days collects day indexes 0 to 6 for the summary checks
            // below.
            if (BitFlags.isFlag1Set(mask)) {
                builder.append(context.getString(R.string.hekanhu_sunday));
                everyday = true;
                days.add("0");
            }
            if (BitFlags.isFlag2Set(mask)) {
                if (everyday) {
                    builder.append(" ");
                }
                builder.append(context.getString(R.string.hekanhu_monday));
                everyday = true;
                days.add("1");
            }
            if (BitFlags.isFlag4Set(mask)) {
                if (everyday) {
                    builder.append(" ");
                }
                builder.append(context.getString(R.string.hekanhu_tuesday));
                everyday = true;
                days.add("2");
            }
            if (BitFlags.isFlag8Set(mask)) {
                if (everyday) {
                    builder.append(" ");
                }
                builder.append(context.getString(R.string.hekanhu_wednesday));
                everyday = true;
                days.add("3");
            }
            if (BitFlags.isFlag16Set(mask)) {
                if (everyday) {
                    builder.append(" ");
                }
                builder.append(context.getString(R.string.hekanhu_thursday));
                everyday = true;
                days.add("4");
            }
            if (BitFlags.isFlag32Set(mask)) {
                if (everyday) {
                    builder.append(" ");
                }
                builder.append(context.getString(R.string.hekanhu_friday));
                everyday = true;
                days.add("5");
            }
            if (BitFlags.isFlag64Set(mask)) {
                if (everyday) {
                    builder.append(" ");
                }
                builder.append(context.getString(R.string.hekanhu_saturday));
                everyday = true;
                days.add("6");
            }
            // When at least one day matched, the "every" prefix goes in front; when none matched,
            // the "only once" text is appended instead.
            if (everyday) {
                builder.insert(0, context.getString(R.string.hekanhu_setting_timing_every));
            } else {
                builder.append(context.getString(R.string.hekanhu_setting_timing_only_once));
            }

            // Exactly the five days 1 to 5 with neither 0 nor 6 give the weekdays text, and all
            // seven give the everyday text; these win over the built list.
            if (days.size() == 5 && (!days.contains("6") && !days.contains("0"))) {
                return context.getString(R.string.hekanhu_weekdays);
            } else if (days.size() == 7) {
                return context.getString(R.string.hekanhu_everyday);
            }
            // Otherwise each space followed by the character 周 is rewritten as a comma to join the
            // listed days.
            return builder.toString().replace(" 周", ",");
        } else if (repeatMode == 3) {
            // Mode 3 yields the fixed monthly text; modes outside 0 to 3 give "".
            return context.getString(R.string.hekanhu_setting_timing_month);
        } else {
            return "";
        }
    }

    public static String getLiveTemplate(ControlModel controlModel) {
        if (controlModel == null) {
            return "";
        }
        // A non-empty newLiveTemplate property takes priority; otherwise liveTemplate is returned,
        // which may be null.
        if (!TextUtils.isEmpty(controlModel.getProperty("newLiveTemplate"))) {
            return controlModel.getProperty("newLiveTemplate");
        } else {
            return controlModel.getProperty("liveTemplate");
        }
    }

    /**
     * 获取服务状态描述
     * @see #isServiceInUse(String)
     */
    @Deprecated
    public static String getServiceStatusText(CameraInfo cameraInfo) {
        // Uses the same 1-or-2 rule as isServiceInUse for "in_use", with 3 giving "long_expired";
        // a null cameraInfo throws here.
        if (cameraInfo.getServiceStatusNew() == 1 ||
                cameraInfo.getServiceStatusNew() == 2) {
            return "in_use";
        } else if (cameraInfo.getServiceStatusNew() == 3) {
            return "long_expired";
        }
        return "none";
    }

    /**
     * 将对象序列化为 JSON 字符串(如果object==null则返回空字符串)
     */
    public static <T> String toJson2(T object) {
        // null gives "", and a serialisation exception also gives "", so "" does not prove the
        // input was null.
        if (object == null) {
            return "";
        }

        // Builds a new Gson for every call instead of the shared GsonHolder instance.
        try {
            return new Gson().toJson(object);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Wraps one pair in a map and serialises it with the shared Gson, e.g. ("a", 1) gives {"a":1}.
     */
    public static <T> String toKeyValueJson(String k, T v) {
        Map<String, T> extras = new HashMap<>();
        extras.put(k, v);
        return GsonHolder.getGson().toJson(extras);
    }

    /**
     * 手动拼接设备 iotId
     *
     * @param iotType  设备的 iot_type
     * @param macModel 设备的 macModel
     * @return 设备 id
     */
    public static String buildManualDeviceIotId(@Nullable String iotType, @Nullable String macModel) {
        // Both parts are required; if either is empty the result is "".
        if (TextUtils.isEmpty(macModel) || TextUtils.isEmpty(iotType)) {
            return "";
        }
        // By default the id is the lowercase prefix, then iotType and macModel joined by dashes;
        // the branches below switch only the prefix to uppercase.
        String iotId = "cmcc-" + iotType + "-" + macModel;
        try {
            // Both lists come from SDIotManager; if either call throws, the catch keeps the
            // lowercase id.
            List<String> autoDeleteArray = SDIotManager.getInstance().getAutoDeleteArray().toJavaList(String.class);
            List<String> iotTypes = SDIotManager.getInstance().getIotTypes().toJavaList(String.class);
            // 2.0
            if (iotTypes.contains(iotType)) {
                // The uppercase prefix is used when iotType appears in the configured IOT type
                // list.
                iotId = "CMCC-" + iotType + "-" + macModel;
                LOG.debug("[manualGetDeviceIotId] 2.0 ");
            } else if (isSdDevice(macModel)) {
                // 1.0
                CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(macModel);
                // Otherwise an SD camera still gets the uppercase prefix when its model alias
                // appears in the auto-delete list.
                if (cameraInfo != null && autoDeleteArray.contains(cameraInfo.getCameraModelAlias())) {
                    iotId = "CMCC-" + iotType + "-" + macModel;
                    LOG.debug("[manualGetDeviceIotId] 1.0 ");
                }
            }
        } catch (Exception e) {
            LOG.warn("[manualGetDeviceIotId]error -> " + e.getMessage());
        }
        return iotId;
    }

    /**
     * 将 bitmask 转成计划任务保存的星期词头集合
     *
     * @param bitmask 取值，如 Monday|Saturday
     * @return 如 [Mon, Sat, Sun] 集合
     */
    public static List<String> bitmaskToWeekList(int bitmask) {
        List<String> days = new ArrayList<>();
        // Bit 0 is Sunday and bits 1 to 6 are Monday to Saturday, but Sunday is added last, so 65
        // (64+1) gives [Sat, Sun].
        if ((bitmask & 2) == 2) {
            // 0b10 : Monday
            days.add(SelfCameraProfile.ScheduleRepeat.Mon.getValue());
        }
        if ((bitmask & 4) == 4) {
            // 0b100: Tuesday
            days.add(SelfCameraProfile.ScheduleRepeat.Tue.getValue());
        }
        if ((bitmask & 8) == 8) {
            // 0b1000: Wednesday
            days.add(SelfCameraProfile.ScheduleRepeat.Wed.getValue());
        }
        if ((bitmask & 16) == 16) {
            // 0b10000: Thursday
            days.add(SelfCameraProfile.ScheduleRepeat.Thu.getValue());
        }
        if ((bitmask & 32) == 32) {
            // 0b100000: Friday
            days.add(SelfCameraProfile.ScheduleRepeat.Fri.getValue());
        }
        if ((bitmask & 64) == 64) {
            // 0b1000000: Saturday
            days.add(SelfCameraProfile.ScheduleRepeat.Sat.getValue());
        }
        if ((bitmask & 1) == 1) {
            // 0b1: Sunday
            days.add(SelfCameraProfile.ScheduleRepeat.Sun.getValue());
        }
        return days;
    }

    /**
     * 深度拷贝 list
     *
     * @param src 被拷贝对象
     * @param <T> 列表元素类型
     * @return 拷贝后对象
     */
    public static <T> List<T> deepCopyList(List<T> src) {
        // Copies by Java serialization, so every element must be Serializable; otherwise the
        // exception gives a new empty list, which looks the same as copying an empty list.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            // A null source is written and read back as null, so null in gives null out.
            return (List<T>) in.readObject();
        } catch (Exception e) {
            return new ArrayList<T>();
        }

    }

    public static void showMessagePushDialog(final Activity activity, String title, String message) {
    }

    /**
     * 如果需要则显示消息推送配置提示对话框
     *
     * @param activity 显示对话框的 Activity
     * @param needTime 是否间隔15天显示提示对话框
     * @param title    标题
     * @param message  消息
     */
    public static void showPushDialogIfNeeded(Activity activity, boolean needTime, String title, String message) {
        // Nothing is shown for a null or finishing Activity, and the stored time is not touched in
        // that case.
        if (activity != null && !activity.isFinishing()) {
            if (needTime) {
                // The last-shown time is kept as a string of epoch milliseconds; a missing or
                // unparsable value leaves lastTime at 0, so the dialog is due.
                String prefDate = SsoPreferenceUtil.getString(activity, "sp.anfang.message.push.dialog.time", "0");
                long lastTime = 0L;
                try {
                    lastTime = Long.parseLong(prefDate);
                } catch (Exception e) {
                }
                // 15 天内不再显示
                if (System.currentTimeMillis() - lastTime < 1296000000L) {
                    // 1296000000 ms is 15 × 24 × 3600 × 1000, i.e. fifteen days since the last
                    // showing.
                    return;
                }
                // The new time is stored before the dialog is requested, so the fifteen-day window
                // starts now.
                SsoPreferenceUtil.putString(activity, "sp.anfang.message.push.dialog.time", "" + System.currentTimeMillis());
            }
            showMessagePushDialog(activity, title, message);
        }
    }

    /**
     * 打开智能安防订购页面
     *
     * @param context 上下文
     * @param macId   单个设备关键字
     */
    public static void openSecurityOrderPage(final Context context, final String macId) {
        String url;
        // The base page is chosen by build type, with one base for builds containing "xianshang"
        // and another for the rest.
        if (BaseConfig.buildType.contains("xianshang")) {
            url = "https://app.example/dh-apph5/securityOrder/index.html?passId=${passId}&JSESSIONID=${JSESSIONID}&mobile=${phoneNum}&channelId=42";
        } else {
            url = "https://test.example:10443/dh-apph5/securityOrder/index.html?passId=${passId}&JSESSIONID=${JSESSIONID}&mobile=${phoneNum}&channelId=42";
        }
        // The placeholder template is handed to the router as is, with the device key appended as
        // the deviceId query parameter.
        ActionRouter.getInstance().route(context, url + "&deviceId=" + macId);
    }

    /**
     * 保存图片到本地相册，带权限判断
     */
    public static void saveImageWithPermission(final Context context, final byte[] bytes,
                                               int requestCode, final CommonCallback<Boolean> callback) {
        // Both storage permissions must be held before the image is written.
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        // When already granted the image is saved at once and the callback is invoked
        // synchronously with the save result.
        if (PermissionUtils.hasPermissions(context, permissions)) {
            boolean isSuccess = saveBitmapToGallery(context, ImageUtil.bytesToBitmap(bytes));
            if (callback != null) {
                callback.onSuccess(isSuccess);
            }
            return;
        }

        // Always denied: the settings page opens and no callback fires here. The outcome arrives through the result
        // for requestCode.
        if (PermissionUtils.isAlwaysDenied(context, permissions)) {
            PermissionUtils.showSettingDialog(context, Arrays.asList(permissions), requestCode);
            return;
        }

        // Otherwise the permissions are requested with an explanation; the callback fires later
        // from grantedState.
        PermissionUtils.requestPermissionsWithReason(context, ResourceUtil.getString(R.string.common_save_permission_tip_title),
                ResourceUtil.getString(R.string.common_save_permission_tip_content), new PermissionUtils.PermissionResultCallback() {
                    @Override
                    public void grantedState(List<String> pre, boolean isOK) {
                        // Granted leads to a save and reports its result; denied reports false; a
                        // null callback simply gets nothing.
                        if (isOK) {
                            boolean isSuccess = saveBitmapToGallery(context, ImageUtil.bytesToBitmap(bytes));

                            if (callback != null) {
                                callback.onSuccess(isSuccess);
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(false);
                            }
                        }
                    }
                }, permissions);
    }

    /**
     * 加载模板缩略图
     * @param thumbnailView 显示控件
     * @param guideId guideId
     */
    public static void loadTemplateThumbnail(ImageView thumbnailView, String guideId) {
        // An empty guideId leaves the view unchanged, with no placeholder set.
        if (!TextUtils.isEmpty(guideId)) {
            String url = BaseConfig.h5Url + "/" + SmartHomeConstant.STATIC_PREFIX + "templates/"
                    + guideId + "/thumbnail@3x.png";
            // Uses the application Context, so the load is tied to the application lifecycle
            // rather than to a screen; the default icon serves as both placeholder and error
            // image, and all disk caching is on.
            Glide.with(AppContextHolder.getInstance().getContext()).load(url)
                    .placeholder(R.drawable.hardware_icon_default_nor)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.hardware_icon_default_nor)
                    .into(thumbnailView);
        }
    }

    /**
     * 保存图片到本地相册
     * @param context 上下文
     * @param bitmap 图片
     * @return 是否成功
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        boolean result = false;
        try {
            // Images go into a CameraQRCode folder under the public DCIM directory, which is
            // created on demand.
            String tempFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + File.separator + "CameraQRCode" + File.separator;

            File tempFileDir = new File(tempFolder);
            if (!tempFileDir.exists()) {
                tempFileDir.mkdirs();
            }

            // File names are the current epoch milliseconds plus .jpg, so two saves within the
            // same millisecond write to the same file.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(tempFileDir, fileName);

            // The written flag makes sure a file left half-written by a failing compress or flush
            // is deleted after the stream closes.
            FileOutputStream os = new FileOutputStream(file);
            boolean written = false;
            try {
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                written = true;
            } finally {
                os.close();
                if (!written) {
                    file.delete();
                }
            }

            // The broadcast asks the media scanner to index the new file so it shows up in the
            // gallery.
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (Exception e) {
            LOG.error(e.getMessage());
            return false;
        }
        // Returns the result of compress; any exception, including one from a null bitmap, has
        // already returned false.
        return result ? true : false;
    }

    public static boolean isMotionDetectionEnabled(Map<Integer, String> attributes) {
        // Only a decoded status of 1 means motion detection is on.
        int status = CameraStatusAttributeEntity.getStatusFromJson(
                attributes.get(SettingAttributeModel.AttributeId_MotionDetection.getId()));
        return status == 1 ? true : false;
    }

    /**
     * 根据设备类型获取配网方式类型；可能支持多种方式
     *
     * @param deviceTypeId 设备类型
     * @return 类型状态码，默认是 GuideBindMethod#UNKNOWN
     * @see GuideBindMethod
     */
    public static int getGuideBindMethodValue(int deviceTypeId) {
        // The guide page is looked up as "selectPage" first, then "newSelectPage".
        GuideModel guideModel = SmartHomeDeviceManager.getInstance().getGuideModel(deviceTypeId + "");
        GuidePage page = DeviceGuideHelper.findGuidePage(guideModel, "selectPage");
        if (page == null) {
            page = DeviceGuideHelper.findGuidePage(guideModel, "newSelectPage");
        }
        // With no guide model the result stays UNKNOWN.
        int result = GuideBindMethod.UNKNOWN.getValue();
        // Without a select page the single guide type decides the method; with one, every tip's
        // subguide type is ORed together, e.g. a WIRE tip plus a WIRELESS tip gives both bits.
        if (guideModel != null) {
            if (page == null) {
                GuideBindMethod method = getGuideBindMethod(guideModel.getGuideType());
                result = method.getValue();
            } else {
                List<GuideTip> guideTips = page.getGuideTipList();
                if (guideTips != null) {
                    // Starting from 0 means a page with an empty tip list yields 0 rather than
                    // UNKNOWN.
                    result = 0;
                    for (GuideTip guideTip : guideTips) {
                        GuideBindMethod method = getGuideBindMethod(guideTip.getSubguideType());
                        result |= method.getValue();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 将 List 转为 bitmask
     * @param weeks 如 [Mon, Fri]
     * @return return 如 Monday|Friday
     */
    public static int toWeekBitmask(List<String> weeks) {
        // Inverse of bitmaskToWeekList: Sun is bit 0 and Mon to Sat are bits 1 to 6, so [Mon, Fri]
        // gives 2|32 = 34.
        int result = 0;
        for (String item : weeks) {
            // Unknown codes are skipped and repeated codes change nothing, because bits are only
            // ORed in.
            switch (item) {
                case "Mon":
                    result |= 2;
                    break;
                case "Tue":
                    result |= 4;
                    break;
                case "Wed":
                    result |= 1 << 3;
                    break;
                case "Thu":
                    result |= 1 << 4;
                    break;
                case "Fri":
                    result |= 1 << 5;
                    break;
                case "Sat":
                    result |= 1 << 6;
                    break;
                case "Sun":
                    result |= 1;
                    break;
            }
        }
        return result;
    }

    /**
     * 将万分比位置按照比例转换为指定 View 中的对应像素位置
     * @param view 待显示的区域
     * @param p 万分比位置
     * @return 此位置在 view 中对应的像素点
     */
    public static Point toPixelPoint(IrregularCropImageView view, Point p) {
        // Reverses toNormalizedPoint: (2500, 5000) in a 400x300 view gives (100, 150), truncated
        // toward zero.
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        LOG.debug("viewWidth:$viewWidth, viewHeight:$viewHeight");
        float xPercent = p.x * 1.0F / 10000.0F;
        float yPercent = p.y * 1.0F / 10000.0F;
        return new Point((int) (viewWidth * xPercent), (int) (viewHeight * yPercent));
    }

    /**
     * Returns the deviceTemplate property, with null or empty normalised to "".
     */
    public static String getDeviceTemplate(ControlModel controlModel) {
        if (controlModel == null) {
            return "";
        }
        if (!TextUtils.isEmpty(controlModel.getProperty("deviceTemplate"))) {
            return controlModel.getProperty("deviceTemplate");
        }
        return "";
    }

    /**
     * 根据摄像机能力集，过滤需要显示的功能
     */
    public static ArrayList<CameraSettingItemCheckBoxModel.Type> getCameraSettingTypes(CameraInfo cameraInfo) {
        ArrayList<CameraSettingItemCheckBoxModel.Type> types = new ArrayList<>();
        // The capability set is built from the given CameraInfo, and the three support flags below
        // decide which setting items appear.
        CLXCameraCapability manager = new CLXCameraCapability(cameraInfo);
        boolean supportAI = manager.checkCapability(0, 4);
        boolean supportLight = manager.isSupportLight();
        boolean supportBuzzer = manager.isSupportBuzzer();
        // Each combination of the three flags maps to a fixed item list, checked from all three
        // down to single flags; with none of them supported the list is empty.
        if (supportAI && supportLight && supportBuzzer) {
            types.add(CameraSettingItemCheckBoxModel.Type.MONITOR);
            types.add(CameraSettingItemCheckBoxModel.Type.ALARM);
            types.add(CameraSettingItemCheckBoxModel.Type.SOUND1);
            types.add(CameraSettingItemCheckBoxModel.Type.SOUND2);
            types.add(CameraSettingItemCheckBoxModel.Type.FLASH_LIGHT);
            types.add(CameraSettingItemCheckBoxModel.Type.STREET_LIGHT);
        } else if (supportAI && supportLight) {
            types.add(CameraSettingItemCheckBoxModel.Type.MONITOR);
            types.add(CameraSettingItemCheckBoxModel.Type.SOUND1);
            types.add(CameraSettingItemCheckBoxModel.Type.FLASH_LIGHT);
            types.add(CameraSettingItemCheckBoxModel.Type.STREET_LIGHT);
        } else if (supportAI && supportBuzzer) {
            types.add(CameraSettingItemCheckBoxModel.Type.SOUND1);
            types.add(CameraSettingItemCheckBoxModel.Type.SOUND2);
        } else if (supportLight && supportBuzzer) {
            types.add(CameraSettingItemCheckBoxModel.Type.ALARM);
            types.add(CameraSettingItemCheckBoxModel.Type.SOUND2);
            types.add(CameraSettingItemCheckBoxModel.Type.FLASH_LIGHT);
            types.add(CameraSettingItemCheckBoxModel.Type.STREET_LIGHT);
        } else if (supportAI) {
            types.add(CameraSettingItemCheckBoxModel.Type.SOUND1);
        } else if (supportLight) {
            types.add(CameraSettingItemCheckBoxModel.Type.FLASH_LIGHT);
            types.add(CameraSettingItemCheckBoxModel.Type.STREET_LIGHT);
        } else if (supportBuzzer) {
            types.add(CameraSettingItemCheckBoxModel.Type.SOUND2);
        }
        return types;
    }

}
