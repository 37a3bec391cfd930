/*
 * JSON conversion helpers. Two methods turn a flat JSON object into a string map with org.json,
 * and the rest delegate to one Gson instance built at class load. Every method reports failure by
 * printing the stack trace and returning null instead of throwing, so callers must check for null.
 */
package com.v2.nhe.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {

    /**
     * Shared by every Gson-based method below; created once by the static initializer with default
     * settings.
     */
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
    }

    private GsonUtils() {
    }

    /**
     * Parses a JSON object string into a HashMap, stripping backslashes from keys and values.
     */
    public static HashMap<String, String> convertToHashMap(String jsonString) {

        // The Java literal holds two backslashes, which as a regular expression match one literal
        // backslash, so every backslash is removed; a value a\/b becomes a/b.
        String space = "\\\\";
        // Null or empty input returns null, while "{}" gives an empty map.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        JSONObject jsonObj;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        try {
            jsonObj = new JSONObject(jsonString);
            Iterator<String> iter = jsonObj.keys();
            String key, value;
            while (iter.hasNext()) {
                key = iter.next();
                value = jsonObj.getString(key);
                key = key.replaceAll(space, "");
                value = value.replaceAll(space, "");

                hashMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return hashMap;
    }

    /**
     * Parses a JSON object string into a HashMap without altering keys or values.
     */
    public static HashMap<String, String> convertToHashMapTemp(String jsonString) {

        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        JSONObject jsonObj;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        try {
            jsonObj = new JSONObject(jsonString);
            Iterator<String> iter = jsonObj.keys();
            String key, value;
            while (iter.hasNext()) {
                key = iter.next();
                value = jsonObj.getString(key);

                hashMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return hashMap;
    }

    /**
     * Catches every exception, unlike the methods below, which catch only JsonSyntaxException and
     * let other runtime errors reach the caller.
     */
    public static <T> T fromJson(String jsonString, Class<T> tClass) {
        if (gson == null)
            return null;
        try {
            return gson.fromJson(jsonString, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses into an array class such as Foo[].class; the list from Arrays.asList is fixed-size
     * and backed by that array, so add and remove throw.
     */
    public static <T> List<T> gsonToList(String gsonStr, Class<T[]> cls) {
        if (gson == null)
            return null;
        try {
            T[] array = gson.fromJson(gsonStr, cls);
            return Arrays.asList(array);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T gsonToModel(String gsonStr, Class<T> cls) {
        if (gson != null) {
            try {
                return gson.fromJson(gsonStr, cls);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Takes a full Type, so generic targets such as a list of a model type can be parsed where a
     * Class object cannot express them.
     */
    public static <T> T gsonToModel(String gsonStr, Type type) {
        if (gson != null) {
            try {
                return gson.fromJson(gsonStr, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String toJson(Object object) {
        if (gson == null)
            return null;
        try {
            return gson.toJson(object);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }
}
