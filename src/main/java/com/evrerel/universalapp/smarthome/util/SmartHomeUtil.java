/*
 * Static helpers shared by the smart-home screens. They cover string resource lookups, duration
 * formatting, and values read from the hardware and JS-SDK app configuration, such as whitelists,
 * flags and the protocol-device check. They also include an AES-encrypted, per-BSSID Wi-Fi
 * password cache in shared preferences, Glide image loading into compound drawables or
 * backgrounds, and launching the in-app web page. Most methods reach resources through the context
 * held by CommonResource, so that singleton must be set up before they are called.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.smarthome.control.publicdevice.calendar.view.CalendarMonthView;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.HexAesCrypto;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ShareUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class SmartHomeUtil {

    public static final Logger2 logger = Logger2.getLogger(SmartHomeUtil.class.getSimpleName());

    /**
     * The configured SDK version is written into BaseConfig.appVersion first, so reading config
     * here still has that side effect.
     */
    public static String getShortVersion() {
        String version = ConfigUtil.getConfigValue(AppConfigManager.Module.HARDWARE, SmartHomeConstant.SM_YIJI_SDK_VERSION);
        if (!TextUtils.isEmpty(version)) {
            BaseConfig.appVersion = version;
        }
        // 无论配置如何，版本号固定为 99.0
        BaseConfig.appVersion = "99.0";

        // Keeps the first two dot-separated components. The string must contain at least one dot,
        // or s[1] throws.
        String[] s = BaseConfig.appVersion.split("\\.");
        return s[0] + "." + s[1];
    }

    /**
     * Any lookup failure, such as an unknown resource id, yields null instead of an exception.
     */
    public static String getStringOrNull(int resId) {
        try {
            return CommonResource.getInstance().getContext().getResources().getString(resId);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStringWithArg(int resId, String value) {
        return CommonResource.getInstance().getContext().getString(resId, value);
    }


    /**
     * Converts milliseconds to HH:MM:SS, dropping the sub-second part. Hours are not wrapped at
     * 24, so 3,723,000 ms gives 3723 s, which is 01:02:03.
     */
    public static String formatDuration(long duration) {
        int second = (int) (duration / 1000);
        int minutes = second / 60 % 60;
        int hours = second / (60 * 60);
        return String.format("%02d:%02d:%02d", hours, minutes, second % 60);
    }

    /**
     * Starts the text at the largest non-zero unit. For example, 125,000 ms gives 2 minutes and 5
     * seconds plus the suffix. The default text survives only when hours or minutes come out
     * negative, which means a negative duration.
     */
    public static String formatDurationText(long duration, Context context, String suffix) {
        int second = (int) (duration / 1000);
        int minutes = second / 60 % 60;
        int hours = second / (60 * 60);
        String text = "打开";
        if (hours > 0) {
            text = hours + context.getString(R.string.hardware_socket_time_hour) + minutes + context.getString(R.string.hardware_socket_time_minite) + second % 60 + context.getString(R.string.hardware_socket_time_second) + suffix;
        } else if (hours == 0 && minutes > 0) {
            text = minutes + context.getString(R.string.hardware_socket_time_minite) + second % 60 + context.getString(R.string.hardware_socket_time_second) + suffix;
        } else if (hours == 0 && minutes == 0) {
            text = second % 60 + context.getString(R.string.hardware_socket_time_second) + suffix;
        }
        return text;
    }

    /**
     * Reads the hex ciphertext stored under the BSSID and decrypts it with the same transformation
     * and key that saveCachedWifiPassword uses. If decryption fails, the stored hex string itself
     * is returned; an empty string is returned when nothing is stored.
     */
    public static String getCachedWifiPassword(String bssid) {
        SharedPreferencesHelper.PrefsEditor prefsEditor = SharedPreferencesHelper.getPreferences(CommonResource.getInstance().getContext(), "cached.wifi.password");
        String encrypted = "";
        try {
            encrypted = prefsEditor.getString(bssid, "");
            String result = new String(HexAesCrypto.aesDecrypt("AES/ECB/pkcs7padding", "YOUR_AES_KEY".getBytes(), HexAesCrypto.hexToBytes(encrypted)));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    public static void showExperienceModeUnsupported(Context context) {
        ToastUtil2.showShortToast(context, "体验模式不支持该功能");
    }

    /**
     * The date-based signature becomes part of Glide's cache key, so the cached image is reused
     * only within one calendar day. The image is decoded at 45 dp square.
     */
    public static void loadImageInto(final Context context, final View view, String url, final boolean viewIsTitle) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.bg_color6)
                .error(R.color.bg_color6)
                .override(DensityUtil.dp2px(context, 45), DensityUtil.dp2px(context, 45))
                .centerCrop()
                .signature(new ObjectKey(simpleDateFormat.format(new Date(System.currentTimeMillis()))));
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade(500)).apply(options).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to 45 dp before the drawable is placed above the text. View types other than
                // Button, RadioButton and CheckBox are left untouched.
                if (!viewIsTitle) {
                    if (resource != null) {
                        resource.setBounds(0, 0, CalendarMonthView.dp2px(context, 45), CalendarMonthView.dp2px(context, 45));
                        if (view != null && view instanceof Button) {
                            ((Button) view).setCompoundDrawables(null, resource, null, null);
                        } else if (view != null && view instanceof RadioButton) {
                            ((RadioButton) view).setCompoundDrawables(null, resource, null, null);
                        } else if (view != null && view instanceof CheckBox) {
                            ((CheckBox) view).setCompoundDrawables(null, resource, null, null);
                        }
                    }
                } else {
                    view.setBackground(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            // On failure the error drawable from the options goes to the same slot that a loaded
            // image would have used.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (!viewIsTitle) {
                    if (view != null && view instanceof Button) {
                        ((Button) view).setCompoundDrawables(null, errorDrawable, null, null);
                    } else if (view != null && view instanceof RadioButton) {
                        ((RadioButton) view).setCompoundDrawables(null, errorDrawable, null, null);
                    } else if (view != null && view instanceof CheckBox) {
                        ((CheckBox) view).setCompoundDrawables(null, errorDrawable, null, null);
                    }
                } else {
                    view.setBackground(errorDrawable);
                }


            }
        });
    }


    /**
     * The url must be non-empty, or substring throws. A trailing "?" is replaced by the literal
     * ${gbprovinceCode} token, so "page?" becomes "page${gbprovinceCode}".
     */
    public static void openWebPage(Context context, String url) {
        String s = url.substring(url.length() - 1);
        if ("?".equals(s)) {
            url = url.substring(0, url.length() - 1);
            url += "${gbprovinceCode}";
        }
        Intent intent = new Intent(context, IndexWebViewActivity.class);
        // handleUncheckedUrl runs for a url that fails the check, but the page is still opened
        // afterwards.
        if (!ShareUtil.checkUrl(url)) {
            ShareUtil.handleUncheckedUrl(url);
        }
        intent.putExtra("url", url);
        // NEW_TASK allows this call from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Exceptions are only printed, so a failed encryption leaves any earlier entry for that BSSID
     * unchanged.
     */
    public static void saveCachedWifiPassword(String bssid, String pwd) {
        try {
            String encrypted = HexAesCrypto.bytesToHex(HexAesCrypto.aesEncrypt("AES/ECB/pkcs7padding", "YOUR_AES_KEY".getBytes(), pwd.getBytes()));
            SharedPreferencesHelper.getPreferences(CommonResource.getInstance().getContext(), "cached.wifi.password").putString(bssid, encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A device counts as protocol-based if it declares the "if.protocol" attribute or has id
     * 30103; null is never a protocol device.
     */
    public static boolean isProtocolDevice(SmartHomeDeviceType deviceType) {
        if (deviceType == null) return false;
        return deviceType.getAttributeMap().containsKey("if.protocol") ||
                30103 == deviceType.getId();
    }

    public static String getString(int resId) {
        return getStringById(resId);
    }

    public static String getStringById(int resId) {
        return CommonResource.getInstance().getContext().getString(resId);
    }

    /**
     * 获取 Hardware对应的config 文件
     *
     * @param globalKey String
     * @return String
     */
    public static String getHardwareConfigValue(String globalKey) {
        // Returns null for an empty key, a missing hardware config, a key that is absent, or JSON
        // that fails to parse.
        if (TextUtils.isEmpty(globalKey)) return null;

        String json = AppConfigManager.getInstance().getModelJson(AppConfigManager.Module.HARDWARE);
        if (TextUtils.isEmpty(json)) return null;

        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject != null && jsonObject.containsKey(globalKey)) {
                return jsonObject.getString(globalKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取H5允许绑定设备的域名白名单
     *
     * @return Set<String>
     */
    public static Set<String> getBindDeviceDomainWhiteList() {
        // A parsed list is returned read-only, but every failure path returns a new mutable empty
        // HashSet, so callers should not rely on either behaviour.
        Set<String> set = null;
        try {
            String json = AppConfigManager.getInstance().getModelJson(AppConfigManager.Module.JSSDK);
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(json, new TypeToken<JsonObject>() {
            }.getType());
            if (jsonObject != null) {
                JsonArray jsonArray = jsonObject.getAsJsonArray("bindDeviceDomainWhiteList");
                if (jsonArray != null) {
                    set = gson.fromJson(jsonArray, new TypeToken<Set<String>>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (set == null) {
            return new HashSet<>();
        }

        // Gson gives back a fresh set, so duplicates in the JSON array collapse into one entry.
        return Collections.unmodifiableSet(set);
    }

    public static String getEmptyString() {
        return "";
    }

    /**
     * Null or empty messages are silently skipped.
     */
    public static void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil2.showToastWithStyle(CommonResource.getInstance().getContext(), message, -1, R.drawable.hardware_control_panel_toast_bg);
        }

    }


    /**
     * @Description: 判断是否在绑定SN码白名单
     * @Param: [key]
     * @Return: boolean
     */
    public static boolean isInBindSnWhiteList(int key) {
        // Linear scan over the configured JSON array, with each element read as an int. A config
        // that parses to null means the key is not listed.
        JSONArray jsonArray = JSON.parseArray(ConfigUtil.getConfigValue(AppConfigManager.Module.HARDWARE, SmartHomeConstant.SM_KEY_BIND_SN_WHITE_LIST));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                int serialNumber = jsonArray.getIntValue(i);
                if (key == serialNumber) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the exact string "1" enables the feature; anything else, including empty or missing,
     * disables it.
     */
    public static boolean isShowHeHuiYan() {
        String result = ConfigUtil.getConfigValue(AppConfigManager.Module.HARDWARE, SmartHomeConstant.SM_KEY_SHOW_HE_HUI_YAN);
        Logger2.getLogger("SmartHomeUtil").info(" is Show He Hui Yan result -- :" + result);
        if (TextUtils.isEmpty(result)) {
            return false;
        } else return result.equals("1");
    }

    /**
     * Same membership test as isInBindSnWhiteList, but against the channel DID list.
     */
    public static boolean isInChannelDidList(int key) {
        JSONArray jsonArray = JSON.parseArray(ConfigUtil.getConfigValue(AppConfigManager.Module.HARDWARE, SmartHomeConstant.HARDWARE_CHANNEL_DID));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                int serialNumber = jsonArray.getIntValue(i);
                if (key == serialNumber) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * If the cache returns null for the position, isProtocolDevice yields false.
     */
    public static boolean isProtocolDeviceAt(int position) {
        SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(position);
        return isProtocolDevice(deviceType);
    }

}
