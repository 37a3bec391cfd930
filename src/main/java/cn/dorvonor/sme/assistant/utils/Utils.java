package cn.dorvonor.sme.assistant.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.dorvonor.sme.assistant.base.BaseApplication;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small helpers of the merchant app: toasts and message dialogs, request signing, empty checks and
 * a store of strings and JSON objects.
 */
public final class Utils {
    public static final String STORE_NAME = "sme_assistant_store";

    private Utils() {
    }

    public static void showToast(String msg) {
        ToastUtil.showShort(msg);
    }

    /** A message that needs no decision: shown as a toast. */
    public static void showMessage(String msg) {
        ToastUtil.showShort(msg);
    }

    /**
     * A one-button dialog over the current screen, on the main thread.
     */
    public static void showDialog(String title, String msg, String button, boolean cancelable) {
        BaseApplication.getMainHandler().post(() -> {
            AppCompatActivity top = BaseApplication.getInstance().getTopActivityNotFinishing();
            if (top == null) {
                showToast(msg);
                return;
            }
            new AlertDialog.Builder(top)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(button, null)
                    .setCancelable(cancelable)
                    .show();
        });
    }

    public static boolean isEmpty(Object value) {
        return value == null || (value instanceof CharSequence && TextUtils.isEmpty((CharSequence) value));
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    private static String hex(String algorithm, String text, boolean upper) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(upper ? "%02X" : "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request sign of a sign string: MD5, upper-case hex. */
    public static String encrypt(String text) {
        return hex("MD5", text, true);
    }

    /** The sign of HttpRequest's requests, made as encrypt makes the API's. */
    public static String sign(String text) {
        return encrypt(text);
    }

    /** MD5, lower-case hex. */
    public static String hash(String text) {
        return hex("MD5", text, false);
    }

    private static SharedPreferences store() {
        return BaseApplication.getAppContext().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    public static String readString(String key) {
        return store().getString(key, null);
    }

    public static void saveString(String key, String value) {
        store().edit().putString(key, value).apply();
    }

    public static <T> T readObject(String key, Class<T> type) {
        String json = readString(key);
        return json == null ? null : JSON.parseObject(json, type);
    }

    public static void saveObject(String key, Object value) {
        saveString(key, value == null ? null : JSON.toJSONString(value));
    }
}
