/*
 * Builds request URLs by appending a fixed set of query parameters to a base URL. The common set
 * is an AuthorizationToken taken from AccountInfo2's user id, the app name, the device id, a
 * version, the device type, and the account from UserInfo2. Each builder parses the base with
 * Uri.parse and appends through Uri.Builder, so any query already on the base is kept and new
 * values are percent-encoded. The builders differ in the extra parameters they add after the
 * common set. Two more helpers resolve relative file paths against the file server prefix and
 * detect GIF links.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.common.CommonResource;

/**
 * 构建URL的辅助类
 */
public class UrlBuilder {

    /**
     * 在URL后添加固定的参数
     * @param context 上下文
     * @param urlBase url
     * @return url
     */
    public static String buildBaseUrl(Context context, String urlBase) {
        Uri uri = Uri.parse(urlBase);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("AuthorizationToken", AccountInfo2.getInstance().getUserId());
        builder.appendQueryParameter("AppName", BaseConfig.appName);
        // The device id is read with the context from CommonResource, not with the context
        // argument.
        builder.appendQueryParameter("DeviceId", CommonUtil.getDeviceId(CommonResource.getInstance().getContext()));
        builder.appendQueryParameter("Version", "1.8.0");
        builder.appendQueryParameter("DeviceType", "ANDROID");
        builder.appendQueryParameter("userId", UserInfo2.getInstance().getAccount());
        return builder.build().toString();
    }

    /**
     * 在URL后添加固定的参数
     * @param context 上下文
     * @param urlBase url
     * @param jumpUrl 跳转链接
     * @return  url
     */
    public static String buildJumpUrl(Context context, String urlBase, String jumpUrl) {
        Uri uri = Uri.parse(urlBase);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("AuthorizationToken", AccountInfo2.getInstance().getUserId());
        builder.appendQueryParameter("AppName", BaseConfig.appName);
        builder.appendQueryParameter("DeviceId", CommonUtil.getDeviceId(CommonResource.getInstance().getContext()));
        builder.appendQueryParameter("Version", "1.8.0");
        builder.appendQueryParameter("DeviceType", "ANDROID");
        builder.appendQueryParameter("userId", UserInfo2.getInstance().getAccount());
        // jumpUrl becomes one encoded parameter value, so its own query string stays inside it.
        builder.appendQueryParameter("jumpUrl", jumpUrl);
        return builder.build().toString();
    }

    /**
     * 在URL后添加固定的参数
     * @param context 上下文
     * @param urlBase url
     * @param packageId packageId
     * @param macId macId
     * @return 构建的URL
     */
    public static String buildPackageUrl(Context context, String urlBase, String packageId, String macId) {
        Uri uri = Uri.parse(urlBase);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("AuthorizationToken", AccountInfo2.getInstance().getUserId());
        // AppName here is a fixed literal, unlike the other builders, which send BaseConfig.appName.
        builder.appendQueryParameter("AppName", "hejiaqin");
        builder.appendQueryParameter("DeviceId", CommonUtil.getDeviceId(CommonResource.getInstance().getContext()));
        builder.appendQueryParameter("Version", "1.8.0");
        builder.appendQueryParameter("DeviceType", "ANDROID");
        builder.appendQueryParameter("userId", UserInfo2.getInstance().getAccount());
        builder.appendQueryParameter("macId", macId);
        // An empty or null packageId leaves the parameter out, while macId is always appended.
        if (!TextUtils.isEmpty(packageId)) {
            builder.appendQueryParameter("packageId", packageId);
        }

        return builder.build().toString();
    }

    /**
     * 解析文件链接
     * @param url url
     * @return 解析后的url
     */
    public static String resolveFileUrl(String url) {
        // Null, empty, and absolute http or https links come back unchanged. A relative path such
        // as "img/a.png" becomes the prefix followed by "img/a.png".
        return (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) ? url : Constant.OSS_FILE_SERVER_ADDRESS + url;//拼接文件服务器前缀
    }

    /**
     * 在URL后添加固定的参数
     * @param context 上下文
     * @param urlBase url
     * @param macId macId
     * @param isOpen isOpen
     * @return 构建的URL
     */
    public static String buildMacStatusUrl(Context context, String urlBase, String macId, String isOpen) {
        Uri uri = Uri.parse(urlBase);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("AuthorizationToken", AccountInfo2.getInstance().getUserId());
        builder.appendQueryParameter("AppName", BaseConfig.appName);
        builder.appendQueryParameter("DeviceId", CommonUtil.getDeviceId(CommonResource.getInstance().getContext()));
        builder.appendQueryParameter("Version", "1.8.0");
        builder.appendQueryParameter("DeviceType", "ANDROID");
        builder.appendQueryParameter("userId", UserInfo2.getInstance().getAccount());
        builder.appendQueryParameter("macId", macId);
        builder.appendQueryParameter("isOpen", isOpen);
        return builder.build().toString();
    }

    /**
     * 判断链接是否为.gif图片
     * @param url url
     * @return 是否以.gif结尾
     */
    public static boolean isGifUrl(String url) {
        // The suffix check is case-sensitive and applies to the whole string, so ".GIF" or a link
        // with a query after ".gif" returns false.
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            return true;
        } else {
            return false;
        }
    }

}
