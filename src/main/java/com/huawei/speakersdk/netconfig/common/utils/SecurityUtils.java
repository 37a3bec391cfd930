package com.huawei.speakersdk.netconfig.common.utils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * URL building for the speaker cloud requests.
 */
public class SecurityUtils {
    /** url with each entry of params appended as an encoded query parameter. */
    public static String appendParams(String url, JSONObject params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            builder.append(separator).append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(params.opt(key)), "UTF-8"));
            separator = '&';
        }
        return builder.toString();
    }
}
