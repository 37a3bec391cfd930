/*
 * Turns light-colour descriptions into colour resources, and device type ids into property key
 * strings. The colour names are loaded from string resources once, when the class is initialised.
 * getColorRes compares a description against them in turn. Each key lookup gives the same key for
 * either of two type ids and an empty string for any other id.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

public class LightColorMapper {
    /**
     * 灯光颜色 数值-颜色的映射
     */
    public static final String flamingRed = ResourceUtil.getResString(R.string.hardware_mini_gataway_flaming_red);

    public static final String green = ResourceUtil.getResString(R.string.hardware_mini_gataway_green);
    public static final String yellow = ResourceUtil.getResString(R.string.hardware_mini_gataway_yellow);
    public static final String blue = ResourceUtil.getResString(R.string.hardware_mini_gataway_blue);
    public static final String purple = ResourceUtil.getResString(R.string.hardware_mini_gataway_purple);
    public static final String fictionGreen = ResourceUtil.getResString(R.string.hardware_mini_gataway_fiction_green);
    public static final String white = ResourceUtil.getResString(R.string.hardware_mini_gataway_white);

    public int getColorRes(String colorModeName) {
        int id = 0;
        // Matching is on exact text. A null name throws here, and a name not listed, including an
        // empty one, falls back to the white resource.
        if (colorModeName.equals(flamingRed)) {
            id = R.color.hardware_light_color_red;// 火红
        } else if (colorModeName.equals(green)) {
            id = R.color.hardware_light_color_green;// 嫩绿
        } else if (colorModeName.equals(yellow)) {
            id = R.color.hardware_light_color_yellow;// 金黄
        } else if (colorModeName.equals(blue)) {
            id = R.color.hardware_light_color_bule;// 海蓝
        } else if (colorModeName.equals(purple)) {
            id = R.color.hardware_light_color_purple;// 紫罗兰
        } else if (colorModeName.equals(fictionGreen)) {
            id = R.color.hardware_light_color_cyan;// 翠绿
        } else if (colorModeName.equals(white)) {
            id = R.color.hardware_light_color_white;// 雪白
        } else {
            id = R.color.hardware_light_color_white;
        }
        return id;
    }

    /**
     * This and the three lookups below share one pattern: both recognised ids give one fixed key,
     * and any other id gives an empty string.
     */
    public String getVoiceModeKey(int deviceTypeId) {
        String key = "";
        if (deviceTypeId == 10074) {
            key = "wulian.gwVoiceMode";
        } else if (deviceTypeId == 30859) {
            key = "wulian.gwVoiceMode";
        }
        return key;
    }

    public String getVolumeKey(int deviceTypeId) {
        String key = "";
        if (deviceTypeId == 10074) {
            key = "wulian.gwVolume";
        } else if (deviceTypeId == 30859) {
            key = "wulian.gwVolume";
        }
        return key;
    }

    public String getLightModeKey(int deviceTypeId) {
        String key = "";
        if (deviceTypeId == 10074) {
            key = "wulian.gwLightMode";
        } else if (deviceTypeId == 30859) {
            key = "wulian.gwLightMode";
        }
        return key;
    }

    public String getLightColorModeKey(int deviceTypeId) {
        String key = "";
        if (deviceTypeId == 10074) {
            key = "wulian.gwLightColorMode";
        } else if (deviceTypeId == 30859) {
            key = "wulian.gwLightColorMode";
        }
        return key;
    }
}
