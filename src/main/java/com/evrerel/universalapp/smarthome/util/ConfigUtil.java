/*
 * Reads per-module JSON settings from AppConfigManager and derives values from them.
 * getConfigValue fetches and parses the module's JSON string on every call and returns one key's
 * value as a string or null. getHardwareBlockMs reads two hardware keys through it. getImageUrl
 * joins the configured resource base URL with a density folder chosen from getScreenDensity to
 * address a PNG variant.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.util.Logger2;

public class ConfigUtil {
    /**
     * Returns 0 unless the module's block id setting contains BaseConfig.domain; only then is the
     * millisecond setting read. A value that is not a decimal integer makes parseInt throw
     * NumberFormatException to the caller.
     */
    public static int getHardwareBlockMs() {
        int ms = 0;
        AppConfigManager.Module module = AppConfigManager.Module.HARDWARE;
        String cid = getConfigValue(module, SmartHomeConstant.HARDWARE_BLOCK_CID);
        if (!TextUtils.isEmpty(cid) && cid.contains(BaseConfig.domain)) {
            String msStr = getConfigValue(module, SmartHomeConstant.HARDWARE_BLOCK_MS);
            if (!TextUtils.isEmpty(msStr)) {
                ms = Integer.parseInt(msStr);
            }
        }
        return ms;
    }

    /**
     * Returns -1 for a null context, which getImageUrl treats as unknown density.
     */
    public static int getScreenDensity(Context context) {
        if (context == null) {
            return -1;
        }
        int density = 1;
        new DisplayMetrics();

        // Rounds the display scale up, so 1.5 gives 2 and 2.625 gives 3.
        density = (int) Math.ceil(context.getResources().getDisplayMetrics().density);
        Logger2.getLogger("ConfigUtil").log("density=" + density);
        return density;
    }

    /**
     * A name beginning with "http" is taken as a full URL and returned unchanged. Otherwise, for
     * scene "door", name "lock" and density 2, the result is base + prefix + "door/x2/lock.png";
     * an empty scene drops the scene folder, giving base + prefix + "x2/lock.png".
     */
    public static String getImageUrl(Context context, String scene, String name) {
        if (!TextUtils.isEmpty(name) && name.startsWith("http")) {
            return name;
        }
        String resUrl = ConfigUtil.getConfigValue(AppConfigManager.Module.COMMON, SmartHomeConstant.COMMON_RES_URL_KEY)
                + SmartHomeConstant.SM_PIC_PREFIX;

        int density = ConfigUtil.getScreenDensity(context);
        // Clamps to 1..3: the -1 from a null context also lands on 3, and a rounded density of 0
        // becomes 1.
        if (density > 3 || density < 0) {
            // 超出范围或获取不到密度时默认用3
            density = 3;
        } else if (density < 1) {
            density = 1;
        }
        String addr = "";
        if (TextUtils.isEmpty(scene)) {
            addr = resUrl + "x" + density + "/" + name + ".png";
        } else {
            addr = resUrl + scene + "/x" + density + "/" + name + ".png";
        }
        Logger2.getLogger("ConfigUtil").log("address=" + addr);

        return addr;
    }

    /**
     * Returns null when the key is empty, the module JSON is empty, the key is absent, or fetching
     * or parsing throws; values that are not strings come back in the string form produced by
     * getString.
     */
    public static String getConfigValue(AppConfigManager.Module module, String key) {
        String result = null;
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            AppConfigManager appConfigManager = AppConfigManager.getInstance();
            String cd = appConfigManager.getModelJson(module);
            if (TextUtils.isEmpty(cd)) {
                return result;
            }
            JSONObject obj = JSON.parseObject(cd);
            if (obj != null && obj.containsKey(key)) {
                result = obj.getString(key);
            }
        } catch (Exception e) {
            result = null;
        }

        return result;
    }
}
