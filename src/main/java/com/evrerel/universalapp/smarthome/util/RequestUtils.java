/*
 * Helpers for OkHttp requests. buildSignedParams is the main path: it puts a nonce (current time
 * plus randomAlnum) and time into a sorted map, concatenates keys and values in key order, appends
 * the URL path from stripUrlToPath and a fixed suffix, and stores the MD5 of that string as sign.
 * readResponseText buffers a response body and uses isTextBuffer to return null for bodies whose
 * first bytes look binary. getAppVersionName reads the running app's version name from
 * PackageManager.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.EOFException;
import java.nio.charset.Charset;
import java.util.Map;
import java.security.SecureRandom;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 请求助手类
 */

public class RequestUtils {

    /**
     * 用于生成随机字符串
     * @param length
     * @return
     */
    public static String randomAlnum(int length) {
        // Each of the 36 symbols is drawn independently with SecureRandom; length 5 gives strings
        // such as k3x9a, and length 0 or negative gives an empty string.
        String keysource = "abcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom rand = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append(keysource.charAt(rand.nextInt(keysource.length())));
        }
        return sb.toString();
    }

    /**
     * 获得当前应用版本信息
     *
     * @param context
     * @return
     */

    public static String getAppVersionName(Context context) {

        // Stays empty when the package lookup throws NameNotFoundException.
        String versionName = "";

        try {

            // ---get the package info---

            PackageManager pm = context.getPackageManager();

            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

            versionName = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        return versionName;

    }

    public static String stripUrlToPath(String url) {
        if (url.startsWith("http://")) {
            url = url.substring(7);
        } else if (url.startsWith("https://")) {
            url = url.substring(8);
        }
        url = url.substring(url.indexOf("/"), url.length());
        if (url.indexOf("?") != -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        return url;
    }

    /**
     * 返回body的String格式
     * 如果不是文本，返回null
     */
    public static String readResponseText(final Response response) throws EOFException {
        // request(Long.MAX_VALUE) buffers the whole body, and a failure there returns null. The
        // text is read from a clone of the buffer, so the source's own buffer stays unread for
        // later consumers.
        ResponseBody responseBody = response.body();

        BufferedSource source = responseBody.source();
        try {
            source.request(Long.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        MediaType contentType = responseBody.contentType();
        // The charset named in Content-Type wins when present; otherwise UTF-8 is used.
        Charset charset = Charset.forName("UTF-8");//默认编码格式
        if (contentType != null) {
            charset = contentType.charset(charset);
        }

        Buffer requestBuffer = source.buffer();

        if (isTextBuffer(requestBuffer)) {
            return requestBuffer.clone().readString(charset);
        } else {
            return null;
        }
    }

    /**
     * 智能生成签名后的参数
     *
     * @param paramsMap
     * @param httpUrl
     * @return
     */
    public static Map buildSignedParams(TreeMap<String, String> paramsMap, String httpUrl) {
        // A null map becomes an empty one. A given map is changed in place: any nonce, sign and
        // isDemo4HjghDevice entries are removed, and fresh nonce and time entries are added.
        if (paramsMap == null) {
            paramsMap = new TreeMap<>();
        }

        // The same millisecond value T is used for time and as the nonce prefix, so a random
        // suffix ab12c gives nonce T followed by ab12c.
        long currentTimeMillis = System.currentTimeMillis();
        String nonce = String.valueOf(currentTimeMillis) + RequestUtils.randomAlnum(5);
        if (paramsMap.containsKey("nonce")) {
            paramsMap.remove("nonce");
        }
        if (paramsMap.containsKey("isDemo4HjghDevice")) {
            paramsMap.remove("isDemo4HjghDevice");
        }
        if (paramsMap.containsKey("sign")) {
            paramsMap.remove("sign");
        }
        paramsMap.put("nonce", nonce);
        paramsMap.put("time", String.valueOf(currentTimeMillis));

        // TreeMap iterates keys in ascending order, so {a=1, b=2} contributes a1b2 to the signed
        // string; null values become empty strings.
        StringBuilder paramContent = new StringBuilder();
        Map<String, String> signedParams = new TreeMap<>();
        for (Map.Entry<String, String> param : paramsMap.entrySet()) {
            paramContent.append(param.getKey() == null ? "" : param.getKey())
                    .append(param.getValue() == null ? "" : param.getValue());
            signedParams.put(param.getKey() == null ? "" : param.getKey().toString(),
                    param.getValue() == null ? "" : param.getValue().toString());
        }

        String pseudoContractResquestName = RequestUtils.stripUrlToPath(httpUrl);
        // The digest covers the sorted parameters, then the URL path, then a fixed suffix; sign is
        // added after hashing, so it is never part of its own input.
        String sign = Md5Util.md5(paramContent.append(pseudoContractResquestName).append("SIGN_SECRET_PLACEHOLDER").toString());
        signedParams.put("sign", sign);

        return signedParams;
    }

    /**
     * 判断是否为文本文件
     */
    public static boolean isTextBuffer(Buffer buffer) {
        try {
            Buffer sniffPrefixFromLast = new Buffer();
            // Copies at most the first 64 bytes and decodes up to 16 code points. A control
            // character other than whitespace, such as NUL, marks the data as not text, while tab,
            // newline and carriage return pass.
            long sniffRangeMax = buffer.size() < 64 ? buffer.size() : 64;// 最多取前64个字节，检查前16个字符
            buffer.copyTo(sniffPrefixFromLast, 0, sniffRangeMax);
            for (int i = 0; i < 16 && !sniffPrefixFromLast.exhausted(); i++) {
                int codePoint = sniffPrefixFromLast.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // A multi-byte UTF-8 character cut off at the 64-byte limit throws EOFException, and
            // the data then counts as not text.
            return false; // Truncated UTF-8 sequence.
        }
    }
}
