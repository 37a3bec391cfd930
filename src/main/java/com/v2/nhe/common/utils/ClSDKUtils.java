/*
 * Static helpers used across the SDK: they build device identity strings, encode request bodies,
 * clear cached playback files and wrap a few Android calls. The identifier path starts at getTid
 * or getTidDownload, which call getMacAddress. That asks InstallationUtils for a MAC-shaped
 * string, strips its colons, lowercases it and keeps it in cachedMacAddress, so later calls skip
 * the lookup. Path-based helpers such as clearVideoCache rely on NHEDirectoryUtils.init having run
 * first, because the directory getters return null before then.
 */
package com.v2.nhe.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.inputmethod.InputMethodManager;

import com.v2.nhe.common.CLLog;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClSDKUtils {
    private static final String LOG_TAG = "ClSDKUtils";

    /**
     * Holds the colon-free, lowercase result of the first successful getMacAddress call; stays
     * null while no lookup has produced a non-empty value.
     */
    private static String cachedMacAddress = null;

    /**
     * Prefix that getTid and getTidDownload put before the cached MAC string.
     */
    public static final String PrefixP2PAndroid = "ANDRC_";

    private ClSDKUtils() {

    }

    /**
     * Uppercases the first letter at the start of the text and the first letter after each
     * whitespace, leaving other characters as they are. For example, "lge nexus 5" becomes "Lge
     * Nexus 5", and "9abc" becomes "9Abc" because only a letter clears the flag. Null or empty
     * input is returned unchanged.
     */
    private static String capitalizeWords(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        char[] array = text.toCharArray();
        String result = "";
        boolean capitalizeNext = true;
        for (char ch : array) {
            if (capitalizeNext && Character.isLetter(ch)) {
                result += Character.toUpperCase(ch);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(ch)) {
                capitalizeNext = true;
            }

            result += ch;
        }

        return result;
    }

    /**
     * Removes the contents of the playback directory; nothing happens when the path does not exist
     * or is not a directory.
     */
    public static void clearVideoCache() {
        File file = new File(NHEDirectoryUtils.getPlaybackDir());
        if (file.exists() && file.isDirectory()) {
            deleteDirectory(file.getAbsolutePath());
        }
    }

    /**
     * Returns null both when decoding fails and when the decoder runs out of memory; the
     * OutOfMemoryError is logged, not rethrown.
     */
    public static Bitmap decodeBitmap(String imageFilePath) {
        Bitmap avatar = null;
        try {
            avatar = BitmapFactory.decodeFile(imageFilePath);
        } catch (OutOfMemoryError oom) {
            CLLog.info(LOG_TAG, oom, "decodeBitmap");
        }
        return avatar;
    }

    /**
     * Recursively deletes files and subfolders, stopping at the first child that cannot be
     * deleted; the directory itself is kept. Returns false only when the path is not an existing
     * directory.
     */
    public static boolean deleteDirectory(String dirPath) {
        File dirFile = new File(dirPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        File[] files = dirFile.listFiles();
        for (File f : files) {
            if (f.isFile()) {
                if (!deleteSingleFile(f.getAbsolutePath())) {
                    break;
                }
            } else {
                if (f.isDirectory()) {
                    if (!deleteDirectory(f.getAbsolutePath())) {
                        break;
                    }
                }
            }
        }

        return true;
    }

    public static boolean deleteSingleFile(String delFilePath) {
        File file = new File(delFilePath);
        if (file.exists() && file.isFile() && file.delete()) {
            return true;
        }
        return false;
    }

    /**
     * Turns the map into a JSON object, encrypts its text with DESEncryptUtil and wraps it as
     * "json_object=<cipher>&t<millis>" before converting it with ByteUtils; any exception yields
     * null. A null map encrypts "{}".
     */
    public static byte[] generateDESEncryptPostData(Map<String, String> params) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // putOpt skips entries whose key or value is null.
                    jsonObject.putOpt(entry.getKey(), entry.getValue());
                }
            }

            String encrptData = DESEncryptUtil.encrypt(jsonObject.toString());
            String postData = String.format("json_object=%s&t%s", encrptData,
                    String.valueOf(System.currentTimeMillis()));
            return ByteUtils.getBytes(postData, "BASE64");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCurrentTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the brand when the model already starts with it. With manufacturer
        // "Acme", model "Acme X1" gives "Acme X1" and model "X1" also gives "Acme X1". The check
        // is case-sensitive, so manufacturer "acme" with model "Acme X1" gives "Acme Acme X1".
        if (model.startsWith(manufacturer)) {
            return ClSDKUtils.capitalizeWords(model);
        } else {
            return ClSDKUtils.capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Synchronized so that concurrent first calls share one cached value; for example,
     * "A1:B2:C3:D4:E5:F6" is stored as "a1b2c3d4e5f6". Failures are logged and leave the cache
     * untouched, so the next call retries. In that case the return is null unless an earlier call
     * succeeded.
     */
    public static synchronized String getMacAddress(Context context) {
        try {
            if (!TextUtils.isEmpty(cachedMacAddress)) {
                return cachedMacAddress;
            }

            String result = InstallationUtils.getFadeMacAddress(context);
            if (!TextUtils.isEmpty(result)) {
                result = result.replace(":", "");
                cachedMacAddress = result.toLowerCase();
            }
        } catch (Exception e) {
            CLLog.d(LOG_TAG, "getMacAddress error");
            e.printStackTrace();
        }
        return cachedMacAddress;
    }

    /**
     * Returns device build fields as a JSON string; putOpt drops null fields, and a JSONException
     * keeps only the fields added before it.
     */
    public static String getPhoneInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.putOpt("Board", Build.BOARD);
            deviceInfo.putOpt("Brand", Build.BRAND);
            deviceInfo.putOpt("Product", Build.PRODUCT);
            deviceInfo.putOpt("Hardware", Build.HARDWARE);
            deviceInfo.putOpt("Manufacturer", Build.MANUFACTURER);
            deviceInfo.putOpt("Release", Build.VERSION.RELEASE);
            deviceInfo.putOpt("SDK", Build.VERSION.SDK_INT);
            deviceInfo.putOpt("CPUABI", Build.CPU_ABI);
            deviceInfo.put("CPUABI2", Build.CPU_ABI2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceInfo.toString();
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Yields "ANDRC_" plus the cached MAC string, or null when no MAC string could be produced.
     */
    public static String getTid(Context ctx) {
        String tidContent = getMacAddress(ctx);
        if (!TextUtils.isEmpty(tidContent)) {
            return PrefixP2PAndroid + tidContent;
        }
        return null;
    }

    /**
     * Same as getTid with "_download" appended, for example "ANDRC_a1b2c3d4e5f6_download".
     */
    public static String getTidDownload(Context ctx) {
        String tidContent = getMacAddress(ctx);
        if (!TextUtils.isEmpty(tidContent)) {
            return PrefixP2PAndroid + tidContent + "_download";
        }
        return null;
    }

    /**
     * Hides the soft keyboard for the activity's decor view; any exception, such as a missing
     * window, is only logged.
     */
    public static void hideKeyboard(Activity act) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) act
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            CLLog.info(LOG_TAG, e, "hideKeyboard");
        }
    }

    public static boolean is24HourFormat(Context ctx) {
        return DateFormat.is24HourFormat(ctx);
    }

    /**
     * Any non-empty user id without an '@' is treated as a phone number.
     */
    public static boolean isPhoneNumber(String userid) {
        if (!TextUtils.isEmpty(userid)) {
            return !userid.contains("@");
        }
        return false;
    }
}
