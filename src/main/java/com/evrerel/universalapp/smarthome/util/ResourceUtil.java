package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

/**
 * Strings and toasts from the SDK's application context, and the device-type switches that the
 * hardware configuration (AppConfigManager's HARDWARE module) turns on.
 */
public class ResourceUtil {

    private static Context context() {
        return CommonResource.getInstance().getAppContext();
    }

    public static String getString(@StringRes int resId) {
        return context().getString(resId);
    }

    /** Time left as hh:mm:ss, e.g. 3 723 000 ms gives "01:02:03". */
    public static String formatCountDown(long millisLeft) {
        long seconds = Math.max(0, millisLeft / 1000);
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /** Time left and what happens when it ends, e.g. "01:02:03" with the "on" state text. */
    public static String formatCountDown(long millisLeft, Context context, String stateText) {
        return context.getString(R.string.hardware_socket_count_down_text, formatCountDown(millisLeft), stateText);
    }

    public static String getText(@StringRes int resId) {
        return getString(resId);
    }

    public static String getResString(@StringRes int resId) {
        return getString(resId);
    }

    public static void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The smart-linkage H5 page: the light-app entry of the env with the "linkage" target.
     */
    public static String getLinkageUrl() {
        return com.evrerel.universalapp.base.BaseConfig.lightAppEntryUrl + "linkage";
    }

    /**
     * A value of the hardware configuration, or null when it is not set.
     */
    public static String getConfigValue(String key) {
        return ConfigUtil.getConfigValue(AppConfigManager.Module.HARDWARE, key);
    }

    /** Whether the configured list under key (comma separated type ids) holds the type id. */
    private static boolean configListHolds(String key, int deviceTypeId) {
        String list = getConfigValue(key);
        if (TextUtils.isEmpty(list)) {
            return false;
        }
        for (String id : list.split(",")) {
            if (id.trim().equals(String.valueOf(deviceTypeId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the device type is on the configured white list of types bound by scanning their
     * code (a comma separated list of type ids).
     */
    public static boolean isSupportedDeviceType(int deviceTypeId) {
        return configListHolds(SmartHomeConstant.SM_KEY_BIND_SN_WHITE_LIST, deviceTypeId);
    }

    /**
     * Whether the configuration turns on the huiyan (camera) entry of the device list.
     */
    public static boolean isHuiyanModule() {
        return "true".equalsIgnoreCase(getConfigValue(SmartHomeConstant.SM_KEY_SHOW_HE_HUI_YAN));
    }

    /** The brand (region) id of this build, from the hardware configuration (null when it is not set). */
    public static String getBrandId() {
        return getConfigValue("brandId");
    }

    /**
     * Whether the type's history readings reach the cloud late, so that loading more of them waits
     * (the configured list "delayedQueryDeviceTypeList", comma separated type ids).
     */
    public static boolean isDelayedQueryDevice(int deviceTypeId) {
        return configListHolds("delayedQueryDeviceTypeList", deviceTypeId);
    }

    /**
     * Whether the type is a local (LAN) device that is opened from its code and type alone, without
     * a cloud lookup (the configured list "localDeviceTypeList", comma separated type ids).
     */
    public static boolean isLocalDeviceType(int deviceTypeId) {
        return configListHolds("localDeviceTypeList", deviceTypeId);
    }

    /** A value of the hardware configuration named by key (null when it is not set). */
    public static String getString(String key) {
        return getConfigValue(key);
    }

    /** Whether the type is on the app's own list of device types that are never put in a room. */
    public static boolean isNoRoomType(int deviceTypeId) {
        for (String id : context().getResources().getStringArray(R.array.hardware_no_room_device_types)) {
            if (id.trim().equals(String.valueOf(deviceTypeId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the type is one that a scan for specified devices accepts: the configured list of
     * self-discovered types (comma separated type ids).
     */
    public static boolean isSpecifiedDeviceId(int deviceTypeId) {
        return configListHolds(SmartHomeConstant.SM_KEY_SPECIFIED_DEVICE_LIST, deviceTypeId);
    }

    /**
     * Loads the icon at imageUrl and shows it above the button's text. With needJustify the icon
     * is scaled to fit the button's width, otherwise it keeps its own size.
     */
    public static void loadButtonIcon(Context context, final TextView button, String imageUrl, final boolean needJustify) {
        Glide.with(context).load(imageUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                if (needJustify && button.getWidth() > 0 && width > button.getWidth()) {
                    height = height * button.getWidth() / width;
                    width = button.getWidth();
                }
                resource.setBounds(0, 0, width, height);
                button.setCompoundDrawables(null, resource, null, null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                button.setCompoundDrawables(null, null, null, null);
            }
        });
    }

    /** Whether the type id is one of the HY (home) router models. */
    public static boolean isHyRouter(int deviceTypeId) {
        switch (deviceTypeId) {
            case 500282:
            case 500340:
            case 500341:
            case 500342:
            case 500343:
            case 500344:
                return true;
            default:
                return false;
        }
    }

    /** Whether the type id is a device type the app knows (it is in the device type cache). */
    public static boolean isValidDeviceType(int deviceTypeId) {
        return com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache.getInstance().getDeviceTypeAt(deviceTypeId) != null;
    }

    /**
     * Whether adding a device of this type ends on the add-success page rather than the bind popup
     * (the configured list "showSuccessPageDeviceTypeList", comma separated type ids).
     */
    public static boolean shouldShowSuccessPage(int deviceTypeId) {
        return configListHolds("showSuccessPageDeviceTypeList", deviceTypeId);
    }
}
