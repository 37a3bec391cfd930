/*
 * Picks local drawables for smart-home device types, and loads mode, trigger, brand, template and
 * scene images into ImageViews with Glide. The two device-icon methods map a resolved type string
 * to a white drawable (style 0 or 1) or a gray drawable (style 2). The URL loaders join a
 * configured host with a fixed folder and an id, then pass the result to loadImage or
 * loadImageNoPlaceholder. An empty id produces an empty URL, so such a load has nothing to fetch
 * and the view falls back to the placeholder.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggersSp;

/**
 * 智能家居设备、规则及场景图标的加载工具
 */
public class SmartHomeIcons {

    /**
     * The type string comes from SmartHomeDeviceUtil.getDeviceType. Any unmatched type, and any
     * style other than 0, 1 or 2, returns hardware_icon_default_nor. Example: a type resolving to
     * TYPE_GAS_SENSOR returns hardware_sensor_icon_gas_gray with style 2, and the white variant
     * with style 0.
     */
    public static int getDeviceIconRes(int typeId, int style) {
        int imgRes = R.drawable.hardware_icon_default_nor;
        String deviceType = SmartHomeDeviceUtil.getDeviceType(typeId);

        switch (style) {
            case 0:
            case 1:
                if ("TYPE_INFRARED_SENSOR".equals(deviceType)) {
                    imgRes = R.drawable.hardware_sensor_icon_infrared_white;
                } else if ("TYPE_GAS_SENSOR".equals(deviceType)) {
                    imgRes = R.drawable.hardware_sensor_icon_gas_white;
                } else if ("TYPE_WATER_SENSOR".equals(deviceType)) {
                    imgRes = R.drawable.hardware_sensor_icon_flooding_white;
                } else if ("TYPE_SMOKE_SENSOR".equals(deviceType)) {
                    imgRes = R.drawable.hardware_sensor_icon_smoke_white;
                } else if ("TYPE_DOOR_WINDOW_SENSOR".equals(deviceType)) {
                    imgRes = R.drawable.hardware_sensor_icon_menci_white;
                } else if ("TYPE_WEIGHT_MACHINE".equals(deviceType)) {
                    imgRes = R.drawable.hardware_weight_machine_ic_white;
                } else if ("TYPE_EMERGENCY_BUTTON".equals(deviceType) || "TYPE_XHY_EMERGENCY_BUTTON".equals(deviceType)) {
                    imgRes = R.drawable.hardware_emergency_button_ic_white;
                } else if ("TYPE_DOORBELL".equals(deviceType) || "TYPE_WIRELESS_SWITCH".equals(deviceType)) {
                    imgRes = R.drawable.hardware_sensor_icon_doorbell_white;
                } else if ("TYPE_HAND".equals(deviceType)){
                    imgRes = R.drawable.hardware_sensor_icon_manipulator_white;
                } else if ("TYPE_BLOODOXY".equals(deviceType)||"TYPE_BLOODPRESS".equals(deviceType)){
                    imgRes = R.drawable.hardware_sensor_icon_oximeter_white;
                }else if ("TYPE_TUMBLE_SENSOR".equals(deviceType)){
                    imgRes = R.drawable.hardware_sensor_icon_fall_white;
                }
                break;
            // The type checks run in the same order as in the white branch; only the drawable
            // family changes. The fall icon is the _grey resource, while the others use _gray.
            case 2:
                if ("TYPE_INFRARED_SENSOR".equals(deviceType)) {
                    imgRes = R.drawable.hardware_sensor_icon_infrared_gray;
                } else if ("TYPE_GAS_SENSOR".equals(deviceType)) {
                    imgRes = R.drawable.hardware_sensor_icon_gas_gray;
                } else if ("TYPE_WATER_SENSOR".equals(deviceType)) {
                    imgRes = R.drawable.hardware_sensor_icon_flooding_gray;
                } else if ("TYPE_SMOKE_SENSOR".equals(deviceType)) {
                    imgRes = R.drawable.hardware_sensor_icon_smoke_gray;
                } else if ("TYPE_DOOR_WINDOW_SENSOR".equals(deviceType)) {
                    imgRes = R.drawable.hardware_sensor_icon_menci_gray;
                } else if ("TYPE_WEIGHT_MACHINE".equals(deviceType)) {
                    imgRes = R.drawable.hardware_weight_machine_ic_gray;
                } else if ("TYPE_EMERGENCY_BUTTON".equals(deviceType) || "TYPE_XHY_EMERGENCY_BUTTON".equals(deviceType)) {
                    imgRes = R.drawable.hardware_emergency_button_ic_gray;
                } else if ("TYPE_DOORBELL".equals(deviceType) || "TYPE_WIRELESS_SWITCH".equals(deviceType)) {
                    imgRes = R.drawable.hardware_sensor_icon_doorbell_gray;
                } else if ("TYPE_HAND".equals(deviceType)){
                    imgRes = R.drawable.hardware_sensor_icon_manipulator_gray;
                } else if ("TYPE_BLOODOXY".equals(deviceType)||"TYPE_BLOODPRESS".equals(deviceType)){
                    imgRes = R.drawable.hardware_sensor_icon_oximeter_gray;
                }else if ("TYPE_TUMBLE_SENSOR".equals(deviceType)){
                    imgRes = R.drawable.hardware_sensor_icon_fall_grey;
                }
                break;
        }
        return imgRes;
    }

    /**
     * Uses the same type-to-icon table as getDeviceIconRes but resolves the type differently. When
     * indexId is true it calls getDeviceTypeByIdAny; when false it calls getDeviceTypeByIdAndMac
     * with an empty MAC string. The two tables must be edited together to keep icons consistent
     * across callers.
     */
    public static int getDeviceIconResByMode(boolean indexId, int deviceTypeId, int model) {
        String deviceType;
        if (indexId) {
            deviceType = SmartHomeDeviceUtil.getDeviceTypeByIdAny(deviceTypeId);
        } else {
            deviceType = SmartHomeDeviceUtil.getDeviceTypeByIdAndMac(deviceTypeId, "");
        }
        int sourceId = R.drawable.hardware_icon_default_nor;
        switch (model) {
            case 0:
            case 1:
                if ("TYPE_INFRARED_SENSOR".equals(deviceType)) {
                    sourceId = R.drawable.hardware_sensor_icon_infrared_white;
                } else if ("TYPE_GAS_SENSOR".equals(deviceType)) {
                    sourceId = R.drawable.hardware_sensor_icon_gas_white;
                } else if ("TYPE_WATER_SENSOR".equals(deviceType)) {
                    sourceId = R.drawable.hardware_sensor_icon_flooding_white;
                } else if ("TYPE_SMOKE_SENSOR".equals(deviceType)) {
                    sourceId = R.drawable.hardware_sensor_icon_smoke_white;
                } else if ("TYPE_DOOR_WINDOW_SENSOR".equals(deviceType)) {
                    sourceId = R.drawable.hardware_sensor_icon_menci_white;
                } else if ("TYPE_WEIGHT_MACHINE".equals(deviceType)) {
                    sourceId = R.drawable.hardware_weight_machine_ic_white;
                } else if ("TYPE_EMERGENCY_BUTTON".equals(deviceType) || "TYPE_XHY_EMERGENCY_BUTTON".equals(deviceType)) {
                    sourceId = R.drawable.hardware_emergency_button_ic_white;
                } else if ("TYPE_DOORBELL".equals(deviceType) || "TYPE_WIRELESS_SWITCH".equals(deviceType)) {
                    sourceId = R.drawable.hardware_sensor_icon_doorbell_white;
                } else if ("TYPE_HAND".equals(deviceType)){
                    sourceId = R.drawable.hardware_sensor_icon_manipulator_white;
                } else if ("TYPE_BLOODOXY".equals(deviceType)||"TYPE_BLOODPRESS".equals(deviceType)){
                    sourceId = R.drawable.hardware_sensor_icon_oximeter_white;
                }else if ("TYPE_TUMBLE_SENSOR".equals(deviceType)){
                    sourceId = R.drawable.hardware_sensor_icon_fall_white;
                }
                break;
            case 2:
                if ("TYPE_INFRARED_SENSOR".equals(deviceType)) {
                    sourceId = R.drawable.hardware_sensor_icon_infrared_gray;
                } else if ("TYPE_GAS_SENSOR".equals(deviceType)) {
                    sourceId = R.drawable.hardware_sensor_icon_gas_gray;
                } else if ("TYPE_WATER_SENSOR".equals(deviceType)) {
                    sourceId = R.drawable.hardware_sensor_icon_flooding_gray;
                } else if ("TYPE_SMOKE_SENSOR".equals(deviceType)) {
                    sourceId = R.drawable.hardware_sensor_icon_smoke_gray;
                } else if ("TYPE_DOOR_WINDOW_SENSOR".equals(deviceType)) {
                    sourceId = R.drawable.hardware_sensor_icon_menci_gray;
                } else if ("TYPE_WEIGHT_MACHINE".equals(deviceType)) {
                    sourceId = R.drawable.hardware_weight_machine_ic_gray;
                } else if ("TYPE_EMERGENCY_BUTTON".equals(deviceType) || "TYPE_XHY_EMERGENCY_BUTTON".equals(deviceType)) {
                    sourceId = R.drawable.hardware_emergency_button_ic_gray;
                } else if ("TYPE_DOORBELL".equals(deviceType) || "TYPE_WIRELESS_SWITCH".equals(deviceType)) {
                    sourceId = R.drawable.hardware_sensor_icon_doorbell_gray;
                } else if ("TYPE_HAND".equals(deviceType)){
                    sourceId = R.drawable.hardware_sensor_icon_manipulator_gray;
                } else if ("TYPE_BLOODOXY".equals(deviceType)||"TYPE_BLOODPRESS".equals(deviceType)){
                    sourceId = R.drawable.hardware_sensor_icon_oximeter_gray;
                }else if ("TYPE_TUMBLE_SENSOR".equals(deviceType)){
                    sourceId = R.drawable.hardware_sensor_icon_fall_grey;
                }
                break;
        }
        return sourceId;
    }

    public static String getTemplateThumbUrl(@NonNull String templateId) {
        return BaseConfig.h5Url + "/" + SmartHomeConstant.STATIC_PREFIX + "templates/" + templateId + "/thumbnail@3x.png";
    }

    /**
     * Checks the trigger kind in the order mode, timer, device, so the first matching flag wins. A
     * trigger that matches none of them leaves the ImageView untouched. For device triggers, name
     * selects one of three fixed protection icons, and any other non-empty name loads a thumbnail.
     */
    public static void loadTriggerIcon(Context context, ImageView imageView, TriggersSp trigger, String name) {
        if (trigger.isModeTrigger()) {
            String mode = trigger.getMode();
            loadModeIcon(context, imageView, mode);
        } else if (trigger.isTimerTrigger()) {
            Glide.with(context).load(R.drawable.hejiaqin_hardware_icon_clock_nor).into(imageView);
        } else if (trigger.isDeviceTrigger()) {
            DevicesBeanSp device = trigger.getDevice();
            if (device != null) {
                String did = device.getDid();
                // An empty name loads nothing, even when the device is present.
                if (!TextUtils.isEmpty(name)) {
                    try {
                        if (name.equals(RuleSp.TRIGGER_AWAY_PROTECTION)) {
                            Glide.with(context).load(R.drawable.hardware_icon_press).into(imageView);
                        } else if (name.equals(RuleSp.TRIGGER_LOCK_INSIDE_PROTECTION)) {
                            Glide.with(context).load(R.drawable.hardware_icon_backlocked).into(imageView);
                        } else if (name.equals(RuleSp.TRIGGER_FINGERPRINT_UNLOCK)) {
                            Glide.with(context).load(R.drawable.hardware_icon_finger).into(imageView);
                        } else {
                            // The device's type id, not a template id, is used as the thumbnail
                            // folder. An exception from the device lookup is caught below and only
                            // printed, so the previous image stays.
                            loadTemplateThumb(imageView, String.valueOf(SmartHomeDeviceManager.getInstance().findDeviceById(did).getDeviceTypeId()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only AWAY, GETUP, HOME and SLEEP have icons; any other value, including null, leaves the
     * view unchanged. Unlike loadImage, this method loads through the caller's context.
     */
    public static void loadModeIcon(Context context, ImageView imageView, String mode) {
        if ("AWAY".equals(mode)) {
            Glide.with(context).load(R.drawable.hejiaqin_hardware_icon_awayhome).into(imageView);
        } else if ("GETUP".equals(mode)) {
            Glide.with(context).load(R.drawable.hardware_icon_getup).into(imageView);
        } else if ("HOME".equals(mode)) {
            Glide.with(context).load(R.drawable.hardware_icon_backhome).into(imageView);
        } else if ("SLEEP".equals(mode)) {
            Glide.with(context).load(R.drawable.hardware_icon_sleep).into(imageView);
        }
    }

    /**
     * Builds SERVER_DOMAIN:SERVER_PORT/ + STATIC_PREFIX + appconfig/brands/<brandId>.png, so brand
     * id 7 becomes .../appconfig/brands/7.png. The default device icon is the placeholder.
     */
    public static void loadBrandIcon(ImageView logo, SmartHomeDeviceBrand deviceBrand) {
        String brandId = deviceBrand.getBrandId();
        String url = "";
        if (!TextUtils.isEmpty(brandId)) {
            url = SmartHomeConstant.SERVER_DOMAIN + ":" + SmartHomeConstant.SERVER_PORT + "/" + SmartHomeConstant.STATIC_PREFIX + "appconfig/brands/" + brandId + ".png";
        }
        loadImage(logo, url, R.drawable.hejiaqin_device_icon_moren);
    }

    /**
     * Uses the same thumbnail path as getTemplateThumbUrl, but rooted at SERVER_DOMAIN and
     * SERVER_PORT instead of BaseConfig.h5Url, so the two can address different hosts.
     */
    public static void loadTemplateThumb(ImageView imageView, String templateId) {
        String url = "";
        if (!TextUtils.isEmpty(templateId)) {
            url = SmartHomeConstant.SERVER_DOMAIN + ":" + SmartHomeConstant.SERVER_PORT + "/" + SmartHomeConstant.STATIC_PREFIX
                    + "templates/" + templateId + "/thumbnail@3x.png";
        }
        loadImage(imageView, url, R.drawable.hejiaqin_device_icon_moren);
    }

    public static void loadUrlWithPlaceholder(ImageView imageView, String url, int placeholder) {
        String url_ = "";
        if (!TextUtils.isEmpty(url)) {
            url_ = SmartHomeConstant.SERVER_DOMAIN + ":" + SmartHomeConstant.SERVER_PORT
                    + "/" + BaseConfig.uploadUrl + "templates/" + url + "/thumbnail@3x.png";
        }
        loadImage(imageView, url_, placeholder);
    }

    /**
     * The id is lower-cased first, so AWAY becomes .../appconfig/smartscene/away_big.png on the H5
     * host. An empty id falls back to hardware_white.
     */
    public static void loadSceneIcon(Context context, ImageView imageView, String templateId) {
        String url = "";
        if (!TextUtils.isEmpty(templateId)) {
            url = BaseConfig.h5Url + "/" + SmartHomeConstant.STATIC_PREFIX + "appconfig/smartscene/" + templateId.toLowerCase() + "_big.png";
        }
        loadImage(imageView, url, R.drawable.hardware_white);
    }

    public static void loadTemplateThumbNoPlaceholder(ImageView imageView, String templateId) {
        String url = "";
        if (!TextUtils.isEmpty(templateId)) {
            url = BaseConfig.h5Url + "/" + SmartHomeConstant.STATIC_PREFIX
                    + "templates/" + templateId + "/thumbnail@3x.png";
        }
        loadImageNoPlaceholder(imageView, url);
    }

    /**
     * All URL loaders above funnel through here or through loadImageNoPlaceholder. Binding the
     * request to the application context means it is not tied to an Activity or Fragment
     * lifecycle. asBitmap decodes the result to a Bitmap, and DiskCacheStrategy.DATA keeps only
     * the downloaded source data on disk, not transformed results.
     */
    public static void loadImage(ImageView imageView, String url, int placeholder) {
        Glide.with(AppContextHolder.getInstance().getAppContext())
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * Lower-cases the id like loadSceneIcon but uses a plain .png suffix, so AWAY maps to
     * .../smartscene/away.png, with hardware_img_rule_back as the placeholder.
     */
    public static void loadSceneBackIcon(Context context, ImageView imageView, String bgUrl) {
        String url = "";
        if (!TextUtils.isEmpty(bgUrl)) {
            url = BaseConfig.h5Url + "/" + SmartHomeConstant.STATIC_PREFIX + "appconfig/smartscene/" + bgUrl.toLowerCase() + ".png";
        }
        loadImage(imageView, url, R.drawable.hardware_img_rule_back);
    }

    /**
     * Identical to loadImage except that no placeholder is set, so nothing is drawn while the
     * image loads.
     */
    public static void loadImageNoPlaceholder(ImageView imageView, String url) {

        Glide.with(AppContextHolder.getInstance().getAppContext())
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * Square variant: AWAY resolves to .../appconfig/smartscene/away_square.png, with
     * hardware_img_rule_away_square as the placeholder.
     */
    public static void loadSceneSquareIcon(Context context, ImageView rimgRuleType, String bgUrl) {
        String url = "";
        if (!TextUtils.isEmpty(bgUrl)) {
            url = BaseConfig.h5Url + "/" + SmartHomeConstant.STATIC_PREFIX + "appconfig/smartscene/" + bgUrl.toLowerCase() + "_square.png";
        }
        loadImage(rimgRuleType, url, R.drawable.hardware_img_rule_away_square);
    }
}
