/*
 * Static helpers that read an asset text file and parse JSON into objects with Gson, creating a
 * new Gson on each call.
 */
package cn.dorvonor.sme.assistant.utils;

import android.content.Context;
import android.content.res.AssetManager;

import cn.dorvonor.sme.assistant.page.storeFood.bean.MarketManger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtil {
    /**
     * Lines are joined with no separators between them, and any exception leaves the text read so
     * far, which may be empty.
     */
    public static String readAssetFile(Context context, String fileName) {
        StringBuilder jsonString = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    jsonString.append(line);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString.toString();
    }

    public static <T> T parseJsonGeneric(String json, Class<?> cls) {
        Gson gson = new Gson();
        // Casting to Type selects Gson's Type overload so the result can be returned as the
        // caller's T; the cast is unchecked, so a mismatched target type fails at the caller's
        // assignment with ClassCastException.
        T entity = gson.fromJson(json, (Type) cls);  //设置类型

        return entity;
    }


    public static ArrayList<MarketManger> parseMarketMangerList(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the element type, so Gson builds MarketManger objects
        // rather than generic maps.
        Type type = new TypeToken<ArrayList<MarketManger>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    // 将json解析为指定类型的对象
    public static <T> T fromJson2(String string, Class<T> obj) {
        return new Gson().fromJson(string, obj);
    }


}
