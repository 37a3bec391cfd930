package com.evrerel.universalapp.smarthome.camera.lock.net.util;

import com.evrerel.universalapp.smarthome.util.Md5Util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the form parameters of the lock requests: every value goes as text, a "time" is added,
 * and "sign" is the MD5 of the names and values in name order.
 */
public final class SignUtils {

    private SignUtils() {
    }

    public static Map<String, String> signParams(Map<String, Object> params) {
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getKey() != null && !"sign".equals(param.getKey())) {
                signed.put(param.getKey(), param.getValue() == null ? "" : String.valueOf(param.getValue()));
            }
        }
        if (!signed.containsKey("time")) {
            signed.put("time", String.valueOf(System.currentTimeMillis()));
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> param : signed.entrySet()) {
            content.append(param.getKey()).append(param.getValue());
        }
        signed.put("sign", Md5Util.md5(content.toString()));
        return signed;
    }
}
