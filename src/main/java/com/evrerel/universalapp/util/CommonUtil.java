/*
 * Gathers Android helpers for unit conversion, version comparison, phone-number cleanup, context
 * unwrapping and device information, plus a table mapping numeric login and SMS error codes to
 * Chinese messages. Most methods stand alone: isContextDestroyed relies on getActivity,
 * isPhoneNumber on stripCountryCode, and getDeviceId on getAndroidId, generateUuid and the shared
 * preferences from CommonResource. Two pieces of static state exist: timeCounter, bumped by
 * generateShortId, and deviceId, which getDeviceId fills once and then returns on later calls.
 */
package com.evrerel.universalapp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.StringRes;

import com.evrerel.universalapp.common.CommonResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    public static final Logger2 logger = Logger2.getLogger(CommonUtil.class.getSimpleName());
    /**
     * Used for lookup only; get() gives null for a code that is not listed.
     */
    public static final Map<Integer, String> errorMessages = new HashMap<Integer, String>() {
        {
            put(102101, "当前网络不可用，请检查设置");
            put(102102, "网络连接异常102102");
            put(102205, "无法发送短信，请检查手机设置");
            put(102206, "选择用户登陆时，本地不存在指定的用户");
            put(102208, "请打开APP的短信权限后重试");
            put(102212, "输入用户名为空");
            put(102220, "网络连接异常102220");
            put(102221, "网络连接异常102221");
            put(102222, "网络连接异常102222");
            put(102223, "网络连接异常102223");
            put(102304, "传入图片超出限制");
            put(102306, "验证码获取失败");
            put(102313, "短信发送失败");
            put(103103, "手机号尚未注册，请使用验证码方式登录");
            put(103104, "用户不支持这种登录方式");
            put(103105, "账号或密码错误");
            put(103106, "手机号码不合法");
            put(103108, "验证码错误，请重新输入");
            put(103109, "短信验证码超时");
            put(103125, "手机号码格式错误");
            put(103130, "新密码不能与当前密码相同");
            put(103131, "密码过于简单");
            put(103132, "用户注册失败");
            put(103140, "昵称格式错误");
            put(103141, "昵称设置失败");
            put(103142, "头像格式错误");
            put(103143, "头像设置失败");
            put(103109, "验证码超时");
            put(103203, "登录失败，请重试");
            put(103207, "发送短信失败");
            put(103212, "校验密码失败");
            put(103265, "用户已存在");
            put(103266, "包含非法字符");
            put(103267, "密码长度非法");
            put(103413, "运行时异常");
            put(103502, "用户已被锁定");
            put(103503, "您输入的验证码或密码错误次数超过限制，请5分钟后重试");
            put(103901, "发送短信过于频繁，请稍后再试");
            put(103911, "请求过于频繁");
        }
    };

    /**
     * Added to the clock value on each generateShortId call, so two calls in the same millisecond
     * usually give different sums.
     */
    public static int timeCounter = 0;
    /**
     * Cache for getDeviceId; once it is non-empty it is returned without reading settings or
     * preferences again.
     */
    public static String deviceId;

    /**
     * 根据系统分辨率，dp转px
     */
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 比较两个软件版本
     * 0 == 版本相等
     * 1 == versionA 大于 versionB
     * -1 == versionA 小于 versionB
     */
    public static int compareVersion(String versionA, String versionB) {

        // A null or empty side counts as equal rather than older.
        if (TextUtils.isEmpty(versionA) || TextUtils.isEmpty(versionB)) {
            return 0;
        }
        if (versionA.equals(versionB)) {
            return 0;
        } else {
            // split takes a regex, so the dot is escaped; any part that is not a number makes
            // parseLong throw NumberFormatException.
            String[] version1Array = versionA.split("\\.");
            String[] version2Array = versionB.split("\\.");
            int index = 0;
            long diff = 0;
            int minLen = Math.min(version1Array.length, version2Array.length);//取最小长度值

            // Walks the common prefix and stops at the first part that differs, leaving that
            // difference in diff.
            while (index < minLen
                    && (diff = Long.parseLong(version1Array[index])
                    - Long.parseLong(version2Array[index])) == 0) {
                index++;
            }
            if (diff == 0) {
                for (int i = index; i < version1Array.length; i++) {
                    if (Long.parseLong(version1Array[i]) > 0) {
                        return 1;
                    }
                }

                for (int i = index; i < version2Array.length; i++) {
                    if (Long.parseLong(version2Array[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            } else {
                // Only the sign matters, and parts compare as numbers, not text: "1.10" vs "1.9"
                // gives diff 1 and returns 1.
                return diff > 0 ? 1 : -1;
            }
        }
    }


    /**
     * Unwraps nested ContextWrapper layers until an Activity appears; a context with no Activity
     * underneath ends with null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /** True when the context belongs to an activity that is finishing or destroyed. */
    public static boolean isContextDestroyed(Context context) {
        Activity activity = getActivity(context);
        // A context with no Activity behind it counts as alive, so this returns false for it.
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    /**
     * 生成短的8位消息ID，大部分情况下不会重复
     *
     * @return
     */
    /** A unique id (a random UUID), e.g. for a JS callback. */
    public static String getRandomId() {
        return UUID.randomUUID().toString();
    }

    public static String generateShortId() {
        // The long and the int are added as numbers before the string join, e.g. 123456789012 + 3
        // gives "123456789015", which is cut below to its last 8 digits, "56789015".
        String timeLong = System.currentTimeMillis() + (timeCounter++) + "";
        if (timeLong.length() > 8) {
            timeLong = timeLong.substring(timeLong.length() - 8); // 取后8位
            return timeLong;
        } else {
            // A sum of 8 digits or fewer yields "0", not a padded id.
            return "0";
        }
    }

    /**
     * Returns "" when CommonResource has no context yet, instead of throwing.
     */
    public static String getStringById(@StringRes int id) {
        Context context = CommonResource.getInstance().getContext();
        String result = "";
        if (context != null) {
            result = context.getString(id);
        }
        return result;
    }

    /**
     * 对手机号的规范化处理，去除非数字字符
     *
     * @param phone
     * @return
     */
    public static String normalizePhoneNumber(String phone) {
        if (null == phone) {
            return "";
        }
        // The pattern removes every run of non-digits, so "+86 139-1234-5678" becomes
        // "8613912345678".
        String regEx = "[^0-9]*";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(phone);
        String cleanedPhone = m.replaceAll("");
        // 去掉13位号码开头的86
        if (cleanedPhone.length() == 13 && cleanedPhone.startsWith("86")) {
            // Only a 13-digit result that starts with 86 loses the prefix, giving "13912345678";
            // an 11-digit number that starts with 86 stays whole.
            cleanedPhone = cleanedPhone.substring(2);
        }
        return cleanedPhone;
    }

    public static String appendQueryParam(String url, String key, String value) {
        // An empty url, key or value returns the url unchanged.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            // Uri.Builder encodes the key and value and appends them after any existing query; any
            // failure falls back to the original url.
            return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 根据手机的分辨率将sp值转换为px值
     *
     * @param context
     * @param spValue
     * @return
     */
    public static int spToPx(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Same rounding as dpToPx, but it uses scaledDensity, so the user's font scale counts.
        return (int) (spValue * scale + 0.5f);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getAndroidId(Context context) {
        // A null context, a thrown exception or one fixed id value all give "".
        String deviceId = "";
        try {
            if (context != null) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if ("9774d56d682e549c".equals(deviceId)) {
                    deviceId = "";
                }
            }
        } catch (Exception se) {
            se.printStackTrace();
        }
        return deviceId;
    }

    public static boolean containsChinese(String string) {

        // Matches the range U+4E00 to U+9FA5; find() needs only one such character anywhere in the
        // string.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]"); // 按照中文的unicode编码范围来过滤
        Matcher m = p.matcher(string);
        if (m.find()) {
            return true;
        }
        return false;

    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备唯一标识符
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // Lookup order: the cached value, then ANDROID_ID, then an id saved under "sp_deviceId",
        // and last a new UUID with the "UNIAPP" prefix, which is saved for later runs.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (null == context) {
            return "";
        }
        try {
            deviceId = getAndroidId(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty or all-zero ANDROID_ID is not used; the stored or newly made id replaces it.
        if (TextUtils.isEmpty(deviceId) || "000000000000000".equals(deviceId)) {
            deviceId = CommonResource.getInstance().getPreferences().getString("sp_deviceId", "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "UNIAPP" + generateUuid();
                // apply() writes in the background, but the static field already holds the id, so
                // this process does not wait on the write.
                CommonResource.getInstance().getPreferences().edit().putString("sp_deviceId", deviceId).apply();
            }
        }
        return deviceId;
    }

    /**
     * 判断字符串是否只包含数字
     *
     * @param text
     * @return
     */
    public static boolean isDigitsOnly(String text) {
        // The star allows zero digits, so "" returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(text);
        return isNum.matches();
    }

    /**
     * 获取屏幕高度，px单位
     */
    public static int getScreenHeight(Context context) {
        // Reads the default display's pixel metrics; context must not be null.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 简单判断传入的是否手机号
     * @param phoneNumber
     * @return
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // 先去除开头的国家代码
        phoneNumber = stripCountryCode(phoneNumber);
        // 然后直接判断是否是数字, 且长度在1-11之间
        Pattern pattern = Pattern.compile("^\\d{1,11}$");
        // After stripping, "+8613912345678" becomes "13912345678" and passes; a 12-digit or
        // non-digit string fails.
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * 获取屏幕宽度，px单位
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 生成UUID
     * @return
     */
    public static String generateUuid(){
        return UUID.randomUUID().toString();
    }

    /**
     * 去掉国家码
     * @param phoneNumber
     * @return
     */
    public static String stripCountryCode(String phoneNumber) {
        if (phoneNumber != null) {
            int substringLength = 0;
            // "+86" is removed at any length, while a bare "86" is removed only when the string is
            // longer than 12 characters, so an 11-digit number that starts with 86 is kept.
            if (phoneNumber.startsWith("+86")) {
                substringLength = 3;
            } else if (phoneNumber.startsWith("86") && phoneNumber.length()>12) {
                substringLength = 2;
            }else if (phoneNumber.startsWith("+852")) {
                substringLength = 4;
            } else {
                return phoneNumber;
            }

            return phoneNumber.substring(substringLength);
        }

        return phoneNumber;
    }

    /**
     * 判断当前应用是否不在前台运行（以第一个同名进程为准）
     * @param context
     * @return
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is read as foreground, so the method returns false.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the first process whose name equals the package name decides; if none matches,
            // the method also returns false.
            if (appProcess.processName.equals(context.getPackageName())) {
                // Any importance other than foreground, such as visible, counts as background.
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;

    }
}
